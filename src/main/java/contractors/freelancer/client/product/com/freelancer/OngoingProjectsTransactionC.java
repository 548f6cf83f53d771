/*
 * Loads the logged-in user's work into a list and lets a row button mark a project as completed.
 * onCreateView takes the user id from SessionManager and starts the CreateProject task, then
 * builds the adapter over m_parts. The task posts to the today_projects service and parses the
 * reply off the main thread, then swaps the rows into m_parts on the main thread, where
 * displayData attaches the adapter. onMyClickListener posts a completion update, and on a non-null
 * reply it reloads the list through createProject and moves the pager to page 1. The payment
 * callback swaps FinancialDashBoard into the activity's content frame.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists projects whose contractor_status is "Accepted" and whose assignee is the logged-in user.
 * Tapping a row opens CalendarTool1 with the row object, and the row buttons call back through
 * MyCustomClickListener80.
 */
public class OngoingProjectsTransactionC extends Fragment implements  MyCustomClickListener80{
    private SessionManager sm;
    ArrayList<LoginDBClass> lac;
    private Runnable viewParts;
    Button button;
    private OngoingProjectTransactionAdapter m_adapter;
    ListView listView;
    View view;
    ImageView seller_log, hirer_log;
    /**
     * Backing list handed to m_adapter; it is cleared and refilled in place, never reassigned, so
     * the adapter always sees the same list object.
     */
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList<AssignedWorkClass>();

    ViewPager viewPager;
    RequestHandler requestHandler;
    SharedPreferences sharedPref;
    /**
     * Both end up holding the logged-in user's id once onCreateView runs; assignee_id is the one
     * the load request sends.
     */
    int cont_id,assignee_id;
    String newString;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer13, container, false);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // With several session entries the last id wins; with none, cont_id keeps its default 0
        // and the request goes out with assignee_id 0. A non-numeric id makes parseInt throw
        // NumberFormatException.
        for(LoginDBClass lac1:lac){
            cont_id =  Integer.parseInt(lac1.getUser_id());//accessing user Id
        }
        assignee_id = cont_id;
        // newString stays null when the host activity was started without extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");//retrieving skill
        }
        // The pager belongs to the host activity's layout, not this fragment's view, so it is
        // looked up through getActivity().
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);
        sharedPref = getSharedpreferences3();
        createProject();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // putExtra with this object compiles only because AssignedWorkClass is
                // Serializable or Parcelable, so that type must stay storable in an Intent.
                AssignedWorkClass o = (AssignedWorkClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CalendarTool1.class);
                intent.putExtra("projectObj", o);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // The load task was started above, but its onPostExecute is queued on the main thread and
        // cannot run before onCreateView returns, so m_adapter is assigned before displayData uses
        // it.
        m_adapter = new OngoingProjectTransactionAdapter(getActivity(), R.layout.listitem10, m_parts, this);
        return view;

    }

    /**
     * The RequestHandler kept here, built on the attaching activity, is the one the completion
     * task in onMyClickListener uses; the load task builds its own on the application context.
     */
    @Override
    public void onAttach(Activity a)  {
        super.onAttach(a);
        requestHandler = new RequestHandler(a);
    }

    /**
     * Each call starts a fresh CreateProject task. Rows go into the task's own parsed list off the
     * main thread and reach m_parts only in onPostExecute, so the adapter's list is changed only
     * on the main thread.
     */
    private void createProject() {
        final String fSkill= newString;


        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            private final ArrayList<AssignedWorkClass> parsed = new ArrayList<AssignedWorkClass>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress bar is looked up in this fragment's view and hidden whether the
                // load succeeded or not.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                // A null status means the request or its parsing failed; the toast is shown, but
                // parsed is still copied in, so a failure before the first row empties the list.
                if (s == null) {
                    Toast.makeText(view.getContext(), "Could not load projects", Toast.LENGTH_SHORT).show();
                }
                m_parts.clear();
                m_parts.addAll(parsed);
                displayData();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays null unless the whole response parses, including its status string; that
                // null is what onPostExecute checks.
                String status1 = null;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                int assignee_id= OngoingProjectsTransactionC.this.assignee_id;
                HashMap<String, String> params = new HashMap<>();
                String str = "Accepted";
                params.put("contractor_status", str);
                // Example: a user with id 42 sends contractor_status=Accepted and assignee_id=42.
                params.put("assignee_id", String.valueOf(assignee_id));

                try {


                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/today_projects", params, 1);
                    // A missing "response" or "data" key, or any missing field in a row, throws
                    // JSONException. The exception is caught below, so the task returns null and
                    // rows parsed before the failure are still shown.
                    JSONObject res = (JSONObject) obj.get("response");
                    JSONArray projects = (JSONArray) res.get("data");

                    for (int i = 0; i < projects.length(); i++) {


                        JSONObject project = (JSONObject) projects.get(i);

                        AssignedWorkClass assignedWorkClass = new AssignedWorkClass();

                        // slNo is 1-based in server order: the first array element gets 1.
                        assignedWorkClass.slNo = i + 1;

                        assignedWorkClass.hirer_id = project.getInt("hirer_id");
                        assignedWorkClass.assignee_id = project.getInt("assignee_id");
                        assignedWorkClass.project_id = project.getString("project_id");
                        assignedWorkClass.project_name = project.getString("subject_line");
                        assignedWorkClass.bid_id = project.getString("bid_id");
                        assignedWorkClass.description = project.getString("description");
                        assignedWorkClass.client_location = project.getString("location");
                        assignedWorkClass.assigned_date = project.getString("assigned_date");
                        assignedWorkClass.bidding_price = project.getString("bidding_price");

                        // Inserting at index 0 reverses the server order, so slNo counts down on
                        // screen: three projects show as 3, 2, 1. onPostExecute replaces m_parts
                        // with these rows on the main thread.
                        parsed.add(0, assignedWorkClass);
                    }

                    // The status is read after the loop, so a reply whose rows all parse but which
                    // has no status string still returns null.
                    String status = res.getString("status");

                    status1 = status;


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return status1;

            }
        }

        CreateProject ce = new CreateProject();
        ce.execute();
    }



    /**
     * The first call is what attaches the adapter to the list view; later calls notify it of
     * m_parts' new contents and set the same adapter again.
     */
    private void displayData() {

        m_adapter.notifyDataSetChanged(); // this mehtod is used to notify the lisview about the change in data
        // below line is used to get the setting to the list view.
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    /**
     * Receives an int from the adapter's button callback and posts it as project_id with status
     * Completed to the update service.
     */
    public void onMyClickListener(final int position) {

        Log.i("Alex, fpublish Id","publish" + position);

        class PublishOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This progress bar is looked up in the host activity's view hierarchy, not
                // through this fragment's view as the load task does.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Any parsed reply counts as success here, because status1 takes the message
                // whatever the status code; only an exception leaves it null.
                if (s == null) {
                    Toast.makeText(view.getContext(), "Could not complete the project", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success a new CreateProject task reloads the list and the pager moves to its
                // second page (index 1); the notify and displayData calls after it act on the
                // current rows, before that reload finishes.
                createProject();
                viewPager.setCurrentItem(1);
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String status1 = null;
                HashMap<String, String> params = new HashMap<>();

                params.put("project_id", String.valueOf(position));
                String str = "Completed";
                params.put("status", str);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/update", params, 1);
                    JSONObject response1 = (JSONObject) obj.get("response");
                    int status = response1.getInt("status");
                    String message = response1.getString("message");
                    Log.i("Alex, web response", obj.toString());

                    status1 = message;
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                return status1;
            }

        }


        PublishOnButtonClick ce = new PublishOnButtonClick();
        ce.execute();


        // This runs straight after execute(), before the update response arrives. onPostExecute
        // refreshes the list again once it does.
        m_adapter.notifyDataSetChanged();


    }
    /**
     * Opens the private preferences file named by the project_id string resource; OngoingWork
     * stores the selected project id in a file with the same name.
     */
    private SharedPreferences getSharedpreferences3() {


        SharedPreferences pref =
                getActivity().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);

        return pref;

    }

    /**
     * Only pid is forwarded, as a string argument named project_id; the replace happens when the
     * committed transaction runs on the main thread.
     */
    @Override
    public void onPaymentSetupButtonClickOpenProduct(int pid, int assignee_id, String project_name, String assignee_name, String contractor_status, String assignee_date) {
        Fragment fragment = new FinancialDashBoard();
        // create a FragmentManager
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", String.valueOf(pid));
        // set Fragmentclass Arguments
        fragment.setArguments(bundle);
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit(); // save the changes
    }
}
