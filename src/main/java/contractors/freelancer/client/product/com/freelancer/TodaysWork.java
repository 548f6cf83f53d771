/*
 * Shows the signed-in contractor's accepted projects in a list and lets the user act on them.
 * onCreateView reads the user id from SessionManager and starts an AsyncTask. That task posts the
 * id with status "Accepted" to the server and fills m_parts from the JSON reply, and onPostExecute
 * binds the adapter to the list. The adapter calls back into this fragment through
 * MyCustomClickListener12: onAgreementSign stores the project id in shared preferences and opens
 * the agreement screen, while onMyClickListener(int) marks a project "Completed" on the server.
 * Tapping a row opens CalendarTool with that row's object.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodaysWork extends Fragment implements MyCustomClickListener12 {

    View view;
    ListView listView;
    ViewPager viewPager;
    Button button;

    ImageView hirer_log;

    String newString;

    ImageView seller_log;
    /**
     * Wraps m_parts, the same list object the fetch task adds to, so a notify after the fetch
     * shows the new rows.
     */
    private TodaysWorkAdapter m_adapter;
    ArrayList<LoginDBClass> lac;
    RequestHandler requestHandler;

    /**
     * Holds the user id of the last entry returned by SessionManager, and stays 0 when that list
     * is empty.
     */
    int cont_id;
    /**
     * Copy of cont_id that the fetch task reads and sends as the assignee_id request parameter.
     */
    int assignee_id;

    private Runnable viewParts;
    private ArrayList<TodaysWorkClass> m_parts = new ArrayList<>();

    private SessionManager sm;
    SharedPreferences sharedPref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer13, container, false);

        sm = new SessionManager(getActivity());
        lac = sm.getUserId();

        // When several login rows exist, each one overwrites cont_id, so the last one wins;
        // Integer.parseInt throws NumberFormatException if the stored id is not a decimal number.
        for (LoginDBClass l : lac) {

            cont_id = Integer.parseInt(l.getUser_id());    //user_id
        }
        assignee_id=cont_id;

        // newString becomes the "skill_passed" extra of the hosting activity's intent, or null
        // when that intent carries no extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        // The pager belongs to the hosting activity, not to this fragment's layout, so it is
        // looked up through getActivity().
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);

        listView = (ListView) view.findViewById(R.id.listview112);

        sharedPref = getSharedpreferences3();

        // Cleared before each fetch so that recreating the view on the same fragment instance does
        // not append a second copy of the rows.
        m_parts.clear();

        // The task's onPostExecute uses m_adapter, which is only assigned further down. This works
        // because onPostExecute runs on the main thread, and the main thread cannot reach it until
        // onCreateView has returned.
        createProject();

        //starting a background thread with the viewParts runnable
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked item is a TodaysWorkClass, which is Serializable; that is what lets
                // it travel as the "projectObj" extra.
                TodaysWorkClass o = (TodaysWorkClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CalendarTool.class);
                intent.putExtra("projectObj", o);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        m_adapter = new TodaysWorkAdapter(getActivity(), R.layout.listitem16, m_parts, this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Gives onMyClickListener's task a RequestHandler built on the activity; the fetch task
        // builds its own from the application context instead.
        requestHandler = new RequestHandler(activity);
    }

    //loads today's accepted projects into the listview
    private void createProject() {


        class PostOnButtonClick extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                int assignee_id = TodaysWork.this.assignee_id;

                // The request body holds contractor_status, fixed to "Accepted", plus the user id
                // as assignee_id.
                HashMap<String, String> hashMap_js = new HashMap<>();
                hashMap_js.put("contractor_status", "Accepted");
                hashMap_js.put("assignee_id", String.valueOf(assignee_id));

                try {
                    //Returning the response of the request from requestHandler
                    JSONObject responseLogin = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/today_projects", hashMap_js, 1);
                    // Expects a reply shaped like response → {status, data: [...]}. A missing key
                    // or a wrong type at any step throws JSONException, which stops parsing early,
                    // keeps the rows already added and makes the task return null.
                    JSONObject jsObj_login = (JSONObject) responseLogin.get("response");


                    JSONArray jsArray_login = (JSONArray) jsObj_login.get("data");

                    int jobCount = jsArray_login.length();

                    // Each element becomes one TodaysWorkClass inserted at the front of m_parts,
                    // so the list ends up in reverse server order: with three elements the rows
                    // read slNo 3, 2, 1 from top to bottom.
                    for (int i = 0; i < jobCount; i++) {

                        JSONObject json_data = (JSONObject) jsArray_login.get(i);    //get iterator objects as JSONObject element.
                        //getting an array of data from Json request list.

                        TodaysWorkClass p = new TodaysWorkClass();
                        // slNo is the 1-based position of the element in the server's array.
                        p.setSlNo(i + 1);
                        p.setHirer_id(json_data.getInt("hirer_id"));
                        p.setAssignee_id(json_data.getInt("assignee_id"));
                        p.setProject_id(json_data.getString("project_id"));
                        p.setProject_name(json_data.getString("subject_line"));
                        p.setBid_id(json_data.getString("bid_id"));
                        p.setDescription(json_data.getString("description"));
                        p.setClient_location(json_data.getString("location"));
                        p.setClient_name(json_data.getString("user_name"));
                        p.setAssigned_date(json_data.getString("assigned_date"));
                        p.setBidding_price(json_data.getString("bidding_price"));
                        p.setContractor_url(json_data.getString("url_contractor"));


                        //adding the object to m_parts list object
                        m_parts.add(0, p);


                    }

                    // onPostExecute does not look at this status; it runs displayData whether the
                    // fetch succeeded or returned null.
                    return jsObj_login.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The spinner in this fragment's view is hidden on every outcome, including a
                // failed request.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);

                displayData();

            }
        } PostOnButtonClick pb = new PostOnButtonClick();
        pb.execute();

    }


    //refreshes the list and logs the call
    private void displayData() {

        // setAdapter rebinds the list from the adapter, so the rows reflect the current m_parts
        // even on the first call, when no adapter was attached yet.
        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Adapter callback with a project id. It posts that id with status "Completed" to the update
     * endpoint and returns the server's message text. The task runs in the background, so the
     * pager switch and notify below happen before the reply arrives.
     */
    public void onMyClickListener(int fpublish) {

        Log.i("Devan, fpublish Id", "publish"+fpublish);

        final int project_id = fpublish;

        class PublishOnButtonClick extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This progress bar is looked up in the activity's view tree, unlike the fetch
                // task, which uses this fragment's own view.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Void... voids) {

                HashMap<String, String> hashMap_publish = new HashMap<>();
                hashMap_publish.put("project_id", String.valueOf(project_id));
                hashMap_publish.put("status", "Completed");

                try {

                    JSONObject responsePublish = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/update", hashMap_publish,1);
                    JSONObject jsObj_publish = (JSONObject) responsePublish.get("response");
                    int myLoginStatus = jsObj_publish.getInt("status");
                    String regex = jsObj_publish.getString("message");

                    Log.i("Devan, web response", responsePublish.toString());

                    // Only the message string is returned; onPostExecute ignores it and just hides
                    // the spinner and redraws.
                    return regex;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);

                // This task does not change m_parts, so the redraw shows the same rows as before.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();

                displayData();

            }
        } PublishOnButtonClick pb = new PublishOnButtonClick();
        pb.execute();
        // Moves the host pager to its second page (index 1) right after starting the task, without
        // waiting for the result.
        viewPager.setCurrentItem(1);
        m_adapter.notifyDataSetChanged();

    }

    /**
     * Left empty, so this screen does nothing for this callback.
     */
    @Override
    public void onMyClickListener(int id, int hirer2, int assignee2) {

    }

    /**
     * Saves project2 under the project_id key so AgreementToBePurchasedC can read it, then opens
     * that screen with assignee2 as the "user_id" extra; hirer2 is not used.
     */
    @Override
    public void onAgreementSign(int project2, int assignee2, int hirer2) {
        Intent intent =  new Intent(getActivity(),AgreementToBePurchasedC.class);

        SharedPreferences.Editor editor = sharedPref.edit();

        // If an earlier project id above 0 is stored, clear() wipes every entry in this
        // preferences file. The editor applies a clear before its puts on commit, so the new id
        // still survives.
        if( sharedPref.getInt(getString(R.string.project_id), 0) > 0) {
            editor.clear();
        }
        editor.putInt(getString(R.string.project_id), project2); // value to store
        // commit() writes synchronously, so the value is stored before the next activity starts.
        editor.commit();

        intent.putExtra("user_id", assignee2);//passing the assignee Id to the agreement viewer class

        startActivity(intent);
    }

    @Override
    public void onPurchaseClick(int project2, int assignee2, int hirer2) {

    }

    /**
     * The preferences file name and the key stored in it are both the project_id string resource,
     * and MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences getSharedpreferences3() {
        return getActivity().getSharedPreferences(
                getString(R.string.project_id),
                Context.MODE_PRIVATE);
    }
}
