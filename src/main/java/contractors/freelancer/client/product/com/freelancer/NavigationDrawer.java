package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Activity hosting the left drawer; the header view takes list position 0, so the item list below
 * starts at position 1.
 */
public class NavigationDrawer extends AppCompatActivity {

    /**
     * Indexed by drawer position; selectItemFragment sets a title only for positions below its
     * length, so positions 4 and up keep the current title.
     */
    String[] titles = {"Notifications", "Chat", "Wallet", "Logout"};

    /*
     * The toolbar
     * */
    private Toolbar topToolBar;

    /*
     * Current title
     * */
    private CharSequence mTitle;

    private CharSequence mDrawerTitle;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    private TextView changedp;

    SessionManager sessionManager;
    ArrayList<LoginDBClass> loginRecords;

    int cont_id;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_activity_main);

        // Both titles start as the activity's own title.
        mTitle = mDrawerTitle = getTitle();

        /*
         * Finding tool bar by ID
         * */
        topToolBar = (Toolbar) findViewById(R.id.toolbar);//initializing the top toolbar
        setSupportActionBar(topToolBar);


        /*
         * Finding the DrawerLayout by its ID
         * */

        mDrawerLayout =  findViewById(R.id.drawer_layout);


        /*
         * The ListView for the left drawer, with a header view on top
         * */

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        LayoutInflater inflater = getLayoutInflater();
        // The header is added before the adapter is set, which shifts every item by one: "Post A
        // Work" is position 1 and "Logout" is position 5.
        View header = inflater.inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);


        // The order here fixes the click positions: the item at index k is clicked as position k +
        // 1.
        final ArrayList<ItemObject> allItems = new ArrayList<ItemObject>();
        allItems.add(new ItemObject("Post A Work", R.drawable.work));
        allItems.add(new ItemObject("Bid Responses", R.drawable.response));
        allItems.add(new ItemObject("Manage Posts", R.drawable.manage));
        allItems.add(new ItemObject("Assigned Works", R.drawable.work_all));
        allItems.add(new ItemObject("Logout", R.drawable.logout));

        CustomAdapter adapter = new CustomAdapter(this, allItems);

        mDrawerList.setAdapter(adapter);

        /*
         * Toggle that refreshes the options menu when the drawer opens or closes
         * */

        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.string.drawer_open,//Resource id of open drawer text
                R.string.drawer_close//Resource id of closed drawer text
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();// creates call to onPrepareOptionsMenu

            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                invalidateOptionsMenu();//creates call to onPrepareOptionsMenu
            }
        };



        // The toggle must be the drawer listener so its icon follows the drawer and the open and
        // close callbacks above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        /*
         * Showing the drawer indicator on the action bar
         * */
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        /*
         * Click handling for every list item in the drawer*/

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 5 is "Logout" (position 0 is the header)
                if(i==5){
                    // Logout ends the session on the server, clears both preference files, then
                    // opens UserDetailsUI in a fresh task.
                    sharedPref3 = getSharedpreferences3();
                    sharedPref2 = getSharedpreferences2();

                    Context context = getApplicationContext();
                    sessionManager = new SessionManager(context);
                    loginRecords = sessionManager.getUserId();
                    // cont_id ends up as the user id of the last record; with no records it keeps
                    // its previous value, 0 on first use. A non-numeric id makes parseInt throw
                    // NumberFormatException.
                    for(LoginDBClass ldbc: loginRecords)
                    {
                        cont_id = Integer.parseInt(ldbc.getUser_id());
                    }
                    sessionManager.logout(cont_id, String.valueOf(0));

                    Toast.makeText(NavigationDrawer.this, "Logout", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = sharedPref2.edit();
                    editor.clear();
                    editor.commit();

                    finish();

                    SharedPreferences.Editor editor3 = sharedPref3.edit();
                    editor3.clear();
                    editor3.commit();

                    finish();
                    Toast.makeText(getApplicationContext(), "Position " + i, Toast.LENGTH_LONG).show();
                    Intent mainIntent = new Intent(NavigationDrawer.this,UserDetailsUI.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // CLEAR_TASK together with NEW_TASK empties the current task, so Back does not
                    // return to this drawer.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NavigationDrawer.this.startActivity(mainIntent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                // Runs for every position, logout and the header included; both of those fall to
                // the default case.
                selectItemFragment(i );

            }

            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences
                        (getString(R.string.contractor_id), MODE_PRIVATE);
            }

            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences
                        (getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
            }

        });

    }

    /*
     * Shows the fragment for the selected drawer position*/
    private void selectItemFragment(int i) {
        Fragment fragmentClass;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Positions 2 to 4 each map to their own fragment; 0 (header), 1 (Post A Work) and 5 all
        // show FrontPage.
        switch (i) {

            case 3:
                fragmentClass = new  AllPublishedProjectsActivity();
                break;

            case 2:
                fragmentClass = new BidCountPerProjectForHirer();
                break;

            case 4:
                fragmentClass = new AssignedFragment();
                break;

            default:
                fragmentClass = new FrontPage();
                break;

        }

        //Insert the fragment by replacing any existing fragment
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentClass).commit();

        // Uses the same position, header offset included, as the click listener.
        mDrawerList.setItemChecked(i, true);
        if (i < titles.length) {
            setTitle(titles[i]);
        }
        mDrawerLayout.closeDrawer(mDrawerList);//to close the drawer list when a new one is selected
    }

    /**
     * Stores the title in mTitle, passes it on to the superclass and shows the home icon.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        super.setTitle(mTitle);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore so the indicator matches a drawer that was restored open.
        mDrawerToggle.syncState();// to sync differences in state
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toggle consumes the home icon click that opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {//for clicking drawer toggle
            return true;
        }

        //handle our other action bar items
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

}
