/*
 * Hosts the main navigation screen: a toolbar, a side drawer whose rows choose the fragment shown
 * in the content frame, and a notification icon whose badge shows a count fetched from the server.
 * onCreate loads the user id from the session and reads the stored user type from shared
 * preferences. The user type picks the first fragment, and contractors are subscribed to a push
 * topic. Two background tasks then use that id: one sums notification counts and passes the total
 * to processFinish, which rebuilds the menu so buildCounterDrawable redraws the badge; the other
 * fetches the profile picture URL for the drawer header.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.firebase.messaging.FirebaseMessaging;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Read by onCreateOptionsMenu each time the menu is rebuilt; it starts at 0, so the badge
     * stays hidden until the count task delivers a total.
     */
    int not_count = 0; //value returned from AsyncTask
    /**
     * Indexed by ListView position, where position 0 is the drawer header; the repeated "Works"
     * lines up positions 1 to 5 with the five items added in onCreate.
     */
    String[] titles = {"Works", "Works", "Notifications", "Wallet", "Chat ", "Logout"};

    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    /**
     * The user id from the last session entry, used in both server requests; it stays 0 if the
     * session list is empty.
     */
    int cont_id;
    int contractor_id2;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    NetworkImageView circleView;
    /**
     * Shared Volley image loader from the application object, used to fill circleView once the
     * picture URL arrives.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    private UserSession userSession;

    private String sharedPrefKey;
    String sharedPrefKey2;

    private String sharedPreferenceStatus;
    private String sharedPrefCountKey;
    private SharedPreferences sharedPref;
    private SharedPreferences sharedPref1;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private SharedPreferences sharedPreference1;


    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private Fragment fragment;
    private Toolbar topToolBar;
    private String user_type;
    private TextView changedp;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lac = new ArrayList<LoginDBClass>();
        new AsyncNotificationcount(this);

        sm = new SessionManager(getApplicationContext());
        mTitle = mDrawerTitle = getTitle();

        // Each pass overwrites cont_id, so the last entry wins; parseInt throws
        // NumberFormatException on a non-numeric id.
        lac = sm.getUserId();
        for (LoginDBClass ldbc : lac) {
            cont_id = Integer.parseInt(ldbc.getUser_id());
        }

        //This is the top tool bar
        topToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);

        // Non-null here because setSupportActionBar was called just before.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);

        // The preference file and the key inside it share the same string resource; a missing
        // value defaults to "", which matches no user type below.
        sharedPref = getSharedpreferences2();
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        user_type = sharedPref.getString(sharedPrefKey, "");

        // The comparison is lower-cased, so "Contractor" and "CONTRACTOR" both subscribe.
        if (user_type.toLowerCase().equals("contractor")) {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Dana," + "FIREBASEMSG", "FBM");
        }

        contractor_id2 = getIntent().getIntExtra("hirer_id", 0);
        // Both tasks started here read cont_id, so they must stay after the session loop that sets
        // it.
        ppicOfUser();
        RegisterUser1 registerUser1 = new RegisterUser1();
        registerUser1.execute();
        userSession = UserSession.getUserSession(getIntent());
        sharedPref1 = getSharedpreferences1();
        sharedPref2 = getSharedpreferences2();
        sharedPrefCountKey = getResources().getString(R.string.shared_pref_count);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);

        // Four separate checks on one stored string, so at most one fragment is placed; if none
        // matches, the content frame stays empty until a drawer row is tapped.
        if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("contractor")) {

            fragment = new HomeActivity();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }

        if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("employer")) {


            fragment = new FrontPage();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }

        if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("seller")) {

            fragment = new SellerCreatedPortfolio();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }
        if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("jobs")) {

            fragment = new JobsHome();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }


        sharedPrefKey2 = getResources().getString(R.string.login_frag_preference_file_key);
        Log.i("Dana," + " sharedPrefWat", "shpwk" + sharedPrefKey2);
        // Stores the int 1 under the login key in the same file as the user type; commit writes
        // synchronously before continuing.
        SharedPreferences.Editor editor = sharedPref2.edit();
        editor.putInt(getString(R.string.login_frag_preference_file_key), 1);
        editor.commit();


        /**
         * Navigation Drawer Starts here
         */
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // Inflated with no parent and added before setAdapter, which older Android versions
        // require for list headers.
        View header = getLayoutInflater().inflate(R.layout.header_list, null, false);

        mDrawerList.addHeaderView(header);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        changedp = (TextView) header.findViewById(R.id.changedp);


        // These five rows take ListView positions 1 to 5 because the header holds position 0.
        ArrayList<ItemObject> itemObjectArrayList = new ArrayList<ItemObject>();
        itemObjectArrayList.add(new ItemObject("Works", R.drawable.white_briefcase));
        itemObjectArrayList.add(new ItemObject("Notifications", R.drawable.white_notification));
        itemObjectArrayList.add(new ItemObject("Wallet", R.drawable.white_wallet));
        itemObjectArrayList.add(new ItemObject("Chat ", R.drawable.white_message));
        itemObjectArrayList.add(new ItemObject("Logout", R.drawable.logout_1));


        mDrawerList.setAdapter(new CustomAdapter(this, itemObjectArrayList));
        // Both callbacks invalidate the options menu so it is rebuilt whenever the drawer settles
        // open or closed.
        mDrawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, UploadProfilePIc.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);


        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Position 5 is the Logout row, the fifth item after the header.
                if (position == 5) {
                    sharedPref3 = getSharedpreferences3();
                    sharedPref2 = getSharedpreferences2();
                    Context context = getApplicationContext();
                    sm = new SessionManager(context);
                    // Reloads the session from a fresh SessionManager; as in onCreate, the last
                    // entry's id is kept.
                    lac = sm.getUserId();
                    for (LoginDBClass ldbc : lac) {
                        cont_id = Integer.parseInt(ldbc.getUser_id());
                    }


                    // Passes the user id and the string "0" to the session manager.
                    sm.logout(cont_id, String.valueOf(0));

                    Toast.makeText(MainActivity.this, "Logout",
                            Toast.LENGTH_SHORT).show();
                    // Clears the user-type file, which also holds the login flag written in
                    // onCreate, and then the contractor_id file. The next start therefore finds no
                    // user type. finish only schedules closing, so the rest of this handler still
                    // runs.
                    SharedPreferences.Editor editor1 = sharedPref2.edit();
                    editor1.clear();
                    editor1.commit();
                    finish();
                    SharedPreferences.Editor editor = sharedPref3.edit();
                    editor.clear();
                    editor.commit();
                    finish();

                    Toast.makeText(getApplicationContext(), "Position " + position, Toast.LENGTH_LONG).show();


                    Intent intent = new Intent(MainActivity.this, UserDetailsUI.class);
                    // Clears the task so the user details screen starts fresh and the back stack
                    // holds no earlier screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }


                // Runs for every row, including Logout and the header; both of those reach the
                // default branch of selectItemFragment.
                selectItemFragment(position);
            }

            // Opens the same contractor_id preference file as the activity's own helper of this
            // name.
            private SharedPreferences getSharedpreferences3() {
                return MainActivity.this.getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
            }

            private SharedPreferences getSharedpreferences2() {
                return MainActivity.this.getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
            }

        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        Log.i("Dana," + " onCreateOp", "Count" + not_count);
        // The icon is rendered fresh from not_count every time the menu is created or invalidated.
        menu.findItem(R.id.testAction).setIcon(buildCounterDrawable(not_count, R.drawable.notification));

        return true;
    }

    /**
     * Renders the counter layout off-screen into a bitmap so it can serve as a menu icon. For
     * example, a count of 0 hides the number panel and leaves only the background, while a count
     * of 3 shows "3" over it.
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
            Log.i("Dana," + " Counting", "Counting" + count);
            textView.setText("" + count);
        }
        // UNSPECIFIED lets the view take its natural size, and layout must follow so the drawing
        // cache has non-zero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache is copied into a new bitmap before caching is turned off, so the returned
        // drawable does not depend on the view's cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Maps drawer positions to fragments: 2 opens Notifications, 3 Wallet and 4 Chat, while 0, 1,
     * 5 and any other value open Work. It then swaps the content frame, marks the row, sets the
     * matching title and closes the drawer.
     */
    private void selectItemFragment(int position) {

        Fragment fragment = null;

        switch (position) {

            case 2:
                fragment = new NotificationC1();

                break;
            case 4:
                fragment = new ChatUI();

                break;
            case 3:
                fragment = new Wallet();

                break;

            default:
                fragment = new Work();
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        // position comes from the drawer list, whose header plus five rows give 0 to 5, matching
        // the six entries of titles.
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the title in mTitle and does not call super.setTitle.
        mTitle = title;
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the state is restored so the drawer indicator matches whether the drawer is
        // open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle adjust its indicator to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        super.onOptionsItemSelected(item);

        // The toggle consumes taps on the home button, opening or closing the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {


            return true;
        }

        // The settings item is treated as handled, with no further action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }


        // Handle your other action bar items...
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }


    /**
     * Background task that asks the server for the notification entries of cont_id and returns the
     * sum of their counts.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer> {


        /**
         * The running total; when a JSONException stops the loop, the sum gathered so far is still
         * returned.
         */
        int count1 = 0;


        @Override
        protected Integer doInBackground(Void... voids) {
            RequestHandler requestHandler = new RequestHandler(getApplicationContext());
            try {
                // Reads the activity's id when the task runs on the worker thread, not when the
                // task was created.
                int cont_id = MainActivity.this.cont_id;


                getResources().getString(R.string.user_type_frag_preference_file_key);
                // The user id is appended as the last path segment of the request URL.
                String URL_MESSAGE = "https://www.service.example/contractors/php_web_service/public_html/index.php/notification_count/user/" + String.valueOf(cont_id);

                JSONObject c = requestHandler.sendPostRequest(URL_MESSAGE, null, 0);

                JSONObject jsonObject = (JSONObject) c.get("response");

                JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                int i = 0;
                // Each entry's notification_count string is parsed and added; entries with "2" and
                // "5" give 7. slno is 1-based because i is incremented before it is assigned.
                while (i < jsonArray.length()) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);


                    NotificationCClass notDC = new NotificationCClass();

                    i++;
                    notDC.slno = i;
                    notDC.id = jsonObject2.getInt("notification_id");
                    notDC.count = jsonObject2.getString("notification_count");
                    count1 = count1 + Integer.parseInt(notDC.count);
                    Log.i("Dana," + " Count Now", "Count" + count1);


                }
            } catch (JSONException e) {
                e.printStackTrace();

            }


            return count1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work and fills the activity's preference
            // fields.
            sharedPref3 = getSharedpreferences3();
            sharedPref1 = getSharedpreferences1();

        }

        private SharedPreferences getSharedpreferences3() {
            return MainActivity.this.getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
        }

        private SharedPreferences getSharedpreferences1() {
            return MainActivity.this.getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(Integer s) {
            // onPostExecute runs on the UI thread, so processFinish can safely invalidate the
            // menu.
            processFinish(s);
            Log.i("Dana," + " Count POSTE", "POSTE" + s);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Stores the total and invalidates the menu, which makes onCreateOptionsMenu rebuild the badge
     * with the new count.
     */
    public void processFinish(Integer output) {
        not_count = output;
        invalidateOptionsMenu();
        Log.i("Dana," + " Result Count", "Count" + not_count);
    }

    /**
     * Starts a local task that posts the user id to the profile_pic endpoint and shows the
     * returned URL in the drawer's circular image.
     */
    private void ppicOfUser() {
        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(ProfilePic profilePic) {
                super.onPostExecute(profilePic);
                // The image is loaded through the shared Volley loader using the URL parsed in
                // doInBackground.
                circleView.setImageUrl(profilePic.getImage(), imageLoader);

            }

            @Override
            protected ProfilePic doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params1 = new HashMap<String, String>();
                // The request body carries the current cont_id as user_id.
                params1.put("user_id", String.valueOf(cont_id));
                ProfilePic profilePicto = new ProfilePic();
                try {
                    JSONObject jsonObjecto = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/profile_pic", params1, 1);
                    JSONObject jsonObject = (JSONObject) jsonObjecto.get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");
                    // When several entries come back, the last one's url is kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                        profilePicto.image = jsonObject2.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return profilePicto;
            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();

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
     * Opens the same preference file as getSharedpreferences1, so the two fields they fill in
     * onCreate point at the same stored data.
     */
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }


}
