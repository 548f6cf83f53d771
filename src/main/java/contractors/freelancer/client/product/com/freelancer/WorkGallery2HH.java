/*
 * Shows one user's profile page: a horizontal strip of album covers, a header with name, type,
 * description, cover and profile pictures and a star rating, a review count and a list of reviews.
 * onCreate reads the profile id from shared preferences, then starts two background tasks: one for
 * albums and one for the profile. When the profile task finishes, it starts a count request, with
 * the endpoint chosen by the returned user type, and then a reviews request. It also writes the
 * returned type back into the user preference file. The album list m_parts is shared by reference
 * with HorizontalAdapter, and the reviews list m_parts1 is wrapped by a new
 * WorkGalleryReviewsAdapter once the reviews arrive.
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

public class WorkGallery2HH extends AppCompatActivity {

    /**
     * Receives the reviews adapter built in displayData1 once reviewsGivenByEmployers returns.
     */
    private ListView list_reviews;
    private WorkGalleryReviewsAdapter m_adapter;
    TextView reviews, added_skills_show;
    private TextView edit;
    ImageView expand_1, collapse;
    Button button;
    String newString;
    private String sharedPrefKey;
    SharedPreferences user_c_s;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    SharedPreferences saved_bidder_id;
    SharedPreferences saved_album_id;
    private java.lang.Runnable viewParts;
    /**
     * Album covers for the strip; the same list object is handed to HorizontalAdapter, so rows
     * added here are what the adapter binds.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    /**
     * Review rows appended by reviewsGivenByEmployers and shown through m_adapter; the list is
     * never cleared here.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    private Handler mUiHandler = new Handler();
    private Animation animShow, animHide;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private ImageView phoneCall;
    /**
     * Volley image loader used only for the round profile picture in circleView.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private SharedPreferences myPrefsh;
    TextView description_line, username, location, description, phone, email, price;
    View view;
    /**
     * bidder_id is the id of the profile being shown and is sent with every request;
     * project_bidder_id holds the album id last stored under the album_id preference.
     */
    private int bidder_id, project_bidder_id, cont_id;
    TextView count;
    int user_id, hirer_id;
    String user, user_type;
    ImageView cover_pic;
    RatingBar rating;
    TextView textSuccess, subject_line;
    NetworkImageView circleView;
    private SharedPreferences user_shrf;
    RecyclerView horizontal_recycler_view;
    ListView listView;
    HorizontalAdapter horizontalAdapter;
    TextView ratingCount;
    SharedPreferences sharedPrefUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_main);
        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();
        user_c_s = getSharedpreferencesUser();
        // With nothing saved the default 0 is used, so requests are sent with the id "0".
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);
        // Value the profile task later replaces with the type returned by the server.
        user = user_c_s.getString(getString(R.string.user_frag_preference_file_key), "");
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        subject_line = findViewById(R.id.username);
        description_line = findViewById(R.id.type);
        cover_pic = findViewById(R.id.rlay1);
        description = findViewById(R.id.description);
        location = findViewById(R.id.location_text);
        list_reviews = findViewById(R.id.reviews_list);
        reviews = findViewById(R.id.reviews);
        count = findViewById(R.id.count);
        circleView = findViewById(R.id.circleView);
        added_skills_show = findViewById(R.id.add_skills_show);
        rating = findViewById(R.id.ratingBar);
        TextView view1 = findViewById(R.id.projects);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();
        // Read from a separate preference file from user_c_s, under its own key.
        user_type = sharedPrefUser.getString(getResources().getString(R.string.user_type_frag_preference_file_key), "");
        // Both tasks start before horizontalAdapter exists; their onPostExecute runs on the main
        // thread only after onCreate returns, so the adapter is assigned before displayData uses
        // it.
        getWorkPortfolioImages();
        registerUser();
        // The adapter keeps m_parts itself rather than a copy, so albums prepended later appear
        // after the adapter is set again.
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());
        horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // The "projects" label opens WorkGallery5 for the same profile id.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkGallery2HH.this, WorkGallery5.class);
                intent.putExtra("bidder_id", bidder_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkGallery2HH.this, ReviewsByEmployers.class);
                // Read at click time from the user type preference file, not from the file
                // registerUser rewrites.
                String get_user = sharedPrefUser.getString(getString(R.string.user_type_frag_preference_file_key), "");
                int id = bidder_id;
                intent.putExtra("user", get_user);
                intent.putExtra("bidder_id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    /**
     * Posts user_id = bidder_id to the album endpoint, parses each entry of "data" into an
     * AlbumCover with its url, name and id, and then shows the strip.
     */
    private void getWorkPortfolioImages() {

        class RegisterUser extends AsyncTask<Object,Object,ArrayList<AlbumCover>> {

            private ProgressBar progressBar;
            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                ArrayList<AlbumCover> albums = new ArrayList<AlbumCover>();

                int bidder_id1 = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidder_id1));

                JSONObject result;
                try {
                    // A missing "response" or "data" key throws JSONException, which is caught
                    // below so the task returns whatever rows were parsed before the error; for
                    // example, if the third entry lacks "url", the first two are still returned.
                    result = (JSONObject) requestHandler.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/get_album_details",
                            params1, 1).get("response"); //servers "data"
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject post = (JSONObject) jsonArray.get(i);
                        AlbumCover part = new AlbumCover();
                        part.url=post.getString("url");
                        part.album_name=post.getString("album_name");
                        part.album_id=post.getInt("id");
                        // Inserting at index 0 reverses the server order, so the last album in
                        // "data" shows first. The rows are moved into the list the adapter holds
                        // on the UI thread, then the adapter is set again.
                        albums.add(0, part);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return albums;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar belongs to the activity layout; it is shown before the request
                // and hidden in onPostExecute whatever the result.
                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> viewParts) {
                super.onPostExecute(viewParts);
                progressBar.setVisibility(View.GONE);
                // Prepending keeps the rows of this fetch ahead of anything already in the list;
                // with server order A, B, C the strip shows C, B, A.
                m_parts.addAll(0, viewParts);

                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Setting the same adapter again makes the RecyclerView drop its views and bind every row from
     * the updated m_parts.
     */
    private void displayData() {
        horizontal_recycler_view.setAdapter(horizontalAdapter);
    }

    /**
     * Fetches the profile for bidder_id, fills the header views, stores the returned user type,
     * and then starts the count and reviews requests.
     */
    private void registerUser(){


        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;
            @Override
            protected UserProfile doInBackground(Void... v) {


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("id", String.valueOf(bidder_id));

                UserProfile part = new UserProfile();

                JSONObject result;
                try {
                    result = requestHandler.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/profile_rating",
                            params1, 1);
                    // A null response returns an empty profile, whose null userType makes
                    // onPostExecute show the failure toast.
                    if (result == null) return part;
                    result = (JSONObject) result.get("response"); //servers "data"
                    JSONArray jsonArray = (JSONArray) result.get("data");
                    Integer i = 0;


                    // Each row overwrites the same UserProfile, so the last row wins; with three
                    // rows, slNo ends at 3 and every field comes from the third row.
                    while (i < jsonArray.length()) {


                        JSONObject post = (JSONObject) jsonArray.get(i);
                        i = i + 1;
                        part.slNo = i;
                        part.userName = post.getString("user_name");
                        part.userPhone = post.getString("user_phone");
                        part.userEmail = post.getString("user_email");
                        part.userUserName = post.getString("user_user_name");
                        part.description = post.getString("description");
                        part.cover_img = post.getString("url1");
                        part.userType = post.getString("user_type");
                        part.location = post.getString("location");
                        // The server value is narrowed to float because RatingBar.setRating takes
                        // a float.
                        part.value = (float) post.getDouble("value");
                        part.image = post.getString("url");
                        part.occupation = post.getString("occupation");


                    }

                } catch (JSONException e) {
                    // After a parse error the partly filled profile is still returned; if userType
                    // or occupation was never set, the guard in onPostExecute stops there.
                    e.printStackTrace();
                }

                return part;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile part) {
                super.onPostExecute(part);
                // Both fields are needed below: userType for the type comparison and occupation
                // for the skills text; an empty "data" array leaves both null.
                if (part.userType == null || part.occupation == null) {
                    Toast.makeText(WorkGallery2HH.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }

                subject_line.setText(part.userName);
                description_line.setText(part.userType);
                description.setText(part.description);
                // An empty cover URL falls back to a bundled drawable; otherwise Picasso loads the
                // image and scales it to the view's size.
                if (part.cover_img == null || part.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext())
                            .load(part.cover_img)
                            .fit()
                            .into(cover_pic);
                }
                circleView.setImageUrl(part.image, imageLoader);
                rating.setRating(part.value);
                // The comparison ignores case, so "Contractor" also picks the reviews count
                // endpoint; any other type uses the seller ratings count. Both write into the same
                // count view.
                if(part.userType.equalsIgnoreCase("contractor")){
                    countRatingsGiven();
                }else {
                    countRatingsGivenForSeller();
                }
                // The editor applies clear() before its puts, so after commit the user preference
                // file holds only the user type entry. commit writes synchronously.
                SharedPreferences.Editor user_c = user_c_s.edit();
                String x = user_c_s.getString(getString(R.string.user_frag_preference_file_key), "");
                if (x != null) {
                    user_c.clear();
                }
                user_c.putString(getString(R.string.user_frag_preference_file_key), part.userType);
                user_c.commit();
                // Each comma becomes a line break, so "plumbing,tiling" shows as two lines.
                String skills = part.occupation.replaceAll(",", "\n");
                added_skills_show.setText(skills);
                // Reviews load only after a profile loads; when the guard above returns early, the
                // list stays empty.
                reviewsGivenByEmployers();


            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();

    }

    /**
     * Posts user_id = bidder_id to URLs.URL_COUNT_REVIEWS and writes the count into the count view
     * as "N Reviews".
     */
    public void countRatingsGiven(){


        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;
            @Override
            protected AverageRatingClass doInBackground(Void... v) {
                int bidder_id1 = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidder_id1));

                JSONObject result;

                //creating a new part
                AverageRatingClass part = new AverageRatingClass();
                try {
                    result = (JSONObject) requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params1, 1).get("response"); //servers "data"
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    // Every row overwrites part.count, so only the last row's count is shown.
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject post = (JSONObject) jsonArray.get(i);
                        part.count=post.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning null on a parse error lets onPostExecute leave the count text as
                    // it was.
                    return null;
                }

                return part;

            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass part) {
                super.onPostExecute(part);

                if (part != null) {
                    // A count of 7 shows as "7 Reviews".
                    count.setText(part.count+" Reviews");
                }

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();

    }

    /**
     * Posts receiver = bidder_id to the reviews endpoint, appends one AverageRatingClass per row
     * to m_parts1 from the background thread, and then rebuilds the list adapter on the UI thread.
     */
    public void reviewsGivenByEmployers(){


        class CreateProject extends AsyncTask<Void, Void, List<AverageRatingClass>> {

            private ProgressBar progressBar;
            @Override
            protected List<AverageRatingClass> doInBackground(Void... v) {
                int bidder_id1 = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("receiver", String.valueOf(bidder_id1));

                JSONObject result;

                try {
                    result = (JSONObject) requestHandler.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/reviews_by_employers",
                            params1, 1).get("response"); //servers "data"
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject post = (JSONObject) jsonArray.get(i);

                        //creating a new part
                        AverageRatingClass part = new AverageRatingClass();
                        part.user_name=post.getString("user_name");
                        // The rating is read as an int here, while the header rating uses a
                        // double.
                        part.value=post.getInt("value");
                        part.comment=post.getString("comment");
                        part.url=post.getString("url");

                        //adding part to parts array
                        m_parts1.add(part);
                    }

                } catch (JSONException e) {
                    // Rows appended before a parse error stay in m_parts1 and are still shown.
                    e.printStackTrace();
                }

                return m_parts1;

            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(List<AverageRatingClass> viewParts) {
                super.onPostExecute(viewParts);
                // The result is not used directly; displayData1 reads m_parts1, which is the list
                // doInBackground returned.
                displayData1();

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();

    }

    /**
     * Same flow as countRatingsGiven, but it posts to the seller ratings count endpoint.
     */
    public void countRatingsGivenForSeller(){


        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;
            @Override
            protected AverageRatingClass doInBackground(Void... v) {
                int bidder_id1 = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidder_id1));

                JSONObject result;

                //creating a new part
                AverageRatingClass part = new AverageRatingClass();
                try {
                    result = (JSONObject) requestHandler.sendPostRequest("https://www.marketplace.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers",
                            params1, 1).get("response"); //servers "data"
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject post = (JSONObject) jsonArray.get(i);
                        // As in countRatingsGiven, the last row's count wins.
                        part.count=post.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return part;

            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass part) {
                super.onPostExecute(part);

                if (part != null) {
                    count.setText(part.count+" Reviews");
                }

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();

    }


    /**
     * Builds a new adapter on every call around the current m_parts1; the raw ArrayList cast holds
     * because m_parts1 is created as an ArrayList.
     */
    private void displayData1() {

        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(), R.layout.horizontal_main, (ArrayList) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Each preference file is named by a string resource, and that same resource is used as the
     * key inside it; for example, the bidder id is read under project_bidder_id from the file of
     * that name.
     */
    private SharedPreferences getSharedPreferencesBidder(){
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id),
                Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedPreferencesAlbumId(){
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id),
                Context.MODE_PRIVATE);
    }

    /**
     * super.onBackPressed finishes this activity; FindPlaces is then started with
     * FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is brought forward and
     * activities above it are closed.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this, FindPlaces.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * This file supplies user_type and the user string sent by the reviews click.
     */
    private SharedPreferences getSharedpreferences(){
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    /**
     * This file is cleared and rewritten with the user type each time a profile loads.
     */
    private SharedPreferences getSharedpreferencesUser(){
        return getApplicationContext().getSharedPreferences(getString(R.string.user_frag_preference_file_key),
                Context.MODE_PRIVATE);
    }

    // this is a code for showing a horizontal recycler view

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        /**
         * This field hides the activity's m_parts inside the adapter; the empty default is
         * replaced by the list passed to the constructor.
         */
        List<AlbumCover> m_parts = Collections.emptyList();
        Context context;
        public HorizontalAdapter(List<AlbumCover> m_parts, Context context1){
            this.m_parts = m_parts;
            context = context1;
        }
        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from vertical_menu without attaching to the parent, because
            // RecyclerView attaches it itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu,parent,false);
            MyViewHolder holder = new MyViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // An empty url shows the bundled background; any other value is loaded by Picasso and
            // fitted to the cell.
            if(m_parts.get(position).url.isEmpty()){
                holder.imageView.setImageResource(R.drawable.login_background);
            }else {
                Picasso.with(AppController.getAppContext())
                        .load(m_parts.get(position).url)
                        .fit()
                        .into(holder.imageView);
            }
            holder.album_nameview.setText(m_parts.get(position).album_name);
            // The listener captures the position given at bind time and uses it to look up the
            // album when tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int album_id = m_parts.get(position).album_id;
                    Intent intent = new Intent(WorkGallery2HH.this,AlbumImagesForEachWork.class);
                    // The album id goes both into the intent extra and into the album_id
                    // preference, which onCreate reads back into project_bidder_id.
                    intent.putExtra("album_id",album_id);
                    // sending album_id through sharedpreferences
                    SharedPreferences.Editor edit = saved_album_id.edit();
                    int a_id = saved_album_id.getInt(getString(R.string.album_id),0);
                    // A stored id above 0 is cleared first; the put below then stores the tapped
                    // album's id either way.
                    if(a_id>0){
                        edit.clear();
                    }
                    edit.putInt(getString(R.string.album_id),album_id);
                    // commit writes synchronously, so the id is saved before the album activity
                    // starts.
                    edit.commit();
                    startActivity(intent);


                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it grows once the fetched albums are prepended
            // and the adapter is set again.
            return m_parts.size();
        }

        /**
         * Caches the cover image and album name views of one cell so binding does not look them up
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{

            ImageView imageView;
            TextView album_nameview;
            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView)itemView.findViewById(R.id.imageview);
                album_nameview = (TextView)itemView.findViewById(R.id.txtview);
            }
        }
    }
}
