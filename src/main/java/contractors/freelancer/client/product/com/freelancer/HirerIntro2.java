/*
 * Presents a landing screen with three ways to move on: a row of shortcut images, a navigation
 * drawer and a searchable grid of service categories. Most shortcuts and every drawer choice first
 * write a user type into a private preference file through sharedPref2, then start a login, feed,
 * details or property screen. A grid tap starts PostAProject2 with the chosen category name and
 * the session data from this activity's intent. The action bar search box filters the grid adapter
 * on submit. The drawer toggle is kept in step through onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HirerIntro2 extends AppCompatActivity  {

   private DrawerLayout mDrawerLayout;
   private ListView mDrawerList;
   private Fragment fragment;
   private ActionBarDrawerToggle mDrawerToggle;
   private UserSession userSession;
   private SignInButton btnSignIn;
   private ProgressDialog mProgressDialog;

   SessionManager sm;
   private  String user_type;
   private Toolbar topToolBar;
   private CharSequence mDrawerTitle;
   private CharSequence mTitle;
   ImageView contractor_log,hirer_log,seller_log,jobs_app,home_works,properties;
   String[] titles = {
           "Login","Sign Up ", "I want to Work", "Sign In With Google" };
   private static final int RC_SIGN_IN = 7;
   private SharedPreferences sharedPref2;



   NetworkImageView circleView;
   /**
    * Volley image loader taken from AppController's shared instance when the activity object is
    * constructed.
    */
   ImageLoader imageLoader = AppController.getInstance().getImageLoader();

   /**
    * Log tag built from MainActivity's simple class name.
    */
   private static final String TAG = MainActivity.class.getSimpleName();
   /**
    * Held as a field so the search listener in onCreateOptionsMenu can reach the grid's filter.
    */
   CustomGrid adapter;
   GridView grid;
   // Client used to interact with Google APIs.
   private GoogleApiClient mGoogleApiClient;
   int result;
   int not_count = 0;

   private SharedPreferences sharedPreference1;
   private SharedPreferences sharedPref;
   private String sharedPreferenceStatus;
   private SharedPreferences sharedPref1;
   private SharedPreferences sharedPref3;
   private String sharedPrefKey;
   String sharedPrefKey2;
   private String sharedPrefCountKey;
   int contractor_id2, cont_id;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.hire_intro2);

      // Both title fields start as the activity title; the setTitle override later replaces mTitle
      // only.
      mTitle = mDrawerTitle = getTitle();
      topToolBar = (Toolbar) findViewById(R.id.toolbar);
      // The toolbar must be installed before getSupportActionBar is called so that ab refers to
      // it; up and home are enabled so the drawer indicator shows and can be tapped.
      setSupportActionBar(topToolBar);
      final ActionBar ab = getSupportActionBar();
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeButtonEnabled(true);
      HorizontalScrollView hSrcl = (HorizontalScrollView) findViewById(R.id.hScrl);
      // Only the scroll bar is hidden; the shortcut row still scrolls sideways.
      hSrcl.setHorizontalScrollBarEnabled(false);

      // Must be set before any listener below can run, since each one except properties edits this
      // file.
      sharedPref2 = getSharedpreferences2(); 
      hirer_log = (ImageView) findViewById(R.id.hirer_log);
      seller_log = (ImageView) findViewById(R.id.seller_log);
      contractor_log = (ImageView) findViewById(R.id.contractor_log);
      jobs_app = (ImageView) findViewById(R.id.jobs_app);
      home_works = (ImageView) findViewById(R.id.home_works);
      properties  = (ImageView) findViewById(R.id.property_img);
      // Every shortcut except properties and contractor stores "Employer" before starting its screen. commit()
      // writes to disk before returning, so the value is in place before the next activity starts.
      hirer_log.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i   = new Intent(HirerIntro2.this, LoginActivity.class);            
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
            editor.commit();
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
         }
      });
      // Stores the same Employer value as the hirer shortcut but opens LoginActivityW instead of
      // LoginActivity.
      seller_log.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i   = new Intent(HirerIntro2.this, LoginActivityW.class);            
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
            editor.commit();
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
         }
      });
      
      // The only shortcut that stores Contractor; LoginActivity starts after the value is
      // committed.
      contractor_log.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            
            Intent i   = new Intent(HirerIntro2.this, LoginActivity.class);            
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key),"Contractor");
            editor.commit();
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);

         }
      });

      // Opens the jobs feed directly rather than a login screen, after storing Employer.
      jobs_app.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i   = new Intent(HirerIntro2.this, JobsApplierFeed.class);            
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
            editor.commit();
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);

         }
      });

      // Opens UserDetailsUI after storing Employer.
      home_works.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent i   = new Intent(HirerIntro2.this, UserDetailsUI.class);            
            SharedPreferences.Editor editor = sharedPref2.edit();
            editor.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
            editor.commit();
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);

         }
      });

      // Writes no preference, so whatever user type was stored earlier stays in the file.
      properties.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            Intent i = new Intent(HirerIntro2.this, BuyRentPropertiesHolderWL.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
         }
      });
 
      mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
      mDrawerList = (ListView) findViewById(R.id.left_drawer);
      View header = (View) getLayoutInflater().inflate(R.layout.header_list1, null, false);
      // Adding the header shifts every item down by one: the four items report positions 1 to 4
      // and a tap on the header reports 0.
      mDrawerList.addHeaderView(header);

      circleView   = (NetworkImageView) findViewById(R.id.circleView);


      List<ItemObject> listViewItems = new ArrayList<ItemObject>();
      listViewItems.add(new ItemObject("Log in", R.drawable.login_guest));
      listViewItems.add(new ItemObject("Sign Up", R.drawable.sign_up_goole));
      listViewItems.add(new ItemObject("I want to Work", R.drawable.jobs_r));
      listViewItems.add(new ItemObject("Sign Up With Google", R.drawable.google_sign_up));
      mDrawerList.setAdapter(new CustomAdapter(this, listViewItems)); 

      mDrawerToggle = new ActionBarDrawerToggle(
            this,
            mDrawerLayout,
            R.string.drawer_open,
            R.string.drawer_close

            ) {
         // Both overrides only call through to the toggle's own handling.
         public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
         }

         public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
         }
      };
      // Registering the toggle as the drawer listener lets it follow slide, open and close events.
      mDrawerLayout.setDrawerListener(mDrawerToggle);
      mDrawerToggle.setDrawerIndicatorEnabled(true);
      mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItemFragment(position);
         }


      });


      // Gridview Code 

      adapter = new CustomGrid(HirerIntro2.this, web, imageId);
      // web and imageId are field initializers, so they are filled when the object is built and
      // are ready for the adapter created just above.
      grid = (GridView) findViewById(R.id.grid);
      grid.setAdapter(adapter);

      grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            Intent i = new Intent(HirerIntro2.this,PostAProject2.class);
            // Passes this activity's launching intent and the new intent to
            // UserSession.setUserSessionFromIntent before the category extra is added.
            UserSession.setUserSessionFromIntent(getIntent(), i);
            // The grid may be filtered, so id (the cell's index in web) names the category, not
            // position. The category name travels in the "item" extra.
            i.putExtra("item", web[(int) id]);
            startActivity(i);
            overridePendingTransition(R.anim.enter, R.anim.exit);
         }
      });


   } 

   /**
    * The same string resource names both the preference file and the key written inside it;
    * MODE_PRIVATE keeps the file to this app.
    */
   private  SharedPreferences getSharedpreferences2() {
      return getApplicationContext().getSharedPreferences( getString( R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
   }

   // Handles a click on an item of the navigation drawer list (position 0 is the header).
   private void selectItemFragment(int position) {
      // Cases 1 to 3 all store Employer and start LoginActivity; default covers the header (0) and
      // the Google item (4), storing Employer and starting UserDetails. Example: tapping Sign Up
      // With Google gives position 4 and opens UserDetails, and since 4 is not below titles.length
      // (4), no title is set.
      switch(position) {               
      case 1  :
         Intent in = new Intent(HirerIntro2.this, LoginActivity.class);            
         SharedPreferences.Editor editor = sharedPref2.edit();
         editor.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
         editor.commit();
         startActivity(in);
         break;
      case 2:
         // signup button
         Intent signup   = new Intent(HirerIntro2.this, LoginActivity.class);
         
         SharedPreferences.Editor editor2 = sharedPref2.edit();
         editor2.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
         editor2.commit();
         startActivity(signup);
         break;
         
      case 3:
         // i want to work
        
         Intent i = new Intent(HirerIntro2.this, LoginActivity.class);            
         SharedPreferences.Editor editor3 = sharedPref2.edit();
         editor3.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
         editor3.commit();
         startActivity(i);
         break;

      default:


         Intent intent  = new Intent(this, UserDetails.class);            
         SharedPreferences.Editor editor1 = sharedPref2.edit();
         editor1.putString(getString(R.string.user_type_frag_preference_file_key),"Employer");
         editor1.commit();
         startActivity(intent);
         break;
      }

      // update selected item and title, then close the drawer
      mDrawerList.setItemChecked(position, true);
      // Keeps titles[position] in range, because position can reach 4 while titles holds indices 0
      // to 3.
      if (position < titles.length) {
         setTitle(titles[position]);
      }
      // The drawer closes after the next activity has been started.
      mDrawerLayout.closeDrawer(mDrawerList);

   }
   /**
    * Builds the indeterminate loading dialog on first use only, then shows that same instance on
    * every later call.
    */
   private void showProgressDialog() {
      if (mProgressDialog == null) {
         mProgressDialog = new ProgressDialog(this);
         mProgressDialog.setMessage(getString(R.string.loading));
         mProgressDialog.setIndeterminate(true);
      }

      mProgressDialog.show();
   }

   private void hideProgressDialog() {
      // hide() keeps the dialog object so showProgressDialog can show it again; the null and
      // isShowing checks make a call with no visible dialog do nothing.
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
         mProgressDialog.hide();
      }
   }
   
   @Override
   public void setTitle(CharSequence title) {
      // Stores the title in mTitle instead of passing it to the superclass, and turns on the home
      // icon in the support action bar.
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
      // Pass any configuration change to the drawer toggles
      mDrawerToggle.onConfigurationChanged(newConfig);
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   { 
      // The superclass is called first and its result dropped; then the toggle gets the item so
      // the home icon opens or closes the drawer, action_settings is consumed with no action, and
      // anything else goes to the superclass again.
      super.onOptionsItemSelected(item);

      if (mDrawerToggle.onOptionsItemSelected(item))
      {
         return true;
      }
      

      switch (item.getItemId()) {
      case  R.id.action_settings:
         return true;

      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      // Defers entirely to the superclass; the menu is not altered before display.
      return super.onPrepareOptionsMenu(menu);
   }


   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.search_view_menu_item, menu);


      // MenuItemCompat.getActionView returns the SearchView attached to action_search in the menu
      // just inflated, so the listener can only be set once the menu exists.
      MenuItem searchViewItem = menu.findItem(R.id.action_search);
      final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);

      searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

         @Override
         public boolean onQueryTextSubmit(String query) {
            // On submit, focus leaves the search box and the grid adapter's filter is run with the
            // query; returning true marks the submit as handled.
            searchViewAndroidActionBar.clearFocus();
            adapter.getFilter().filter(query);
            return true;
         }

         @Override
         public boolean onQueryTextChange(String newText) {
            // Returning false leaves text changes to the default handling, so typing alone does
            // not filter the grid.
            return false;
         }
      });
      return super.onCreateOptionsMenu(menu);
   }

 /**
  * Category names shown in the grid; index i pairs with imageId[i], so both arrays must keep the
  * same length and order (19 entries each). A grid tap sends web[id] as the item extra.
  */
 String[] web = {
         "Electrical",
         "Plumbing",
         "Roofing",
         "Painting",
         "Cleaning",
         "Towing",
         "Medical",
         "Flowers",
         "Mechanics",
         "Computer Repair",
         "Phone Repair",
         "Financial Adviser",
         "Travel Agent",
         "Art",
         "Baby Services",
         "Sports Trainer",
         "Taxi",
         "House Maintenance",
         "Other"
     } ;
     /**
      * Icons for the categories in web, in the same order; the last one pairs with Other.
      */
     int[] imageId = {
         R.drawable.electrician,
         R.drawable.plumber,
         R.drawable.roofing,
         R.drawable.paintinf,
         R.drawable.cleaning,
         R.drawable.towing,
         R.drawable.medicines,
         R.drawable.flowers,
         R.drawable.mechanics,
         R.drawable.computer,
         R.drawable.phone,
         R.drawable.finance,
         R.drawable.travel,
         R.drawable.art,
         R.drawable.baby,
         R.drawable.sports,
         R.drawable.cab,
         R.drawable.house_m,
         
         R.drawable.icon__local_grocery_store_128,

     } ;  

 }
