/*
 * Fragment that shows the hirer's chat contacts as SendBird users and opens ChatFragmentHolder for
 * a tapped user. The hirer id comes from the session and is posted to the backend in a background
 * task. That task captures the activity as its request context and collects contact ids into
 * m_parts1. Afterwards displayData1 runs one SendBird user query per contact; each result is added
 * to m_parts and bound through a freshly built adapter. Results that arrive after the fragment has
 * lost its activity are dropped at both stages.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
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
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.android.UserListQuery;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChannelListActivityS extends Fragment {


    String newString,device;
    /**
     * Id parsed from the last stored login; 0 when the session holds none.
     */
    private int cont_id;
    ArrayList<LoginDBClass> lac;
    private SessionManager sm;
    int hirer_id;
    View view;
    String username;
    ArrayList<String> userId;
    private String sharedPrefKey3;
    private Runnable viewParts;
    private GroupChannelListAdapter m_adapter;
    /**
     * Backend contacts, filled by the background task and read by displayData1.
     */
    private ArrayList<ChatContact> m_parts1 = new ArrayList<>();
    /**
     * Users gathered from every SendBird query; this is the list handed to each new adapter.
     */
    private ArrayList<User> m_parts = new ArrayList<User>();
    private UserListQuery mUserListQuery;
    Button button;
    private boolean mIsDistinct = true;
    private RelativeLayout mLoginLayout;
    private ContentLoadingProgressBar mProgressBar;
    ViewPager viewPager;
    ListView listView;

    public static GroupChannelListActivityC newInstance() {
        GroupChannelListActivityC fragment = new GroupChannelListActivityC();
        return fragment;
    }
    @Override
    public View onCreateView (final LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {

       view = inflater.inflate(R.layout.group_chanel_listview, container, false);
        sm = new SessionManager(getActivity());
        lac =sm.getUserId();
       // The last login in the list decides cont_id, e.g. ids "7" and "21" leave 21. A non-numeric
       // id throws NumberFormatException.
       for ( LoginDBClass laclogin : lac )
        {
           cont_id = Integer.parseInt(laclogin.getUser_id());
        }

        hirer_id = cont_id;

        mProgressBar = view.findViewById(R.id.progress_bar_login);
        mLoginLayout =  view.findViewById(R.id.layout_login);


        String device = String.valueOf(cont_id);

        // Load the users the hirer has chatted with
        m_parts1.clear();
        // The fragment instance outlives its view, so both lists are emptied before each reload.
        m_parts.clear();
        // The task's results reach the main thread only after onCreateView returns, so listView is
        // assigned below before anything is displayed.
        getUser();


        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<String> userIds = new ArrayList<>();
                Intent i = new Intent(getActivity(), ChatFragmentHolder.class);
                // Rows hold SendBird User objects; only the tapped user's id is sent to the chat
                // screen.
                User user = (User) parent.getItemAtPosition(position);
                userIds.add(user.getUserId());
                // The ids list is an ArrayList, so the cast succeeds and the extra carries exactly
                // one id.
                i.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) userIds);
                startActivity(i);

            }
        });


        return view;


    }


    private void getUser() {
        final String newString1;
        newString1 = newString;



        class CreateProject extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;
            /**
             * Captured in onPreExecute on the main thread and used in doInBackground, so the
             * worker thread does not call getActivity itself.
             */
            private FragmentActivity activity;


            @Override
            protected String doInBackground(Void... voids) {
                // The request context is the activity captured on the main thread in onPreExecute.
                RequestHandler rh = new RequestHandler(activity);

                HashMap<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(hirer_id));


                try {
                    // Posts the hirer id as user_id and expects response.data to be an array of
                    // objects with an integer user_id. A missing key raises JSONException and the
                    // task returns null.
                    JSONObject response1 = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/contractor_chat_connection",params, 1);

                    JSONObject o = (JSONObject) response1.get("response");
                    JSONArray c = (JSONArray) o.get("data");



                    for (int i = 0; i < c.length(); i++) {
                       JSONObject data = (JSONObject) c.get(i);
                        ChatContact p = new ChatContact();
                        // Numbering follows reply order, but insertion at index 0 reverses it:
                        // [{user_id:3},{user_id:7},{user_id:8}] becomes [8, 7, 3] with ids 3, 2,
                        // 1.
                        p.id = i + 1;
                        p.user_id = data.getInt("user_id");


                        m_parts1.add(0, p);
                    }
                    String status = o.getString("status");
                    String t = status;








                    // Any status value is returned; null comes only from a parse failure, and here
                    // it shows no message.
                    return t;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                activity = getActivity();
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                // If the fragment was detached while the request ran, getActivity is null and no
                // user queries start.
                if (getActivity() == null) {
                    return;
                }
                displayData1();

            }
        }



        CreateProject ru = new CreateProject();
        ru.execute();


    }



    private void displayData1() {



        // One query per contact: each gets a fresh single-id list, and every callback adds to
        // m_parts and rebinds the list.
        for (int i=0; i < m_parts1.size(); i++){

            userId = new ArrayList<String>();

            userId.add(String.valueOf(m_parts1.get(i).getUser_id()));


            loadInitialUserList(userId);



        }


    }


    private void loadInitialUserList(ArrayList<String> userId1) {

        for (int i =0 ; i < userId1.size(); i++){

            Log.i("Alex, ArryL elem2","elemets"+userId1.get(i));


        }


        // Only the latest query is kept in mUserListQuery; next() loads its first page of users.
        mUserListQuery = SendBird.createUserListQuery(userId1);

        mUserListQuery.next(new UserListQuery.UserListQueryResultHandler() {
            @Override
            public void onResult(List<User> list, SendBirdException e) {
                // A failed query returns silently and leaves the list as it was.
                if (e != null) {



                return;
                }



                // The result is dropped once the fragment is detached, since displayData needs
                // getActivity to build the adapter.
                if (getActivity() == null) {
                    return;
                }

                // m_parts is not cleared here, so results from each query accumulate.
                m_parts.addAll(list);
                Log.i("Alex, List size", "List Size"+ list.size());


                // Entries with the signed-in SendBird user's id are removed so the hirer is not
                // listed.
                for (int i=0; i< m_parts.size(); i++){
                    if(SendBird.getCurrentUser().getUserId().equals(m_parts.get(i).getUserId())){

                        m_parts.remove(i);

                    }

                    }

                Log.i("Alex","User List Size"+ m_parts.size());

                displayData(m_parts);



            }
        });
    }



    public void displayData(ArrayList<User> user) {

        // Each call builds a new adapter over the list passed in, here m_parts, so every query
        // result rebinds the whole accumulated list.
        m_adapter = new GroupChannelListAdapter(getActivity(), R.layout.list_item_selectable_user, user);

        listView.setAdapter(m_adapter);

        m_adapter.notifyDataSetChanged();


    }
    private void createGroupChannel(List<String> selectedUserIds, boolean mIsDistinct) {

        // Creates a SendBird group channel with the given members. With mIsDistinct true, a
        // channel with the same members is reused. An error returns quietly and a null URL is only
        // logged.
        GroupChannel.createChannelWithUserIds(selectedUserIds, mIsDistinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    // Error.


                    return;
                }

                if (groupChannel.getUrl() == null) {
                    Log.d("GrChLIST", "resultCode not STATUS_OK");
                }
            }
        });
    }

}
