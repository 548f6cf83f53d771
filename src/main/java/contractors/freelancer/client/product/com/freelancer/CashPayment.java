/*
 * Lets the hirer choose between paying by cash and paying online for an assigned project. Project
 * and assignee details come from the launching intent and the hirer id from the session. Tapping
 * either cash view posts a contract payment record on a background task under a non-cancelable
 * progress dialog, and at once opens PayForContract with the same details. Either online view
 * opens ProjectInvoiceCash with the project id and the assignee id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CashPayment  extends AppCompatActivity {
    ImageView cash, online;
    TextView cash_pay, online_pay;

    /**
     * user_id and cont_id end up equal, both holding the session user's id.
     */
    int user_id, cont_id, project_id, assignee_id;
    String project_name, assignee_name, contractor_status, assigned_date;

    private ProgressDialog pDialog;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_type_cash);

        cash = (ImageView) findViewById(R.id.cash);
        online = (ImageView) findViewById(R.id.online);

        cash_pay = (TextView) findViewById(R.id.by_Cash);
        online_pay = (TextView) findViewById(R.id.by_online);

        sm= new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        Iterator itr=lac.iterator();

        // With several session entries the last one's id is kept; a non-numeric id throws
        // NumberFormatException.
        while(itr.hasNext()){
            Object element = itr.next();

            LoginDBClass ll = (LoginDBClass) element;
            cont_id  = Integer.parseInt(ll.getUser_id());

        }

        user_id=cont_id;

        // getExtras() must be non-null, so the activity has to be started with extras; missing int
        // keys read as 0 and missing strings as null.
        project_id = getIntent().getExtras().getInt("project_id");
        assignee_id = getIntent().getExtras().getInt("assignee_id");
        project_name = getIntent().getExtras().getString("project_name");
        assignee_name = getIntent().getExtras().getString("assignee_name");
        contractor_status = getIntent().getExtras().getString("contractor_status");
        // The date is read under the key "assignee_date", and the cash handlers pass it on under
        // the same key.
        assigned_date = getIntent().getExtras().getString("assignee_date");

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until hidepDialog runs when the request ends.
        pDialog.setCancelable(false);

        // The cash image and the cash text run the same steps, as do the two online views, so a
        // change to one handler belongs in its twin too.
        cash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(CashPayment.this, PayForContract.class);
                int p = project_id;
                int c = assignee_id;
                String pn = project_name;
                String an = assignee_name;
                String ca = contractor_status;
                String ad = assigned_date;
                int u = user_id;
                myIntent.putExtra("project_id",p);
                myIntent.putExtra("user_id",u);
                myIntent.putExtra("assignee_id",c);
                myIntent.putExtra("project_name",pn);
                myIntent.putExtra("assignee_name",an);
                myIntent.putExtra("contractor_status",ca);
                myIntent.putExtra("assignee_date",ad);
                // The request runs in the background, so PayForContract opens at once without
                // waiting for it; the dialog belongs to this activity and is hidden when the task
                // ends.
                addToContractPayment(p,u,c,pn,an,ca,ad);
                startActivity(myIntent);

            }

        });

        cash_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(CashPayment.this, PayForContract.class);
                int p = project_id;
                int c = assignee_id;
                String pn = project_name;
                String an = assignee_name;
                String ca = contractor_status;
                String ad = assigned_date;
                int u = user_id;
                myIntent.putExtra("project_id",p);
                myIntent.putExtra("user_id",u);
                myIntent.putExtra("assignee_id",c);
                myIntent.putExtra("project_name",pn);
                myIntent.putExtra("assignee_name",an);
                myIntent.putExtra("contractor_status",ca);
                myIntent.putExtra("assignee_date",ad);
                addToContractPayment(p,u,c,pn,an,ca,ad);

                startActivity(myIntent);

            }

        });

        online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(CashPayment.this, ProjectInvoiceCash.class);
                myIntent.putExtra("project_id", project_id);
                // The assignee id goes under the key "user_id"; the hirer's id is not sent.
                myIntent.putExtra("user_id", assignee_id);
                startActivity(myIntent);

            }
        });

        online_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent myIntent = new Intent(CashPayment.this, ProjectInvoiceCash.class);
                myIntent.putExtra("project_id", project_id);
                myIntent.putExtra("user_id", assignee_id);
                startActivity(myIntent);

            }
        });


    }

    /**
     * Copies the arguments into final locals that the local task class reads from its background
     * thread, then posts them as form fields together with the hirer id.
     */
    public void addToContractPayment(int projectId, int user_id, int assignee_id, String project_name, String assignee_name, String contractor_status, String assignedDate) {

        final int projectId1 = projectId;
        final int user_id1 = user_id;
        final int assignee_id1 = assignee_id;
        final String project_name1 = project_name;
        final String assignee_name1 = assignee_name;
        final String contractor_status1 = contractor_status;


        // Shown before the task starts, so it stays up while doInBackground runs; showpDialog
        // calls show() only when the dialog is not already visible.
        pDialog.setMessage("Verifying payment...");
        showpDialog();

        class PaymentVerificationManager extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Hidden whatever the outcome, including a null result from a failed parse.
                hidepDialog();

            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<>();

                // The same fixed price string is sent with every request, whatever the arguments.
                String price = "5";

                String hirer_id = String.valueOf(user_id1);
                String project_id = String.valueOf(projectId1);

                params1.put("project_id", project_id);
                params1.put("project_name", project_name1);
                params1.put("description", "Purchasing Contract");
                params1.put("assignee_name", assignee_name1);
                params1.put("contractor_status", contractor_status1);
                params1.put("price", price);
                params1.put("assignee_id", String.valueOf(assignee_id1));
                params1.put("hirer_id", hirer_id);


                JSONObject result = null;

                try {
                    // A missing "response", "status" or "message" throws JSONException, caught
                    // below, and the task returns null; onPostExecute still runs and hides the
                    // dialog.
                    result = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/add_contract_pay", params1, 1);

                    JSONObject jsonObject1 = (JSONObject) result.get("response");

                    int status = jsonObject1.getInt("status");
                    String message = jsonObject1.getString("message");
                    Log.i("Jordan, web response", result.toString());
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                } return null;
            }

        }

        PaymentVerificationManager p1 = new PaymentVerificationManager();
        p1.execute();
    }



    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
