/*
 * Shows the logged-in hirer's editable projects as an activity, reloads them from the server and
 * deletes one on request, using DeleteProjectsAdapter1 for the rows. onCreate reads the user id
 * from SessionManager, applies fonts and wires four bottom icons that open other screens, then
 * registerUser fetches the projects on a background AsyncTask and displayData binds them.
 * deleteOnButtonClick posts the project id to the delete endpoint at once, with no confirmation
 * step, and shows the server's message. Pressing OK on that message calls recreate(), which reruns
 * onCreate and so fetches the list again. Tapping a row opens PostABidActivity with that project.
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

public class DeletePost1 extends AppCompatActivity implements MyCustomClickListener4 {
    ListView listView;
    ProgressBar progressBar;
    /**
     * Filled on the background thread and never cleared; each recreate() builds a new activity
     * with a fresh empty list, so rows don't pile up.
     */
    private ArrayList<DeleteProjectsClass> m_parts = new ArrayList<DeleteProjectsClass>();
    private DeleteProjectsAdapter1 m_adapter;
    private Runnable viewParts;
    Button button;
    TextView textSuccess,tv1,tv2,tv3,tv4;
    ImageView hirer_log, seller_log,contractor_log,jobs_app;
    int bidder_id,hirer_id,cont_id;

    String newString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posted_project_freelancer5);

        // Kept for the Typeface.createFromAsset calls further down.
        AssetManager assetManager = getAssets();
        hirer_log=(ImageView)findViewById(R.id.hirer_log);
        seller_log=(ImageView)findViewById(R.id.seller_log);
        contractor_log=(ImageView)findViewById(R.id.contractor_log);
        jobs_app=(ImageView)findViewById(R.id.by_resume);

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> arrayList = sessionManager.getUserId();

        // The last entry returned wins; an empty session list leaves cont_id at 0, and a
        // non-numeric id throws NumberFormatException from Integer.parseInt.
        for (LoginDBClass loginDBClass : arrayList) {
            cont_id = Integer.parseInt(loginDBClass.getUser_id());
        }
        // registerUser sends hirer_id to the server, so it must be set before that call.
        hirer_id=cont_id;


        // skill_passed comes from the launching intent; with no extras at all newString is null.
        Bundle extras = getIntent().getExtras();
        if ( extras == null )
        { newString = null; }else
        {
            newString = extras.getString( "skill_passed" );
        }

        SessionManager sessionManager1 = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> arrayList1 = sessionManager1.getUserId();


        int id = 0;
        for (LoginDBClass loginDBClass1 : arrayList1) {
            id = Integer.parseInt(loginDBClass1.getUser_id());
        }
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);



        // Each createFromAsset call loads DroidSans from the app's assets; if the font file is
        // absent it throws a RuntimeException and onCreate fails.
        Typeface fontTypeface = Typeface.createFromAsset(assetManager, "fonts/DroidSans.ttf");
        tv1.setTypeface(fontTypeface);

        Typeface fontTypeface1 = Typeface.createFromAsset(assetManager, "fonts/DroidSans.ttf");

        tv2.setTypeface(fontTypeface1);

        Typeface fontTypeface2 = Typeface.createFromAsset(assetManager, "fonts/DroidSans.ttf");

        tv3.setTypeface(fontTypeface2);

        Typeface fontTypeface3 = Typeface.createFromAsset(assetManager, "fonts/DroidSans.ttf");

        tv4.setTypeface(fontTypeface3);

        // Each icon starts another screen with the enter/exit animation; finish() is never called,
        // so this activity stays on the back stack beneath it.
        hirer_log.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(DeletePost1.this, AllPublishedProjectsActivity1.class);
                startActivity(i);
                DeletePost1.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // Starts a new DeletePost1 on top of this one, which runs its own onCreate and loads the
        // list again.
        seller_log.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(DeletePost1.this, DeletePost1.class);
                startActivity(i);
                DeletePost1.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        contractor_log.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(DeletePost1.this, CancelProject1.class);
                startActivity(i);
                DeletePost1.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        jobs_app.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i = new Intent(DeletePost1.this, DraftPost1.class);
                startActivity(i);
                DeletePost1.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        bidder_id = id;
        listView = (ListView)findViewById(R.id.listview112);


        // Starts the asynchronous load; the list stays empty until onPostExecute calls
        // displayData.
        registerUser();

        Thread thread = new Thread(null,viewParts,"MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {

                // The tapped row's DeleteProjectsClass is passed whole as projectObj, so that
                // class must be Serializable or Parcelable for putExtra to accept it.
                DeleteProjectsClass new_obj = (DeleteProjectsClass) parent.getItemAtPosition(position);

                Intent i = new Intent(DeletePost1.this, PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getIntent(), i);

                i.putExtra("projectObj", new_obj);

                startActivity(i);


                DeletePost1.this.overridePendingTransition(R.anim.enter, R.anim.exit);



            }
        });
    }

    private void registerUser() {


        class CreateProject extends AsyncTask<Void, Void, String> {

            /**
             * Shadows the activity's progressBar field; the load shows and hides only this copy.
             */
            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {

                String message = null;

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> param = new HashMap<>();
                param.put("hirer_id", String.valueOf(hirer_id));

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest(
                            "https://www.webservice.example/contractors/php_web_service/public_html/index.php/editable",
                            param, 1);
                    // Expects a body shaped as response holding data (an array) and status; a
                    // missing key throws JSONException, caught below.
                    JSONObject json = (JSONObject) jsonObject.get("response");
                    JSONArray data = (JSONArray) json.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject ourObj = (JSONObject) data.get(i);
                        DeleteProjectsClass p = new DeleteProjectsClass();
                        // Numbers follow server order while add(0, p) prepends, so the list is
                        // reversed: five server items show as 5, 4, 3, 2, 1 from the top.
                        p.slNo = i + 1;
                        p.projectId = ourObj.getInt("id");
                        p.projectTitle = ourObj.getString("subject_line");
                        p.budgetRange = ourObj.getString("budget");
                        p.description = ourObj.getString("description");
                        p.skills = ourObj.getString("skills");
                        p.days = ourObj.getString("days");
                        p.state = ourObj.getString("state");
                        // Only id, title, budget, description, skills, days and state are read
                        // here; post_date, hirer_id, custom_input and the other fields read by
                        // DeletePost are left unset.
                        p.bids = "";
                        m_parts.add(0,p);



                    }


                    // Returned as the task result, but onPostExecute ignores it.
                    message = json.getString("status");


                } catch (JSONException e) {
                    // Rows parsed before the error stay in m_parts and message stays null;
                    // onPostExecute still displays them.
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread, so the view lookup is done here rather
                // than in doInBackground.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread once doInBackground has filled m_parts.
                displayData();



            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();


    }




    private void displayData(){



        // Built with this activity as context and m_parts itself as the data, with no listener
        // argument and no null check, since an activity is always its own context.
        m_adapter = new DeleteProjectsAdapter1(this, R.layout.list_item20, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);


        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    /**
     * Required by MyCustomClickListener4; row taps are handled by the list's item click listener.
     */
    @Override
    public void onMyClickListener(int pos) {

    }

    @Override
    public void deleteOnButtonClick(final int project_id) {


        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {

                // Empty default, so the message is never null.
                String message = "";

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> param = new HashMap<>();
                param.put("project_id", String.valueOf(project_id));

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest(
                            "https://www.webservice.example/contractors/php_web_service/public_html/index.php/delete",
                            param, 1);
                    JSONObject json = (JSONObject) jsonObject.get("response");

                    json.getInt("status");
                    message = json.getString("message");


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Gives the dialog a readable text when the response can't be parsed, instead
                    // of the empty default.
                    message = "Could not delete the project. Please try again.";

                }
                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Sets the activity's progressBar field, separate from the load task's private
                // one.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Shown for the duration of the request and later filled with the server's
                // message.
                textSuccess = (TextView) findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final String msg) {
                super.onPostExecute(msg);
                progressBar.setVisibility(View.GONE);

                textSuccess.setText(msg);

                // Rebinds the current adapter, which still contains the deleted project until
                // recreate() reloads the list.
                listView.setAdapter(m_adapter);
                m_adapter.notifyDataSetChanged();
                // Built with DeletePost1.this because a dialog needs an activity context to show.
                AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(DeletePost1.this);
                alertDialogBuilder
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                                // recreate() destroys and rebuilds this activity, rerunning
                                // onCreate and registerUser, so the list is fetched again as the
                                // server now has it.
                                DeletePost1.this.recreate();


                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();

    }
}
