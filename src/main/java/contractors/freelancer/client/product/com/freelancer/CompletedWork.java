/*
 * Shows the logged-in user's completed projects, as hirer, in a list inside a fragment.
 * onCreateView takes the user id from the session and stores the fragment's context in a static
 * field shared by every instance. It then starts a background task that posts the id with status
 * "Completed" and turns each returned record into an AssignedWorkClass at the front of m_parts.
 * When the task finishes on the UI thread, it hides the progress bar and binds the adapter built
 * earlier. refresh detaches and reattaches the fragment in content_frame so its view, and with it
 * the fetch, is rebuilt.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedWork extends Fragment {
    ListView listView;
    ViewPager viewPager;
    ArrayList<LoginDBClass> lac;
    String newString;
    ImageView contractor_log, seller_log, hirer_log;
    Button button;
    SessionManager sm;
    TextView tv1,tv2,tv3,tv4;
    /**
     * cont_id ends up holding the last session user id, and hirer_id is copied from it before the
     * request is sent.
     */
    int cont_id,hirer_id;
    View view;
    private Runnable viewParts;
    private AssignedWorkAdapter2 m_adapter;
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer7,container,false);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // Each entry overwrites cont_id, so the last one wins; an empty list leaves it at 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        for(LoginDBClass LD : lac){
            cont_id = Integer.parseInt(LD.getUser_id());
        }
        hirer_id=cont_id;
        // The "skill_passed" extra comes from the hosting activity's intent; newString stays null
        // when that intent carries no extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras == null){
            newString=null;
        }
        else{
            newString = extras.getString("skill_passed");
        }


        // The context goes into the static mContext so other classes can read it through
        // getCurrentActivityContext while this view exists.
        mContext = this.getContext();
        this.setCurrentACtivityContext(mContext);

        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);

        // m_parts belongs to the fragment instance and survives a detach/attach, so clearing it
        // here keeps a refresh from listing each project twice.
        m_parts.clear();
        createProject();
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // The adapter is built now but is only attached to the list in displayData, once the fetch
        // has filled m_parts.
        m_adapter = new AssignedWorkAdapter2(getActivity(), R.layout.listitem11,m_parts,this);

        return view;
    }


    private void createProject(){
        final String skill_passed = newString;
        // A new task object is created and executed on every createProject call, since an
        // AsyncTask instance can run only once.
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The progress bar is looked up in this fragment's inflated view and hidden whether or not
        // the request succeeded.
        progressBar.setVisibility(View.GONE);
                displayData();
            }

            @Override
            protected String doInBackground(Void... params) {


                //creating request handler object

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //createing request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("hirer_id", String.valueOf(hirer_id));
                params1.put("status", "Completed");

                int connectionPriority = 1;

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/completed_projects_hirer", params1, connectionPriority);

                    JSONObject responseObj = null;

                    // The reply is expected as {"response":{"status":..., "data":[...]}}; a
                    // missing key or a wrong type throws and ends in the catch below.
                    responseObj = (JSONObject) obj.get("response");

                    JSONArray dataArray = (JSONArray) responseObj.get("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject explrObject = (JSONObject) dataArray.get(i);
                        AssignedWorkClass awc = new AssignedWorkClass();
                        awc.slNo = i + 1;
                        awc.hirer_id = explrObject.getInt("hirer_id");
                        awc.bid_proposal = explrObject.getString("bid_proposal");
                        awc.project_name = explrObject.getString("subject_line");
                        awc.bid_id = explrObject.getString("bid_id");
                        awc.assignee_name = explrObject.getString("user_name");
                        awc.assigned_date = explrObject.getString("assigned_date");
                        awc.hirer_id = explrObject.getInt("hirer_id");
                        awc.bidding_price = explrObject.getString("bidding_price");
                        awc.description = explrObject.getString("description");
                        awc.tax_amt = explrObject.getString("tax_amt");
                        awc.tax_percent = explrObject.getString("tax_percent");
                        awc.sub_total = explrObject.getString("sub_total");
                        // Inserting at index 0 reverses the server order: rows A, B, C (slNo 1, 2,
                        // 3) end up listed C, B, A, showing 3, 2, 1 from the top.
                        m_parts.add(0,awc);
                    }

                    // onPostExecute ignores this status and displays m_parts either way.
                    return responseObj.getString("status");


                } catch (JSONException e) {

                    e.printStackTrace();

                }

                // Null is returned after a parse failure, and any rows added before the failure
                // stay in m_parts and are still shown.
                return null;
            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    @Override
    public void onDestroyView() {
        // The shared field is cleared only while it still holds this fragment's context, so a
        // context set later by another instance is kept.
        if (mContext == getContext()) {
            mContext = null;
        }
        super.onDestroyView();
    }

    private void displayData(){
        //set Adapater;
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    /**
     * Redraws the list, then detaches and reattaches whichever fragment sits in content_frame, so
     * its view is destroyed and onCreateView runs again with a fresh fetch.
     */
    public void refresh(){
        CompletedWork attach = new CompletedWork();
        //debug
        Log.i("Jordan, Refresh Called", "Refresh");
        FragmentActivity act = getActivity();
        // getActivity returns null once the fragment is detached, so the transaction is only built
        // while it is attached.
        if (isAdded()  && act!= null) {
            Fragment frg = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            m_adapter.notifyDataSetChanged();
            listView.invalidateViews();
            ft.detach(frg);
            ft.attach(frg);
            ft.commit();
        };
    }
    /**
     * Static, so it is shared by every instance and holds only the most recently set context.
     */
    private static Context mContext;
    public static Context getCurrentActivityContext(){
        return mContext;
    }
    public static void setCurrentACtivityContext(Context context){
        mContext = context;
    }
}
