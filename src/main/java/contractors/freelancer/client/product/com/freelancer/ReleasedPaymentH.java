/*
 * Lists the released milestone payments that the logged-in user sent as payer. onCreateView takes
 * the user id from the session and starts a background request. The request fills m_parts with one
 * MilestonePay per returned payment. When it ends, displayData wraps the list in a PaidBidAdapter
 * and attaches it to the ListView.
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

public class ReleasedPaymentH extends Fragment {

    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    private PaidBidAdapter m_adapter;
    private Runnable viewParts;
    ListView listView;
    private int cont_id,hirer_id;
    ImageView hirer_log,released_log,seller_log;
    String type="Arm";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paid_bids, container, false);
        listView = view.findViewById(R.id.list1);
        SessionManager sm = new SessionManager(getActivity());
        ArrayList<LoginDBClass> loginList = sm.getUserId();
        // The last session entry's id ends up in cont_id; with no entries it stays 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        for (Iterator<LoginDBClass> iterator = loginList.iterator(); iterator.hasNext(); ) {
            LoginDBClass loginDBClass = iterator.next();

            cont_id = Integer.parseInt(loginDBClass.getUser_id());


        }
        hirer_id=cont_id;
        // The kept fragment instance reuses m_parts when its view is rebuilt, so it is emptied
        // before reloading.
        m_parts.clear();
        getPaidPayment();
        return view;
    }

    private void getPaidPayment() {
        /*Get the released milestone payments sent by the hirer*/
        class GetProducts extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                // The user is sent as sender_id, so the request asks for payments this user
                // released.
                params1.put("sender_id", String.valueOf(hirer_id));//Sender ID

                //returing the response
                try {
                    JSONObject response0 = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/released_milestone_h", params1, 1);

                    JSONObject response = (JSONObject) response0.get("response");

                    JSONArray json_array = (JSONArray) response.get("data");

                    for (int i = 0; i < json_array.length(); i++)

                    {
                        JSONObject text_data = (JSONObject) json_array.get(i);
                        MilestonePay parts = new MilestonePay();
                        // Numbering follows server order from 1, while index-0 insertion reverses
                        // the rows: server rows A, B, C are shown as C(3), B(2), A(1).
                        parts.slNo = i + 1;
                        parts.payee = text_data.getString("user_name");
                        parts.description = text_data.getString("description");
                        // The amount text is parsed into an exact BigDecimal; text that is not a
                        // number throws NumberFormatException, handled together with JSON errors.
                        parts.milestone_amt= new BigDecimal(text_data.getString("released_amt"));
                        parts.date= text_data.getString("date_released");
                        m_parts.add(0, parts);

                    }
                    return response.getString("status");

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Null after any parse failure; rows parsed before the error stay in the list.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The result is not checked, so whatever rows were collected are shown.
                displayData();
            }
        }
        GetProducts ru = new GetProducts();
        ru.execute();
    }

    private void displayData() {
        AwardedProjectsClass parts = new AwardedProjectsClass();
        parts.getContractor_status();
        // Skips building the adapter when the fragment is no longer attached to an activity at the
        // time the request finishes.
        if (getActivity() != null)
        {
            m_adapter = new PaidBidAdapter(this.getActivity(), R.layout.listitem15, m_parts);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);}
        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");
    }
}
