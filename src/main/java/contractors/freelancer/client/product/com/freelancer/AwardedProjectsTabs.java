/*
 * An Android screen for a hiring user that shows an Awarded, Ongoing and Completed tab set in a
 * swipeable pager, plus a navigation drawer whose entries swap fragments into a content frame or
 * log the user out. onCreate reads the logged-in user id from the session store into cont_id,
 * which the profile-picture request and the RegisterUser1 count task then send to the backend.
 * Opening the drawer reloads the header picture. The toolbar badge is redrawn from not_count
 * whenever processFinish stores a new count and invalidates the menu. Logout clears two preference
 * files, signs out of Google, unregisters chat push tokens and disconnects before opening the
 * login screen.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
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
 * Overrides below such as processFinish, onMyClickListener1 and editOnButtonClick come from the
 * superclass or the click interface; the connection-failure listener is required because the
 * Google client is built with enableAutoManage(this, this).
 */
public class AwardedProjectsTabs extends MainActivity implements MyCustomClickListener1, GoogleApiClient.OnConnectionFailedListener {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ListView mDrawerList1;
    private ListView mDrawerList2;
    private Toolbar topToolBar;
    private String sharedPrefKey;
    String sharedPrefKey2;
    private String sharedPrefKey4;
    private String sharedPrefCountKey;
    private Works.OnFragmentInteractionListener mListener;

    private SharedPreferences sharedPreference1;
    private String user_type;
    List<ItemObject> listViewItems1;
    List<ItemObject> listViewItems2;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    /**
     * Indexed by drawer position in selectItemFragment, and only for positions 0 to 3. For
     * example, position 2 sets the action bar title to Wallet.
     */
    String titles[] = {"Notifications", "Chat", "Wallet", "Logout"};
    private ActionBarDrawerToggle mDrawerToggle;
    private Fragment fragment;
    private String sharedPreferenceStatus;
    private GoogleApiClient mGoogleApiClient;

    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref1;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private SharedPreferences sharedPref4;
    NetworkImageView circleView;
    private TextView changedp;
    private String image_url;
    /**
     * Volley image loader from the application singleton, passed to circleView so the header
     * picture is fetched and cached by Volley.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private UserSession userSession;
    /**
     * Numeric id of the logged-in user, taken from the last session row. It stays 0 when the
     * session holds no rows.
     */
    int cont_id;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    int contractor_id2;
    int result;
    /**
     * Badge value drawn on the notification menu item. 0 hides the counter panel entirely.
     */
    int not_count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        topToolBar = toolbar;

        sm = new SessionManager(getApplicationContext());
        lac = sm.getUserId();
        // The loop keeps only the last row's id. A non-numeric user id makes parseInt throw
        // NumberFormatException during onCreate.
        for (LoginDBClass login : lac) {
            cont_id = Integer.parseInt(login.getUser_id());
        }

        // enableAutoManage ties the client's connection to this activity's lifecycle. The client
        // is later needed by GoogleSignInApi.signOut in the logout branch.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // Home-as-up must be enabled so the home button click reaches onOptionsItemSelected, where
        // the drawer toggle consumes it.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The order of the tabs fixes the pager page index: Awarded 0, Ongoing 1, Completed 2. The
        // adapter receives the resulting count of 3.
        tabLayout.addTab(tabLayout.newTab().setText(" Awarded").setIcon(R.drawable.awarded));
        tabLayout.addTab(tabLayout.newTab().setText(" Ongoing").setIcon(R.drawable.ongoing));
        tabLayout.addTab(tabLayout.newTab().setText(" Completed").setIcon(R.drawable.completed));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        final PagerAdapter12 adapter = new PagerAdapter12
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with setCurrentItem in onTabSelected, this keeps tabs and pages in step in both
        // directions: swiping moves the tab indicator, and tapping a tab moves the page.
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
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The header is added as the list's first row, so it occupies list position 0 and shifts
        // every menu entry down by one.
        View header = getLayoutInflater().inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(header);

        // circleView is looked up in the activity's view tree, while changedp is looked up inside
        // the inflated header.
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        changedp = (TextView) header.findViewById(R.id.changedp);

        // This local list is the one handed to the adapter; the field of the same name is not
        // assigned here.
        List<ItemObject> listViewItems1 = new ArrayList<ItemObject>();//Arraylist for the items that come into the navigation drawer
        listViewItems1.add(new ItemObject("Post A Job", R.drawable.white_client));
        listViewItems1.add(new ItemObject("Manage A Post", R.drawable.white_edit_post));
        listViewItems1.add(new ItemObject("Bids Responses", R.drawable.white_response));
        listViewItems1.add(new ItemObject("All Works", R.drawable.white_briefcase));
        listViewItems1.add(new ItemObject("All Transactions", R.drawable.white_wallet));
        listViewItems1.add(new ItemObject("Notifications", R.drawable.white_notification));
        listViewItems1.add(new ItemObject("Chat ", R.drawable.white_message));
        listViewItems1.add(new ItemObject("Pay To Contractors", R.drawable.white_papal));
        listViewItems1.add(new ItemObject("My Profile", R.drawable.white_profile));
        listViewItems1.add(new ItemObject("Logout", R.drawable.logout_1));
        // The index of each entry in this list is the position that selectItemFragment switches
        // on. For example, Logout is index 9 and Testing is index 10.
        listViewItems1.add(new ItemObject("Testing", R.drawable.logout_1));
        final CustomAdapter adapter1 = new CustomAdapter(this, listViewItems1);
        mDrawerList.setAdapter(adapter1);
        //action bar app icon behaving as the drawer toggle button
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            // Every drawer opening starts a new network request for the profile picture before the
            // menu is invalidated.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };

        // Opens the picture upload screen with the app's enter and exit animations.
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(AwardedProjectsTabs.this, UploadProfilePIc.class);
                startActivity(in);
                overridePendingTransition(R.anim.enter, R.anim.exit);


            }
        });


        //Setting the actionbarToggle to drawer layout
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Position 0 is the header view
                if (position != 0) {
                    // Converts the list position to a menu index by removing the header row. For
                    // example, tapping Bids Responses at list position 3 gives pos 2, which opens
                    // BidCountPerProjectForHirer.
                    int pos = position - 1;
                    selectItemFragment(pos);
                    // mTitle changes only when selectItemFragment called setTitle, which happens
                    // for indices 0 to 3. Other entries keep the previous title.
                    topToolBar.setTitle(mTitle);
                }

            }

            // Returns the same preference file as the activity-level helper of the same name, the
            // one named by the contractor_id string resource.
            private SharedPreferences getSharedpreferences3() {

                return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);

            }

            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

            }


        });


    }

    /**
     * Push-token unregistration runs first. The chat logout is nested in its callback, so it
     * starts only after unregistration reports back. The login screen opens only once the
     * disconnect callback fires.
     */
    private void disconnect() {

        // Unregister FCM Token for receiving push notifications while disconnected.
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                // A failed unregistration is only printed; logout still proceeds.
                if (e != null) {
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        PreferenceUtils.setConnected(false);

                        Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(in);
                        finish();

                    }
                });


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        Log.i("Alex, onCreateOp", "Count" + not_count);


        // The badge icon is rebuilt each time the menu is created, so invalidateOptionsMenu in
        // processFinish is what makes a new count visible.
        menu.findItem(R.id.testAction).setIcon(buildCounterDrawable(not_count, R.drawable.notification));

        return true;
    }

    /**
     * Renders the counter layout off-screen and returns it as a drawable. Measuring with
     * UNSPECIFIED specs lets the view take its natural size. It is then laid out at the origin,
     * and its drawing cache is turned into a bitmap. The bitmap is created before the cache is
     * disabled, because disabling the cache releases the cached bitmap.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null);
        view.setBackgroundResource(backgroundImageId);
        // A count of 0 hides the whole counter panel instead of showing the number 0.
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            Log.i("Alex, Counting", "Counting" + count);
            textView.setText("" + count);
        }
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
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
        // CLEAR_TOP removes any activities above an existing UserDetailsUI instance. finish also
        // drops this screen, so back never returns here.
        Intent in = new Intent(getApplicationContext(), UserDetailsUI.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    //Creating fragment object according to the position therefore each of it respective class
    //is called; the fragment is shown with the fragment manager from getSupportFragmentManager()
    private void selectItemFragment(int position) {
        Fragment fragment = null;

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Positions are drawer menu indexes with the header already removed. Index 0, Post A Job,
        // falls through to the default branch and shows FrontPage.
        switch (position) {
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
                // The logout branch re-reads the user id from the session store and ends the
                // session. It starts an asynchronous Google sign-out and clears the user-type and
                // contractor-id preference files with synchronous commits, then hands off to
                // disconnect.
                sharedPref3 = getSharedpreferences3();

                sharedPref2 = getSharedpreferences2();

                sm = new SessionManager(getApplicationContext());

                lac = sm.getUserId();

                for (LoginDBClass login : lac) {
                    cont_id = Integer.parseInt(login.getUser_id());
                }
                sm.logout(cont_id, String.valueOf(0));

                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {


                            }
                        });


                Toast.makeText(this, "Logout", Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor sessionEditor = sharedPref2.edit();
                sessionEditor.clear();
                sessionEditor.commit();
                // finish only schedules the activity's end, so the statements after it still run,
                // including the second clear and disconnect.
                this.finish();


                SharedPreferences.Editor editor = sharedPref3.edit();
                editor.clear();
                editor.commit();
                this.finish();

                Toast.makeText(getApplicationContext(), "Position " + position, Toast.LENGTH_LONG).show();
                disconnect();

                // Returns before the fragment transaction because this branch picks no fragment to
                // show.
                return;

            case 10:

                fragment = new SellerPortfolioList();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;


            default:
                fragment = new FrontPage();


                break;
        }
        // replace removes whatever fragment currently sits in content_frame. The commit is applied
        // asynchronously by the fragment manager.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // Adds 1 back because the checked state uses list positions, which include the header row.
        mDrawerList.setItemChecked(position + 1, true);
        // This bound keeps indices 4 and above from reading past the end of the four-entry titles
        // array.
        if (position < titles.length) {
            setTitle(titles[position]);
        }
        mDrawerLayout.closeDrawer(mDrawerList);

    }


    @Override
    public void setTitle(CharSequence title) {
        // Stored so the drawer click handler can copy the same title onto the toolbar.
        mTitle = title;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(mTitle);
    }

    // for synchronizing the states of the action bar toggle
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // Runs after the saved state is restored, so the toggle indicator matches whether the
        // drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the change lets the toggle update its indicator for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        // The toggle claims home-button clicks to open or close the drawer, which ends handling
        // here.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.testAction) {
            Intent in = new Intent(AwardedProjectsTabs.this, NotificationHirerHolder.class);
            startActivity(in);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void processFinish(Integer integer) {
        // Stores the count and invalidates the menu, so onCreateOptionsMenu redraws the badge. It
        // must run on the main thread, which is why it is called from onPostExecute.
        not_count = integer;
        invalidateOptionsMenu();
        Log.i("Alex, Result Count", "Count" + not_count);
    }


    /**
     * Fetches the notification counts for cont_id off the main thread and sums the
     * notification_count of every entry. For example, entries "2" and "3" yield 5, which
     * onPostExecute passes to processFinish.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer> {
        int count1 = 0;


        @Override
        protected Integer doInBackground(Void... params) {
            RequestHandler res = new RequestHandler(AppController.getAppContext());

            try {

                int value = cont_id;
                sharedPrefKey2 = getResources().getString(R.string.login_frag_preference_file_key);
                Log.i("Alex, sharedPrefWat", "shpwk" + sharedPrefKey2);

                // The commit writes 1 under the login key synchronously on the background thread,
                // before the request is sent.
                SharedPreferences.Editor editor = sharedPref2.edit();
                editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
                editor.commit();

                getResources().getString(R.string.user_type_frag_preference_file_key);
                String url = "https://www.backend.example/contractors/php_web_service/public_html/index.php/notification_count/user/" + String.valueOf(value);
                // The response is expected to have the shape response then data, where data is an
                // array. The casts throw ClassCastException if the shape differs.
                JSONObject jsonObject = (JSONObject) res.sendPostRequest(url, null, 0);
                JSONObject result_json = (JSONObject) jsonObject.get("response");
                JSONArray data = (JSONArray) result_json.get("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject job_info = (JSONObject) data.get(i);
                    NotificationCClass temp_temp = new NotificationCClass();
                    temp_temp.slno = i + 1;
                    temp_temp.id = job_info.getInt("notification_id");
                    temp_temp.count = job_info.getString("notification_count");
                    // A non-numeric count string throws NumberFormatException, which the
                    // JSONException handler below does not catch.
                    count1 = count1 + Integer.parseInt(temp_temp.count);
                    Log.i("Alex, Count Now", "Count" + count1);
                }

                return count1;


            } catch (JSONException e) {
                e.printStackTrace();

                // On a JSON error, returns the partial sum collected from the entries parsed
                // before the failure.
                return count1;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, loading the
            // contractor-id and user-type preference files.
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
        protected void onPostExecute(final Integer integer) {
            // Runs on the main thread, where the badge update and menu invalidation have to
            // happen.
            processFinish(integer);
            Log.i("Alex, Count POSTE", "POSTE" + integer);


        }

    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while no listener is set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onFragmentInteraction(Uri uri) {

    }


    @Override
    public void onMyClickListener1(int position) {


    }

    @Override
    public void editOnButtonClick(int position) {

    }


    /**
     * Starts a local task that posts cont_id as user_id to the profile-picture endpoint. It keeps
     * the url of the last entry in the returned data array and sets it on circleView through the
     * Volley loader. On a JSON error, the ProfilePic is returned with whatever image it was
     * created with.
     */
    private void ppicOfUser() {

        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected ProfilePic doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> sendPic = new HashMap<>();
                sendPic.put("user_id", String.valueOf(cont_id));
                ProfilePic url = new ProfilePic();

                try {
                    String new_url = "https://www.backend.example/contractors/php_web_service/public_html/index.php/profile_pic";
                    JSONObject jsonObject = (JSONObject) rh.sendPostRequest(new_url, sendPic, 1);
                    JSONObject result_json = (JSONObject) jsonObject.get("response");
                    JSONArray data = (JSONArray) result_json.get("data");

                    // Each iteration overwrites url.image, so with several entries only the last
                    // one is shown.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject job_info = (JSONObject) data.get(i);
                        url.image = job_info.getString("url");
                    }

                } catch (JSONException j) {
                    j.printStackTrace();

                }
                return url;

            }


            @Override
            protected void onPostExecute(final ProfilePic pic) {
                super.onPostExecute(pic);

                circleView.setImageUrl(pic.getImage(), imageLoader);

            }
        }
        new CreateProject().execute();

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
     * Opens the same preference file as getSharedpreferences1, the one named by
     * user_type_frag_preference_file_key.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }


    /**
     * Returns the extra's string form, or null when the key is absent. The intent must carry
     * extras: getExtras returns null otherwise, and b.get then throws NullPointerException.
     */
    private String returnValueFromBundles(String key) {
        Bundle b = this.getIntent().getExtras();
        String data = null;
        if (b.get(key) != null) {
            data = b.get(key).toString();
            return data;
        } else {
            return null;
        }

    }

    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.image_url_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    /**
     * Required by enableAutoManage. A failed Google connection is ignored here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
