/*
 * Shows one estimate received for a project and lets the user delete it. onCreateView reads the
 * logged-in user and the project_id argument, binds the text views, then starts the RegisterUser
 * task. That task posts the project id to the received_estimations service, fills the views from
 * the result, and records that estimate's id in the estimate_id field and in shared preferences.
 * Tapping delete runs deleteEstimate, whose task posts that id to delete_estimate and, on a 200
 * status, shows the server's message in a dialog and opens SendEstimateActivity. Both services
 * answer with a "response" object: the listing reads its "data" array, and the delete reads its
 * "status" and "message".
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEstimateTool extends Fragment implements MyCustomClickListener10 {
    SessionManager sm;
    TextView mt;
    CircleImageView image;
    ArrayList<LoginDBClass> lac;
    int cont_id, bidder_id, project_id;
    TextView company_name, tax_amt ,invoice, description, invoice_date, sum,project,delete;
    /**
     * Collects every parsed estimate, with the latest insertion first; only the last one parsed is
     * shown on screen.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<>();
    View view;
    SharedPreferences sharedPref3;
    int estimate_id;
    private TextView textSuccess;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sent_estimation, container, false);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // When the session holds several user rows, the last row's id wins; with none, cont_id
        // keeps its default 0. A non-numeric id makes parseInt throw here.
        for (LoginDBClass lad : lac) {
            cont_id = Integer.parseInt(lad.getUser_id());
        }
        bidder_id = cont_id;
        // The fragment must be created with an arguments Bundle; a missing project_id key yields
        // 0, which is then sent to the service.
        project_id = this.getArguments().getInt("project_id");
        mt = (TextView) view.findViewById(R.id.company_location);
        company_name = (TextView)  view.findViewById(R.id.company_name);
        invoice = (TextView) view.findViewById(R.id.invoice);
        description = (TextView) view.findViewById(R.id.description);
        delete = (TextView) view.findViewById(R.id.delete);
        tax_amt = (TextView)view.findViewById(R.id.tax_amt);
        invoice_date = (TextView) view.findViewById(R.id.date);
        sum = (TextView) view.findViewById(R.id.sum);
        project = (TextView) view.findViewById(R.id.project);
        image = (CircleImageView) view.findViewById(R.id.logo);
        // This must be set before registerUser runs, because its onPostExecute writes the estimate
        // id here.
        sharedPref3 = getSharedpreferences3();
        registerUser();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteEstimate();
            }
        });
        return view;
    }


    private void registerUser() {

        // Fetches off the UI thread and returns the estimate to show. It returns null when the
        // data array is empty, or when the response can't be parsed before the first element is
        // built.
        class  RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {
            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... params) {

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params1 = new HashMap<>();

                params1.put("project_id", String.valueOf(project_id));

                JSONObject jsonObject;
                AllPostedProjectsClass allPostedProjectsClass = null;
                try {
                    jsonObject = ruc.sendPostRequest(
                            "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/received_estimations",
                            params1, 1);

                    // A missing "response" or "data" key throws JSONException before the loop, so
                    // the method returns null and the error toast is shown.
                    JSONObject result = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    // Each pass builds a fresh object, so after the loop the variable holds the
                    // last element of data. For example, with elements for ids 7 and 9, estimate 9
                    // is shown and its id stored, and slNo numbers them 1 and 2.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj_i = (JSONObject) jsonArray.get(i);
                        allPostedProjectsClass = new AllPostedProjectsClass();
                        allPostedProjectsClass.slNo = i + 1;
                        allPostedProjectsClass.estimateId = obj_i.getInt("id");
                        allPostedProjectsClass.projectTitle = obj_i.getString("subject_line");
                        allPostedProjectsClass.description = obj_i.getString("description");
                        allPostedProjectsClass.user_name = obj_i.getString("user_name");
                        allPostedProjectsClass.invoice_id = obj_i.getInt("invoice_id");
                        allPostedProjectsClass.invoive_date = obj_i.getString("invoice_date");
                        allPostedProjectsClass.amt_input = obj_i.getString("amt_input");
                        allPostedProjectsClass.tax_amt = obj_i.getString("tax_amt");
                        allPostedProjectsClass.sub_total = obj_i.getString("sub_total");
                        allPostedProjectsClass.url = obj_i.getString("url");
                        allPostedProjectsClass.location = obj_i.getString("location");

                        // Inserting at index 0 stores them in reverse order, so in that example
                        // m_parts ends as estimate 9 then estimate 7.
                        m_parts.add(0, allPostedProjectsClass);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return allPostedProjectsClass;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is looked up in the inflated layout, so view must already be set;
                // onCreateView sets it before calling registerUser.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(AllPostedProjectsClass allPostedProjectsClass) {
                super.onPostExecute(allPostedProjectsClass);
                progressBar.setVisibility(View.GONE);
                if (allPostedProjectsClass == null) {
                    Toast.makeText(AppController.getAppContext(), "Oops! Server Error! Please Try Again!", Toast.LENGTH_SHORT).show();
                } else {
                    // Each view is checked for null because findViewById returns null when the
                    // layout lacks that id.
                    if (mt != null) {
                        mt.setText(allPostedProjectsClass.location);
                    }
                    if (company_name != null) {
                        company_name.setText(allPostedProjectsClass.user_name);
                    }
                    if (invoice != null) {
                        invoice.setText(" " + allPostedProjectsClass.getInvoice_id());

                    }
                    if (description != null) {
                        String s = allPostedProjectsClass.getDescription();
                        // Commas in the description become line breaks, so "Paint,Tiles" shows as
                        // " Paint" and "Tiles" on two lines.
                        String h = s.replaceAll(",", "\n");
                        description.setText(" " + h);
                    }
                    if(invoice_date != null){
                        invoice_date.setText(" " + allPostedProjectsClass.getInvoive_date());
                    }
                    if(tax_amt != null){
                        tax_amt.setText(" " + allPostedProjectsClass.getTax_amt());
                    }
                    if(sum != null){
                        sum.setText(" "+ allPostedProjectsClass.getSub_total());
                    }
                    if(project !=null){
                        project.setText(" "+allPostedProjectsClass.getProjectTitle());
                    }
                    if (image != null) {
                        // Picasso loads the logo URL asynchronously, and fit() scales it to the
                        // view's measured size.
                        Picasso.with(AppController.getAppContext())
                                .load(allPostedProjectsClass.getUrl())
                                .fit()
                                .into(image);
                    }

                }
                // The loaded id is the one deleteEstimate sends. It is only written when an
                // estimate was loaded.
                if (allPostedProjectsClass != null) {
                    estimate_id = allPostedProjectsClass.getEstimateId();
                    SharedPreferences.Editor editor = sharedPref3.edit();
                    // The preferences file and the key are both named by the estimate_id string
                    // resource, matching getSharedpreferences3. commit writes synchronously on the
                    // UI thread.
                    editor.putInt(AppController.getAppContext().getString(R.string.estimate_id), allPostedProjectsClass.getEstimateId());
                    editor.commit();
                }
            }
        }
        // A new task instance is made on each call, since an AsyncTask can run only once.
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    public void deleteEstimate() {

        // Returns the raw JSON text when the response has an integer status, or null on any
        // JSONException. onPostExecute parses the text again to read status and message.
        class UpdateOfferStatus extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params1 = new HashMap<>();

                // If no estimate was loaded, 0 is sent.
                params1.put("id", String.valueOf(estimate_id));


                try {
                    JSONObject jsonObject = ruc.sendPostRequest(
                            "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/delete_estimate",
                            params1, 1);

                    JSONObject result = (JSONObject) jsonObject.get("response");
                    // A response without "status" throws here, so the response is only returned
                    // when a status is present.
                    result.getInt("status");
                    Log.i("Alex, web response", jsonObject.toString());
                    return jsonObject.toString();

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
                // textSuccess is made visible before the request completes, holding the layout's
                // text until a 200 response replaces it.
                textSuccess = (TextView)view.findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final String messge_to_display) {
                super.onPostExecute(messge_to_display);

                String message;
                try {
                    // A null result from doInBackground is routed through the same catch as
                    // malformed JSON, so both show the generic error toast.
                    if (messge_to_display == null) {
                        throw new JSONException("No response");
                    }
                    JSONObject result = (JSONObject) new JSONObject(messge_to_display).get("response");
                    int status = result.getInt("status");
                    message = result.getString("message");

                    // Only status 200 counts as success; any other status shows the server's
                    // message as a toast.
                    if (status == 200) {
                        textSuccess.setText(message);
                    } else {
                        Toast.makeText(AppController.getAppContext(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AppController.getAppContext(), "Oops! Server Error! Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This point is reached only on a 200 status. A non-200
                // status returns above with the progress bar still visible.
                progressBar.setVisibility(View.GONE);
                // The fragment may be detached by the time the response arrives, in which case
                // there is no activity to build the dialog on.
                if (getActivity() == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();

                // getActivity was non-null just above, so the else branch is reached when the
                // activity is finishing. It drops the dialog and starts SendEstimateActivity
                // without the projectObj extra.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    alertDialog.show();
                    Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
                    // The projectObj extra is copied from the host activity's own intent, so
                    // SendEstimateActivity gets the same serializable project object the host
                    // received.
                    intent.putExtra("projectObj", getActivity().getIntent().getSerializableExtra("projectObj"));
                    startActivity(intent);
                }
                else{
                    alertDialog.cancel();
                    Intent intent = new Intent(getActivity(), SendEstimateActivity.class);
                    startActivity(intent);
                }
            }
        }

        UpdateOfferStatus vu = new UpdateOfferStatus();
        vu.execute();

    }
    /**
     * Each MyCustomClickListener10 callback has an empty body here, so calls through that
     * interface have no effect on this fragment.
     */
    @Override
    public void onCallContractorClick(int cont_id, int offer_id, String phn_no) {

    }

    @Override
    public void onShowFilesClicked(int cont_id) {

    }

    @Override
    public void onShowMapClicked(int cont_id) {

    }

    @Override
    public void onSendWorkOffer(int cont_id, int offer_id, int invitation_status) {

    }

    @Override
    public void onSendEstimationClicked(int cont_id, int offer_id) {

    }

    @Override
    public void onShareEstimationClicked(int cont_id, int offer_id) {

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass obj) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass obj) {

    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass obj) {

    }

    /**
     * Needs an attached activity; it is called from onCreateView, where getActivity is set.
     */
    private SharedPreferences getSharedpreferences3() {
        return getActivity().getSharedPreferences(getString(R.string.estimate_id), Context.MODE_PRIVATE);
    }
}
