/*
 * Shows the hirer's ongoing projects and routes each row's buttons to signing, payment and
 * completion screens. onCreateView takes the logged-in user as hirer_id and starts CreateProject,
 * which posts status Ongoing to the ongoing_projects service and rebuilds m_parts. displayData
 * then wraps m_parts in a new AssignedWorkAdapter that calls back into this fragment through its
 * listener interfaces. Marking a project complete goes through a confirmation dialog, an update
 * that sets status and contractor_status to Completed, a success dialog that offers rating, and a
 * detach and attach of this fragment that reloads the list. The shared dialog field is replaced by
 * each task and cancelled by displayData and by the completion task.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.ProgressDialog;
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
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OngoingWork extends Fragment implements MyCustomClickListener8,MyCustomClickListener12,MyCustomClickListener15 {
    private SessionManager sm;
    ArrayList<LoginDBClass> lac;
    private Runnable viewParts;
    Button button;
    private AssignedWorkAdapter m_adapter;
    ListView listView;
    View view;
    ImageView seller_log, hirer_log,contractor_log;
    /**
     * Filled by the load task and wrapped by a new adapter on each displayData call.
     */
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList<AssignedWorkClass>();
    ViewPager viewPager;
    int cont_id;
    ProgressDialog dialog;
    /**
     * Copied from cont_id, so it is the logged-in user's id; the load request filters on it.
     */
    int hirer_id;
    String newString;
    SharedPreferences sharedPref;


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer8, container, false);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // With several session entries the last id wins; with none the id stays 0.
        for(LoginDBClass lac1:lac){
            cont_id =  Integer.parseInt(lac1.getUser_id());//accessing hirer Id
        }
        hirer_id = cont_id;
        sharedPref = getSharedpreferences3();
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");//retrieving skill
        }
        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);
        // The task's rows reach the screen only through displayData, called from its onPostExecute
        // on the main thread.
        createProject();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                AssignedWorkClass o = (AssignedWorkClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CalendarTool1.class);
                intent.putExtra("projectObj", o);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        return view;

    }
    private void createProject() {
        // Each call replaces the dialog field with a new ProgressDialog; displayData cancels
        // whichever dialog the field holds when it runs.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Working On it! Please wait!");
        dialog.setCanceledOnTouchOutside(false);
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);

                displayData();



            }

            @Override
            protected String doInBackground(Void... voids) {
                // m_parts is emptied and refilled here, with each row inserted at index 0, so
                // three server rows show with slNo 3, 2, 1. On a parse failure the rows read so
                // far stay in the list.
                if (m_parts.size()>0) {
                    m_parts.clear();
                }
                String status1 = null;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                String str = "Ongoing";
                params.put("status", str);
                // Example: hirer 7 sends status=Ongoing and hirer_id=7.
                params.put("hirer_id", String.valueOf(hirer_id));

                try {

                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/ongoing_projects", params, 1);
                    JSONObject res = (JSONObject) obj.get("response");
                    JSONArray projects = (JSONArray) res.get("data");

                    for (int i = 0; i < projects.length(); i++) {


                        JSONObject project = (JSONObject) projects.get(i);

                        AssignedWorkClass assignedWorkClass = new AssignedWorkClass();

                        assignedWorkClass.slNo = i + 1;

                        assignedWorkClass.hirer_id = project.getInt("hirer_id");
                        assignedWorkClass.assignee_id = project.getInt("assignee_id");
                        assignedWorkClass.project_id = project.getString("project_id");
                        assignedWorkClass.project_name = project.getString("subject_line");
                        assignedWorkClass.bid_id = project.getString("bid_id");
                        assignedWorkClass.assignee_name = project.getString("user_name");
                        assignedWorkClass.assigned_date = project.getString("assigned_date");
                        assignedWorkClass.description = project.getString("description");
                        assignedWorkClass.client_location = project.getString("location");
                        assignedWorkClass.contractor_status = project.getString("contractor_status");
                        assignedWorkClass.status = project.getString("status");

                        assignedWorkClass.user_url = project.getString("url_user");

                        // getDouble also accepts a numeric string; a missing or non-numeric due
                        // throws JSONException, which ends the loop at this row.
                        assignedWorkClass.due = project.getDouble("due");
                        assignedWorkClass.pur_status = project.getString("pur_status");

                        m_parts.add(0, assignedWorkClass);

                    }

                    // status1 is set only after every row and the status string parse;
                    // onPostExecute here ignores it and displays whatever m_parts holds.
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



    private void displayData() {

        // The task can finish after the fragment is detached, when getActivity() returns null; the
        // adapter needs the activity as its context, so the refresh and the dialog cancel are
        // skipped then.
        if (getActivity()!=null) {
            // A new adapter is built on every call, with this fragment passed as the last three
            // arguments, which works because it implements all three listener interfaces.
            m_adapter = new AssignedWorkAdapter(getActivity(), R.layout.listitem10, m_parts, this, this,this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
            dialog.cancel();

        }
    }


    /**
     * Nothing is sent until the user confirms. The negative button only dismisses, and
     * setCancelable(false) stops a back press from closing the dialog without a choice.
     */
    @Override
    public void onMyClickListener(final int pid, final int cont_id,final int hirer_id ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Is it Completed? Are You sure to Mark it? ");
                builder.setCancelable(false);
                builder.setPositiveButton("Mark Complete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show_warning_before_completion(pid,cont_id,hirer_id);
                    }
                });
                builder.setNegativeButton("Oops! Go Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
    }


    /**
     * The project id travels through shared preferences, not the intent. If a positive id is
     * already stored, the whole file is cleared first, then pid is written and committed
     * synchronously before the activity starts. Example: with 12 stored, tapping project 15 clears
     * the file and stores 15.
     */
    @Override
    public void onAgreementSign(int pid, int user_id,int assignee_id) {
        Intent intent = new Intent(getActivity(), AgreementToBePurchased.class);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (sharedPref.getInt(getString(R.string.project_id), 0) > 0) {
            editor.clear();
        }
        editor.putInt(getString(R.string.project_id), pid);
        editor.commit();
        intent.putExtra("user_id", user_id);
        startActivity(intent);

    }

    /**
     * Started for a result with request code 321, which onActivityResult matches to reload the
     * list after a successful purchase.
     */
    @Override
    public void onPurchaseClick(int pid, int user_id,int assignee_id) {
        Intent intent = new Intent(getActivity(), PayForContract.class);
        intent.putExtra("project_id", pid);
        intent.putExtra("hirer_id",assignee_id);
        intent.putExtra("assignee_id",user_id);//assignee_id
        startActivityForResult(intent, 321);

    }

    @Override
    public void onAwardButtonClickOpenProduct(int pid, int assignee_id) {
        Intent intent = new Intent(getActivity(), PayPalEdit.class);
        intent.putExtra("project_id", pid);
        intent.putExtra("user_id",assignee_id);//assignee_id
        startActivity(intent);

    }

    /**
     * user_id is the fragment's cont_id, the logged-in user, not a parameter; the other extras
     * come straight from the row callback.
     */
    @Override
    public void onPaymentSetupButtonClickOpenProduct(int pid, int assignee_id, String project_name, String assignee_name, String contractor_status, String assignee_date) {

        Intent intent = new Intent(getActivity(), PayMentType.class);
        intent.putExtra("project_id", pid);
        intent.putExtra("user_id", cont_id);//hirer_id
        intent.putExtra("assignee_id",assignee_id);//assignee_id
        intent.putExtra("project_name",project_name);//ProjectName
        intent.putExtra("assignee_name",assignee_name);
        intent.putExtra("contractor_status",contractor_status);
        intent.putExtra("assignee_date",assignee_date);
        startActivity(intent);


    }

    /**
     * Only shows a toast asking for milestones to be paid; no screen is opened.
     */
    @Override
    public void onPaymentSetupButtonClickOpenProductWhenDue() {

        Toast.makeText(getContext(),"Please Pay Milestones First!",Toast.LENGTH_SHORT).show();

    }


    /**
     * Opens the same CalendarTool1 screen as a row tap, with the given object as projectObj.
     */
    @Override
    public void onViewButtonClickOpenProduct(AssignedWorkClass o) {

        Intent intent = new Intent(getActivity(), CalendarTool1.class);
        intent.putExtra("projectObj", o);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private SharedPreferences getSharedpreferences3() {


        SharedPreferences pref =
                getActivity().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);

        return pref;

    }
    /**
     * Runs the completion request for pid; cont_id and hirer_id are captured only for the rating
     * screen opened after success.
     */
    private void show_warning_before_completion(int pid, int cont_id,int hirer_id) {
        class PublishOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A new ProgressDialog replaces the field here; it and the activity's progress bar
                // are both cleared at the start of onPostExecute, before the detached check.
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage("Working On it! Please wait!");
                dialog.setCanceledOnTouchOutside(false);
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                dialog.cancel();
                if (getActivity() == null) {
                    return;
                }
                // s is null when the request failed or the server refused the completion.
                if (s == null) {
                    Toast.makeText(getActivity(), "Could not complete the project", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage("Congrats! Work Successfully Completed!");
                builder1.setCancelable(false);
                builder1.setPositiveButton("Rate Contractor!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), Rating.class);
                        intent.putExtra("project_id", pid);
                        // The rating screen gets cont_id as assignee_id, the value the row passed
                        // to onMyClickListener.
                        intent.putExtra("assignee_id",cont_id);
                        intent.putExtra("hirer_id",hirer_id);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                        dialog.cancel();
                    }
                });
                builder1.create().show();
                // Detaching and reattaching destroys and recreates this fragment's view, so
                // onCreateView runs again and starts a fresh load; the notify and displayData
                // calls after it work on the current rows first.
                getFragmentManager().beginTransaction().detach(OngoingWork.this).attach(OngoingWork.this).commit();
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();
                displayData();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String status1 = null;
                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> params = new HashMap<>();

                params.put("project_id", String.valueOf(pid));
                String str = "Completed";
                params.put("status", str);
                // Both status and contractor_status are set to Completed in the same update
                // request.
                params.put("contractor_status",str);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/update", params, 1);
                    JSONObject response1 = (JSONObject) obj.get("response");
                    int status = response1.getInt("status");
                    String message = response1.getString("message");
                    Log.i("Alex, web response", obj.toString());

                    // Example: a reply with status 500 and a message still returns null, since the
                    // message is kept only for 200.
                    if (status == 200) {
                        status1 = message;
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                return status1;
            }
        }


        PublishOnButtonClick ce = new PublishOnButtonClick();
        ce.execute();
    }

    /**
     * Only request 321 with RESULT_OK triggers the detach and attach reload; any exception on the
     * way, such as from a null data intent, is shown as a toast with the exception text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
                data.getStringExtra("key");


                getFragmentManager().beginTransaction().detach(this).attach(this).commit();


            }
        }
        catch(Exception e)
        {
            Toast.makeText(getActivity(), e.toString(),Toast.LENGTH_SHORT).show();
        }

    }
}
