/*
 * Fetches the agreement for the stored project id and shows it to the contractor, with signature
 * images replacing the prompts once signatures exist. The session supplies the signer id and
 * shared preferences supply the project id. Each resume posts that id to get_agreement and fills
 * the views from the parsed Agreement. A contractor signature hides both the contractor prompt and
 * edit_now. An employer signature only swaps the employer prompt for its image. The click handlers
 * and the background task share the project_id and user_id fields.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contractor-side counterpart of AgreementToBePurchased. The contractor view opens
 * CaptureSignature, and edit_now opens AgreementToBePurchasedCEdit. Data comes from the same
 * get_agreement request.
 */
public class AgreementToBePurchasedC extends AppCompatActivity {
    TextView work_title_des;
    TextView work_date_assigned;
    TextView work_days_amount;
    TextView address;
    TextView amount_to_be_paid;
    ImageView contractor_img;
    ImageView employer_img;
    TextView contractor;
    private TextView work_agreed_upon;
    TextView user_sign,edit_now;
    TextView contractor_sign;
    SessionManager sm;
    /**
     * Login rows from the session; only the user id of the last entry ends up used.
     */
    ArrayList<LoginDBClass> lac = null;
    int cont_id;
    int user_id;
    SharedPreferences sharedPref;
    int project_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_to_be_purchased_c);

        sm = new SessionManager(AppController.getAppContext());
        lac = (ArrayList<LoginDBClass>) sm.getUserId();
        // Each pass overwrites cont_id, so the last row wins. An empty list leaves 0, and a
        // non-numeric id makes Integer.parseInt throw during onCreate.
        for (LoginDBClass user : lac) {
            cont_id = Integer.parseInt(user.getUser_id());
        }
        // user_id is passed to CaptureSignature as the signer.
        user_id = cont_id;
        sharedPref = getSharedpreferences3();
        // The file name and the key both come from R.string.project_id; a missing value gives 0,
        // which is still sent to the server.
        project_id = sharedPref.getInt(getString(R.string.project_id), 0);

        // The employer prompt has no click handler here; it only reports whether the employer has
        // signed.
        user_sign = (TextView) findViewById(R.id.employers_sign);
        contractor_sign = (TextView) findViewById(R.id.contractor_sign);

        work_title_des = (TextView) findViewById(R.id.work_title_des);
        work_date_assigned = (TextView) findViewById(R.id.work_date_assigned);
        address = (TextView) findViewById(R.id.address);
        work_days_amount = (TextView) findViewById(R.id.work_days_amt);
        // The contractor's own sign prompt, hidden by onPostExecute once url_contractor holds a
        // signature.
        contractor = (TextView)findViewById(R.id.contractor);
        employer_img = (ImageView)findViewById(R.id.employer_img);
        amount_to_be_paid = (TextView) findViewById(R.id.amount);
        contractor_img = (ImageView)findViewById(R.id.contractor_img);
        work_agreed_upon = (TextView)findViewById(R.id.work_agreed_upon);
        edit_now = (TextView)findViewById(R.id.edit_now);

        contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementToBePurchasedC.this, CaptureSignature.class);
                // The signature goes up for this project and the signed-in user as signer.
                project_id = sharedPref.getInt(getString(R.string.project_id), 0);
                startActivity(intent.putExtra("project_id", project_id).putExtra("user_id", user_id));
            }
        });

        edit_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementToBePurchasedC.this, AgreementToBePurchasedCEdit.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a signature just made shows.
        getAgreementDetails();
    }

    private SharedPreferences getSharedpreferences3() {
        // Application context, so every component opening this file name reads the same private
        // store.
        return getApplicationContext().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);
    }

    private void getAgreementDetails() {

        // A local class, so project_id is read from the activity when doInBackground runs.
        class CreateProject extends AsyncTask<Void, Void, Agreement> {

            private TextView targetTextView;
            private ProgressBar progressBar;

            @Override
            protected Agreement doInBackground(Void... strings) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String,String> param = new HashMap<>();
                // The id is posted as decimal text, e.g. 42 becomes "42".
                param.put("project_id", String.valueOf(project_id));

                Agreement agr = null;

                JSONObject j = rh.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/get_agreement",param,1);

                JSONObject job;
                JSONObject jobb;

                // A JSONException is only logged, and the result is then null rather than a
                // partly filled row.
                try {
                    job = (JSONObject) j.get("response");
                    // Expects a "response" object holding a "data" array; any other shape throws
                    // JSONException and reaches the catch.
                    JSONArray jb = (JSONArray) job.get("data");
                    // Each element replaces agr, so the last row wins. Two rows give row two with
                    // slNo 2. An empty array returns null, like a failure.
                    for(int i = 0; i < jb.length(); i++) {
                        jobb = (JSONObject) jb.get(i);
                        agr = new Agreement();
                        agr.slNo = i + 1;
                        // A missing key makes getString throw, which discards the row through the
                        // catch.
                        agr.work_des = jobb.getString("subject_line");
                        agr.work_date = jobb.getString("assigned_date");
                        agr.address = jobb.getString("location");
                        agr.work_amt = jobb.getString("bidding_price");
                        agr.days = jobb.getString("bidding_days");
                        agr.url_user = jobb.getString("url_user");
                        agr.work_agreed = jobb.getString("bid_proposal");
                        agr.url_contractor = jobb.getString("url_contractor");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    agr = null;
                }
                return agr;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Agreement agreement) {
                super.onPostExecute(agreement);
                // The progress bar is looked up here and hidden after every field is set, or at
                // once when no agreement came back.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                // A null result leaves the views untouched apart from hiding the progress bar.
                if (agreement == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // String.valueOf only wraps values getString already returned as text.
                work_title_des.setText(String.valueOf(agreement.work_des));
                work_date_assigned.setText(String.valueOf(agreement.work_date));
                address.setText(String.valueOf(agreement.address));
                amount_to_be_paid.setText(String.valueOf(agreement.work_amt));
                work_days_amount.setText(String.valueOf(agreement.days));
                work_agreed_upon.setText(agreement.work_agreed);
                // A signature counts only when the URL is neither empty nor the text "null". The
                // prompt then gives way to the image, and editing is closed.
                if(!agreement.url_contractor.isEmpty() && !"null".equals(agreement.url_contractor)){
                    contractor.setVisibility(View.GONE);
                    contractor_img.setVisibility(View.VISIBLE);
                    // Picasso loads asynchronously, and fit() scales the image to the ImageView's
                    // measured size.
                    Picasso.with(AgreementToBePurchasedC.this).load(agreement.url_contractor).fit().into(contractor_img);
                    edit_now.setVisibility(View.GONE);
                }

                // The employer's signature is displayed, but unlike the contractor's it leaves
                // edit_now as it is.
                if(!agreement.url_user.isEmpty() && !"null".equals(agreement.url_user)){
                    user_sign.setVisibility(View.GONE);
                    employer_img.setVisibility(View.VISIBLE);
                    Picasso.with(AgreementToBePurchasedC.this).load(agreement.url_user).fit().into(employer_img);
                }else{
                    // Setting the prompt visible here makes its state follow the latest reply
                    // rather than the layout default.
                    user_sign.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }
        }

        CreateProject np = new CreateProject();
        // A fresh task per resume, since an AsyncTask instance can run only once.
        np.execute();

    }
}
