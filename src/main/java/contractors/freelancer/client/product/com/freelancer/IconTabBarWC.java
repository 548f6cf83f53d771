/*
 * Hosts the signed-in user's main screen, where a bottom navigation bar and a left drawer swap
 * fragments into R.id.content_frame and a toolbar item shows a notification-count badge. onCreate
 * builds the Google sign-in client, reads the user id from SessionManager into cont_id, uses the
 * stored user type to pick the first fragment, and starts a Handler loop that runs RegisterUser1
 * once a second. RegisterUser1 sums the server's notification counts and passes the total to
 * processFinish, which stores it in not_count and invalidates the menu so onCreateOptionsMenu
 * redraws the badge through buildCounterDrawable. ppicOfUser fetches the profile picture URL for
 * cont_id, caches it in preferences and shows it in circleView. The logout branch of
 * selectItemFragment clears the session and preferences, then ends in disconnect, which leaves for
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
import android.view.MenuInflater;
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
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate registers this
 * activity as the failure listener. It also implements MyCustomClickListener11, whose
 * startChatWithSeller is empty here.
 */
public class IconTabBarWC extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, MyCustomClickListener11 {
    /**
     * Indexed by drawer position after the header offset is removed, both for the toolbar text in
     * onItemClick and in selectItemFragment.
     */
    String [] titles = new String[] { "Profile","Business Portfolio","Chat","Logout"};
    private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList,mDrawerList1,mDrawerList2;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private Toolbar topToolBar;
    private TextView changedp;
    private String sharedPrefKey;
    String sharedPrefKey2;
    private String sharedPrefCountKey;
    private String sharedPreferenceStatus;
    private String sharedPrefKey4;
    private String image_url;
    private Fragment fragment;
    SessionManager sessionManager;
    private String user_type;
    /**
     * sharedPref, sharedPref1 and sharedPref2 all open the same file, named by
     * user_type_frag_preference_file_key. sharedPref3 opens the contractor_id file and sharedPref4
     * opens the image-url file.
     */
    private SharedPreferences sharedPref,sharedPref3,sharedPref1,sharedPref2,sharedPreference1,sharedPref4;
    NetworkImageView circleView;
    List<ItemObject> listViewItems1;
    List<ItemObject> listViewItems2;
    private GoogleApiClient mGoogleApiClient;
    ArrayList<LoginDBClass> loginRecords;
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    int result;
    /**
     * Holds the latest summed notification count; 0 hides the badge panel in buildCounterDrawable.
     */
    int not_count=0;
    /**
     * Shared Volley image loader from the AppController singleton, used by circleView to fetch the
     * profile picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_activity_mainc);
        sessionManager= new SessionManager(getApplicationContext());
        // Sign-in options requesting email; the client built from them is the one signed out in
        // the logout branch of selectItemFragment.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and routes connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.navigation1);
        // Must be assigned before ppicOfUser runs, because that task's onPostExecute writes the
        // image URL through sharedPref4.
        sharedPref4= getSharedpreferences4();
        navigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        Fragment selectedFragment = null;
                        // Each tab builds a fresh fragment through newInstance, and the replace
                        // below discards the previous one.
                        switch (item.getItemId()) {

                            case R.id.action_item_c1:
                                selectedFragment = FrontPageE.newInstance();
                                break;
                            case R.id.action_item_c2:
                                selectedFragment = GroupChannelListActivity.newInstance();
                                break;
                            case R.id.action_item_c3:
                                selectedFragment = AwardedWork.newInstance();
                                break;
                            case R.id.action_item_c4:
                                selectedFragment = TransactionFragment.newInstance();
                                break;
                            case R.id.action_item_c5:
                                selectedFragment = MyAllBids.newInstance();
                                break;
                        }
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, selectedFragment);
                        transaction.commit();
                        return true;
                    }
                });
        // FrontPage is shown first; a role-specific fragment committed further down replaces it in
        // the same container.
        Fragment fra=FrontPage.newInstance();
        FragmentTransaction transactio2 = getSupportFragmentManager().beginTransaction();
        transactio2.replace(R.id.content_frame, fra);
        transactio2.commit();
        mTitle = mDrawerTitle = getTitle();
        // When there are several login records, the loop keeps the last one's user id. A
        // non-numeric id makes parseInt throw NumberFormatException.
        loginRecords = sessionManager.getUserId();
        for (LoginDBClass cn : loginRecords) {
            cont_id= Integer.parseInt(cn.getUser_id());
        }
        topToolBar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        sharedPref = getSharedpreferences2();
        sharedPrefKey= getResources().getString(R.string.user_type_frag_preference_file_key);
        // The empty default means a missing key matches no role, so no topic subscription happens.
        user_type= sharedPref.getString(sharedPrefKey, "");
        // Only contractors subscribe to the JobPost messaging topic. The comparison is
        // case-insensitive, so "Contractor" also matches.
        if(user_type.toLowerCase().equals("contractor")){
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Robin,FIREBASEMSG","FBM");
        }
        // Defaults to 0 when the launching intent has no hirer_id extra.
        contractor_id2= getIntent().getIntExtra("hirer_id",0);
        // Runs after cont_id is set above, because the request sends cont_id as user_id.
        ppicOfUser();
        mHandler = new Handler();
        // The runnable starts a new RegisterUser1 and then reschedules itself 1000 ms later, so
        // the polling goes on until onDestroy removes the callback. A new task starts each second
        // whether or not the previous one has finished.
        mPollRunnable = new Runnable() {
            @Override
            public void run() {
                // Poll the notification count every second
                new RegisterUser1().execute();
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.post(mPollRunnable);
        userSession= UserSession.getUserSession(getIntent());
        sharedPref1 = getSharedpreferences1();
        sharedPref2 = getSharedpreferences2();
        sharedPrefCountKey= getResources().getString(R.string.shared_pref_count);
        sharedPrefKey= getResources().getString(R.string.user_type_frag_preference_file_key);
        // The same stored role is compared four times, case-insensitively, and at most one branch
        // matches, for example "Seller" selects SellerCreatedPortfolio. With no match, the
        // FrontPage committed earlier stays.
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("contractor")) {
            fragment = new SellerPortfolioList();
            FragmentTransaction transactio = getSupportFragmentManager().beginTransaction();
            transactio.replace(R.id.content_frame, fragment);
            transactio.commit();
        }
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("employer")) {
            fragment = new FrontPage();
            FragmentTransaction transactio = getSupportFragmentManager().beginTransaction();
            transactio.replace(R.id.content_frame, fragment);
            transactio.commit();
        }
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("seller")) {
            fragment = new SellerCreatedPortfolio();
            FragmentTransaction transactio = getSupportFragmentManager().beginTransaction();
            transactio.replace(R.id.content_frame, fragment);
            transactio.commit();
        }
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("jobs")) {
            fragment = new JobsHome();
            FragmentTransaction transactio = getSupportFragmentManager().beginTransaction();
            transactio.replace(R.id.content_frame, fragment);
            transactio.commit();
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The header is added before setAdapter and takes list position 0, so every drawer item's
        // position is one higher than its index in listViewItems2.
        View header = getLayoutInflater().inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);
        // circleView is looked up in the activity's own layout, while changedp is looked up inside
        // the inflated header.
        circleView = (NetworkImageView)findViewById(R.id.circleView);
        changedp= (TextView)header. findViewById(R.id.changedp);
        ArrayList<ItemObject> listViewItems2 = new ArrayList<ItemObject>();
        listViewItems2.add(new ItemObject("Profile", R.drawable.searching_job));
        listViewItems2.add(new ItemObject("Business Portfolio", R.drawable.awarded_w));
        listViewItems2.add(new ItemObject("Chat", R.drawable.white_briefcase));
        CustomAdapter adapter = new CustomAdapter(this, listViewItems2);
        mDrawerList.setAdapter(adapter);
        // Opening the drawer refreshes the profile picture through ppicOfUser. Opening or closing
        // it rebuilds the options menu, and with it the badge.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

        };
        // The "change picture" text opens UploadProfilePIc with the shared enter and exit
        // animations.
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IconTabBarWC.this, UploadProfilePIc.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Tapping "Chat" gives position 3, so pos is 2, which selects GroupChannelListActivityS
        // and the title titles[2], "Chat". A tap on the header is ignored.
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position 0 is the header view
                if (position == 0) {
                } else {
                    int pos = position - 1;
                    selectItemFragment(pos);
                    topToolBar.setTitle(titles[pos]);
                }

            }
        });
    }
    /**
     * Unregisters all SendBird push tokens for the current user first, then logs out through
     * ConnectionManager. An unregister error is only printed and does not stop the logout. After
     * the disconnect it marks the connection flag false, opens UserDetailsUI and finishes this
     * activity.
     */
    private void disconnect() {

        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {

                        PreferenceUtils.setConnected(false);
                        Intent intent = new Intent(getApplicationContext(), UserDetailsUI.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        Log.i("Robin, onCreateOp", "Count"+not_count);
        MenuItem testAction = menu.findItem(R.id.testAction);
        testAction.setIcon(buildCounterDrawable(not_count, R.drawable.notification));
        return true;
    }
    /**
     * Renders the counter layout offscreen into a bitmap. With count 0 the counter panel is gone,
     * so only the background icon shows; with count 5 the text reads "5". Measuring with
     * UNSPECIFIED lets the view take its natural size before layout. The bitmap is copied from the
     * drawing cache before the cache is disabled, because disabling it releases the cache.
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
            Log.i("Robin, Counting", "Counting"+count);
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
        Intent a = new Intent(getApplicationContext(), UserDetailsUI.class);
        // Back always leads to UserDetailsUI with the activities above it cleared. This activity
        // then finishes.
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * position is the drawer index with the header already removed. Position 0 falls to default,
     * so it shows DraftDemo. setItemChecked adds the header offset back when highlighting.
     */
    private void selectItemFragment(int position) {
        // Pick the fragment for the drawer position
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (position) {
            default:
                fragment = new DraftDemo();
                break;
            case 1:
                fragment = new AwardedWork();
                break;
            case 2:
                fragment = new GroupChannelListActivityS();
                break;
            case 3:
                // Logout sequence: it reloads the user id, tells SessionManager to log out with
                // status "0", and signs out of Google, ignoring the result. It then clears both
                // the user-type and contractor_id preference files, where commit writes
                // synchronously. It finishes the activity and calls disconnect, which navigates to
                // UserDetailsUI once SendBird has disconnected.
                sharedPref3 = getSharedpreferences3();
                sharedPref2 = getSharedpreferences2();
                sessionManager= new SessionManager(getApplicationContext());
                loginRecords = sessionManager.getUserId();
                for (LoginDBClass cn : loginRecords) {
                    cont_id= Integer.parseInt(cn.getUser_id());
                }
                sessionManager.logout(cont_id, String.valueOf(0));
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {

                            }
                        });
                Toast.makeText(this, "Logout", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor6 = sharedPref2.edit();
                editor6.clear();
                editor6.commit();
                finish();
                SharedPreferences.Editor editor = sharedPref3.edit();
                editor.clear();
                editor.commit();
                finish();
                Toast.makeText(getApplicationContext(),"Position "+position,Toast.LENGTH_LONG).show();
                disconnect();
                break;
        }
        // Commits whichever fragment the switch chose into the shared content frame.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        // Highlight the selected item, update the title, and close the drawer
        mDrawerList.setItemChecked(position + 1, true);
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }
    @Override
    public void setTitle(CharSequence title) {
        // Stores the title in mTitle only and does not pass it to the superclass; the toolbar text
        // itself is set in onItemClick.
        mTitle = title;
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the drawer indicator match whether the drawer is open
        // or closed.
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The toggle consumes home-button presses to open or close the drawer, so those never
        // reach the switch.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            case R.id.testAction:
                // The badge item opens NotificationHirerHolderC.
                Intent i_refresh_test = new Intent(IconTabBarWC.this, NotificationHirerHolderC.class);
                startActivity(i_refresh_test);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Called from RegisterUser1.onPostExecute on the main thread. Invalidating the menu makes
     * onCreateOptionsMenu redraw the badge with the new count.
     */
    public void processFinish(Integer output) {
        not_count =output;
        invalidateOptionsMenu();
        Log.i("Robin, Result Count", "Count"+not_count);
    }
    public void onFragmentInteraction(Uri uri) {

    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    private SharedPreferences getSharedStatus(){
        return getApplicationContext().getSharedPreferences(
                getString(R.string.saved_status_hire_contract), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences4(){
        return getApplicationContext().getSharedPreferences(
                getString(R.string.image_url_frag_preference_file_key),  Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences1(){
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Polling task started every second by mPollRunnable. It posts to the notification_count
     * endpoint for cont_id and adds up notification_count across the data entries, so entries "2"
     * and "3" give 5. On a JSONException it prints the trace and returns the sum reached so far,
     * starting from 0.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer>{
        int count1=0;
        @Override
        protected Integer doInBackground(Void... params) {
            RequestHandler ruc = new RequestHandler(getApplicationContext());
            JSONObject json = null;
            JSONObject obj = null;

            try {
                // cont_id is a field written on the main thread and read here on the background
                // thread at the start of each poll.
                int cont_id1= cont_id;
                getResources().getString(R.string.user_type_frag_preference_file_key);
                String url_hjs = "https://api.example/contractors/php_web_service/public_html/index.php/notification_count/user/" + String.valueOf(cont_id1);
                json = ruc.sendPostRequest(url_hjs, null,0);
                obj = (JSONObject) json.get("response");

                JSONArray dataArray = (JSONArray)obj.get("data");

                for (int i= 0; i<dataArray.length(); i++) {
                    JSONObject dataobj  = (JSONObject)dataArray.get(i);
                    NotificationCClass ncc = new NotificationCClass();
                    ncc.slno= i+1;
                    ncc.id=dataobj.getInt("notification_id");
                    ncc.count=dataobj.getString("notification_count");
                    // Each count arrives as a string and is parsed. A non-numeric value throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    count1= count1 +(Integer.parseInt(ncc.count));
                    Log.i("Robin, Count Now", "Count"+count1);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return count1;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            // Refreshes the sharedPref3 and sharedPref1 handles on the main thread before each
            // background request.
            sharedPref3 = getSharedpreferences3();
            sharedPref1 = getSharedpreferences1();
        }
        /**
         * These helpers have the same names and open the same files as the activity's own
         * getSharedpreferences3 and getSharedpreferences1.
         */
        private SharedPreferences getSharedpreferences3(){
            return getApplicationContext().getSharedPreferences(
                    getString(R.string.contractor_id), Context.MODE_PRIVATE);
        }
        private SharedPreferences getSharedpreferences1(){
            return getApplicationContext().getSharedPreferences(
                    getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        }
        @Override
        protected void onPostExecute(Integer s){
            // Runs on the UI thread, so processFinish can touch the menu directly.
            processFinish(s);
            Log.i("Robin, Count POSTE", "POSTE"+s);
        }
    }
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.shared_pref_count), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.contractor_id), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * cont_id holds the user id from the last login record and is used by both network tasks;
     * contractor_id2 holds the hirer_id extra.
     */
    int cont_id, contractor_id2;
    private UserSession userSession;
    /**
     * Kept as fields so that onDestroy can remove the pending poll callback.
     */
    private Handler mHandler;
    private Runnable mPollRunnable;

    /**
     * Returns the extra's toString, or null when the key is absent. getExtras returns null for an
     * intent with no extras, so the launching intent must carry a Bundle.
     */
    private String returnValueFromBundles(String key) {
        String retdata;
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if(bundle.get(key)!=null) {
            retdata = bundle.get(key).toString();
        }
        else {
            retdata=null;
        }
        return retdata;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the one-second poll. The null check covers a destroy
        // before onCreate assigned the handler.
        if (mHandler != null) {
            mHandler.removeCallbacks(mPollRunnable);
        }
        super.onDestroy();
    }
    @Override
    public void startChatWithSeller(int sellerUserId) {
    }
    /**
     * Posts user_id to the profile_pic endpoint and keeps the url of the last data entry. Runs
     * from onCreate and on every drawer opening. A URL is written to the image-url preferences
     * only when it is non-null, and circleView is updated with the value either way.
     */
    private void ppicOfUser() {
        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected ProfilePic doInBackground(Void... voids) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                JSONObject json = null;
                JSONObject obj = null;
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(cont_id));
                ProfilePic x = new ProfilePic();
                JSONArray dataArray=null;
                try {
                    // The third argument is 1 here, where the notification poll passes 0 with null
                    // params.
                    json = ruc.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/profile_pic", params,1);
                    obj = (JSONObject) json.get("response");
                    dataArray = (JSONArray) obj.get("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = (JSONObject) dataArray.get(i);
                        x.image =dataobj.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return x;
            }
            @Override
            protected void onPostExecute(ProfilePic x) {
                super.onPostExecute(x);
                if (x.getImage() != null) {
                    SharedPreferences.Editor editor = sharedPref4.edit();
                    editor.putString(getString(R.string.login_frag_preference_file_key), x.getImage());
                    editor.commit();
                }
                circleView.setImageUrl(x.getImage(), imageLoader);
            }
        }
        CreateProject obj = new CreateProject();
        obj.execute();
    }
}
