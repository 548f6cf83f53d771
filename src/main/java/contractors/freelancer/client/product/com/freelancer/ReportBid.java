/*
 * Shows the report form for one bid and sends the report. onCreateView reads the project and
 * bidder ids from the arguments and the user id from the session, opens six single-key preference
 * files, then starts a background request whose result fills the name, email, phone, bidder and
 * subject views. Tapping send checks the typed query and starts a second background request; on
 * status 200 a success screen opens. The files are opened by string resource name, so any screen
 * opening the same names reads and overwrites the same values.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for reporting a bid. It loads the report details for the project and bidder named in
 * its arguments and shows them. Each value is kept in its own preference file, and the values are posted
 * together with the typed query.
 */
public class ReportBid extends Fragment {

    /**
     * User id parsed from the session entries; it keeps its default of 0 when the session yields
     * no entry.
     */
    int cont_id;
    TextView user_name,email,subject;
    EditText mobile_num,query;
    TextView send;
    View view;
    ProgressBar mProgressBar;
    Bundle bundle;
    /**
     * project and bidder come from the fragment arguments and default to 0 when the arguments or
     * keys are absent; hirer_id is a copy of cont_id and is sent as user_id.
     */
    int project, hirer_id, bidder;
    TextView bidder_tv;
    /**
     * Each preference file holds one key, and that key is the same string resource as the file
     * name, for example user_name_preference names both the file and the entry inside it.
     */
    private SharedPreferences userNamePref;
    private SharedPreferences userEmailPref;
    private SharedPreferences userPhonePref;
    private SharedPreferences bidderNamePref;
    private SharedPreferences projectNamePref;
    private SharedPreferences projectIdPref;

    SessionManager sm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.report_us, container, false);

        bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getInt returns the given 0 when the key is missing, so a missing id is sent
            // to the server as "0".
            project = bundle.getInt("project_id",0);
            bidder = bundle.getInt("bidder_id",0);
        }

        sm = new SessionManager(getActivity());
        // The last stored session entry provides the user id
        for(LoginDBClass lo : sm.getUserId())
        {
            // Integer.parseInt throws NumberFormatException if a stored user id is not a plain
            // decimal integer, which would stop onCreateView here.
            cont_id = Integer.parseInt(lo.getUser_id());
        }
        hirer_id = cont_id;

        user_name=(TextView)view.findViewById(R.id.name_enter_tv);
        email=(TextView)view.findViewById(R.id.email_enter_tv);
        mobile_num=(EditText)view.findViewById(R.id.ph_enter_tv);
        subject=(TextView) view.findViewById(R.id.subject_enter_tv);
        query=(EditText)view.findViewById(R.id.query_tv);
        send=(TextView)view.findViewById(R.id.send);
        bidder_tv = (TextView) view.findViewById(R.id.bidder_tv);

        // The preference fields must be set before getUserDetails runs, because its background
        // task writes projectIdPref and its onPostExecute writes the other five.
        userNamePref = getUserNamePreferences();
        userEmailPref = getUserEmailPreferences();
        userPhonePref = getUserPhonePreferences();
        bidderNamePref = getBidderNamePreferences();
        projectNamePref = getProjectNamePreferences();
        projectIdPref = getProjectIdPreferences();

        // The load runs in the background, so the view is returned with empty fields and send can
        // be tapped before any values have been stored.
        getUserDetails();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendContact();
            }
        });

        return view;
    }

    /**
     * Each of these getters opens one private preference file through the application context
     * rather than the activity, so the file outlives this fragment.
     */
    private SharedPreferences getUserNamePreferences(){
        SharedPreferences prefs =AppController.getAppContext().getSharedPreferences(
                getString(R.string.user_name_preference), Context.MODE_PRIVATE);
        return prefs;
    }

    private SharedPreferences getUserEmailPreferences(){
        SharedPreferences prefs = AppController.getAppContext().getSharedPreferences(
                getString(R.string.user_email_preference), Context.MODE_PRIVATE);
        return prefs;
    }

    private SharedPreferences getUserPhonePreferences(){
        SharedPreferences prefs = AppController.getAppContext().getSharedPreferences(
                getString(R.string.user_phone_preference), Context.MODE_PRIVATE);
        return prefs;
    }

    private SharedPreferences getBidderNamePreferences(){
        SharedPreferences prefs = AppController.getAppContext().getSharedPreferences(
                getString(R.string.bidder_name_preference), Context.MODE_PRIVATE);
        return prefs;
    }
    private SharedPreferences getProjectNamePreferences(){
        SharedPreferences prefs =AppController.getAppContext().getSharedPreferences(
                getString(R.string.project_name_preference), Context.MODE_PRIVATE);
        return prefs;
    }
    private SharedPreferences getProjectIdPreferences(){
        SharedPreferences prefs = AppController.getAppContext().getSharedPreferences(
                getString(R.string.project_id_preference), Context.MODE_PRIVATE);
        return prefs;
    }
    /**
     * Loads the report details with a local AsyncTask: doInBackground performs the network call
     * and returns a UserProfile, and onPostExecute on the main thread shows and stores its values.
     */
    private void getUserDetails() {
            class CreateProject extends AsyncTask<Void, Void, UserProfile> {

                private ProgressBar progressBar;


                @Override
                protected UserProfile doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> params = new HashMap<>();
                    int projectId = project;
                    params.put("project_id", String.valueOf(projectId));
                    params.put("bidder_id", String.valueOf(bidder));

                    // The project id is saved before the request is made, so it is stored even if
                    // the request fails; commit writes synchronously, which is acceptable here
                    // because this runs off the main thread.
                    SharedPreferences.Editor editor = projectIdPref.edit();
                    editor.putString(getString(R.string.project_id_preference), String.valueOf(projectId));
                    editor.commit();

                    UserProfile userProfile = new UserProfile();

                    JSONObject finalResult = null;

                    try {
                        // Posts project_id and bidder_id as form parameters; the reply is expected
                        // to hold a "response" object with a "data" array.
                        finalResult = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/project_bid_for_report",
                                params, 1);

                        JSONObject response = (JSONObject) finalResult.get("response");


                        JSONArray dataArray = (JSONArray) response.get("data");

                        // Each row overwrites the same UserProfile, so only the last row's values
                        // survive; with three rows slNo ends at 3 and the fields hold the third
                        // row. An empty array leaves the profile as newly constructed.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataobj = (JSONObject) dataArray.get(i);

                            userProfile.slNo = i+1;
                            userProfile.userName = dataobj.getString("user_name");
                            userProfile.userPhone = dataobj.getString("user_phone");
                            userProfile.userEmail = dataobj.getString("user_email");
                            userProfile.bidder_name = dataobj.getString("bidder_name");
                            userProfile.project_name = dataobj.getString("subject_line");
                           }
                    } catch (JSONException e) {
                        // A missing key or wrong type stops the loop, and the profile is returned
                        // with whatever fields were set before the failure.
                        e.printStackTrace();
                    }

                    return userProfile;
                }


                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                protected void onPostExecute(UserProfile userProfile) {
                    // Each value is stored as well as shown, because sendContact reads the stored
                    // values, not the text in these views. Nothing is done once the fragment is
                    // detached, since the keys are read with getString.
                    super.onPostExecute(userProfile);
                    if (getActivity() == null) {
                        return;
                    }
                    user_name.setText(userProfile.userName);
                    SharedPreferences.Editor editor = userNamePref.edit();
                    editor.putString(getString(R.string.user_name_preference), userProfile.userName);
                    editor.commit();

                    email.setText(userProfile.userEmail);
                    SharedPreferences.Editor editor1 = userEmailPref.edit();
                    editor1.putString(getString(R.string.user_email_preference), userProfile.userEmail);
                    editor1.commit();

                    mobile_num.setText(userProfile.userPhone);
                    SharedPreferences.Editor editor2 = userPhonePref.edit();
                    editor2.putString(getString(R.string.user_phone_preference), userProfile.userPhone);
                    editor2.commit();

                    bidder_tv.setText(userProfile.bidder_name);
                    SharedPreferences.Editor editor3 = bidderNamePref.edit();
                    editor3.putString(getString(R.string.bidder_name_preference), userProfile.bidder_name);
                    editor3.commit();

                    subject.setText(userProfile.project_name);
                    SharedPreferences.Editor editor4 = projectNamePref.edit();
                    editor4.putString(getString(R.string.project_name_preference), userProfile.project_name);
                    editor4.commit();
                }

            }
            CreateProject ce = new CreateProject();
            ce.execute();

    }

    /**
     * Validates the query, then posts the report with a local AsyncTask that reads its values from
     * the preference files filled by getUserDetails.
     */
    private void sendContact() {

        // The trimmed query is captured on the main thread as a final local so the background task
        // never touches the EditText.
        final String query1 = query.getText().toString().trim();
        // A query that is blank after trimming only marks the field with an error; no request is
        // started.
        if (query.getText().toString().trim().equalsIgnoreCase("")) {
            if (query.getText().toString().trim().equalsIgnoreCase("")) {
                query.setError("Please Enter Details!!!");
            }
        } else {
            // Clears any error left from an earlier blank attempt.
            query.setError(null);
            class RegisterUser extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;

                private String apiResponseMessage;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                    HashMap<String, String> params = new HashMap<String, String>();
                    int userId = hirer_id;
                    // Each read falls back to an empty value when getUserDetails has not yet
                    // stored anything, for example when send is tapped before the first request
                    // finishes.
                    String userName = userNamePref.getString(getString(R.string.user_name_preference), "");
                    String userEmail = userEmailPref.getString(getString(R.string.user_email_preference), "");
                    String userPhone = userPhonePref.getString(getString(R.string.user_phone_preference), "");
                    String bidderName = bidderNamePref.getString(getString(R.string.bidder_name_preference), "");
                    String projectName = projectNamePref.getString(getString(R.string.project_name_preference), "");

                    params.put("query", query1);
                    params.put("user_id", String.valueOf(userId));
                    params.put("user_name", userName);
                    params.put("user_email", userEmail);
                    params.put("user_phone", userPhone);
                    params.put("bidder_name", bidderName);
                    params.put("project_name", projectName);

                    JSONObject finalResult = null;
                    try {
                        // Any exception from the request, not only JSONException, ends the task
                        // with null so onPostExecute can show the failure toast.
                        finalResult = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/report_us",
                                params, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // The reply is turned back into a string to cross from the background thread
                    // and is parsed again in onPostExecute.
                    return finalResult != null ? finalResult.toString() : null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar is looked up on every send; the cast requires the layout's
                    // progress_bar_login view to be a ContentLoadingProgressBar.
                    mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar_login);
                    mProgressBar.setVisibility(View.VISIBLE);

                }

                @Override
                protected void onPostExecute(String result) {
                    // getActivity() is used below, so nothing more is done once the fragment is
                    // detached.
                    super.onPostExecute(result);
                    // The bar is hidden before the detach check so it does not stay visible when
                    // the fragment's view is still shown.
                    mProgressBar.setVisibility(View.GONE);
                    if (getActivity() == null) {
                        return;
                    }
                    if (result == null) {
                        Toast.makeText(getActivity(), "Could not send the report.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject object;
                        object = new JSONObject(result);
                        // The reply must have a "response" object with an integer "status";
                        // otherwise the JSONException is only logged and no message is shown.
                        JSONObject response = (JSONObject) object.get("response");
                        int status = response.getInt("status");

                        // Status 200 opens the success screen. Any other status shows the
                        // server's message as a short toast.
                        if (status == 200) {
                            Intent intent = new Intent(getActivity(), SuccessActivity3.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            String message = response.getString("message");
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            RegisterUser ru = new RegisterUser();
            ru.execute();
        }
    }
}
