/*
 * Fragment with a contact form. It looks up the logged-in user id from the session, pre-fills
 * name, email and phone from the profile endpoint, and on Send posts the subject and query to the
 * contact_us endpoint. Both network calls run in AsyncTasks whose onPostExecute updates the views
 * on the UI thread. A reply with status 200 opens SuccessActivity3; any other status shows the
 * server's message.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Fragment {
    SessionManager sm;
    /**
     * Logged-in user id; stays 0 when the session has no entries.
     */
    int cont_id;
    /**
     * Assigned when a send starts and hidden when it ends.
     */
    ProgressBar mProgressBar;

    TextView send;
    TextView user_name;
    EditText mobile_num;
    TextView email;
    EditText query;
    EditText subject;

    /**
     * Inflated root, kept so the send task can find its progress bar later.
     */
    View view;

    int hirer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.contact_us,container,false);


        sm = new SessionManager(getActivity());
        ArrayList<LoginDBClass> arrayList;
        arrayList = sm.getUserId();
        Iterator<LoginDBClass> iterator = arrayList.iterator();

        // The last stored login entry determines the current user id
        while (iterator.hasNext()) {
            LoginDBClass next = iterator.next();

            // Integer.parseInt throws NumberFormatException for a non-numeric stored id.
            cont_id = Integer.parseInt(next.getUser_id());
        }

        // hirer_id must be set before getUserDetails and sendContact run, because both tasks read
        // it.
        hirer_id = cont_id;

        user_name = (TextView) view.findViewById(R.id.name_enter_tv);
        email = (TextView) view.findViewById(R.id.email_enter_tv);
        mobile_num = (EditText) view.findViewById(R.id.ph_enter_tv);
        subject = (EditText) view.findViewById(R.id.subject_enter_tv);
        query = (EditText) view.findViewById(R.id.query_tv);
        send = (TextView) view.findViewById(R.id.send);

        // Pre-filling starts before the Send listener is attached; the fields stay empty until the
        // reply arrives.
        getUserDetails();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendContact();
            }
        });



        return view;
    }

    /**
     * Fetches the profile of hirer_id and copies name, email and phone into the form.
     */
    private void getUserDetails() {


        class CreateProject extends AsyncTask<Void,Void,UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<String, String>();

                String id = String.valueOf(hirer_id);
                data.put("id", id);

                UserProfile userProfile = new UserProfile();

                String url = "https://api.example/contractors/php_web_service/public_html/index.php/profile";

                try {
                    JSONObject result = ruc.sendPostRequest(url,data, 1);

                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray data_received1 = (JSONArray) response.get("data");

                    JSONObject object;
                    // Each row overwrites the same UserProfile, so only the last row's values are
                    // shown; with no rows the fresh profile is returned unchanged.
                    for (int i = 0; i < data_received1.length(); i++) {
                        object = (JSONObject) data_received1.get(i);

                        userProfile.slNo = i + 1;

                        userProfile.userName = object.getString("user_name");
                        userProfile.userPhone = object.getString("user_phone");
                        userProfile.userEmail = object.getString("user_email");


                    }


                } catch (JSONException e) {
                    // After a malformed reply the profile keeps whatever was set before the
                    // failure.
                    e.printStackTrace();
                }
                return userProfile;
            }

            @Override
            protected void onPostExecute(UserProfile up) {
                super.onPostExecute(up);

                user_name.setText(up.userName);
                email.setText(up.userEmail);
                mobile_num.setText(up.userPhone);
            }

        }

        CreateProject users = new CreateProject();

        users.execute();

    }

    /**
     * Validates the form and, when both fields have text, posts them in a background task.
     */
    private void sendContact() {


        // Values are read here on the UI thread and captured by the task, so the background thread
        // never touches the views.
        String subject1=subject.getText().toString().trim();
        String query1=query.getText().toString().trim();

        // Whitespace-only input counts as empty after trim. Both fields are tested separately so
        // both errors can show at once, for example when subject and query are both blank.
        if (this.subject.getText().toString().trim().equalsIgnoreCase("") || this.query.getText().toString().trim().equalsIgnoreCase(""))
        {
            if (this.subject.getText().toString().trim().equalsIgnoreCase(""))
            {
                this.subject.setError("Please Enter Subject!!!");
            }
            if (this.query.getText().toString().trim().equalsIgnoreCase(""))
            {
                this.query.setError("Please Enter Details!!!");
            }

        }
        else
        {
            // Clears any error marks left on the name and email fields.
            user_name.setError(null);
            email.setError(null);



            class RegisterUser extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;
                String apiResponseMessage;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // The layout's progress_bar_login view must be a ContentLoadingProgressBar, or
                    // this cast fails.
                    mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar_login);
                    mProgressBar.setVisibility(View.VISIBLE);

                }

                @Override
                protected String doInBackground(Void... params) {


                    RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                    HashMap<String, String> data = new HashMap<String, String>();


                    int user_id = hirer_id;

                    data.put("subject", subject1);
                    data.put("query", query1);
                    data.put("user_id", String.valueOf(user_id));
                    String url = "https://api.example/contractors/php_web_service/public_html/index.php/contact_us";


                    try {

                        // apiResponseMessage is set before the raw reply is returned; any
                        // exception, including a missing message, falls through to return null.
                        JSONObject status = ruc.sendPostRequest(url,data, 1);
                        apiResponseMessage = ((JSONObject) status.get("response")).getString("message");
                        return status.toString();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);



                    // The bar is hidden first, so it is cleared even when the method returns
                    // early.
                    mProgressBar.setVisibility(View.GONE);
                    // Nothing more once the fragment is gone; the toasts and the transition need
                    // its activity.
                    if (getActivity() == null) {
                        return;
                    }

                    // s is null when the request failed or the reply had no message.
                    if (s == null) {
                        Toast.makeText(getActivity(), "Could not send your query", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server message is shown for every non-null reply, whatever its status.
                    Toast.makeText(getActivity(), apiResponseMessage, Toast.LENGTH_LONG).show();


                    JSONObject data_received = null;
                    try {
                        // The reply string is parsed again to read its numeric status.
                        data_received = new JSONObject(s);
                        JSONObject presp = (JSONObject) data_received.get("response");
                        int message_code = presp.getInt("status");

                        // With a non-200 status the message appears a second time in a short
                        // toast; 200 moves on to the success screen with the enter and exit
                        // animations.
                        if(message_code != 200)
                        {
                            Toast.makeText(getActivity(), presp.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent signup = new Intent(getActivity(), SuccessActivity3.class);
                            startActivity(signup);
                            getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);

                        }
                    } catch (JSONException e) {
                        // A reply without a numeric status ends here with no screen change.
                        e.printStackTrace();
                    }


                }

            }

            RegisterUser ru = new RegisterUser();
            ru.execute();

        }
    }


}
