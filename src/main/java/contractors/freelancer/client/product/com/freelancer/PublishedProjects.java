/*
 * Lists published projects and publishes a chosen project through the web service. onCreateView
 * inflates the layout, stores the "skill_passed" extra, finds the list view and starts
 * PublishProjectAsync. That task fills m_parts and calls back displayData. onMyClickListener sends
 * a publish request for one project id and, when a message comes back, calls displayData again. A
 * Handler posted from the background thread also redraws the list view on the main thread one
 * second after the response is parsed.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishedProjects extends Fragment  {


    /**
     * Passed by reference to PublishProjectAsync, which adds rows to it directly, so this instance
     * must not be replaced while a load is running.
     */
    private ArrayList<PublishedProjectsClass> m_parts = new ArrayList<>();
    private PublishedProjectsAdapter m_adapter;
    private Runnable viewParts;
    String newString;
    ListView listView;
    Button button;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.posted_project_freelancer,
                container, false);


        // The extras come from the host activity's intent, so the fragment must be attached when
        // this runs.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            // Bundle.getString returns null for a missing key, so newString is null both without
            // extras and without this key.
            newString = extras.getString("skill_passed");

        }

        listView = (ListView) view.findViewById(R.id.listview112);
        publishProject();

        new Thread(null, viewParts, "MagentoBackground").start();



        return view;
    }

    private void publishProject() {
        final String project_id = newString;

       // The fragment passes itself so the task can call displayData once m_parts is filled.
       PublishProjectAsync publishProjectAsync = new PublishProjectAsync(m_parts,getActivity(),this);
       publishProjectAsync.execute();

    }

    public void displayData() {


        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Sends a publish request for the given project id with status "Published" and refreshes the
     * list when the server answers with a message.
     */
    public void onMyClickListener(int publish) {

        final int id= publish;


        Log.i("Alex, fpublish Id", "publish"+id);

        class PublishOnButtonClick extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override


            protected String doInBackground(Void... voids) {


                RequestHandler rh = new RequestHandler(getActivity());

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("project_id", String.valueOf(id));
                param.put("status", "Published");

                JSONObject response = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/publish_project", null,1);

                try {

                    JSONObject response1 = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/publish_project", param,1);
                    if (response1 == null) {
                        return null;
                    }

                    JSONObject web_user_val = (JSONObject) response1.get("response");

                    // A missing or non-numeric status throws and ends in the failure toast;
                    // otherwise the returned message, not the status value, decides
                    // onPostExecute's branch.
                    int status = web_user_val.getInt("status");
                    String msg = web_user_val.getString("message");
                    Log.i("Alex, web response", response1.toString());
                    // Refresh the list on the UI thread after a short delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                                m_adapter.notifyDataSetChanged();
                                listView.invalidateViews();

                            }

                    }, 1000);


                    return msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar lives in the host activity's layout, not the fragment's own
                // view.
                progressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getActivity(), "Could not publish the project.", Toast.LENGTH_SHORT).show();
                    return;
                }
                displayData();
            }
        }

        PublishOnButtonClick pu = new PublishOnButtonClick();
        pu.execute();

    }

}
