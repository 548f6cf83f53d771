/*
 * Shows a hirer's view of one project's bids, choosing the screen from the project's response
 * status. On creation it reads the signed-in user id from the session and the project id from the
 * project-id preference file, then asks the web service for that project's response status. The
 * reply decides whether content_frame shows ContractorResponse or TaskAssignedHirer. Fragment
 * callbacks come back here: award confirmation, starting a chat, reporting a bid and tapping a
 * contractor name. Network calls run in local AsyncTask classes, and their results are applied on
 * the UI thread. The fragment field remembers which screen was placed, so the award dialog can
 * reach ContractorResponse.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response extends AppCompatActivity implements MyCustomClickListener, MyCustomClickListener9, MyCustomClickListener7 {

    private SharedPreferences sharedPref2;
    private String sharedPrefKey2;
    SharedPreferences sharedPref3;
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPre1;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    int project_id;
    /**
     * Holds the user id parsed from the session list; if the list is empty it keeps its default of
     * 0.
     */
    private int cont_id;
    /**
     * Null until BidResponse finishes, then the ContractorResponse or TaskAssignedHirer placed in
     * content_frame; the award dialog checks its type before forwarding.
     */
    private Fragment fragment;
    TextView txtPrompt;
    String username;
    private SessionManager sm;

    ArrayList<LoginDBClass> lac;
    String device;
    BidCountPerProjectForHirerClass bc;
    /**
     * Copied from cont_id and sent as hirer_id in the award request and as user_id when
     * registering a chat receiver.
     */
    int hirer_id;

    private SharedPreferences sharedPref4;
    private String sharedPrefKey4 ;
    int project_bidder_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
        mLoginLayout = (RelativeLayout) findViewById(R.id.layout_login);




        // Opens the preference file named by the project_id string; onPostExecute reads a user
        // type key from this same file.
        sharedPref = getSharedpreferences();

        sm = new SessionManager(getApplicationContext());



        lac = sm.getUserId();
        // When the session holds several entries the last one wins; Integer.parseInt throws
        // NumberFormatException if a stored id is not numeric.
        for (LoginDBClass hc : lac) {
            cont_id = Integer.parseInt(hc.getUser_id());
        }
        hirer_id = cont_id;
        // Opens the same file as sharedPref, because both use the project_id string as the file
        // name; it must be set before getBidResponse, since the background task reads the project
        // id from it.
        sharedPre1 = getSharedPreferencesProjectID();


        Intent intent = getIntent();
        bc = (BidCountPerProjectForHirerClass)intent.getSerializableExtra("projectObj");

        // Must be assigned before onContractorNameClicked, which writes the tapped bidder id into
        // it.
        sharedPref4 = getSharedpreferences4();
        // Only starts the lookup; no fragment is in content_frame until the status arrives.
        getBidResponse();





    }


    /**
     * The file name and, in onContractorNameClicked, the key are both the project_bidder_id
     * string.
     */
    private SharedPreferences getSharedpreferences4(){
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), MODE_PRIVATE);
    }


    /**
     * Fetches the project's response status off the UI thread and then places the matching
     * fragment; the status string is the only value passed from the background step to the UI
     * step.
     */
    private void getBidResponse()
    {

        class BidResponse extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            TextView txtPrompt;




            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // Defaults to 0 when no id was stored, so the request then carries project_id "0".
                int project_id = sharedPre1.getInt(getResources().getString(R.string.project_id), 0);


                // Same preference file as sharedPre1, so the put below rewrites the value just
                // read; a missing id therefore becomes a stored 0.
                sharedPref2 = getSharedpreferences();
                sharedPrefKey2 = getResources().getString(R.string.project_id);


                SharedPreferences.Editor editor = sharedPref2.edit();
                editor.putInt(getString(R.string.project_id), project_id);
                // commit() writes synchronously, which is acceptable here because doInBackground
                // is off the UI thread.
                editor.commit();






                params.put("project_id", String.valueOf(project_id));



                JSONObject posts = null;
                JSONArray dataArray = null;
                // Returned unchanged when the data array is empty or parsing throws, so a failed
                // lookup still leads to ContractorResponse.
                String status = "Not Added";




                try {

                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/get_response_status", params,1);

                    JSONObject response = (JSONObject)obj.get("response");
                    dataArray = (JSONArray)response.get("data");


                    // Only the first element's status is used; any later elements are ignored.
                    if (dataArray.length()>0){
                        posts = dataArray.getJSONObject(0);
                        ContractorBidClass cbc = new ContractorBidClass();
                        cbc.status = posts.getString("status");
                        status = cbc.status;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return status;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only looked up here; the visibility set in the first branch is overridden by
                // GONE at the end of onPostExecute, so the bar ends hidden either way.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
            }

            @Override
            protected void onPostExecute(String status) {
                super.onPostExecute(status);
                String user_type = sharedPref.getString(getString(R.string.user_type_frag_preference_file_key),
                        "");
                // status is never null because of its "Not Added" default; any other value, for
                // example "Awarded", selects TaskAssignedHirer.
                if (status.equals("Bid Placed") || status.equals("Not Added") ){
                    fragment = new ContractorResponse();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);

                    progressBar.setVisibility(View.VISIBLE);

                    ft.commitAllowingStateLoss();


                } else {

                    fragment = new TaskAssignedHirer ();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);

                    ft.commitAllowingStateLoss();

                }

                progressBar.setVisibility(View.GONE);

            }
        }


        BidResponse bidResponse = new BidResponse();
        bidResponse.execute();
    }




    private android.content.SharedPreferences getSharedpreferences(){
        return getApplicationContext().getSharedPreferences(getString(R.string.project_id), MODE_PRIVATE);
    }












    @Override
    public void onCustomClickListener(int position) {

    }

    /**
     * Confirms an award before sending it. The dialog is not cancelable, so the user must pick a
     * button. "Yes" sends the award and has the bid list push to the bidder and add the payable
     * product; "No" closes this screen and opens IconTabBar.
     */
    @Override
    public void onAwardButtonClick(final int bid_id, final String bid, final int project_id, final int project_bidder_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure About the Selection?")
                .setCancelable(false)
                .setPositiveButton("Yes, I want to Award Now!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Before BidResponse finishes, fragment is null and instanceof is false,
                        // so only the assignment below runs.
                        if (fragment instanceof ContractorResponse) {
                            ((ContractorResponse) fragment).onAwardButtonClickSendToProduct(bid_id, bid, project_id, project_bidder_id);
                        }
                        // Runs after the fragment has been told, whether or not a
                        // ContractorResponse was showing.
                        Response.this.onAwardButtonClick1(bid_id, bid, project_id, project_bidder_id);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No, I want to Go back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Response.this.finish();
                        Intent intent = new Intent(Response.this, IconTabBar.class);
                        startActivity(intent);


                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Posts the award to assign_project with status "Awarded" and contractor_status "Awaiting",
     * then restarts this screen so the status lookup runs again.
     */
    public void onAwardButtonClick1(final int bid_id, final String bid, final int project_id,final int bidder_id){
        class AwardResponse extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;



            @Override
            protected String doInBackground(Void... voids) {

                int error = 0;

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // hirer_id is the activity field set in onCreate; the other values come from the
                // tapped bid row.
                params.put("hirer_id", String.valueOf(hirer_id));
                params.put("assignee_id", String.valueOf(bidder_id));
                params.put("status", "Awarded");
                params.put("project_id", String.valueOf(project_id));
                params.put("bid_id", String.valueOf(bid_id));
                params.put("contractor_status", "Awaiting");





                try {

                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/assign_project", params,1);

                    JSONObject response = (JSONObject)obj.get("response");

                    error = response.getInt("status");



                    String message = response.getString("message");

                    Log.i("Dev, web response",obj.toString());

                    return message;


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when parsing throws; onPostExecute ignores its argument, so failure and
                // success lead to the same restart.
                return null;



            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);

                progressBar.setVisibility(View.GONE);
                // Finishing and then starting getIntent() reopens this activity with the same
                // extras, so onCreate repeats the session read and the status lookup.
                Response.this.finish();
                startActivity(getIntent());
            }
        }
        AwardResponse awardResponse = new AwardResponse();
        awardResponse.execute();
    }


    @Override
    public void onStartButtonClick(int hirer_id, int name, int channel_name, int project_bidder_id) {

        List<String> mSelectedIds;

        Log.i("Dev, Contractors", "Inside Start Chat");
        mSelectedIds = new ArrayList<>();
        mSelectedIds.add(String.valueOf(project_bidder_id));
        // Registers the receiver in the background; the chat screen below opens without waiting
        // for that request to finish.
        this.addReceiverIdToDatabase(project_bidder_id);

        //Channel type (Group/Distinct)
        final boolean isChecked = PreferenceUtils.getGroupChannelDistinct();

        // Create the Group Channel using the selected users
        final Intent intent = new Intent(Response.this, ChatFragmentHolder.class);
        // The cast holds because mSelectedIds was created as an ArrayList holding exactly one id.
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds );
        intent.putExtra("mIsDistinct", isChecked);
        startActivity(intent);

    }



    /**
     * Posts the hirer and bidder pair to add_chat_user; the reply only drives the progress bar,
     * and nothing here depends on it.
     */
    private void addReceiverIdToDatabase(final int project_bidder_id) {
        class AddUser extends AsyncTask<Void, Void, String> {



            private ProgressBar progressBar;

            /**
             * Copied when the task is constructed on the UI thread, so doInBackground reads a
             * fixed value.
             */
            int hirer_id = Response.this.hirer_id;



            @Override
            protected String doInBackground(Void... voids) {

                int error = 0;

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(hirer_id));
                params.put("receiver_id", String.valueOf(project_bidder_id));






                try {

                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/add_chat_user", params,1);

                    JSONObject response = (JSONObject)obj.get("response");

                    error = response.getInt("status");



                    String message = response.getString("message");

                    Log.i("Dev, web response",obj.toString());

                    return message;


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;



            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);

                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser signUp = new AddUser();
        signUp.execute();
    }





    @Override
    public void onAwardButtonClickSendToProduct(int bid_id, String bid, int project_id, int project_bidder_id) {

    }

    /**
     * Opens ReportBid in content_frame. The row's project id (the adapter's first argument) is what
     * ReportBid receives under the argument key "project_id", the tapped bidder under "bidder_id".
     */
    @Override
    public void onReportButtonClickSendToProduct(int bid_id, int channel_name, int project_bidder_id){
        ReportBid frag2 = new ReportBid();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, frag2, "NewFragmentTag");


        Bundle args = new Bundle();
        args.putInt("project_id",bid_id);
        args.putInt("bidder_id",project_bidder_id);
        frag2.setArguments(args);
        // Plain commit() throws IllegalStateException if called after the activity has saved its
        // state.
        transaction.commit();



    }

    @Override
    public void onContractorNameClicked(int project_bidder_id) {
        Intent intent = new Intent(this, WorkGallery2H.class);
        intent.putExtra("project_bidder_id",project_bidder_id);
        sharedPrefKey4 = getResources().getString(R.string.project_bidder_id);
        SharedPreferences.Editor editor = sharedPref4.edit();
        editor.putInt(getString(R.string.project_bidder_id), project_bidder_id);
        // commit() writes synchronously, so the value is stored before the next activity starts.
        editor.commit();
        startActivity(intent);
        // Applies the enter and exit animations to this transition; it must follow startActivity.
        overridePendingTransition(R.anim.enter, R.anim.exit);




    }

    /**
     * Opens the same file as getSharedpreferences, since both use the project_id string as the
     * file name.
     */
    private SharedPreferences getSharedPreferencesProjectID() {

        return (getApplicationContext().getSharedPreferences(getString(R.string.project_id), MODE_PRIVATE));

    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);

    }
}
