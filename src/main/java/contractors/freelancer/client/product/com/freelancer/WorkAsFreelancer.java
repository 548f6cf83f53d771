/*
 * Lists eighteen fixed work categories and sends each tap to the matching projects screen.
 * onCreate builds the list in a set order and binds it through FreelancerWorkAdapter. The click
 * handler maps the tapped position back to a skill name and opens PostedProjects with it as the
 * "skill_passed" extra. Three header views open AllPostedProjects instead, each passing along the
 * intent that started this activity through UserSession. The home button finishes this screen, and
 * back returns to UserDetailsUI.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;

/**
 * All screen state is rebuilt in onCreate: the category list, the adapter and every listener are
 * created anew each time the activity is created.
 */
public class WorkAsFreelancer extends AppCompatActivity{
    /**
     * Holds the category rows in display order, and the click handler relies on that order.
     */
    private ArrayList<FreelancerWorkClass>m_parts = new ArrayList<FreelancerWorkClass>();
    private FreelancerWorkAdapter m_adapter;
    private Runnable viewParts;
    ListView listView;
    TextView vap;
    ImageView globe,arrow_head;
    CardView clv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls that follow, or they would find
        // no views.
        setContentView(R.layout.hire_freelancer1);

        Thread thread1 = new Thread(null, viewParts, "MagentoBackground");
        thread1.start();
        vap = (TextView)findViewById(R.id.v_a_p);
        globe=(ImageView)findViewById(R.id.globe);
        arrow_head=(ImageView)findViewById(R.id.arrow_head);
        listView = (ListView) findViewById(R.id.list5);

        // vap, globe and arrow_head all behave the same way: each one opens AllPostedProjects.
        vap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkAsFreelancer.this, AllPostedProjects.class);
                // Passes the intent that started this activity and the new intent to
                // UserSession.setUserSessionFromIntent before launching. The same call appears in
                // all three handlers, so any change to what gets carried over has to be made in
                // each of them.
                UserSession.setUserSessionFromIntent(getIntent(),intent);
                startActivity(intent);
                // overridePendingTransition comes straight after startActivity, so the custom
                // animations apply to this launch.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        globe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WorkAsFreelancer.this, AllPostedProjects.class);
                UserSession.setUserSessionFromIntent(getIntent(),intent);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        arrow_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WorkAsFreelancer.this, AllPostedProjects.class);
                UserSession.setUserSessionFromIntent(getIntent(),intent);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The ids are only labels: several rows share "5". The click handler ignores them and
        // switches on the row position, so adding, removing or reordering a row here also means
        // changing the matching case below.
        m_parts.add(new FreelancerWorkClass("1","Electrical"));
        m_parts.add(new FreelancerWorkClass("2","Plumbing"));
        m_parts.add(new FreelancerWorkClass("3","Roofing"));
        m_parts.add(new FreelancerWorkClass("4","Painting"));
        m_parts.add(new FreelancerWorkClass("5","Cleaning"));
        m_parts.add(new FreelancerWorkClass("6","Towing"));
        m_parts.add(new FreelancerWorkClass("7","Medical"));
        m_parts.add(new FreelancerWorkClass("8","Flowers"));
        m_parts.add(new FreelancerWorkClass("5","Mechanics"));
        m_parts.add(new FreelancerWorkClass("5","Computer Repair"));
        m_parts.add(new FreelancerWorkClass("5","Phone Repair"));
        m_parts.add(new FreelancerWorkClass("5","Financial Adviser"));
        m_parts.add(new FreelancerWorkClass("5","Travel Agent"));
        m_parts.add(new FreelancerWorkClass("5","Art"));
        m_parts.add(new FreelancerWorkClass("5","Baby Services"));
        m_parts.add(new FreelancerWorkClass("5","Sports Trainer"));
        m_parts.add(new FreelancerWorkClass("5","Taxi"));
        m_parts.add(new FreelancerWorkClass("5","House Maintenance"));
        // The adapter is built with the application context rather than the activity.
        m_adapter = new FreelancerWorkAdapter(getApplicationContext(), R.layout.list_item7, m_parts);
        listView.setAdapter(m_adapter);
        // Positions 0 to 17 cover the eighteen rows. There is no default branch, so any other
        // position does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                Intent i;
                // Each position opens the posted projects for the skill at that list index
                switch(position) {
                    case 0:
                        // Each case sends the same skill string that the row at that position
                        // shows; for example, position 2 sends "Roofing".
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Electrical");
                        // startActivity runs before overridePendingTransition so the animation
                        // pair applies to this launch.
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 1:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Plumbing");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 2:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Roofing");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 3:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Painting");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 4:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Cleaning");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 5:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Towing");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 6:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Medical");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 7:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Flowers");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 8:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Mechanics");
                        startActivity(i);
                        break;
                    case 9:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Computer Repair");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 10:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Phone Repair");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 11:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Financial Adviser");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 12:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Travel Agent");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 13:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Art");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 14:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Baby Services");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 15:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Sports Trainer");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 16:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "Taxi");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                    case 17:
                        i=new Intent(WorkAsFreelancer.this, PostedProjects.class);
                        i.putExtra("skill_passed", "House Maintenance");
                        startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id;
        id=item.getItemId();
        switch (id){
            // The up button shows a toast and finishes the activity. It then still falls through
            // to the superclass call, whose result is returned, while other item ids go only to
            // the superclass.
            case android.R.id.home:
                Toast.makeText(getApplicationContext(),"Going Back",Toast.LENGTH_LONG).show();
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Brings UserDetailsUI to the front, clearing activities above it, and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Called right after finish, so the custom animations are used as this activity leaves.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
