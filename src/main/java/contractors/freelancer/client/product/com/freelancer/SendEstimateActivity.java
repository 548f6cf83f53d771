/*
 * Decides whether the current user is sending a new estimate for a project or updating one already
 * sent. onCreate() takes the bidder id from the last session entry and the project from the
 * "projectObj" extra, then starts BidResponse. The background step of that task saves the project
 * id to preferences and posts the project and bidder ids to the check-before-send web service. The
 * main-thread step then places either UpdateEstimateTool or EstimateToolFragment into
 * content_frame, depending on the status returned.
 */
package contractors.freelancer.client.product.com.freelancer;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendEstimateActivity extends AppCompatActivity {
    private RelativeLayout mLoginLayout;
    private ContentLoadingProgressBar mProgressBar;

    TextView txtPrompt;
    ArrayList<LoginDBClass> lac;

    /**
     * Taken from the last session entry and copied into hirer_id, which BidResponse sends as the
     * bidder id; it stays 0 when the session list is empty.
     */
    private int cont_id;
    int hirer_id;
    String username;
    int project_id;
    private Fragment fragment;
    String device;

    private SessionManager sm;
    private SharedPreferences sharedPref2;
    private String sharedPrefKey2;
    SharedPreferences sharedPref3;

   /**
    * The project passed in the "projectObj" extra; both task steps read its id, so it must be
    * present and of this class.
    */
   AllPostedProjectsClass bc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);

        mProgressBar = findViewById(R.id.progress_bar_login);
        mLoginLayout = findViewById(R.id.layout_login);

        sm =  new SessionManager(getApplicationContext());

        lac = sm.getUserId();

        // Each pass overwrites cont_id, so the last entry wins; a non-numeric id makes parseInt
        // throw.
        for (LoginDBClass hc : lac) {
             cont_id = Integer.parseInt(hc.getUser_id());
        }

        hirer_id = cont_id;

        bc = (AllPostedProjectsClass) getIntent().getSerializableExtra("projectObj");


        getBidResponse();
    }

    /**
     * Checks whether an estimate was already sent for the project and shows
     * the update or the new-estimate fragment accordingly.
     */
    private class BidResponse extends AsyncTask<Void, Void, String> {
        /**
         * Looked up in onPreExecute() and hidden again in onPostExecute().
         */
        private ProgressBar progressBar;

        int hirer_id1;
        TextView txtPrompt;



        public BidResponse() {
            // Copies hirer_id when the task is built, so the bidder id is fixed before the
            // background work starts.
            this.hirer_id1 = hirer_id;
        }

        @Override
        protected String doInBackground(Void... voids) {
            RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
            HashMap<String, String> postDataParams = new HashMap<>();

            int projectId = bc.getProjectId();

            // Stores the project id under the project_id key in the file of the same name;
            // commit() blocks until the write finishes, and this runs on the background thread.
            sharedPref2 = getSharedpreferences();
            sharedPrefKey2 = getResources().getString(R.string.project_id);
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putInt(getString(R.string.project_id), projectId);
            editor.commit();

            // Both ids are sent as decimal strings, for example project 15 and bidder 42 become
            // "15" and "42".
            postDataParams.put("project_id", String.valueOf(projectId));
            postDataParams.put("bidder_id", String.valueOf(hirer_id1));

            JSONObject resultJson = requestHandler.sendPostRequest(
                    "https://api.contractors.example/contractors/php_web_service/public_html/index.php/check_before_send", postDataParams,1);
            ContractorBidClass cbc = new ContractorBidClass();

            try {
           // Expects a body shaped like {"response":{"data":[...]}}, and only the status of the
           // first data element is used.
           JSONObject responseObject = (JSONObject) resultJson.get("response");
                JSONArray dataArray = (JSONArray) responseObject.get("data");

                if (dataArray.length() > 0){
                    JSONObject jObj = (JSONObject) dataArray.get(0);

                    cbc.status = jObj.getString("status");
                    return cbc.status;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached when the data array is empty or when parsing throws, for example when the
            // "response" key is missing.
            return "Not Added";
        }

        /**
         * Runs on the main thread before doInBackground(); progressBar must exist in the
         * activity_main_response layout.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Only "Sent", in any case, opens the update tool; "Not Added" and every other status
            // open the new-estimate fragment.
            if (response.equalsIgnoreCase("Sent")) {
                fragment = new UpdateEstimateTool();
                FragmentManager fragmentManager =getSupportFragmentManager();
                // The commit below uses commitAllowingStateLoss(), which does not throw if the
                // task finishes after the activity has saved its state, but the change can then be
                // lost when that state is restored.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Bundle to pass data into Fragment
                final Bundle bundle = new Bundle();
                bundle.putInt("project_id", bc.getProjectId());
                fragment.setArguments(bundle);
                // Replace frame in xml with Fragment
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // To complete the transaction and unlock the current transaction
                fragmentTransaction.commitAllowingStateLoss();

            }
            else{
                fragment = new EstimateToolFragment();
                FragmentManager fragmentManager =getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Bundle to pass data into Fragment
                final Bundle bundle = new Bundle();
                int project_id = bc.getProjectId();
                // A new estimate also gets the project owner's hirer_id, while the update tool
                // receives only the project id.
                bundle.putInt("hirer_id",bc.getHirer_id());
                bundle.putInt("project_id", project_id);

                fragment.setArguments(bundle);
                // Replace frame in xml with Fragment
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // To complete the transaction and unlock the current transaction
                fragmentTransaction.commitAllowingStateLoss();
            }
            // Hidden after the fragment transaction is scheduled, on both paths.
            progressBar.setVisibility(View.GONE);
        }
    }

    private void getBidResponse() {
        // A fresh task is built on each call, since an AsyncTask instance can be executed only
        // once.
        SendEstimateActivity.BidResponse bidResponse = new SendEstimateActivity.BidResponse();
        bidResponse.execute();
    }
    private SharedPreferences getSharedpreferences() {
        // The file is named by the project_id resource string, which doInBackground() also uses as
        // the key for the saved id.
        return getApplicationContext().getSharedPreferences(getString(R.string.project_id), MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceState (Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }



}
