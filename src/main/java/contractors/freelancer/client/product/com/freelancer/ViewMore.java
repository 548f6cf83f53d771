/*
 * Shows the full description of one project. The project id comes from the intent and defaults to
 * 0 when it is missing. A background task posts that id, takes only the first element of the
 * reply's data array, and fills a single TextView on the main thread. The progress bar is held in
 * an activity field so that onPreExecute can show it and onPostExecute can hide it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMore extends AppCompatActivity {
    TextView view_description;
    /**
     * Set in onPreExecute rather than onCreate, so it stays null until the first task starts.
     */
    ProgressBar dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_more);
        view_description = (TextView) findViewById(R.id.full_description);
        Intent callerIntent = getIntent();
        // If the extra is absent, 0 is sent as the project id and the server's reply decides what
        // appears.
        int project_id = callerIntent.getIntExtra("project_id",0);
        getFullDescription(project_id);
    }

    private void getFullDescription(final int project_id ) {
        class FullDescription extends AsyncTask<Object, Object, AllPostedProjectsClass> {
            private ArrayList<UserProfile> m_parts1;
            TextView txtPrompt;
            String destination;
            String  longLat;
            double[] closest = new double[50];
            String lati;
            String lat1;
            String lat2;
            String lng1;
            String lng2;


            int numberOfResults = 25;

            @Override
            protected AllPostedProjectsClass doInBackground(Object... params) {
                m_parts1 = new ArrayList<UserProfile>();

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> NoParams = new HashMap<String, String>();
                NoParams.put("project_id", String.valueOf(project_id));
                AllPostedProjectsClass allPostedProjectsClass = null;

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/get_full_description", NoParams, 1);
                    JSONObject response = (JSONObject) obj.get("response");
                    JSONArray projectsArray = (JSONArray)response.get("data");
                    // Only index 0 is read; extra elements are ignored, and an empty array returns
                    // null so no text is set.
                    if(projectsArray.length()>0){
                        JSONObject tagObj = (JSONObject)projectsArray.get(0);
                        allPostedProjectsClass = new AllPostedProjectsClass();
                        allPostedProjectsClass.description = tagObj.getString("description");


                        return allPostedProjectsClass;
                    }else{
                        return null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only after a JSONException. If the exception came from reading
                // "description" after the object was created, the object comes back with its
                // description unset; otherwise this returns null.
                return allPostedProjectsClass;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = (ProgressBar) findViewById(R.id.progressBar);
                dialog.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final AllPostedProjectsClass result2) {
                super.onPostExecute(result2);
                // no description when the project was not found or the reply could not be read
                if (result2 != null) {
                    view_description.setText(result2.description);
                }
                // Hidden after the optional setText, so the spinner also goes away when no
                // description was found.
                dialog.setVisibility(View.GONE);
            }
        }
        FullDescription ul = new FullDescription();
        ul.execute();
    }
}
