/*
 * Builds the hirer's home screen as a fragment. It shows a grid of 20 service categories, shortcut
 * images to the seller, contractor-rating and job-applier screens, and a city field filled in from
 * the server. onCreateView wires every view and listener and reads the logged-in user id from
 * SessionManager into cont_id and hirer_id. It then calls getSavedLocation, whose background task
 * posts hirer_id and writes the returned city and state into city_select. Most taps pass the
 * session on through UserSession, but the select button uses startActivityForResult, and
 * onActivityResult hands that answer back to the host activity and closes it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrontPage extends Fragment {
    GridView grid;
    /**
     * Category labels shown in the grid, paired by index with imageId. The label is also what the
     * next screen receives as the "item" extra, so order and spelling matter. Position 19,
     * "Sell/Rent", is routed differently in the click handler.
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
            "Sell/Rent",



    } ;
    /**
     * One icon per entry of web, in the same order; both arrays hold 20 entries. Inserting into
     * one without the other shifts every label against its icon.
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
            R.drawable.home_add_photo

    };

    View view;
    ImageView contractor_log;
    ImageView home_works;
    ImageView seller_log;
    ImageView jobs_app;
    EditText search_view;
    ImageView search_image;
    AutoCompleteTextView city_select;

    /**
     * Returns a fresh fragment with no arguments; all of its state is built in onCreateView.
     */
    public static FrontPage newInstance() {
        return (new FrontPage());
    }
    TextView select_btn,tv1,tv2,tv3,tv4;
    private ArrayList<LoginDBClass> lac;
    private SessionManager sm;
    /**
     * Id of the logged-in user, parsed from the session. hirer_id copies it, and hirer_id is what
     * the location request sends.
     */
    int cont_id;
    int hirer_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.activity_main_grid, container, false);
        // The asset manager is needed to load the bundled font files below.
        AssetManager am = getActivity().getAssets();
        search_image = (ImageView) view.findViewById(R.id.search_image);
        search_view = (EditText) view.findViewById(R.id.search_query);
        city_select = (AutoCompleteTextView) view.findViewById(R.id.city_select);
        HorizontalScrollView hScrl = (HorizontalScrollView) view.findViewById(R.id.hScrl);


        seller_log = (ImageView) view.findViewById(R.id.seller_log);
        contractor_log = (ImageView) view.findViewById(R.id.contractor_log);
        jobs_app = (ImageView) view.findViewById(R.id.by_resume);
        select_btn= (TextView) view.findViewById(R.id.select_button);
        tv2= (TextView) view.findViewById(R.id.tv2);
        tv3= (TextView) view.findViewById(R.id.tv3);
        tv4= (TextView) view.findViewById(R.id.tv4);
        // Hides the scrollbar of the horizontal strip that holds the shortcut images.
        hScrl.setHorizontalScrollBarEnabled(false);

        // SessionManager is built on the application context, not the hosting activity.
        sm = new SessionManager(AppController.getAppContext());
        lac = sm.getUserId();
        // If several LoginDBClass entries come back, the last one's id wins. If the list is empty,
        // cont_id stays 0 and the location request goes out with hirer_id 0. getUser_id must be a
        // decimal string, or parseInt throws NumberFormatException and view creation fails.
        for (LoginDBClass lc : lac) {

            cont_id = Integer.parseInt(lc.getUser_id());
        }
        hirer_id=cont_id;

        Typeface font1 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");

        Typeface font2 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        // Each label gets the DroidSans font loaded from assets; createFromAsset throws if the
        // file is missing.
        tv2.setTypeface(font2);

        Typeface font3 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        tv3.setTypeface(font3);

        Typeface font4 = Typeface.createFromAsset(am,
                "fonts/DroidSans.ttf");
        tv4.setTypeface(font4);




        // Shortcut images pass the host activity's intent and the new intent to
        // UserSession.setUserSessionFromIntent, so whatever it sets on i reaches the next screen.
        // overridePendingTransition must follow startActivity to apply the enter/exit animation to
        // that launch.
        seller_log.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AllSellerPortfolioCardsHolder.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(),i);

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        contractor_log.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RatingListView.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(),i);

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        jobs_app.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), JobsApplierFeed.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(),i);

                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // The search icon and the search field both open FindPlacesAndNearBy without session data
        // and without waiting for a result.
        search_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FindPlacesAndNearBy.class);
                startActivity(i
                );

            }
        });
        // Only this button asks for a result, under request code 1, which onActivityResult checks.
        select_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FindPlacesAndNearBy.class);
                startActivityForResult(i
                        , 1);

            }
        });
        search_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FindPlacesAndNearBy.class);
                startActivity(i);
            }
        });

        CustomGrid adapter = new CustomGrid(getActivity(), web, imageId);
        grid = (GridView) view.findViewById(R.id.grid);
        grid.setAdapter(adapter);
        // Position 19 goes to SellProperties and every other position goes to PostAProject; both
        // carry the label as "item". For example, tapping position 3 sends "Painting" to
        // PostAProject, and tapping 19 sends "Sell/Rent" to SellProperties.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if(position==19)
                {
                    Intent i = new Intent(getActivity(), SellProperties.class);
                    UserSession.setUserSessionFromIntent(getActivity().getIntent(),i);

                    i.putExtra("item", web[position]);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);


                }
                else{
                    Intent i = new Intent(getActivity(), PostAProject.class);
                    UserSession.setUserSessionFromIntent(getActivity().getIntent(),i);

                    i.putExtra("item", web[position]);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                }


            }
        });


        // Called after city_select is bound, because the task's onPostExecute writes into it.
        getSavedLocation();
        return view;
    }
    private void getSavedLocation() {


        // doInBackground does the network call off the main thread; onPostExecute updates the view
        // back on the main thread.
        class SavedLocation extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // hirer_id is read when the task runs, which is after onCreateView has set it.
                int hirer_id1=hirer_id;
                HashMap<String, String> postDataParams = new HashMap<String, String>();

                postDataParams.put("hirer_id", String.valueOf(hirer_id1));
                UserProfile u1=new UserProfile();
                try {


                    // Blocking POST with hirer_id as the only form field. The reply is expected to
                    // hold a "response" object with a "data" array of records carrying "city" and
                    // "state" strings.
                    JSONObject jsonObj = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/get_city_state", postDataParams,1);
                    JSONObject jobj = (JSONObject) jsonObj.get("response");

                    JSONArray records = (JSONArray) jobj.get("data");

                    // Each record overwrites the one before, so only the last record's city and
                    // state survive. An empty array returns u1 with whatever fields UserProfile
                    // starts with.
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject r = (JSONObject) records.get(i);
                        u1.city = r.getString("city");
                        u1.state = r.getString("state");
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong JSON type yields null, which onPostExecute treats
                    // as leaving the field unchanged.
                    e.printStackTrace();
                    return null;
                }



                return u1;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                if (userProfile == null) {
                    return;
                }

                // Shows the location as "city,state" with no space; city "Austin" and state "TX"
                // give "Austin,TX".
                city_select.setText(userProfile.city + "," + userProfile.state);


            }
        }

        SavedLocation MyCacheDataTask = new SavedLocation();
        MyCacheDataTask.execute();
    }


    /**
     * Passes the place chosen in FindPlacesAndNearBy back up. When the select_btn request (code 1)
     * ends with RESULT_OK, its "result" string becomes the host activity's own OK result, and the
     * host finishes so the choice reaches whatever started it. Any other request code, or a
     * cancelled pick, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // check if the request code is same as what is passed  here it is 1
        if(requestCode==1 && resultCode == android.app.Activity.RESULT_OK)
        {
            String message=data.getStringExtra("result");
            Intent intent = new Intent();
            intent.putExtra("result", message);
            getActivity().setResult(android.app.Activity.RESULT_OK, intent);
            getActivity().finish();

        }

    }
}
