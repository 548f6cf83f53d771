/*
 * Fragment that lists the people the signed-in hirer has chatted with and opens a chat with one
 * when a row is tapped. onCreateView reads the hirer id from the session and starts a background
 * POST that fills m_parts1 with contact ids. When that POST finishes, displayData1 starts one
 * SendBird user query per contact, and each result is appended to m_parts, which backs m_adapter
 * and the list view. m_parts1 and m_parts are the state shared across these steps. The chain can
 * rely on the list and adapter existing, because AsyncTask results are delivered on the main
 * thread only after onCreateView has returned.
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
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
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

public class GroupChannelListActivityC extends Fragment {


    String newString,device;
    /**
     * Holds the id of the last stored login; it stays 0 when the session holds no logins.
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
     * Contacts returned by the backend in reverse reply order. The background task fills it and
     * displayData1 reads it.
     */
    private ArrayList<ChatContact> m_parts1 = new ArrayList<>();
    /**
     * SendBird users shown in the list. m_adapter wraps this same list, so adding to it and then
     * calling notifyDataSetChanged updates the rows.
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
        // Each pass overwrites cont_id, so the last stored login wins: ids "12" then "34" leave
        // cont_id at 34. A non-numeric id makes parseInt throw NumberFormatException.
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
        // Both lists live on the fragment instance and survive view recreation, so they are
        // emptied before reloading to keep earlier contacts from appearing twice.
        m_parts.clear();
        // getUser runs before listView and m_adapter are assigned below. This works because its
        // onPostExecute, which leads to displayData, is posted to the main thread and cannot run
        // until onCreateView returns.
        getUser();


        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<String> userIds = new ArrayList<>();
                Intent i = new Intent(getActivity(), ChatFragmentHolder.class);
                // The adapter's items are SendBird User objects, so the tapped row's item is cast
                // back to User and only its id is passed on.
                User user = (User) parent.getItemAtPosition(position);
                userIds.add(user.getUserId());
                // The list was built as an ArrayList, so the cast holds. ChatFragmentHolder
                // receives a one-element id list under mSelectedIds.
                i.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) userIds);
                startActivity(i);

            }
        });


        m_adapter = new GroupChannelListAdapter(getActivity(), R.layout.list_item_selectable_user, m_parts);



        return view;


    }


// loads all the users that the hirer has chated with from the database


    private void getUser() {
        final String newString1;
        newString1 = newString;



        class CreateProject extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(hirer_id));


                try {
                    // The hirer id is posted as user_id. The reply is read as response.data, an
                    // array of objects each carrying an integer user_id. A missing key raises
                    // JSONException and the task returns null.
                    JSONObject response1 = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/contractor_chat_connection",params,1);

                    JSONObject o = (JSONObject) response1.get("response");
                    JSONArray c = (JSONArray) o.get("data");



                    for (int i = 0; i < c.length(); i++) {
                       JSONObject data = (JSONObject) c.get(i);
                        ChatContact p = new ChatContact();
                        // Ids are numbered from 1 in reply order, but each contact is inserted at
                        // index 0. So data [{user_id:5},{user_id:9}] yields m_parts1 = [9 (id 2),
                        // 5 (id 1)].
                        p.id = i + 1;
                        p.user_id = data.getInt("user_id");


                        m_parts1.add(0, p);
                    }
                    String status = o.getString("status");
                    String t = status;








                    // The status string is returned whatever its value; only a parse failure gives
                    // null.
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
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // A null result only adds a toast, and displayData1 still runs over whatever
                // m_parts1 holds.
                if (s == null) {
                    Toast.makeText(view.getContext(), "Could not load contacts", Toast.LENGTH_SHORT).show();
                }

                displayData1();

            }
        }



        CreateProject ru = new CreateProject();
        ru.execute();


    }


// for every userId it creates an arraylist
    private void displayData1() {



        // Each contact gets its own one-element id list and its own SendBird query. So three
        // contacts start three queries, and each query's callback appends to m_parts and rebinds
        // the list.
        for (int i=0; i < m_parts1.size(); i++){

            userId = new ArrayList<String>();

            userId.add(String.valueOf(m_parts1.get(i).getUser_id()));


            loadInitialUserList(userId);



        }


    }


// creates a UserListQuery from the arraylist userId1 which is then passed to the layout groupChannelListView
    private void loadInitialUserList(ArrayList<String> userId1) {

        for (int i =0 ; i < userId1.size(); i++){

            Log.i("Alex, ArryL elem2","elemets"+userId1.get(i));


        }


        // mUserListQuery keeps only the most recent query. next() fetches that query's first page
        // of matching users.
        mUserListQuery = SendBird.createUserListQuery(userId1);

        mUserListQuery.next(new UserListQuery.UserListQueryResultHandler() {
            @Override
            public void onResult(List<User> list, SendBirdException e) {
                if (e != null) {
                    // On failure nothing is added, and the list keeps the rows from earlier
                    // queries.
                    Log.e("GrChLIST", "User lookup failed", e);



                return;
                }



                m_parts.addAll(list);
                Log.i("Alex, List size", "List Size"+ list.size());


                // Entries whose id matches the signed-in SendBird user are removed, so the hirer
                // does not list themself.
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


// shows the collected users in the list view
    public void displayData(ArrayList<User> user) {

        // m_adapter already wraps m_parts, so setting it and calling notifyDataSetChanged redraws
        // every row accumulated so far.
        listView.setAdapter(m_adapter);

        m_adapter.notifyDataSetChanged();


    }
    private void createGroupChannel(List<String> selectedUserIds, boolean mIsDistinct) {

        // Asks SendBird for a group channel with the given members. With mIsDistinct true, an
        // existing channel with the same members is reused. An error returns without action, and a
        // null URL is only logged.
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
