/*
 * Shows a dwn_pdf button. Tapping it replaces whatever is in content_frame with a new LayoutToPDF
 * fragment, which carries the project_id taken from the launching intent.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DownloadPdf extends AppCompatActivity {

    TextView dwn_pdf;
    int project_id;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwn_pdf);

        dwn_pdf = findViewById(R.id.dwn_pdf);

        Intent intent = getIntent();

        if (intent != null){
            // getIntExtra gives 0 when the intent has no project_id.
            project_id = intent.getIntExtra("project_id", 0);
        }
        dwn_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new LayoutToPDF();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                Bundle args = new Bundle();
                args.putInt("project_id", project_id);


                transaction.replace(R.id.content_frame, fragment, "NewFragmentTag");
                // Arguments are set before commit(), while the fragment is not yet attached, so
                // LayoutToPDF can read project_id when it starts.
                fragment.setArguments(args);

                // No addToBackStack is called, so pressing Back does not undo this replace. Each
                // tap swaps in a fresh fragment.
                transaction.commit();
            }
        });



    }
}
