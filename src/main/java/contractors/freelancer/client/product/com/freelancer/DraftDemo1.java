/*
 * Shows the signed-in user's own profile. onCreateView binds the layout's views and reads the user
 * id from the session store into hirer_id. It then starts a background POST whose parsed reply
 * fills the name, type, phone, email, username, location and avatar views. hirer_id must be set
 * before registerUser runs, because the worker reads that field when it builds its parameters. Two
 * click handlers move on to the profile editor or to the works gallery.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftDemo1 extends Fragment {
    TextView subject_line, description_line, update_loc;
    TextView phone, username, email,location, viewGallery;
     String newString;
    private TextView edit;
    private int cont_id;
    NetworkImageView circleView;
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private Runnable viewParts;
    TextView textSuccess;
    private DraftProjectsAdapter m_adapter;
    Button button;
    int hirer_id;
    int bidder_id;
    /**
     * Taken from the application singleton when the fragment is constructed; NetworkImageView uses
     * it to fetch and cache the avatar.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ListView listView;
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.list_item25, container, false);
        Bundle bundle = getActivity().getIntent().getExtras();
        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line=(TextView)view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username = (TextView) view.findViewById(R.id.username);

        location = (TextView) view.findViewById(R.id.location);
        viewGallery=(TextView)view.findViewById(R.id.gallery);
        edit = (TextView) view.findViewById(R.id.edit_pf);

        final SessionManager sessionObject = new SessionManager(getActivity());
        final ArrayList<LoginDBClass> LoginDBRawData = sessionObject.getUserId();
        // If the session holds several rows, the last row's id wins. With no rows, cont_id stays 0
        // and the profile request is sent for id 0. parseInt throws NumberFormatException on a
        // non-numeric id.
        for (LoginDBClass user : LoginDBRawData) {
            cont_id = Integer.parseInt(user.getUser_id());
        }
        // Must happen before registerUser below, since the background task reads hirer_id rather
        // than taking it as a parameter.
        hirer_id=cont_id;

        textSuccess = (TextView) view.findViewById(R.id.textSuccess);
        registerUser();


        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The replace is not added to the back stack, so pressing back from the editor
                // does not return to this fragment.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, EditUserProfileNew.newInstance()).commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        });
        viewGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),GridViewWorks.class);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        });


        return view;
    }



    private void registerUser() {
        final String tren=newString;
        // doInBackground runs off the main thread and onPostExecute runs on it, so all view
        // updates stay in onPostExecute.
        class RegisterUser extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... params) {

                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("id", String.valueOf(hirer_id));


                UserProfile myObj=new UserProfile();
                try {
                // The reply is read as an object holding "response", which holds a "data" array. A
                // missing key or a wrong type throws JSONException, and the task then returns
                // null.
                JSONObject result1 = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/profile", params1,1);
                JSONObject result=(JSONObject)result1.get("response");
                JSONArray jsonArray = (JSONArray)result.get("data");
                // Every element writes into the same myObj, so for data [p1, p2] the result
                // carries p2's fields and slNo 2. An empty array returns a UserProfile with none
                // of these fields assigned.
                for(int i = 0; i <jsonArray.length() ; i++){
                    //getting the json objecy of the particular index inside the array
                    JSONObject object = (JSONObject)jsonArray.get(i);
                    myObj.slNo=i+1;



                    myObj.userName=object.getString("user_name");
                    myObj.userPhone=object.getString("user_phone");
                    myObj.userEmail=object.getString("user_email");
                    myObj.userUserName=object.getString("user_user_name");
                    myObj.userType=object.getString("user_type");
                    myObj.location=object.getString("location");
                    myObj.image=object.getString("url");

                }}

        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return myObj;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
                // Null means parsing failed; the views keep their layout text and nothing is
                // reported to the user.
                if (s == null) {
                    return;
                }
                description_line.setText((CharSequence) s.userType);
                phone.setText((CharSequence) s.userPhone);
                email.setText((CharSequence) s.userEmail);
                subject_line.setText((CharSequence) s.userName);
                username.setText((CharSequence) s.userUserName);
                location.setText((CharSequence) s.location);

                // Loaded through the shared Volley ImageLoader, which fetches the avatar URL
                // asynchronously.
                circleView.setImageUrl(s.getImage(), imageLoader);



            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }






    /**
     * Fragment has no onBackPressed to override, so this runs only when called directly. It clears
     * the stack above UserDetailsUI and finishes the activity.
     */
    public void onBackPressed(){
        Intent myIntent = new Intent(getActivity(), UserDetailsUI.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }




}
