/*
 * Tracks working time for one project: it records start and finish times through the web service
 * and lists the recorded intervals. onCreate takes the project from the serialized "projectObj"
 * extra, loads the log with getTimeLogs and wires the play and stop images. Play posts the current
 * time of day as a start time. Stop posts it as a finish time and then reloads the log. Each
 * request is an AsyncTask whose onPostExecute runs on the UI thread, and all three tasks show and
 * hide the same progress bar.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTracker extends AppCompatActivity {

    private Runnable viewParts;
    /**
     * Rows shown in the list. A successful getTimeLogs replaces its contents, and displayData
     * wraps it in a fresh adapter.
     */
    private ArrayList<TimedProjectsClass> m_parts = new ArrayList<TimedProjectsClass>();
    private TimeLogsAdapter m_adapter;
    int project_id;
    TextView start_tracker,stop_tracker;
    ImageView play,stop;
    ListView listView;
    TimedProjectsClass tc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_item50);

        listView= (ListView) findViewById(R.id.list_time_log);

        start_tracker = (TextView)findViewById(R.id.start_tracker);

        stop_tracker = (TextView)findViewById(R.id.stop_tracker);

        stop = (ImageView)findViewById(R.id.stop);

        play = (ImageView)findViewById(R.id.play);

        Intent intent = getIntent();

        // TimedProjects puts the tapped TimedProjectsClass here. Only its project id is used, and
        // every request sends that id.
        tc = (TimedProjectsClass) intent.getSerializableExtra("projectObj");

        project_id = tc.getProject_id();

        getTimeLogs();

        // The controls switch to the stop pair before the request is sent. If the post then
        // fails, they switch back.
        play.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               stop_tracker.setVisibility(View.VISIBLE);
               stop.setVisibility(View.VISIBLE);
               start_tracker.setVisibility(View.GONE);
               play.setVisibility(View.GONE);

               Calendar c = Calendar.getInstance();
               // Time of day only, with no date, from the device clock and zone: 14:05:09 plus 123
               // ms becomes "14:05:09.123".
               SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
               String c_time = df.format(c.getTime());

               recordCurrentTime(c_time);
                
               
           }
        });
        
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                start_tracker.setVisibility(View.VISIBLE);
                play.setVisibility(View.VISIBLE);
                stop_tracker.setVisibility(View.GONE);
                stop.setVisibility(View.GONE);


               Calendar c = Calendar.getInstance();
               c.getTime();

                // recordFinishingTime reads the clock itself when it is called.
                recordFinishingTime();
            }
        });



    }
    
    private void recordFinishingTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
        // Captured before the task starts, so the time sent is the tap time, not the time the
        // background request runs.
        final String c_time = df.format(c.getTime());


        class PostAProjectManager extends AsyncTask<Void, Void, String> {

            int project_id1;

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {

                RequestHandler requestHandler = new RequestHandler(TimeTracker.this);

                // project_id is read on the background thread; onCreate sets it once, before any
                // task exists.
                final int id = project_id;

                project_id1 = id;

                HashMap<String, String> params = new HashMap<>();
                params.put("finish_time",c_time);
                params.put("project_id", String.valueOf(id));

                //returing the response
                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.worksite.example/contractors/php_web_service/public_html/index.php/finish_time", params, 1);
                    // Only status 200 in the response means the time was recorded.
                    if (json.getJSONObject("response").getInt("status") == 200) {
                        return json.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception or other status yields null. onPostExecute still reloads the log
                // either way.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Restores the stop pair that the stop click handler hid, so the user can try to
                // finish again.
                if (s == null) {
                    stop_tracker.setVisibility(View.VISIBLE);
                    stop.setVisibility(View.VISIBLE);
                    start_tracker.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    Toast.makeText(TimeTracker.this, "Could not record the finish time", Toast.LENGTH_LONG).show();
                }

                // Reloads the log so the finished interval appears.
                getTimeLogs();

                progressBar.setVisibility(View.GONE);

            }
        }

        PostAProjectManager pu = new PostAProjectManager();
        pu.execute();
    }
    
    

    private void recordCurrentTime(String time) {

        // The time the play handler formatted, captured before the task starts.
        final String c_time = time.toString();


        class PostAProjectManager extends AsyncTask<Void, Void, String> {

            int project_id1;

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {

                RequestHandler requestHandler = new RequestHandler(TimeTracker.this);

                final int id = project_id;

                project_id1 = id;

                HashMap<String, String> params = new HashMap<>();
                params.put("start_time",c_time);
                params.put("project_id", String.valueOf(id));

                //returing the response
                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.worksite.example/contractors/php_web_service/public_html/index.php/start_time", params, 1);
                    // Only status 200 in the response means the time was recorded.
                    if (json.getJSONObject("response").getInt("status") == 200) {
                        return json.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                super.onPostExecute(s);

                // A failure brings back the play pair so the start can be retried. A success keeps
                // the stop pair and does not reload the log.
                if (s == null) {
                    start_tracker.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    stop_tracker.setVisibility(View.GONE);
                    stop.setVisibility(View.GONE);
                    Toast.makeText(TimeTracker.this, "Could not record the start time", Toast.LENGTH_LONG).show();
                }

               
                progressBar.setVisibility(View.GONE);

            }
        }

        PostAProjectManager pu = new PostAProjectManager();
        pu.execute();



    }


    private void getTimeLogs(){

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Stays null if an exception occurs before the list is created; onPostExecute then
             * keeps the rows already shown.
             */
            private ArrayList<TimedProjectsClass> parts;

            @Override
            protected String doInBackground(Void... v) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                final String id =String.valueOf(project_id);

                HashMap<String, String> params = new HashMap<>();
                params.put("project_id",id);

                //returing the response

                JSONObject obj = null;
                try {
                    obj = (JSONObject) requestHandler.sendPostRequest("https://www.worksite.example/contractors/php_web_service/public_html/index.php/timed_log", params, 1).get("response");


                    // Expects {"response": {"status": ..., "data": [{"start_time", "finish_time",
                    // "duration"}, ...]}}; a missing field throws and ends the loop.
                    JSONArray managers = (JSONArray) obj.get("data");
                    parts = new ArrayList<TimedProjectsClass>();

                    for (int i = 0; i < managers.length(); i++) {

                        JSONObject explrObject = (JSONObject) managers.get(i);
                        TimedProjectsClass manager = new TimedProjectsClass();
                        // Numbers follow server order before the front insertion below, so with
                        // three entries the list reads 3, 2, 1 from the top.
                        manager.slNo = (i+1);
                        manager.start_time = explrObject.getString("start_time");
                        manager.finish_time = explrObject.getString("finish_time");
                        manager.duration = explrObject.getString("duration");
                        parts.add(0, manager);
                    }

                    // onPostExecute ignores this status and decides by parts alone.
                    return obj.getString("status");

                } catch (Exception e) {
                    // On an error, including no answer, the task returns null. Rows added before
                    // a JSON error stay in parts and are shown.
                    e.printStackTrace();

                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);


                progressBar.setVisibility(View.GONE);
                if (parts != null) {
                    // Cleared first because m_parts outlives each reload; without the clear every
                    // stop would repeat the whole log.
                    m_parts.clear();
                    m_parts.addAll(parts);
                }
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    private void displayData() {

        // Rebuilt on every reload. list_item8 is passed on, but TimeLogsAdapter inflates its own
        // row layout.
        m_adapter = new TimeLogsAdapter(TimeTracker.this, R.layout.list_item8, m_parts);

        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Returning to this activity finishes it and starts it again with the same intent, so the
     * screen is rebuilt and the log is fetched again.
     */
    @Override
    public void onRestart() {
        super.onRestart();   // Call the superclass method first
        finish();
        startActivity(getIntent());
    }
}
