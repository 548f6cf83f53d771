/*
 * Shows the signed-in user's unpaid milestones in a list. onCreateView takes the user id from the
 * session store, empties the shared m_parts list and starts getUnPaidPayment. That method's
 * background task posts the id as hirer_id to the unpaid-milestone service and turns each returned
 * row into a MilestonePay. When the task ends, displayData wraps m_parts in a new PaidBidAdapter
 * on the list view, and a null status from the reply raises a short toast.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnPaidPaymentH extends Fragment {
    ListView listView;
    View view;
    ImageView released_log,hirer_log,seller_log;
    private int hirer_id,cont_id;
    private Runnable viewParts;
    /**
     * Rows for the list. The background task adds to this list, and the adapter built in
     * displayData shows it.
     */
    private ArrayList<MilestonePay> m_parts=new ArrayList<MilestonePay>();
    private PaidBidAdapter m_adapter;
    String type="Arm";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paid_bids, container, false);
        listView=(ListView) view.findViewById(R.id.list1);
        // With several session entries, the last entry's id is kept. With none, cont_id stays 0,
        // and 0 is sent as hirer_id.
        ArrayList<LoginDBClass> user = new SessionManager(getActivity()).getUserId();
        for (LoginDBClass message : user) {
            String user_id = message.getUser_id();
            cont_id = Integer.parseInt(user_id);
        }
        hirer_id = cont_id;
        // The list lives on the fragment and outlives its view, so it is emptied before each load;
        // otherwise a recreated view would show old rows beside new ones.
        m_parts.clear();
        getUnPaidPayment();

        return view;


    }
    private void getUnPaidPayment() {
        class GetProducts extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id));
                JSONObject responses;
                String status = null;
                try {
                    responses = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/unpaid_milestone_h", params, 1);
                    JSONObject res = (JSONObject) responses.get("response");
                    JSONArray array = (JSONArray) res.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objPay = (JSONObject) array.get(i);
                        MilestonePay mPay = new MilestonePay();
                        mPay.slNo = i+1;
                        mPay.payee = objPay.getString("user_name");
                        mPay.description = objPay.getString("description");
                        mPay.milestone_amt = new BigDecimal(objPay.getString("milestone_amt"));
                        mPay.status = objPay.getString("status");
                        mPay.date = objPay.getString("paymentDate");

                        // Rows go in at the front, so the list ends up reversed. Rows A, B, C
                        // arrive and are shown as C (slNo 3), B (2), A (1).
                        m_parts.add(0, mPay);
                    }

                    // Read only after every row has parsed. A JSON or number error leaves status
                    // null and keeps any rows added before the error, and those rows are still
                    // shown.
                    status = res.getString("status");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                return status;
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
                // Runs on the main thread after every load, failed or not, so the list shows
                // whatever reached m_parts.
                displayData();
                progressBar.setVisibility(View.GONE);
                if (s == null && getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load unpaid milestones", Toast.LENGTH_SHORT).show();
                }
            }
        }
        GetProducts productLoader = new GetProducts();
        productLoader.execute();
    }

    private void displayData() {

        AwardedProjectsClass tm = new AwardedProjectsClass();
        String contractor_status =tm.getContractor_status();



       // Skipped once the fragment has no activity, since the adapter needs the activity as its
       // context.
       if (getActivity() != null) {
            m_adapter = new PaidBidAdapter(getActivity(), R.layout.listitem15, m_parts);

            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
        }
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
}
