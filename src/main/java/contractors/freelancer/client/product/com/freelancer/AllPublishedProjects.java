/*
 * Shows, in a pager page, the projects the web service returns for a skill, and lets the list put
 * a project on hold or delete it. onCreateView reads the skill_passed extra from the host
 * activity's intent and stores the context in the static mContext. It then starts createProject,
 * whose AsyncTask posts the skill in the background, fills m_parts and calls displayData on the UI
 * thread to bind a new adapter. posponeAProject and deleteOnButtonClick each post a new status for
 * one project id, switch the activity's pager and refresh the list. Both call m_adapter directly,
 * so they need displayData to have bound an adapter first.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPublishedProjects extends Fragment {

    ListView listView;
    View view;
    /**
     * Skill from the skill_passed extra, or null when the activity's intent has no extras;
     * createProject sends it as the skills parameter.
     */
    String newString;
    ViewPager viewPager;
    Button button;
    /**
     * Static, so it is shared by every instance and outlives this fragment; each onCreateView
     * overwrites it and onDestroy clears it only under its own conditions.
     */
    private static Context mContext;

    private Runnable viewParts;
    /**
     * Filled on the background thread and handed to each adapter displayData builds; rows from
     * each createProject run are inserted in front of those already held.
     */
    private ArrayList<PublishedProjectsClass> m_parts = new ArrayList<PublishedProjectsClass>();
    private PublishedProjectsAdapter m_adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater container,
                             @Nullable ViewGroup savedInstanceState,
                             @Nullable Bundle inflater) {
        // Inflates without attaching to the parent, because the fragment framework adds the
        // returned view itself.
        view = container.inflate(R.layout.posted_project_freelancer, savedInstanceState, false);
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        mContext = getContext();
        AllPublishedProjects.setCurrentACtivityContext(mContext);
        // The pager comes from the activity's layout, not this fragment's view, so the status
        // methods can switch the activity's pages.
        viewPager = getActivity().findViewById(R.id.pager);
        listView = (ListView)view.findViewById(R.id.listview112);
        // Started only after listView is found, because onPostExecute reaches displayData, which
        // sets the adapter on it.
        createProject();

        return  view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static context only when it still points to this fragment's activity and that
        // activity is finishing or being recreated, so a context stored by another live instance
        // is kept.
        if (getActivity() != null && mContext == getActivity()
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            mContext = null;
        }
    }

    private void createProject() {
        // Copied into a final local so the local task class can read it from doInBackground.
        final String skills = newString;
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                HashMap<String, String> params = new HashMap<>();
                params.put("skills", skills);
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/published_projects";

                JSONObject result = requestHandler.sendPostRequest(url, params, 1);
                try {

                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray data = (JSONArray)response.get("data");
                    int count_row = 0;
                    while (count_row < data.length()) {
                        JSONObject data_row = (JSONObject)data.get(count_row);
                        PublishedProjectsClass _part = new PublishedProjectsClass();
                        // slNo counts rows 1..n in server order while add(0, …) puts each row
                        // first, so for returned rows A, B, C the list holds C with 3, B with 2,
                        // then A with 1.
                        _part.slNo = ++count_row;
                        _part.projectId = data_row.getInt("id");
                        _part.projectTitle = data_row.getString("subject_line");
                        _part.budgetRange = data_row.getString("budget");
                        _part.description = data_row.getString("description");
                        _part.skills = data_row.getString("skills");
                        _part.days = data_row.getString("days");
                        _part.bids = "";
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
                // Uses this fragment's own view, which onCreateView set before the task was
                // started.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Called whether or not parsing succeeded, so the list shows whatever m_parts
                // holds, which may be nothing.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData(){
        // Binding is skipped while the fragment has no activity, since the adapter is built with
        // it; m_adapter then keeps its earlier value.
        if (getActivity() != null) {

            m_adapter = new PublishedProjectsAdapter(getActivity(), R.layout.list_item13, m_parts,AllPublishedProjects.this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
        }
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    /**
     * Puts one project on hold: the task posts project_id with status hold and returns the
     * service's message, or null if the reply cannot be parsed.
     */
    public void posponeAProject(final int project_id) {
        Log.i("Alex, publish Id", "publish" + project_id);

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/publish_project";
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("status","hold");
                requestHandler.sendPostRequest(url, params, 1);
                try {
                    JSONObject response1 = requestHandler.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) response1.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");

                    Log.i("Alex, web response", response1.toString());

                    // Refresh the list on the UI thread after a short delay
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    // The runnable was posted to the main looper from the worker
                                    // thread, so these adapter and ListView calls run on the UI
                                    // thread, about 1000 ms after the reply.
                                    m_adapter.notifyDataSetChanged();
                                    listView.invalidateViews();
                                }
                            },
                            1000);
                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looks up the progress bar in the activity's layout rather than this fragment's
                // view, so the activity must still be attached when the task starts.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Builds a fresh adapter over m_parts once the request has finished.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
        // Runs right after execute(), before the request completes; moves the pager to index 3 and
        // notifies m_adapter, which must already exist.
        viewPager.setCurrentItem(3);
        m_adapter.notifyDataSetChanged();
    }
    public void editOnButtonClick(final int projectId) {
    }
    /**
     * Same flow as posponeAProject, but posts status Deleted and moves the pager to index 2.
     */
    public void deleteOnButtonClick(final int project_id) {
        Log.i("Alex, publish Id", "publish" + project_id);

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/publish_project";
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("status","Deleted");
                requestHandler.sendPostRequest(url, params, 1);
                try {
                    JSONObject response1 = requestHandler.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) response1.get("response");
                    int status = response.getInt("status");
                    String message = response.getString("message");

                    Log.i("Alex, web response", response1.toString());

                    // Refresh the list on the UI thread after a short delay
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    m_adapter.notifyDataSetChanged();
                                    listView.invalidateViews();
                                }
                            },
                            1000);
                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

        viewPager.setCurrentItem(2);

        m_adapter.notifyDataSetChanged();
    }
    /**
     * Returns the context stored by the last onCreateView, or null if none has run yet or its
     * activity has been destroyed.
     */
    public static Context getCurrentActivityContext(){

        return mContext;
    }

    public static void setCurrentACtivityContext(Context m_Context){

        // Overwrites the static context for all instances, not only this one.
        mContext = m_Context;

    }
}
