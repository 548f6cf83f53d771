/*
 * Builds a home screen fragment that shows the number of available jobs and a grid of service
 * categories. When the view is created, a background AsyncTask posts to a web service and parses a
 * JSON job count, which is then shown in parentheses or replaced by an error toast. Tapping a grid
 * cell opens PostedProjects for that category name. Three separate views open the all-projects
 * screen. Every navigation passes both the host activity's intent and the new intent to
 * UserSession before the new screen starts.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrontPageE extends Fragment {
    private Runnable viewParts;
    ListView listView;
    private FreelancerWorkAdapter m_adapter;
    private ArrayList<FreelancerWorkClass> m_parts = new ArrayList<FreelancerWorkClass>();
    private ArrayList<StatisticsProjects> m_parts1 = new ArrayList<StatisticsProjects>();
    CardView cardView;
    TextView viewAllProjects, count;
    ImageView globe, arrow_head;
    View view;
    GridView grid;
    TextView textView1, textView2, textView3, textView4;
    /**
     * Category labels, index-aligned with imageId. The grid click handler reads its label straight
     * from this array, so both arrays must keep the same length and order when a category is
     * added.
     */
    String[] web = {
            "Electrical",
            "Plumbing",
            "Roofing",
            "Painting",
            "Cleaning",
            "Towing",
            "Medical",
            "Flowers",
            "Mechanics",
            "Computer Repair",
            "Phone Repair",
            "Financial Adviser",
            "Travel Agent",
            "Art",
            "Baby Services",
            "Sports Trainer",
            "Taxi",
            "House Maintenance"
    } ;
    /**
     * Drawables in the same order as web, so entry i of each describes one grid cell. Both arrays
     * are handed to CustomGrid together.
     */
    int[] imageId = {
            R.drawable.electrician,
            R.drawable.plumber,
            R.drawable.roofing,
            R.drawable.paintinf,
            R.drawable.cleaning,
            R.drawable.towing,
            R.drawable.medicines,
            R.drawable.flowers,
            R.drawable.mechanics,
            R.drawable.computer,
            R.drawable.phone,
            R.drawable.finance,
            R.drawable.travel,
            R.drawable.art,
            R.drawable.baby,
            R.drawable.sports,
            R.drawable.cab,
            R.drawable.house_m
    };


    /**
     * Factory method that creates the fragment with no arguments bundle.
     */
    public static FrontPageE newInstance() {
        FrontPageE fragment = new FrontPageE();
        return fragment;
    }

    /**
     * The job count task is started before count and the progress bar are looked up. That is fine
     * because onPostExecute is posted to the main thread and so cannot run until this method has
     * returned and the fields are set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.hire_freelancer1, container, false);

        listView = (ListView) view.findViewById(R.id.list5);
        getAvailableJobsCount();
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        viewAllProjects = (TextView) view.findViewById(R.id.v_a_p);
        globe = (ImageView) view.findViewById(R.id.globe);
        arrow_head = (ImageView) view.findViewById(R.id.arrow_head);
        count = (TextView) view.findViewById(R.id.count);
        // The listeners on viewAllProjects, globe and arrow_head do the same thing, so the whole
        // header row acts as one link to AllPostedProjectsHolderE.
        viewAllProjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(FrontPageE.this.getActivity(), AllPostedProjectsHolderE.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), b);
                startActivity(b);
                // Called right after startActivity so the enter and exit animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        globe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(FrontPageE.this.getActivity(), AllPostedProjectsHolderE.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), b);
                startActivity(b);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        arrow_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(FrontPageE.this.getActivity(), AllPostedProjectsHolderE.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), b);
                startActivity(b);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        CustomGrid adapter = new CustomGrid(getActivity(), web, imageId);
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent b = new Intent(FrontPageE.this.getActivity(), PostedProjects.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), b);
                // The extra carries the tapped label, not an id; for example, position 1 sends
                // "Plumbing".
                b.putExtra("skill_passed", web[position]);
                startActivity(b);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button finishes the host activity but still falls through to the superclass, so
        // the call always returns the superclass result.
        if(item.getItemId()== android.R.id.home)
        {
            Toast.makeText(FrontPageE.this.getActivity(), "Going Back", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Defines and runs a local AsyncTask: network work and parsing happen in doInBackground, and
     * UI updates happen in onPostExecute on the main thread. It also prepends each parsed row to
     * m_parts1, which is never cleared here, so repeated view creation keeps adding rows.
     */
    private void getAvailableJobsCount() {
        class CreateProject extends AsyncTask<Void, Void, StatisticsProjects> {

            private TextView targetTextView;
            private ProgressBar progressBar;
            StatisticsProjects pr1 = null;

            @Override
            protected StatisticsProjects doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap data = new HashMap<>();

                String url = "https://www.service.example/contractors/php_web_service/public_html/index.php/count_all_available_jobs";
                try {
                    // Posts an empty map with mode 1 and expects an object shaped like
                    // {"response": {"data": [...]}}. A missing key throws JSONException, which is
                    // caught; the method then returns whatever pr1 holds, which is null if no
                    // element was parsed.
                    JSONObject result = (JSONObject) rh.sendPostRequest(url, data, 1);
                    // Extract JSON array from the response
                    JSONObject json = (JSONObject) result.get("response");
                    JSONArray jsonArray = (JSONArray) json.get("data");

                    // If no of array elements is not zero
                    if (jsonArray.length() != 0) {
                        // Loop through each array element, get JSON object which has the job count
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject job = (JSONObject) jsonArray.get(i);
                            StatisticsProjects parsed = new StatisticsProjects();

                            // slNo is 1-based. With two elements, rows get slNo 1 and 2, m_parts1
                            // becomes [row 2, row 1] because each add inserts at index 0, and the
                            // returned pr1 is row 2, the last element.
                            parsed.slNo = i + 1;
                            parsed.posted_projects_count = job.getInt("posted_projects_count");
                            pr1 = parsed;

                            m_parts1.add(0, pr1);


                        }
                    }
                    return pr1;
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return pr1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(StatisticsProjects pr1) {
                super.onPostExecute(pr1);
                // The progress bar is looked up here and hidden after both branches, so it
                // disappears whether the fetch succeeded or not.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                if (pr1 == null || String.valueOf(pr1.posted_projects_count) == "null") {
                    Toast.makeText(AppController.getAppContext(), "Oops! Slow Internet Connection! Try Again!", Toast.LENGTH_SHORT).show();
                } else {
                    // Wraps the number in parentheses; a count of 42 displays as "(42)".
                    count.setText("(" + String.valueOf(pr1.posted_projects_count) + ")");
                }
                progressBar.setVisibility(View.GONE);
            }

        }

        // Execute the class created above
        CreateProject createProject = new CreateProject();
        createProject.execute();

    }

    /**
     * Not a Fragment callback, so it runs only if a caller invokes it. It opens UserDetailsUI with
     * CLEAR_TOP, which removes the activities above an existing UserDetailsUI in the task, and
     * then finishes the host activity.
     */
    public void onBackPressed() {
        Intent i = new Intent(getActivity(), UserDetailsUI.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
