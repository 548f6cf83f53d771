/*
 * Hosts a SendBird group chat inside an activity with a navigation drawer. onCreate reads the user
 * id from the session and builds a Google sign-in client used later for sign-out. It asks SendBird
 * for a distinct group channel with the ids from the intent and shows GroupChatFragment for the
 * returned url, or for a url passed in the intent. It also builds a drawer whose entries swap
 * pages into the same container. cont_id, set once in onCreate, is shared by the profile picture
 * fetch and by logout, and the picture is refetched each time the drawer opens.
 */
package contractors.freelancer.client.product.com.freelancer.groupchannel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.AppController;
import contractors.freelancer.client.product.com.freelancer.AwardedWork;
import contractors.freelancer.client.product.com.freelancer.ConnectionManager;
import contractors.freelancer.client.product.com.freelancer.CustomAdapter;
import contractors.freelancer.client.product.com.freelancer.DraftDemo;
import contractors.freelancer.client.product.com.freelancer.GroupChannelListActivityC;
import contractors.freelancer.client.product.com.freelancer.ItemObject;
import contractors.freelancer.client.product.com.freelancer.LoginActivity;
import contractors.freelancer.client.product.com.freelancer.LoginDBClass;
import contractors.freelancer.client.product.com.freelancer.MyAllBids;
import contractors.freelancer.client.product.com.freelancer.WorksFragment;
import contractors.freelancer.client.product.com.freelancer.NotificationCF;
import contractors.freelancer.client.product.com.freelancer.PaidPayment;
import contractors.freelancer.client.product.com.freelancer.ProfilePic;
import contractors.freelancer.client.product.com.freelancer.R;
import contractors.freelancer.client.product.com.freelancer.RequestHandler;
import contractors.freelancer.client.product.com.freelancer.SellerPortfolioList;
import contractors.freelancer.client.product.com.freelancer.SessionManager;
import contractors.freelancer.client.product.com.freelancer.UploadProfilePIc;
import contractors.freelancer.client.product.com.freelancer.UserDetailsUI;
import contractors.freelancer.client.product.com.freelancer.FrontPageE;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragmentHolderC extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{
    /**
     * User ids from the intent's "mSelectedIds" extra; they become the members of the channel
     * requested in onCreate.
     */
    private List<String> mSelectedIds;
    /**
     * Never reassigned here, so the channel request asks for a distinct channel, which SendBird
     * reuses when one with the same members already exists.
     */
    private boolean mIsDistinct = true;
    /**
     * Numeric id of the logged-in user, taken from the session records in onCreate; sent to the
     * profile picture service and passed to sessionManager.logout.
     */
    int cont_id;
    private GoogleApiClient mGoogleApiClient;
    private SharedPreferences userTypePrefCopy;
    private SharedPreferences userTypePrefAlt;

    private SharedPreferences sharedPreference1;
    private String sharedPrefCountKey, sharedPrefKey, sharedPrefKey4;
    private CharSequence mTitle, mDrawerTitle;
    ArrayList<LoginDBClass> loginRecords;

    private ListView mDrawerList;
    private ListView mDrawerList1;
    private ListView mDrawerList2;
    private String sharedPreferenceStatus, image_url,user_type;


    private TextView changedp;
    NetworkImageView circleView;
    private SharedPreferences userTypePref,contractorIdPref,imageUrlPref;


    List<ItemObject> listViewItems1, listViewItems2;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Fragment fragment;

    int result;
    private Toolbar topToolBar;
    /**
     * Toolbar titles indexed like listViewItems1, that is by list position minus the header row;
     * both lists must keep the same order and length.
     */
    String titles[] = {"Find Work", "Awarded Works", "My Works", "My Bids", "All Transactions", "Notifications", "Chat", "My Profile","Logout","Connect To Seller"};
    private UserSession userSession;

    private GroupChannelActivity2.onBackPressedListener mOnBackPressedListener;
    int contractor_id2;
    int not_count=0;
    SessionManager sessionManager;
    String sharedPrefKey2;
    /**
     * Shared Volley image loader from the application, used to load the picture into circleView.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public void onFragmentInteraction(Uri uri) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_frag_holder);
        sessionManager=new SessionManager(getApplicationContext());
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and registers
        // this activity as the failure listener, which is why onConnectionFailed is implemented;
        // the client is needed for the Google sign-out on logout.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        imageUrlPref=getSharedpreferences4();
        mTitle = mDrawerTitle = getTitle();
        loginRecords=sessionManager.getUserId();
        // With several session records the loop leaves cont_id at the last one's id; with none it
        // stays 0. A non-numeric user id makes parseInt throw NumberFormatException.
        Iterator<LoginDBClass> iterator=loginRecords.iterator();
        while (iterator.hasNext()) {
            LoginDBClass contactPerson = iterator.next();
            cont_id=Integer.parseInt(contactPerson.getUser_id());
        }
        topToolBar = (Toolbar) this.findViewById(R.id.toolbar_group_channel);
        setSupportActionBar(topToolBar);

        ActionBar ab = getSupportActionBar();
        // The home button shows the drawer indicator, which onOptionsItemSelected hands to
        // mDrawerToggle.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        mSelectedIds = getIntent().getStringArrayListExtra("mSelectedIds");



        // Channel creation is asynchronous; its callback later replaces the container with the
        // chat for the returned url, so when a groupChannelUrl extra is also given, whichever
        // commit runs last decides the shown chat.
        createGroupChannel(mSelectedIds, mIsDistinct);


        String groupChannelUrl = getIntent().getStringExtra("groupChannelUrl");

        // Opens an existing channel directly when the caller passed its url; without this extra
        // the container stays empty until the channel creation above answers.
        if (groupChannelUrl != null) {
            Fragment fragment1 = GroupChatFragment.newInstance(groupChannelUrl);
            FragmentManager fragmentManager1 = getSupportFragmentManager();
            fragmentManager1.beginTransaction()
                    .replace(R.id.container_group_channel, fragment1).commit();
        }

        userTypePref= getSharedpreferences2();
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        user_type =userTypePref.getString(sharedPrefKey, "");
        // The type is compared in lower case, so "Contractor" also matches, and the empty default
        // skips the subscription. Contractors are subscribed to the "JobPost" topic each time this
        // activity is created.
        if(user_type.toLowerCase().equals("contractor"))
        {
            FirebaseMessaging.getInstance().subscribeToTopic("JobPost");
            Log.i("Robin,FIREBASEMSG","FBM");

        }
        contractor_id2= getIntent().getIntExtra("hirer_id", 0);
        // circleView is only looked up further down in onCreate; this works because onPostExecute
        // runs on the main thread, which can't happen before onCreate has returned.
        ppicOfUser();
        userSession= UserSession.getUserSession(getIntent());
        // getSharedpreferences1 and getSharedpreferences2 open the same file, so userTypePref,
        // userTypePrefCopy and userTypePrefAlt all read the user-type preferences.
        userTypePrefCopy= getSharedpreferences1();
        userTypePrefAlt=getSharedpreferences2();

        sharedPrefCountKey=getResources().getString(R.string.shared_pref_count);
        sharedPrefKey= getResources().getString(R.string.user_type_frag_preference_file_key);

        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView)findViewById(R.id.left_drawer);
        LayoutInflater layoutInflater = getLayoutInflater();
        View listHeaderView = layoutInflater.inflate(R.layout.header_list, null, false);
        // The header takes list position 0, so every menu row is shifted by one; the click
        // listener removes that shift and selectItemFragment adds it back.
        mDrawerList.addHeaderView(listHeaderView);
        circleView = (NetworkImageView) findViewById(R.id.circleView);

        changedp=(TextView) listHeaderView.findViewById(R.id.changedp);
        // Rows must keep the order of titles and of the cases in selectItemFragment, since the
        // same index selects all three.
        listViewItems1 = new ArrayList<ItemObject>();
        listViewItems1.add(new ItemObject("Find Work", R.drawable.searching_job));
        listViewItems1.add(new ItemObject("Awarded Works", R.drawable.awarded_w));
        listViewItems1.add(new ItemObject("My Works", R.drawable.white_briefcase));
        listViewItems1.add(new ItemObject("My Bids", R.drawable.bids_w));
        listViewItems1.add(new ItemObject("All Transactions", R.drawable.white_wallet));
        listViewItems1.add(new ItemObject("Notifications", R.drawable.white_notification));
        listViewItems1.add(new ItemObject("Chat ", R.drawable.white_message));
        listViewItems1.add(new ItemObject("My Profile", R.drawable.white_profile));
        listViewItems1.add(new ItemObject("Logout", R.drawable.logout_1));
        listViewItems1.add(new ItemObject("Connect to Seller", R.drawable.job2));

        mDrawerList.setAdapter(new CustomAdapter(this, listViewItems1));


        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                ChatFragmentHolderC.this.invalidateOptionsMenu();
            }

            // Refetching on each opening lets the header show a picture changed through
            // UploadProfilePIc.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ppicOfUser();
                ChatFragmentHolderC.this.invalidateOptionsMenu();
            }
        };
        changedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatFragmentHolderC.this, UploadProfilePIc.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });


        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);



        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header with the change-picture link; a click on it is ignored
                // here.
                if (position != 0) {
                    int position1 = position - 1;//decreasing by 1 for the header
                    selectItemFragment(position1);

                    // The overridden setTitle only stores mTitle, so the visible toolbar text is
                    // set here. Example: tapping "Chat" gives position 7, index 6,
                    // GroupChannelListActivityC and the title "Chat".
                    topToolBar.setTitle(titles[position1]);
                }

            }

            private SharedPreferences getSharedpreferences3() {
                return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);

            }

            private SharedPreferences getSharedpreferences2() {
                return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

            }
        });

    }
    private void disconnect() {
        // Push tokens are dropped first; a failure there is only printed and the SendBird logout
        // still follows.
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
                        // Only once SendBird reports the disconnect is the connected flag cleared
                        // and the login screen opened in place of this activity.
                        PreferenceUtils.setConnected(false);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

        });}

    @Override
    public void onBackPressed() {
        // Back leaves for UserDetailsUI instead of popping fragments: super is not called,
        // CLEAR_TOP closes activities above an existing UserDetailsUI in the task, and this
        // activity finishes.
        Intent intent = new Intent(getApplicationContext(), UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Takes an index into titles and listViewItems1 with the header already subtracted. Index 8
     * logs out; indices without a case open FrontPageE through the default branch.
     */
    private void selectItemFragment(int position) {

        Fragment fragment = null;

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
            // Logout shows no fragment. It ends the local session, signs out of Google and empties
            // the user-type and contractor_id files; disconnect() then opens the login screen.
            case 8:
                // The two clears use commit, which writes synchronously, so both files are empty
                // before disconnect starts.
                sessionManager.logout(cont_id, String.valueOf(0));
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                getSharedpreferences2().edit().clear().commit();
                getSharedpreferences3().edit().clear().commit();
                mDrawerLayout.closeDrawer(mDrawerList);
                disconnect();
                return;
            case 9:

                fragment = new SellerPortfolioList();//Connect to seller
                mDrawerLayout.closeDrawer(mDrawerList);
                break;

            default:
                fragment = new FrontPageE();
        }

        // Every case except logout reaches here; replace drops whatever chat or page was in the
        // container, and with no back stack entry Back cannot return to it.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container_group_channel, fragment).commit();

        // Adds the header row back, so index 6 checks list position 7.
        mDrawerList.setItemChecked(position + 1, true);
        setTitle(titles[position]);

        mDrawerLayout.closeDrawer(mDrawerList);


    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // Records the title without passing it to super, so the action bar text is not changed by
        // this method.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Brings the drawer indicator in line with the drawer's open or closed state once the
        // activity, with any restored state, is set up.
        mDrawerToggle.syncState();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes such as rotation to redraw its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // A home-button press is consumed by the toggle, which opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Fetches the user's picture url in the background, caches it in the image url preferences and
     * loads it into circleView. Each call starts a new task, from onCreate and on every drawer
     * opening.
     */
    private void ppicOfUser()
    {
        class CreateProject extends AsyncTask<Void, Void, ProfilePic> {
            private ProgressBar progressBar;
            ProfilePic data;
            @Override
            protected ProfilePic doInBackground(Void... v) {


                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> map_project_list = new HashMap<>();
                // The request is keyed only by cont_id, so it sends 0 when the session held no
                // records.
                map_project_list.put("user_id",String.valueOf(cont_id));
                data = new ProfilePic();
                try {
                    JSONObject jsonNotification = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/profile_pic", map_project_list,1);
                    JSONArray loginArr = (JSONArray) ((JSONObject) jsonNotification.get("response")).get("data");
                    // When there are several entries, the last url wins. An empty array or a
                    // JSONException leaves data.image unset, and the stored url is then kept.
                    for (int j = 0; j < loginArr.length(); j++) {
                        JSONObject item = (JSONObject) loginArr.get(j);
                        data.image = item.getString("url");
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

                // A null image keeps the previously stored url in the preferences, but circleView
                // is still handed the null url below.
                if (data.getImage() != null) {
                    SharedPreferences.Editor editor = imageUrlPref.edit();
                    // The url is stored under the login preference key inside the image url file
                    // from getSharedpreferences4.
                    editor.putString(getString(R.string.login_frag_preference_file_key), data.getImage());
                    editor.commit();
                }

                circleView.setImageUrl(data.getImage(),imageLoader);

            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }
    private SharedPreferences getSharedStatus() {
        return getApplicationContext().getSharedPreferences(getString(R.string.saved_status_hire_contract), Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.shared_pref_count), Context.MODE_PRIVATE);

    }
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);

    }

    private SharedPreferences getSharedpreferences2() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    private SharedPreferences getSharedpreferences1() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }


    private String returnValueFromBundles(String key) {
        Bundle bundle = getIntent().getExtras();
        String str = null;
        if (bundle.get(key) != null)


            str = bundle.get(key).toString();
        return str;
    }

    private SharedPreferences getSharedpreferences4() {
        return getApplicationContext().getSharedPreferences(getString(R.string.image_url_frag_preference_file_key), Context.MODE_PRIVATE);

    }

    private void createGroupChannel(List<String> userIds, boolean isDistinct) {
        // The handler receives either a channel or an exception; on an exception nothing is shown
        // and the error is dropped.
        GroupChannel.createChannelWithUserIds(userIds, isDistinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    // Error.
                    return;
                }
                String resultCode = groupChannel.getUrl();
                Log.i("Robin, New URL", "Channel URL" + resultCode);
                // A channel without a url is only logged and no chat opens.
                if (resultCode != null) {
                    enterGroupChannel(resultCode);
                } else {
                    Log.d("GrChLIST", "resultCode not STATUS_OK");
                }
            }
        });
    }

    /**
     * Swaps the chat for channelUrl into the container without a back stack entry, replacing any
     * drawer page or earlier chat shown there.
     */
    void enterGroupChannel(String channelUrl) {
        Fragment fragment1 = GroupChatFragment.newInstance(channelUrl);
        FragmentManager fragmentManager1 = getSupportFragmentManager();
        fragmentManager1.beginTransaction()
                .replace(R.id.container_group_channel, fragment1).commit();
    }

    public void setOnBackPressedListener(GroupChannelActivity2.onBackPressedListener onBackPressedListener) {
        this.mOnBackPressedListener = onBackPressedListener;
    }

    /**
     * Lets fragments in this activity set the action bar text; it does nothing when there is no
     * support action bar.
     */
    void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

}
