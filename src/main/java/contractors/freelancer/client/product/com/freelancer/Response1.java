/*
 * Shows a hirer's view of one project's bids, using the project id passed in the launching
 * intent's "project_id" extra. It copies that id into the project-id preference file, asks the web
 * service for the project's response status, and places ContractorResponse or TaskAssignedHirer in
 * content_frame. Awarding a bid posts the assignment at once, with no confirmation, and opens
 * PostCreatedForHirer only when the service replies with status 200. Starting a chat registers the
 * receiver and opens ChatFragmentHolder. Tapping a name opens WorkGallery2 with the bidder id. The
 * report and send-to-product callbacks do nothing.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Response1 extends AppCompatActivity implements MyCustomClickListener, MyCustomClickListener9, MyCustomClickListener7 {

    private SharedPreferences sharedPref2;
    private String sharedPrefKey2;
    SharedPreferences sharedPref3;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    /**
     * Set from the intent in onCreate and read by the background status task.
     */
    int project_id;
    private int cont_id;
    private Fragment fragment;
    TextView txtPrompt;
    String username;
    private SessionManager sm;

    ArrayList<LoginDBClass> lac;
    String device;
    BidCountPerProjectForHirerClass bc;
    /**
     * Taken from cont_id; sent as hirer_id when awarding and as user_id when registering a chat
     * receiver.
     */
    int hirer_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_response);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar_login);
        mLoginLayout = (RelativeLayout) findViewById(R.id.layout_login);

        sm = new SessionManager(getApplicationContext());

        lac = sm.getUserId();
        // The last session entry wins; with no entries cont_id stays 0, and parseInt throws on a
        // non-numeric id.
        for (LoginDBClass hc : lac) {
            cont_id = Integer.parseInt(hc.getUser_id());
        }
        hirer_id = cont_id;



        // getExtras() is null when the intent carries no extras, which makes this line throw;
        // getInt yields 0 when the extras lack the key.
        project_id = getIntent().getExtras().getInt("project_id");

        // Must follow the project_id assignment above, because the task reads that field.
        getBidResponse();


    }



    private void getBidResponse()
    {

        // Carries only the status string from the background step to the UI step; the UI step
        // chooses the fragment from it.
        class BidResponse extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            TextView txtPrompt;




            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();


                // Stores the intent's project id in the file named by the project_id string, which
                // is the file Response reads its project id from.
                sharedPref2 = getSharedpreferences();
                sharedPrefKey2 = getResources().getString(R.string.project_id);


                SharedPreferences.Editor editor = sharedPref2.edit();
                editor.putInt(getString(R.string.project_id), project_id);
                editor.commit();






                params.put("project_id", String.valueOf(project_id));



                JSONObject posts = null;
                JSONArray dataArray = null;
                // Kept when the data array is empty or parsing throws, so failures fall through to
                // ContractorResponse.
                String status = "Not Added";




                try {

                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/get_response_status", params,1);

                    JSONObject response = (JSONObject)obj.get("response");
                    dataArray = (JSONArray)response.get("data");


                    // Only the first element's status counts.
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
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // The bar shows for the whole lookup and is hidden at the end of onPostExecute in
                // both branches.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String status) {
                super.onPostExecute(status);


                // A status other than these two, for example "Awarded", selects TaskAssignedHirer.
                if (status.equals("Bid Placed") || status.equals("Not Added") ){
                    fragment = new ContractorResponse();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    // commitAllowingStateLoss() avoids IllegalStateException if the result arrives
                    // after the activity saved its state.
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


    @Override
    public void onAwardButtonClick(final int bid_id, final String bid, final int project_id,final int bidder_id){
        class AwardResponse extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                int error = 0;

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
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
                    // Any status other than 200 returns null, so onPostExecute keeps the user on
                    // this screen.
                    if (error != 200) {
                        return null;
                    }



                    String message = response.getString("message");

                    Log.i("Dev, web response",obj.toString());

                    return message;


                } catch (JSONException | NullPointerException e) {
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
                // Null means the award failed, so the user stays here.
                if (str == null) {
                    return;
                }
                // This activity is not finished, so going back returns here.
                Intent intent = new Intent (Response1 .this, PostCreatedForHirer.class);
                startActivity(intent);
            }
        }
        AwardResponse awardResponse = new AwardResponse();
        awardResponse.execute();
    }


    @Override
    public void onStartButtonClick(int hirer_id, int name, int channel_name, int bidder_id) {

        List<String> mSelectedIds;

        Log.i("Dev, Contractors", "Inside Start Chat");
        mSelectedIds = new ArrayList<>();
        mSelectedIds.add(String.valueOf(bidder_id));
        // The registration runs in the background while the chat screen opens without waiting.
        this.addReceiverIdToDatabase(bidder_id);

        //Channel type (Group/Distinct)
        final boolean isChecked = PreferenceUtils.getGroupChannelDistinct();

        // Create the Group Channel using the selected users
        final Intent intent = new Intent(Response1.this, ChatFragmentHolder.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds );
        intent.putExtra("mIsDistinct", isChecked);
        startActivity(intent);

    }



    /**
     * Posts the hirer and bidder pair to add_chat_user; the reply's message is returned but only
     * the progress bar reacts.
     */
    private void addReceiverIdToDatabase(final int bidder_id) {
        class AddUser extends AsyncTask<Void, Void, String> {



            private ProgressBar progressBar;

            /**
             * Captured on the UI thread when the task is created.
             */
            int hirer_id = Response1.this.hirer_id;



            @Override
            protected String doInBackground(Void... voids) {

                int error = 0;

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(hirer_id));
                params.put("receiver_id", String.valueOf(bidder_id));






                try {

                    // Unlike the award call, the returned status is not compared with 200, so a
                    // non-200 reply still returns its message.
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
    public void onContractorNameClicked(int bidder_id) {
        // WorkGallery2 receives the id only through the "bidder_id" extra; no preference is
        // written.
        Intent intent = new Intent(this, WorkGallery2.class);
        intent.putExtra("bidder_id",bidder_id);
        startActivity(intent);
        // Must come right after startActivity for the enter and exit animations to apply.
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }



    @Override
    public void onAwardButtonClickSendToProduct(int bid_id, String bid, int project_id, int bidder_id) {

    }


    @Override
    public void onReportButtonClickSendToProduct(int bid_id, int channel_name, int bidder_id){

    }



}
