/*
 * Lets the user set a new password for the account whose email arrived in the starting intent. A
 * tap on the verify button runs userVerify, which checks that both entries match, stores the
 * password in pass and posts it with the email in a background task. The server's reply message is
 * shown in textPrompt, and a status of 200 moves on to the login screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReenterPass  extends AppCompatActivity {
    Button button;
    /**
     * email comes from the intent extra; pass is set only after both entries match and is read by
     * the background task.
     */
    String email,pass;
    EditText enter1,enter2;
    TextView textPrompt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reenter);
        enter1=(EditText)findViewById(R.id.enter1);
        enter2=(EditText)findViewById(R.id.enter2);
        Intent intent5=getIntent();
        email=intent5.getStringExtra("email");
        button=(Button) findViewById(R.id.btnVerify);
        textPrompt=(TextView)findViewById(R.id.promptView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userVerify();

            }
        });

    }

    private void userVerify() {
        String entered1 = enter1.getText().toString();
        String entered2 = enter2.getText().toString();

        // The two entries are compared exactly, case included; on a mismatch the second field
        // shows an error and no request is sent.
        if(entered1.equals(entered2))
        {
           pass=entered1;
        }
        else
        {
            enter2.setError("Both Passwords Should Match!! Try Again!");
            return;
        }

        class UserLogin extends AsyncTask<Void, Void, String> {
            @SuppressLint("StaticFieldLeak")
            ProgressBar progressBar;
            String apiResponseMessage = "";


            @SuppressLint("WrongThread")
            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<String, String>();

                //Setting the new password and the email from the intent
                params1.put("password", pass);
                params1.put("email", email);



                //returing the response
                Object response = null;
                try {
                    // Any exception, including a failed request, becomes a null result that
                    // onPostExecute reports as a failure.
                    response = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/update_pass", params1, 1);
                    return (response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //displaying the progress bar while the password is updated on the server
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                // The prompt is made visible here so that the server message or the failure text
                // set in onPostExecute can be seen.
                textPrompt.setVisibility(View.VISIBLE);



            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // A null result means the request threw, so only the failure text is shown and no
                // JSON is parsed.
                if (s == null) {
                    textPrompt.setText("Password update failed. Please try again.");
                    return;
                }
                JSONObject json = null;

                try {
                    // The reply is read as a JSON object with a nested response holding status and
                    // message; the message is shown for every status.
                    json = (JSONObject) new JSONObject(s).get("response");
                    int status = json.getInt("status");
                    textPrompt.setText(String.valueOf(json.get("message")));

                    Log.i("Alex, Prompt", "Prompt" + s);

                    // Only status 200 opens LoginActivity with the enter and exit animation; any
                    // other status stays on this screen with the message shown.
                    if (status == 200) {
                        Intent intent = new Intent(ReenterPass.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        UserLogin login = new UserLogin();
        login.execute();



    }
}
