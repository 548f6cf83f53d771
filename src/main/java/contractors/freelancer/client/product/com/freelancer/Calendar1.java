/*
 * Fills the calendar_tool1 layout from an AwardedProjectsClass and stamps the current time. It
 * turns the project's id and assignee id into ints for the next screen, so a tap on the completion
 * title can open Response1 with them.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows an awarded project passed in as "projectObj", along with the current time. Tapping the
 * completion title opens Response1.
 */
public class Calendar1 extends AppCompatActivity {
    TextView today_date;
    AwardedProjectsClass relatedProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_tool1);

        // The caller must put an AwardedProjectsClass under "projectObj"; the getters below assume
        // it is there.
        relatedProject = (AwardedProjectsClass) getIntent().getSerializableExtra("projectObj");
        TextView change = (TextView) findViewById(R.id.project_name);
        TextView go = (TextView) findViewById(R.id.client_name);
        TextView next = (TextView) findViewById(R.id.project_details);
        TextView distance = (TextView) findViewById(R.id.client_location);
        TextView create_portfolio = (TextView) findViewById(R.id.completion_date);
        today_date = (TextView) findViewById(R.id.today_date);
        TextView project_date = (TextView) findViewById(R.id.project_date);
        // Looks up the same id as distance, so both variables refer to one view.
        TextView client_location = (TextView) findViewById(R.id.client_location);
        TextView project_completion_title = (TextView) findViewById(R.id.project_completion_title);

        // Formats the year, month and day with 24-hour time down to seconds, using the default
        // locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();


        relatedProject.getProject_name();
        relatedProject.getAssignee_name();
        relatedProject.getProject_details();
        relatedProject.getProposal();
        relatedProject.getAssigned_date();
        change.setText(relatedProject.getProject_name());
        // Parsed once, when the screen is created. An id that is not a decimal integer throws
        // NumberFormatException. The final copy is captured by the listener.
        final int project_id = Integer.parseInt(relatedProject.getProject_id());
        final int bidder_id = relatedProject.getAssignee_id();
        next.setText(relatedProject.getProject_details());
        // The completion_date view shows the bidding price.
        create_portfolio.setText(relatedProject.getBidding_price());
        distance.setText(relatedProject.getClient_location());
        project_date.setText(relatedProject.getAssigned_date());
        go.setText(relatedProject.getAssignee_name());
        today_date.setText(dateFormat.format(date));

        project_completion_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i1 = new Intent(Calendar1.this,Response1.class);
                // Both values go in as int extras, so Response1 has to read them as ints.
                i1.putExtra("project_id",project_id);
                i1.putExtra("bidder_id",bidder_id);
                startActivity(i1);
                // Called right after startActivity so that this switch uses the enter and exit
                // animations.
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });



    };

}
