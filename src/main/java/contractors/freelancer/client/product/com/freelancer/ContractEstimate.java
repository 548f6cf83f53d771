/*
 * Shows one contract estimate for a project. It reads the logged-in user's id from the session and
 * the project id from the launching intent. It then posts the project id to the contract web
 * service on a background task. That task parses each returned row into an AllPostedProjectsClass
 * and stores the rows at the front of m_parts. It hands the last parsed row to the UI thread,
 * which fills the invoice text views in the Raleway font and loads the logo image. A second task,
 * in getProjectToChangeButton, posts the bidder id instead and collects project ids by bid into
 * the same m_parts list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractEstimate extends AppCompatActivity {

    CircleImageView image1;
    View view;
    ListView listView;
    /**
     * Both background tasks write to this list, and each inserts every parsed row at index 0, so
     * the rows end up in reverse of the server's order.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    AllReceivedEstimatesAdapter1 m_adapter;
    int project_id;
    int bidder_id;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    Bitmap screen;

    TextView mt,company_name,invoice,description,input_amt,tax_amt,invoice_date,sum,project;
    Typeface tvFont;
    private static com.itextpdf.text.Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_estimation_project);
        // root of the inflated content, used for the view lookups below
        view = findViewById ( android.R.id.content );


        //extracting contractor id from the sessionManager
        sm = new SessionManager ( getApplicationContext () );
        // getUserId returns a list, and the loop keeps only the id of its last entry. With an
        // empty list cont_id stays 0, and an id that is not a decimal integer makes parseInt throw
        // NumberFormatException out of onCreate.
        lac = (ArrayList<LoginDBClass>) sm.getUserId ();
        for (LoginDBClass temp : lac) {
            cont_id = Integer.parseInt ( temp.getUser_id () );
        }
        // The logged-in user's id is also used as the bidder id that getProjectToChangeButton
        // posts.
        bidder_id = cont_id;

        // Falls back to 0 when the launching intent carries no project_id extra, and that 0 is
        // then posted to the service as is.
        project_id = getIntent ().getIntExtra ( "project_id", 0 );
        // Each lookup returns null if the layout has no view with that id, which is why
        // onPostExecute checks every field before writing to it.
        mt = (TextView) view.findViewById ( R.id.company_location );
        company_name = (TextView) view.findViewById ( R.id.company_name );
        invoice = (TextView) view.findViewById ( R.id.invoice );
        description = (TextView) view.findViewById ( R.id.description );
        input_amt = (TextView) view.findViewById ( R.id.input );
        tax_amt = (TextView) view.findViewById ( R.id.tax_amt );
        invoice_date = (TextView) view.findViewById ( R.id.date );
        sum = (TextView) view.findViewById ( R.id.sum );
        project = (TextView) view.findViewById ( R.id.project );

        image1 = (CircleImageView) view.findViewById(R.id.logo);

        // Loaded once here and applied to every text view the task fills.
        tvFont = Typeface.createFromAsset ( getApplicationContext ().getAssets (), "fonts/Raleway-Light.ttf" );

        // Must run after the views and the font are assigned, because the task's callbacks read
        // those fields.
        getDocument();
    }

    private void getDocument() {

        // doInBackground does the network call and JSON parsing off the UI thread. onPreExecute
        // and onPostExecute run on the UI thread, where they show and hide the progress bar and
        // fill the views.
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {

            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler ( AppController.getAppContext () );

                HashMap<String, String> params = new HashMap<String, String> ();
                params.put ( "project_id", String.valueOf ( project_id ) );


                JSONObject prod = null;
                AllPostedProjectsClass p = null;


                try {
                    // The reply must be an object whose response member holds a data array. A
                    // missing member or key throws JSONException, which is caught below.
                    prod = rh.sendPostRequest ( "https://api.contractors-portal.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params, 1 );
                    JSONObject prod_details = (JSONObject) prod.get ( "response" );
                    JSONArray data = (JSONArray) prod_details.get ( "data" );

                    // p is replaced on each pass, so the returned row is the last one in the
                    // array. With three rows, p has slNo 3 and m_parts ends as row 3, row 2, row
                    // 1. An empty array returns null.
                    for (int i = 0; i < data.length (); i++) {
                        JSONObject product = (JSONObject) data.get ( i );
                        p = new AllPostedProjectsClass ();
                        // slNo counts from 1 in the server's order, before the rows are reversed
                        // in m_parts.
                        p.slNo = i + 1;
                        p.projectId = product.getInt ( "id" );
                        p.projectTitle = product.getString ( "subject_line" );
                        p.description = product.getString ( "description" );
                        p.user_name = product.getString ( "user_name" );
                        p.invoice_id = product.getInt ( "invoice_id" );
                        p.invoive_date = product.getString ( "invoice_date" );
                        p.amt_input = product.getString ( "amt_input" );
                        p.tax_amt = product.getString ( "tax_amt" );
                        p.sub_total = product.getString ( "sub_total" );
                        p.url = product.getString ( "url" );
                        p.location = product.getString ( "location" );

                        m_parts.add ( 0, p );
                    }

                } catch (JSONException e) {
                    e.printStackTrace ();
                }

                return p;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute ();
                // The bar is found on the UI thread before the request starts, and onPostExecute
                // hides it again whether or not a row came back.
                progressBar = (ProgressBar) view.findViewById ( R.id.progressBar );
                progressBar.setVisibility ( View.VISIBLE );
            }

            @Override
            protected void onPostExecute(final AllPostedProjectsClass s) {
                super.onPostExecute ( s );
                progressBar.setVisibility ( View.GONE );

                // nothing was loaded
                if (s == null) {
                    // A null result means the array was empty or parsing failed before any row was
                    // built, and the views then keep their layout text.
                    return;
                }

                if(mt != null) {
                    mt.setText ( s.location );
                    mt.setTypeface ( tvFont );
                }

                if(company_name != null) {
                    company_name.setText ( s.user_name );
                    company_name.setTypeface ( tvFont );
                }

                if(invoice != null) {
                    // Each value is prefixed with one space, so an invoice id of 42 shows as "
                    // 42".
                    invoice.setText ( " " + s.getInvoice_id () );
                    invoice.setTypeface ( tvFont );
                }

                if(description != null) {
                    description.setText ( " " + s.getDescription () );
                    description.setTypeface ( tvFont );
                }

                if(input_amt != null) {
                    input_amt.setText ( " " + s.getAmt_input () );
                    input_amt.setTypeface ( tvFont );
                }

                if(tax_amt != null) {
                    tax_amt.setText ( " " + s.getTax_amt () );
                    tax_amt.setTypeface ( tvFont );
                }

                if(invoice_date != null) {
                    invoice_date.setText ( " " + s.getInvoive_date () );
                     invoice_date.setTypeface ( tvFont );
                }

                if(sum != null) {
                    sum.setText ( " " + s.getSub_total () );
                    sum.setTypeface ( tvFont );
                }

                if(project != null) {
                    project.setText ( " " + s.getProjectTitle () );
                    project.setTypeface ( tvFont );
                }

                if (image1 != null) {
                    // fit() waits until image1 has been measured and then scales the downloaded
                    // image to its bounds.
                    Picasso.with ( getApplicationContext () ).load ( s.getUrl () ).fit ().into ( image1 );
                }
            }
        }

        RegisterUser ru = new RegisterUser ();
        ru.execute ();
    }

    //get the project id corresponding to the bid made
    private void getProjectToChangeButton() {
        // Posts bidder_id to the service and adds one AllPostedProjectsClass per returned row to
        // the front of m_parts, each carrying only slNo and projectId_by_bid. It returns the
        // response status string, and its onPostExecute only hides the progress bar.
        class RegisterUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler ( AppController.getAppContext () );

                HashMap<String, String> params = new HashMap<String, String> ();
                params.put ( "bidder_id", String.valueOf ( bidder_id ) );

                JSONObject prod = null;
                String hm = null;

                try {
                    prod = rh.sendPostRequest ( "https://api.contractors-portal.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params, 1 );
                    JSONObject prod_details = (JSONObject) prod.get ( "response" );
                    JSONArray data = (JSONArray) prod_details.get ( "data" );

                    for (int i = 0; i < data.length (); i++) {
                        JSONObject product = (JSONObject) data.get ( i );

                        AllPostedProjectsClass p = new AllPostedProjectsClass ();
                        p.slNo = i + 1;
                        p.projectId_by_bid = product.getInt ( "project_id_by_bid" );
                        m_parts.add ( 0, p );
                    }
                    // Read after the loop, so if the data array or any row fails to parse, hm
                    // stays null.
                    hm = prod_details.getString ( "status" );

                } catch (JSONException e) {
                    e.printStackTrace ();
                }

                return hm;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute ();
                progressBar = (ProgressBar) view.findViewById ( R.id.progressBar );
                progressBar.setVisibility ( View.VISIBLE );
            }

            @Override
            protected void onPostExecute(final String s) {
                super.onPostExecute ( s );
                progressBar.setVisibility ( View.GONE );
            }
        }

        RegisterUser ru = new RegisterUser ();
        ru.execute ();
    }
}
