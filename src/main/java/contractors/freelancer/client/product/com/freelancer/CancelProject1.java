/*
 * Activity version of the cancelled-projects screen. onCreate applies one font to four labels,
 * wires four image buttons that open other project lists (including a fresh copy of this one),
 * reads the hirer id from SessionManager and starts a task that posts hirer_id with status
 * Cancelled and fills the list. The MyCustomClickListener2 callbacks post a Draft or Published
 * status for one project id and show the server's message. After OK is tapped, they call
 * recreate() so the list loads again. Unlike the fragment, the adapter is built only after the
 * load, and failed requests show fallback text.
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

import androidx.appcompat.app.AppCompatActivity;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter here is given only the context, layout and rows, not this activity as a listener.
 */
public class CancelProject1 extends AppCompatActivity  implements MyCustomClickListener2{

    TextView tv1,tv2,tv3,tv4;

    SessionManager sm;

    ImageView hirer_log, seller_log, contractor_log, jobs_app;

    Button button;

    int bidder_id;

    ArrayList<LoginDBClass> lac;

    int cont_id, hirer_id;

    private Runnable viewParts;
    private ArrayList<CancelProjectsClass> m_parts = new  ArrayList<CancelProjectsClass>();


    /**
     * Null until the first load finishes, because displayData creates it; the Draft callback calls
     * notifyDataSetChanged on it and so relies on that load having completed.
     */
    private CancelProjectsAdapter1 m_adapter;
    ListView listView;
    TextView textSuccess;
    String newString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer6);

        AssetManager assets = getAssets();
        Bundle extras1 = getIntent().getExtras();


        // All four labels must exist in posted_project_freelancer6, or setTypeface below is called
        // on null.
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        // same font for all four labels
        Typeface ipad_font = Typeface.createFromAsset(assets, "fonts/DroidSans.ttf");
        // createFromAsset reads the asset again on each call, so four equal Typeface objects are
        // made.
        tv1.setTypeface(ipad_font);
        Typeface ipad_font1 = Typeface.createFromAsset(assets, "fonts/DroidSans.ttf");
        tv2.setTypeface(ipad_font1);
        Typeface ipad_font2 = Typeface.createFromAsset(assets, "fonts/DroidSans.ttf");
        tv3.setTypeface(ipad_font2);
        Typeface ipad_font3 = Typeface.createFromAsset(assets, "fonts/DroidSans.ttf");
        tv4.setTypeface(ipad_font3);



        hirer_log = (ImageView) findViewById(R.id.hirer_log);
        seller_log = (ImageView) findViewById(R.id.seller_log);
        contractor_log = (ImageView) findViewById(R.id.contractor_log);
        // The jobs_app field is bound to the view whose id is by_resume.
        jobs_app = (ImageView) findViewById(R.id.by_resume);


        // The application context is passed, so the session lookup does not hold on to this
        // activity.
        sm = new SessionManager(getApplicationContext());

        // the last stored user id becomes the hirer id
        lac = sm.getUserId();
        for( LoginDBClass obj : lac )
        {
            // Each entry overwrites cont_id, so ids [7, 12] leave 12; an empty list leaves 0, and
            // a non-numeric id throws NumberFormatException.
            cont_id=  Integer.parseInt(obj.getUser_id());
        }

        hirer_id = cont_id;

        textSuccess =(TextView)findViewById(R.id.textSuccess);

        if (extras1 == null) {
            newString= null;
        } else {
            newString= extras1.getString("skill_passed");
        }


        hirer_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CancelProject1.this, AllPublishedProjectsActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        seller_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CancelProject1.this, DeletePost1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        contractor_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a new instance of this same activity on top of the current one, which
                // loads the list again from the server.
                Intent intent = new Intent(CancelProject1.this, CancelProject1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        jobs_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(CancelProject1.this, DraftPost1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        listView = (ListView) findViewById(R.id.listview112);

        // The list shows nothing until this task's onPostExecute calls displayData.
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long rowId)   {

                // The row object is sent whole as the "projectObj" extra, so it must be
                // Serializable or Parcelable for putExtra to take it.
                CancelProjectsClass cc = (CancelProjectsClass) parent.getItemAtPosition(position);

                Intent intent = new Intent(CancelProject1.this, PostABidActivity.class); //which page you want to open
                UserSession.setUserSessionFromIntent(getIntent(), intent); // add user session vars
                intent.putExtra("projectObj", cc); // add project obj that user selected
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

    }


    // Loads the hirer's cancelled projects into the list
    private void registerUser () {

        final String category_heading= newString;

        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                // The request uses the context from AppController rather than this activity.
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("hirer_id", String.valueOf(hirer_id));
                param.put("status", "Cancelled");

                // define the connection version
                int connectionVersion = 1;

                try {
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/cancel", param, connectionVersion);


                    final JSONObject response1 = (JSONObject) response.get("response");
                    JSONArray arr = (JSONArray) response1.get("data");



                    int slNo = 0;

                    // Fewer fields are read than in the fragment version; the other row fields
                    // keep whatever CancelProjectsClass initialises them to.
                    for(int i=0;i<arr.length();i++){


                        JSONObject arr1 = (JSONObject) arr.get(i);

                        CancelProjectsClass rowItem = new CancelProjectsClass();

                        // Numbers run 1, 2, 3 in server order, but insertion at index 0 shows them
                        // from the top as 3, 2, 1.
                        slNo = ++slNo;

                        rowItem.slNo = slNo;

                        rowItem.projectId = arr1.getInt("id");
                        rowItem.projectTitle = arr1.getString("subject_line");
                        rowItem.budgetRange = arr1.getString("budget");

                        rowItem.description = arr1.getString("description");


                        rowItem.skills = arr1.getString("skills");
                        rowItem.days = arr1.getString("days");
                        rowItem.bids = "";

                        m_parts.add(0, rowItem);

                    }

                    // Only null is checked in onPostExecute; any non-null status string, whatever
                    // its text, counts as success.
                    return response1.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the exception remain in m_parts.
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the list loads
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);

                // The list is shown before the null check, so rows parsed before a failure still
                // appear above the error text.
                displayData();

                if (s == null) {
                    // Null means the JSON could not be read, so this text replaces whatever the
                    // label held.
                    textSuccess.setText("The cancelled projects could not be loaded.");
                    textSuccess.setVisibility(View.VISIBLE);
                }
            }
        }


        // Call the AsyncTask class to make the call
        CreateProject createProject = new CreateProject();
        createProject.execute();

    }


    // Implementing the displayData() method which will set the adapter to the listview

    private void displayData() {
        // A new adapter is made on each call around the current m_parts, and it replaces any
        // earlier one on the list.
        m_adapter = new CancelProjectsAdapter1(this, R.layout.list_item23, m_parts);
        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);


        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");

    }




    // Sets the project back to "Draft"
    @Override
    public void CancelOnButtonClick(final int project_id) {


        final String category_heading= newString;

        // Posts project_id with status "Draft" to the publish_project endpoint straight away, with
        // no confirmation step, and returns the server's "message", or null on a JSON error.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                // The application context is used for the request.
                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("project_id", String.valueOf(project_id));
                param.put("status", "Draft");

                // define the connection version
                int connectionVersion = 1;

                try {
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/publish_project", param, connectionVersion);

                    final JSONObject response1 = (JSONObject) response.get("response");

                    // The value goes unused, yet getInt still requires a numeric "status", or the
                    // whole call returns null.
                    int successResponse = response1.getInt("status");

                    String message = response1.getString("message");
                    Log.i("Alex, web response", response.toString());

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the request runs

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                textSuccess = (TextView) findViewById(R.id.textSuccess);
                // The label is made visible before the request and shows its old text until
                // onPostExecute sets the result.
                textSuccess.setVisibility(View.VISIBLE);


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);

                // When s is null after a JSON failure, an error message is shown instead.
                if (s == null) {
                    s = "The project status could not be updated.";
                }
                textSuccess.setText(s);

                // m_adapter is only set once the first load has finished, so this step relies on
                // that load having completed before a row button is used.
                m_adapter.notifyDataSetChanged();

                listView.setAdapter(m_adapter);


                AlertDialog.Builder builder1 = new AlertDialog.Builder(CancelProject1.this);
                builder1.setMessage(s);
                // With setCancelable(false), OK is the only way out, so recreate() always follows
                // once the dialog is shown.
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                // recreate() discards this instance and runs onCreate on a new
                                // one, which fetches the cancelled list again.
                                recreate();
                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();



            }
        }


        RegisterUser ur = new RegisterUser();
        ur.execute();
    }



    @Override
    public void editOnButtonClick(int project_id) {


        // Only the project id travels to ProjectEditing; no session extras are copied.
        Intent intent = new Intent(getApplicationContext(), ProjectEditing.class);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit); // change it effect start
    }


    /**
     * This follows the same steps as CancelOnButtonClick, but sends status "Published" and resets
     * the adapter without calling notifyDataSetChanged.
     */
    @Override
    public void publishOnButtonClick(final int project_id) {

        final String category_heading= newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {


                // The application context is used here too, as in the Draft request.
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> param = new HashMap<String, String>();

                param.put("project_id", String.valueOf(project_id));
                param.put("status", "Published");

                // define the connection version
                int connectionVersion = 1;

                try {
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/publish_project", param, connectionVersion);

                    final JSONObject response1 = (JSONObject) response.get("response");

                    // The value goes unused, but a missing or non-numeric "status" still sends the
                    // call to the catch branch.
                    int successResponse = response1.getInt("status");

                    String message = response1.getString("message");
                    Log.i("Alex, web response", response.toString());

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the request runs

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                textSuccess = (TextView) findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);

                // When s is null after a JSON failure, an error message is shown instead.
                if (s == null) {
                    s = "The project status could not be updated.";
                }
                textSuccess.setText(s);

                // Nothing is reloaded at this point; the list changes only after recreate() runs
                // from the dialog.
                listView.setAdapter(m_adapter);


                AlertDialog.Builder builder1 = new AlertDialog.Builder(CancelProject1.this);
                builder1.setMessage(s);
                // Only OK closes the dialog, so the activity is always recreated after a publish
                // attempt, whether it succeeded or failed.
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                // recreates the activity
                                recreate();
                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();



            }
        }


        RegisterUser ur = new RegisterUser();
        ur.execute();
    }


    /**
     * Clicks reported by position through this callback do nothing here.
     */
    @Override
    public void onMyClickListener2(int position) {

    }


}
