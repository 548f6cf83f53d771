/*
 * Shows one worker's profile screen. The worker is identified by a bidder id stored in
 * SharedPreferences, and the screen lists their work albums, profile details, rating count and
 * employer reviews, each fetched from the web service with its own AsyncTask. onCreate reads the
 * stored ids, binds the views and starts two tasks: one for the album covers and one for the
 * profile. When the profile task finishes on the UI thread, it starts the rating-count task that
 * matches the user type and then the reviews task. The albums and the reviews land in the lists
 * m_parts and m_parts1, which are read by the carousel adapter and the review adapter. Tapping an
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

public class WorkGallery5H extends AppCompatActivity {

    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    /**
     * Album covers for the carousel. HorizontalAdapter is built around this same list object, so
     * entries added here by the album task show up in the adapter once it is re-attached.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    /**
     * Employer reviews, appended on the reviews task's background thread and later wrapped by
     * WorkGalleryReviewsAdapter in displayData1; because displayData1 casts it to ArrayList, it
     * must stay an ArrayList.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    TextView description_line;
    TextView subject_line;
    ImageView cover_pic;
    TextView description;
    NetworkImageView circleView;
    /**
     * Shared Volley image loader taken from AppController; circleView needs it to fetch the
     * profile photo by URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    TextView location;
    View view;
    String user_type;
    ListView listView;
    TextView reviews;
    RatingBar rating;
    TextView ratingCount;
    Button button;
    String newString;
    TextView username;
    TextView phone;
    TextView email;
    private ImageView phoneCall;
    TextView count;
    private TextView edit;
    TextView price;
    private Animation animShow;
    private Animation animHide;
    private Runnable viewParts;

    TextView added_skills_show;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    ImageView collapse;
    ImageView expand_1;
    private ListView list_reviews;
    private WorkGalleryReviewsAdapter m_adapter;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    private int cont_id;
    private SharedPreferences user_shrf;
    SharedPreferences saved_bidder_id;
    SharedPreferences saved_album_id;
    private int bidder_id;
    SharedPreferences sharedPrefUser;
    private String sharedPrefKey;
    private SharedPreferences myPrefsh;
    private int project_bidder_id;
    TextView textSuccess;
    int user_id;
    int hirer_id;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.horizontal_main);

        // Two preference files are opened: one holding the bidder id of the worker to show, and
        // one holding the last opened album id, which the album click handler rewrites.
        saved_bidder_id=getSharedPreferencesBidder();
        saved_album_id=getSharedPreferencesAlbumId();


          // The file name and the key are the same string resource. A missing value gives 0, and
          // every request below then sends "0" as the user id.
          bidder_id= saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);

          // Reads the album id stored by an earlier album tap, with 0 when none has been stored.
          project_bidder_id =  saved_album_id.getInt(getResources().getString(R.string.album_id), 0);

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);

        subject_line= (TextView) findViewById(R.id.username);
        description_line =  (TextView) findViewById(R.id.type);

        cover_pic = (ImageView) findViewById(R.id.rlay1);

        description = (TextView) findViewById(R.id.description);
        location = (TextView) findViewById(R.id.location_text);
        list_reviews =(ListView) findViewById(R.id.reviews_list);
        reviews = (TextView) findViewById(R.id.reviews);
        count = (TextView) findViewById(R.id.count);
        circleView = (NetworkImageView) findViewById(R.id.circleView);

        added_skills_show = (TextView) findViewById(R.id.add_skills_show);

        rating =(RatingBar) findViewById(R.id.ratingBar);

        TextView projects = (TextView) findViewById(R.id.projects);

        // The user-type value is read from a preferences file whose name and key are the same
        // resource string, and it falls back to an empty string when absent.
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();
        user_type = (sharedPrefUser.getString( getResources().getString(R.string.user_type_frag_preference_file_key),""));

        // Both fetches run on background threads, and their onPostExecute callbacks run on the
        // main thread only after onCreate returns. That is why the adapter set up below already
        // exists when the album results arrive.
        getWorkPortfolioImages();


        registerUser();

        // The activity's m_parts list is passed by reference, so the adapter and the activity
        // share one list rather than holding copies.
        horizontalAdapter=new HorizontalAdapter(m_parts, getApplication());

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(WorkGallery5H.this, LinearLayoutManager.HORIZONTAL, false);

        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);

        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // Opens the worker's project list for the same bidder id through the "bidder_id" extra,
        // with a custom slide transition.
        projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(WorkGallery5H.this, WorkGallery2.class);
                i.putExtra("bidder_id", bidder_id);
                startActivity(i);

                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Opens the full employer review list for the same worker, passing the id under the same
        // "bidder_id" extra.
        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(WorkGallery5H.this, ReviewsByEmployers.class);
                i.putExtra("bidder_id", bidder_id);
                startActivity(i);

                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    /**
     * Fetches the worker's album covers in the background, prepends them to m_parts on the main
     * thread and re-attaches the adapter so the carousel redraws. A progress bar is shown for the
     * duration of the request.
     */
    private void getWorkPortfolioImages(){
        class PortfolioImagesTask extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            //this method will be called before execution
            //it will initiate the progressbar
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up in onPreExecute because this callback runs on the main thread before
                // the request starts.
                progressBar =  findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }

            //this method will hide the progressbar
            @Override
            protected void onPostExecute(ArrayList<AlbumCover> list) {
                super.onPostExecute(list);

                progressBar.setVisibility(View.GONE);

                // Inserting at index 0 keeps any entries already in m_parts after the new ones.
                m_parts.addAll(0, list);
                displayData();
            }

            //in this method we have to get the data from the web service
            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                // The bidder id read in onCreate is sent as "user_id".
                int receiver_id = bidder_id;

                //creating request parameters
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(receiver_id));

                JSONObject jsonObject1 = null;
                JSONArray jsonArray = null;
                ArrayList<AlbumCover> albums = new ArrayList<AlbumCover>();

                try {

                    //returning the response
                    jsonObject1 =  requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/get_album_details", map,1);

                    // The expected reply shape is {"response": {"data": [ ... ]}}, with one row
                    // per album.
                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    jsonArray = (JSONArray) jsonObject.get("data");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject row = (JSONObject) jsonArray.get(i);

                        AlbumCover s = new AlbumCover();

                        s.url = row.getString("url");
                        s.album_name = row.getString("album_name");
                        s.album_id = row.getInt("id");
                        // Each row is inserted at the front, so the list ends up in reverse server
                        // order. For example, rows A, B, C become C, B, A.
                        albums.add(0,s);
                    }

                    return albums;

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error, the albums parsed before the failure are still returned, so
                    // a partly read reply gives a partial carousel instead of an empty one.
                    return albums;
                }
            }
        }

        //executing the async task
        PortfolioImagesTask pi = new PortfolioImagesTask();
        pi.execute();
    }

    /**
     * Setting the same adapter again makes the RecyclerView drop its views and rebind from the
     * now-filled shared list.
     */
    private void displayData() {

        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }

    /**
     * Carousel adapter over album covers. Each cell shows a cover image (or a fallback drawable)
     * with the album name, and a tap on the image records the album id and opens that album.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<AlbumCover> m_parts = Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<AlbumCover> m_parts, Context context){
            this.m_parts=m_parts;
            this.context=context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            MyViewHolder holder=new MyViewHolder(view);
            return holder;

        }

        /**
         * For an empty URL the cell gets the login background drawable instead of a Picasso load.
         * Otherwise Picasso fetches the image and fits it to the ImageView's size.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            if(m_parts.get(position).url.isEmpty()){

                holder.imageView.setImageResource(R.drawable.login_background);
            }else {

                Picasso.with(AppController.getAppContext())
                        .load(m_parts.get(position).url)
                        .fit()
                        .into(holder.imageView);

            }

            holder.album_nameview.setText(m_parts.get(position).album_name);


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The album id is read from the position captured when the cell was bound.
                    int id = m_parts.get(position).album_id;

                    Intent intent = new Intent(WorkGallery5H.this, AlbumImagesForEachWork.class);
                    intent.putExtra("album_id", id);

                    // When an id greater than 0 is already stored, the whole album-id preferences
                    // file is cleared before the new id is written. For example, with 7 stored,
                    // tapping album 12 clears the file and then stores 12.
                    SharedPreferences.Editor editor = saved_album_id.edit();

                    int check_old_post_id = saved_album_id.getInt(getString(R.string.album_id), 0);

                    if (check_old_post_id > 0) {

                        editor.clear();
                    }

                    editor.putInt(getString(R.string.album_id), id);

                    // commit() writes synchronously, so the new id is on disk before the album
                    // screen starts and can read it from preferences.
                    editor.commit();

                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return m_parts.size();
        }


        /**
         * Holds the cover ImageView and the album-name TextView of one vertical_menu cell, so
         * onBindViewHolder does not look them up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView album_nameview;

            public MyViewHolder(View view) {
                super(view);

                imageView=(ImageView)view.findViewById(R.id.imageview);
                album_nameview=(TextView)view.findViewById(R.id.txtview);
            }
        }
    }

    /**
     * Loads the worker's profile in the background. On the main thread it fills the name, type,
     * description, cover, avatar, rating and skills. It then starts the matching count request and
     * the reviews request, so those two follow the profile and never run before it.
     */
    private void registerUser() {

        class UserProfileTask extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile user) {
                super.onPostExecute(user);
                // userType and occupation stay null when the reply was null, had no rows, or
                // failed before those fields were parsed. In that case a toast is shown and
                // neither follow-up request is started.
                if (user.userType == null || user.occupation == null) {
                    Toast.makeText(WorkGallery5H.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }

                subject_line.setText(user.userName);

                description_line.setText(user.userType);

                description.setText(user.description);

                // An empty or missing cover URL falls back to the login background drawable, the
                // same fallback the album cells use.
                if (user.cover_img == null || user.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext())
                            .load(user.cover_img)
                            .fit()
                            .into(cover_pic);
                }

                circleView.setImageUrl(user.image, imageLoader);

                // The "value" number from the profile row is shown directly as the star rating.
                final float ratingValue = user.value;

                rating.setRating(ratingValue);

                // A type of "contractor", in any letter case, uses the contractor review count;
                // every other type uses the seller count endpoint. Both write to the same count
                // view.
                if(user.userType.equalsIgnoreCase("contractor")) {

                    countRatingsGiven();
                }else{
                    countRatingsGivenForSeller();

                }

                String jobSkills = user.occupation;

                // Skills arrive as one comma-separated string and are shown one per line. For
                // example, "Plumbing,Tiling" becomes "Plumbing" and "Tiling" on two lines.
                String jobSkills1 =jobSkills.replaceAll(",","\n");

                added_skills_show.setText(jobSkills1);

                // Started last, after the profile views are filled, so review loading waits for a
                // usable profile.
                reviewsGivenByEmployers();

            }

            //in this method we have to get the data from the web service
            @Override
            protected UserProfile doInBackground(Void... voids) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> map = new HashMap<>();
                // This endpoint takes the worker id under the key "id", not "user_id" as the other
                // requests do.
                map.put("id", String.valueOf(bidder_id) );


                JSONObject jsonObject1 = null;
                JSONArray jsonArray = null;
                UserProfile user = new UserProfile();

                try {

                    //returning the response
                    jsonObject1 = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/profile_rating", map,1);
                    // A null reply returns the blank profile, which onPostExecute turns into the
                    // "Unable to load profile" toast.
                    if (jsonObject1 == null) return user;

                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArray.get(i);

                        // slNo ends up as the row count, because the loop overwrites it each time
                        // with index + 1.
                        int id = i+1;

                        user.slNo = id;
                        // Every field is overwritten on each pass, so with several rows the last
                        // row's values are the ones displayed.
                        user.userName = obj.getString("user_name");
                        user.userPhone = obj.getString("user_phone");
                        user.userEmail = obj.getString("user_email");
                        user.userUserName = obj.getString("user_user_name");
                        user.description = obj.getString("description");
                        user.cover_img = obj.getString("url1");
                        user.userType = obj.getString("user_type");
                        user.location = obj.getString("location");
                        user.value = (float) obj.getDouble("value");
                        user.image = obj.getString("url");
                        user.occupation = obj.getString("occupation");

                    }

                    return user;

                } catch (JSONException e) {

                    e.printStackTrace();
                    return user;
                }
            }

        }

        //executing the async task
        UserProfileTask pi = new UserProfileTask();
        pi.execute();

    }


    /**
     * Fetches how many reviews the worker has received, for contractor accounts, and shows it as
     * "N Reviews". A failed parse leaves the count view unchanged.
     */
    public void countRatingsGiven(){


        class CountReviewsTask extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass value) {
                super.onPostExecute(value);

                if (value != null) {
                    // The number is shown with a " Reviews" suffix. For example, a count of 5
                    // shows "5 Reviews".
                    count.setText(value.count+" Reviews");
                }


            }

            //in this method we have to get the data from the web service
            @Override
            protected AverageRatingClass doInBackground(Void... voids) {

                int receiver_id = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(receiver_id));

                JSONArray jsonArray = null;
                AverageRatingClass arc = new AverageRatingClass();

                try {

                    //returning the response
                    final JSONObject jsonObject1 = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, map,1);

                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = (JSONObject) jsonArray.get(i);


                        // If several rows come back, the last row's count is the one kept.
                        arc.count = object.getInt("count");
                    }

                        return arc;

                } catch (JSONException e) {

                    e.printStackTrace();
                    // Returning null here rather than the blank object is what makes onPostExecute
                    // skip the text update.
                    return null;
                }

            }

        }

        //executing the async task
        CountReviewsTask pi = new CountReviewsTask();
        pi.execute();

    }


    /**
     * Fetches the reviews employers left for this worker and appends each one to m_parts1. The
     * review list is then rebuilt on the main thread, whether or not the fetch worked.
     */
    public void reviewsGivenByEmployers(){


        class ReviewsByEmployersTask extends AsyncTask<Void, Void, List<AverageRatingClass>> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(List<AverageRatingClass> parts) {
                super.onPostExecute(parts);

                // On failure a toast is shown, but displayData1 still runs, so the list shows
                // whatever m_parts1 already holds.
                if (parts == null) {
                    Toast.makeText(WorkGallery5H.this, "Unable to load reviews.", Toast.LENGTH_LONG).show();
                }
                displayData1();

            }

            //in this method we have to get the data from the web service
            @Override
            protected List<AverageRatingClass> doInBackground(Void... voids) {

                int receiver_id = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> map = new HashMap<>();
                // This endpoint identifies the worker by the "receiver" key.
                map.put("receiver", String.valueOf(receiver_id));

                JSONArray jsonArray = null;

                try {

                    //returning the response
                    final JSONObject jsonObject1 = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/reviews_by_employers", map,1);

                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = (JSONObject) jsonArray.get(i);

                        // one entry per review
                        AverageRatingClass arc = new AverageRatingClass();

                        arc.user_name = object.getString("user_name");
                        arc.value = object.getInt("value");
                        arc.comment = object.getString("comment");
                        arc.url = object.getString("url");

                        m_parts1.add(arc);
                    }

                    // The shared list itself is returned, not a copy. On the main thread,
                    // onPostExecute only checks it for null.
                    return (List<AverageRatingClass>) m_parts1;

                } catch (JSONException | NullPointerException e) {

                    e.printStackTrace();
                    return null;
                }

            }

        }

        //executing the async task
        ReviewsByEmployersTask pi = new ReviewsByEmployersTask();
        pi.execute();

    }

    /**
     * Same count request and display as countRatingsGiven, but against the seller count endpoint;
     * it is used when the profile type is anything other than "contractor".
     */
    public void countRatingsGivenForSeller(){

        class CountSellerRatingsTask extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected void onPostExecute(AverageRatingClass value) {
                super.onPostExecute(value);

                if (value != null) {
                    count.setText(value.count+" Reviews");
                }

            }

            //in this method we have to get the data from the web service
            @Override
            protected AverageRatingClass doInBackground(Void... voids) {


                int receiver_id = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(receiver_id));

                JSONArray jsonArray = null;
                AverageRatingClass arc = new AverageRatingClass();

                try {

                    //returning the response
                    final JSONObject jsonObject1 = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", map,1);

                    JSONObject jsonObject = (JSONObject) jsonObject1.get("response");

                    jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = (JSONObject) jsonArray.get(i);


                        // As in the contractor count, the last row's "count" wins.
                        arc.count = object.getInt("count");
                    }

                    return arc;

                } catch (JSONException e) {

                    e.printStackTrace();
                    return null;
                }

            }

        }

        //executing the async task
        CountSellerRatingsTask pi = new CountSellerRatingsTask();
        pi.execute();

    }

    /**
     * A new adapter is built each time over the shared m_parts1 list. Both log lines are written
     * on every call, whatever the fetch result.
     */
    private void displayData1() {

        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(), R.layout.horizontal_main, (ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    /**
     * The preferences file is named by the bidder-id string resource, and the same resource is
     * used as the key inside it.
     */
    private SharedPreferences getSharedPreferencesBidder() {


        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

    /**
     * Opens the preferences file named by the album-id string resource; onCreate reads it, and
     * album taps rewrite it.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {


        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }

    /**
     * super finishes this screen, and then WorkGallery3H is started with CLEAR_TOP, so an existing
     * instance in the task is brought forward with the activities above it removed.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(WorkGallery5H.this, WorkGallery3H.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the user-type preferences file, which onCreate reads with the same string as its key.
     */
    private SharedPreferences getSharedpreferences() {

        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

    }

}
