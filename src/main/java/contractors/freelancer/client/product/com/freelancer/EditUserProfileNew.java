/*
 * Fragment screen where the signed-in user edits the profile description and opens the uploaders
 * for the profile, cover and logo pictures. On creation it takes the user id from the session,
 * wires the buttons, and starts a background fetch that fills the description box from the profile
 * service. Typing in the box reveals and enables the save button. Saving posts the trimmed text
 * and, on a parsed reply, replaces the content frame with a screen chosen from the user type
 * stored in shared preferences. Both network tasks read the id fields set in onCreateView, so they
 * depend on that assignment having run first.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserProfileNew extends Fragment {
    View view;
    TextView edit_profile_pic,edit_cover_pic,complete_profile;
    private TextView edit_logo_pic;
    EditText profile_description;
    SessionManager sm;
    /**
     * Login rows from the session; only the last row's user id survives into cont_id.
     */
    ArrayList<LoginDBClass> lac;
    /**
     * Both hold the same user id: cont_id is sent when saving, hirer_id when loading; both stay 0
     * if the session list is empty.
     */
    int cont_id,hirer_id;
    /**
     * Preferences file named by user_type_frag_preference_file_key, read after a save to pick the
     * next screen.
     */
    private SharedPreferences sharedPref1;
    private String sharedPrefKey;


    /**
     * Takes no arguments and sets no bundle, so all state comes from the session when the view is
     * created.
     */
    public static EditUserProfileNew newInstance() {

        return new EditUserProfileNew();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.edit_user_details, container, false);

        sm = new SessionManager(AppController.getAppContext());
        lac = sm.getUserId();
        // Each pass overwrites cont_id, so with rows for ids 5 then 9 the fragment uses 9; a
        // non-numeric id makes parseInt throw NumberFormatException and view creation fails.
        for(LoginDBClass ldc1 : lac){
            cont_id=Integer.parseInt(ldc1.getUser_id());
        }
        hirer_id=cont_id;

        edit_profile_pic = (TextView)view.findViewById(R.id.edit_profile_pic);
        edit_cover_pic = (TextView)view.findViewById(R.id.edit_cover_pic);
        edit_logo_pic = (TextView)view.findViewById(R.id.edit_logo_pic);
        complete_profile = (TextView)view.findViewById(R.id.complete_profile);
        profile_description = (EditText)view.findViewById(R.id.profile_description);
        // Reads through getActivity(), which is attached while onCreateView runs.
        sharedPref1 = getSharedPreferences1();

        // Each picture button swaps the whole content frame for its upload fragment without adding
        // to the back stack, so Back does not return to this screen.
        edit_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadProfilePIcFragment1 demo = new UploadProfilePIcFragment1();
                FragmentManager fmGender = getFragmentManager();
                FragmentTransaction ftGender = fmGender.beginTransaction();
                ftGender.replace(R.id.content_frame, demo);
                ftGender.commit();
            }
        });

        edit_cover_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadCoverPicFragment demo = new UploadCoverPicFragment();
                FragmentManager fmWorkStation = getFragmentManager();
                FragmentTransaction ftWorkStation = fmWorkStation.beginTransaction();
                ftWorkStation.replace(R.id.content_frame, demo);
                ftWorkStation.commit();

            }
        });

        edit_logo_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UploadLogoPicFragment demo = new UploadLogoPicFragment();
                FragmentManager fmCompany = getFragmentManager();
                FragmentTransaction ftCompany = fmCompany.beginTransaction();
                ftCompany.replace(R.id.content_frame, demo);
                ftCompany.commit();
            }
        });

        // Any change fires onTextChanged, including the setText done when the loaded description
        // arrives, so the save button appears once text is loaded even if the user typed nothing.
        profile_description.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                complete_profile.setVisibility(View.VISIBLE);
                complete_profile.setEnabled(true);
            }
        });

        complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDescriptionForProfile();
            }
        });

        // The load starts after the watcher is attached, which is why fetched text reveals the
        // save button.
        getDescription();
        return view;
    }

    /**
     * Whitespace-only input counts as empty and only sets a field error; otherwise a one-shot
     * AsyncTask posts the id and the trimmed description.
     */
    private void saveDescriptionForProfile() {

        // Captured once as final so the worker thread sends exactly the text present at click
        // time, even if the user keeps typing.
        final String description1 = profile_description.getText().toString().trim();


        if(profile_description.getText().toString().trim().equalsIgnoreCase("")){
            if(profile_description.getText().toString().trim().equalsIgnoreCase("")){
                profile_description.setError("Please Enter Description!!!");
            }
        }else {
            profile_description.setError(null);

            // Declared locally so it can read description1 and the fragment's fields; a fresh
            // instance is built per click because an AsyncTask can run only once.
            class PostABidManager extends AsyncTask<Void, Void, String>{

                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    // Read on the worker thread; it was set in onCreateView before any click could
                    // happen.
                    int pId=cont_id;

                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", String.valueOf(pId));
                    params.put("description", description1);
                    JSONObject json = null;
                    String str = null;
                    String myUrl = "https://service.example/contractors/php_web_service/public_html/index.php/save_description_for_profile";
                    try {
                        // Making HTTP Request
                        json = requestHandler.sendPostRequest(myUrl,params, 1);


                        // Expects a reply shaped like {"response":{"status":..,"message":..}}; any
                        // missing key throws JSONException, which leaves str null so onPostExecute
                        // shows the retry error.
                        JSONObject response1 = (JSONObject)json.get("response");
                        response1.getInt("status");
                        str = response1.getString("message");

                        Log.i("DevUser, web response",json.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return str;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // Looked up in the fragment's view on the UI thread; onPostExecute hides the
                    // same bar whatever the outcome.
                    progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);

                    progressBar.setVisibility(View.GONE);
                    // Null means the reply lacked the expected keys; the typed text stays in the
                    // box so the user can press save again.
                    if (s == null) {
                        profile_description.setError("Description could not be saved, please try again!!!");
                        return;
                    }
                    // The same string resource serves as the preference file name (see
                    // getSharedPreferences1) and as the key inside it.
                    sharedPrefKey = AppController.getAppContext().getString(R.string.user_type_frag_preference_file_key);
                    // Defaults to an empty string, which matches none of the three types, so the
                    // user then stays on this screen.
                    String user_select = sharedPref1.getString(sharedPrefKey, "");

                    FragmentActivity activity = getActivity();
                    // The task can finish after the user has left; this guard skips navigation
                    // when the fragment is no longer attached.
                    if (isAdded() && activity != null) {
                        // Matching is case-insensitive, so "Contractor" and "EMPLOYER" are routed
                        // the same. Once saved, navigation depends only on the stored type, not
                        // on the returned message text.
                        if(user_select.toLowerCase().equalsIgnoreCase("contractor")){
                        DraftDemo draftDemo = new DraftDemo();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame,draftDemo);
                        fragmentTransaction.commit();
                        getActivity().overridePendingTransition( R.anim.enter,  R.anim.exit);}
                        // The three checks are separate ifs, but their values differ, so at most
                        // one replacement runs.
                        if(user_select.toLowerCase().equalsIgnoreCase("Employer")){
                            DraftDemoU draftDemoU = new DraftDemoU();
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame,draftDemoU);
                            fragmentTransaction.commit();
                            getActivity().overridePendingTransition( R.anim.enter,  R.anim.exit);
                        }
                        if(user_select.toLowerCase().equalsIgnoreCase("seller")){
                            SellerProfile sellerProfile = new SellerProfile();
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame,sellerProfile);
                            fragmentTransaction.commit();
                            getActivity().overridePendingTransition( R.anim.enter,  R.anim.exit);
                        }
                    }

                }
            }

            PostABidManager post = new PostABidManager();
            post.execute();
        }

    }

    private void getDescription() {


        // Fetches the profile for hirer_id and returns a UserProfile carrying the description, or
        // null when the reply cannot be parsed.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(hirer_id));

                JSONObject json = null;
                String myUrl = "https://service.example/contractors/php_web_service/public_html/index.php/profile";
                // Built before the request, so an empty data array returns this object without a
                // description set.
                UserProfile profileobj = new UserProfile();
                try {

                    json = requestHandler.sendPostRequest(myUrl,params, 1);
                    JSONObject response1 = (JSONObject)json.get("response");

                    JSONArray job = (JSONArray)response1.get("data");
                    int count  = 0;
                    // Every entry writes into the same object, so with three entries slNo ends at
                    // 3 and the last entry's description is shown.
                    while (job.length()>count){
                        JSONObject profile = (JSONObject)job.get(count);

                        profileobj.slNo = ++count;
                        profileobj.description = profile.getString("description");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Null tells onPostExecute to mark the field with an error instead of filling
                    // it.
                    profileobj = null;
                }
                return profileobj;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile profileobj) {
                super.onPostExecute(profileobj);

                if (profileobj == null) {
                    profile_description.setError("Could not load description");
                    return;
                }
                // Setting the text here fires the watcher and shows the save button.
                profile_description.setText(profileobj.description);
            }
        }



        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    /**
     * Called from onCreateView while the activity is attached; the file name comes from the
     * resource that onPostExecute also uses as the key.
     */
    private SharedPreferences getSharedPreferences1() {
        return getActivity().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }
}
