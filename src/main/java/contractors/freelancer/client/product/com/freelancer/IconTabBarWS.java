/*
 * Hosts the main screen for a signed-in user: a toolbar with a navigation drawer, a bottom
 * navigation bar and one content frame whose fragment is swapped by drawer picks, bottom-bar picks
 * and the user type stored in shared preferences. onCreate first reads the user id from the
 * session's login records into cont_id, and both background tasks depend on it. One task fetches
 * the profile picture URL into the drawer header; the other is reposted every second to sum
 * notification counts and hand the total to processFinish. Logout from the drawer clears two
 * preference files, signs out of Google and the session, then unregisters SendBird push tokens and
 * disconnects before opening UserDetailsUI. The polling handler is kept in a field so onDestroy
 * can stop the repost chain.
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

public class IconTabBarWS extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {
    private CharSequence mTitle;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private Fragment fragment;
    /**
     * Shared Volley image loader from AppController, passed to circleView.setImageUrl when the
     * profile picture URL arrives.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Indexed by drawer position minus one, because position 0 is the header; the order must match
     * the items list built in onCreate and the cases in selectItemFragment, and index 8 is the
     * Logout entry that onItemClick checks for.
     */
    String[] titles = {"Profile", "Chat","Work As A Contractor","Awarded Works", "My Works","My Bids", "All Transactions", "Notifications", "Logout"};
    private DrawerLayout mDrawerLayout;
    private String image_url;
    NetworkImageView circleView;
    private TextView changedp;
    private ListView mDrawerList1;
    private ListView mDrawerList2;
    private SharedPreferences sharedPref;
    private String sharedPrefKey;
    private String user_type;
    private SharedPreferences sharedPref1;
    private Toolbar topToolBar;
    private String sharedPreferenceStatus;
    private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref3;
    private UserSession userSession;
    private GoogleApiClient mGoogleApiClient;
    private SharedPreferences sharedPreference1;
    String sharedPrefKey2;
    private String sharedPrefCountKey;
    private SharedPreferences sharedPref4;
    private String sharedPrefKey4;
    List<ItemObject> listViewItems1;
    List<ItemObject> listViewItems2;
    /**
     * Latest summed notification count, overwritten by processFinish on each poll.
     */
    int not_count=0;
    private SharedPreferences sharedPrefLogout;
    SessionManager sessionManager;
    ArrayList<LoginDBClass>loginRecords;
    /**
     * User id parsed from the session's login records; when several records exist the last one
     * wins, and it stays 0 when there are none. Both the picture request and the notification poll
     * send it.
     */
    int cont_id;
    /**
     * Read from the "hirer_id" intent extra, defaulting to 0 when absent.
     */
    int contractor_id2,result;
    /**
     * Same handler that drives the one-second poll, kept so onDestroy can remove its pending
     * runnable.
     */
    private Handler mPollHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.icon_activity_mains);
        sessionManager=new SessionManager(getApplicationContext());
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends failures to onConnectionFailed; the client is needed later for the Google
        // sign-out at logout.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(IconTabBarWS.this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        BottomNavigationView botnav=(BottomNavigationView) findViewById(R.id.navigation2);
        // These two preference files must be opened here, before ppicOfUser's onPostExecute and
        // disconnect write to them.
        sharedPref4=getSharedpreferences4();
        sharedPrefLogout=getSharedpreferencesLogout();
        // Each of the three bottom items builds a fresh fragment and replaces the content frame;
        // returning true lets the bar mark the tapped item as selected.
        botnav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem menuItem) {
                Fragment fragment = null;

                switch (menuItem.getItemId()) {
                    case R.id.action_item_s1:
                        fragment = SellerProfile.newInstance();

                        break;

                    case R.id.action_item_s2:
                        fragment = GroupChannelListActivityS.newInstance();
                        break;

                    case R.id.action_item_s3:
                        fragment = FrontPageE.newInstance();
                        break;

                }
                final FragmentManager fragmentManager =getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.commit();
                return true;
            }
        });
        // FrontPage is only the starting content; the user-type checks further down may replace it
        // in the same onCreate.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, FrontPage.newInstance());
        fragmentTransaction.commit();
        mTitle = mDrawerTitle = getTitle();

        loginRecords=sessionManager.getUserId();
        // Integer.parseInt throws NumberFormatException if a stored user id is not numeric.
        for (LoginDBClass ldbc: loginRecords
                ) {
            cont_id=Integer.parseInt(ldbc.getUser_id());
        }
        topToolBar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        ActionBar ab=getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        sharedPref=getSharedpreferences2();
        sharedPrefKey=getResources().getString(R.string.user_type_frag_preference_file_key);
        // The value is read from a file whose name and key are the same string resource;
        // lowercasing makes the check case-insensitive, so "Contractor" also subscribes to the
        // JobPost topic.
        user_type = sharedPref.getString(sharedPrefKey,"");
        if (user_type.toLowerCase().equals("contractor")) {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Dev,FIREBASEMSG","FBM");
        }
        contractor_id2=getIntent().getIntExtra("hirer_id",0);
        // Must run after cont_id is set, since the picture request posts cont_id as user_id.
        ppicOfUser();


        // post runs the first tick at once; each tick starts a new RegisterUser1 and reposts
        // itself 1000 ms later, so polling continues until onDestroy removes the callbacks.
        final Handler mHandler = new Handler();
        mPollHandler = mHandler;

        // Poll the notification count every second
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                new RegisterUser1().execute();
                mHandler.postDelayed(this, 1000);
            }
        });


        userSession = UserSession.getUserSession(getIntent());
        sharedPref1 = getSharedpreferences1();
        sharedPref2=getSharedpreferences2();
        sharedPrefCountKey = getResources().getString(R.string.shared_pref_count);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // sharedPref1 opens the same file as sharedPref, so the stored type is compared again; at
        // most one of the four checks can match because all compare one string. Example: "Seller"
        // lowercases to "seller" and shows AllSellerPortfolioCardsHolderFragment, while an
        // unmatched value keeps FrontPage.
        if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("contractor")) {
            fragment = new FrontPageE();
            FragmentTransaction fragmentManager3 = getSupportFragmentManager().beginTransaction();
            fragmentManager3.replace(R.id.content_frame, fragment);
            fragmentManager3.commit();
        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("employer")) {
            fragment = new FrontPage();
            FragmentTransaction fragmentManager3 = getSupportFragmentManager().beginTransaction();
            fragmentManager3.replace(R.id.content_frame, fragment);
            fragmentManager3.commit();
        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("seller")) {
            fragment = new AllSellerPortfolioCardsHolderFragment();
            FragmentTransaction fragmentManager3 = getSupportFragmentManager().beginTransaction();
            fragmentManager3.replace(R.id.content_frame, fragment);
            fragmentManager3.commit();
        }
        if (sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("jobs")) {
            fragment = new JobsHome();
            FragmentTransaction fragmentManager3 = getSupportFragmentManager().beginTransaction();
            fragmentManager3.replace(R.id.content_frame, fragment);
            fragmentManager3.commit();
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The header is added before setAdapter, so list position 0 is the header and item i sits
        // at position i + 1.
        View headerView = getLayoutInflater().inflate(R.layout.header_list, null, false);
        mDrawerList.addHeaderView(headerView);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        changedp = (TextView) headerView.findViewById(R.id.changedp);
        // Order here fixes the drawer positions; it must stay in step with titles and with the
        // cases in selectItemFragment.
        ArrayList<ItemObject> items = new ArrayList<ItemObject>();
        items.add(new ItemObject("Profile", R.drawable.profile));
        items.add(new ItemObject("Chat", R.drawable.chat));
        items.add(new ItemObject("Work As A Contractor", R.drawable.white_briefcase));
        items.add(new ItemObject("Awarded Works", R.drawable.awarded_w));
        items.add(new ItemObject("My Works", R.drawable.white_briefcase));
        items.add(new ItemObject("My Bids", R.drawable.bids_w));
        items.add(new ItemObject("All Transactions", R.drawable.white_wallet));
        items.add(new ItemObject("Notifications", R.drawable.white_notification));
        items.add(new ItemObject("Logout", R.drawable.logout_1));
        mDrawerList.setAdapter(new CustomAdapter(this, items));
        // Opening the drawer fetches the profile picture again, so a picture changed through
        // UploadProfilePIc shows the next time the drawer opens; both callbacks invalidate the
        // options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                invalidateOptionsMenu();
            }
        };
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(IconTabBarWS.this, UploadProfilePIc.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Any tap other than the header maps position to index position - 1 for both the fragment
        // and the toolbar title. Example: "My Bids" at position 6 gives index 5, MyAllBids and the
        // title "My Bids". A Logout tap at position 9 gives index 8, which first hits the default
        // case and shows SellerProfile before the logout steps below run.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                   if (position != 0) {
                                                       selectItemFragment(position - 1);
                                                       topToolBar.setTitle(titles[position-1]);
                                                   }
                                                   // Position 0 is the header view, so "Logout" sits at index 8 after it
                                                   if (position - 1 == 8) {
                                                       // Logout re-reads the login records to get the user
                                                       // id, logs the session out with that id and "0", and
                                                       // starts a Google sign-out whose result callback
                                                       // does nothing.
                                                       sharedPref3 = getSharedpreferences3();
                                                       sharedPref2 = getSharedpreferences2();
                                                       sessionManager=new SessionManager(getApplicationContext());
                                                       loginRecords=sessionManager.getUserId();
                                                       for (LoginDBClass ldbc: loginRecords
                                                               ) {
                                                           cont_id=Integer.parseInt(ldbc.getUser_id());
                                                       }
                                                       sessionManager.logout(cont_id,String.valueOf(0));

                                                       Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                                               new ResultCallback<Status>() {
                                                                   @Override
                                                                   public void onResult(Status status) {

                                                                   }
                                                               });
                                                       Toast.makeText(IconTabBarWS.this,"Logout",Toast.LENGTH_SHORT).show();
                                                       // Clears both the user-type file and the file named
                                                       // by contractor_id; finish only marks the activity
                                                       // as finishing, so the statements after it still run
                                                       // and disconnect is still reached.
                                                       SharedPreferences.Editor get4 = sharedPref2.edit();
                                                       get4.clear();
                                                       get4.commit();
                                                       finish();
                                                       SharedPreferences.Editor get5 = sharedPref3.edit();
                                                       get5.clear();
                                                       get5.commit();
                                                       finish();
                                                       disconnect();

                                                       return ;
                                                   }
                                               }

                                               // This helper shadows the activity's
                                               // getSharedpreferences3 inside the listener; both
                                               // open the file named by contractor_id.
                                               private SharedPreferences getSharedpreferences3() {
                                                   SharedPreferences sharedPref3 = getApplicationContext()
                                                           .getSharedPreferences(
                                                                   getString(R.string.contractor_id), Context.MODE_PRIVATE);
                                                   return sharedPref3;
                                               }

                                               private SharedPreferences getSharedpreferences2() {
                                                   SharedPreferences sharedPref2 = getApplicationContext()
                                                           .getSharedPreferences(
                                                                   getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
                                                   return sharedPref2;
                                               }
                                           }

        );

    }
    /**
     * Unregisters every push token for the current SendBird user, then logs out through
     * ConnectionManager; an unregister error is only printed, so the logout goes on either way.
     */
    private void disconnect() {
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                if (e != null) {
                    // Error.
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        // Once disconnected, the connected flag is cleared and "Logout" is written
                        // to the logout file under String.valueOf of the resource id, that is, the
                        // id's decimal text rather than the string value; any reader must use the
                        // same key. UserDetailsUI is then started.
                        PreferenceUtils.setConnected(false);

                        Intent intent = new Intent(IconTabBarWS.this, UserDetailsUI.class);
                        SharedPreferences.Editor editor = sharedPrefLogout.edit();
                        editor.putString(String.valueOf(R.string.logout_frag_preference_file_key), "Logout");
                        editor.commit();
                        finish();
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });


    }
    /**
     * Renders the counter layout offscreen into a bitmap drawable, with the given background. When
     * count is 0 the counter panel is hidden; otherwise the count is shown as text, so 3 gives
     * "3". Measuring with UNSPECIFIED lets the view take its natural size, and layout at that size
     * is needed before the drawing cache can be drawn.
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
            Log.i("Dev, Counting","Counting"+count);
            textView.setText("" + count);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied because disabling the drawing cache on the next line releases
        // it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Back always goes to UserDetailsUI with CLEAR_TOP, and this activity finishes.
     */
    @Override
    public void onBackPressed() {

        Intent intent =new Intent(getApplicationContext(), UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
        return;
    }

    /**
     * Takes the zero-based item index, not the list position. Indexes 1 to 7 pick their fragments;
     * 0 (Profile), 8 (Logout) and any other value fall to SellerProfile. setItemChecked adds 1
     * back for the header, and the drawer is closed at the end for every case.
     */
    private void selectItemFragment(int position) {
        Fragment fragment = null;

        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (position) {

            case 1:
                fragment = new GroupChannelListActivityS();
                break;
            case 2:
                fragment = new FrontPageE();
                break;
            case 3:
                fragment = new AwardedWork();
                break;
            case 4:
                fragment = new WorksFragment();
                break;
            case 5:
                fragment = new MyAllBids();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 6:
                fragment = new PaidPayment();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            case 7:
                fragment = new NotificationSF();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            default:
                fragment = new SellerProfile();
                break;
        }


        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        mDrawerList.setItemChecked(position + 1, true);
        setTitle(titles[position]);
        mDrawerLayout.closeDrawer(mDrawerList);

    }
    /**
     * Does not call super, so it only stores mTitle and enables the home display; the visible
     * toolbar title comes from topToolBar.setTitle in onItemClick.
     */
    @Override
    public void setTitle(CharSequence title) {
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to consume the home button tap; action_settings
        // is consumed with no action.
        super.onOptionsItemSelected(item);
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }



        // Handle action buttons
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }








    /**
     * Required by enableAutoManage; failures are ignored here.
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Runs a local AsyncTask that posts user_id = cont_id to the profile_pic endpoint off the main
     * thread. Each element of response.data overwrites ppic.image, so the last element's url wins
     * and an empty array leaves it null; a JSONException is printed and the object is returned
     * with whatever was set.
     */
    private void ppicOfUser() {
        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {

            private ProgressBar progressBar;
            @Override
            protected ProfilePic doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<String, String>();
                data.put("user_id", String.valueOf(cont_id));
                ProfilePic ppic = new ProfilePic();
                try {
                    JSONObject json = rh.sendPostRequest("https://www.api-host.example/contractors/php_web_service/public_html/index.php/profile_pic", data, 1);

                    JSONObject response = (JSONObject)json.get("response");
                    JSONArray jsonArray=(JSONArray) response.get("data");


                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=(JSONObject) jsonArray.get(i);
                        ppic.image=jsonObject.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ppic;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(ProfilePic ppic) {
                super.onPostExecute(ppic);
                // Only a non-null URL is saved to the image-URL file under the login key; the
                // header view is updated with the URL either way, and this runs on the main
                // thread.
                if (ppic.getImage() != null) {
                    SharedPreferences.Editor edit = sharedPref4.edit();
                    edit.putString(getString(R.string.login_frag_preference_file_key),ppic.getImage());
                    edit.commit();
                }
                circleView.setImageUrl(ppic.getImage(),imageLoader);
            }
        }
        CreateProject up = new CreateProject();
        up.execute();
    }
    /**
     * Opens the preference file named by saved_status_hire_contract.
     */
    private SharedPreferences getSharedStatus() {
        SharedPreferences sharedPreferenceStatus = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.saved_status_hire_contract), Context.MODE_PRIVATE);
        return sharedPreferenceStatus;
    }
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Removing all callbacks ends the repost chain, so no new RegisterUser1 starts after
        // destroy; a task already running still finishes and calls processFinish.
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    /**
     * Opens the preference file named by shared_pref_count.
     */
    private SharedPreferences getSharedpreferences() {
        SharedPreferences sharedPref = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.shared_pref_count), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * This file is named by contractor_id.
     */
    private SharedPreferences getSharedpreferences3() {
        SharedPreferences sharedPref3 = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.contractor_id), Context.MODE_PRIVATE);
        return sharedPref3;
    }
    /**
     * getSharedpreferences1 opens the same file, so sharedPref, sharedPref1 and sharedPref2 all
     * read and clear one set of values.
     */
    private SharedPreferences getSharedpreferences2() {
        SharedPreferences sharedPref2 = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref2;
    }
    private SharedPreferences getSharedpreferences1() {
        SharedPreferences sharedPref1 = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref1;
    }

    /**
     * Returns the extra's toString, or null when the key is absent or maps to null.
     */
    private String returnValueFromBundles(String typeOfInfo) {
        Bundle bundle = getIntent().getExtras();
        String typeOfInfoVal= null;
        if(bundle.get(typeOfInfo)!=null){
            typeOfInfoVal= bundle.get(typeOfInfo).toString();
        }
        return typeOfInfoVal;
    }
    /**
     * File that ppicOfUser writes the last fetched picture URL into.
     */
    private SharedPreferences getSharedpreferences4() {
        SharedPreferences sharedPref4 = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.image_url_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref4;
    }
    /**
     * File that disconnect writes the "Logout" marker into.
     */
    private SharedPreferences getSharedpreferencesLogout() {
        SharedPreferences sharedPreference1 = getApplicationContext()
                .getSharedPreferences(
                        getString(R.string.logout_frag_preference_file_key), Context.MODE_PRIVATE);
        return sharedPreference1;
    }
    /**
     * Called on the main thread from RegisterUser1.onPostExecute on every poll;
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new count.
     */
    public void processFinish(Integer output) {
        //Here you will receive the result fired from async class
        //of onPostExecute(result) method.
        not_count = output;
        invalidateOptionsMenu();
        Log.i("Dev, Result Count","Count"+not_count);
    }
    /**
     * One instance runs per poll tick. count1 starts at 0 in each instance, so totals never carry
     * over between polls. The request goes to the notification_count URL for cont_id with no body
     * fields, and each element's notification_count string is parsed and added. Example: counts
     * "2" and "3" give 5. After a JSONException, the sum reached so far is returned.
     */
    class RegisterUser1 extends AsyncTask<Void, Void, Integer> {
        int count1=0;
        @Override
        protected Integer doInBackground(Void... voids) {
            RequestHandler rh = new RequestHandler(getApplicationContext());
            try {
                int a=cont_id;
                String user_type=getResources().getString(R.string.user_type_frag_preference_file_key);
                String url="https://www.api-host.example/contractors/php_web_service/public_html/index.php/notification_count/user/"+String.valueOf(a);
                JSONObject json = rh.sendPostRequest(url, null, 0);
                JSONObject response = (JSONObject)json.get("response");
                JSONArray jsonArray=(JSONArray) response.get("data");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=(JSONObject) jsonArray.get(i);
                    NotificationCClass ncc=new NotificationCClass();
                    ncc.slno=i+1;
                    ncc.id=jsonObject.getInt("notification_id");
                    ncc.count=jsonObject.getString("notification_count");
                    count1=count1+Integer.parseInt(ncc.count);
                    Log.i("Dev, Count Now","Count"+count1);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return count1;
        }

        /**
         * Runs on the main thread and reassigns the activity's sharedPref3 and sharedPref1 through
         * the task's own helpers, which open the same files as the activity's helpers.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sharedPref3=getSharedpreferences3();
            sharedPref1=getSharedpreferences1();
        }

        private SharedPreferences getSharedpreferences3() {
            SharedPreferences sharedPref3 = getApplicationContext()
                    .getSharedPreferences(
                            getString(R.string.contractor_id), Context.MODE_PRIVATE);
            return sharedPref3;
        }
        private SharedPreferences getSharedpreferences1() {
            SharedPreferences sharedPref3 = getApplicationContext()
                    .getSharedPreferences(
                            getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
            return sharedPref3;
        }



        protected void onPostExecute(Integer result) {
            processFinish(result);
            Log.i("Dev, Count POSTE","POSTE"+result);

        }
    }
}
