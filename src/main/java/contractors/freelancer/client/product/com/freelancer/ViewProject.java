/*
 * A fragment that loads one project, chosen by the "project_id" argument, into a ListView. A
 * background task posts that id, turns each element of the data array into a record and puts it at
 * the front of the shared m_parts list. On the main thread it then binds m_parts to the adapter,
 * which passes edit and file clicks back through the MyCustomClickListener14 methods, each of
 * which opens a new screen for the clicked project id. The user id comes from the saved login
 * session, and the current context is kept in a static field that other code can read while the
 * fragment is attached.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProject extends Fragment implements  MyCustomClickListener14{


    /**
     * Static, so it outlives any one fragment instance; onDetach clears it only when it still
     * points to this fragment's own context.
     */
    private static Context mContext;
    private AllPublishedProjectsActivityAdapter2 m_adapter;
    String newString;
    TextView textSuccess;
    ListView listView;
    Button button;
    View view;
    int project_id;
    int hirer_id;
    int cont_id;
    int bidder_id;


    private Runnable viewParts;

    public ViewProject(){

    }
    private ArrayList<AllPublishedProjectsClass> m_parts = new ArrayList<AllPublishedProjectsClass>();
    public static AllPublishedProjectsActivity newInstance() {
        AllPublishedProjectsActivity fragment = new AllPublishedProjectsActivity();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer23, container, false);
        getActivity().getAssets();
        mContext = getContext();
        setCurrentACtivityContext(mContext);

        Bundle bundle = getArguments();
        if (bundle != null) {

            // Without arguments, project_id stays 0 and 0 is what gets posted to the server.
            project_id = bundle.getInt("project_id", 0);
        }
        SessionManager sessionManager = new SessionManager(getActivity());
        ArrayList<LoginDBClass> hashMap = sessionManager.getUserId();

        // When there are several session rows, the last row's id wins; an empty session leaves
        // cont_id at 0, and a non-numeric id makes parseInt throw.
        for (LoginDBClass tag : hashMap) {
            cont_id = Integer.parseInt(tag.getUser_id());
        }
        hirer_id = cont_id;
        Bundle extras = getActivity().getIntent().getExtras();
        textSuccess = (TextView) view.findViewById(R.id.textSuccess);
        if (extras == null) {
            newString = null;
        } else {
            // The "skill_passed" extra is read from the host activity's intent, not from the
            // fragment's arguments.
            newString = extras.getString("skill_passed");
        }
        listView = (ListView) view.findViewById(R.id.listview112);
        // The task starts before m_adapter is assigned on the next line; this is fine because
        // onPostExecute, which uses the adapter, runs on the main thread only after onCreateView
        // has returned.
        registerUser();
        m_adapter = new AllPublishedProjectsActivityAdapter2(getContext(), R.layout.list_item21, m_parts, this);
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        return view;
    }
    private void registerUser() {
        final String catg = newString;
        // Copied into finals so the inner task class can capture the values as they are now.
        final int project_id1 = project_id;
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id1));
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/get_particular_project", params, 1);
                    JSONObject response = (JSONObject) obj.get("response");

                    JSONArray projectsArray = (JSONArray) response.get("data");
                    {

                        for (int j = 0; j < projectsArray.length(); j++) {

                            JSONObject tagObj = (JSONObject) projectsArray.get(j);
                            AllPublishedProjectsClass allPublishedProjectsClass = new AllPublishedProjectsClass();
                            allPublishedProjectsClass.slNo = j + 1;
                            allPublishedProjectsClass.projectId = tagObj.getInt("id");
                            allPublishedProjectsClass.projectTitle = tagObj.getString("subject_line");
                            allPublishedProjectsClass.budgetRange = tagObj.getString("budget");

                            allPublishedProjectsClass.description = tagObj.getString("description");
                            allPublishedProjectsClass.skills = tagObj.getString("skills");
                            allPublishedProjectsClass.days = tagObj.getString("days");
                            allPublishedProjectsClass.state = tagObj.getString("state");
                            allPublishedProjectsClass.date = tagObj.getString("post_date");
                            allPublishedProjectsClass.bids = "";
                            allPublishedProjectsClass.hirer_id = tagObj.getInt("hirer_id");
                            allPublishedProjectsClass.custom_input = tagObj.getInt("custom_input");
                            allPublishedProjectsClass.custom_input_hour = tagObj.getInt("custom_input_hour");
                            allPublishedProjectsClass.flag_type = tagObj.getInt("flag_type");
                            allPublishedProjectsClass.post_type = tagObj.getString("post_type");
                            // Inserting at index 0 reverses the server's order; elements 0, 1 and
                            // 2 end up in the list as 2, 1, 0.
                            m_parts.add(0, allPublishedProjectsClass);
                        }

                    }
                    // The status string is used only to mark success; null from the catch below
                    // marks a parse failure.
                    return response.getString("status");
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
            protected void onPostExecute(String status) {
                super.onPostExecute(status);
                progressBar.setVisibility(View.GONE);
                if (status == null) {
                    // Clears entries that might have been added before parsing broke, so a
                    // half-filled list is never shown.
                    m_parts.clear();
                    // The fragment may already be detached when the task finishes, and then there
                    // is no activity for the toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load project details", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs whether loading worked or failed, so the list is always bound, and it is
                // empty after a failure.
                displayData();


            }
        }

        CreateProject ul = new CreateProject();
        ul.execute();
    }
    private void displayData() {
        // The adapter holds m_parts itself, so notifying and then setting it on the list shows the
        // latest contents.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    @Override
    public void editOnButtonClick(int i) {
        final String catg = newString;
        Intent i2 = new Intent(getActivity(), ProjectEditing.class);
        i2.putExtra("project_id", i);
        startActivity(i2);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void filesOnButtonClick(int i) {
        Intent i1 = new Intent(getActivity(), AttachedFilesGrid.class);
        i1.putExtra("project_id", i);
        startActivity(i1);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }
    @Override
    public void onMyClickListener1(int a) {

    }
    @Override
    public void onDetach() {
        // Compares by reference so that a context set by some other instance is left in place.
        if (mContext == getContext()) {
            mContext = null;
        }
        super.onDetach();
    }
    public static Context getCurrentActivityContext() {
        return mContext;
    }
    public static void setCurrentACtivityContext(Context mContext) {
        ViewProject.mContext = mContext;
    }
}
