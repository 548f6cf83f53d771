/*
 * Activity version of the home screen built on activity_main_grid, with 18 category cells and four
 * shortcut images. The hirer shortcut swaps a new FrontPage fragment into R.id.content_frame
 * inside this activity. The seller, contractor and job shortcuts and every grid cell start a new
 * activity instead. None of these launches puts user session data on the intent, and grid taps
 * send only the tapped label as "item". All wiring happens once in onCreate.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

    public class FrontPageAN extends AppCompatActivity{
        GridView grid;
        /**
         * Labels shown in the grid and sent as "item", paired by index with imageId, 18 entries
         * each.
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


        } ;
        /**
         * Icons in the same order as web; both arrays must stay the same length.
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

        };

        View view;
        ImageView contractor_log;
        ImageView hirer_log;
        ImageView home_works;
        ImageView seller_log;
        ImageView jobs_app;
        TextView tv1,tv2,tv3,tv4;
        /**
         * Returns a new FrontPage fragment, not an instance of this activity.
         */
        public static FrontPage newInstance() {
            return (new FrontPage());
        }

       @Override
        protected void onCreate(Bundle savedInstanceState)
        {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_grid);
            // root of the inflated layout, used for the view lookups below
            view = getWindow().getDecorView();


           AssetManager am = getAssets();

            // Lookups go through the decor view, which contains the content set just above, so
            // setContentView must run first.
            HorizontalScrollView hScrl = (HorizontalScrollView) view.findViewById(R.id.hScrl);

            hirer_log = (ImageView)  view.findViewById(R.id.hirer_log);
            seller_log = (ImageView) view.findViewById(R.id.seller_log);
            contractor_log = (ImageView)view. findViewById(R.id.contractor_log);
            jobs_app = (ImageView) view.findViewById(R.id.by_resume);
            tv1= (TextView) view.findViewById(R.id.tv1);
            tv2= (TextView) view.findViewById(R.id.tv2);
            tv3= (TextView) view.findViewById(R.id.tv3);
            tv4= (TextView) view.findViewById(R.id.tv4);
            hScrl.setHorizontalScrollBarEnabled(false);

            Typeface font1 = Typeface.createFromAsset(am,
                    "fonts/DroidSans.ttf");
            // Each of the four labels, tv1 included, gets the bundled DroidSans font;
            // createFromAsset throws if the file is missing.
            tv1.setTypeface(font1);
            Typeface font2 = Typeface.createFromAsset(am,
                    "fonts/DroidSans.ttf");
            tv2.setTypeface(font2);

            Typeface font3 = Typeface.createFromAsset(am,
                    "fonts/DroidSans.ttf");
            tv3.setTypeface(font3);

            Typeface font4 = Typeface.createFromAsset(am,
                    "fonts/DroidSans.ttf");
            tv4.setTypeface(font4);


            // Replaces whatever sits in R.id.content_frame with a fresh FrontPage. The layout set
            // above must contain that container, or the transaction fails when it runs. commit
            // schedules the change instead of applying it at once.
            hirer_log.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Fragment fragment = new FrontPage();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.commit();
                    FrontPageAN.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });

            seller_log.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The seller shortcut here opens FeedListHolder. The one in FrontPage opens
                    // AllSellerPortfolioCardsHolder.
                    Intent i = new Intent(FrontPageAN.this, FeedListHolder.class);
                    startActivity(i);
                    FrontPageAN.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });

            contractor_log.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Contractor and job shortcuts start their screens with no extras at all.
                    Intent i = new Intent(FrontPageAN.this, RatingListView.class);
                    startActivity(i);
                    FrontPageAN.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
            jobs_app.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(FrontPageAN.this, JobsApplierFeed.class);
                    startActivity(i);
                    FrontPageAN.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });

            CustomGrid adapter = new CustomGrid(this, web, imageId);
            grid=(GridView)view.findViewById(R.id.grid);
            grid.setAdapter(adapter);
            // Every position from 0 through 17 goes to PostAProject with its label; for example,
            // position 16 sends "Taxi".
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent i = new Intent(FrontPageAN.this, PostAProject.class);
                    i.putExtra("item", web[position]);
                    startActivity(i);
                    FrontPageAN.this.overridePendingTransition(R.anim.enter, R.anim.exit);



                }
            });

        }




    }
