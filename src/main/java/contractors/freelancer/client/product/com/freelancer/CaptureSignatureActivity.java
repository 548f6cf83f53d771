/*
 * Shows one button that starts CaptureSignature for a result, and shows a short toast at the top
 * when that screen returns RESULT_OK with a status extra equal to "done", ignoring case.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureSignatureActivity extends AppCompatActivity {
    public static final int SIGNATURE_ACTIVITY = 1;

    int project_id, user_id;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_main);

        // Both ids default to 0 when the launching intent lacks them.
        project_id = getIntent().getIntExtra("project_id", 0);
        user_id = getIntent().getIntExtra("user_id", 0);

        Button signatureButton = (Button) findViewById(R.id.signature);
        signatureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(CaptureSignatureActivity.this, CaptureSignature.class);
                startActivityForResult(myIntent, SIGNATURE_ACTIVITY);
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SIGNATURE_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    // The result must carry extras holding a status string; if the intent, its
                    // extras or the status is missing, a NullPointerException is thrown here or on
                    // the next line.
                    Bundle b = data.getExtras();
                    if (b.getString("status").equalsIgnoreCase("done")) {
                        Toast toast = Toast.makeText(CaptureSignatureActivity.this, "Signature capture successful!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 105, 50);
                        toast.show();
                    }
                }
            default:
                break;
        }
    }

}
