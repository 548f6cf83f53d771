/*
 * Shows a project's payment summary, fetched from the web service in two chained background
 * requests. onCreateView binds the text views, reads the project_id argument and the session user
 * id, then starts getPaidPayment. That task's onPostExecute fills the paid and released counts and
 * only then starts getDuePayment, which fills the bid, the due milestones and a derived app-charge
 * figure. Each task keeps only the last row of the server's data array, and a value sent as the
 * text "null" is shown as "0".
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialDashBoard extends Fragment {
    private int cont_id;
    private int hirer_id;
    private Runnable viewParts;
    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    private FinancialDashBoardAdapter m_adapter;
    View view;
    TextView total_bid;
    TextView mt;
    TextView ttd;
    TextView mtd;
    TextView due_milestones;
    TextView app_charges;
    ListView listView;
    ProgressBar progressBar;
    String type="Arm";
    String project_id;
    ImageView hirer_log;
    ImageView seller_log;
    ImageView released_log;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.financial_dashboard_row, container, false);
        ttd= (TextView)view.findViewById(R.id.paid);
        mtd= (TextView)view.findViewById(R.id.released);
        total_bid= (TextView)view.findViewById(R.id.due);
        due_milestones= (TextView)view.findViewById(R.id.due_milestones);
        app_charges= (TextView)view.findViewById(R.id.app_charges);
        // The project comes from the "project_id" string argument, which must be in the bundle
        // this fragment is created with.
        project_id=getArguments().getString("project_id");
        ArrayList<LoginDBClass> lac=(ArrayList<LoginDBClass>) new SessionManager(getActivity()).getUserId();
        // When the session holds several users, cont_id ends at the last one's id; with an empty
        // list it stays 0.
        for(LoginDBClass lc:lac){
            cont_id=Integer.parseInt(lc.getUser_id());
        }
        hirer_id=cont_id;
        // Only the first request starts here; the second is started from its onPostExecute, so the
        // two calls never overlap.
        getPaidPayment();
        return view;

    }
    private void getPaidPayment(){
        // Local AsyncTask: the network call and JSON parsing run off the UI thread in
        // doInBackground, and the views are updated in onPostExecute on the UI thread.
        class CreateProject extends AsyncTask<Void, Void, MilestonePay> {
            private ProgressBar progressBar;

            @Override
            protected MilestonePay doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // Parsing to int and back normalizes the id, so "042" is posted as "42"; text that
                // is not a whole number throws NumberFormatException here.
                int project_id1=Integer.parseInt(project_id);
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("project_id",String.valueOf(project_id1));
                MilestonePay tasksList = new MilestonePay();
                JSONObject json = null;
                try {
                    json = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_financial_dashboard", params1, 1);
                    // The expected shape is {"response": {"data": [ ... ]}}; a missing key or a
                    // wrong type raises JSONException and goes to the catch.
                    JSONObject str = (JSONObject) json.get("response");
                    JSONArray finalResult = (JSONArray) str.get("data");
                    int count = 0;
                    // Each pass replaces tasksList, so with three rows only the third row's counts
                    // are returned, with slNo 3; an empty array returns the MilestonePay created
                    // above, untouched.
                    while (count < finalResult.length()) {
                        JSONObject jsonObject = (JSONObject) finalResult.get(count);
                        tasksList = new MilestonePay();
                        tasksList.slNo = count + 1;
                        tasksList.paid_count = jsonObject.getString("paid_count");
                        tasksList.unpaid_count=jsonObject.getString("unpaid_count");
                        tasksList.released_count=jsonObject.getString("released_count");

                        count++;
                    }
                } catch (JSONException e) {
                    // After a parse failure the trace is printed and whatever tasksList holds at
                    // that point is still returned, so the UI shows partial or default values.
                    e.printStackTrace();
                }

                return tasksList;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(MilestonePay s) {
                super.onPostExecute(s);
                if (ttd != null) {
                    // equalsIgnoreCase(null) returns false, so the comparison with the text "null"
                    // is what decides; that case displays "0".
                    if (!(s.getPaid_count().equalsIgnoreCase(null)) && !(s.getPaid_count().equalsIgnoreCase("null"))) {
                        ttd.setText(String.valueOf(s.getPaid_count()));
                    } else {
                        ttd.setText("0");}
                }
                if (mtd != null) {
                    if (!(s.getReleased_count().equalsIgnoreCase(null)) && !(s.getReleased_count().equalsIgnoreCase("null"))) {
                        // The released count gets a leading space and the paid count does not, so
                        // "4" shows as " 4".
                        mtd.setText(" " + s.getReleased_count());
                    } else {
                        mtd.setText("0");}
                }
                // Starting the due and bid request only after this one has rendered keeps the two
                // updates in a fixed order.
                getDuePayment();
            }
        }

        CreateProject ua = new CreateProject();
        ua.execute();
    }
    private void getDuePayment(){
        class CreateProject extends AsyncTask<Void, Void, MilestonePay> {
            private ProgressBar progressBar;

            @Override
            protected MilestonePay doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int project_id1=Integer.parseInt(project_id);
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("project_id",String.valueOf(project_id1));
                MilestonePay tasksList = new MilestonePay();
                JSONObject json = null;
                try {
                    // Same request body as the paid call, but this endpoint returns bidding_price
                    // and due_payment; again only the last row survives the loop.
                    json = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_financial_due_and_bid", params1, 1);
                    JSONObject str = (JSONObject) json.get("response");
                    JSONArray finalResult = (JSONArray) str.get("data");
                    int count = 0;
                    while (count < finalResult.length()) {
                        JSONObject jsonObject = (JSONObject) finalResult.get(count);
                        tasksList = new MilestonePay();
                        tasksList.slNo = count + 1;
                        tasksList.bid = jsonObject.getString("bidding_price");
                        tasksList.due_milestone=jsonObject.getString("due_payment");

                        count++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return tasksList;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(MilestonePay s) {
                super.onPostExecute(s);
                if (total_bid != null) {
                    if (!(s.getBid().equalsIgnoreCase(null)) && !(s.getBid().equalsIgnoreCase("null"))) {
                        total_bid.setText(" " + s.getBid());
                    } else {
                        total_bid.setText("0");}
                }
                // App charges are 1% of the bid
                Double ch=0.0;
                if (!(s.getBid().equalsIgnoreCase("null"))) {
                    // For a bid of "2500" this gives 2500*1/100 = 25.0, shown as "25.0"; when the
                    // bid is the text "null", ch stays 0.0 and "0.0" is shown.
                    ch=(Double.valueOf(s.getBid())*1)/100;
                }
                app_charges.setText(String.valueOf(ch));
                if (due_milestones != null) {
                    if (!(s.getDue_milestone().equalsIgnoreCase(null)) && !(s.getDue_milestone().equalsIgnoreCase("null"))) {
                        due_milestones.setText(" " + s.getDue_milestone());
                    } else {
                        due_milestones.setText("0");}
                }
            }
        }

        CreateProject ua = new CreateProject();
        ua.execute();
    }
}
