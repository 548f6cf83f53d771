/*
 * Hosts a SendBird group chat screen inside a navigation drawer shell, and the drawer swaps other
 * screens into the same container. onCreate reads the user id from the session, asks SendBird to
 * create a channel for the user ids in the intent, and shows a GroupChatFragment for any channel
 * URL the intent carries. When creation succeeds, enterGroupChannel replaces that fragment with
 * the new channel's chat. Each drawer tap is shifted past the header row and passed to
 * selectItemFragment, which either swaps the container's fragment or runs the logout sequence
 * ending in disconnect. ppicOfUser fetches the profile picture URL in the background, caches it
 * and shows it in the drawer header; it runs in onCreate and again on every drawer opening, using
 * the shared cont_id.
 */
package contractors.freelancer.client.product.com.freelancer.groupchannel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.AllPublishedProjectsActivity;
import contractors.freelancer.client.product.com.freelancer.AppController;
import contractors.freelancer.client.product.com.freelancer.AwardedProjects;
import contractors.freelancer.client.product.com.freelancer.BidCountPerProjectForHirer;
import contractors.freelancer.client.product.com.freelancer.ConnectionManager;
import contractors.freelancer.client.product.com.freelancer.CustomAdapter;
import contractors.freelancer.client.product.com.freelancer.DraftDemo;
import contractors.freelancer.client.product.com.freelancer.FrontPage;
import contractors.freelancer.client.product.com.freelancer.GroupChannelListActivity;
import contractors.freelancer.client.product.com.freelancer.ItemObject;
import contractors.freelancer.client.product.com.freelancer.LoginActivity;
import contractors.freelancer.client.product.com.freelancer.LoginDBClass;
import contractors.freelancer.client.product.com.freelancer.NotificationHireF;
import contractors.freelancer.client.product.com.freelancer.PaidPayment;
import contractors.freelancer.client.product.com.freelancer.PayPalFragment;
import contractors.freelancer.client.product.com.freelancer.ProfilePic;
import contractors.freelancer.client.product.com.freelancer.R;
import contractors.freelancer.client.product.com.freelancer.RequestHandler;
import contractors.freelancer.client.product.com.freelancer.SellerPortfolioList;
import contractors.freelancer.client.product.com.freelancer.SessionManager;
import contractors.freelancer.client.product.com.freelancer.UploadProfilePIc;
import contractors.freelancer.client.product.com.freelancer.UserDetailsUI;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connection-failure listener because enableAutoManage requires one;
 * onConnectionFailed ignores the result.
 */
public class ChatFragmentHolder extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener {

    private Fragment fragment;

    /**
     * Passed as SendBird's distinct flag, so creating a channel with the same members returns the
     * existing channel rather than a new one.
     */
    private boolean mIsDistinct = true;
    /**
     * User ids read from the "mSelectedIds" intent extra and used as the members of the channel
     * created in onCreate.
     */
    private List<String> mSelectedIds;

    private GroupChannelActivity2.onBackPressedListener mOnBackPressedListener;

    private ListView mDrawerList, mDrawerList1, mDrawerList2;
    private Toolbar topToolBar;
    private CharSequence mTitle,mDrawerTitle;

    List<ItemObject> listViewItems1,listViewItems2;
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;

    private String sharedPrefCountKey;

    //User session private variable
    private UserSession userSession;
    /**
     * cont_id is the numeric user id taken from the session; it is sent with the profile picture
     * request and to the logout call. contractor_id2 is the "hirer_id" extra, 0 when absent.
     */
    int contractor_id2, cont_id,result;

    private SharedPreferences sharedPref2,sharedPref3,sharedPref4,sharedPref,sharedPref1;

    NetworkImageView circleView;

    String sharedPrefKey2;
    private String user_type;
    private String  sharedPreferenceStatus;
    private String image_url;
    private String sharedPrefKey;
    private TextView changedp;

    private String sharedPrefKey4;

    /**
     * Indexed by the zero-based drawer position after the header offset is removed; its 11 entries
     * line up with cases 0 to 10 of selectItemFragment, so index 9 is the logout entry.
     */
    String[] titles = new String[]{"Post A Job","Manage A Post","Bid Responses",
            "All Works","All Transactions","Notifications","Chat","Pay To Contractors","My Profile","Logout","Testing"};
    int not_count=0;
    /**
     * Shared loader from AppController; circleView needs it to fetch the header image by URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private SharedPreferences sharedPreference1;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    /**
     * Used only by the logout case to sign the Google account out.
     */
    private GoogleApiClient mGoogleApiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_frag_holder);

        sm = new SessionManager(getApplicationContext());

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connect and disconnect of the client to this activity's lifecycle.
        mGoogleApiClient = new GoogleApiClient.Builder(ChatFragmentHolder.this)
                .enableAutoManage(ChatFragmentHolder.this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // Must be set before ppicOfUser runs, because its onPostExecute writes the fetched image
        // URL into this file.
        sharedPref4=getSharedpreferences4();
        mTitle=mDrawerTitle =getTitle();

        lac = sm.getUserId();
        // Each entry overwrites cont_id, so the last entry's id wins; an empty list leaves it 0. A
        // non-numeric id makes parseInt throw NumberFormatException.
        for (LoginDBClass lc : lac) {
            cont_id = Integer.parseInt(lc.getUser_id());
        }


        topToolBar = (Toolbar) findViewById(R.id.toolbar_group_channel);
        setSupportActionBar(topToolBar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // getStringArrayListExtra returns null when the extra is missing, and that value is handed
        // on to channel creation as it is.
        mSelectedIds = getIntent().getStringArrayListExtra("mSelectedIds");
        // Channel creation is asynchronous: the fragment for the intent's URL below is shown
        // first, and enterGroupChannel replaces it once the creation callback arrives.
        createGroupChannel(mSelectedIds, mIsDistinct);
        String groupChannelUrl = getIntent().getStringExtra("groupChannelUrl");
        if (groupChannelUrl != null) {
            // Load chatting view
            GroupChatFragment fragment = GroupChatFragment.newInstance(groupChannelUrl);


            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_group_channel, fragment)
                    .commit();
        }
        sharedPref = getSharedpreferences2();

        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Defaulting to "" keeps the toLowerCase call below from failing when no user type is
        // stored.
        user_type = sharedPref.getString(sharedPrefKey, "");

        if(user_type.toLowerCase().equals("contractor")){

            // Users of type "contractor" (any letter case) subscribe to the "JobPost" FCM topic.
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Arlo,FIREBASEMSG","FBM");

        }

        Intent int_x = getIntent();

        contractor_id2 = int_x.getIntExtra("hirer_id",0);
        // circleView is only assigned further down, but onPostExecute runs on the main thread
        // after onCreate returns, so the view is in place by the time the image is set.
        ppicOfUser();
        userSession = UserSession.getUserSession(getIntent());
        sharedPref1 = getSharedpreferences1();
        // getSharedpreferences1 and getSharedpreferences2 open the same file, so sharedPref1 and
        // sharedPref2 refer to the same preferences.
        sharedPref2 = getSharedpreferences2();
        sharedPrefCountKey = getResources().getString(R.string.shared_pref_count);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);


        View headerLayout = getLayoutInflater().inflate(R.layout.header_list, null, false);

        // The header takes list position 0, which shifts every menu item down by one; the click
        // listener subtracts it back.
        mDrawerList.addHeaderView(headerLayout);


        circleView = (NetworkImageView)findViewById(R.id.circleView);
        // The button is looked up in the header layout, while circleView is found through the
        // activity's view tree after the header is attached.
        changedp = (TextView) headerLayout.findViewById(R.id.changedp);

        // Order must match titles and the switch in selectItemFragment, since all three are
        // addressed by the same index.
        List<ItemObject> items = new ArrayList<ItemObject>();
        items.add( new ItemObject("Post A Job", R.drawable.white_client));
        items.add( new ItemObject("Manage A Post", R.drawable.white_edit_post));
        items.add( new ItemObject("Bids Responses", R.drawable.white_response));
        items.add( new ItemObject("All Works", R.drawable.white_briefcase));
        items.add( new ItemObject("All Transactions", R.drawable.white_wallet));
        items.add( new ItemObject("Notifications", R.drawable.white_notification));
        items.add( new ItemObject("Chat ", R.drawable.white_message));
        items.add( new ItemObject("Pay To Contractors", R.drawable.white_papal));
        items.add( new ItemObject("My Profile", R.drawable.white_profile));
        items.add( new ItemObject("Logout", R.drawable.logout_1));
        items.add( new ItemObject("Testing", R.drawable.logout_1));

        mDrawerList.setAdapter(new CustomAdapter(this, items));

        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.drawer_open,R.string.drawer_close){

            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
            // The profile picture is fetched again on every opening, so a picture changed through
            // UploadProfilePIc appears the next time the drawer opens.
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                invalidateOptionsMenu();

            }
        };
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =  new Intent(ChatFragmentHolder.this,UploadProfilePIc.class);
                startActivity(intent);
                ChatFragmentHolder.this.overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // Taps on the header are ignored. For example, "All Works" sits at list position
                // 4, becomes index 3, loads AwardedProjects and sets the title "All Works".
                if (position != 0) {
                    // Pressed non-header item  and change action bar title
                    position--;
                    selectItemFragment(position);
                    topToolBar.setTitle(titles[position]);
                }
            }


            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),MODE_PRIVATE);
            }
            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),MODE_PRIVATE);
            }
        });


    }
    /**
     * Push tokens are unregistered first, while the SendBird connection still exists. Logout then
     * proceeds even if unregistering failed, marks the app disconnected, opens LoginActivity and
     * finishes this activity.
     */
    private void disconnect() {
        SendBird.unregisterPushTokenAllForCurrentUser(new SendBird.UnregisterPushTokenHandler() {
            @Override
            public void onUnregistered(SendBirdException e) {
                if (e != null) {    // Error!
                    e.printStackTrace();
                }

                ConnectionManager.logout(new SendBird.DisconnectHandler() {
                    @Override
                    public void onDisconnected() {
                        PreferenceUtils.setConnected(false);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Back returns to UserDetailsUI with the stack above it cleared, and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
        this.overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /**
     * Takes the zero-based index of a menu item. Every case except 9 leaves a fragment to put into
     * the chat container; case 9 leaves fragment null and logs out instead.
     */
    private  void selectItemFragment(int position) {
        Fragment fragment = null;
        FragmentManager frgaManager = getSupportFragmentManager();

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
                // Logout re-reads the user id from a fresh session object, so cont_id matches the
                // current session and not the value from onCreate.
                sharedPref3= getSharedpreferences3();
                sharedPref2=getSharedpreferences2();

                sm = new SessionManager(getApplicationContext());

                lac = sm.getUserId();
                for (LoginDBClass lc : lac) {
                    cont_id = Integer.parseInt(lc.getUser_id());
                }
                sm.logout(cont_id, String.valueOf(0));

                // Google sign-out runs asynchronously, and its result callback does nothing with
                // the status.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status status) {

                            }
                        });
                Toast.makeText(this,"Logout",Toast.LENGTH_SHORT).show();

                // Clears the user-type preferences and then the contractor-id preferences, so the
                // next start has no stored user type.
                SharedPreferences.Editor editor1 = sharedPref2.edit();
                editor1.clear();editor1.commit();
                finish();

                SharedPreferences.Editor editor = sharedPref3.edit();
                editor.clear();editor.commit();
                finish();


                Toast.makeText(getApplicationContext(), "Position " + position, Toast.LENGTH_LONG).show();

                // The return to LoginActivity happens later, inside disconnect's callbacks, after
                // this activity has already been finished.
                disconnect();
                break;
            case 10:
                fragment = new SellerPortfolioList();
                mDrawerLayout.closeDrawer(mDrawerList);
                break;
            // Drawer taps only produce indexes 0 to 10, so this branch serves other callers
            // passing out-of-range values.
            default:
                fragment = new FrontPage();
                break;
        }
        // Logout leaves no fragment to show
        if(fragment != null) {
            frgaManager.beginTransaction()
                    .replace(R.id.container_group_channel, fragment)
                    .commit();
        }

        // Adds the header offset back so the highlighted row is the item that was tapped.
        mDrawerList.setItemChecked(position + 1, true);

        setTitle(titles[position]);

        mDrawerLayout.closeDrawer(mDrawerList);
    }
    @Override
    public void setTitle(CharSequence title) {
        // Only stores the title and enables the home display; the visible toolbar text comes from
        // the click listener's topToolBar.setTitle.
        mTitle = title;
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState runs here, after any restored drawer state is applied, so the toggle icon
        // matches the drawer being open or closed.
        super.onPostCreate(savedInstanceState);
        //To sync drawer icon state after onRestoreInstanceState has occured
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can adjust its indicator to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Let the ActionBarDrawerToggle handle button click if it's enabled
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts cont_id as "user_id" to the profile picture service on a background thread, then
     * caches the returned URL and shows it in circleView.
     */
    private void ppicOfUser() {


        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            ProfilePic data;
            private ProgressBar progressBar;

            @Override
            protected ProfilePic doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                // Creating request parameters
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(cont_id));

                data = new ProfilePic();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.app-backend.example/contractors/php_web_service/public_html/index.php/profile_pic", params,1);
                    // A null reply returns the freshly made ProfilePic, so onPostExecute still
                    // runs and handles whatever image value it holds.
                    if (obj == null) return data;

                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jsonArray = (JSONArray) obj1.get("data");

                    // Each element's "url" overwrites the previous one, so the last element
                    // decides the image; an empty array leaves the image unchanged.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject nameTrns = (JSONObject) jsonArray.get(i);

                        data.image = nameTrns.getString("url");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();



            }

            @Override
            protected void onPostExecute(ProfilePic data) {
                super.onPostExecute(data);

                // Only a non-null URL is cached; it is stored under the login_frag key inside the
                // image-URL preferences file.
                if (data.getImage() != null) {
                    SharedPreferences.Editor editor = sharedPref4.edit();
                    editor.putString(getString(R.string.login_frag_preference_file_key), data.getImage());
                    editor.commit();
                }

                // Runs whether or not a URL came back, so a null image is passed to the view
                // unchanged.
                circleView.setImageUrl(data.getImage(),imageLoader);


            }
        }



        CreateProject createProject = new CreateProject();
        createProject.execute();

    }

    private SharedPreferences getSharedStatus() {
        return getApplicationContext().getSharedPreferences(getString(R.string.saved_status_hire_contract),MODE_PRIVATE);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    protected void onPause(){
        super.onPause();
    }
    private SharedPreferences getSharedpreferences() {
        // Opens the preferences file named by the shared_pref_count string resource.
        return getApplicationContext().getSharedPreferences(getString(R.string.shared_pref_count),MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),MODE_PRIVATE);
    }

    /**
     * Returns the string form of the named intent extra, or null when that key has no value.
     */
    private String returnValueFromBundles(String returnTransaction){
        String str_final = null;

        Bundle bundle = getIntent().getExtras();

        if(bundle.get(returnTransaction)!=null){
            str_final = bundle.get(returnTransaction).toString();
            return str_final;
        }

        return str_final;
    }

    private SharedPreferences getSharedpreferences4() {
            // File where ppicOfUser caches the profile picture URL.
            return getApplicationContext().getSharedPreferences(getString(R.string.image_url_frag_preference_file_key),MODE_PRIVATE);
        }

    /**
     * Asks SendBird to create, or with the distinct flag reuse, a channel with the given members.
     * An error ends the callback silently; a success with a URL opens that channel's chat.
     */
    private void createGroupChannel(List<String> userIds, boolean isDistinct) {

        GroupChannel.createChannelWithUserIds(userIds, isDistinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {


                if (e != null) {
                    // Error!
                    return;
                }
                else{

                    String channelUrl = groupChannel.getUrl();
                    Log.i("Arlo, New URL", "Channel URL" + channelUrl);
                    if (channelUrl != null) {
                        enterGroupChannel(channelUrl);
                    } else {
                        Log.d("GrChLIST", "resultCode not STATUS_OK");
                    }

                }
            }


        });


    }
    /**
     * Replaces whatever the container holds, including the fragment shown from the intent's URL in
     * onCreate.
     */
    void enterGroupChannel(String channelUrl) {
        // Load chatting view
        GroupChatFragment fragment = GroupChatFragment.newInstance(channelUrl);


        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_group_channel, fragment)
                .commit();
    }
    public void onFragmentInteraction(Uri uri){
    }

    /**
     * Callback contract for fragments to report interactions; this activity's own
     * onFragmentInteraction does nothing.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Stores the listener in mOnBackPressedListener.
     */
    public void setOnBackPressedListener(GroupChannelActivity2.onBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }
    /**
     * Package-private so fragments in this package can retitle the bar; the null check covers a
     * missing action bar.
     */
    void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    /**
     * Google API connection failures are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
