/*
 * Lets a user review and edit the purchase agreement for the project whose id is kept in shared
 * preferences. onCreate takes the user id from the session and binds the form. It then starts a
 * background fetch, whose result fills the text fields and swaps each signature label for its
 * picture when a URL came back. Tapping the employer label opens CaptureSignature with the project
 * and user ids. Tapping save checks three required fields, posts all six edited values, toasts the
 * server's message and opens AgreementToBePurchasedC.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementToBePurchasedCEdit extends AppCompatActivity {
    EditText work_date_assigned, address, work_days_amount, amount_to_be_paid;
    TextView user_sign, contractor_sign, save_edits;
    SharedPreferences sharedPref;
    /**
     * project_id is read in onCreate and read again before a signature capture or a save; user_id
     * copies cont_id, which stays 0 when the session list is empty.
     */
    int project_id, cont_id, user_id;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    ImageView contractor_img, employer_img;
    EditText work_title_des;
    private EditText work_agreed_upon;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_to_be_purchased_edit);
        sm=new SessionManager(AppController.getAppContext());
        // The cast expects getUserId to return an ArrayList of LoginDBClass; any other runtime
        // type throws ClassCastException here.
        lac=(ArrayList<LoginDBClass>) sm.getUserId();

        // The last stored user id wins
        for (LoginDBClass loginDBClass:lac){
            String cont_i=loginDBClass.getUser_id();
            // Integer.parseInt throws NumberFormatException on a non-numeric id, which ends
            // onCreate before any view is bound.
            cont_id=Integer.parseInt(cont_i);
        }
        user_id=cont_id;

        // The preferences file and the key inside it share one string resource; with nothing
        // stored the id is 0, and 0 is then what the server receives.
        sharedPref = getSharedpreferences3();
        project_id=sharedPref.getInt(getString(R.string.project_id),0);

        user_sign=(TextView)findViewById(R.id.employers_sign);
        contractor_sign=(TextView)findViewById(R.id.contractor_sign);
        work_title_des = (EditText)findViewById(R.id.work_title_des);
        work_date_assigned = (EditText)findViewById(R.id.work_date_assigned);
        address = (EditText)findViewById(R.id.address);
        work_days_amount = (EditText)findViewById(R.id.work_days_amt);
        contractor_img = (ImageView)findViewById(R.id.contractor_img);
        employer_img = (ImageView)findViewById(R.id.employer_img);
        amount_to_be_paid = (EditText)findViewById(R.id.amount);
        work_agreed_upon = (EditText)findViewById(R.id.work_agreed_upon1);


        save_edits=(TextView)findViewById(R.id.save_edits);

        // The fetch runs asynchronously, so save can be tapped while the form is still empty, and
        // it then posts whatever the fields hold.
        getAgreementDetails();

        user_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AgreementToBePurchasedCEdit.this,CaptureSignature.class);
                // The signature goes up for this project and the signed-in user as signer.
                project_id= sharedPref.getInt(getString(R.string.project_id), 0);
                startActivity(i.putExtra("project_id", project_id).putExtra("user_id", user_id));
            }
        });

        save_edits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAgreementToBePurchased();
            }
        });


    }
    /**
     * Fetches the agreement for project_id and fills the form, including work_agreed_upon.
     */
    private void getAgreementDetails() {
        // doInBackground posts the project id and builds an Agreement off the main thread;
        // onPostExecute writes it into the views on the main thread.
        class CreateProject extends AsyncTask<Void, Void, Agreement> {

            private ProgressBar progressBar;
            private EditText targetEditText;

            @Override
            protected Agreement doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                // The agreement is looked up by project id alone; the user id is not sent.
                data.put("project_id",String.valueOf(project_id));

                //Output json
                JSONObject result = null;
                Agreement vp = null;

                try {
                    result = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/get_agreement", data, 1);
                    // Expected shape: a response object holding a data array whose elements carry
                    // the eight keys read below; a missing key throws JSONException.
                    JSONObject response_json = (JSONObject) result.get("response");
                    JSONArray result_array = (JSONArray) response_json.get("data");
                    // Only the last entry is kept
                    for (int i = 0; i < result_array.length(); i++) {
                        JSONObject object = (JSONObject) result_array.get(i);
                        vp = new Agreement();

                        vp.slNo = i + 1;
                        vp.work_des = object.getString("subject_line");
                        vp.work_date= object.getString("assigned_date");
                        vp.address = object.getString("location");
                        vp.work_amt= object.getString("bidding_price");
                        vp.days= object.getString("bidding_days");
                        vp.url_user = object.getString("url_user");
                        vp.work_agreed = object.getString("bid_proposal");
                        vp.url_contractor = object.getString("url_contractor");

                    }
                } catch (JSONException e) {
                    // After a JSONException vp is returned as it stands: null if no element was
                    // started, otherwise the element being built, possibly with only some fields
                    // set.
                    e.printStackTrace();

                }
                return vp;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Agreement result) {
                super.onPostExecute(result);
                // This task never shows the bar, only hides it, so it also clears a spinner the
                // layout left visible.
                progressBar=(ProgressBar) findViewById(R.id.progressBar);
                // Null means no element arrived or the first failed early; the fields keep their
                // layout defaults.
                if (result == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                work_title_des.setText(String.valueOf(result.work_des));
                work_date_assigned.setText(String.valueOf(result.work_date));
                address.setText(String.valueOf(result.address));
                amount_to_be_paid.setText(String.valueOf(result.work_amt));
                work_days_amount.setText(String.valueOf(result.days));
                work_agreed_upon.setText(result.work_agreed);
                // A JSON null comes out of getString as the text "null", hence the literal check;
                // only a real URL hides the contractor label and loads the picture, which fit()
                // scales to the ImageView.
                if (result.url_contractor != null && !result.url_contractor.isEmpty() && !"null".equals(result.url_contractor)) {
                    contractor_sign.setVisibility(View.GONE);
                    contractor_img.setVisibility(View.VISIBLE);
                    Picasso.with(AgreementToBePurchasedCEdit.this).load(result.url_contractor).fit().into(contractor_img);
                }
                // With no employer signature the label is forced visible so it can be tapped to
                // open capture; the contractor label has no else branch and keeps its layout
                // visibility.
                if (result.url_user != null && !result.url_user.isEmpty() && !"null".equals(result.url_user)) {
                    user_sign.setVisibility(View.GONE);
                    employer_img.setVisibility(View.VISIBLE);
                    Picasso.with(AgreementToBePurchasedCEdit.this).load(result.url_user).fit().into(employer_img);
                } else {
                    user_sign.setVisibility(View.VISIBLE);
                }

                progressBar.setVisibility(View.GONE);

            }
        }

        CreateProject ob = new CreateProject();
        ob.execute();
    }
    /**
     * Mode 0 is private; the file is named by the same resource used as the key inside it.
     */
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.project_id), 0);
    }

    public void editAgreementToBePurchased(){
        // Values are snapshotted on the main thread into final locals, so the local task captures
        // them and never reads views off that thread.
        final String work_title=work_title_des.getText().toString().trim();
        final String date=work_date_assigned.getText().toString().trim();
        final String address1=address.getText().toString().trim();
        final String days=work_days_amount.getText().toString().trim();
        final String amount_to_be_paid1=amount_to_be_paid.getText().toString().trim();
        final String work_agreed=work_agreed_upon.getText().toString().trim();
        // Only title, date and address are required; days, amount and agreed work may be blank and
        // go out as empty strings. Example: title "Roof", blank date, address "Lot 4" fails here
        // and only the date field is marked.
        if (  !work_title_des.getText().toString().trim().equalsIgnoreCase("") &&
                !work_date_assigned.getText().toString().trim().equalsIgnoreCase("") &&
                !address.getText().toString().trim().equalsIgnoreCase(""))
        {
            // Clears markers left by an earlier failed attempt.
            work_title_des.setError(null);
            work_date_assigned.setError(null);
            address.setError(null);

            class RegisterUser extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;


                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> params = new HashMap<>();
                    // Read again on the background thread so a project id changed since onCreate
                    // is the one edited; this also overwrites the activity field.
                    project_id= sharedPref.getInt(getString(R.string.project_id), 0);
                    params.put("project_id",String.valueOf(project_id));
                    params.put("title",work_title);
                    params.put("date",date);
                    params.put("address",address1);
                    params.put("days",days);
                    params.put("amount",amount_to_be_paid1);
                    params.put("work_agreed",work_agreed);

                    JSONObject result = null;
                    try {
                        result = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/edit_agreement", params, 1);
                        // The raw response is returned and its message toasted. Any exception
                        // makes this null.
                        apiResponseMessage = ((JSONObject) result.get("response")).getString("message");
                        return result.toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Looked up here because onPostExecute hides the bar through this field.
                    progressBar=(ProgressBar)findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                /**
                 * Written in doInBackground and read in onPostExecute, which AsyncTask orders
                 * after it; stays null when the request or parsing fails before the assignment.
                 */
                String apiResponseMessage;
                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // s is not inspected, so the toast and the move to AgreementToBePurchasedC
                    // also happen after a failed request.
                    Toast.makeText(AgreementToBePurchasedCEdit.this, apiResponseMessage , Toast.LENGTH_LONG).show();
                    Intent i=new Intent(AgreementToBePurchasedCEdit.this,AgreementToBePurchasedC.class);
                    startActivity(i);
                    // Applies the enter animation to the incoming screen and the exit animation to
                    // this one.
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                }
            }
            RegisterUser ob = new RegisterUser();
            ob.execute();
        }else {
            // Each empty required field gets its own error, so one tap can mark several fields.
            if (work_title_des.getText().toString().trim().equalsIgnoreCase("")) {
                work_title_des.setError("Please Enter Phone!!!");
            }
            if (work_date_assigned.getText().toString().trim().equalsIgnoreCase("")) {
                work_date_assigned.setError("Please Enter usename!!!");
            }
            if (address.getText().toString().trim().equalsIgnoreCase("")) {
                address.setError("Please Enter Phone number!!!");
            }
        }
    }

}
