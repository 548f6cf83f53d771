/*
 * Shows a summary of one assigned project from the launching intent's extras. When the buy view is
 * tapped, it opens PayForContract with the project and assignee ids.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ContractDownload extends AppCompatActivity {
    AwardedProjectsClass relatedProject;
    TextView buy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract);


        buy = (TextView) findViewById(R.id.buy_contract);


        // The launching intent must carry extras; getInt falls back to 0 for any missing id.
        Bundle extras = getIntent().getExtras();

        TextView project_name = (TextView) findViewById(R.id.project_name);
        TextView client_name = (TextView) findViewById(R.id.client_name);
        TextView project_details = (TextView) findViewById(R.id.project_details);
        TextView project_date = (TextView) findViewById(R.id.project_date);
        TextView client_location = (TextView) findViewById(R.id.client_location);
        TextView project_completion_title = (TextView) findViewById(R.id.project_completion_title);

        project_name.setText(extras.getString("project_name"));

        // Declared final so the click listener below can capture them; the assignee id is passed
        // on under the key "bidder_id".
        final int project_id = extras.getInt("project_id");
        final int bidder_id = extras.getInt("assignee_id");
        project_details.setText(extras.getString("project_name"));
        project_date.setText(extras.getString("assigned_date"));
        // The client name view shows the assignee's name from the extras.
        client_name.setText(extras.getString("assignee_name"));

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ContractDownload.this,PayForContract.class);
                intent.putExtra("project_id",project_id);
                intent.putExtra("bidder_id",bidder_id);
                startActivity(intent);

                // Applies the enter and exit animations to the switch to the payment screen.
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });




    }
}
