/*
 * Standalone activity that shows 19 categories on activity_main_grid. onCreate reads the
 * "assignee_id" extra into user_id, sets the font on three labels, and binds the grid. Each grid
 * tap forwards session data, the tapped label and user_id to PostAProject.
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

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

/**
 * Activity variant of the grid with 19 categories including "Other". Each cell leads to
 * PostAProject and carries along the assignee_id this screen was started with.
 */
public class FrontPageActivity extends AppCompatActivity{
    GridView grid;
    /**
     * Labels in display order, also sent as "item". Index 18, "Other", pairs with the clothes icon
     * in imageId.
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
            "Other",



    } ;
    /**
     * One icon per label in the same order, 19 entries each; the two arrays must stay the same
     * length.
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
            R.drawable.clothes,

    };

    View view;
    ImageView contractor_log;
    ImageView hirer_log;
    ImageView home_works;
    ImageView seller_log;
    ImageView jobs_app;
    int user_id;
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


        AssetManager am = getAssets();
         // A missing extra yields 0, which is then passed on unchanged as assignee_id with every
         // grid tap.
         user_id=getIntent().getIntExtra("assignee_id",0);
        HorizontalScrollView hScrl = (HorizontalScrollView) findViewById(R.id.hScrl);

        seller_log = (ImageView) findViewById(R.id.seller_log);
        contractor_log = (ImageView)findViewById(R.id.contractor_log);
        jobs_app = (ImageView) findViewById(R.id.by_resume);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv4= (TextView) findViewById(R.id.tv4);
        hScrl.setHorizontalScrollBarEnabled(false);

        Typeface font1 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");

        Typeface font2 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        // Each label gets the same DroidSans font loaded from assets; createFromAsset throws if
        // the file is missing.
        tv2.setTypeface(font2);

        Typeface font3 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        tv3.setTypeface(font3);

        Typeface font4 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        tv4.setTypeface(font4);




        CustomGrid adapter = new CustomGrid(this, web, imageId);
        grid=(GridView)findViewById(R.id.grid);
        grid.setAdapter(adapter);
        // For example, if this screen started with assignee_id 42, tapping position 18 opens
        // PostAProject with item "Other" and assignee_id 42.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(FrontPageActivity.this, PostAProject.class);
                // Session data from this activity's intent goes on first, then the "item" and
                // "assignee_id" extras are added after it.
                UserSession.setUserSessionFromIntent(FrontPageActivity.this.getIntent(),i);

                i.putExtra("item", web[position]);
                i.putExtra("assignee_id",user_id);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);



            }
        });

    }




}
