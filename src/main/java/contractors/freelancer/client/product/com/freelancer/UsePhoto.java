package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a picked file before it is attached. It gets the file's Uri as text under the one extra the
 * caller's slot uses ("filePath", "filePath1" … "filePath5"); using it answers RESULT_OK with the
 * same text as "result", choosing another answers RESULT_CANCELED.
 */
public class UsePhoto extends AppCompatActivity {
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_photo);
        for (String key : getIntent().getExtras().keySet()) {
            filePath = getIntent().getStringExtra(key);
        }
        ((ImageView) findViewById(R.id.photo)).setImageURI(Uri.parse(filePath));
        findViewById(R.id.use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", filePath));
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
