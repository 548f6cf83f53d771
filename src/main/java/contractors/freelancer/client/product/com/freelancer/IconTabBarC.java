/*
 * Hosts the main screen for a signed-in user: a toolbar, a bottom navigation bar and a side
 * drawer, each of which swaps fragments into the single content_frame container. onCreate reads
 * the user id from the last stored login record into cont_id. Two background tasks send that id to
 * the web service. One polls the unread-notification total every second and passes it through
 * processFinish to the toolbar badge that buildCounterDrawable draws. The other loads the profile
 * picture into the drawer header. Drawer clicks go through selectItemFragment, and the Logout row
 * also clears session preferences, signs out of Google and calls disconnect before returning to
 * UserDetailsUI.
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its connection-failure listener.
 */
public class IconTabBarC extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList, mDrawerList1, mDrawerList2;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private SharedPreferences sharedPref, sharedPref1,sharedPref3,sharedPref4,sharedPrefLogout,sharedPref2;
    String sharedPrefKey2;
    private GoogleApiClient mGoogleApiClient;
    List<ItemObject> listViewItems1;
    List<ItemObject> listViewItems2;
    private String user_type;
    private String sharedPrefKey, sharedPrefKey4,image_url;
    private String sharedPrefCountKey, sharedPreferenceStatus;
    private UserSession userSession;
    /**
     * User id parsed from the last login record; it is sent in both web requests and passed to
     * sessionManager.logout.
     */
    int cont_id;
    private SharedPreferences sharedPreference1;
    private Toolbar topToolBar;
    private Fragment fragment;
    private TextView changedp;
    ArrayList<LoginDBClass> loginRecords;
    /**
     * Indexed by drawer position minus the header row, so its order must match listViewItems and
     * the case numbers in selectItemFragment; e.g. a tap on adapter row 9 becomes index 8, Logout.
     */
    String[] titles = {"Find Work", "Awarded Works", "My Works","My Bids", "All Transactions", "Notifications",
            "Chat", "My Profile","Logout","Wholesaler","Sent Job Leads", "Finance Statement", "Testing"};
    NetworkImageView circleView;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    int contractor_id2;
    int result;
    /**
     * Latest notification total from the polling task; onCreateOptionsMenu draws it as the badge,
     * and 0 hides the counter.
     */
    int not_count=0;
    SessionManager sessionManager;
    /**
     * Set in onDestroy so the polling runnable stops posting itself again.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_activity_mainc);
        sessionManager = new SessionManager(getApplicationContext());
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle;
        // the client is later used only for the Google sign-out on Logout.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        BottomNavigationView navigationView = findViewById(R.id.navigation1);
        sharedPref4= getSharedpreferences4();
        sharedPrefLogout = getSharedpreferencesLogout();
        navigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Fragment selectedFragment = null;
                        switch (item.getItemId()) {
                            case R.id.action_item_c1:
                                selectedFragment = FrontPageE.newInstance();
                                break;
                            case R.id.action_item_c2:
                                selectedFragment = GroupChannelListActivityC.newInstance();
                                break;
                            case R.id.action_item_c3:
                                selectedFragment = AwardedWork.newInstance();
                                break;
                            case R.id.action_item_c4:
                                selectedFragment = new PaidPayment();
                                break;
                            case R.id.action_item_c5:
                                selectedFragment = MyAllBids.newInstance();
                                break;
                        }
                        // Each tab builds a fresh fragment and replaces whatever content_frame
                        // holds without a back-stack entry, so Back goes to onBackPressed instead
                        // of the previous tab.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, selectedFragment);
                        transaction.commit();
                        return true;
                    }
                });

        // Default content; a matching user type further down commits another replace into the same
        // container, and because transactions run in commit order the later one is what stays
        // visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, FrontPage.newInstance());
        transaction.commit();

        mTitle = mDrawerTitle = getTitle();
        //CreatingSessonofData starts

        loginRecords = sessionManager.getUserId();
        // Each record overwrites cont_id, so the last one wins; with no records it stays 0, and a
        // non-numeric id throws NumberFormatException.
        for (LoginDBClass cn : loginRecords) {
            cont_id = Integer.parseInt(cn.getUser_id());
        }
        //Creating Sesion of Data ends
        topToolBar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        sharedPref = getSharedpreferences2();
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        user_type = sharedPref.getString(sharedPrefKey, "");
        // Contractors are subscribed to the JobPost messaging topic; an empty preference simply
        // skips this.
        if(user_type.toLowerCase().equals("contractor")) {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Alex,FIREBASEMSG","FBM");
        }
        // Falls back to 0 when the intent carries no hirer_id extra.
        contractor_id2= getIntent().getIntExtra("hirer_id",0);
        ppicOfUser();
        final Handler mHandler = new Handler();
        // Poll the notification count every second
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                new RegisterUser1().execute();
                mHandler.postDelayed(this, 1000);
            }
        });
          userSession = UserSession.getUserSession(getIntent());

        sharedPref1 = getSharedpreferences1();
        sharedPref2 = getSharedpreferences2();
        sharedPrefCountKey = getResources().getString(R.string.shared_pref_count);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Reads the same file and key as the user_type field above; this local shadows the field
        // for the fragment choice below.
        String user_type = sharedPref1.getString(sharedPrefKey, "");
        if (user_type.toLowerCase().equals("contractor")) {
            fragment = new FrontPageE();
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.content_frame, fragment);
            fragmentTransaction1.commit();
        }
        if (user_type.toLowerCase().equals("Employer")) {
            fragment = new FrontPage();
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.content_frame, fragment);
            fragmentTransaction1.commit();
        }
        if (user_type.toLowerCase().equals("seller")) {
            fragment = new SellerCreatedPortfolio();
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.content_frame, fragment);
            fragmentTransaction1.commit();
        }
        if (user_type.toLowerCase().equals("jobs")) {
            fragment = new JobsHome();
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.content_frame, fragment);
            fragmentTransaction1.commit();
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        LayoutInflater inflater = getLayoutInflater();
        // Adding this view as a header row shifts every adapter position by one, which the click
        // listener undoes.
        View header = inflater.inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);
        circleView = findViewById(R.id.circleView);

        changedp = (TextView) header.findViewById(R.id.changedp);
        List<ItemObject> listViewItems = new ArrayList<ItemObject>();
        listViewItems.add(new ItemObject("Find Work", R.drawable.searching_job));
        listViewItems.add(new ItemObject("Awarded Works", R.drawable.awarded_w));
        listViewItems.add(new ItemObject("My Works", R.drawable.white_briefcase));
        listViewItems.add(new ItemObject("My Bids", R.drawable.bids_w));
        listViewItems.add(new ItemObject("All Transactions", R.drawable.white_wallet));
        listViewItems.add(new ItemObject("Notifications", R.drawable.white_notification));
        listViewItems.add(new ItemObject("Chat ", R.drawable.white_message));
        listViewItems.add(new ItemObject("My Profile", R.drawable.white_profile));
        listViewItems.add(new ItemObject("Logout", R.drawable.logout_1));
        listViewItems.add(new ItemObject("Wholesaler", R.drawable.job2));
        listViewItems.add(new ItemObject("Sent Job Leads", R.drawable.quantum_ic_replay_white_24));
        listViewItems.add(new ItemObject("Finance Statement", R.drawable.white_wallet));
        listViewItems.add(new ItemObject("Testing", R.drawable.white_message));
        // Thirteen rows in the same order as titles.
        CustomAdapter adapter = new CustomAdapter(this, listViewItems);
        mDrawerList.setAdapter(adapter);
        // Opening the drawer fetches the profile picture again, so the header shows an upload made
        // through UploadProfilePIc. Both callbacks call invalidateOptionsMenu, which rebuilds the
        // menu and its badge.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                invalidateOptionsMenu();
            }
        };
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IconTabBarC.this,UploadProfilePIc.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view
                if (position != 0) {
                    // From here on, position indexes titles and the cases in selectItemFragment.
                    position -= 1;
                    selectItemFragment(position);
                    topToolBar.setTitle(titles[position]);
                }

                // This runs on the shifted index, so only the Logout row (adapter row 9) reaches
                // it; a header tap leaves position at 0. selectItemFragment has already shown
                // FrontPageE for this index through its default case.
                if (position==8)
                {
                    sharedPref3 = getSharedpreferences3();
                    sharedPref2 = getSharedpreferences2();
                    sessionManager  = new SessionManager(getApplicationContext());

                    // Reloads the login records so cont_id matches the session stored at the
                    // moment of logout.
                    loginRecords = sessionManager.getUserId();
                    for (LoginDBClass cn : loginRecords) {
                        cont_id = Integer.parseInt(cn.getUser_id());
                    }
                    sessionManager.logout(cont_id,String.valueOf(0));
                    // The result callback is empty, so nothing waits for the Google sign-out to
                    // finish.
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                }
                            });

                    // Clears the user-type file and then the contractor_id file, each committed
                    // synchronously. finish only schedules the activity to close, so disconnect
                    // below still runs and its callbacks still fire.
                    SharedPreferences.Editor editor1 = sharedPref2.edit();
                    editor1.clear();
                    editor1.commit();
                    IconTabBarC.this.finish();
                    SharedPreferences.Editor editor2= sharedPref3.edit();
                    editor2.clear();
                    editor2.commit();
                    IconTabBarC.this.finish();
                    disconnect();
                }
            }

            // Local copies of the outer helpers that open the same preference files.
            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
            }

            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
            }
        });
    }
    /**
     * Runs in two asynchronous steps: push tokens are unregistered first, and the chat connection
     * is closed only inside that callback, so the move to UserDetailsUI waits for both steps.
     */
    private void disconnect() {
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                if (e != null) {    // Error.
                    // Don't return because we still need to disconnect.
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        // Records the disconnected state before leaving the screen.
                        PreferenceUtils.setConnected(false);


                        Intent i = new Intent(IconTabBarC.this, UserDetailsUI.class);
                        SharedPreferences.Editor editor= sharedPrefLogout.edit();
                        // The key is the decimal resource id of logout_frag_preference_file_key,
                        // not the string that id points to, so any reader of this flag must build
                        // the key the same way.
                        editor.putString(String.valueOf(R.string.logout_frag_preference_file_key),"Logout");
                        editor.commit();
                        startActivity(i);
                        IconTabBarC.this.finish();
                    }
                });
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        Log.i("Alex, onCreateOp","Count"+not_count);
        // Runs again after every invalidateOptionsMenu, so each poll result redraws the testAction
        // icon with the new count.
        final MenuItem item = menu.findItem(R.id.testAction);
        item.setIcon(buildCounterDrawable(not_count, R.drawable.notification));
        return true;
    }
    /**
     * Renders counter_menuitem_layout off screen into a bitmap. The view is measured with
     * UNSPECIFIED specs so it takes its natural size, laid out at that size, and its drawing cache
     * is copied by Bitmap.createBitmap before the cache is switched off. A count of 0 hides the
     * whole counter panel; a count of 5 shows the text 5 over the background image.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            Log.i("Alex, Counting","Counting"+count);
            textView.setText("" + count);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onBackPressed() {
        // Back always leaves this screen for UserDetailsUI, with CLEAR_TOP removing activities
        // above an existing instance, instead of popping fragments.
        Intent openNewActivity = new Intent(getApplicationContext(), UserDetailsUI.class);
        openNewActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openNewActivity);
        finish();
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * Maps a drawer index with the header already removed to a new fragment and replaces
     * content_frame with it. Indices 3 to 7 and 9 to 11 close the drawer inside their case, and
     * the drawer is closed again at the end for every index.
     */
    private void selectItemFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;

        // Index 8 (Logout) and 12 (Testing) have no case and show FrontPageE through
        // default.
        switch (position) {
            case 0:
                fragment = new FrontPageE();
                break;
            case 1:
                fragment = new AwardedWork();
                break;
            case 2:
                fragment = new WorksFragment();
                break;
            case 3:
                fragment = new MyAllBids();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 4:
                fragment = new PaidPayment();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 5:
                fragment = new NotificationCF();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 6:
                fragment = new GroupChannelListActivityC();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 7:
                fragment = new DraftDemo();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 9:
                fragment = new SellerPortfolioCardsFragmentR();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 10:
                fragment= new SendEstimation();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 11:
                fragment = new OngoingProjectsTransactionC();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            default:
                fragment = new FrontPageE();
                break;
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        // Goes to the overridden setTitle below.
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);

    }

    /**
     * Only records mTitle and turns on the home display, without calling super, so the visible
     * toolbar text comes from topToolBar.setTitle in the click listener.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state; this depends
        // on onCreate having built mDrawerToggle.
        mDrawerToggle.syncState();
    }
    @Override
     public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public void onFragmentInteraction(Uri uri) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toggle gets first claim on the item, so the home button opens and closes the drawer.
        // Settings is consumed with no action, and testAction opens NotificationHirerHolderC
        // before falling through to super.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id==R.id.testAction) {
           Intent intent =new Intent( this,NotificationHirerHolderC.class);
           startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Polling task started each second by the runnable in onCreate: doInBackground fetches
     * per-notification counts for cont_id, and onPostExecute hands the total to processFinish on
     * the main thread.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer> {
        int count1 = 0;
        @Override
        protected Integer doInBackground(Void... params) {
            RequestHandler requestHandler = new RequestHandler(getApplicationContext());
            try {
                int user_id = cont_id;
                getResources().getString(R.string.user_type_frag_preference_file_key);
                String url = "https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/notification_count/user/" + String.valueOf(user_id);
                // Expects response.data as an array of objects with notification_id and
                // notification_count; a missing key throws JSONException, which is caught, and the
                // sum so far is returned.
                JSONObject jsonObject = requestHandler.sendPostRequest(url, null, 0);
                JSONObject response = (JSONObject) jsonObject.get("response");
                JSONArray items = null;
                items = (JSONArray) response.get("data");
                for (int i=0; i<items.length(); i++){
                    JSONObject obj = (JSONObject) items.get(i);
                    NotificationCClass ncc = new NotificationCClass();
                    ncc.slno = i+1;
                    ncc.id = obj.getInt("notification_id");
                    ncc.count = obj.getString("notification_count");
                    // Counts arrive as strings and are summed, so counts "2" and "3" give 5. A
                    // non-numeric count throws NumberFormatException, which the JSONException
                    // handler does not catch.
                    count1 += Integer.parseInt(ncc.count);
                    Log.i("Alex, Count Now","Count"+count1);
                }
                return count1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return count1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Refreshes the outer preference fields on the main thread before each request;
            // doInBackground does not read them.
            sharedPref3 = getSharedpreferences3();
            sharedPref1 = getSharedpreferences1();

        }

        private SharedPreferences getSharedpreferences3() {
            return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
        }

        private SharedPreferences getSharedpreferences1() {
            return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(Integer count1) {
            processFinish(count1);
            Log.i("Alex, Count POSTE","POSTE"+count1);
        }
    }

    /**
     * Stores the total and invalidates the menu, which makes onCreateOptionsMenu rebuild the
     * badge.
     */
    public void processFinish(Integer result){
        not_count = result;
        invalidateOptionsMenu();
        Log.i("Alex, Result Count","Count"+not_count);
    }

    /**
     * Fetches the profile picture URL for cont_id in the background, then caches it in preferences
     * and shows it in the drawer header.
     */
    private void ppicOfUser() {

        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;
            @Override
            protected ProfilePic doInBackground(Void... v) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(cont_id));

                ProfilePic profilepic = new ProfilePic();
                try {
                    JSONObject jsonObject = rh.sendPostRequest("https://www.contractor-hub.example/contractors/php_web_service/public_html/index.php/profile_pic", params1,1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray items = null;
                    items = (JSONArray) response.get("data");

                    // If several items arrive, the last url overwrites the earlier ones.
                    for (int i=0; i<items.length(); i++){
                        JSONObject obj = (JSONObject) items.get(i);
                        profilepic.image = obj.getString("url");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null result tells onPostExecute to leave the header image and the cached
                    // URL unchanged.
                    return null;
                }
                return profilepic;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(ProfilePic jo) {
                super.onPostExecute(jo);
                if (jo == null) {
                    return;
                }

                // Caches the URL in the image_url preference file under the login_frag key.
                SharedPreferences.Editor editor= sharedPref4.edit();
                String url=jo.getImage();
               editor.putString(getString(R.string.login_frag_preference_file_key),url);
                editor.commit();

                // The Volley ImageLoader from AppController fetches the bitmap for this
                // NetworkImageView.
                circleView.setImageUrl((jo.getImage()), imageLoader);

            }
        }

        CreateProject cp1 = new CreateProject();
        cp1.execute();
    }


   private SharedPreferences getSharedStatus() {
        return getApplicationContext().getSharedPreferences(getString(R.string.saved_status_hire_contract), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.shared_pref_count), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
    }
    /**
     * Opens the same file as getSharedpreferences1.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * getExtras returns null for an intent with no extras, so this needs an intent that carries
     * extras; a missing key yields null, and any other value is returned through toString.
     */
    private String returnValueFromBundles(String key) {
        Bundle extras = getIntent().getExtras();
       String test;
        test=extras.get(key)!= null ? extras.get(key).toString() : null;
        return test;
    }

    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.image_url_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferencesLogout() {
        return getApplicationContext().getSharedPreferences(getString(R.string.logout_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    @Override
    protected void onDestroy() {
        // Set before super so the next runnable tick sees it and stops posting itself.
        mDestroyed = true;
        super.onDestroy();
    }

    /**
     * Left empty; it exists because enableAutoManage needs a failure listener.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
