/*
 * Shows one user's work profile: a horizontal strip of portfolio albums, profile details with a
 * star rating, a review count and a list of employer reviews. The user id comes from shared
 * preferences and is sent with every request. onCreate starts the album and profile requests; when
 * the profile arrives, it starts the review-count request and the reviews request. Results land in
 * the shared lists m_parts and m_parts1 and are shown by rebinding their adapters. Tapping an
 * album stores its id in preferences and opens that album's images.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request runs in its own AsyncTask, and its onPostExecute writes to the views found in
 * onCreate, so those views must be looked up before any task is started.
 */
public class WorkGallery2HC extends AppCompatActivity {
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    String user_type;
    TextView description, added_skills_show, price, username, reviews, textSuccess, phone, email, location, count, subject_line, description_line;
    ImageView cover_pic, expand_1, collapse;
    private ImageView phoneCall;
    NetworkImageView circleView;
    private WorkGalleryReviewsAdapter m_adapter;
    Button button;
    View view;
    String newString;
    ListView listView;
    private ListView list_reviews;
    int user_id, hirer_id;
    RatingBar rating;
    TextView ratingCount;
    private int cont_id;
    SharedPreferences sharedPrefUser, saved_bidder_id, saved_album_id;
    private SharedPreferences user_shrf;
    private SharedPreferences myPrefsh;
    private String sharedPrefKey;
    /**
     * bidder_id is the user whose profile is shown; every request in this class sends it, under a
     * parameter name that varies by endpoint.
     */
    private int bidder_id, project_bidder_id;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100 ;
    private Animation animShow, animHide;
    private TextView edit;
    /**
     * Album list shared by reference with horizontalAdapter, so filling it and then rebinding is
     * enough to show new albums.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    /**
     * Reviews collected by reviewsGivenByEmployers and wrapped by each new
     * WorkGalleryReviewsAdapter that displayData1 builds.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    /**
     * Loader that NetworkImageView needs to fetch the profile picture in circleView.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    private Runnable viewParts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_main);

        // Each preferences file is named by the same string resource that is used as the key
        // inside it.
        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();
        // If nothing is stored yet, this falls back to 0, and "0" is then sent as the user id.
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        subject_line = (TextView) findViewById(R.id.username);
        description_line = (TextView) findViewById(R.id.type);
        cover_pic = (ImageView) findViewById(R.id.rlay1);
        description = (TextView) findViewById(R.id.description);
        location = (TextView) findViewById(R.id.location_text);
        list_reviews = (ListView) findViewById(R.id.reviews_list);
        reviews = (TextView) findViewById(R.id.reviews);
        count = (TextView) findViewById(R.id.count);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        added_skills_show = (TextView) findViewById(R.id.add_skills_show);
        rating = (RatingBar) findViewById(R.id.ratingBar);
        TextView projects = (TextView) findViewById(R.id.projects);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();
        user_type = sharedPrefUser.getString(getResources().getString(R.string.user_type_frag_preference_file_key),"");
        // Both tasks start before horizontalAdapter exists. This works because onPostExecute runs
        // on the main thread, which is busy until onCreate returns, so the adapter is set by the
        // time it is used.
        getWorkPortfolioImages();
        registerUser();



        // Initialize recycler view
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());


        // A HORIZONTAL orientation with reverseLayout false lays the albums out left to right in
        // list order.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(WorkGallery2HC.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes bidder_id so the full gallery opens for the same user.
                Intent bidInten = new Intent(WorkGallery2HC.this,WorkGallery2.class);
                bidInten.putExtra("bidder_id", bidder_id);
                startActivity(bidInten);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bidInten = new Intent(WorkGallery2HC.this,ReviewsByEmployers.class);
                bidInten.putExtra("bidder_id", bidder_id);
                startActivity(bidInten);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });



    }
    /**
     * Fetches this user's albums. It fills m_parts and rebinds the strip, with a progress bar
     * shown during the request.
     */
    private void getWorkPortfolioImages() {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                RequestHandler rh = new RequestHandler(getApplicationContext());
                // The album request is keyed by the user id, not by an album id.
                int album_id = bidder_id;


                HashMap<String,String> param = new HashMap<String, String>();
                param.put("user_id", String.valueOf(album_id));
                JSONArray result = null;
                ArrayList<AlbumCover> rows = new ArrayList<AlbumCover>();
                try {
                    JSONObject json = rh.sendPostRequest("https://www.contractors.example/contractors/php_web_service/public_html/index.php/get_album_details",param,1);

                    // Expects a body of the form {"response":{"data":[...]}}. A missing key throws
                    // JSONException, which is caught below.
                    result = json.getJSONObject("response").getJSONArray("data");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject c = result.getJSONObject(i);

                        AlbumCover des = new AlbumCover();

                        des.url = c.getString("url");
                        des.album_name = c.getString("album_name");
                        des.album_id =  c.getInt("id");
                        // Inserting at index 0 reverses the server order: data [A, B, C] becomes
                        // rows [C, B, A].
                        rows.add(0, des);


                    }
                } catch (JSONException e) {
                    // Rows parsed before the failing element are still returned and shown.
                    e.printStackTrace();
                }
                // Returns the rows read. onPostExecute puts them at the front of m_parts on the
                // UI thread.
                return rows;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up in the activity layout, so this task depends on horizontal_main
                // containing R.id.progressBar.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> predefinedMessageses) {
                super.onPostExecute(predefinedMessageses);


                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread, so the shared list is changed here before the rebind.
                m_parts.addAll(0, predefinedMessageses);
                // The list is filled above, so setting the adapter again makes the strip redraw
                // from it.
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    /**
     * Setting the same adapter again makes the RecyclerView drop its current views and rebind
     * every item from m_parts.
     */
    private void displayData() {


        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }

    /**
     * Loads the profile, fills the header views, then starts the follow-up requests that need the
     * profile's user type.
     */
    private void registerUser() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile project) {
                super.onPostExecute(project);
                // Covers a null response body, for which doInBackground returns an empty
                // UserProfile. It also covers a parse failure before occupation, the last field
                // read. In these cases no view is filled and no follow-up request starts.
                if (project.userType == null || project.occupation == null) {
                    Toast.makeText(WorkGallery2HC.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }
                subject_line.setText(project.userName);
                description_line.setText(project.userType);
                description.setText(project.description);
                // A null or empty cover URL falls back to the bundled background image instead of
                // calling Picasso.
                if (project.cover_img == null || project.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext()).load(project.cover_img).fit().into(cover_pic);
                }

                circleView.setImageUrl(project.image, imageLoader);
                rating.setRating(project.value);
                // A case-insensitive match, so "Contractor" also counts. Contractors get their
                // count from URLs.URL_COUNT_REVIEWS and all other types from the sellers endpoint.
                // Both write into the same count view.
                if(project.userType.equalsIgnoreCase("contractor")){
                    countRatingsGiven();
                }else{
                    countRatingsGivenForSeller();
                }
                String abc = project.occupation;
                // Shows each comma-separated skill on its own line: "Java,PHP" becomes
                // "Java\nPHP".
                String abc1 = abc.replaceAll(",","\n");
                added_skills_show.setText(abc1);
                // Reviews are only requested after a profile has loaded, so a failed profile also
                // leaves the review list empty.
                reviewsGivenByEmployers();



            }

            @Override
            protected UserProfile doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // This endpoint takes the user id under the key "id".
                params.put("id", String.valueOf(bidder_id));

                UserProfile userprofileproduct = new UserProfile();

                JSONArray result = null;
                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.contractors.example/contractors/php_web_service/public_html/index.php/profile_rating", params,1);
                    // Returns the profile with no fields set, which onPostExecute catches through
                    // its null checks.
                    if (json == null) return userprofileproduct;

                    //Storing the Array of JSON String to our JSON Array
                    result = json.getJSONObject("response").getJSONArray("data");

                    // The same object is overwritten on each pass, so with several elements only
                    // the last one is kept, and slNo ends up equal to the array length.
                    for (int slNo = 0; slNo < result.length(); slNo++) {
                        JSONObject c = result.getJSONObject(slNo);

                        userprofileproduct.slNo = slNo + 1;
                        userprofileproduct.userName = c.getString("user_name");

                        userprofileproduct.userPhone = c.getString("user_phone");
                        userprofileproduct.userEmail = c.getString("user_email");
                        userprofileproduct.userUserName = c.getString("user_user_name");
                        userprofileproduct.description = c.getString("description");


                        userprofileproduct.cover_img = c.getString("url1");
                        userprofileproduct.userType = c.getString("user_type");
                        userprofileproduct.location = c.getString("location");
                        // getDouble also accepts numeric strings, and the cast to float matches
                        // what RatingBar.setRating takes.
                        userprofileproduct.value = (float)c.getDouble("value");
                        userprofileproduct.image = c.getString("url");
                        userprofileproduct.occupation = c.getString("occupation");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userprofileproduct;
            }

        }
        CreateProject cpu = new CreateProject();
        cpu.execute();


    }
        /**
         * Gets the number of reviews for a contractor and writes it to the count view as, for
         * example, "5 Reviews".
         */
        public void countRatingsGiven(){
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass project) {
                super.onPostExecute(project);

                if (project != null) {
                    count.setText(project.count + " Reviews");
                }

            }

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int contractor4 = bidder_id;
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(contractor4));
                JSONArray result = null;
                AverageRatingClass rating = new AverageRatingClass();

                try {
                    JSONObject json = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params,1);

                    result = json.getJSONObject("response").getJSONArray("data");

                    for (int slNo = 0; slNo < result.length(); slNo++) {
                        JSONObject c = result.getJSONObject(slNo);

                        // With several elements, the last count wins.
                        rating.count = c.getInt("count");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A null result makes onPostExecute leave the count text unchanged.
                    return null;
                }
                return rating;
            }

        }
        CreateProject cpu = new CreateProject();
        cpu.execute();


    }

    /**
     * Loads the reviews left for this user into m_parts1 and then rebuilds the review list.
     */
    public void reviewsGivenByEmployers(){
        class CreateProject extends AsyncTask<Void, Void, List<AverageRatingClass>> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<AverageRatingClass> project) {
                super.onPostExecute(project);

                displayData1();




            }

            @Override
            protected List<AverageRatingClass> doInBackground(Void... voids) {
                int contractor12 = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // This endpoint identifies the user as the review receiver.
                params.put("receiver", String.valueOf(contractor12));

                JSONArray result = null;

                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.contractors.example/contractors/php_web_service/public_html/index.php/reviews_by_employers", params,1);

                    //Storing the Array of JSON String to our JSON Array
                    result = json.getJSONObject("response").getJSONArray("data");


                    for (int slNo = 0; slNo < result.length(); slNo++) {
                        JSONObject c = result.getJSONObject(slNo);
                        // A new object for each element, unlike the count tasks, so every review
                        // becomes its own row.
                        AverageRatingClass rating = new AverageRatingClass();

                        rating.user_name = c.getString("user_name");

                        rating.value = c.getInt("value");
                        rating.comment = c.getString("comment");
                        rating.url = c.getString("url");

                        // Appends to the field itself from the background thread, and nothing
                        // clears the list between calls.
                        m_parts1.add( rating);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns m_parts1 itself. onPostExecute ignores the value and reads the field
                // through displayData1.
                return m_parts1;
            }

        }
        CreateProject cpu = new CreateProject();
        cpu.execute();


    }
    /**
     * Same flow as countRatingsGiven, but for non-contractor users and against the sellers
     * endpoint.
     */
    public void countRatingsGivenForSeller(){
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass project) {
                super.onPostExecute(project);

                if (project != null) {
                    count.setText(project.count + " Reviews");
                }

            }

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int contractor4 = bidder_id;
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(contractor4));
                JSONArray result = null;
                AverageRatingClass rating = new AverageRatingClass();

                try {
                    JSONObject json = requestHandler.sendPostRequest("https://www.contractors.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", params,1);

                    result = json.getJSONObject("response").getJSONArray("data");

                    for (int slNo = 0; slNo < result.length(); slNo++) {
                        JSONObject c = result.getJSONObject(slNo);

                        // As in countRatingsGiven, the last element's count is the one kept.
                        rating.count = c.getInt("count");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return rating;
            }

        }
        CreateProject cpu = new CreateProject();
        cpu.execute();


    }



    /**
     * Builds a new adapter over m_parts1 each time. The cast holds because m_parts1 is created as
     * an ArrayList.
     */
    private void displayData1() {

        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(),R.layout.horizontal_main,(ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }

    /**
     * Preferences file holding the shown user's id, read in onCreate as bidder_id.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

    /**
     * Preferences file that holds the last opened album id. It is written when an album is tapped.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }

    /**
     * Binds album covers and names into the horizontal strip. It reads from the list passed in,
     * which is the activity's m_parts, not a copy.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        /**
         * The empty default is always replaced in the constructor.
         */
        List<AlbumCover> m_parts = Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<AlbumCover> horizontalList, Context context) {
            this.m_parts = horizontalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Expects url to be non-null. An empty URL shows the bundled background image instead
            // of loading.
            if (m_parts.get(position).url.isEmpty()) {

                holder.imageView.setImageResource(R.drawable.login_background);

            } else {
                Picasso.with(AppController.getAppContext()).load(m_parts.get(position).url).fit().into(holder.imageView);

            }
            holder.album_nameview.setText(m_parts.get(position).album_name);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position given at bind time to pick the album whose id is opened.
                    int lang_id = m_parts.get(position).album_id;
                    Intent ll = new Intent(WorkGallery2HC.this, AlbumImagesForEachWork.class);
                    ll.putExtra("album_id",lang_id);

                    SharedPreferences.Editor editor_language_id_shrf = saved_album_id.edit();
                    // The id is stored both as an intent extra and in preferences, so other
                    // screens can read the last opened album.
                    if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                        // SharedPreferences applies clear() before the puts in the same commit,
                        // regardless of call order. Other keys in this file are removed, and
                        // album_id is then written.
                        editor_language_id_shrf.clear();
                    }
                    editor_language_id_shrf.putInt(getString(R.string.album_id),lang_id);
                    // commit() writes synchronously before the next activity starts.
                    editor_language_id_shrf.commit();

                    startActivity(ll);



                }
            });

        }


        @Override
        public int getItemCount() {
            // Tracks m_parts directly, so items added to that list show up after the next rebind.
            return m_parts.size();
        }


        /**
         * Holds the cover image and name views from the vertical_menu item layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView album_nameview;


            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.imageview);
                album_nameview = (TextView) view.findViewById(R.id.txtview);

            }
        }
    }

    /**
     * super finishes this screen, then FeedList2 is opened with CLEAR_TOP. If FeedList2 is already
     * in the back stack, the activities above it are closed rather than a new copy being stacked.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, FeedList2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    /**
     * Preferences file named after the user-type key. onCreate reads the user type from it, with
     * "" as the default.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }

}
