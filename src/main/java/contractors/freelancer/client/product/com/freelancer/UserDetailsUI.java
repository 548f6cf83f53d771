/*
 * Shows a landing screen with four role tiles and sends a logged-in user with a saved role
 * straight on to a chat-connection screen. onCreate first checks connectivity. Offline, it only
 * shows a toast. Online, it reads the saved role and, on a match, may reconnect to SendBird before
 * starting the matching screen. It then runs a first-start intro check and wires the listeners.
 * Each tile click saves a role string into the same preference that the next onCreate reads, and
 * two text toggles flip the tile artwork between two image sets.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;
import contractors.freelancer.client.product.com.freelancer.utils.PushUtils;

public class UserDetailsUI extends AppCompatActivity {

    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private TextView hirer, contractor, seller,buy,jobs;
    TextView view_prop;
    private ImageView help;
    private boolean radioHirer,radioContractor;
    /**
     * Each key holds a string resource value that serves both as a preference file name and as the
     * key inside that file.
     */
    private String userTypePrefKey,loginPrefKey;
    /**
     * All three are opened at the start of onCreate, before the connectivity check, so they are
     * set even when the online branch is skipped.
     */
    private SharedPreferences userTypePref,loginPref,contractorIdPref;
    /**
     * Written from the background thread started in onCreate, not from the UI thread.
     */
    public boolean isFirstStart;
    private ToggleSwitch toggle_apply, toggle_resources, toggle_contractor;
    private TextView toggle_hire,toggle_hire_b;
    /**
     * The role chosen by the last tile click; it is written to userTypePref before the tile's
     * screen opens.
     */
    String userType;
    ImageView hirer_img,contractor_img,jobs_img,buy_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resources_overview);
        // The redirect below needs both this session's login status and a saved role, so a saved
        // role alone does not skip the tile screen.
        SessionManager sessionManager= new SessionManager(getApplicationContext());
        userTypePref = getSharedpreferences();
        loginPref = getSharedpreferences1();
        contractorIdPref=getSharedpreferences3();
        toggle_hire=(TextView)findViewById(R.id.toggle_hire);
        toggle_hire_b=(TextView)findViewById(R.id.toggle_hire_b);
        view_prop=(TextView)findViewById(R.id.view_prop);

        Boolean loginStatus=sessionManager.checkLoginStatus();
        Boolean isPaid=false;

        // When offline, only the toast runs: no click listeners are attached, so the tiles and
        // toggles do nothing.
        if(isNetworkAvailable()) {
            loginPrefKey = getResources().getString(R.string.login_frag_preference_file_key);
            final int idbHr = loginPref.getInt(loginPrefKey, 0);
            userTypePrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
            // Defaults to "" when no role was ever saved, and "" matches none of the three checks
            // below, so a first run stays on the tile screen. The same is true after the jobs tile
            // stores "jobs", because "jobs" is also not one of the redirect roles.
            String shpr = userTypePref.getString(getString(R.string.user_type_frag_preference_file_key), "");
            // The comparison ignores case, and the stored value can equal at most one of the three
            // role words, so at most one of these blocks starts an activity. This activity is not
            // finished afterwards: onCreate goes on to wire its listeners, and Back returns to it.
            if (loginStatus && shpr.equalsIgnoreCase("Employer")) {
                Intent intent = new Intent(UserDetailsUI.this, SendBirdConnectionA.class);
                // A reconnect is attempted only when an earlier session recorded a successful
                // connection; otherwise the chat screen opens without a login here.
                if (PreferenceUtils.getConnected()) {
                    connectToSendBird(PreferenceUtils.getUserId(), PreferenceUtils.getNickname());
                }
                // The id comes from the contractor_id preference file, stored under the same
                // resource string as its key, and is 0 if nothing was saved.
                intent.putExtra("hirer_id", contractorIdPref.getInt(getString(R.string.contractor_id), 0));
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            // Same redirect as the Employer case, but for a saved "Contractor" role, which the
            // contractor tile writes. It opens a different connection screen.
            if (loginStatus && shpr.equalsIgnoreCase("Contractor")) {
                //added for contractor
                Intent intent = new Intent(UserDetailsUI.this, SendBirdConnectionB.class);
                if (PreferenceUtils.getConnected()) {
                    connectToSendBird(PreferenceUtils.getUserId(), PreferenceUtils.getNickname());
                }
                intent.putExtra("hirer_id",contractorIdPref.getInt(getString(R.string.contractor_id),0));
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            // Matches the lowercase "seller" that the buy tile writes.
            if (loginStatus && shpr.equalsIgnoreCase("seller")) {
                Intent intent = new Intent(UserDetailsUI.this, SendBirdConnection.class);
                if (PreferenceUtils.getConnected()) {
                    connectToSendBird(PreferenceUtils.getUserId(), PreferenceUtils.getNickname());

                }
                intent.putExtra("hirer_id", contractorIdPref.getInt(getString(R.string.contractor_id), 0));
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

            view_prop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent abc = new Intent(UserDetailsUI.this,PropertiesSellActivity.class);
                    UserDetailsUI.this.startActivity(abc);
                }
            });
            // The first-start flag lives in the default preference file, which is separate from
            // the role files. It defaults to true, so a fresh install opens the intro once. The
            // flag is then set to false with apply, so later launches skip the intro.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    isFirstStart = prefs.getBoolean("firstStart", true);
                    if (isFirstStart) {
                        Intent i = new Intent(UserDetailsUI.this, BeforeMyIntro.class);
                        UserDetailsUI.this.startActivity(i);
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                        //  Make a new preferences editor
                        SharedPreferences.Editor e = prefs.edit();

                        //  Edit preference to make it false because we don't want this to run again
                        e.putBoolean("firstStart", false);

                        //  Apply changes
                        e.apply();
                    }
                }
            });

// Start the thread
            thread.start();
            // The tiles are looked up only in the online branch, after any redirect has been
            // started.
            hirer_img = (ImageView) findViewById(R.id.hire);
            contractor_img = (ImageView) findViewById(R.id.contractor);
            jobs_img = (ImageView) findViewById(R.id.apply);
            buy_img = (ImageView) findViewById(R.id.resources);

            // Every tile click follows the same order: set userType, save it with commit (which
            // writes synchronously before returning), then open the tile's screen. Because the
            // save comes first, the next onCreate reads the new role. For example, a tap on the
            // contractor tile stores "Contractor", so the next launch while logged in goes to
            // SendBirdConnectionB.
            jobs_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userType = "jobs";
                    userTypePrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                    Log.i("Jordan, sharedPrefWat", "shpwk" + userTypePrefKey);
                    SharedPreferences.Editor editor = userTypePref.edit();
                    editor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                    editor.commit();
                    Intent abc = new Intent(UserDetailsUI.this, JobsApplierFeed.class);
                    // The extra is keyed "jobs" with the value "contractor"; the buy tile uses the
                    // same key with the value "seller".
                    abc.putExtra("jobs", "contractor");
                    startActivity(abc);
                }
            });
            buy_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userType = "seller";
                    userTypePrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                    Log.i("Jordan, sharedPrefWat", "shpwk" + userTypePrefKey);
                    SharedPreferences.Editor editor = userTypePref.edit();
                    editor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                    editor.commit();
                    Intent abc = new Intent(UserDetailsUI.this, AllSellerPortfolioCardsHolder.class);
                    abc.putExtra("jobs", "seller");
                    startActivity(abc);
                }
            });
            hirer_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Employer" is the exact role word that the first redirect check in onCreate
                    // looks for.
                    userType = "Employer";
                    userTypePrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                    Log.i("Jordan, sharedPrefWat", "shpwk" + userTypePrefKey);
                    SharedPreferences.Editor editor = userTypePref.edit();
                    editor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                    editor.commit();
                    Intent abc = new Intent(UserDetailsUI.this, HirerIntro2.class);
                    startActivity(abc);
                }
            });
            // This toggle hides itself and shows toggle_hire_b, so the next tap runs the reverse
            // handler. Which of the two views is visible is the only record of which image set is
            // showing.
            toggle_hire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle_hire.setVisibility(View.GONE);
                    toggle_hire_b.setVisibility(View.VISIBLE);
                    // Flip effect: the first animator squeezes the tile's width from 1 to 0. When
                    // the image is edge-on, its end listener swaps the drawable and starts the
                    // second animator, which widens it from 0 back to 1, so the image change is
                    // never seen at full width.
                    ObjectAnimator animation1 = ObjectAnimator.ofFloat(hirer_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation2 = ObjectAnimator.ofFloat(hirer_img, "scaleX", 0f, 1f);
                    animation1.setInterpolator(new DecelerateInterpolator());
                    animation2.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hirer_img.setImageResource(R.drawable.in1);
                            animation2.start();
                        }
                    });
                    animation1.start();

                    // The other three tiles get the same collapse, swap and expand. All four
                    // collapses start in this one click, so the tiles flip together: contractor to
                    // in3, buy to in4 and jobs to in2, while hire goes to in1.
                    ObjectAnimator animation3 = ObjectAnimator.ofFloat(contractor_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation4 = ObjectAnimator.ofFloat(contractor_img, "scaleX", 0f, 1f);
                    animation3.setInterpolator(new DecelerateInterpolator());
                    animation4.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation3.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            contractor_img.setImageResource(R.drawable.in3);
                            animation4.start();
                        }
                    });
                    animation3.start();

                    ObjectAnimator animation5 = ObjectAnimator.ofFloat(buy_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation6 = ObjectAnimator.ofFloat(buy_img, "scaleX", 0f, 1f);
                    animation5.setInterpolator(new DecelerateInterpolator());
                    animation6.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation5.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            buy_img.setImageResource(R.drawable.in4);
                            animation6.start();
                        }
                    });
                    animation5.start();

                    ObjectAnimator animation7 = ObjectAnimator.ofFloat(jobs_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation8 = ObjectAnimator.ofFloat(jobs_img, "scaleX", 0f, 1f);
                    animation7.setInterpolator(new DecelerateInterpolator());
                    animation8.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation7.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            jobs_img.setImageResource(R.drawable.in2);
                            animation8.start();
                        }
                    });
                    animation7.start();
                }
            });
            // Reverse of the handler above. It makes toggle_hire visible again and flips each tile
            // back to its icon drawable: hire to icon1, contractor to icon3, buy to icon4 and jobs
            // to icon2.
            toggle_hire_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle_hire_b.setVisibility(View.GONE);
                    toggle_hire.setVisibility(View.VISIBLE);

                    ObjectAnimator animation1 = ObjectAnimator.ofFloat(hirer_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation2 = ObjectAnimator.ofFloat(hirer_img, "scaleX", 0f, 1f);
                    animation1.setInterpolator(new DecelerateInterpolator());
                    animation2.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hirer_img.setImageResource(R.drawable.icon1);
                            animation2.start();
                        }
                    });
                    animation1.start();

                    ObjectAnimator animation3 = ObjectAnimator.ofFloat(contractor_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation4 = ObjectAnimator.ofFloat(contractor_img, "scaleX", 0f, 1f);
                    animation3.setInterpolator(new DecelerateInterpolator());
                    animation4.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation3.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            contractor_img.setImageResource(R.drawable.icon3);
                            animation4.start();
                        }
                    });
                    animation3.start();

                    ObjectAnimator animation5 = ObjectAnimator.ofFloat(buy_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation6 = ObjectAnimator.ofFloat(buy_img, "scaleX", 0f, 1f);
                    animation5.setInterpolator(new DecelerateInterpolator());
                    animation6.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation5.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            buy_img.setImageResource(R.drawable.icon4);
                            animation6.start();
                        }
                    });
                    animation5.start();

                    ObjectAnimator animation7 = ObjectAnimator.ofFloat(jobs_img, "scaleX", 1f, 0f);
                    ObjectAnimator animation8 = ObjectAnimator.ofFloat(jobs_img, "scaleX", 0f, 1f);
                    animation7.setInterpolator(new DecelerateInterpolator());
                    animation8.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation7.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            jobs_img.setImageResource(R.drawable.icon2);
                            animation8.start();
                        }
                    });
                    animation7.start();
                }
            });
            contractor_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Contractor" is the role word that the second redirect check in onCreate
                    // matches.
                    userType = "Contractor";
                    userTypePrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                    Log.i("Jordan, sharedPrefWat", "shpwk" + userTypePrefKey);
                    SharedPreferences.Editor editor = userTypePref.edit();
                    editor.putString(getString(R.string.user_type_frag_preference_file_key), userType);
                    editor.commit();
                    Intent int3 = new Intent(UserDetailsUI.this, FindPlaces.class);
                    startActivity(int3);

                }
            });
        }
        else {
            Toast.makeText(UserDetailsUI.this,"Internet Connection Required!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the application context, so every caller reading this file name gets the same
     * preference file. MODE_PRIVATE keeps the file within this app.
     */
    private SharedPreferences getSharedpreferences(){
        SharedPreferences sharedPref=getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),Context.MODE_PRIVATE);
        return sharedPref;
    }

    private SharedPreferences getSharedpreferences1(){
        SharedPreferences sharedPref1=getApplicationContext().getSharedPreferences(getString(R.string.login_frag_preference_file_key),Context.MODE_PRIVATE);
        return sharedPref1;
    }

    /**
     * The contractor_id resource names this file and is also the key read from it when the
     * redirect intents are built.
     */
    private SharedPreferences getSharedpreferences3(){
        SharedPreferences sharedPref3=getApplicationContext().getSharedPreferences(getString(R.string.contractor_id),Context.MODE_PRIVATE);
        return sharedPref3;
    }

    /**
     * Login runs asynchronously, and the result arrives in the handler. On success, the nickname
     * and profile URL returned by the server are stored and the connected flag is set. The
     * caller's nickname is then pushed to the server, and the push token is registered.
     */
    private void connectToSendBird(final String id, final String nickname) {
        ConnectionManager.login(id, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(final com.sendbird.android.User user, SendBirdException e) {
                // On failure the method returns without touching the stored connected flag, so the
                // next onCreate decides from whatever value was there before.
                if (e != null) {    // Error.
                    Toast.makeText(UserDetailsUI.this,e.getCode() + ": " + e.getMessage(),Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), "Update User Infor Failed", Toast.LENGTH_SHORT);
                    return;
                }
                else {
                    // These are the server's current values. The nickname is overwritten locally
                    // again only if updateCurrentUserInfo below succeeds.
                    PreferenceUtils.setNickname(user.getNickname());
                    PreferenceUtils.setProfileUrl(user.getProfileUrl());
                    PreferenceUtils.setConnected(true);
                    // Update the user's nickname
                    updateCurrentUserInfo(nickname);

                    // Starts right after the nickname update is requested, without waiting for it,
                    // so token registration runs whether or not that update succeeds.
                    updateCurrentUserPushToken();
                }
            }
        });
    }


    private void updateCurrentUserPushToken() {
        // No completion handler is passed, so the outcome of the registration is not observed
        // here.
        PushUtils.registerPushTokenForCurrentUser(this, null);
    }

    private void updateCurrentUserInfo(final String userNickname) {
        // Only the nickname is supplied. The local copy in PreferenceUtils changes only after the
        // server confirms the update, so on error the nickname from login stays stored.
        SendBird.updateCurrentUserInfo(userNickname, null, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {    // Error.
                    Toast.makeText(UserDetailsUI.this,e.getCode() + ":" + e.getMessage(),Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), "Update User Infor Failed", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    PreferenceUtils.setNickname(userNickname);
                }
            }
        });
    }

    //Checks the internet connectivity
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, for example in
        // airplane mode. The null check keeps that case from throwing and makes the method return
        // false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network has to exist and be connected; a network that is still connecting counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
