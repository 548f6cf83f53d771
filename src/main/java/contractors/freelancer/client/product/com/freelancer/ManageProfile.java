/*
 * Runs the hirer's main screen, made of three parts: a four-tab pager, a bottom navigation bar,
 * and a left drawer whose entries swap fragments into the shared content frame. onCreate wires all
 * three parts and reads the current user id into cont_id. The background requests for the
 * notification total and the profile picture send that id to the web service. The notification
 * total flows through processFinish into not_count, and invalidating the options menu makes
 * onCreateOptionsMenu redraw the bell icon with that badge. The drawer's logout entry clears
 * session data and stored preferences, signs out of Google when a client exists, then disconnects
 * chat and returns to the login screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as its own adapters' click listener and as the Google API connection-failure listener,
 * but the callbacks for both are empty here.
 */
public class ManageProfile extends AppCompatActivity implements MyCustomClickListener1, GoogleApiClient.OnConnectionFailedListener {
    private Toolbar topToolBar;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList,mDrawerList2,mDrawerList1;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Toolbar titles indexed by the zero-based drawer position, after the header row is removed.
     * Its order must match the drawer item list built in onCreate and the cases in
     * selectItemFragment, since all three share the same index.
     */
    String[] titles = new String[]{"Post A Job","Manage A Post","Bid Responses", "All Works","All Transactions", "Notifications", "Chat" , "Pay To Contractors", "My Profile", "Logout", "Testing"};

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    private GoogleApiClient mGoogleApiClient;
    String sharedPrefKey2;
    /**
     * Shared image loader from the application singleton; circleView loads the profile picture
     * through it.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView circleView;
    private Fragment fragment;
    private SharedPreferences sharedPreference1;
    private String user_type;
    private SharedPreferences sharedPref1;
    private String sharedPrefKey;
    private String sharedPreferenceStatus;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    /**
     * Preference file holding the profile image URL; the picture task writes the latest URL here
     * after each successful fetch.
     */
    private SharedPreferences sharedPref4;
    private String sharedPrefKey4;
    ArrayList<LoginDBClass> lac;
    int result;
    /**
     * Notification total shown on the menu badge. It starts at 0, so the badge stays hidden until
     * processFinish stores a count.
     */
    int not_count = 0;
    SessionManager sm;
    /**
     * Current user id, taken from the last session record. It is sent with the notification and
     * profile picture requests and passed to SessionManager on logout.
     */
    int cont_id;
    private SharedPreferences sharedPref;
    private String sharedPrefCountKey;
    int contractor_id2;
    private TextView changedp;
    private String image_url;
    List<ItemObject> listViewItems1;
    List<ItemObject> listViewItems2;
    private UserSession userSession;
    /**
     * Read only by onButtonPressed, which skips the call while this is null.
     */
    private Works.OnFragmentInteractionListener mListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_activity_main);

        topToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Loaded early because the profile picture task, started each time the drawer opens,
        // writes into this preference file.
        sharedPref4 = getSharedpreferences4();
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            // The four tabs are built from the same custom layout, each with its own icon and
            // label. The label is set on the inflated view, which the tab keeps as its custom
            // view.
            View view = this.getLayoutInflater().inflate(R.layout.customtab, null);
            TextView textView = (TextView) view.findViewById(R.id.lead);

            view.findViewById(R.id.icon).setBackgroundResource(R.drawable.edit);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            textView.setText("Edit");

            View view1 = this.getLayoutInflater().inflate(R.layout.customtab, null);
            TextView textView1 = (TextView) view1.findViewById(R.id.lead);

            view1.findViewById(R.id.icon).setBackgroundResource(R.drawable.delete);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view1));
            textView1.setText("Delete");

            View view2 = this.getLayoutInflater().inflate(R.layout.customtab, null);
            TextView textView2 = (TextView) view2.findViewById(R.id.lead);

            view2.findViewById(R.id.icon).setBackgroundResource(R.drawable.post);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view2));
            textView2.setText("Cancelled");

            View view3 = this.getLayoutInflater().inflate(R.layout.customtab, null);
            TextView textView3 = (TextView) view3.findViewById(R.id.lead);

            view3.findViewById(R.id.icon).setBackgroundResource(R.drawable.draft);

            tabLayout.addTab(tabLayout.newTab().setCustomView(view3));
            textView3.setText("Draft");

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager is given the tab count, 4 here, so its page count matches the tabs. The page
        // change listener and the tab selected listener keep pager and tab strip in step in both
        // directions.
        viewPager.setAdapter(new PagerAdapter11
                (getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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


        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);

        sharedPref4 = getSharedpreferences4();

        // Each of the five bottom bar items maps to a fragment that replaces whatever the content
        // frame holds. Returning true marks the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()){
                    case R.id.action_item1:
                        fragment = FrontPage.newInstance();
                        break;
                    case R.id.action_item2:
                        fragment = GroupChannelListActivity.newInstance();
                        break;
                    case R.id.action_item3:
                        fragment = PayPalFragment.newInstance();
                        break;
                    case R.id.action_item4:
                        fragment = ManageProfileFragment.newInstance();
                        break;
                    case R.id.action_item5:
                        fragment = BidCountPerProjectForHirer.newInstance();
                        break;

                }

                final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
                return true;
            }
        });


        //-------------------Displaying Drawer Items-------------------------//


        mDrawerLayout =(DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // This header becomes row 0 of the drawer list, which is why the click handler subtracts
        // one before indexing titles.
        View header = getLayoutInflater().inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);

        // circleView is found through the activity's view tree, while changedp is looked up inside
        // the header view itself.
        circleView =(NetworkImageView) findViewById(R.id.circleView);

        changedp = (TextView) header.findViewById(R.id.changedp);


        // Eleven entries, in the same order as titles and the selectItemFragment cases 0 to 10.
        // Adding or moving one means updating all three.
        List<ItemObject> listViewItems = new ArrayList<ItemObject>();
        listViewItems.add(new ItemObject("Post A Job", R.drawable.white_client));
        listViewItems.add(new ItemObject("Manage A Post",R.drawable.white_edit_post));
        listViewItems.add(new ItemObject("Bids Responses",R.drawable.white_response));
        listViewItems.add(new ItemObject("All Works", R.drawable.white_briefcase));
        listViewItems.add(new ItemObject("All Transactions",R.drawable.white_wallet));
        listViewItems.add(new ItemObject("Notifications", R.drawable.white_notification));
        listViewItems.add(new ItemObject("Chat ", R.drawable.white_message));
        listViewItems.add(new ItemObject("Pay To Contractors", R.drawable.white_papal));
        listViewItems.add(new ItemObject("My Profile", R.drawable.white_profile));
        listViewItems.add(new ItemObject("Logout",R.drawable.logout_1));
        listViewItems.add(new ItemObject("Testing",R.drawable.logout_1));

        mDrawerList.setAdapter(new CustomAdapter(this,listViewItems));

        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close){

            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                // Invalidating the menu after each close or open makes onCreateOptionsMenu run
                // again, redrawing the badge from the current not_count.
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Refresh the profile picture each time the drawer opens
                ppicOfUser();
                invalidateOptionsMenu();
            }
        };



        // Tapping the header's change-picture text opens UploadProfilePIc with the custom enter
        // and exit animations.
        changedp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(ManageProfile.this, UploadProfilePIc.class);
                startActivity(nextActivity);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // The toggle has to be the drawer listener so that its open and close callbacks and its
        // icon animation fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);



        mDrawerToggle.setDrawerIndicatorEnabled(true);


        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Position 0 is the header view
                if(i != 0) {
                    // Example: tapping the fourth row gives i = 3, which becomes 2.
                    // selectItemFragment(2) then shows BidCountPerProjectForHirer, and the toolbar
                    // reads "Bid Responses".
                    i = i - 1;
                    selectItemFragment(i);
                    topToolBar.setTitle(titles[i]);

                }
            }

            // These helpers repeat the activity's own preference lookups, declared again inside
            // the listener.
            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),
                        Context.MODE_PRIVATE);
            }

            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                        Context.MODE_PRIVATE);
            }


        });

        // Each session record overwrites cont_id, so the last record wins. An empty list leaves
        // cont_id at 0, and a non-numeric id makes parseInt throw NumberFormatException.
        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        for (LoginDBClass ldb : lac) {
            cont_id = Integer.parseInt(ldb.getUser_id());
        }

    }


    //------------------Logout-----------------//


    private void disconnect() {
        // Push tokens are unregistered first. An error is only printed, and the chat logout is
        // started inside the same callback whether or not unregistering failed.
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                if (e != null) {
                    // Error!
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        // Marks chat as disconnected, then opens the login screen and finishes
                        // this activity.
                        PreferenceUtils.setConnected(false);

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }





    //------------------------------MENU ITEMS-------------------//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The badge is rebuilt from not_count every time the menu is created, which is how the
        // count stored by processFinish reaches the screen.
        Log.i("DevLog, onCreateOp", "Count"+not_count);
        MenuItem menuItem = menu.findItem(R.id.testAction);
        menuItem.setIcon(buildCounterDrawable(not_count, R.drawable.notification));
        return true;
    }




    // Renders the notification icon with its counter badge into a bitmap drawable
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        // The badge layout is inflated with no parent, so its measuring and layout are done by
        // hand below.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);

        // A zero count hides the counter panel, leaving only the background image. Any other
        // value, for example 7, is written into the text view as "7".
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            Log.i("DevLog, Counting", "Counting"+count);
            textView.setText("" + count);
        }

        // UNSPECIFIED specs let the view take its natural size, and laying it out at that measured
        // size gives the drawing cache its dimensions.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cached bitmap is copied before caching is turned off, so the returned drawable does
        // not depend on the cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }


//-------------------------- Back Button Pressed--------------------------//


    @Override
    public void onBackPressed() {
        // Back leads to UserDetailsUI instead of the previous screen. CLEAR_TOP removes activities
        // above an existing UserDetailsUI, and finish removes this one.
        Intent intent = new Intent(getApplicationContext(),UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Maps a zero-based drawer index to a fragment and swaps it into the content frame. Logout (9)
     * leaves fragment null, so no transaction is made for it. Cases 3 to 8 and 10 close the drawer
     * inside the switch, and the drawer is closed again at the end for every case.
     */
    private void selectItemFragment(int position) {

        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (position) {
            case 0:
                fragment = new FrontPage();
                break;
            case 1:
                fragment = new AllPublishedProjectsActivity();
                break;
            case 2:
                fragment = new BidCountPerProjectForHirer();
                break;
            case 3:
                fragment = new AwardedProjects();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 4:
                fragment = new PaidPayment();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 5:
                fragment = new NotificationHireF();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 6:
                fragment = new GroupChannelListActivity();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 7:
                fragment = new PayPalFragment();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;

            case 8:
                fragment = new DraftDemo();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;


            case 9:
                // Logout reloads the session records and takes the last user id, as onCreate does.
                // It then passes that id to SessionManager.logout together with the string "0".
                sharedPref3 = getSharedpreferences3();
                sharedPref2 = getSharedpreferences2();
                sm = new SessionManager(getApplicationContext());
                lac = sm.getUserId();
                Iterator<LoginDBClass> iterator = lac.iterator();
                while (iterator.hasNext()) {
                    LoginDBClass ldb = iterator.next();
                    cont_id = Integer.parseInt(ldb.getUser_id());

                }

                sm.logout(cont_id, String.valueOf(0));

                // Google sign-out runs only when a client exists, and its result callback ignores
                // the returned status.
                if (mGoogleApiClient != null) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<com.google.android.gms.common.api.Status>() {
                                @Override
                                public void onResult(@NonNull com.google.android.gms.common.api.Status status) {

                                }
                            });
                }

                Toast.makeText(ManageProfile.this,"Logout", Toast.LENGTH_SHORT).show();

                // Clears the user type file and the contractor id file with synchronous commits.
                // finish only schedules the activity to close, so the steps after it, including
                // disconnect, still run.
                SharedPreferences.Editor LP = sharedPref2.edit();
                LP.clear();
                LP.commit();
                finish();


                SharedPreferences.Editor LP1 = sharedPref3.edit();
                LP1.clear();
                LP1.commit();
                finish();
                Toast.makeText(getApplicationContext(), "Position "+position,Toast.LENGTH_LONG).show();
                disconnect();
                // fragment is null here, so the transaction below is skipped while the activity
                // closes.
                fragment = null;
                break;


            case 10:
                fragment = new SellerPortfolioList();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;

            default:
                fragment = new FrontPage();
                break;
        }


        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }

        mDrawerList.setItemChecked(position, true);
        // Calls the override below, which records the title and enables the home icon.
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title in mTitle and does not pass it to the superclass. The visible toolbar
        // title is set directly by the drawer click handler.
        mTitle = title;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded so the toggle can update its drawer indicator after rotation or other
        // configuration changes.
        mDrawerToggle.onConfigurationChanged(configuration);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.


        super.onOptionsItemSelected(item);

        // The toggle consumes home button taps to open or close the drawer, so those taps never
        // reach the id checks below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        else if(id == R.id.testAction){
            // The notification bell opens NotificationHirerHolder. The method then falls through
            // to return the superclass result.
            Intent i = new Intent(this, NotificationHirerHolder.class);
            startActivity(i);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onMyClickListener1(int i) {
    }
    /**
     * Fetches the per-item notification counts for cont_id in the background and hands their sum
     * to processFinish on the main thread.
     */
    class RegisterUser1 extends AsyncTask<Void,Void,Integer> {

        int total = 0;
        @Override
        protected Integer doInBackground(Void... params) {

            RequestHandler rh = new RequestHandler(getApplicationContext());
            try {
                int user_id5 =  cont_id;
                getResources().getString(R.string.user_type_frag_preference_file_key);

                // The user id is appended to the request path, and no form parameters are sent.
                String url ="https://www.service-host.example/contractors/php_web_service/public_html/index.php/notification_count/user/"+"" + String.valueOf(user_id5);
                JSONObject jsonObject6 = rh.sendPostRequest(url,null,0);
                JSONObject j2 = (JSONObject)jsonObject6.get("response");
                JSONArray jsonArray6 = (JSONArray) j2.get("data");
                int n = 0;
                // Sum the counts of all notification entries
                while (n < jsonArray6.length()) {

                    JSONObject obj1 = (JSONObject) jsonArray6.get(n);
                    NotificationCClass pro = new NotificationCClass();
                    // n is incremented before it is stored in slno, so entries are numbered from
                    // 1. Example: counts "2" and "3" give a total of 5.
                    n = 1 + n;
                    pro.slno = n;
                    pro.id = obj1.getInt("notification_id");
                    pro.count = obj1.getString("notification_count");
                    total = total + Integer.parseInt(pro.count);
                    Log.i("DevLog, Count Now", "Count"+total);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return total;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opens the contractor id and user type preference files on the main thread before the
            // background work starts.
            sharedPref3 = getSharedpreferences3();
            sharedPref1 = getSharedpreferences1();

        }

        @Override
        protected void onPostExecute(Integer result) {
            processFinish(result);
            Log.i("DevLog, Count POSTE", "POSTE"+result);

        }
        private SharedPreferences getSharedpreferences3() {
            return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),
                    Context.MODE_PRIVATE);
        }
        private SharedPreferences getSharedpreferences1() {
            return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                    Context.MODE_PRIVATE);
        }


    }
    /**
     * Stores the count and invalidates the menu so the bell is redrawn with the new badge. It runs
     * on the main thread when called from onPostExecute.
     */
    public void processFinish(Integer result) {
        not_count = result;
        invalidateOptionsMenu();
        Log.i("DevLog, Result Count", "Count"+not_count);

    }

    /**
     * Fetches the user's profile picture URL in the background, stores it in sharedPref4 and shows
     * it in circleView. It is called each time the drawer opens.
     */
    private void ppicOfUser()
    {
        class CreateProject extends AsyncTask<Void,Void,ProfilePic>{
            private ProgressBar progressBar;
            @Override
            protected ProfilePic doInBackground(Void... params) {

                RequestHandler rh5 = new RequestHandler(getApplicationContext());
                HashMap<String,String> params5 = new HashMap<String,String>();
                // cont_id is sent as the user_id form field.
                params5.put("user_id",String.valueOf(cont_id));

                ProfilePic users5 = new ProfilePic();
                try {
                    JSONObject jsonObject5 = rh5.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/profile_pic",params5,1);
                    JSONObject j5 = (JSONObject)jsonObject5.get("response");
                    JSONArray jsonArray5 = (JSONArray) j5.get("data");
                    // Each entry overwrites image, so the last entry's url is the one kept. An
                    // empty array leaves image unset.
                    for (int i = 0; i < jsonArray5.length(); i++) {

                        JSONObject obj2 = (JSONObject) jsonArray5.get(i);
                        users5.image = obj2.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error returns null, which onPostExecute treats as nothing to show.
                    return null;
                }
                return users5;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ProfilePic s) {
                super.onPostExecute(s);
                if (s == null) {
                    return;
                }
                // The URL is saved under the login preference key inside the image URL file. It is
                // then given to circleView, which loads it through the shared ImageLoader.
                SharedPreferences.Editor editor = sharedPref4.edit();
                editor.putString(getString(R.string.login_frag_preference_file_key), s.getImage());
                editor.commit();
                circleView.setImageUrl(s.getImage(),imageLoader);
            }

        }

        CreateProject cp = new CreateProject();
        cp.execute();


    }
    @Override
    protected void onPause() {

        super.onPause();
    }
    /**
     * Opens the preference file named by the shared_pref_count string resource.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.shared_pref_count),
                Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),
                Context.MODE_PRIVATE);
    }
    /**
     * getSharedpreferences2 and getSharedpreferences1 open the same user type preference file.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the string form of an intent extra, or null when the key maps to no value. The
     * intent must carry an extras bundle, since b is used without a null check.
     */
    private String returnValueFromBundles(String key)
    {
        Bundle b = getIntent().getExtras();

        if(b.get(key) != null)
        {
            return b.get(key).toString();
        }
        else
            return null;
    }

    /**
     * Opens the profile image URL preference file used by onCreate and the picture task.
     */
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.image_url_frag_preference_file_key),
                Context.MODE_PRIVATE);


    }
    /**
     * Forwards the Uri only when mListener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void editOnButtonClick(int position) {

    }

    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Callback contract for passing a Uri to a listener. The activity's own onFragmentInteraction
     * has the same signature and an empty body.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}
