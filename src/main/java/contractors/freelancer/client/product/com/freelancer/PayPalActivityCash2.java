/*
 * Lets the logged-in user send a milestone payout to a payee for a project. On creation it reads
 * the session user id and the payee id, milestone amount, description and project id from the
 * launching intent. It then starts a background lookup of the payee's email, which fills the email
 * label and is saved in shared preferences. Two buttons post the same payout request, one with the
 * email typed into the edit field and one with the stored email. A response with status 200 opens
 * a result screen; anything else shows a toast.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayPalActivityCash2 extends AppCompatActivity {

    Button release,release1;
    TextView editReceipt,recipient_email_tv;


    EditText recepient;
    ArrayList<LoginDBClass> lac;

    String milestone_amt,description;
    /**
     * cont_id holds the session user id and hirer_id copies it; that value is sent as sender_id in
     * both payout requests.
     */
    int cont_id,hirer_id,project_id;

    private SharedPreferences sharedPref;
    private String sharedPrefEmailKey;
    SessionManager sm;
    /**
     * Payee id from the "payee" extra, or an empty string when the extra is absent; used for the
     * email lookup and sent as assignee_id.
     */
    String payee_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal2);

        recepient = (EditText) findViewById(R.id.recepient);
        release = (Button) findViewById(R.id.button);
        release1 = (Button) findViewById(R.id.button1);
        recipient_email_tv = (TextView) findViewById(R.id.recepient_tv);
        editReceipt =(TextView) findViewById(R.id.edit_rec);

        sm =new SessionManager(getApplicationContext());
        // The loop keeps only the last entry's id; with an empty list cont_id stays 0, and a
        // non-numeric id makes parseInt throw NumberFormatException.
        lac=(ArrayList<LoginDBClass>)sm.getUserId();
        Iterator<LoginDBClass> ldcIterator = lac.iterator();
        while(ldcIterator.hasNext()){
            cont_id= Integer.parseInt(ldcIterator.next().getUser_id());

        }// Contractor ID


        hirer_id=cont_id;
        // Assumes the launching intent carries extras; getInt returns 0 and getString returns null
        // for keys that are missing.
        Bundle intExtras = getIntent().getExtras();
        payee_id=intExtras.getString("payee", "");
        milestone_amt=intExtras.getString("milestone_amt");
        description=intExtras.getString("description");
        project_id=intExtras.getInt("project_id");

        // Runs asynchronously, so the email label and stored email are filled only after the
        // lookup returns.
        payee(payee_id);//GET USER EMAIL FROM DATABASE BY USING ID

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userReceipt();
            }
        });

        release1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userReceipt_tv();
            }
        });

        // Swaps the read-only email label for the editable field so the first button can send a
        // different address.
        editReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editReceipt.setVisibility(View.GONE);
                recepient.setVisibility(View.VISIBLE);
                recipient_email_tv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the payout to the address typed into the edit field; on success it opens
     * SuccessActivity.
     */
    private void userReceipt(){

        // Read at click time; an empty field sends an empty receiver.
        final String rcp_email = recepient.getText().toString();
        // Copies the fields into final locals so the local task class can capture them.
        final String payee_id1=payee_id;
        final String milestone_amt1=milestone_amt;
        final String project_id1=String.valueOf(project_id);
        final String payer=String.valueOf(hirer_id);

        final String description1=description;

        class UserLogin extends AsyncTask<Void,Void,String> {

            ProgressBar progressBar;
            String apiResponseMessage="";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Null covers both a thrown exception and a status other than 200, so either case
                // ends in the toast.
                if (s == null) {
                    Toast.makeText(PayPalActivityCash2.this, "No payout was made", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent i = new Intent(PayPalActivityCash2.this, SuccessActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("receiver",rcp_email);
                params1.put("assignee_id",payee_id1);
                params1.put("milestone_amt",milestone_amt1);
                params1.put("sender_id",payer);
                params1.put("project_id",project_id1);
                params1.put("description",description1);

                try {

                    JSONObject response= rh.sendPostRequest("https://www.contractor-payouts.example/contractors/php_web_service/public_html/CreateSinglePayout.php/send_payout",params1, 1);
                    // Only status 200 in the envelope means the payout was made.
                    if (response.getJSONObject("response").getInt("status") != 200) return null;
                    return response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
    }

        UserLogin ul = new UserLogin();
        ul.execute();
    }

    /**
     * Fetches the payee's email by id; the result goes to the label and to shared preferences
     * under the email key.
     */
    private void payee(final String payee_id) {

        class UserLogin extends AsyncTask<Void,Void,String> {


            ProgressBar progressBar;
            String apiResponseMessage="";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // s is empty when the data array is empty or JSON parsing failed, so the label can
                // be blank.
                recipient_email_tv.setText(s);
                Log.i("Alex, EMAIL ", "EMAIL"+s);
                SharedPreferences sharedpreferences = getSharedpreferences();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(getString(R.string.email_frag_preference_file_key), s);

                // Read before commit, so this logs the value committed by an earlier run, not the
                // one just put.
                String s2=sharedpreferences.getString(getString(R.string.email_frag_preference_file_key),"");
                Log.i("Alex, decrease","commited value: "+s2);

                // commit writes synchronously; the second button reads this value later.
                editor.commit();

            }



            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", String.valueOf(payee_id));

                String bonus = "";

                try {
                    JSONObject objAndString = rh.sendPostRequest("https://www.contractor-payouts.example/contractors/php_web_service/public_html/index.php/get_recepient",map, 1);


                    JSONObject json = (JSONObject) objAndString.get("response");
                    JSONArray jsonArray = (JSONArray) json.get("data");

                    // With several rows the last row's email wins; an empty array leaves bonus as
                    // "".
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        bonus = jsonObject1.getString("user_email");
                    }

                    return bonus;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bonus;
            }
        }
        UserLogin ul = new UserLogin();
        ul.execute();
    }



    /**
     * Sends the payout to the email stored by the lookup; if the lookup has not finished or found
     * nothing, an empty receiver is sent. Success opens PaypalState.
     */
    private void userReceipt_tv(){

        sharedPref = getSharedpreferences();
        sharedPrefEmailKey = getResources().getString(R.string.email_frag_preference_file_key);
        final String rcp_email =sharedPref.getString(sharedPrefEmailKey,"");

        final String payee_id1=payee_id;

        class UserLogin extends AsyncTask<Void,Void,String> {

            ProgressBar progressBar;
            String apiResponseMessage="";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(PayPalActivityCash2.this, "No payout was made", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent i = new Intent(PayPalActivityCash2.this, PaypalState.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("receiver",rcp_email);
                params1.put("assignee_id",payee_id1);
                // Unlike the first button, these fields are read directly when the task runs, not
                // copied at click time.
                params1.put("milestone_amt",milestone_amt);
                params1.put("sender_id",String.valueOf(hirer_id));
                params1.put("project_id",String.valueOf(project_id));
                params1.put("description",description);


                try {

                    JSONObject response= rh.sendPostRequest("https://www.contractor-payouts.example/contractors/php_web_service/public_html/CreateSinglePayout.php/send_payout",params1, 1);
                    if (response.getJSONObject("response").getInt("status") != 200) return null;
                    return response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        UserLogin ul = new UserLogin();
        ul.execute();
    }

    private SharedPreferences getSharedpreferences() {
        // The preferences file shares its name with the email key string; mode 0 is private to the
        // app.
        return getApplicationContext().getSharedPreferences(getString(R.string.email_frag_preference_file_key), 0);
    }

}
