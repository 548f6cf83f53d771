/*
 * Fragment that lists the chat partners of the signed-in user. onCreateView reads the user ID from
 * SessionManager and starts a background request that posts it to the backend; each returned
 * nonzero receiver_id becomes a ChatContact in m_parts1. For each contact, a separate SendBird
 * user query fetches the matching User, appends it to m_parts, drops the signed-in SendBird user
 * and calls displayData. displayData shows the conversation view when the list is empty, or binds
 * m_adapter, built over m_parts, to the list. Tapping a row opens ChatFragmentHolder with that
 * user's ID.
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
import android.widget.TextView;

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

public class GroupChannelListActivity  extends Fragment {
    ViewPager viewPager;
    private Runnable viewParts;

    TextView conversation;
    String newString;
    String username;
    private UserListQuery mUserListQuery;
    private ArrayList<ChatContact> m_parts1= new ArrayList<>();
    private ArrayList<User> m_parts = new ArrayList<>();
    ListView listView;
    private GroupChannelListAdapter m_adapter;
    int hirer_id;
    ArrayList<LoginDBClass> lac;
    ArrayList<String> userId;
    private String sharedPrefKey3;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    Button button;
    View view;
    private boolean mIsDistinct = true;
    private SessionManager sm;
    public static GroupChannelListActivity newInstance() {
        return new GroupChannelListActivity();
    }
    private int cont_id;
    String device;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rr, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.group_chanel_listview, rr, false);
        conversation = view.findViewById(R.id.conversation);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // With several session entries the last ID wins; with none, hirer_id stays 0.
        for (LoginDBClass lc: lac) {
            cont_id = Integer.parseInt(lc.getUser_id());
        }
        hirer_id = cont_id;
        mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar_login);
        mLoginLayout = (RelativeLayout) view.findViewById(R.id.layout_login);
       // getUser starts before listView and m_adapter are set below. This works because
       // onPostExecute is posted to the main thread and cannot run until this method, also on the
       // main thread, has returned.
       getUser();
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> alertDialog= new ArrayList<>();
                Intent i = new Intent(getActivity(), ChatFragmentHolder.class);
                // The cast assumes the adapter's items are SendBird User objects; only the tapped
                // user's ID is passed, as a one-element list.
                alertDialog.add(((User) parent.getItemAtPosition(position)).getUserId());
                i.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) alertDialog);
                startActivity(i);

            }});
        // Built over m_parts, the same list the user queries append to, so notifyDataSetChanged in
        // displayData shows their additions.
        m_adapter = new GroupChannelListAdapter(getActivity(), R.layout.list_item_selectable_user
                , m_parts);

        return view;
    }
    private void getUser(){
        /** AsyncTask**/
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh;
                rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> data = new HashMap<String, String>();
                data.put("user_id", String.valueOf(hirer_id));
                JSONObject res;
                String str;
                try {

                    res = rh.sendPostRequest("https://www.app-backend.example/contractors/php_web_service/public_html/index.php/get_chat_user",data,1);
                    JSONObject response_data = (JSONObject) res.get("response");
                    JSONArray usr = (JSONArray) response_data.get("data");
                    for(int i=0; i<usr.length(); i++ ) {
                        JSONObject usrItems = (JSONObject) usr.get(i);
                        ChatContact bp = new ChatContact();
                        // IDs count from 1 in response order, before inserting at index 0 reverses
                        // the list.
                        bp.id = i + 1;
                        bp.receiver_id = (Integer) usrItems.getInt("receiver_id");
                        // contacts without a receiver are skipped
                        if(bp.receiver_id != 0) {
                            m_parts1.add(0, bp);
                        }
                    }
                    // The status string is returned but onPostExecute does not read it; a
                    // JSONException returns null, and display proceeds either way.
                    str =  response_data.getString("status");
                    return str;
                }
                catch (JSONException e){
                    e.printStackTrace();
                    return null;
                }

            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs on the main thread after the request, whether it succeeded or not; contacts
                // parsed before a JSON error stay in m_parts1.
                displayData1();
            }
        }

        CreateProject req = new CreateProject();
        req.execute();
    }

    private void displayData1() {
        // With no contacts nothing is queried, so displayData sees the still-empty m_parts and
        // shows the conversation view.
        if (m_parts1.isEmpty()) {
            displayData(m_parts);
        }
        for(int i=0; i<m_parts1.size(); i++ ) {
            // A fresh one-element list per contact means one SendBird query per receiver:
            // receivers 7 and 9 give a query for "7" and another for "9", each answering on its
            // own and each calling displayData.
            userId = new ArrayList<>();
            userId.add(String.valueOf(m_parts1.get(i).getReceiver_id()));
            loadInitialUserList(userId);
        }
    }
    private void loadInitialUserList( ArrayList<String> userId) {
        for (int i=0; i<userId.size();i++){
            Log.i("Alex, ArryL elem2", "elemets"+userId.get(i));
        }
        mUserListQuery = SendBird.createUserListQuery(userId);
        mUserListQuery.next(new UserListQuery.UserListQueryResultHandler() {
            @Override
            public void onResult(List<User> list, SendBirdException e) {
                // A failed query adds nothing but still updates the view with what is there.
                if (e != null) {
                    // Error.
                    displayData(m_parts);
                    return;
                }

                // Results accumulate across the per-contact queries, so m_parts grows with each
                // answer.
                m_parts.addAll(list);

                Log.i("Alex, List size", "List Size"+list.size());

                // Drops entries whose ID equals the signed-in SendBird user's ID, so the user is
                // not listed as their own chat partner.
                for (int i=0;i < m_parts.size(); i++){
                    if (SendBird.getCurrentUser().getUserId().equals(m_parts.get(i).getUserId())) {
                        m_parts.remove(i);
                    }
                }

                Log.i("Alex", "User List Size"+m_parts.size());

                displayData(m_parts);
            }
        });
    }


    public void displayData(ArrayList<User> m_parts) {
        // An empty list makes the conversation view visible; otherwise the adapter is attached,
        // and setAdapter runs again on each query result.
        if (m_parts.size() == 0) {
            conversation.setVisibility(View.VISIBLE);
        } else {
            listView.setAdapter(m_adapter);
            m_adapter.notifyDataSetChanged();
        }
    }
    private void createGroupChannel(List<String> users, boolean distinct) {
        // Asks SendBird to create a group channel with the given member IDs, passing the distinct
        // flag through; the outcome arrives in the handler.
        GroupChannel.createChannelWithUserIds(users, distinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                // On error the handler returns without logging or retrying, and a channel without
                // a URL is only logged.
                if (e != null) {
                    // Error.
                    return;
                }

                if(groupChannel.getUrl() == null) {
                    Log.d("GrChLIST", "resultCode not STATUS_OK");
                }
            }
        });
    }
}
