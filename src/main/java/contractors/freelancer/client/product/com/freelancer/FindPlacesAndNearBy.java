/*
 * Hosts a two-tab screen, "Near By" and "By City", whose pages come from MyAdapter1 inside a
 * ViewPager, with listeners that keep the selected tab and the shown page in step both ways.
 * onCreate takes the logged-in user id from SessionManager and keeps it as hirer_id, then opens
 * two preference files. The three public click methods each start another screen for a chosen user
 * id. The two preference handles are set in onCreate, so these methods can only run after it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FindPlacesAndNearBy extends  AppCompatActivity{

    TabLayout tabLayout;
    ViewPager viewPager;
    EditText city;
    SessionManager sm;
    int cont_id,hirer_id;
    ArrayList<LoginDBClass> lac;
    Context context;
    SharedPreferences bidderPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_projects_holder);

            tabLayout = (TabLayout)findViewById(R.id.tab_layout);
            viewPager =(ViewPager) findViewById(R.id.pager);

            tabLayout.addTab(tabLayout.newTab().setText("Near By"));
            tabLayout.addTab(tabLayout.newTab().setText("By City"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            sm = new SessionManager(this);

            lac = sm.getUserId();

            // Only the last entry's id survives the loop. With an empty list cont_id keeps its
            // default 0, and a non-numeric id makes parseInt throw NumberFormatException.
            for (LoginDBClass loginDBClass : lac) {
                cont_id=Integer.parseInt(loginDBClass.getUser_id());
            }
        hirer_id=cont_id;
        // Both preference handles are set here, before any click method can read them.
        sharedPref = getSharedpreferences();
        bidderPref = getSharedPreferencesBidder();
            // The page count comes from the tab count, which is 2 here, so the tabs must be added
            // before the adapter is built.
            final MyAdapter1 adapter = new MyAdapter1(this, getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);


        // Swiping pages selects the matching tab, and the listener below moves the page when a tab
        // is tapped, so tabs and pages stay matched in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


    }


    /**
     * Sends the chosen id to the map screen under the extra "user_id".
     */
    public void mapOnButtonClick(int userId) {
        Intent intent = new Intent(FindPlacesAndNearBy.this, MapsLocate.class);
        intent.putExtra("user_id",userId);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void viewOnButtonClick(int userId) {
        Intent intent = new Intent(FindPlacesAndNearBy.this, WorkGallery3H.class);
        intent.putExtra("bidder_id", userId);
        final SharedPreferences.Editor editor1 = bidderPref.edit();
        // If a positive bidder id is already stored, the whole file is cleared before the new id
        // is written. For example, stored 7 and userId 12 gives a clear, then 12 is stored. commit
        // is synchronous, so the value is on disk before the gallery starts.
        if (bidderPref.getInt(getString(R.string.project_bidder_id),0)>0)
        {
            editor1.clear();

        }

        editor1.putInt(getString(R.string.project_bidder_id),userId);
        editor1.commit();
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Both branches write "guest" and pass the same two extras; only the target differs. A
     * hirer_id of 0, meaning no session user, goes to LoginActivity, and any positive id goes to
     * FrontPageActivity.
     */
    public void hireOnButtonClick(int userId) {

        if(hirer_id>0) {
            Intent intent = new Intent(FindPlacesAndNearBy.this, FrontPageActivity.class);

            sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);

            Log.i("Dev, sharedPrefWat", "shpwk" + sharedPrefKey);

            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key), "guest");
            editor.commit();
            intent.putExtra("assignee_id", userId);
            intent.putExtra("hirer_id", hirer_id);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
        } else

        {

            Intent intent = new Intent(FindPlacesAndNearBy.this, LoginActivity.class);

            sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);

            Log.i("Dev, sharedPrefWat", "shpwk" + sharedPrefKey);

            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key), "guest");
            editor.commit();
            intent.putExtra("assignee_id", userId);
            intent.putExtra("hirer_id", hirer_id);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);

    }}

    private SharedPreferences sharedPref;
    private String sharedPrefKey;
    private SharedPreferences getSharedpreferences() {
        SharedPreferences preferences = AppController.getAppContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        return preferences;
    }
    /**
     * The file name and the entry key used in viewOnButtonClick are both the project_bidder_id
     * resource.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        SharedPreferences preferences = getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
        return preferences;
    }

}
