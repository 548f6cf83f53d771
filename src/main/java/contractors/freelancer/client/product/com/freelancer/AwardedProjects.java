/*
 * Requests the awarded projects that await the contractor for the signed-in user, lists them, and
 * routes row actions to payment and calendar screens. onCreateView binds the views, reads the user
 * id from SessionManager, stores the context in a static field and calls createProject. The
 * createProject task posts the filters, parses the reply into a task-local list and, on the main
 * thread, swaps it into m_parts. displayData then builds an AwardedProjectsAdapter with this
 * fragment as its click listener. onMyClickListener posts a completion update and then calls
 * createProject again to reload the list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardedProjects extends Fragment implements MyCustomClickListener8 {
    ListView listView;
    ViewPager viewPager;
    private AwardedProjectsAdapter m_adapter;
    private Runnable viewParts;
    /**
     * Replaced as a whole only in the fetch's onPostExecute, on the main thread, and read by the
     * adapter made in displayData.
     */
    private ArrayList <AwardedProjectsClass> m_parts = new ArrayList<AwardedProjectsClass>();
    ImageView hirer_log;
    ImageView contractor_log;
    ImageView seller_log;
    private String received_stat;
    TextView stat;

    int cont_id ;
    String newString;
    int hirer_id;
    Button button;

    /**
     * Static, so it outlives this fragment instance; onDestroy clears it only when it still holds
     * this fragment's context.
     */
    private static Context mContext;

    View view;
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer3, container,false);

        // stat and response are bound to the same complete_a_project view; response is what gets
        // passed to the fetch task.
        stat = (TextView)view.findViewById(R.id.complete_a_project);

        response =(TextView)view.findViewById(R.id.complete_a_project);

        SessionManager sessionManager = new SessionManager(getActivity());
        ArrayList<LoginDBClass> lac = sessionManager.getUserId();
        // With several session entries cont_id ends as the last one's id, and it stays 0 with
        // none; hirer_id then takes that value as the request filter.
        for (LoginDBClass ldb : lac) {
            cont_id = Integer.parseInt(ldb.getUser_id());
        }
        hirer_id = cont_id;





        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }
        mContext = getContext();
        AwardedProjects.setCurrentACtivityContext(mContext);
        // The pager belongs to the host activity's layout, not to this fragment's view.
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);


        createProject();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                // Rows are AwardedProjectsClass objects from the adapter; the whole object goes
                // into the Intent as a Serializable extra under projectObj.
                Object obj = parent.getItemAtPosition(arg2);
                AwardedProjectsClass record = (AwardedProjectsClass) obj;
                Intent i = new Intent(getActivity(), CalendarTool2.class);
                i.putExtra("projectObj", record);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        return view;
    }
    TextView tv1,tv2,tv3,tv4,response;



    private void createProject() {

        @SuppressLint("StaticFieldLeak")

        class CreateProject extends AsyncTask<Void, Void, String> {
            //ProgressBar
            private ProgressBar progressBar;

            private TextView targetTextView;

            /**
             * Rows are collected here on the background thread instead of in m_parts, so the list
             * the shown adapter reads is never changed while the task runs; the refetch after an
             * update relies on this.
             */
            private final ArrayList<AwardedProjectsClass> fetched = new ArrayList<AwardedProjectsClass>();

            public CreateProject(TextView view){
                this.targetTextView = view;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... voids) {


                HashMap<String, String> params = new HashMap<>();
                // The request asks for projects with status Awarded and contractor_status Awaiting
                // for this hirer id.
                int hiid = hirer_id;
                params.put("contractor_status","Awaiting");
                params.put("status","Awarded");
                params.put("hirer_id", String.valueOf(hiid));
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                JSONObject json;
                try {
                    json = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/awarded_projects", params,1);
                    JSONObject jsonObject;
                    jsonObject = (JSONObject) json.get("response");
                    JSONArray jsonArray = (JSONArray)jsonObject.get("data");
                    int cn=0;
                    for(int n=0; n < jsonArray.length(); n++)
                    {
                        JSONObject object1 = (JSONObject) jsonArray.get(n);
                        AwardedProjectsClass apc = new AwardedProjectsClass();
                        // slNo numbers rows in server order while each is inserted at index 0, so
                        // three rows A, B, C are shown as C(3), B(2), A(1).
                        apc.setSlNo(++cn);
                        apc.setHirer_id(object1.getInt("hirer_id"));
                        apc.setAssignee_id(object1.getInt("assignee_id"));
                        apc.setDescription(object1.getString("description"));
                        apc.setProject_id(object1.getString("project_id"));
                        apc.setProject_name(object1.getString("subject_line"));
                        apc.setBid_id(object1.getString("bid_id"));
                        apc.setAssignee_name(object1.getString("user_name"));
                        apc.setAssigned_date(object1.getString("assigned_date"));
                        apc.setContractor_status(object1.getString("contractor_status"));
                        apc.setStatus(object1.getString("status"));
                        apc.setClient_location(object1.getString("location"));
                        apc.setBidding_price(object1.getString("bidding_price"));

                        // newest entries go to the top of the list
                        fetched.add(0, apc);
                    }
                    // A JSONException returns null, but onPostExecute still shows the rows parsed
                    // before the failing one.
                    String message = jsonObject.getString("status");
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute( String s) {
                super.onPostExecute(s);
                progressBar= (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                // Clearing first means a repeated fetch replaces the rows instead of appending
                // duplicates.
                m_parts.clear();
                m_parts.addAll(fetched);
                displayData();
            }
        }
        CreateProject cpp = new CreateProject(response);
        cpp.execute();


    }

    private void displayData() {
        AwardedProjectsClass apcc = new AwardedProjectsClass();
        String status = apcc.getContractor_status();

        // When the fragment is no longer attached, the fetched rows stay in m_parts but no adapter
        // is built, so the old adapter, if any, stays on the list.
        if(getActivity()!=null) {
            // Passing this as the listener routes the milestone button's clicks to
            // onPaymentSetupButtonClickOpenProduct below.
            m_adapter = new AwardedProjectsAdapter(getActivity(), R.layout.listitem15, m_parts, this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");

            Log.i("Info", "Inside displaydata");
        }

    }




    public void onMyClickListener( int id) {

        int fpublish = id;

        Log.i("Robin, fpublish Id", "publish" + fpublish);
         @SuppressLint("StaticFieldLeak") class PublishOnButtonClick extends AsyncTask<Void, Void, String> {

            //ProgressBar
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // This progress bar is looked up in the activity's view, while the fetch task uses
                // the one in the fragment's view.
                progressBar= (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //params to sent to the server
                HashMap<String, String> params = new HashMap<>();

                params.put("project_id",String.valueOf(id));
                // Unlike the fetch filter, only status is sent here; contractor_status is not part
                // of this request.
                params.put("status",String.valueOf("Completed"));

                JSONObject jsonObject;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/update", params,1);
                    JSONObject object2 = (JSONObject) jsonObject.get("response");
                    int rg = object2.getInt("status");
                    String message = object2.getString("message");
                    Log.i("Robin, web response", jsonObject.toString());
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute( String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                // The result string is not checked; the list is reloaded from the server either
                // way, so the shown rows follow whatever the server now returns.
                createProject();

            }
        }
        PublishOnButtonClick perform = new PublishOnButtonClick();
        perform.execute();
        // These run right after execute(), before the update has an answer.
        viewPager.setCurrentItem(1);
        m_adapter.notifyDataSetChanged();


    }

    /**
     * Required by MyCustomClickListener8; this screen does nothing for it.
     */
    @Override
    public void onPaymentSetupButtonClickOpenProductWhenDue() {
    }

    @Override
    public void onAwardButtonClickOpenProduct( int status, int assignee_id) {
         // The first argument is sent to PayMentType under the project_id key, and assignee_id
         // under user_id.
         Intent intent = new Intent(getActivity(), PayMentType.class);
         intent.putExtra("project_id", status);
        intent.putExtra("user_id", assignee_id);
         startActivity(intent);
    }

    @Override
    public void onPaymentSetupButtonClickOpenProduct( int project_id, int assignee_id, String project_name, String assignee_name, String contractor_status, String assigned_date) {

        Intent intent = new Intent(getActivity(), PayMentType.class);
        intent.putExtra("project_id", project_id);
        // user_id carries the signed-in user's id, while the assignee's id goes under assignee_id.
        intent.putExtra("user_id",cont_id);
        intent.putExtra("assignee_id", assignee_id);
        intent.putExtra("project_name",project_name);
        intent.putExtra("assignee_name",assignee_name);
        intent.putExtra("contractor_status",contractor_status);
        // The assigned date travels under the key assignee_date, so PayMentType must read that
        // key.
        intent.putExtra("assignee_date",assigned_date);

        startActivity(intent);
    }



    /**
     * Returns the context stored by the latest onCreateView, or null before any view was created
     * or after the fragment that stored it was destroyed.
     */
    public static Context getCurrentActivityContext() {
        return mContext;
    }

    /**
     * Overwrites the shared context seen by every caller of getCurrentActivityContext.
     */
    public static void setCurrentACtivityContext( Context context){
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // Only the context this fragment stored is cleared: if fragment A stored ctx1 and a newer
        // fragment B then stored ctx2, destroying A leaves ctx2 in place. getContext() still
        // returns the host here because onDestroy runs before the fragment is detached.
        if (mContext == getContext()) {
            mContext = null;
        }
        super.onDestroy();
    }

}
