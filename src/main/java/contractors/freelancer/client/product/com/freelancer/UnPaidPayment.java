/*
 * Lists unpaid milestone payments for the signed-in user. onCreateView takes the user id from
 * SessionManager and starts an AsyncTask that posts it as assignee_id. The task turns each element
 * of the reply's data array into a MilestonePay and collects them in m_parts. When it finishes,
 * displayData builds a PaidBidAdapter over m_parts with the listitem15 row layout and attaches it
 * to the list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnPaidPayment extends Fragment {

    ListView listView;
    private PaidBidAdapter m_adapter;
    ImageView seller_log;
    ImageView released_log;
    ImageView hirer_log;
    /**
     * Holds the last user id from the session list, or 0 if that list is empty.
     */
    private int cont_id;

    /**
     * Copy of cont_id; this is the value the request sends under the assignee_id key.
     */
    private int hirer_id;
    String type = "Arm";
    private Runnable viewParts;
    private ArrayList<MilestonePay> m_parts = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paid_bids, container, false);

        listView = (ListView) view.findViewById(R.id.list1);
        SessionManager sm = new SessionManager(getActivity());
        ArrayList<LoginDBClass> lac = sm.getUserId();
        // The last entry wins, and a non-numeric id throws NumberFormatException here on the main
        // thread.
        for (LoginDBClass l : lac) {
            cont_id = Integer.parseInt(l.getUser_id());    //user_id
        }
        hirer_id = cont_id;

        // Cleared so a recreated view does not keep rows from an earlier fetch.
        m_parts.clear();
        getUnPaidPayment();

        return view;
    }

    private void getUnPaidPayment() {


        class GetProducts extends AsyncTask<Void, Void, String> {
            ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("assignee_id", String.valueOf(hirer_id));

                try {
                    //Returning the response of the request from requestHandler
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/unpaid_milestone", params, 1);
                    // A missing key or a wrong type at any step throws JSONException; rows parsed
                    // before the failure stay in m_parts and the task returns null.
                    JSONObject jsonObject = (JSONObject) response.get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");

                    int jobCount = jsonArray.length();

                    for (int i = 0; i < jobCount; i++) {

                        JSONObject json_data = (JSONObject) jsonArray.get(i);    //get iterator objects as JSONObject element.
                        //getting an array of data from Json request list.

                        MilestonePay p = new MilestonePay();
                        // slNo is the 1-based index in the reply. Each new object is inserted at
                        // index 0, so three elements end up in the order 3, 2, 1.
                        p.slNo = i + 1;
                        p.payee = json_data.getString("user_name");
                        p.description = json_data.getString("description");
                        String amount = json_data.getString("milestone_amt");
                        // BigDecimal keeps the exact decimal text, so "12.50" stays 12.50 with
                        // scale 2. A non-numeric or empty string throws NumberFormatException,
                        // which the catch below handles.
                        BigDecimal amount_final = new BigDecimal(amount);
                        p.milestone_amt = amount_final;
                        p.status = json_data.getString("status");
                        p.date = json_data.getString("paymentDate");



                        //adding the object to m_parts list object
                        m_parts.add(0, p);


                    }

                    // onPostExecute ignores this status and displays whatever m_parts holds, even
                    // after a failure.
                    return jsonObject.getString("status");

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                displayData();


            }
        }
        GetProducts gp = new GetProducts();
        gp.execute();

    }

    private void displayData() {

        AwardedProjectsClass awardedProjectsClass = new AwardedProjectsClass();
        String cont_status = awardedProjectsClass.getContractor_status();

        // The task can finish after the fragment has left its activity; getActivity() is then null
        // and the list is left as it was.
        if(getActivity() != null) {

                // A fresh adapter is built over m_parts on each call, and setAdapter makes the
                // list show all its current rows.
                m_adapter = new PaidBidAdapter(getActivity(), R.layout.listitem15, m_parts);
                m_adapter.notifyDataSetChanged();
                listView.setAdapter(m_adapter);

        }


        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }


}
