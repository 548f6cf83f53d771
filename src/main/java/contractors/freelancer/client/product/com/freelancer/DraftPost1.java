/*
 * Lists the signed-in hirer's draft projects and lets the user publish, cancel or edit each one.
 * onCreate takes the user id from the session as hirer_id and wires the four header icons to other
 * screens. registerUser then posts that id with status "Draft" on a background task, fills
 * m_parts, and displayData binds m_parts to the list through DraftProjectsAdapter1.
 * DraftOnButtonClick and publishOnButtonClick post a new status for one project id to the same
 * endpoint and show the server's message in a dialog. Pressing OK in that dialog recreates the
 * activity, which loads the drafts again.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyCustomClickListener3 so the row adapters can pass a button press for a project id
 * back to this screen; only the draft, publish and edit callbacks do any work here.
 */
public class DraftPost1 extends AppCompatActivity implements MyCustomClickListener3
{
    View view;
    TextView tv1,tv2,tv3,tv4;
    ImageView hirer_log,seller_log,contractor_log,jobs_app;
    ListView listView;
    private Runnable viewParts;
    private DraftProjectsAdapter1 m_adapter;
    /**
     * Rows shown in the list. The load task's doInBackground fills it, and the adapter built in
     * displayData then wraps it. Nothing here clears it, so each load adds to what is already
     * there; recreate() builds a new activity with an empty list.
     */
    private ArrayList<DraftProjectsClass> m_parts = new ArrayList<DraftProjectsClass>();
    Button button;
    /**
     * Id of the signed-in user, read from the session in onCreate and copied into hirer_id, which
     * the draft request sends.
     */
    private int cont_id;
    TextView textSuccess;
    /**
     * Value of the "skill_passed" extra, or null when the launching intent carries no extras.
     */
    String newString;
    int hirer_id,bidder_id;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer1);
        final AssetManager assetManager2 = getAssets();

        // Null when the launching intent has no extras, as with the jobs_app icon's intent below;
        // the newString check handles that case.
        Bundle extras = getIntent().getExtras();

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        // All four header labels use the same DroidSans asset font; each createFromAsset call
        // loads it again.
        final Typeface tv1Font =Typeface.createFromAsset(assetManager2,"fonts/DroidSans.ttf");
        tv1.setTypeface(tv1Font);
        final Typeface tv2Font =Typeface.createFromAsset(assetManager2,"fonts/DroidSans.ttf");
        tv2.setTypeface(tv2Font);
        final Typeface tv3Font =Typeface.createFromAsset(assetManager2,"fonts/DroidSans.ttf");
        tv3.setTypeface(tv3Font);
        final Typeface tv4Font =Typeface.createFromAsset(assetManager2,"fonts/DroidSans.ttf");
        tv4.setTypeface(tv4Font);

        hirer_log = findViewById(R.id.hirer_log);
        seller_log = findViewById(R.id.seller_log);
        contractor_log = findViewById(R.id.contractor_log);
        jobs_app = findViewById(R.id.by_resume);

        // The session can hold several login entries, and the loop keeps the id of the last one.
        // With an empty list, cont_id stays 0 and drafts are requested for hirer 0. A non-numeric
        // id makes parseInt throw NumberFormatException, and onCreate fails.
        ArrayList<LoginDBClass> user_id = (ArrayList<LoginDBClass>) new SessionManager(getApplicationContext()).getUserId();
        Iterator iterator1 = user_id.iterator();
        while (iterator1.hasNext())
        {
            LoginDBClass loglogin = (LoginDBClass) iterator1.next();
            cont_id = Integer.parseInt(loglogin.getUser_id());
        }
        hirer_id = cont_id;

        textSuccess = findViewById(R.id.textSuccess);

        if(extras == null)
        {
            newString= null;
        } else
        {
            newString= extras.getString("skill_passed");
        }

        // Each header icon opens a screen with the same enter/exit animation. None of them passes
        // extras or finishes this activity, so the screens stack on the back stack.
        hirer_log.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DraftPost1.this, AllPublishedProjectsActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
        seller_log.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DraftPost1.this, DeletePost1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
        contractor_log.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DraftPost1.this, CancelProject1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        jobs_app.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts a fresh copy of this same screen on top of the current one, which loads
                // the drafts again.
                Intent intent = new Intent(DraftPost1.this, DraftPost1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        listView = findViewById(R.id.listview112);
        // Starts the asynchronous draft load; the list gets its adapter only later, in
        // onPostExecute on the main thread.
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter set in displayData, so it is a
                // DraftProjectsClass taken from m_parts.
                DraftProjectsClass projectObj = (DraftProjectsClass) parent.getItemAtPosition(position);
                Intent intent = new Intent(DraftPost1.this, PostABidActivity.class);

                // Passes values from this activity's incoming intent on to the bid screen's intent
                // through UserSession, then adds the tapped project as the "projectObj" extra.
                UserSession.setUserSessionFromIntent(getIntent(), intent);
                intent.putExtra("projectObj", projectObj);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Loads the drafts: posts hirer_id with status "Draft", turns each entry of response.data into
     * a DraftProjectsClass in m_parts, then binds the list.
     */
    private void registerUser()
    {
        final String user_id = newString;
        class CreateProject extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // The progress bar is looked up when the task starts and hidden in onPostExecute
                // whatever the outcome.
                progressBar =findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // s is null when the reply could not be parsed, but the list is still bound, so
                // entries added before the failure appear. For example, if the fourth entry lacks
                // "budget", three drafts show along with the toast.
                if (s == null)
                {
                    Toast.makeText(getApplicationContext(),"Could not load all drafts",Toast.LENGTH_SHORT).show();
                }
                displayData();
            }

            @Override
            protected String doInBackground(Void... v) {
                // Runs on a worker thread. It writes m_parts before any adapter exists, because
                // displayData runs only afterwards in onPostExecute, so the list is not read while
                // it changes.
                RequestHandler requestHandler = new RequestHandler(DraftPost1.this);

                String responseMsg = null;
                HashMap<String, String> params = new HashMap<String, String>();

                // The hirer id comes from the session, not from the intent.
                params.put("hirer_id", String.valueOf(hirer_id));
                params.put("status", "Draft");

                JSONObject json = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/draft", params,1);
                try {

                    JSONObject response=(JSONObject) json.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject obj = (JSONObject) jsonArray.get(i);

                        DraftProjectsClass P2P1 = new DraftProjectsClass();
                        // slNo is the entry's position in the server array plus one. Each entry is
                        // inserted at index 0, so the order flips: drafts returned as A, B, C get
                        // numbers 1, 2, 3 but show top to bottom as C 3, B 2, A 1.
                        P2P1.slNo = i+1;
                        P2P1.projectId = obj.getInt("id");
                        P2P1.projectTitle = obj.getString("subject_line");
                        P2P1.budgetRange = obj.getString("budget");
                        P2P1.description = obj.getString("description");
                        P2P1.skills = obj.getString("skills");
                        P2P1.days = obj.getString("days");
                        // Drafts carry no bid count here, so bids is left empty.
                        P2P1.bids = "";
                        // newest entries go to the top of the list
                        m_parts.add(0,P2P1);
                    }
                    // The returned status text only marks success; onPostExecute checks it for
                    // null, never its value.
                    responseMsg = response.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return responseMsg;
            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Builds a new DraftProjectsAdapter1 over m_parts with the list_item22 row layout and attaches
     * it; that adapter casts its context to this activity to route publish and edit presses.
     */
    private void displayData(){

        m_adapter = new DraftProjectsAdapter1(DraftPost1.this,R.layout.list_item22, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    /**
     * Called with a row's project id. Posts status "Cancelled" for it to the publish_project
     * endpoint, then shows the server's message. The steps match publishOnButtonClick; only the
     * status differs.
     */
    @Override
    public void DraftOnButtonClick(final int project_id)
    {
        final String user_id=newString;
        class RegisterUser extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                // textSuccess is shown before the request. On a 200 reply it receives the server
                // message, which the dialog then displays.
                textSuccess = findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null result means doInBackground found no response object with a numeric
                // status.
                if (s == null)
                {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Request failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                try
                {
                    // doInBackground returned the whole reply as text, so it is parsed again here.
                    // Any status other than 200 shows the server message as a toast and returns
                    // before the dialog.
                    JSONObject response = new JSONObject(s);
                    JSONObject responseData=(JSONObject) response.get("response");
                    int responseStatus =responseData.getInt("status");
                    if(responseStatus !=200)
                    {
                        Toast.makeText(getApplicationContext(),responseData.getString("message"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else
                    {
                        textSuccess.setText(responseData.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                // Redraws the current rows; the list is reloaded from the server only when the
                // dialog's OK recreates the activity.
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();

                // The dialog cannot be dismissed with back or an outside tap. OK closes it, and
                // recreate() runs onCreate again, which reloads the drafts from the server.
                AlertDialog.Builder builder = new AlertDialog.Builder(DraftPost1.this);
                builder.setMessage(textSuccess.getText());
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                DraftPost1.this.recreate();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

            @Override
            protected String doInBackground(Void... v)
            {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("status", "Cancelled");

                String responseMsg = null;
                JSONObject json = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/publish_project", params, 1);
                JSONObject msgObj = null;
                try {
                    msgObj =(JSONObject) json.get("response");
                    msgObj.getInt("status");

                    // The whole response is returned to onPostExecute as a string. If the response has
                    // no "response" object or no "status", it stays null.
                    responseMsg = json.toString();
                    Log.i("Alex, web response", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return responseMsg;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Same flow as DraftOnButtonClick, but the posted status is "Published". The publish button of
     * either row adapter calls it.
     */
    @Override
    public void publishOnButtonClick(final int project_id)
    {
        final String user_id=newString;
        class RegisterUser extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                textSuccess = findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null)
                {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"Request failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                try
                {
                    JSONObject response = new JSONObject(s);
                    JSONObject responseData=(JSONObject) response.get("response");
                    int responseStatus =responseData.getInt("status");
                    if(responseStatus !=200)
                    {
                        Toast.makeText(getApplicationContext(),responseData.getString("message"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else
                    {
                        textSuccess.setText(responseData.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                m_adapter.notifyDataSetChanged();
                listView.invalidateViews();

                AlertDialog.Builder builder = new AlertDialog.Builder(DraftPost1.this);
                builder.setMessage(textSuccess.getText());
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                DraftPost1.this.recreate();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }

            @Override
            protected String doInBackground(Void... v)
            {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("status", "Published");

                String responseMsg = null;
                JSONObject json = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/publish_project", params, 1);
                JSONObject msgObj = null;
                try {
                    msgObj =(JSONObject) json.get("response");
                    // Only checks that status exists and is numeric. A JSONException here leaves
                    // responseMsg null, which onPostExecute reports as a failed request.
                    msgObj.getInt("status");

                    responseMsg = json.toString();
                    Log.i("Alex, web response", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return responseMsg;
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Opens the edit screen for one project, passing its id as an int "project_id" extra; nothing
     * is sent to the server here.
     */
    @Override
    public void editOnButtonClick(int project_id)
    {
        Intent intent = new Intent(DraftPost1.this, ProjectEditing.class);
        intent.putExtra("project_id",project_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Required by MyCustomClickListener3 and left empty; neither draft adapter calls it or
     * onMyClickListener4.
     */
    @Override
    public void onMyClickListener3(int project_id)
    {}

    @Override
    public void onMyClickListener4(int project_id)
    {}
}
