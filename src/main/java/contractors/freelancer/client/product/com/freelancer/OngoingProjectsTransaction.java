/*
 * Lists the logged-in user's ongoing projects as hirer and routes the actions on each row.
 * onCreateView takes the last session user id as hirer_id and starts createProject, which posts
 * status Ongoing with that id and parses the data array into AssignedWorkClass rows on a worker
 * thread. On the main thread it replaces m_parts and rebuilds the adapter, with this fragment as
 * the button listener. Tapping a row opens CalendarTool1, and a row's button swaps content_frame
 * to FinancialDashBoard for that project. onMyClickListener posts a Completed status and, on a 200
 * reply, offers a rating screen and reattaches the fragment so the list reloads.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OngoingProjectsTransaction extends Fragment implements MyCustomClickListener80{

    View view;

    SharedPreferences sharedPref;
    Button button;

    /**
     * After onCreateView both hold the same session user id; hirer_id is the one sent to
     * ongoing_projects.
     */
    int hirer_id;
    int cont_id;

    String newString;

    private ArrayList<AssignedWorkClass> m_parts;

    private OngoingProjectTransactionAdapter m_adapter;
    private Runnable viewParts;
    ListView listView;

    ViewPager viewPager;

    private SessionManager sessionManager;

    ArrayList<LoginDBClass> loginList;


    ImageView hirer_log;
    ImageView contractor_log;
    ImageView seller_log;

    public OngoingProjectsTransaction() {

        m_parts = new ArrayList<>();

        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer8, container, false);


        sessionManager = new SessionManager(getActivity());

        loginList = sessionManager.getUserId();
        for (LoginDBClass ldbc : loginList) {
            // parseInt throws NumberFormatException for a non-numeric id; with an empty session
            // list cont_id keeps its previous value, which is 0 on a fresh instance.
            cont_id = Integer.parseInt(ldbc.getUser_id());

        }
        hirer_id = cont_id;

        sharedPref = getSharedpreferences3();

        // Reads skill_passed from the host activity's intent, not from fragment arguments;
        // newString is null when that intent has no extras.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }


        viewPager = getActivity().findViewById(R.id.pager);
        listView = view.findViewById(R.id.listview112);

        // Starts the fetch; until its onPostExecute runs, this view's list has no adapter.
        createProject();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // The row object itself goes into the intent, so CalendarTool1 receives the whole
                // AssignedWorkClass.
                AssignedWorkClass s = (AssignedWorkClass) l.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), CalendarTool1.class);
                i.putExtra("projectObj", s);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return view;

    }

    private void createProject() {
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Filled on the worker thread and copied into m_parts only in onPostExecute, so the
             * adapter's list changes only on the main thread.
             */
            private final ArrayList<AssignedWorkClass> parsed = new ArrayList<>();

            @Override
            protected String doInBackground(Void... p) {
                // Request Handler
                RequestHandler request_handler = new RequestHandler(AppController.getAppContext());

                // Parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("status", "Ongoing");
                params.put("hirer_id", String.valueOf(hirer_id));

                // POST request
                try {
                    JSONObject j = request_handler .sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/ongoing_projects",params, 1); JSONObject object = (JSONObject) j.get("response");
                    JSONArray ja = (JSONArray) object.get("data");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jb = (JSONObject) ja.get(i);
                        AssignedWorkClass parts = new AssignedWorkClass();

                        // slNo follows server order, but each row is inserted at index 0, so with
                        // server rows A, B, C the list shows C (3), B (2), A (1).
                        parts.slNo = i + 1;
                        parts.hirer_id = jb.getInt("hirer_id");
                        parts.assignee_id = jb.getInt("assignee_id");
                        parts.project_id = jb.getString("project_id");
                        parts.project_name = jb.getString("subject_line");
                        parts.bid_id = jb.getString("bid_id");
                        parts.assignee_name = jb.getString("user_name");
                        parts.assigned_date = jb.getString("assigned_date");
                        parts.description = jb.getString("description");
                        parts.client_location = jb.getString("location");
                        parts.contractor_status = jb.getString("contractor_status");
                        parts.status = jb.getString("status");
                        parts.bidding_price = jb.getString("bidding_price");
                        parsed.add(0, parts);
                    }
                    String status = object.getString("status");
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String status) {
                super.onPostExecute(status);
                progressBar.setVisibility(View.GONE);
                // m_parts is replaced even when status is null, so after a parse failure it holds
                // only the rows parsed before it, possibly none.
                m_parts.clear();
                m_parts.addAll(parsed);
                displayData();

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();
    }


    /**
     * Does nothing once the fragment has no activity; otherwise it builds a new adapter over
     * m_parts with this fragment as the click listener.
     */
    private void displayData() {
        if (getActivity() != null) {

            m_adapter = new OngoingProjectTransactionAdapter(getActivity(), R.layout.listitem10, m_parts, this);
            m_adapter.notifyDataSetChanged();

            listView.setAdapter(m_adapter);

            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");

        }

    }

    /**
     * Marks project_id Completed in both status and contractor_status; assignee_id and hirer_id
     * are not sent and are only forwarded to Rating, and hirer_id shadows the field.
     */
    public void onMyClickListener(final int project_id, final int assignee_id, final int hirer_id) {
        class PublishOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                // Request Handler
                RequestHandler request_handler = new RequestHandler(getActivity());

                // Parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("status", "Completed");
                params.put("contractor_status", "Completed");

                // POST request
                try {
                    JSONObject j = request_handler .sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/update",params, 1); JSONObject object = (JSONObject) j.get("response");
                    int status = object.getInt("status");
                    String message = object.getString("message");
                    Log.i("Alex, web response", j.toString());
                    // Any status other than 200, a JSON error or a null on the way yields null,
                    // which onPostExecute reports with a toast.
                    return status == 200 ? message : null;
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


                // Looks up the bar in the activity's view hierarchy, not in this fragment's view
                // as createProject does, so it needs the fragment attached when the task starts.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                // The bar is hidden before the activity check, so it is cleared even if the
                // fragment has since detached.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                if (message == null) {
                    Toast.makeText(getActivity(), "Could not complete the project", Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                ad.setMessage("Congrats! Work Successfully Completed!");
                // Not cancelable and with only a positive button, so the dialog closes only
                // through Rate Contractor!
                ad.setCancelable(false);

                ad.setPositiveButton("Rate Contractor!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent i = new Intent(getActivity(), Rating.class);
                        // All three ids are stored as int extras.
                        i.putExtra("project_id", project_id);
                        i.putExtra("assignee_id", assignee_id);
                        i.putExtra("hirer_id",hirer_id);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = ad.create();

                alertDialog.show();

                // Detaching and reattaching rebuilds the view, so onCreateView runs again and
                // queues a new fetch. That fetch replaces what is in m_parts.
                getFragmentManager().beginTransaction().detach(OngoingProjectsTransaction.this).attach(OngoingProjectsTransaction.this).commit();

                // refresh the adapter
                m_adapter.notifyDataSetChanged();
                //invalidates adapter changes and refreshes them
                listView.invalidateViews();

                // Rebinds m_parts as it stands now, before the fetch queued by the reattach has
                // returned.
                displayData();
            }
        }

        PublishOnButtonClick ur = new PublishOnButtonClick();
        ur.execute();
    }

    /**
     * Called from the adapter's create_milestone button; only project_id is passed on, as a String
     * argument to FinancialDashBoard.
     */
    @Override
    public void onPaymentSetupButtonClickOpenProduct(int project_id, int contractor_id, String status, String progress, String complete_id, String complete_id1) {
        Fragment fragment = new FinancialDashBoard();

        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();

        Bundle extras = new Bundle();
        extras.putString("project_id", String.valueOf(project_id));
        fragment.setArguments(extras);

        // Replaces whatever fragment occupies content_frame; the transaction is not added to the
        // back stack.
        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();

    }



    /**
     * Opens the private preferences file named by the project_id string resource; it goes through
     * getActivity(), so the fragment must be attached.
     */
    private SharedPreferences getSharedpreferences3() {

        return getActivity().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);
    }


}
