/*
 * Fragment that lists paid milestones for the signed-in user, whose id is sent as hirer_id, and
 * shows them read-only through PaidBidAdapter. The background task parses rows into its own list.
 * onPostExecute, on the main thread, swaps those rows into m_parts only when parsing succeeded, so
 * a failed reload keeps the previous rows and shows a toast. displayData then rebinds the list in
 * either case.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidPaymentH extends Fragment {
    ListView listView;
    private PaidBidAdapter m_adapter;

    private Runnable viewParts;
    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    ImageView released_log, hirer_log, seller_log;

    String type = "Arm";
    private int cont_id, hirer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.paid_bids, container, false);


        listView = (ListView) view.findViewById(R.id.list1);


        SessionManager manager = new SessionManager(getActivity());


        List<LoginDBClass> uList = manager.getUserId();
        // The last session entry's id wins; an empty list leaves hirer_id at 0 on first creation.
        for (LoginDBClass s : uList) {
            cont_id = Integer.parseInt(s.getUser_id());
        }
        hirer_id = cont_id;

        getPaidPayment();

        return view;


    }

    private void getPaidPayment() {

        class GetProducts extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Filled only on the background thread; m_parts is touched only in onPostExecute.
             */
            private ArrayList<MilestonePay> parts = new ArrayList<MilestonePay>();

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id));

                try {
                    JSONObject obj = rh.sendPostRequest
                            ("https://www.api-host.example/contractors/php_web_service/public_html/index.php/paid_milestone_h", params, 1);

                    JSONObject response = (JSONObject) obj.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        MilestonePay part = new MilestonePay();
                        // Rows are inserted at index 0, so three rows appear as slNo 3, 2, 1 from
                        // the top.
                        part.slNo = i + 1;

                        // Only the fields PaidBidAdapter shows are set: user_name becomes payee,
                        // and id, payer and project are left unset.
                        part.payee = jsonObject.getString("user_name");
                        part.description = jsonObject.getString("description");
                        part.milestone_amt = new BigDecimal(jsonObject.getString("milestone_amt"));
                        part.status = jsonObject.getString("status");
                        part.date = jsonObject.getString("paymentDate");
                        // Newest entries go to the top of the list
                        parts.add(0, part);

                    }


                    return response.getString("status");
                } catch (JSONException | NullPointerException | NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(String jsonObject) {
                super.onPostExecute(jsonObject);

                // A non-null status, whatever its value, counts as success and replaces the shown
                // rows. For example, a reply with two rows after an earlier one with five leaves
                // two.
                if (jsonObject != null) {
                    m_parts.clear();
                    m_parts.addAll(parts);
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load paid milestones", Toast.LENGTH_SHORT).show();
                }
                displayData();


            }
        }

        GetProducts ge = new GetProducts();
        ge.execute();
    }


    /**
     * Builds a fresh adapter over m_parts on each call and binds it only while an activity is
     * attached.
     */
    private void displayData() {
        new AwardedProjectsClass().getContractor_status();


        if (getActivity() != null) {
            m_adapter = new PaidBidAdapter(getActivity(), R.layout.listitem15, m_parts);

            m_adapter.notifyDataSetChanged();


            listView.setAdapter(m_adapter);
        }

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


}
