/*
 * Loads the logged-in user's transaction report from a web service on a background AsyncTask and
 * shows it through a SummaryAdapter. The row list m_parts is filled on the worker thread and
 * handed to the adapter only in onPostExecute, on the main thread. hirer_id must be set before the
 * request starts because the request reads it. As the adapter's click listener, the fragment asks
 * for confirmation and then posts a milestone cancel, recreating the activity on status 200. It
 * can also open SeekingAdminHelp with the milestone's fields as extras.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Summary extends Fragment implements MyCustomClickListener13{

    /**
     * Shared between the background parser and the adapter; the adapter keeps this same list
     * rather than a copy of it.
     */
    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    private SummaryAdapter m_adapter;
    private Runnable viewParts;
    View view;
    String type = "Arm";
    private int hirer_id, cont_id;
    ListView listView;
    ImageView seller_log, hirer_log, released_log;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.paid_bids, container, false);

        listView = (ListView)view.findViewById(R.id.list1);

        // The loop keeps the id of the last stored login entry; with no entries cont_id stays 0,
        // and a non-numeric id makes Integer.parseInt throw NumberFormatException.
        SessionManager sessionManager = new SessionManager(getActivity());
        List<LoginDBClass> ldb = sessionManager.getUserId();
        for (LoginDBClass l : ldb) {
            cont_id = Integer.parseInt(l.getUser_id());
        }
        // The logged-in user's id is sent as assignee_id, so the report covers transactions
        // assigned to this user.
        hirer_id = cont_id;
        // the request sends hirer_id, so it is started only once the id is known
        m_parts.clear();
        // Returns at once; the view goes back with no adapter, and the list is bound later from
        // onPostExecute.
        getPaidPayment();
           return view;
    }

    /**
     * Runs the report request off the main thread; onPostExecute calls displayData whatever
     * doInBackground returned.
     */
    private void getPaidPayment() {

        class GetProducts extends AsyncTask<Void,Void,String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                displayData();
            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();

                params.put("assignee_id", String.valueOf(hirer_id));

                JSONObject jsonObject = null;
                try {
                    jsonObject = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_transaction_report", params, 1);
                    // Expects a body shaped as {"response":{"status":…,"data":[…]}}; a missing key
                    // throws JSONException, which is caught below.
                    JSONObject jObj = (JSONObject) jsonObject.get("response");

                    JSONArray jsonArray = (JSONArray) jObj.get("data");
                    JSONObject temporary;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        temporary = (JSONObject) jsonArray.get(i);
                        MilestonePay product = new MilestonePay();
                        product.slNo = i + 1;
                        product.description = temporary.getString("subject_line");
                        product.bidding_price = temporary.getString("bidding_price");
                        product.due_amount = temporary.getString("due_amt");
                        product.paid_amount = temporary.getString("paid_amt");
                        // Inserting at index 0 reverses the server order: data [A,B,C] gets slNo
                        // 1,2,3 but is listed C,B,A, so the list shows 3,2,1 from the top. Rows
                        // parsed before a JSONException stay in the list.
                        m_parts.add(0, product);

                    }
                    // The status string reaches onPostExecute, which does not inspect it.
                    return jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }


        }
        GetProducts gp = new GetProducts();
        gp.execute();
    }

    /**
     * Builds a new adapter over m_parts on each call, so the list shows whatever rows were parsed,
     * including none.
     */
    private void displayData() {
        AwardedProjectsClass apc = new AwardedProjectsClass();
        final String contractor_status = apc.getContractor_status();

            // The task can finish after the fragment has left its activity, when getActivity() is
            // null and no context exists for the adapter.
            if (getActivity() != null) {
                // Passing this makes the fragment receive the row callbacks declared by
                // MyCustomClickListener13.
                m_adapter = new SummaryAdapter(getActivity(), R.layout.listitem15, m_parts, this);
                m_adapter.notifyDataSetChanged();
                listView.setAdapter(m_adapter);
            }
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    @Override
    public void onCancelClickListener(final MilestonePay product) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Really want to Cancel Milestone?")
                .setCancelable(false)
                .setPositiveButton("Yes, I want to Cancel Now!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The cancel request is started only from the positive button.
                        cancelTheMilestone(product);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No, I want to Go back", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Posts the milestone's id, payee, amount and description with the current user as sender,
     * then reacts to the response status on the main thread.
     */
    public void cancelTheMilestone(MilestonePay product) {
        // Final local so the local AsyncTask class can read the milestone.
        final MilestonePay get_val = product;
        class RegisterUser extends AsyncTask<Void,Void,String> {

            String apiResponseMessage;
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is looked up in this fragment's inflated layout; findViewById returns
                // null if paid_bids has no progressBar, and setVisibility would then throw.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                // the fragment may have left its activity while the request ran
                if (getActivity() == null) {
                    return;
                }

                // no response when the request failed
                if (s == null) {
                    Toast.makeText(getActivity(), "oops! An error occurred!", Toast.LENGTH_LONG).show();
                    return;
                }

                JSONObject jObj = null;
                try {
                    // s is the response object's toString(), so it is parsed again here to read
                    // response.status.
                    jObj = new JSONObject(s);

                    JSONObject jObjStatus = (JSONObject) jObj.get("response");
                    int status = jObjStatus.getInt("status");
                    if (status == 200) {
                        Toast.makeText(getActivity(), "Congrats! Successfully Canceled!", Toast.LENGTH_LONG).show();
                        m_adapter.notifyDataSetChanged();
                        listView.setAdapter(m_adapter);

                        // Recreating the activity rebuilds its fragments, so onCreateView runs
                        // again and the report is fetched afresh.
                        getActivity().recreate();
                    }
                    else
                        Toast.makeText(getActivity(), "oops! An error occurred!", Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                String milestone_id = get_val.getId();
                String assignee_id = get_val.getPayee();
                BigDecimal milestone_amt = get_val.getMilestone_amt();
                String description = get_val.getDescription();
                String sender_id = String.valueOf(hirer_id);

                HashMap<String, String> params = new HashMap<>();
                // String.valueOf yields the BigDecimal's toString, for example 1500.00 becomes
                // "1500.00", and a null amount becomes the text "null".
                String payment_amt_str = String.valueOf(milestone_amt);
                params.put("assignee_id", assignee_id);
                params.put("milestone_amt", payment_amt_str);
                params.put("sender_id", sender_id);
                params.put("description", description);
                params.put("milestone_id", milestone_id);

                JSONObject jsonObject = null;
                try {
                    jsonObject = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/cancel_milestone", params, 1);
                    // If the request throws, apiResponseMessage stays null and onPostExecute shows
                    // the error toast.
                    apiResponseMessage = jsonObject.toString();

                } catch (Exception e) {
                    // Catches every Exception, so a null response object also ends here instead of
                    // crashing the worker thread.
                    e.printStackTrace();
                }
                return apiResponseMessage;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    @Override
    public void onSeekHelpClickListener(final MilestonePay product) {
        // Copies the milestone's fields into extras for SeekingAdminHelp; the amount travels as a
        // string, not a BigDecimal.
        String milestone_id = product.getId();
        String milestone_amt = String.valueOf(product.getMilestone_amt());
        String description = product.getDescription();
        String assignee_id = product.getPayee();
        String sender_id = product.getPayer();
        String project_id = product.getProject_id();

        Intent activityChangeIntent = new Intent(getActivity(), SeekingAdminHelp.class);
        activityChangeIntent.putExtra("milestone_id", milestone_id);
        activityChangeIntent.putExtra("milestone_amt", milestone_amt);
        activityChangeIntent.putExtra("description", description);
        // The assignee is sent under "payee" and the sender under "payer".
        activityChangeIntent.putExtra("payee", assignee_id);
        activityChangeIntent.putExtra("payer", sender_id);
        activityChangeIntent.putExtra("project_id", project_id);
        startActivity(activityChangeIntent);

    }


}
