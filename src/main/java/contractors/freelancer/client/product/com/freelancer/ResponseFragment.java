/*
 * Shows the state of one bid and lets the logged-in user award it, open a chat about it or view
 * the bidder's WorkGallery2H screen. On creation it reads the user id from the session and the bid
 * object from the launching intent, and saves the bidder id in preferences. It then posts the
 * project id to the response-status service, and the returned status decides whether
 * ContractorResponse or TaskAssignedHirer replaces content_frame. Award clicks go through a
 * confirmation dialog before the assign request; start-chat clicks register the receiver and open
 * the chat screen. Every background task shows and hides the progressBar inside the inflated view,
 * so view must be set before any task starts.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

public class ResponseFragment extends Fragment
        implements MyCustomClickListener, MyCustomClickListener7, MyCustomClickListener9 {


    String device, username;
    View view;
    private Fragment fragment;
    /**
     * sharedPref and sharedPref2 open the same preference file, named by the project_id string
     * resource; sharedPref4 opens the file named by the bidder_id string resource.
     */
    private SharedPreferences sharedPref, sharedPref2, sharedPref4;
    SharedPreferences sharedPref3;
    private SessionManager sessionManager;
    ArrayList<LoginDBClass> loginAccounts;
    private String sharedPrefKey2, sharedPrefKey4;
    private ContentLoadingProgressBar mProgressBar;
    private RelativeLayout mLoginLayout;
    TextView txtPrompt;
    int project_id;
    int bidder_id;
    private int cont_id;
    int hirer_id;
    BidCountPerProjectForHirerClass bidCount;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_main_response, container, false);
        mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progress_bar_login);
        mLoginLayout = (RelativeLayout) view.findViewById(R.id.layout_login);

        sharedPref = getSharedpreferences();

        sessionManager = new SessionManager(getActivity());
        loginAccounts = sessionManager.getUserId();
        // With several stored accounts the last one's id wins; with none, cont_id stays 0 and 0 is
        // later sent as hirer_id. A user id that is not numeric makes parseInt throw.
        for(LoginDBClass list : loginAccounts)
        {
            cont_id = Integer.parseInt(list.getUser_id());
        }
        hirer_id = cont_id;
        Intent intent = getActivity().getIntent();
        // The launching activity must put a BidCountPerProjectForHirerClass under projectObj;
        // without it the call on the next line throws a NullPointerException.
        bidCount =(BidCountPerProjectForHirerClass) intent.getSerializableExtra("projectObj");

        bidder_id = bidCount.getBidder_id();

        sharedPref4 = getSharedpreferences4();
        sharedPrefKey4 = getResources().getString(R.string.bidder_id);

        // commit writes synchronously, so the bidder id is stored before the status request is
        // started below.
        SharedPreferences.Editor editor5 = sharedPref4.edit();
        editor5.putInt(getString(R.string.bidder_id), bidder_id);
        editor5.commit();

        getBidResponse();

        return view;
    }

    /**
     * Opens the private preference file named by the bidder_id string resource; the bidder id is
     * also stored under that same string as its key.
     */
    private SharedPreferences getSharedpreferences4()
    {
        return getActivity().getSharedPreferences(
                getString(R.string.bidder_id), Context.MODE_PRIVATE);
    }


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

                // The bid object's id is posted as project_id and saved under the project_id key;
                // the save happens here, off the main thread, before the request is sent.
                int temp = bidCount.getId();

                sharedPref2 = getSharedpreferences();
                sharedPrefKey2 = getResources().getString(R.string.project_id);

                SharedPreferences.Editor editor2 = sharedPref2.edit();
                editor2.putInt(getString(R.string.project_id), temp);
                editor2.commit();

                params.put("project_id", String.valueOf(temp));



                // Stays "Not Added" when the data array is empty or parsing throws, and that value
                // routes to ContractorResponse just as "Bid Placed" does.
                String returnMsg = "Not Added";

                //returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/get_response_status", params, 1);
                    JSONObject object1 = (JSONObject) object.get("response");
                    JSONArray array = (JSONArray) object1.get("data");

                    if (array.length() > 0) {
                        // Only the first row's status is read; any further rows are ignored.
                        for (int i = 0; i < 1; i++) {
                            JSONObject jsonObject = (JSONObject) array.get(i);
                            ContractorBidClass project = new ContractorBidClass();
                            project.status = jsonObject.getString("status");
                            returnMsg = project.status;
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return returnMsg;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

                // Only the exact text "Bid Placed" or the fallback "Not Added" shows
                // ContractorResponse; any other status text shows TaskAssignedHirer.
                if(s.equals("Bid Placed") || s.equals("Not Added"))
                {
                    fragment = new ContractorResponse();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.commit();
                }

                else
                {
                    fragment = new TaskAssignedHirer();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.commit();
                }

                progressBar.setVisibility(View.GONE);

            }

        }
        BidResponse bidResponse = new BidResponse();
        bidResponse.execute();
    }


    /**
     * Same file as the one opened for sharedPref in onCreateView and again as sharedPref2 in the
     * status task.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(
                getString(R.string.project_id), Context.MODE_PRIVATE);
    }


    /**
     * Asks for confirmation before awarding. Yes converts bid with parseInt, which throws on text
     * that is not a whole number, then runs the award request; No finishes the host activity and
     * opens IconTabBar instead of only closing the dialog.
     */
    @Override
    public void onAwardButtonClick(final int id, final String bid, final int p_id, final int bid_id) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("Are You Sure About the Selection?");
        // Back presses cannot dismiss the dialog, so the user must pick one of the two buttons.
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton("Yes, I want to Award Now!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAwardButtonClick1(id, Integer.parseInt(bid), p_id, bid_id);
                dialog.cancel();
            }
        });

        dialogBuilder.setNegativeButton("No, I want to Go back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), IconTabBar.class);
                startActivity(intent);
            }
        });

        final AlertDialog alert = dialogBuilder.create();
        alert.show();


    }


    /**
     * Posts the award: the first argument is sent as bid_id and the fourth as assignee_id.
     * hirer_id comes from the logged-in user, and the statuses are the fixed texts Awarded and
     * Awaiting.
     */
    public void onAwardButtonClick1(final int id, final int bid, final int p_id, final int bid_id){


        class AwardResponse extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getActivity());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("hirer_id", String.valueOf(hirer_id));
                params.put("assignee_id", String.valueOf(bid_id));
                params.put("status", "Awarded");
                params.put("project_id", String.valueOf(p_id));
                params.put("bid_id", String.valueOf(id));
                params.put("contractor_status", "Awaiting");

                String returnMsg = "";


                //returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/assign_project", params, 1);

                    JSONObject object1 = (JSONObject) object.get("response");
                    if (object1.getInt("status") != 200) {
                        return null;
                    }
                    returnMsg = object1.getString("message");

                    Log.i("Alex, web response", object.toString());

                    return returnMsg;


                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                // Null is returned when the request fails, the response cannot be parsed or its
                // status is not 200. onPostExecute then keeps the user on this screen.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);

                // PostCreatedForHirer opens only when the award succeeded.
                if (s == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PostCreatedForHirer.class);
                startActivity(intent);
            }

        }

        AwardResponse awardResponse = new AwardResponse();
        awardResponse.execute();

    }

    /**
     * These listener callbacks are required by the implemented interfaces and do nothing in this
     * fragment.
     */
    @Override
    public void onAwardButtonClickSendToProduct(int id, String bid, int p_id, int bidder_id) {

    }

    @Override
    public void onCustomClickListener(int userId) {

    }

    @Override
    public void onReportButtonClickSendToProduct(int id, int hirer_id, int bidder_id) {


    }



    //chat holder start


    @Override
    public void onStartButtonClick(int id, int hirerId, int projectId, int bidderId) {

        List<String> mSelectedIds;
        mSelectedIds = new ArrayList<>();

        Log.i("Alex, Contractors", "Inside Start Chat");

        // The chat gets a one-member id list holding the bidder. The add_chat_user request is
        // started without waiting for it, so the chat screen may open while it is still running.
        mSelectedIds.add(String.valueOf(bidderId));
        addReceiverIdToDatabase(bidderId);

        // The distinct flag is read from stored preferences and passed to the chat screen
        // unchanged.
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds);
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);

    }



    //chat holder end


    private void addReceiverIdToDatabase(final int id) {

        // Registers the given id as a chat receiver for the logged-in user. The result is not
        // used: onPostExecute only hides the progress bar, whether the request succeeded or
        // returned null.
        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            /**
             * hirerId is copied from hirer_id when the task object is built on the main thread, so
             * later changes to hirer_id do not affect this request.
             */
            int hirerId = hirer_id;

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getActivity());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();


                params.put("user_id", String.valueOf(hirerId));
                params.put("receiver_id", String.valueOf(id));

                String returnMsg = "";


                //returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/add_chat_user", params, 1);

                    JSONObject object1 = (JSONObject) object.get("response");
                    object1.getInt("status");
                    returnMsg = object1.getString("message");

                    Log.i("Alex, web response", object.toString());

                    return returnMsg;


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);

            }

        }

        AddUser addUser = new AddUser();
        addUser.execute();



    }


    @Override
    public void onContractorNameClicked(int bidder_id) {

        // The bidder id goes as an int extra. overridePendingTransition must be called right after
        // startActivity so the enter and exit animations apply to this launch.
        Intent intent = new Intent(getActivity(), WorkGallery2H.class);
        intent.putExtra("bidder_id", bidder_id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private SharedPreferences getSharedPreferencesBidder() {
        return getActivity().getSharedPreferences(
                getString(R.string.bidder_id), Context.MODE_PRIVATE);
    }


}
