/*
 * Loads the current user's existing bid on a project and lets them edit and resubmit it. onCreate
 * reads the project id from the launching intent and the user id from the session, starts a
 * background fetch whose result fills the six bid fields, and saves the project id to private
 * preferences. Tapping the done view checks that the proposal, skills and milestone fields are
 * filled, then posts all six values in a second background task. On a response it shows the
 * server's message and opens UserDetailsUI. The user id is sent as bidder_id in both requests, and
 * the update reads the project id back from the saved preferences rather than from the field.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBid extends AppCompatActivity {
    TextView textSuccess;
    TextView txtPrompt;
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private DraftProjectsAdapter m_adapter;
    TextView email,edit_pf;
    EditText skill_line,question_line,milestone_line,bid_days,bid_price,bid_line;
    TextView description_line,location;
    private Runnable viewParts;
    int project_id,bidder_id;
    private int cont_id;
    int hirer_id;
    ListView listView;
    Button button;
    SharedPreferences sharedPref;
    String newString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item46
        );
        getIntent().getExtras();
        bid_price=(EditText)findViewById(R.id.bid_price);
        bid_days=(EditText)findViewById(R.id.bid_days);
        bid_line = (EditText) findViewById(R.id.bid_line);
        skill_line = (EditText) findViewById(R.id.skill_line);
        // A missing extra yields 0, which is then sent and stored as the project id.
        project_id=getIntent().getIntExtra("project_id",0);
        milestone_line = (EditText)findViewById(R.id.milestone_line);
        question_line = (EditText)findViewById(R.id.question_line);
        edit_pf = (TextView)findViewById(R.id.done_btn);
        txtPrompt=(TextView)findViewById(R.id.txtPrompt);
        SessionManager session = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> userDetails = session.getUserId();
        // the last stored session entry supplies the user id
        for (Iterator<LoginDBClass> iterator = userDetails.iterator(); iterator.hasNext(); ) {
            LoginDBClass user = iterator.next();
            String s = user.getUser_id();
            // parseInt throws NumberFormatException for a non-numeric id; with no session entries
            // the loop does not run and cont_id keeps its default of 0.
            int value = Integer.parseInt(s);
            cont_id = value;
        }
        // hirer_id holds the logged-in user's id and is sent as bidder_id both when loading and
        // when updating the bid.
        hirer_id = cont_id;
        textSuccess=(TextView)findViewById(R.id.textSuccess);
        // The load runs asynchronously, so the fields are filled only when its response arrives
        // back on the UI thread.
        registerUser();
        // The click handler uses sharedPref, which is assigned further down; this works because
        // clicks are delivered only after onCreate returns on the UI thread.
        edit_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser1(hirer_id);

            }});

        // keep the project id so the update request can read it back
        sharedPref = getSharedProjectId();
        SharedPreferences.Editor editor = sharedPref.edit();
        // The key and the preferences file share the same string resource; commit writes
        // synchronously, so the value is stored before onCreate returns and before any click can
        // trigger the update.
        editor.putInt(getString(R.string.saved_project_id_bid), project_id);
        editor.commit();



    }
    private void registerUser() {
        String newString = this.newString;

        // Background task that fetches the bid for project_id and hirer_id and returns it as a
        // MyBidClass, or null when the response cannot be parsed.
        class CreateProject extends AsyncTask<Void, Void, MyBidClass> {
            private ProgressBar progressBar;

            @Override
            protected MyBidClass doInBackground(Void... params) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                params1.put("project_id", String.valueOf(project_id));
                params1.put("bidder_id", String.valueOf(hirer_id));

                JSONObject jobj = null;
                MyBidClass mbc=new MyBidClass();
                try {
                    // Expects a top-level "response" object holding a "data" array of bid records.
                    jobj = (JSONObject) requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/bid", params1, 1).get("response");
                    JSONArray recs = (JSONArray) jobj.get("data");

                    // Every record overwrites the same MyBidClass, so with several records the
                    // last one wins; an empty array returns an object with untouched default
                    // fields.
                    for (int x = 0; x < recs.length(); x++) {
                        JSONObject details = (JSONObject) recs.get(x);
                        // getString throws JSONException when a key is missing, which aborts the
                        // loop and makes the task return null.
                        mbc.biddingPrice=(details.getString("bidding_price"));
                        mbc.days=(details.getString("bidding_days"));
                        mbc.milestone=details.getString("bid_milestone");
                        mbc.skills=(details.getString("bid_Skills"));
                        mbc.ask=(details.getString("bid_question"));
                        mbc.subject=(details.getString("bid_proposal"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return mbc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(MyBidClass mbc) {
                super.onPostExecute(mbc);
                // A null result leaves the fields as they were and only shows a toast.
                if (mbc == null) {
                    Toast.makeText(EditBid.this, "Unable to load bid", Toast.LENGTH_LONG).show();
                    return;
                }
                bid_line.setText(mbc.subject);
                bid_price.setText(String.valueOf(mbc.biddingPrice));
                bid_days.setText(String.valueOf(mbc.days));
                skill_line.setText(mbc.skills);
                question_line.setText(mbc.ask);
                milestone_line.setText(mbc.milestone);


            }
        }

        CreateProject pu = new CreateProject();
        pu.execute();


    }


    /**
     * Checks the edited bid and, if the required fields are filled, posts it to the update
     * service; the hirer_id parameter shadows the field of the same name.
     */
    private void registerUser1(final int hirer_id ) {



        // Values are read and trimmed on the UI thread before the task starts, because the
        // background thread must not touch the views; the task captures these finals.
        final String bid =bid_line.getText().toString().trim();
        final String skiill =skill_line.getText().toString().trim();
        final String milestone =milestone_line.getText().toString().trim();
        final String question =question_line.getText().toString().trim();
        final String bid_price1 =bid_price.getText().toString().trim();
        final String bid_Days =bid_days.getText().toString().trim();





        // Only proposal, skills and milestone are required; an empty price, days or question is
        // sent as an empty string.
        if (!bid_line.getText().toString().trim().equalsIgnoreCase("") &&!skill_line.getText().toString().trim().equalsIgnoreCase("")&&!milestone_line.getText().toString().trim().equalsIgnoreCase("")) {
            // Clears errors left from an earlier failed attempt.
            bid_line.setError(null);
            skill_line.setError(null);
            milestone_line.setError(null);


            class RegisterUser extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;
                String apiResponseMessage;
                @Override
                protected String doInBackground(Void... voids) {


                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> params = new HashMap<>();
                    // The project id comes back from preferences, defaulting to 0 if never saved,
                    // and is also written to the field, here on the background thread.
                    project_id = sharedPref.getInt(getString(R.string.saved_project_id_bid), 0);
                    params.put("project_id", String.valueOf(project_id));
                    params.put("bidder_id", String.valueOf(hirer_id));
                    params.put("bidding_price", bid_price1);
                    params.put("bidding_days", bid_Days);
                    params.put("bid_proposal", bid);
                    params.put("bid_skills", skiill);
                    params.put("bid_milestone", milestone);
                    params.put("bid_question", question);

                    try {

                        // Any exception, including a missing "response" or "message" key, falls
                        // through to return null.
                        JSONObject json = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/update_bid", params, 1);
                        // The message is kept in a task field so onPostExecute can show it; it is
                        // set only when the request and both lookups succeed.
                        apiResponseMessage = ((JSONObject) json.get("response")).getString("message");
                        return json.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The prompt is made visible here and is not hidden again by this code.
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    txtPrompt = (TextView) findViewById(R.id.txtPrompt);
                    txtPrompt.setVisibility(TextView.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // A null result means the request or parsing failed, so no navigation happens.
                    if (s == null) {
                        Toast.makeText(EditBid.this, "Unable to update bid", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The server message is shown and navigation happens whatever the response
                    // status is; this activity stays on the back stack.
                    Toast.makeText(EditBid.this,apiResponseMessage, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(EditBid.this, UserDetailsUI.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                }
            }


            RegisterUser ru = new RegisterUser();

            ru.execute();

        } else {
            // Each empty required field gets its own error, so several can be flagged in one
            // attempt.
            if (bid_line.getText().toString().trim().equalsIgnoreCase("")) {
                bid_line.setError("Please Enter Phone!!!");
            }

            if (milestone_line.getText().toString().trim().equalsIgnoreCase("")) {
                milestone_line.setError("Please Enter usename!!!");
            }
            if (skill_line.getText().toString().trim().equalsIgnoreCase("")) {
                skill_line.setError("Please Enter Phone number!!!");
            }

        }
    }

    /**
     * Opens a private preferences file whose name is the same string resource that serves as the
     * key inside it.
     */
    private SharedPreferences getSharedProjectId() {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.saved_project_id_bid), Context.MODE_PRIVATE);
        return sharedPref;
    }

}
