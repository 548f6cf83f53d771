/*
 * Loads the published-project list from the web service in the background and hands it to a
 * PublishedProjects fragment for display. The caller passes in a list that it owns. doInBackground
 * fills that list off the UI thread. onPostExecute then hides the progress bar and, only when a
 * status string came back, asks the fragment to redraw. A null result, from a missing response or
 * a JSON parse error, shows a toast instead and leaves the fragment untouched.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublishProjectAsync extends AsyncTask<Void, Void, String> {
    private ProgressBar progressBar;
    ArrayList<PublishedProjectsClass> m_parts;
    PublishedProjects fragment = new PublishedProjects();
    Activity context;

    public PublishProjectAsync(ArrayList<PublishedProjectsClass> m_parts, Activity context, PublishedProjects fragment) {

        this.m_parts = m_parts;
        this.context = context;
        this.fragment = fragment;

    }

    @Override

    protected String doInBackground(Void... params) {


        RequestHandler rh = new RequestHandler(context);
        HashMap<String, String> param = new HashMap<>();
        try {
            // The parameter map is sent empty, so the server alone decides which projects come
            // back.
            JSONObject response_array_pp = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/publish_project", param, 1);
            if (response_array_pp == null) {
                return null;
            }
            JSONObject web_user_val = (JSONObject) response_array_pp.get("response");

            JSONArray arr = (JSONArray) web_user_val.get("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject tmp = (JSONObject) arr.get(i);
                PublishedProjectsClass pp = new PublishedProjectsClass();
                pp.slNo = i + 1;
                pp.projectId = tmp.getInt("id");
                pp.projectTitle = tmp.getString("subject_line");
                pp.budgetRange = tmp.getString("budget");
                pp.description = tmp.getString("description");
                pp.skills = tmp.getString("skills");

                pp.days = tmp.getString("days");
                pp.bids = "";
                // Each row is inserted at index 0, so the list ends up in reverse server order
                // while slNo keeps the server position: with three rows the list reads slNo 3, 2,
                // 1.
                m_parts.add(0, pp);
            }
            // Status is read after the loop, so a missing "status" key throws JSONException and
            // returns null even though rows were already added to m_parts.
            String status_web = web_user_val.getString("status");


            return status_web;

        } catch (JSONException e) {
            e.printStackTrace();

        }


        return null;

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // The bar is looked up in the passed activity's layout, so that activity must contain
        // R.id.progressBar; onPostExecute uses this same field to hide it.
        progressBar = (ProgressBar) context.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.GONE);

        if (result == null) {
            Toast.makeText(context, "Could not load published projects", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.displayData();


    }
}
