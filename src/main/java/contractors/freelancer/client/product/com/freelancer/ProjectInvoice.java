/*
 * Shows the fixed price from a project's invoice and leads on to the PayPal step. onCreate takes
 * the logged-in user id from the session and the project id from the launching intent, shows a
 * blocking progress dialog and starts GetProducts. GetProducts posts both ids on a background
 * thread and parses the returned products. onPostExecute writes the fixed price, suffixed " CAD",
 * into the fee and total views and hides the dialog. The next view passes the same two ids to
 * PayPalEdit, and back returns to IconTabBar.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInvoice extends AppCompatActivity {

    private ListView listView;


    private Button btnCheckout;

    ArrayList<LoginDBClass> lac;
    SessionManager sm; String user_id;

    private TextView app_fees;
     private TextView fees;

    private TextView total_fees;
    private TextView next;
    private int project_id;

    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_invoice);


        fees = (TextView) findViewById(R.id.fees);
        total_fees = (TextView) findViewById(R.id.total_fees);


        // Session class instance
        sm = new SessionManager(getApplicationContext());

        // The loop keeps the id of the last entry in the list. With an empty list user_id stays
        // null, and that null is what gets posted and passed on.
        lac = sm.getUserId();

        for (LoginDBClass l: lac) {

            user_id = l.getUser_id();


        }
        Bundle b = getIntent().getExtras();
        // Bundle.getInt returns 0 when the project_id key is absent.
        project_id = b.getInt("project_id");

        // Final copies let the click listener capture the ids as they stood at the end of
        // onCreate.
        final String assignee_id = user_id;

        next = (TextView) findViewById(R.id.next);


        pDialog = new ProgressDialog(this);

        // Not cancelable, so the user cannot dismiss it while the request runs; only hidepDialog
        // or onDestroy close it.
        pDialog.setCancelable(false);

        final int current_project = project_id;
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(ProjectInvoice.this, PayPalEdit.class);
                i.putExtra("project_id", current_project);
                i.putExtra("user_id", assignee_id);

                startActivity(i);
            }
        });


        // global fetchproducts call to run when page is opened
        fetchProducts();

    }


    @SuppressLint("StaticFieldLeak")
    private void fetchProducts() {

        pDialog.setMessage("Getting Payee List...");
        // Shown before execute so it is already up when the background work starts.
        showpDialog();
        class GetProducts extends AsyncTask<Void, Void, ProjectInvoiceClass> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ProjectInvoiceClass s) {
                super.onPostExecute(s);

                // bidding_price stays null when the request returned null, the data array was
                // empty, or the first product failed to parse. A failure on a later product leaves
                // the previous product's values in place.
                if (s.bidding_price == null) {
                    Toast.makeText(getApplicationContext(), "Could not load the invoice.", Toast.LENGTH_LONG).show();
                    hidepDialog();
                    return;
                }

                String aa = String.valueOf(s.price);
                String bb = String.valueOf(s.bidding_price);


                // BigDecimal's string form keeps the digits as sent, so a fixed_price of "55.50"
                // shows as "55.50 CAD" in both views.
                fees.setText(bb+" CAD");


                total_fees.setText(bb+" CAD");


                hidepDialog();
            }

            @Override
            protected ProjectInvoiceClass doInBackground(Void... params) {
                // doInBackground runs off the UI thread, so the network call here does not hold up
                // the screen.
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", user_id);
                data.put("project_id", String.valueOf(project_id));

                ProjectInvoiceClass pi = new ProjectInvoiceClass();
                try {
                    JSONObject result = requestHandler.sendPostRequest(
                            "https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/get_products",
                            data, 1);

                    // A null result skips parsing and hands back the empty object, which
                    // onPostExecute reports with a toast.
                    if (result == null) {
                        return pi;
                    }
                    // Expects a body shaped like {"response":{"data":[{...}, ...]}}; a missing key
                    // raises JSONException, which is caught below.
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");

                    // the last product in the list wins
                    for(int i = 0; i < jsonArray.length(); i++){

                        JSONObject obj = (JSONObject) jsonArray.get(i);

                        pi.id = obj.getString("id");
                        // BigDecimal keeps the decimal digits exactly as sent. Non-numeric text
                        // throws NumberFormatException, which is caught below.
                        pi.price = new BigDecimal(obj.getString("price"));
                        pi.bidding_price = new BigDecimal(obj.getString("fixed_price"));
                        pi.sku = obj.getString("sku");
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // pi is returned even after a parse failure, so onPostExecute always runs, hides
                // the dialog and, without a fixed_price, tells the user.
                return pi;
            }
        }

        GetProducts gp = new GetProducts();
        gp.execute();
    }

    private void showpDialog() {
        // The guard avoids calling show on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        // pDialog can be null here because onDestroy clears it, and the task may finish after
        // that.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pDialog != null) {
            // Dismissing before the activity goes away keeps the dialog window from outliving it.
            pDialog.dismiss();
            pDialog = null;
        }

    }

    @Override
    public void onBackPressed()
    {


        Intent i =   new Intent(getApplicationContext(),IconTabBar.class);
        // CLEAR_TOP removes any activities above an existing IconTabBar in the task. finish then
        // drops this screen, and the enter/exit animations replace the default transition.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }
}
