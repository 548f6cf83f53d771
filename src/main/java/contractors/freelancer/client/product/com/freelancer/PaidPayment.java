/*
 * Fragment that lists the paid milestones the server returns for the signed-in user's id, sent as
 * assignee_id, and lets the user cancel one or ask for admin help. onCreateView resolves the user
 * id, an AsyncTask then fetches and parses the rows in the background, and displayData binds them
 * through PaidBidAdapterC. That adapter calls back into onCancelClickListener or
 * onSeekHelpClickListener. Cancelling asks for confirmation, posts the cancel request, and on
 * success recreates the activity so the list is fetched again.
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

public class PaidPayment extends Fragment
        implements MyCustomClickListener13 {
    /**
     * Root view is kept so the cancel task can find its progress bar after onCreateView returns.
     */
    View view;
    ListView listView;
    private PaidBidAdapterC m_adapter;

    private Runnable viewParts;
    /**
     * Backing list shared by the load task and the adapter; displayData hands this same instance
     * to PaidBidAdapterC.
     */
    private ArrayList<MilestonePay> m_parts = new ArrayList<MilestonePay>();
    ImageView released_log, hirer_log, seller_log;

    String type = "Arm";
    private int cont_id, hirer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.paid_bids, container, false);




        listView = (ListView) view.findViewById(R.id.list1);


        SessionManager manager = new SessionManager(getActivity());


        List<LoginDBClass> uList = manager.getUserId();
        // Every entry overwrites cont_id, so the last user in the session list wins; with an empty
        // list the previous value stays, which is 0 on first creation. Integer.parseInt throws
        // NumberFormatException if the stored id is not numeric.
        for (LoginDBClass s : uList) {
            cont_id = Integer.parseInt(s.getUser_id());
        }
        // hirer_id is the id sent to the server both when loading and as sender_id when
        // cancelling.
        hirer_id = cont_id;

        // Loading starts on every onCreateView. m_parts is a field, so it is cleared first and the
        // parsed rows are not added to any already held.
        m_parts.clear();
        getPaidPayment();

        return view;


    }

    private void getPaidPayment() {

        class GetProducts extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            /**
             * Runs off the main thread: posts the user id and turns each element of response.data
             * into a MilestonePay.
             */
            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("assignee_id", String.valueOf(hirer_id));

                try {
                    JSONObject obj = rh.sendPostRequest
                            ("https://www.api-host.example/contractors/php_web_service/public_html/index.php/paid_milestone", params, 1);

                    JSONObject response = (JSONObject) obj.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        MilestonePay part = new MilestonePay();
                        // slNo follows server order, but because each row is inserted at index 0
                        // the list ends up reversed: for three rows it reads slNo 3, 2, 1 from the
                        // top.
                        part.slNo = i + 1;

                        part.id = jsonObject.getString("id");
                        part.payer = jsonObject.getString("hirer_id");
                        part.project_id = jsonObject.getString("project_id");
                        part.client = jsonObject.getString("user_name");
                        part.description = jsonObject.getString("description");
                        // A non-numeric milestone_amt throws NumberFormatException, which is
                        // caught below like a missing JSON key; rows parsed before it stay in
                        // m_parts.
                        part.milestone_amt = new BigDecimal(jsonObject.getString("milestone_amt"));
                        part.status = jsonObject.getString("status");
                        part.payee = jsonObject.getString("payee");
                        part.date = jsonObject.getString("paymentDate");
                        // Newest entries go to the top of the list
                        m_parts.add(0, part);

                    }


                    // The returned status only reaches onPostExecute, which does not read it; null
                    // marks a parse failure.
                    return response.getString("status");
                } catch (JSONException | NumberFormatException e) {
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

                // displayData runs on the main thread whether or not parsing succeeded, so after a
                // failure the list shows whatever rows were added before it.
                displayData();


            }
        }

        GetProducts ge = new GetProducts();
        ge.execute();
    }


    /**
     * Builds a new PaidBidAdapterC over m_parts on each call and attaches it to the list. If the
     * fragment is detached there is no context, so binding is skipped.
     */
    private void displayData() {
        new AwardedProjectsClass().getContractor_status();


        if (getActivity() != null) {
            m_adapter = new PaidBidAdapterC(getActivity(), R.layout.listitem15, m_parts, this);

            m_adapter.notifyDataSetChanged();


            listView.setAdapter(m_adapter);
        }

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    @Override
    public void onCancelClickListener(MilestonePay product) {
        // Asks for confirmation first; setCancelable(false) means the dialog closes only through
        // one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Do You Really want to Cancel Milestone?")
                .setCancelable(false)
                .setPositiveButton("Yes, I want to Cancel Now!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {


                        cancelTheMilestone(product);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No, I want to Go back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void cancelTheMilestone(MilestonePay product) {
        // Posts the milestone's id, amount, description and payee, together with the current
        // user's id as sender_id, and reports the outcome with toasts.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            String apiResponseMessage;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                String id = product.getId();
                BigDecimal milestone_amt = product.getMilestone_amt();
                String description_en = product.getDescription();
                String assignee_id = product.getPayee();
                String hirer_id_ = String.valueOf(hirer_id);

                HashMap<String, String> params = new HashMap<>();

                // BigDecimal.toString keeps the scale, so an amount parsed from 150.00 is sent as
                // 150.00.
                String mi_amount = String.valueOf(milestone_amt);
                params.put("assignee_id", assignee_id);
                params.put("milestone_amt", mi_amount);
                params.put("sender_id", hirer_id_);
                params.put("description", description_en);
                params.put("milestone_id", id);


                JSONObject obj = null;
                try {

                    obj = ruc.sendPostRequest
                            ("https://www.api-host.example/contractors/php_web_service/public_html/index.php/cancel_milestone", params, 1);

                    // Returns the whole reply as text for onPostExecute to parse. Any exception
                    // yields null, and if obj is null the resulting NullPointerException is caught
                    // as well.
                    return obj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Reads the progress bar from the fragment's root view, so onCreateView must have
                // run before this task starts.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }


            @Override
            protected void onPostExecute(String jsonObject) {
                super.onPostExecute(jsonObject);
                progressBar.setVisibility(View.GONE);

                // Leaves early when the fragment is detached, since the toasts and recreate need
                // an activity.
                if (getActivity() == null) {
                    return;
                }
                if (jsonObject == null) {
                    Toast.makeText(getActivity(), "oops!" + " An error occurred!", Toast.LENGTH_LONG).show();
                    return;
                }

                JSONObject obj = null;
                try {
                    obj = new JSONObject(jsonObject);
                    JSONObject response = (JSONObject) obj.get("response");

                    int b = response.getInt("status");

                    // Only a status of 200 counts as success; any other status shows the generic
                    // error toast.
                    if (b == 200) {
                        Toast.makeText(getActivity(), "Congrats!" + " Successfully Canceled!", Toast.LENGTH_LONG).show();
                        m_adapter.notifyDataSetChanged();


                        listView.setAdapter(m_adapter);
                        // Recreating the activity rebuilds its fragments, and onCreateView then
                        // clears m_parts and fetches again, so the canceled row comes back with
                        // its new status.
                        getActivity().recreate();

                    } else {

                        Toast.makeText(getActivity(), "oops!" + " An error occurred!", Toast.LENGTH_LONG).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Opens SeekingAdminHelp with the milestone's id, amount, description, payee, payer and
     * project as string extras; the amount is passed in the BigDecimal's text form.
     */
    @Override
    public void onSeekHelpClickListener(MilestonePay product) {

        String milestone_id_en = product.getId();
        String milestone_mount = String.valueOf(product.getMilestone_amt());
        String milestone_details = product.getDescription();
        String assignee_id = product.getPayee();
        String sender_id = product.getPayer();

        String project_id = product.getProject_id();





        Intent intent = new Intent(getActivity(), SeekingAdminHelp.class);
        intent.putExtra("milestone_id", milestone_id_en);
        intent.putExtra("milestone_amt", milestone_mount);
        intent.putExtra("description", milestone_details);
        intent.putExtra("payee", assignee_id);
        intent.putExtra("payer",sender_id );
        intent.putExtra("project_id",project_id);

        startActivity(intent);

    }
}
