/*
 * Shows an introductory screen whose left navigation drawer offers four choices; the drawer opens
 * through the toggle or when the post_work text is tapped. A drawer tap goes through
 * selectItemFragment, which maps the list position to one of three outcomes: a non-cancelable
 * Go/Skip dialog leading to LoginActivity, a direct start of LoginActivity, or a start of
 * UserDetails. Pressing back leaves for UserDetailsUI with the activities above it cleared, and
 * closes this screen. mContext is set in onCreate and used by the dialogs, so the drawer handler
 * relies on onCreate having run first.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;

public class HirerIntro1 extends Activity
{
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private ListView mDrawerList;
    String sharedPrefKey2;
    Context mContext;
    int not_count = 0;
    private Fragment fragment;
    private TextView changedp;
    private String sharedPrefKey;
    private UserSession userSession;
    NetworkImageView circleView;
    SessionManager sm;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private String sharedPrefCountKey;
    /**
     * Volley image loader taken from AppController's shared instance when the activity object is
     * constructed, before onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private String user_type;
   String[] titles = {
            "I want to Work", "I want To Hire",  "Login ", "Sign Up" };

    private Toolbar topToolBar;
   private SharedPreferences sharedPref2;
    private SharedPreferences sharedPref1;
    private SharedPreferences sharedPreference1;
   private SharedPreferences sharedPref;
   private String sharedPreferenceStatus;
   private SharedPreferences sharedPref3;
    ArrayList<LoginDBClass> lac;
    int contractor_id2, cont_id;
    int result;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hire_intro);

        // Kept as the context for inflating and building the drawer dialogs in selectItemFragment.
        mContext = this;
        
        
        TextView post_work  = (TextView) findViewById(R.id.post_work);
        post_work.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			       // mDrawerLayout is assigned a few lines below, which works because a click can
			       // only arrive after onCreate has returned.
			       mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
        
       
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
      
        // The header is inflated with no parent and is not added to the list here, so drawer
        // positions start at 0 with the first item.
        View header = (View) getLayoutInflater().inflate(R.layout.header_list, null, false);
      
        circleView   = (NetworkImageView) findViewById(R.id.circleView);
     
      
       // changedp is looked up inside the detached header view, not in the activity layout.
       changedp = (TextView) header.findViewById(R.id.changedp);
  
        // Item order fixes the position each tap reports: 0 work, 1 hire, 2 login, 3 sign up,
        // which selectItemFragment switches on.
        ArrayList<ItemObject> listViewItems = new ArrayList<ItemObject>();
        listViewItems.add(new ItemObject("I want to Work", R.drawable.worker_front));
        listViewItems.add(new ItemObject("I want To Hire", R.drawable.find_work));
        listViewItems.add(new ItemObject("Login", R.drawable.login_w));
        listViewItems.add(new ItemObject("Sign Up", R.drawable.user_w));
        mDrawerList.setAdapter(new CustomAdapter(this, listViewItems)); 

        // The two string resources are the toggle's accessibility descriptions for opening and
        // closing; each open or close invalidates the options menu so it is rebuilt.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close

        ) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Registering the toggle as the drawer listener lets it follow slide, open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectItemFragment(position);
            }
        });

    }

   @Override
   public void onBackPressed() {
      Intent i = new Intent(getApplicationContext(), UserDetailsUI.class);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
      this.overridePendingTransition(R.anim.enter, R.anim.exit);
   }

    // Handles a click on an item of the navigation drawer list.
	private void selectItemFragment(int position) {
       getFragmentManager();
       // Example: tapping Login gives position 2 and starts LoginActivity at once; position 0
       // matches no case and falls to default, which shows the same dialog as position 1.
       switch(position) {               

       case 1 : 
      
       // The custom layout is inflated with no parent because the dialog supplies the container.
       View promptsView = LayoutInflater.from(mContext).inflate(R.layout.custom, null);
       AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
       // set custom.xml to be the layout file of the alertdialog builder
       alertDialogBuilder.setView(promptsView);
       // setCancelable(false) stops back or an outside tap from dismissing the dialog, so only Go
       // or Skip closes it; Go starts LoginActivity without finishing this screen.
       alertDialogBuilder
       .setCancelable(false)
       .setPositiveButton("Go",new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int id) {
             Intent in = new Intent(HirerIntro1.this, LoginActivity.class);


             startActivity(in);
             

          }
       })
       .setNegativeButton("Skip",
             new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                   // skip the work
                   dialog.cancel();
                }
             });
       // create an alert dialog
       AlertDialog alertD = alertDialogBuilder.create();
       // display the alert on the activity
       alertD.show();
       
       
          break;
          
       case 2:
          Intent in = new Intent(HirerIntro1.this, LoginActivity.class);
          startActivity(in);

          break;
          
          
       case 3: 
          Intent signup   = new Intent(this, UserDetails.class);
          startActivity(signup);
          
          break;

      

       default:
          // Same dialog as case 1, built again here for position 0 and any other unmatched
          // position.
          View promptsView1 = LayoutInflater.from(mContext).inflate(R.layout.custom, null);
          AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(mContext);
          // set custom.xml to be the layout file of the alertdialog builder
          alertDialogBuilder1.setView(promptsView1);
          alertDialogBuilder1
          .setCancelable(false)
          .setPositiveButton("Go",new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog,int id) {
                Intent in1 = new Intent(HirerIntro1.this, LoginActivity.class);
                startActivity(in1);

             }
          })
          .setNegativeButton("Skip",
                new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog,int id) {
                      // skip the work
                      dialog.cancel();
                   }
                });
          // create an alert dialog
          AlertDialog alertD1 = alertDialogBuilder1.create();
          // display the alert on the activity
          alertD1.show();
          break;
       }
  
     

    }

   /**
    * Empty callback; calling it has no effect.
    */
   public void onFragmentInteraction(Uri uri) {
      
   }

 }
