/*
 * Lists the projects posted by the signed-in hirer and opens the editing, files or bid screens for
 * them. onCreateView clears m_parts, takes the hirer id from the session's user records and starts
 * registerUser's AsyncTask. It creates m_adapter over m_parts at once. The task posts the id in
 * the background and prepends one row per returned project, and then displayData, on the UI
 * thread, notifies m_adapter and binds it to the list. Tapping a row opens PostABidActivity with
 * the row object. editOnButtonClick and filesOnButtonClick, from MyCustomClickListener14, open
 * ProjectEditing and AttachedFilesGridForManage with the project id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPublishedProjectsActivity extends Fragment implements MyCustomClickListener14 {

    ListView listView;
    /**
     * cont_id ends as the last session user id; hirer_id copies it and is read when the task
     * object is created.
     */
    int bidder_id,cont_id,hirer_id;
    View view;
    TextView tv1,tv2,tv3,tv4,textSuccess;
    String newString;
    Button button;
    ImageView hirer_log,seller_log,contractor_log,jobs_app;
    private static Context mContext;

    private Runnable viewParts;
    private ArrayList<AllPublishedProjectsClass> m_parts = new ArrayList<AllPublishedProjectsClass>();
    private AllPublishedProjectsActivityAdapter m_adapter;

    public static AllPublishedProjectsActivity newInstance() {

        AllPublishedProjectsActivity allPublishedProjectsActivity = new AllPublishedProjectsActivity();
        return allPublishedProjectsActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater container,
                             @Nullable ViewGroup savedInstanceState,
                             @Nullable Bundle inflater) {

        view = container.inflate(R.layout.posted_project_freelancer1, savedInstanceState, false);

        // Emptied because onCreateView can run again on the same instance, which would otherwise
        // keep old rows and prepend the new ones to them.
        m_parts.clear();

        getActivity().getAssets();

        mContext = getContext();
        AllPublishedProjectsActivity.setCurrentACtivityContext(mContext);

        SessionManager sessionManager = new SessionManager(getActivity());

        ArrayList array_from_online_server = sessionManager.getUserId();

        // Each record overwrites cont_id, so the last one wins; with no records it keeps its prior
        // value, 0 on a new instance, and a non-numeric id throws NumberFormatException.
        Iterator itr = array_from_online_server.iterator();
        while(itr.hasNext()){
            LoginDBClass obj = (LoginDBClass) itr.next();
            cont_id = Integer.parseInt(obj.getUser_id());

        }
        hirer_id = cont_id;

        Bundle extras = getActivity().getIntent().getExtras();
        textSuccess = (TextView)view.findViewById(R.id.textSuccess);
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        listView = (ListView)view.findViewById(R.id.listview112);

        registerUser();
        // Created right after execute(); onPostExecute is delivered on this same UI thread only
        // after onCreateView returns, so m_adapter is set before displayData uses it.
        m_adapter = new AllPublishedProjectsActivityAdapter(getContext(), R.layout.list_item21,m_parts,AllPublishedProjectsActivity.this);
        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //custom array adapter use for click object contains
                AllPublishedProjectsClass str = (AllPublishedProjectsClass) parent.getItemAtPosition(position);

                // The tapped row goes as the projectObj extra, and UserSession copies session data
                // from this activity's intent into the new one.
                Intent intent = new Intent(getActivity(), PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(),intent);
                intent.putExtra("projectObj",str);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return  view;
    }

    private void registerUser() {
        final String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * A field initializer runs at new RegisterUser(), so the id is fixed at the moment
             * registerUser is called.
             */
            int hirer_id1 = hirer_id;
            @Override
            protected String doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/editable";
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id1));

                JSONObject result = requestHandler.sendPostRequest(url, params,1);
                try {

                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray data = (JSONArray)response.get("data");
                    int count_row = 0;
                    while (count_row < data.length()) {
                        JSONObject data_row = (JSONObject)data.get(count_row);
                        AllPublishedProjectsClass _part = new AllPublishedProjectsClass();
                        _part.slNo = ++count_row;
                        _part.projectId = data_row.getInt("id");
                        _part.projectTitle = data_row.getString("subject_line");
                        _part.budgetRange = data_row.getString("budget");
                        _part.description = data_row.getString("description");
                        _part.skills = data_row.getString("skills");
                        _part.days = data_row.getString("days");
                        // Beyond the common fields, each row must carry state, post date, hirer
                        // id, the custom inputs, flag and post type and count; a missing or
                        // non-numeric one throws JSONException and ends parsing.
                        _part.state = data_row.getString("state");
                        _part.date = data_row.getString("post_date");
                        _part.bids = "";
                        _part.hirer_id = data_row.getInt("hirer_id");
                        _part.custom_input = data_row.getInt("custom_input");
                        _part.custom_input_hour = data_row.getInt("custom_input_hour");
                        _part.flag_type = data_row.getInt("flag_type");
                        _part.post_type = data_row.getString("post_type");
                        _part.count = data_row.getInt("count");
                        // Prepending reverses server order: the last returned row is shown first,
                        // with slNo equal to the row count.
                        m_parts.add(0,_part);
                    }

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
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread whether or not parsing succeeded, so the list shows any
                // rows read before a failure.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData(){

        // Notifies and rebinds the adapter made in onCreateView over m_parts, which the task has
        // just filled.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
    }

    @Override
    public void editOnButtonClick(final int project_id) {

        final String skills = newString;

        Intent intent = new Intent(getActivity(), ProjectEditing.class);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void filesOnButtonClick(final int projectId){

        Intent intent = new Intent(getActivity(), AttachedFilesGridForManage.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void onMyClickListener1(final int body){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static context only if no other instance has replaced it since this one's
        // onCreateView.
        if (mContext == getContext()) {
            mContext = null;
        }
    }

    /**
     * Returns the context stored by the last onCreateView, or null if none has run yet or that
     * fragment has been destroyed.
     */
    public static Context getCurrentActivityContext(){

        return mContext;
    }

    public static void setCurrentACtivityContext(Context m_Context){

        mContext = m_Context;

    }
}
