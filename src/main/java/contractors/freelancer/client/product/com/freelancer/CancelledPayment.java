/*
 * Lists the logged-in user's cancelled milestone payments. onCreateView reads the user id from the
 * session. A background task then posts it as assignee_id and parses the reply's response.data
 * array into MilestonePay items. Back on the main thread it copies them into m_parts and calls
 * displayData, which builds a CancelledAdapterC over m_parts and attaches it to the list.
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
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelledPayment extends Fragment {
    ListView listView;
    View view;

    String type="Arm";

    private int cont_id;
    private int hirer_id;

    ImageView released_log, hirer_log, seller_log;
    /**
     * Changed only on the main thread, in onPostExecute; the adapter reads this same list.
     */
    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    private Runnable viewParts;
    private CancelledAdapterC m_adapter;

        @Override
        public View onCreateView(LayoutInflater inflater,
          ViewGroup container, Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.paid_bids, container, false);

            listView = (ListView) view.findViewById(R.id.list1);


            SessionManager sm;
            sm = new SessionManager(getActivity());
            ArrayList<LoginDBClass> als = sm.getUserId();
            Iterator itr = als.iterator();

            // With several session entries the last one wins, e.g. ids "4" then "9" leave cont_id
            // at 9; with none it stays 0, and a non-numeric id throws NumberFormatException.
            while(itr.hasNext()){
                Object element = itr.next();

                LoginDBClass ll = (LoginDBClass) element;
                cont_id  = Integer.parseInt(ll.getUser_id());

            }


            hirer_id = cont_id;

            // the request needs hirer_id, so it starts only once the id is known
            getPaidPayment();

            return view;

        }



    private void getPaidPayment() {

        class GetProducts extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Filled on the background thread and handed over in onPostExecute, so m_parts itself
             * is only changed on the main thread.
             */
            private ArrayList<MilestonePay> fetched = new ArrayList<MilestonePay>();
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Clearing first makes the list hold exactly this fetch, so a second run does not
                // append duplicates.
                m_parts.clear();
                m_parts.addAll(fetched);
                displayData();

            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("assignee_id", String.valueOf(hirer_id));
                JSONObject result = null;

                try {
                    result = requestHandler.sendPostRequest(Config.URL_CANCEllED_MILESTONES, params1, 1);
                    // A missing key in the reply throws JSONException, caught below; items parsed
                    // before that stay in fetched and are still shown.
                    JSONObject jsonObject1 = (JSONObject) result.get("response");
                    JSONArray array = (JSONArray) jsonObject1.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);

                        MilestonePay map = new MilestonePay();
                        // Serial numbers follow the server's order, starting at 1.
                        map.slNo = (i + 1);
                        map.id = (json.getString("id"));
                        map.payer = (json.getString("hirer_id"));
                        map.project_id = (json.getString("project_id"));
                        map.client = (json.getString("user_name"));
                        map.description = (json.getString("description"));
                        // milestone_amt must be numeric text; BigDecimal keeps it exact, so
                        // "120.50" stays 120.50.
                        map.milestone_amt=(new BigDecimal(json.getString("milestone_amt")));
                        map.status = (json.getString("status"));
                        map.payee = (json.getString("payee"));
                        map.date = (json.getString("paymentDate"));


                        // Inserting at the front reverses the order: for three entries the list
                        // shows serial numbers 3, 2, 1 from the top.
                        fetched.add(0, map);

                    }
                    return jsonObject1.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                } return null;
            }
        }
        GetProducts p1 = new GetProducts();
        p1.execute();
    }


    private void displayData() {

        AwardedProjectsClass projectObj = new AwardedProjectsClass();
        String contractor_status = projectObj.getContractor_status();

        // getActivity() is null once the fragment is detached, for example if the user leaves
        // before the reply arrives; then no adapter is set.
        if (getActivity() != null) {


            m_adapter = new CancelledAdapterC(getActivity(), R.layout.listitem15, m_parts,this );

        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);

            }

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }
}
