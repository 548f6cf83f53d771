package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of a password reset: asks the server to mail a code to the entered email, then opens
 * VerifyCode with that email.
 */
public class ForgotPass extends AppCompatActivity {
    EditText emailInput;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pass);
        emailInput = (EditText) findViewById(R.id.email);
        send = (Button) findViewById(R.id.btnSend);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        final String email = emailInput.getText().toString().trim();

        class SendCode extends AsyncTask<Void, Void, JSONObject> {
            ProgressBar progressBar;

            @Override
            protected JSONObject doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                return new RequestHandler(getApplicationContext()).sendPostRequest(URLs.URL_SEND_EMAIL, params, 1);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                if (result == null) {
                    Toast.makeText(ForgotPass.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject response = (JSONObject) result.get("response");
                    if (response.getInt("status") != 200) {
                        Toast.makeText(ForgotPass.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(ForgotPass.this, VerifyCode.class);
                        intent.putExtra("email", email);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        new SendCode().execute();
    }
}
