/*
 * Sends a user's help request about a milestone to the server. onCreate reads the milestone and
 * party details from the intent extras and wires the send button. seekHelpFromAdmin checks the
 * typed query, then a background task posts it together with those details and today's date. On
 * the UI thread the task toasts the server's message, and a status of 200 opens SuccessActivity3.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekingAdminHelp extends AppCompatActivity {

    String milestone_amt,project_id,description;
    private String milestone_id;
    EditText seek_help;
    TextView send_to_admin;
    Bundle b;
    String payer,payee;
    String assignee_id;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_admin_help);

        seek_help = (EditText) findViewById(R.id.seek_help);
        send_to_admin = (TextView) findViewById(R.id.send_to_admin);

        // Extras are read once here and copied into the request later by the task. getExtras() has
        // to return a bundle, because b is used without a check.
        b = getIntent().getExtras();
        project_id=b.getString("project_id");
        milestone_amt=b.getString("milestone_amt");
        milestone_id=b.getString("milestone_id");
        description=b.getString("description");
        payer=b.getString("payer");
        payee=b.getString("payee");

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // Each tap runs seekHelpFromAdmin, which validates the text and, if it is not blank,
        // starts a new task.
        send_to_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekHelpFromAdmin();
            }
        });
    }

    public void seekHelpFromAdmin() {
        // The text is sent exactly as typed; trimming applies only to the blank check below.
        final String details_for_admin = seek_help.getText().toString();

        // Text made only of spaces counts as blank: "   " trims to "" and sets the error instead
        // of sending.
        if ((seek_help.getText().toString().trim().equalsIgnoreCase(""))) {
            if (seek_help.getText().toString().trim().equalsIgnoreCase("")){
                seek_help.setError("Please Enter Query!!!");
            }}
            else {
            // Clearing the error removes the message left by an earlier blank attempt.
            seek_help.setError(null);

            class RegisterUser extends AsyncTask<Void, Void, String> {
                String apiResponseMessage;

                @Override
                protected String doInBackground(Void... v) {

                    RequestHandler rh = new RequestHandler(AppController.getAppContext());

                    HashMap<String, String> data = new HashMap<String, String>();

                    String pro_id=project_id;
                    String milestone_id1=milestone_id;
                    // milestone_amt is a String, so this call resolves to String.valueOf(Object)
                    // and gives the text "null" when the extra was absent.
                    String milestone_amt1=String.valueOf(milestone_amt);
                    String description1=description;
                    String payer1=payer;
                    String payee1=payee;


                    // Formats in the device's default time zone, so creation_time is the local
                    // calendar day.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();

                    String today = df.format(date);

                    data.put("message", details_for_admin);
                    data.put("milestone_id", milestone_id1);
                    data.put("milestone_amt", milestone_amt1);
                    data.put("description", description1);
                    // The payer goes out as sender_id and the payee as assignee_id.
                    data.put("sender_id", payer1);
                    data.put("assignee_id", payee1);
                    data.put("creation_time", today);

                    try {
                        JSONObject answer = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/seek_help", data, 1);
                        // Stored for onPostExecute. It stays null if the request or this lookup
                        // throws before the assignment.
                        apiResponseMessage = ((JSONObject) answer.get("response")).getString("message");
                        // The whole reply is handed to onPostExecute as text and parsed again
                        // there.
                        return answer.toString();
                    } catch (Exception e) {
                        // Every exception, including network and JSON errors, ends in a null
                        // result.
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog.setMessage("Please Wait! Sending Your Query!");
                    dialog.show();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // This toast runs before the status check, for success and failure alike.
                    Toast.makeText(SeekingAdminHelp.this, apiResponseMessage, Toast.LENGTH_LONG).show();
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    // On a null result, only the toast above and closing the dialog happen.
                    if (s == null) {
                        return;
                    }


                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        final JSONObject json = (JSONObject) jsonObject.get("response");
                        // Any status other than 200 shows the server's message.
                        if (json.getInt("status") != 200) {
                            Toast.makeText(SeekingAdminHelp.this,
                                    json.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(SeekingAdminHelp.this, SuccessActivity3.class);
                            startActivity(intent);
                            // The enter and exit animations replace the default transition into
                            // the success screen.
                            overridePendingTransition(R.anim.enter, R.anim.exit);

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            RegisterUser ru = new RegisterUser();
            ru.execute();
        }



    }
}
