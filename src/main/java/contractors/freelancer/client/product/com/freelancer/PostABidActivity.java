/*
 * Checks whether the signed-in user has already bid on a project and shows the matching screen.
 * onCreate reads the user id from the session and the project from the launching intent, then
 * starts a background task. The task stores the project id in shared preferences, posts the
 * project and bidder ids to the web service, and reads the bid status of the first returned row.
 * Back on the main thread, that status picks which fragment replaces the content frame: an update
 * view for "Bid Placed", otherwise the bid-posting view with the project id passed as an argument.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostABidActivity extends AppCompatActivity{

    private SessionManager sessionManager;
    private SharedPreferences sharedPref2;
    SharedPreferences sharedPref3;
    private String sharedPrefKey2;

    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;


    private Fragment fragment;

    ArrayList<LoginDBClass> loginList;

    //Integer
    int project_id;
    int hirer_id;
    AllPostedProjectsClass projectObj;
    private int cont_id;

    //TextView
    TextView txtPrompt;

    String username;
    String device;


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);
        mProgressBar = findViewById(R.id.progress_bar_login);
        mLoginLayout = findViewById(R.id.layout_login);

        sessionManager = new SessionManager(getApplicationContext());

        //For HirerId
        loginList = sessionManager.getUserId();

        // Only the last entry's id survives the loop. With an empty list cont_id stays 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        Iterator<LoginDBClass> iter = loginList.iterator();
        while(iter.hasNext()) {
            LoginDBClass ci = iter.next();
            cont_id=Integer.parseInt(ci.getUser_id());
        }
        // The same id is later sent as bidder_id in the status request.
        hirer_id=cont_id;



        // If the extra is absent, getSerializableExtra returns null and the next line throws, so
        // launchers must always supply projectObj.
        projectObj = (AllPostedProjectsClass)getIntent().getSerializableExtra("projectObj");
        project_id = projectObj.getProjectId();



        // The task runs asynchronously, so onCreate returns before any fragment is shown.
        getBidResponse();


    }



    private void getBidResponse(){
        class BidResponse extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            TextView txtPrompt;

            /**
             * Copied when the task is constructed, so later changes to the activity field do not
             * affect this request.
             */
            int hirer_id = PostABidActivity.this.hirer_id;


            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<>();
                String webLink = "https://www.contractors.example/contractors/php_web_service/public_html/index.php/get_response_status_before_bid";


                // The preference file and the key both come from the project_id string resource.
                // commit writes synchronously, which is acceptable here because doInBackground
                // runs off the main thread.
                sharedPref2 = getSharedpreferences();
                sharedPrefKey2 = getResources().getString(R.string.project_id);

                SharedPreferences.Editor sharedPreferencesEditor = sharedPref2.edit();
                sharedPreferencesEditor.putInt(getString(R.string.project_id),project_id);
                sharedPreferencesEditor.commit();

                //here user_id:bidder_id:hirer_id
                data.put("project_id", String.valueOf(project_id));


                data.put("bidder_id", String.valueOf(hirer_id));


                JSONObject json;

                try {
                    json = requestHandler.sendPostRequest(webLink, data, 1);

                    JSONObject jsonObject = (JSONObject) json.get("response");
                    JSONArray array = (JSONArray) jsonObject.get("data");
                    // Only the first row is read. An empty array falls through to "Not Added".
                    if(array.length()>0)
                    {
                        JSONObject jsonObject2 = (JSONObject) array.get(0);
                        ContractorBidClass cbc = new ContractorBidClass();
                        cbc.status = jsonObject2.getString("bid_Status");
                        return cbc.status;

                    }



                } catch (JSONException e) {
                    // A parse error also yields "Not Added", which leads to the bid form.
                    e.printStackTrace();
                }
                return "Not Added";
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The view is looked up in activity_main_response, so that layout must contain
                // R.id.progressBar.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }



            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // This is an exact, case-sensitive match. Any other value, including the "Not
                // Added" fallback, takes the post-bid branch.
                if(s.equals("Bid Placed")){
                    fragment = new UpdateBid();


                    final FragmentManager fragmentManager = getSupportFragmentManager();

                    final FragmentTransaction transaction = fragmentManager.beginTransaction();

                    // The commit is allowed after the activity has saved its state, so the task
                    // may finish while the activity is in the background.
                    transaction.replace(R.id.content_frame, fragment);

                    // Commit the transaction
                    transaction.commitAllowingStateLoss();
                }
                else
                {
                    fragment = new PostABid();

                    final FragmentManager fragmentManager = getSupportFragmentManager();

                    final FragmentTransaction transaction = fragmentManager.beginTransaction();


                    Bundle args = new Bundle();
                    // Only this branch passes the project id as an argument. The preference
                    // written in doInBackground also holds it.
                    args.putInt("project_id", project_id);

                    fragment.setArguments(args);

                    transaction.replace(R.id.content_frame, fragment);

                    // Commit the transaction
                    transaction.commitAllowingStateLoss();
                }

                // The progress bar is hidden after the fragment swap in both branches.
                progressBar.setVisibility(View.GONE);

            }
        }

        BidResponse bid = new BidResponse();
        bid.execute();


    }

    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);
    }

}
