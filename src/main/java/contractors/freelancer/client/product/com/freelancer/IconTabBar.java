/*
 * Main signed-in screen: hosts one content frame that a bottom navigation bar and a side drawer
 * both fill with fragments, and keeps a notification badge and profile header up to date. onCreate
 * reads the stored user id and role, shows a role-specific start fragment, starts a one-second
 * poll that sums notification counts from the backend, and schedules a daily alarm. Each poll
 * result lands in processFinish, which stores it in not_count and rebuilds the options menu so
 * onCreateOptionsMenu redraws the badge. Choosing the drawer's Logout row ends the session, clears
 * stored preferences and, through disconnect, ends the SendBird connection before returning to
 * UserDetailsUI.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives Google API connection failures, because the sign-in client is
 * auto-managed with this activity as its failure listener.
 */
public class IconTabBar extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private DrawerLayout mDrawerLayout;
    /**
     * Only mDrawerList is assigned and used; it carries a header view at adapter position 0, so
     * its data rows start at position 1.
     */
    private ListView mDrawerList,mDrawerList2,mDrawerList1;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * cont_id is the signed-in user's id taken from the session store; it keys both backend
     * requests and the logout call. contractor_id2 comes from the launching intent's "hirer_id"
     * extra and defaults to 0.
     */
    int cont_id,contractor_id2;
    private GoogleApiClient mGoogleApiClient;
    int result;
    TextView name;
    private String user_type;
    List<ItemObject> listViewItems1,listViewItems2;
    private Fragment fragment;
    NetworkImageView circleView;
    private Toolbar topToolBar;
    private UserSession userSession;
    /**
     * Several of these point at the same private preferences file: both sharedPref1 and
     * sharedPref2 open the file named by user_type_frag_preference_file_key.
     */
    private SharedPreferences sharedPref,sharedPref1,sharedPref3,sharedPref4,sharedPref2,sharedPreference1,sharedPrefLogout;
    private String sharedPrefKey,image_url,sharedPrefCountKey,sharedPreferenceStatus,sharedPrefKey4;
    String sharedPrefKey2;
    private TextView changedp;
    /**
     * Volley image loader shared through the application singleton; the drawer header's
     * NetworkImageView uses it to fetch the profile picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ArrayList<LoginDBClass>loginList;
    SessionManager sessionManager;
    /* list of titles for navigation drawer items */
    String[] titles = {"Post A Job", "Manage A Post", "Bid Responses", "Work Statistics", "All Transactions", "Notifications", "Chat", "Pay To Contractors", "My Profile", "Logout","Contact Us","Received Estimates","Finance Statement","Find Job","About Us","Sell/Rent Properties","Time Tracker"};
    /**
     * Latest total of unread notifications, written on the main thread by processFinish and read
     * by onCreateOptionsMenu to draw the badge.
     */
    int not_count =0;
    /**
     * Drives the repeating notification poll; onDestroy removes every queued callback from it so
     * the poll stops with the activity.
     */
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_activity_main);

        sessionManager = new SessionManager(getApplicationContext());


        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // so the logout path can call signOut without connecting by hand.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();



        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);

        sharedPref4 = getSharedpreferences4();
        sharedPrefLogout = getSharedpreferencesLogout();



        // Each bottom tab swaps the content frame with a new fragment instance; the tab's previous
        // fragment is not kept.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.action_item4:
                        fragment = AllPublishedProjectsActivity.newInstance();
                        break;
                    case R.id.action_item2:
                        fragment = GroupChannelListActivity.newInstance();
                        break;
                    case R.id.action_item3:
                        fragment = PayPalFragment.newInstance();
                        break;
                    case R.id.action_item5:
                        fragment = BidCountPerProjectForHirer.newInstance();
                        break;

                    case R.id.action_item1:
                        fragment = FrontPage.newInstance();
                        break;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
                return true;
            }

        });


        //Manually displaying the first fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // FrontPage is shown first so the frame is never empty; the role checks further down may
        // replace it at once.
        FragmentTransaction fragmentTransactionF = fragmentManager.beginTransaction();
        fragmentTransactionF.replace(R.id.content_frame, FrontPage.newInstance());
        fragmentTransactionF.commit();


        mTitle = mDrawerTitle = getTitle();



        // If the session holds several entries, the last one's id wins; with none, cont_id stays
        // 0. A non-numeric stored id makes parseInt throw here and stops onCreate.
        loginList = sessionManager.getUserId();
        for (LoginDBClass logindbclass: loginList) {
            String str = logindbclass.getUser_id();
            cont_id = Integer.parseInt(str);
        }

        topToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        ActionBar actionBar = getSupportActionBar();
        // Enables the home button so the drawer toggle, attached later, can show its indicator
        // there.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);



        sharedPref = getSharedpreferences2();
        sharedPrefKey = getResources().getString(
                R.string.user_type_frag_preference_file_key);
        // The role is read from a file and key that share the same resource name; an empty default
        // means no role matches, so an unset role skips the topic subscription.
        user_type= sharedPref.getString(sharedPrefKey, "");
        if(user_type.toLowerCase().equals("contractor")) {
            // Only contractors subscribe to the "JobPost" push topic; the role match ignores case.
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Nikhil,FIREBASEMSG", "FBM");
        }

        contractor_id2 = getIntent().getIntExtra("hirer_id", 0);

        // First fetch of the profile name and picture for the drawer header; it runs again each
        // time the drawer opens.
        ppicOfUser();

        mHandler = new Handler();
        // The runnable re-posts itself after every run, so a new RegisterUser1 task starts about
        // once a second for as long as the activity lives, each ending in processFinish.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RegisterUser1 ru1 = new RegisterUser1();
                ru1.execute();
                mHandler.postDelayed(this, 1000); // repeat after 1 seconds delay
            }
        });

        userSession = UserSession.getUserSession(getIntent());

        sharedPref1 = getSharedpreferences1();
        sharedPref2 = getSharedpreferences2();
        sharedPrefCountKey= getResources().getString(
                R.string.shared_pref_count);
        sharedPrefKey = getResources().getString(
                R.string.user_type_frag_preference_file_key);

        // Each role check re-reads the stored role; "contractor", "employer", "seller" and "jobs"
        // (any case) pick the start fragment, and any other value leaves FrontPage in place.
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("contractor")) {
            fragment = new FrontPageE();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("employer")) {
            fragment = new FrontPage();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("seller")) {
            fragment = new SellerCreatedPortfolio();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("jobs")) {
            fragment = new JobsHome();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

        }



        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);


        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because ListView.addHeaderView takes ownership of the view; the
        // profile image and name views are then looked up from the activity layout.
        View header = inflater.inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);


        circleView = (NetworkImageView) findViewById(R.id.circleView);
        name = (TextView) findViewById(R.id.profile_name);
        changedp = (TextView)header.findViewById(R.id.changedp);

        List<ItemObject> listViewItems = new ArrayList<ItemObject>();
        listViewItems.add(new ItemObject(titles[0], R.drawable.white_client));
        listViewItems.add(new ItemObject(titles[1], R.drawable.white_edit_post));
        listViewItems.add(new ItemObject("Bids Responses", R.drawable.white_response));
        listViewItems.add(new ItemObject("Work Statistics", R.drawable.white_briefcase));
        listViewItems.add(new ItemObject(titles[4], R.drawable.white_wallet));
        listViewItems.add(new ItemObject(titles[5], R.drawable.white_notification));
        listViewItems.add(new ItemObject("Chat ", R.drawable.white_message));
        listViewItems.add(new ItemObject("Pay To Contractors", R.drawable.white_papal));
        listViewItems.add(new ItemObject("My Profile", R.drawable.white_profile));
        listViewItems.add(new ItemObject("Logout", R.drawable.logout_1));
        listViewItems.add(new ItemObject("Contact Us", R.drawable.white_message));
        listViewItems.add(new ItemObject("Received Estimates", R.drawable.quantum_ic_replay_white_24));
        listViewItems.add(new ItemObject("Finance Statement", R.drawable.white_papal));
        listViewItems.add(new ItemObject("Upload Resume", R.drawable.white_response));
        listViewItems.add(new ItemObject("About Us",R.drawable.white_profile));
        listViewItems.add(new ItemObject("Buy/Rent Properties",R.drawable.white_briefcase));
        listViewItems.add(new ItemObject(titles[16],R.drawable.white_briefcase));

        // Rows are added in the order that selectItemFragment's switch cases and the titles array
        // expect once the header offset is removed.
        mDrawerList.setAdapter(new CustomAdapter(this, listViewItems));


        // Daily alarm at 06:00
        AlarmManager alarmMgr = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every launch, so
        // each run of onCreate updates that alarm instead of adding another.
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // The calendar keeps the current seconds and milliseconds. Only the hour and minute are
        // set, so at 14:30:15 the trigger becomes 06:00:15. A trigger that is already past moves
        // to the next day, because AlarmManager fires a past trigger time right away.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        // setInexactRepeating uses the same PendingIntent, and AlarmManager cancels an existing
        // alarm for a matching PendingIntent, so the repeating daily alarm replaces the one-shot
        // set just above.
        Log.i("Nikhil, Updated2", "Updated2 " + calendar.getTime());
        alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),
        AlarmManager.INTERVAL_DAY, pendingIntent);


        // The toggle turns drawer slides into action bar indicator changes; each open or close
        // also invalidates the options menu so it is rebuilt.
        mDrawerToggle = new ActionBarDrawerToggle(this,  mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Reloads the profile header each time the drawer opens, so a picture changed
                // through UploadProfilePIc shows on the next open.
                ppicOfUser();
                invalidateOptionsMenu();
            }
        };

        // The change-picture link lives in the drawer header, so it is looked up on the header
        // view rather than on the activity layout.
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IconTabBar.this, UploadProfilePIc.class);
                startActivity(intent);
                IconTabBar.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Registers the toggle so the drawer reports open and close to it; onPostCreate then syncs
        // its indicator state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0)
                {
                    // Position 0 is the header, so after this decrement the position indexes both
                    // titles and the drawer rows directly. Both have 17 entries in the same order,
                    // and they must stay in step or the toolbar shows the wrong title or indexes
                    // past the end.
                    position--;
                    selectItemFragment(position);
                    topToolBar.setTitle(titles[position]);
                }
                // This check runs after the header adjustment: 9 is the Logout row, while a click
                // on the header leaves position at 0 and does nothing. selectItemFragment has
                // already shown FrontPage for 9, since its switch has no case for it.
                if(position==9){
                    sharedPref3 = getSharedpreferences3();
                    sharedPref2 = getSharedpreferences2();

                    // The session is read again so the logout uses the id held at click time; with
                    // an empty list cont_id keeps its previous value.
                    sessionManager = new SessionManager(getApplicationContext());
                    loginList = sessionManager.getUserId();
                    for (LoginDBClass logindbclass: loginList) {
                        String str = logindbclass.getUser_id();
                        cont_id = Integer.parseInt(str);

                    }
                    // Sign-out is requested from Google with an empty callback, so its outcome is
                    // not acted on and the clearing below continues at once.
                    sessionManager.logout(cont_id,String.valueOf(0));
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                }

                            });
                    // Clears the stored role so the next launch finds no role.
                    SharedPreferences.Editor editor2 = sharedPref2.edit();
                    editor2.clear();
                    editor2.commit();
                    // finish only marks the activity to close, so the steps below still run in
                    // this same call.
                    finish();



                    // Clears the preferences file named by contractor_id before disconnect starts
                    // the SendBird logout.
                    SharedPreferences.Editor editor = sharedPref3.edit();
                    editor.clear();
                    editor.commit();
                    finish();
                    disconnect();
                }
            }
            // Private copies inside the listener that open the same files as the activity's
            // helpers of the same names.
            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences(
                        getString(R.string.contractor_id),
                        Context.MODE_PRIVATE);
            }
            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(
                        getString(R.string.user_type_frag_preference_file_key),
                        Context.MODE_PRIVATE);
            }
        });

    }

    /**
     * Runs in two callback steps: SendBird push tokens are unregistered, then ConnectionManager
     * logs out, and only after the disconnect callback does it record the logout and open
     * UserDetailsUI.
     */
    private void disconnect() {
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                // An unregister error is only printed; logout goes ahead either way.
                if (e != null) {
                    e.printStackTrace();
                }
                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        // When disconnected.
                        PreferenceUtils.setConnected(false);

                        Intent intent = new Intent(IconTabBar.this, UserDetailsUI.class);

                        SharedPreferences.Editor editor2 = sharedPrefLogout.edit();
                        // The key written here is the resource id's decimal text, not the string
                        // the resource holds, so any reader of this flag must build the key the
                        // same way.
                        editor2.putString(String.valueOf(R.string.logout_frag_preference_file_key), "Logout");
                        editor2.commit();

                        // Finishing before startActivity still lets the new activity start, since
                        // the call returns and the activity closes afterwards.
                        finish();
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }



    /**
     * Runs again each time invalidateOptionsMenu is called, which happens after every poll result,
     * so the badge icon is rebuilt from the current not_count.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        Log.i("Nikhil, onCreateOp", "Count" + not_count);
        MenuItem itemCart = menu.findItem(R.id.testAction);

        // The notification action's icon is a bitmap snapshot, so it only changes when the menu is
        // rebuilt with a new count.
        itemCart.setIcon(buildCounterDrawable(not_count, R.drawable.notification));


        return true;
    }

    /**
     * Renders the counter layout off-screen into a bitmap: with count 0 the number panel is hidden
     * and only the background image shows; with count 7 the text reads "7" over it.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            Log.i("Nikhil, Counting", "Counting" + count);
            textView.setText("" + count);
        }

        // Both measure specs are UNSPECIFIED, so the view takes its natural size; layout then
        // places it at that size so the drawing cache has nonzero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The bitmap is built from the drawing cache before caching is turned off again on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes activities above UserDetailsUI if it is already in the task.
        Intent intent = new Intent(getApplicationContext(), UserDetailsUI.class);
        // The new activity is started before this one finishes, so UserDetailsUI appears in place
        // of this screen instead of the back stack being popped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        IconTabBar.this.finish();
        this.overridePendingTransition(R.anim.enter, R.anim.exit);
    }



    /**
     * Takes a header-adjusted row index: 0 (Post A Job), 9 (Logout) and any index without a case
     * fall to the default FrontPage. Every choice replaces the content frame and closes the
     * drawer.
     */
    private void selectItemFragment(int position) {
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (position) {
            default:
                fragment = new FrontPage();
                break;
            case 1:
                fragment = new ManageProfileFragment();
                break;
            case 2:
                fragment = new BidCountPerProjectForHirer();
                break;
            case 3:
                fragment = new AwardedProjectsFragment();
                // Closing the drawer inside the case is repeated at the end of the method, so all
                // rows close it whether or not their case does.
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 4:
                fragment = new PaymentFragmentH();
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
                fragment = new DraftDemoU();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 10:
                fragment = new ContactUs();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 11:
                fragment = new ReceivedEstimatesList();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 12:
                fragment = new OngoingProjectsTransaction();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 13:
                fragment = new ResumeStatus();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 14:
                fragment = new AboutUs();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 15:
                fragment = new BuyRentPropertiesHolder();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 16:
                fragment = new TimedProjects();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
        }

        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        // The position here is already header-adjusted, so titles[position] must stay valid for
        // every row from 0 to 16.
        mDrawerList.setItemChecked(position + 1, true);
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Keeps the title in mTitle and enables the home icon without passing it on to the superclass;
     * the toolbar's visible title is set directly by the drawer click handler.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, which stops the self re-posting
        // poll; without it the poll would keep starting tasks after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the toggle's indicator match whether the drawer came back
        // open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the toggle can update its indicator, for example after
        // rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        /* The action bar home/up action should open or close the drawer.
         mDrawerToggle will take care of this.*/
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }



        // Handle action bar item clicks here.
        switch(item.getItemId()) {

            case R.id.action_settings:
                return true;

            // The badge item opens the notification screen; the count is not reset here, and the
            // next poll result sets it again.
            case R.id.testAction:
                startActivity(new Intent(this, NotificationHirerHolder.class));
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /*This is the function that will be called from our AsyncTask */

    public void processFinish(Integer count) {
        not_count = count;
        invalidateOptionsMenu();
        Log.i("Nikhil, Result Count", "Count" + not_count);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
    }

    /**
     * One notification-count poll: the network call and JSON parsing run off the main thread, and
     * the summed count is handed to processFinish on the main thread.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Refreshes the shared preference fields before the background work starts; they are
            // read on the main thread here.
            sharedPref3 = getSharedpreferences3();
            sharedPref1 = getSharedpreferences1();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            RequestHandler rh = new RequestHandler(getApplicationContext());

            // Declared outside the try, so a JSON error partway through returns the sum of the
            // entries parsed before it.
            int count = 0;
            try {
                // Reads cont_id as set on the main thread; before a user id is loaded it is 0 and
                // the request is made for that id.
                int con_id = cont_id;
                NotificationCClass ncc;
                String user_type = getResources().getString(
                        R.string.user_type_frag_preference_file_key);

                String url_notification = "https://backend.example/contractors/php_web_service/public_html/index.php/notification_count/user/"+String.valueOf(con_id);

                JSONObject response1 = rh.sendPostRequest(url_notification,null,0);
                JSONObject status_code1 = (JSONObject) response1.get("response");


                JSONArray arr = (JSONArray) status_code1.get("data");
                final int[] j = {0};
                // Adds every entry's notification_count, sent as a string: entries "2" and "3"
                // give 5. An empty data array gives 0, which hides the badge number.
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject dbEntryAll = (JSONObject) arr.get(i);

                    ncc=new NotificationCClass();
                    // slno numbers the entries from 1 in array order; the array wrapper lets the
                    // counter be changed while declared final.
                    ncc.slno=++j[0];
                    ncc.id=dbEntryAll.getInt("notification_id");
                    ncc.count = dbEntryAll.getString("notification_count");
                    count = count+Integer.parseInt(ncc.count);
                    Log.i("Nikhil, Count Now", "Count" + count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return count;

        }

        /**
         * Opens the same files as the activity's helpers of the same names; these are what
         * onPreExecute calls.
         */
        private SharedPreferences getSharedpreferences3() {
            return getApplicationContext().getSharedPreferences(
                    getString(R.string.contractor_id),
                    Context.MODE_PRIVATE);
        }

        private SharedPreferences getSharedpreferences1() {
            return getApplicationContext().getSharedPreferences(
                    getString(R.string.user_type_frag_preference_file_key),
                    Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread, so processFinish can touch the menu directly.
            processFinish(result);
            Log.i("Nikhil, Count POSTE", "POSTE" + result);
        }

    }

    /**
     * Empty callback for fragments that report interactions through OnFragmentInteractionListener.
     */
    public void onFragmentInteraction(Uri uri) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    /**
     * Starts a background fetch of the user's display name and picture URL keyed by cont_id, and
     * on success stores the URL and fills the drawer header.
     */
    private void ppicOfUser(){
        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;


            @Override
            protected ProfilePic doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                // The backend looks up the picture by this id, so a call made before cont_id is
                // loaded asks about id 0.
                params.put("user_id", String.valueOf(cont_id));
                ProfilePic ppic = new ProfilePic();
                try {
                    JSONObject response_getRequested = rh.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/profile_pic", params, 1);
                    JSONObject status_coderequest = (JSONObject) response_getRequested.get("response");

                    JSONArray jsonarr = (JSONArray) status_coderequest.get("data");

                    // When data holds several entries the last one's name and URL are kept.
                    for(int i = 0; i < jsonarr.length(); i++){
                        JSONObject ppic_db = (JSONObject)jsonarr.get(i);
                        ppic.user_name = ppic_db.getString("user_name");
                        ppic.image = ppic_db.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error returns null, which onPostExecute treats as leave the header as
                    // it is.
                    return null;
                }
                return ppic;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ProfilePic ppic_db) {
                super.onPostExecute(ppic_db);
                if (ppic_db == null) {
                    return;
                }

                // The picture URL is saved to the image preferences file before display, so other
                // screens can read the latest URL.
                SharedPreferences.Editor editor1 = sharedPref4.edit();
                editor1.putString(getString(R.string.login_frag_preference_file_key), ppic_db.getImage());
                editor1.commit();
                // NetworkImageView loads the URL through the shared image loader; name gets the
                // plain user name.
                circleView.setImageUrl(ppic_db.getImage(), imageLoader);
                name.setText(ppic_db.user_name);



            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    /**
     * Each helper below opens a private preferences file named by a string resource; helpers 1 and
     * 2 open the same file.
     */
    private SharedPreferences getSharedStatus() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.saved_status_hire_contract),
                Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.shared_pref_count),
                Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.contractor_id),
                Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the extra's text form, or null when the key is absent. It needs the launching intent
     * to carry extras, because getExtras returns null when there are none and the lookup then
     * throws.
     */
    private String returnValueFromBundles(String key){
        Bundle extras = getIntent().getExtras();
        String myValue = null;
        if (extras.get(key) != null) {
            myValue = extras.get(key).toString();
        } else {
            myValue = null;
        }

        return myValue;
    }

    /**
     * Image file written by the profile fetch, where the picture URL is kept.
     */
    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.image_url_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    /**
     * File that disconnect writes the "Logout" marker into.
     */
    private SharedPreferences getSharedpreferencesLogout() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.logout_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }
}
