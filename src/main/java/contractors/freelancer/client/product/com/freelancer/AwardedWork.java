/*
 * Lists the works awarded to the signed-in contractor and lets them accept or decline each one,
 * open its bid page, chat with its hirer or view its attached files. onCreateView reads the user
 * id from the session, starts a background fetch of the awarded works and builds the adapter. The
 * fetch's onPostExecute swaps the parsed rows into m_parts and binds the adapter through
 * displayData. The fragment is handed to the adapter as its listener, and the accept, decline and
 * chat handlers each post to the web service on an AsyncTask, showing the layout's shared progress
 * bar while they run.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardedWork extends Fragment implements MyCustomClickListener5, MyClickListenerInterface15 {
    /**
     * Rows shown by the list; this same list object is given to the adapter, so it is changed in
     * place (clear and addAll) and never reassigned.
     */
    private ArrayList<AwardedWorksClass> m_parts = new ArrayList<AwardedWorksClass>();
    private AwardedWorksAdapter m_adapter;
    ListView listView;
    ViewPager viewPager;
    Button button;
    /**
     * newString holds the "skill_passed" extra, or null when the activity has no extras;
     * assignee_id is copied from user_id in onCreateView.
     */
    String newString, assignee_id;
    ArrayList<LoginDBClass> loginRecords;
    View view;
    SessionManager sessionManager;
    private String user_id, sharedPrefKey3;
    private Runnable viewParts;
    /**
     * Static, so it outlives any one fragment; it holds the context of the last AwardedWork whose
     * view was created and is read through getCurrentActivityContext.
     */
    private static Context mContext;

    public static AwardedWork newInstance() {
        return new AwardedWork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer11, container, false);
        sessionManager = new SessionManager(getActivity());
        loginRecords = sessionManager.getUserId();
        // With several login records the last one's user id wins; with none, user_id keeps its old
        // value, which is null on a new fragment.
        for (LoginDBClass cn : loginRecords) {
            user_id = cn.getUser_id();
        }
        assignee_id = user_id;

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        // Publishes this fragment's context through the static field for other classes to read.
        mContext = getContext();
        setCurrentACtivityContext(mContext);
        listView = (ListView) view.findViewById(R.id.listview112);
        // The fetch's onPostExecute is posted to the main thread, which is busy here, so it runs
        // only after onCreateView returns; by then m_adapter, built below, is set for displayData.
        registerUser();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row supplies the project and hirer ids, which are wrapped in an
                // AllPostedProjectsClass and passed to PostABidActivity under the "projectObj"
                // extra.
                AwardedWorksClass p = (AwardedWorksClass) parent.getItemAtPosition(position);
                Intent skills = new Intent(getActivity(), PostABidActivity.class);
                AllPostedProjectsClass posted = new AllPostedProjectsClass();
                posted.projectId = p.project_id;
                posted.hirer_id = p.hirer_id;
                skills.putExtra("projectObj", posted);
                startActivity(skills);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The fragment is passed as the listener argument so the adapter can reach the click
        // callbacks below; the list only gets this adapter later, in displayData.
        m_adapter = new AwardedWorksAdapter(getActivity(), R.layout.accept_project, m_parts, this);
        return view;
    }


    private void registerUser() {
        String pasc = newString;
        // Fetches the works with status "Awarded" for the current user and parses them into a
        // local list off the main thread; m_parts is only touched afterwards in onPostExecute.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            String assignee_id;
            private ProgressBar progressBar;
            private final ArrayList<AwardedWorksClass> parsed = new ArrayList<>();

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                // Reads the session again in the background, so the request carries the last login
                // record's id; this local assignee_id hides the fragment's field of the same name.
                loginRecords = sessionManager.getUserId();
                for (LoginDBClass cn : loginRecords) {
                    assignee_id = cn.getUser_id();
                }
                JSONObject object = null;
                params.put("status", "Awarded");
                params.put("assignee_id", assignee_id);
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                try {
                    // The reply must hold a "response" object with a "data" array of rows and a
                    // "status" string.
                    object = rh.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/awarded_works", params, 1);
                    JSONObject joinObject = (JSONObject) object.get("response");

                    JSONArray array = (JSONArray) joinObject.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject post = (JSONObject) array.get(i);
                        AwardedWorksClass rp = new AwardedWorksClass();
                        // slNo follows server order while rows are inserted at the front, so the
                        // list ends up reversed: server rows A, B, C get slNo 1, 2, 3 and are
                        // shown as C, B, A.
                        rp.slNo = i + 1;
                        rp.project_id = post.getInt("project_id");
                        rp.project_name = post.getString("subject_line");
                        rp.hirer_name = post.getString("hirer_name");
                        rp.profile_pic = post.getString("url");
                        rp.bid_proposal = post.getString("bid_proposal");
                        rp.bidding_price = post.getString("bidding_price");
                        rp.state=post.getString("state");
                        rp.hirer_id = post.getInt("hirer_id");
                        // The rows replace m_parts on the main thread in onPostExecute, so running
                        // the fetch again does not add to the rows already there.
                        parsed.add(0, rp);
                    }
                    // The status is returned but onPostExecute does not branch on it; a
                    // JSONException part-way through leaves the rows parsed so far in parsed, and
                    // those are still shown.
                    return joinObject.getString("status");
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
                // Clearing and refilling keeps the list object the adapter holds; after a failed
                // fetch this empties or shortens the list.
                m_parts.clear();
                m_parts.addAll(parsed);
                displayData();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /* Call this function whenever you want to update the display */
    private void displayData() {
        // Sets the adapter on the list each time it is called; the first call is what binds the
        // list at all, since onCreateView never does.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onAcceptButtonClick(final int project_id) {
        class AcceptOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(project_id));
                params1.put("status", "Ongoing");
                params1.put("contractor_status", "Accepted");
                params1.put("bid_Status", "Accepted");
                try {

                    JSONObject joinObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/update", params1, 1);
                    JSONObject response = (JSONObject) joinObject.get("response");
                    // getInt throws if "status" is missing or not numeric, which ends in the catch
                    // and returns null, as does any status but 200.
                    int status = response.getInt("status");
                    String message = response.getString("message");

                    Log.i("Alex, web response", joinObject.toString());
                    // Only a status of 200 yields the message; for example, status 400 with
                    // message "x" returns null, and onPostExecute shows the failure toast.
                    return status == 200 ? message : null;
                } catch (JSONException | NullPointerException e) {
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
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                // Nothing more once the fragment is gone; the toast and the intent need its
                // activity.
                if (getActivity() == null) {
                    return;
                }
                // s is null when the request failed or the server refused the acceptance.
                if (s == null) {
                    Toast.makeText(getActivity(), "Could not accept the work", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent skills = new Intent(getActivity(), SuccessActivity10.class);
                startActivity(skills);
            }
        }
        AcceptOnButtonClick aoc = new AcceptOnButtonClick();
        aoc.execute();
        // Runs right after execute, before the request ends, so it only redraws the current rows.
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeclineButtonClick(final int project_id) {
        class DeclineOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(project_id));
                params1.put("status", "Rejected");
                params1.put("contractor_status", "Rejected");
                params1.put("bid_Status", "Rejected");
                // Stays null when the request fails or the server refuses the decline.
                String message = null;
                try {

                    JSONObject joinObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/update", params1, 1);
                    JSONObject response = (JSONObject) joinObject.get("response");
                    int status = response.getInt("status");
                    if (status == 200) {
                        message = response.getString("message");
                    }
                    Log.i("Alex, web response", joinObject.toString());
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                return message;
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
                m_adapter.notifyDataSetChanged();
                if (getActivity() == null) {
                    return;
                }
                if (s == null) {
                    Toast.makeText(getActivity(), "Could not decline the work", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent skills = new Intent(getActivity(), SuccessActivity9.class);
                startActivity(skills);
                listView.invalidateViews();
                displayData();
            }
        }
        DeclineOnButtonClick aod = new DeclineOnButtonClick();
        aod.execute();
        m_adapter.notifyDataSetChanged();
    }


    /**
     * Not a fragment lifecycle override; the host must call it. It starts UserDetailsUI.
     */
    public void onBackPressed() {
        Intent openForm = new Intent(getActivity(), UserDetailsUI.class);
        openForm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openForm);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Returns whatever context the last created fragment view stored, or null before any has been
     * created.
     */
    public static Context getCurrentActivityContext(){
        return mContext;
    }


    public static void setCurrentACtivityContext(Context context){
        mContext = context;
    }


    @Override
    public void onStartChatWithhirer(int hirer_id) {
        List<String> mSelectedIds = new ArrayList<>();
        Log.i("Alex, Contractors","Inside Start Chat");
        mSelectedIds.add(String.valueOf(hirer_id));
        addReceiverIdToDatabase(hirer_id);
        // The distinct flag comes from preferences and is passed unchanged to the chat screen.
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(getActivity(), ChatFragmentHolderC.class);
        intent.putStringArrayListExtra("mSelectedIds", new ArrayList<String>(mSelectedIds));
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);

    }


    /**
     * Posts the hirer id as "user_id" and the current user's id as "receiver_id"; both are
     * captured in fields when the task is built on the main thread.
     */
    private void addReceiverIdToDatabase(int hirer_id) {
        class AddUser extends AsyncTask<Void, Void, String> {
        private ProgressBar progressBar;
        int hirer_id1 = hirer_id;
        String assignee_id = user_id;

            @Override
            protected String doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(hirer_id1));
                params1.put("receiver_id", assignee_id);
                try {

                    JSONObject joinObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/add_chat_user", params1, 1);
                    JSONObject response = (JSONObject) joinObject.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");

                    Log.i("Alex, web response", joinObject.toString());
                    // The message is returned whatever the status, but onPostExecute only hides
                    // the progress bar, so the result goes unused.
                    return message;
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
            }
        }
        AddUser ac = new AddUser();
        ac.execute();
    }

    /**
     * Opens the attached-files grid for one project, passing both ids as int extras; nothing is
     * fetched here.
     */
    public void onViewAttachedFiles(int hirer_id, int project_id) {
        Intent skills = new Intent(getActivity(), AttachedFilesGridForAwardedWorks.class);
        skills.putExtra("hirer_id",hirer_id);
        skills.putExtra("project_id",project_id);
        startActivity(skills);

    }
}
