/*
 * Activity inside the navigation drawer that shows 18 service categories on the shared
 * activity_main_grid layout. onCreate binds a CustomGrid adapter and a click listener that passes
 * the session along on each launch.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

/**
 * Category grid screen hosted in the navigation drawer. Every cell opens PostAProject
 * with the tapped label.
 */
public class FrontPage1 extends NavigationDrawer {
    GridView grid;
    /**
     * Labels shown in the grid and sent as the "item" extra, paired by index with imageId. There
     * are 18 entries, with no "Other" or "Sell/Rent".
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
     * Icons in the same order as web; both arrays must keep the same length and order.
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
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_grid);
        CustomGrid adapter = new CustomGrid(this, web, imageId);
        grid=(GridView)findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(FrontPage1.this, PostAProject.class);
                // Passes this activity's intent and the new one to
                // UserSession.setUserSessionFromIntent before launch, so the next screen gets
                // whatever session data it sets.
                UserSession.setUserSessionFromIntent(getIntent(),i);
                // For example, tapping position 0 sends "Electrical".
                i.putExtra("item", web[position]);
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);



            }
        });

    }




}
