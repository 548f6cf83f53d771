/*
 * Handles the step of checking an emailed one-time code. The email arrives in the launching
 * intent, and the user types the code. Pressing the verify button sends both in a background POST
 * and returns the reply as a JSON string. On the main thread that string is parsed again: a status
 * other than 200 shows the server's message as a toast, and 200 shows the message and moves on to
 * the password-reset screen with the same email.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCode extends AppCompatActivity {
    TextView txtVerify;
    EditText enterCode;
    Button verify;
    String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify);
        // May be null if the caller did not supply "email"; it is then sent in the request as
        // given.
        email = getIntent().getStringExtra("email");
        txtVerify = (TextView)findViewById(R.id.verifyTxt);
        enterCode = (EditText) findViewById(R.id.enter);
        verify = (Button)findViewById(R.id.btnVerify);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userVerify();
            }
        });
    }
    private void userVerify() {
        // Read on the main thread before the task starts, because doInBackground must not touch
        // the EditText; the final copy is what the inner class captures.
        final String code = enterCode.getText().toString();

        class UserLogin extends AsyncTask<Void, Void, String> {
            ProgressBar progressBar;
            String apiResponseMessage = "";

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("code", code);
                params.put("email", email);
                String res ="";
                // Any exception, not only JSON errors, is caught here and turned into a null
                // result, which onPostExecute reports as a failed attempt.
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/verify_otp", params, 1);
                    // The JSONObject is turned into a string here and parsed again in
                    // onPostExecute, so both steps must agree on the same top-level "response"
                    // wrapper.
                    res = response.toString();
                    return res;


                } catch (Exception e) {
                    e.printStackTrace();

                }

                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // progressBar is assigned only here, so onPostExecute depends on onPreExecute
                // having run first, which AsyncTask guarantees.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                txtVerify.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(VerifyCode.this, "Verification failed, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(s);
                    JSONObject response = (JSONObject) obj.get("response");
                    int status = response.getInt("status");
                    // Any status but 200 counts as a rejection; a missing "status" or "message"
                    // key throws and is only logged, leaving the screen unchanged after the
                    // spinner hides.
                    if(status != 200){
                        Toast.makeText(VerifyCode.this, response.getString("message"), Toast.LENGTH_SHORT).show();


                    }else {
                        txtVerify.setText(response.getString("message"));
                        Intent intent = new Intent(VerifyCode.this, ReenterPass.class);
                        // The reset screen needs the same email to know which account's password
                        // it is changing.
                        intent.putExtra("email", email);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        UserLogin ul = new UserLogin();
        ul.execute();
    }
}
