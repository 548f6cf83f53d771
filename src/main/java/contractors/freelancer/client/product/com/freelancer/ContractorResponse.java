/*
 * Shows the bids placed on one project and lets the user award a bid or open a bidder's profile.
 * On view creation the fragment reads the project and bidder ids from shared preferences and the
 * hirer id from the session. It then starts a background task that fetches the project's bids into
 * m_parts and builds an adapter over that same list; when the task ends, displayData refreshes the
 * adapter and attaches it. Row taps arrive through the listener interfaces: awarding looks up the
 * bidder's email to send a push notice and posts the award to the backend, while a name tap opens
 * the profile screen. Each AsyncTask here shows the shared progress bar while it runs.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractorResponse extends Fragment implements MyCustomClickListener, MyCustomClickListener9, MyCustomClickListener7 {

    /**
     * Backing list shared with m_adapter; the bid task fills it, and the adapter's rows follow it
     * once notifyDataSetChanged is called.
     */
    private ArrayList<ContractorBidClass> m_parts = new ArrayList<ContractorBidClass>();
    private Runnable viewParts;
    private ContractorBidAdapter m_adapter;
    ListView listView;

    Button button;
    TextView txtPrompt;
    View view;
    String device;
    /**
     * Set in onCreateView; project_id chooses which project's bids are loaded, and hirer_id is
     * sent with every award request.
     */
    int project_id, bidder_id, hirer_id;
    private SharedPreferences sharedPref2, sharedPref4;
    private String sharedPrefKey2, sharedPrefKey4;
    ArrayList<LoginDBClass> lac;
    String newString;


    public ContractorResponse() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.contractor_bids, container, false);


        listView = (ListView) view.findViewById(R.id.list1);


        Intent fragmentIntent = getActivity().getIntent();

            sharedPref2 = getSharedpreferences();
            sharedPrefKey2 = getResources().getString(R.string.project_id);

            // The preferences file and the key are both named by the project_id string resource; 0
            // is read when nothing is stored, and the bid request is then made for project 0.
            project_id = sharedPref2.getInt(String.valueOf(getString(R.string.project_id)), 0);

        // Load the bids only once the project id is known
        m_parts.clear();
        // Clearing first keeps rows from being duplicated when the view is created again, since
        // the task appends to this same list; the task's onPostExecute runs on the main thread
        // only after onCreateView returns, so m_adapter, built below, exists by the time
        // displayData uses it.
        getBidResponse();

        sharedPref4 = getSharedpreferences4();
        sharedPrefKey4 = getResources().getString(R.string.bidder_id);

        bidder_id = sharedPref4.getInt(String.valueOf(getString(R.string.bidder_id)), 0);

        // The session returns a list of user records, and the loop keeps the last one's id;
        // hirer_id stays 0 for an empty list, and an id that is not a number throws
        // NumberFormatException.
        lac = (ArrayList<LoginDBClass>) new SessionManager(getActivity()).getUserId();

        int hirer_id = 0;

        for (LoginDBClass ldbc : lac) {


            hirer_id = Integer.parseInt(ldbc.getUser_id());

        }

        this.hirer_id =hirer_id;

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();

        // Built over m_parts itself, so rows the task adds appear after notifyDataSetChanged
        // without a new adapter.
        m_adapter = new ContractorBidAdapter(getActivity(), R.layout.listitem9, m_parts);

        return view;
    }

    /**
     * A separate preferences file named by the bidder_id string resource, read in onCreateView
     * with the same string as key.
     */
    private SharedPreferences getSharedpreferences4() {
        SharedPreferences sharedPref;
        sharedPref = getActivity().getSharedPreferences(getString(R.string.bidder_id), Context.MODE_PRIVATE);
        return sharedPref;
    }

    private void getBidResponse(){
        final String category = newString;
        class BidResponse extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            TextView txtPrompt;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                // A null result means a JSONException was caught; any bids parsed before the
                // failure stay in m_parts and displayData still shows them.
                if (s == null) {
                    Toast.makeText(view.getContext(), "Could not load all bids", Toast.LENGTH_LONG).show();
                }
                displayData();
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params1 = new HashMap<>();
                try {
                    // Posts an empty parameter map to the project's bid endpoint; the reply must
                    // hold a response object with a data array and a status string, or the task
                    // returns null.
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/bid_responses/project/" + String.valueOf(project_id), params1, 0);
                    JSONObject jsonObjectCart = (JSONObject) jsonObject.get("response");

                    JSONArray c_array = (JSONArray) jsonObjectCart.get("data");

                    //Loop through array and get the values
                    for (int i = 0; i < c_array.length(); i++) {
                        JSONObject c_object = (JSONObject) c_array.get(i);

                        ContractorBidClass cbc = new ContractorBidClass();
                        // sl_no counts from 1 in the order the server sends the bids.
                        cbc.sl_no = i+1;
                        cbc.id = c_object.getInt("id");
                        cbc.contractor_name = c_object.getString("user_name");
                        cbc.bid = c_object.getString("bidding_price");
                        cbc.bid_proposal = c_object.getString("bid_proposal");
                        cbc.skills = c_object.getString("bid_Skills");
                        cbc.mileStone = c_object.getString("bid_milestone");
                        cbc.info = c_object.getString("bid_question");
                        cbc.days = c_object.getString("bidding_days");
                        // Both ids arrive as strings; a value that is not a number throws
                        // NumberFormatException, which the JSONException catch below does not
                        // catch.
                        cbc.project_id = Integer.parseInt(c_object.getString("project_id"));
                        cbc.bidder_id = Integer.parseInt(c_object.getString("bidder_id"));
                        cbc.contractor_location = c_object.getString("location");
                        cbc.taxable = c_object.getString("taxable");
                        cbc.tax_percent = c_object.getString("tax_percent");

                        // Inserting at index 0 reverses the server order: with three bids the list
                        // shows sl_no 3, 2, 1 from top to bottom.
                        m_parts.add(0,cbc);
                    }
                    return jsonObjectCart.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        BidResponse pae = new BidResponse();
        pae.execute();
    }

    private void displayData() {

        // The first call attaches the adapter to listView; later calls set the same adapter again
        // after notifying it.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);


    }

    @Override
    public void onStartButtonClick(int bidId, int bid, int project_id, int bidder_id) {

    }

    @Override
    public void onAwardButtonClick(final int bidId, final String bid, final int project_id, final int bidder_id) {

        // findDevice starts the email lookup that pushes a notice to the bidder, and it returns
        // the device field at once, before its task has run.
        String email = findDevice(bidder_id);

            Log.i("Alex, Contractor", "Award");

            final String category = newString;
            // The local task reads the method's final parameters, which shadow the fields of the
            // same names, so the tapped row's bidder and project are sent, while hirer_id comes
            // from the field.
            class AwardResponse extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;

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
                    // Shows the server's message, or "Award failed" when the task returned null
                    // after a JSONException.
                    Toast.makeText(view.getContext(), s != null ? s : "Award failed", Toast.LENGTH_LONG).show();

                }

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                    HashMap<String, String> params = new HashMap<>();
                    params.put("hirer_id", String.valueOf(hirer_id));
                    Log.i("Alex, Ids","hirer_id"+hirer_id);
                    params.put("assignee_id", String.valueOf(bidder_id));
                    params.put("status", "Awarded");
                    params.put("project_id", String.valueOf(project_id));
                    params.put("bid_id", String.valueOf(bidId));
                    params.put("contractor_status", "Awaiting");
                    try {
                        JSONObject jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/assign_project", params, 1);

                        JSONObject jsonObjectCart = (JSONObject) jsonObject.get("response");

                        // status is read, so a reply without it throws and the task returns null;
                        // only the message is passed on.
                        int success = jsonObjectCart.getInt("status");
                        String pesan = jsonObjectCart.getString("message");

                        Log.i("Alex, web response",jsonObject.toString());
                        return pesan;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }

            AwardResponse pae = new AwardResponse();
            pae.execute();


    }



    /**
     * Starts a task that looks up the bidder's email addresses and sends a push to each one; the
     * method does not wait for the task.
     */
    private String findDevice(int bidder_id){

        class RetrieveUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                displayData();

            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                try {
                    // The bidder id goes in the path and null is passed as the parameters.
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/id_wise_email/bidder/" + String.valueOf(bidder_id), null, 0);
                    JSONObject jsonObjectCart = (JSONObject) jsonObject.get("response");

                    JSONArray c_array = (JSONArray) jsonObjectCart.get("data");

                    //Loop through array and get the values
                    for (int i = 0; i < c_array.length(); i++) {
                        JSONObject c_object = (JSONObject) c_array.get(i);
                        EmailForUserClass efuc = new EmailForUserClass();
                        efuc.email = c_object.getString("user_email");

                        // Runs on the background thread for each address in data; each call queues
                        // its own Volley request.
                        sendPush(efuc.email);
                    }
                    // onPostExecute ignores this value and only hides the progress bar and
                    // refreshes the list.
                    return jsonObjectCart.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        RetrieveUser pae = new RetrieveUser();
        pae.execute();

        return device;
    }
    /**
     * Fixed notice text; the image value is not empty, so it is always sent.
     */
    private void sendPush(String email) {
        String title = "Accepted";
        String message = "Project has been Accepted";
        String image = "image";
        sendSinglePush(email, title, message, image);
    }


    /**
     * Volley delivers onResponse on the main thread, where the server reply is shown as a toast;
     * the error listener does nothing, so a failed request shows no message.
     */
    private void sendSinglePush(final String targeted_device, final String title, final String message, final String image) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://push.example/contractors/php_web_service/public_html/sendSinglePush.php", new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {


                Toast t = Toast.makeText(getActivity(), response, Toast.LENGTH_LONG);
                t.show();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            // Supplies the form body; image is left out only when it is empty, and the target
            // address is sent under the email key.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("title", title);
                params.put("message", message);
                if(!TextUtils.isEmpty(image))
                    params.put("image", image);
                params.put("email", targeted_device);

                return params;
            }

        };

        // Adding request to request queue

        MyVolley.getInstance(getActivity()).addToRequestQueue(strReq);
    }

    /**
     * Preferences file named after the project_id string resource, the same string used as the key
     * when reading it.
     */
    private SharedPreferences getSharedpreferences() {
        SharedPreferences sharedPref;
        sharedPref = getActivity().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * Left empty, so this callback has no effect in this fragment.
     */
    @Override
    public void onCustomClickListener(int position) {

    }

    @Override
    public void onAwardButtonClickSendToProduct(final int bid_id, String bid, final int project_id, final int bidder_id) {



        findDevice(bidder_id);

        Log.i("Alex, Contractor", "Award");

        final String category = newString;
        class AwardResponse extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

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

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());



                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id));
                Log.i("Alex, Ids","hirer_id"+hirer_id);
                params.put("assignee_id", String.valueOf(bidder_id));
                params.put("status", "Awarded");
                params.put("project_id", String.valueOf(project_id));
                params.put("bid_id", String.valueOf(bid_id));
                params.put("contractor_status", "Awaiting");
                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/insert_product", params, 1);

                    JSONObject jsonObjectCart = (JSONObject) jsonObject.get("response");

                    int success = jsonObjectCart.getInt("status");
                    String pesan = jsonObjectCart.getString("message");

                    Log.i("Alex, web response",jsonObject.toString());
                    return pesan;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        AwardResponse pae = new AwardResponse();
        pae.execute();




    }

    @Override
    public void onReportButtonClickSendToProduct(int id, int bid_id, int project_id) {

    }

    @Override
    public void onContractorNameClicked(int bidderId) {
        // Opens the bidder's profile screen with the id under the bidder_id extra;
        // overridePendingTransition, called right after startActivity, applies the enter and exit
        // animations to this switch.
        Intent i = new Intent(getActivity(), ThumbnailDemoH.class);
        i.putExtra("bidder_id", bidderId);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
