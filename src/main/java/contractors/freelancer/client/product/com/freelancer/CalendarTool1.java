/*
 * Shows an AssignedWorkClass passed as "projectObj" in the calendar_tool1 layout under today's
 * date. It has the same steps as CalendarTool, but fills the client_name view with the assignee's
 * name and has no tap handling.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarTool1 extends AppCompatActivity {

    TextView today_date;
    AssignedWorkClass relatedProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_tool1);

        today_date = (TextView) findViewById(R.id.today_date);
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Shows today as a two-digit day, the month's short name in the default locale, and a
        // four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(currentTime);
        today_date.setText(formattedDate);

        // Needs an AssignedWorkClass under "projectObj"; the setText calls below read from it
        // directly.
        relatedProject = (AssignedWorkClass) getIntent().getSerializableExtra("projectObj");
        TextView change = (TextView) findViewById(R.id.project_name);
        TextView go = (TextView) findViewById(R.id.client_name);
        TextView next = (TextView) findViewById(R.id.project_details);
        final TextView project_date = (TextView) findViewById(R.id.project_date);
        TextView client_location = (TextView) findViewById(R.id.client_location);
        TextView project_completion_date = (TextView) findViewById(R.id.completion_date);

        relatedProject.getProject_name();
        relatedProject.getAssignee_name();
        relatedProject.getAssigned_date();
        relatedProject.getClient_location();
        relatedProject.getClient_location();
        relatedProject.getBidding_price();


        change.setText(relatedProject.getProject_name());
        // The assignee's name goes into the view whose id is client_name.
        go.setText(relatedProject.getAssignee_name());
      next.setText(relatedProject.getDescription());
       project_date.setText(relatedProject.getAssigned_date());
        client_location.setText(relatedProject.getClient_location());
        // The completion_date view receives the bidding price.
        project_completion_date.setText(relatedProject.getBidding_price());

    };

}
