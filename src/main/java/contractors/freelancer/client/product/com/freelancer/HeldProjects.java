/*
 * Shows a list of projects fetched from a backend inside a fragment, and lets each row publish a
 * project or put it on hold. onCreateView reads the "skill_passed" extra from the host activity's
 * intent and then calls createProject. createProject runs an AsyncTask that posts those skills,
 * parses the JSON reply into m_parts and, back on the UI thread, calls displayData to bind m_parts
 * to a new HeldProjectsAdapter. The adapter calls posponeAProject, publishAProjectOnClick or
 * editAProject with a row's project id. The first two post a new status, switch the host ViewPager
 * to another page and rebind m_parts.
 */
package contractors.freelancer.client.product.com.freelancer;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeldProjects extends Fragment

{

    /**
     * Found in the host activity's layout, not in this fragment's view, so the activity must
     * contain R.id.pager. The status actions use it to change tabs right after starting their
     * request.
     */
    ViewPager viewPager;

    /**
     * Null until displayData first runs. The three status methods call notifyDataSetChanged on it
     * right after execute, so they rely on a list having been shown already.
     */
    private HeldProjectsAdapter m_adapter;
    /**
     * The fetch task fills this list on a worker thread and the adapter reads it. The adapter
     * holds this same list object, so both sides see the same rows.
     */
    private ArrayList<HeldProjectsClass> m_parts = new ArrayList<HeldProjectsClass>();
    private Runnable viewParts;
    ListView listView;
    /**
     * Skills filter from the intent extra "skill_passed". It is null when the intent has no
     * extras, and also when the extras lack that key.
     */
    String newString;
    Button button;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.posted_project_freelancer, container, false);

        // Reads the activity's intent rather than fragment arguments, so every fragment in that
        // activity sees the same skill value.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }


        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) v.findViewById(R.id.listview112);
        // Only starts the asynchronous fetch. The view is returned before any data arrives, and
        // the list is filled later by displayData.
        createProject();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");

        thread.start();



        return v;
    }

    /**
     * Clears m_parts and starts a CreateProject task. Its background step posts the skill filter
     * and refills m_parts, and its UI-thread finish hides the progress bar and calls displayData.
     */
    private void createProject(){

        // Copied into a final local so the local class can capture it. The task therefore uses the
        // value newString had when createProject was called.
        final String skills = newString;
        m_parts.clear();


        // The result is the reply's "status" string, or null after a JSONException. onPostExecute
        // ignores the result and calls displayData either way, so a reply that fails partway still
        // shows the rows appended before the error.
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String,String> params = new HashMap<>();
                // May be null when the intent carried no skills. It is put into the request
                // unchanged.
                params.put("skills",skills);


                try {
                    // The reply must be an object with a "response" object that holds a "data"
                    // array and a "status" string. A missing key throws JSONException and goes to
                    // the catch below.
                    JSONObject obj = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/created_projects",params,1);
                    JSONObject ob = (JSONObject) obj.get("response");
                    JSONArray array = (JSONArray) ob.get("data");
                    // Rows are appended to m_parts, which createProject clears before the fetch.
                    for(int i=0; i<array.length(); i++)
                    {


                        JSONObject explrObject = (JSONObject) array.get(i);
                        HeldProjectsClass  freelancerWorkClass = new HeldProjectsClass();
                        // slNo is the 1-based position in the reply: the third array element gets
                        // 3. The row shows it as its serial number.
                        freelancerWorkClass.slNo = i+1;
                        // getInt also accepts a numeric string such as "42". A non-numeric value
                        // throws and ends the loop, leaving the earlier rows in m_parts.
                        freelancerWorkClass.projectId = explrObject.getInt("id");
                        freelancerWorkClass.projectTitle = explrObject.getString("subject_line");
                        freelancerWorkClass.budgetRange = explrObject.getString("budget");
                        freelancerWorkClass.description = explrObject.getString("description");
                        freelancerWorkClass.skills = explrObject.getString("skills");
                        freelancerWorkClass.days = explrObject.getString("days");
                        // The reply carries no bid data, so bids is set to an empty string rather
                        // than left null.
                        freelancerWorkClass.bids = "";

                        m_parts.add(freelancerWorkClass);

                    }

                    // The status is read only after every row is parsed, so a reply without
                    // "status" still leaves all rows in m_parts but returns null.
                    return ob.getString("status");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }



            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress bar while the request runs
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion
                progressBar.setVisibility(View.GONE);

                // Runs on the UI thread, which is why it may touch listView and m_adapter.
                displayData();

            }
        }

        CreateProject createProject= new CreateProject();

        createProject.execute();
    }




    /**
     * Builds a fresh adapter over m_parts on each call and sets it on listView, instead of
     * refreshing the old one. It does nothing while the fragment is detached, because the adapter
     * needs a context. The adapter is given this fragment so its row buttons can call back in.
     */
    private void displayData() {

        if (getActivity() != null) {
            m_adapter = new HeldProjectsAdapter(getActivity(), R.layout.list_item14, m_parts,this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR","In displayData call");
        }

    }

    /**
     * Posts status "hold" for the given project, exactly as posponeAProject does. After the reply
     * the list is rebound from m_parts, which this method leaves unchanged.
     */
    public void deleteOnButtonClick(final int project_id)
    {
        final int projectId = project_id;

        Log.i("Alex, Delete", "project_id" + project_id );

        // The int status declared later inside doInBackground shadows this name only after the
        // params are built, so the request still carries this string.
        final String status = "hold";

        Log.i("Alex, publish Id", "publish" + project_id );
        class RegisterUser extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String,String> params = new HashMap<>();
                params.put("project_id",String.valueOf(projectId));
                params.put("status",status);

                requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);
                    JSONObject ob = (JSONObject) obj.get("response");
                    int status = ob.getInt("status");
                    String message = ob.getString("message");
                    Log.i("Alex, web response", obj.toString() );
                    // Posted to the main looper because doInBackground runs on a worker thread and
                    // views may only be changed on the UI thread. It runs about 1000 ms after the
                    // reply, when m_adapter may already be the new adapter set by displayData.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }
                    }, 1000);


                    // The server's message becomes the task result; onPostExecute does not read
                    // it.
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress bar while the request runs
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion
                progressBar.setVisibility(View.GONE);
                displayData();


            }
        }

        RegisterUser bu = new RegisterUser();
        bu.execute();
        // Moves the pager to page index 3 as soon as the task is queued, without waiting for the
        // reply.
        viewPager.setCurrentItem(3);
        m_adapter.notifyDataSetChanged();

    }



    /**
     * Called by each row's delete button. It posts the row's project_id with status "hold" and
     * then, like the other status methods, switches page and rebinds the list once the reply
     * arrives.
     */
    public void posponeAProject(final int project_id){


        final int projectId = project_id;

        final String status = "hold";

        Log.i("Alex, publish Id", "publish" + project_id );
        class RegisterUser extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String,String> params = new HashMap<>();
                params.put("project_id",String.valueOf(projectId));
                params.put("status",status);

                requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);
                    JSONObject ob = (JSONObject) obj.get("response");
                    int status = ob.getInt("status");
                    String message = ob.getString("message");
                    Log.i("Alex, web response", obj.toString() );
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }
                    }, 1000);


                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress bar while the request runs
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion
                progressBar.setVisibility(View.GONE);
                displayData();


            }
        }

        RegisterUser bu = new RegisterUser();
        bu.execute();
        // The hold actions move to page index 3, while publishing moves to index 1.
        viewPager.setCurrentItem(3);
        m_adapter.notifyDataSetChanged();
    }


    /**
     * Posts status "Published" for the project whose row publish button was tapped, then moves the
     * pager to page index 1.
     */
    public void publishAProjectOnClick(final int project_id)
    {
        final int projectId = project_id;

        final String status = "Published";

        Log.i("Alex, publish Id", "publish" + project_id );
        class RegisterUser extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getActivity());

                HashMap<String,String> params = new HashMap<>();
                params.put("project_id",String.valueOf(projectId));
                params.put("status",status);

                requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/publish_project",params,1);
                    JSONObject ob = (JSONObject) obj.get("response");
                    int status = ob.getInt("status");
                    String message = ob.getString("message");
                    Log.i("Alex, web response", obj.toString() );
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            m_adapter.notifyDataSetChanged();
                            listView.invalidateViews();
                        }
                    }, 1000);


                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress bar while the request runs
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //hiding the progressbar after completion
                progressBar.setVisibility(View.GONE);
                displayData();


            }
        }

        RegisterUser bu = new RegisterUser();
        bu.execute();
        // Runs right after execute, before the server has answered.
        viewPager.setCurrentItem(1);
        m_adapter.notifyDataSetChanged();

    }

    public void editAProject(int projectId){

    }


}
