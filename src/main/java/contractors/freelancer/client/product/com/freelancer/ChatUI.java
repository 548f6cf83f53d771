/*
 * Lists the signed-in user's chat contacts in a fragment and opens a ChatWindow for the tapped
 * one. onCreateView reads the saved user type and the session's user id, then starts one of two
 * background requests: one for "Employer", one for "Contractor". Each request parses the server's
 * "data" array into ChatUIClass items, prepends them to m_parts and, back on the UI thread, hands
 * that list to a new ChatUIAdapter. requestHandler is created in onAttach, which the fragment
 * lifecycle runs before onCreateView, so it is set by the time either request runs.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUI extends Fragment {
    SessionManager sm;
    View view;
    /**
     * Filled on a background thread by the request tasks; the same list object is handed to every
     * ChatUIAdapter that displayData builds.
     */
    private ArrayList<ChatUIClass> m_parts = new ArrayList<ChatUIClass>();
    private ChatUIAdapter m_adapter;
    private Runnable viewParts;
    String newString;
    Button button;
    ListView listView;
    RequestHandler requestHandler;
    /**
     * Both hold the session user's id, and both are 0 when the session has no entries.
     */
    int hirer_id, cont_id;
    ArrayList<LoginDBClass> lac;
    SharedPreferences sharedPref;
    String userType;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);
        sharedPref = getSharedPReferences();
        // With no stored type the default is "", which matches neither branch below, so no request
        // starts and the list stays empty.
        userType = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Each entry overwrites cont_id, so the last entry's id wins; Integer.parseInt throws
        // NumberFormatException on a non-numeric id.
        for (LoginDBClass r: lac) {
            cont_id = Integer.parseInt(r.getUser_id());
        }
        hirer_id=cont_id;
        listView=(ListView)view.findViewById(R.id.listview112);
        // The fragment keeps m_parts across view recreation, so clearing it here stops a second
        // onCreateView from listing each contact twice.
        m_parts.clear();

        // The two checks are separate but test different values, so at most one request runs; case
        // is ignored, so "employer" also matches.
        if(userType.equalsIgnoreCase("Employer")){
            registerUser();
        }

        if(userType.equalsIgnoreCase("Contractor")){

            contractorConnection();
        }
        new Thread(null, viewParts, "MagentoBackground").start();
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatUIClass item = (ChatUIClass) parent.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), ChatWindow.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);
                // ChatWindow reads this back with getSerializableExtra under the same key.
                i.putExtra("projectObj", item);
                startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        requestHandler = new RequestHandler(activity);
    }

    /**
     * Posts the user id as sender_id to chat_connections. Items are inserted at index 0, so the
     * server's order is reversed: a reply of A, B, C lists as C, B, A. The returned status is not
     * checked. On a JSONException the items parsed before it stay in the list. This path sets no
     * item.email, which ChatWindow sends as "email".
     */
    private void registerUser() {
        final String email = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> data = new HashMap<>();
                data.put("sender_id", String.valueOf(hirer_id));
                String mStatus = null;

                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/chat_connections", data, 1);
                    JSONObject msg = (JSONObject) response.get("response");
                    JSONArray posts = (JSONArray) msg.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        ChatUIClass item = new ChatUIClass();
                        item.userId = post.getInt("id");
                        item.image = post.getString("url");
                        item.userName = post.getString("user_name");

                        m_parts.add(0, item);
                    }
                    mStatus = msg.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return mStatus;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the bar shows while
                // the request is in flight; it comes from the fragment's inflated layout.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs whatever the status, so a failed request shows an empty or partial list.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Same flow as registerUser, but posts the id as user_id to contractor_chat_connection and
     * also stores each contact's user_email, which ChatWindow sends with each message.
     */
    private void contractorConnection () {


        final String email = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(hirer_id));
                String mStatus = null;

                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractorhub.example/contractors/php_web_service/public_html/index.php/contractor_chat_connection", data, 1);
                    JSONObject msg = (JSONObject) response.get("response");
                    JSONArray posts = (JSONArray) msg.get("data");
                    for (int i = 0; i < posts.length(); i++) {
                        JSONObject post = (JSONObject) posts.get(i);
                        ChatUIClass item = new ChatUIClass();
                        item.userId = post.getInt("id");
                        item.image = post.getString("url");
                        item.userName = post.getString("user_name");
                        item.email = post.getString("user_email");

                        // Prepending reverses the server's order here too.
                        m_parts.add(0, item);
                    }
                    mStatus = msg.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return mStatus;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }


        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    /**
     * The task can finish after the fragment has left its activity; the getActivity check keeps
     * the adapter from being built with a null context. Each call makes a new adapter over the
     * same m_parts.
     */
    private void displayData() {
        if (getActivity() != null){
            m_adapter = new ChatUIAdapter(getActivity(),R.layout.list_item8,m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR","In displayData call");
            Log.i("Info","Inside displaydata");
        }
    }
    /**
     * The same string resource names the file here and the key read in onCreateView; getActivity
     * must be non-null, so this works only while attached.
     */
    public SharedPreferences getSharedPReferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }



}
