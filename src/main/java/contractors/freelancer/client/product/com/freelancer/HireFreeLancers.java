/*
 * A menu screen of four cards, each opening another screen. Three of them pass this activity's
 * intent and the new one to UserSession.setUserSessionFromIntent and play the enter/exit
 * animation. The fourth opens ChatFragmentHolder with a list of ids and a distinct flag read from
 * PreferenceUtils. Back is overridden to go to UserDetailsUI and clear the activities stacked
 * above it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;

public class HireFreeLancers extends AppCompatActivity {

    private FreelancerWorkAdapter m_adapter;
    private ArrayList<FreelancerWorkClass> m_parts = new ArrayList<FreelancerWorkClass>();
    private Runnable viewParts;
        ListView listView;
    TextView  start;

    CardView ly_root;
    CardView ly_root1;
    CardView ly_root3;
    CardView ly_root5;
    private boolean mIsDistinct = true;



    /**
     * Sent whole as the "mSelectedIds" extra. putExtra accepts it because ArrayList is
     * Serializable.
     */
    ArrayList<String> mSelectedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hire_new_freelancer);
        // Added once in onCreate. A recreated activity gets a new list, so the entry is not
        // duplicated.
        mSelectedIds.add("4444");

        ly_root = (CardView)findViewById(R.id.ly_root);
        ly_root.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(HireFreeLancers.this,IconTabBar.class);
                        UserSession.setUserSessionFromIntent(HireFreeLancers.this.getIntent(), i);
                        startActivity(i);
                        // Must follow startActivity to apply to this transition.
                        overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        );

        ly_root1 = (CardView)findViewById(R.id.ly_root2);
        ly_root1.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(HireFreeLancers.this,FeedListHolder.class);
                        UserSession.setUserSessionFromIntent(HireFreeLancers.this.getIntent(), i);
                        startActivity(i);
                        overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        ); ly_root3 = (CardView)findViewById(R.id.ly_root3);
        ly_root3.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent i = new Intent(HireFreeLancers.this,RatingListView.class);
                        UserSession.setUserSessionFromIntent(HireFreeLancers.this.getIntent(), i);
                        startActivity(i);
                        overridePendingTransition( R.anim.enter, R.anim.exit );
                    }
                }
        );

        ly_root5 = (CardView)findViewById(R.id.ly_root5);
        ly_root5.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {

                        // Read at click time rather than in onCreate, so a changed preference
                        // applies on the next tap.
                        mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
                        Intent i = new Intent(HireFreeLancers.this,ChatFragmentHolder.class);
                        i.putExtra("mSelectedIds",mSelectedIds);
                        i.putExtra("mIsDistinct",mIsDistinct);
                        // Unlike the other cards, this one forwards no session and keeps the
                        // default transition.
                        startActivity(i);

                    }
                }
        );


    }

    /**
     * Does not call super, so the default back step is replaced. FLAG_ACTIVITY_CLEAR_TOP makes an
     * existing UserDetailsUI in the task come forward with everything above it removed, and this
     * activity is finished too.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(),UserDetailsUI.class);
        // clear the activities above it
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        // Called after finish, so the exit uses the custom animation.
        overridePendingTransition( R.anim.enter, R.anim.exit );
    }

}
