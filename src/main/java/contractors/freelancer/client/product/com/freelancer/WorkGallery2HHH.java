/*
 * Shows one bidder's profile screen. It reads the bidder id from the launching intent and starts
 * background POST requests that fill the album strip, the profile header, the review count and the
 * list of employer reviews. Albums land in m_parts, which the horizontal adapter holds by
 * reference, so the strip only needs re-binding once they arrive. The profile request gates the
 * rest: only after it succeeds does it choose the contractor or seller count endpoint and fetch
 * reviews into m_parts1. Tapping an album stores its id in preferences and opens the album screen,
 * and back returns to the tab bar.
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

public class WorkGallery2HHH extends AppCompatActivity {

    private Runnable viewParts;


    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    TextView subject_line;
    TextView description_line;
    TextView location;
    TextView price;
    TextView description;
    ImageView cover_pic;
    TextView phone;
    TextView email;

    TextView reviews;

    NetworkImageView circleView;
    TextView added_skills_show;
    RatingBar rating;
    int user_id;
    int hirer_id;
    String user_type;
    String newString;
    TextView count;
    TextView ratingCount;
    TextView username;
    private TextView edit;
    Button button;
    ImageView collapse;
    ImageView expand_1;
    ListView listView;
    View view;
    private Animation animHide;
    private Animation animShow;

    /**
     * Album rows for the horizontal strip. The HorizontalAdapter gets this same list object, so
     * rows added here are what the strip shows after the adapter is set again.
     */
    private List<AlbumCover> m_parts = new ArrayList<>();
    /**
     * Employer reviews, appended on the background thread of the reviews task and then read on the
     * main thread by displayData1 to build the list adapter.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<>();
    private ListView list_reviews;
    private Handler mUiHandler = new Handler();
    /**
     * Shared Volley image loader from the application singleton, used to load the round profile
     * picture in circleView.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private List<FloatingActionMenu> menus = new ArrayList<>();
    private WorkGalleryReviewsAdapter m_adapter;
    SharedPreferences saved_album_id;

    private int project_bidder_id;
    SharedPreferences saved_bidder_id;
    private SharedPreferences user_shrf;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private SharedPreferences myPrefsh;
    TextView textSuccess;
    private ImageView phoneCall;
    private int bidder_id;
    private String sharedPrefKey;
    SharedPreferences sharedPrefUser;
    private int cont_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_main);

        // Falls back to 0 when the launching intent carries no "bidder_id" extra. Every request
        // below sends this value as the user to look up.
        bidder_id = getIntent().getIntExtra("bidder_id", 0);

        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        subject_line = (TextView) findViewById(R.id.username);
        description_line = (TextView) findViewById(R.id.type);
        location = (TextView) findViewById(R.id.location_text);
        description = (TextView) findViewById(R.id.description);
        cover_pic = (ImageView) findViewById(R.id.rlay1);
        list_reviews = (ListView) findViewById(R.id.reviews_list);
        reviews=(TextView)findViewById(R.id.reviews);
        count = (TextView)findViewById(R.id.count);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        added_skills_show = (TextView) findViewById(R.id.add_skills_show);
        rating = (RatingBar) findViewById(R.id.ratingBar);
        final TextView projectTxt = (TextView)findViewById(R.id.projects);

        // The preference file name and the key inside it are the same string resource, so
        // user_type is read with that key and defaults to an empty string when nothing is stored.
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();
        user_type = sharedPrefUser.getString(getResources().getString(R.string.user_type_frag_preference_file_key), "");
        // The album-id preferences are opened here because the album click handler in
        // HorizontalAdapter writes to them.
        saved_album_id = getSharedPreferencesAlbumId();


        // Both tasks start before the adapter exists. This order still works because each task's
        // onPostExecute is posted to the main thread and cannot run until onCreate has returned,
        // by which time horizontalAdapter is set.
        getWorkPortfolioImages();
        registerUser();


        // Passing m_parts itself, not a copy, is what lets the album task fill the list the
        // adapter reads.
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(WorkGallery2HHH.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // Opens the projects screen for the same bidder, forwarding bidder_id so that screen
        // queries the same user.
        projectTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkGallery2HHH.this, WorkGallery2.class);
                intent.putExtra("bidder_id",bidder_id);
                startActivity(intent);
                // overridePendingTransition must follow startActivity to replace the default
                // transition with the enter and exit animations.
                WorkGallery2HHH.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkGallery2HHH.this, ReviewsByEmployers.class);
                intent.putExtra("bidder_id",bidder_id);
                startActivity(intent);
                WorkGallery2HHH.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


    }

    /**
     * Loads the bidder's albums on a background thread and adds them to m_parts on the main
     * thread. A progress bar is shown until the results have been handed to the list.
     */
    private void getWorkPortfolioImages() {
        // Background task that fetches the album list for bidder_id and hands it to the main
        // thread, where it is merged into m_parts.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {

                RequestHandler rh = new RequestHandler(getApplicationContext());
                // Copies the activity's bidder id into a local before building the request body
                // sent as "user_id".
                int bid = bidder_id;
                ArrayList<AlbumCover> parts = new ArrayList<>();

                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(bid));

                String URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/get_album_details";


                try {
                    // The reply is expected to hold a "response" object whose "data" array has one
                    // object per album with url, album_name and id.
                    JSONObject whole_obj = rh.sendPostRequest(URL, data, 1);
                    JSONObject json = (JSONObject) whole_obj.get("response");

                    JSONArray json_data_array = (JSONArray) json.get("data");

                    for (int g = 0; g < json_data_array.length(); g++) {
                        JSONObject json_data = (JSONObject) json_data_array.get(g);
                        AlbumCover part = new AlbumCover();
                        part.url = json_data.getString("url");
                        part.album_name = json_data.getString("album_name");
                        part.album_id = json_data.getInt("id");
                        // Inserting at index 0 reverses the server order: data [A, B, C] becomes
                        // [C, B, A], so the strip shows the last returned album first.
                        parts.add(0, part);
                    }

                    return parts;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> parts1) {
                super.onPostExecute(parts1);
                progressBar.setVisibility(View.GONE);
                // addAll at index 0 places this batch ahead of any albums already in the list,
                // then displayData re-binds the strip.
                m_parts.addAll(0, parts1);
                displayData();

            }
        }
        RegisterUser rg = new RegisterUser();
        rg.execute();
    }


    private void displayData() {
        // Setting the adapter again makes the RecyclerView re-read m_parts after the album task
        // has filled it; nothing else here tells the adapter that the list changed.
        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }

    private void registerUser() {
        // Loads the bidder's profile and fills the header views. On success it also starts the
        // review count request and the employer reviews request, so those only run for a profile
        // that loaded.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<>();
                data.put("id", String.valueOf(bidder_id));

                String URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/profile_rating";

                UserProfile part = new UserProfile();

                try {
                    JSONObject whole_obj = rh.sendPostRequest(URL, data, 1);
                    // A null reply returns a blank profile whose userType and occupation are null,
                    // which onPostExecute turns into the failure toast.
                    if (whole_obj == null) return part;
                    JSONObject json = (JSONObject) whole_obj.get("response");

                    JSONArray json_data_array = (JSONArray) json.get("data");

                    // Each array element overwrites the same UserProfile, so with several entries
                    // the last one wins, and slNo ends as the element count.
                    for (int g = 0; g < json_data_array.length(); g++) {
                        JSONObject json_data = (JSONObject) json_data_array.get(g);

                        part.slNo = g + 1;
                        part.userName = json_data.getString("user_name");
                        part.userPhone = json_data.getString("user_phone");
                        part.userEmail = json_data.getString("user_email");
                        part.userUserName = json_data.getString("user_user_name");
                        part.description = json_data.getString("description");
                        part.cover_img = json_data.getString("url1");
                        part.userType = json_data.getString("user_type");
                        part.location = json_data.getString("location");
                        part.value = (float) json_data.getDouble("value");
                        part.image = json_data.getString("url");
                        part.occupation = json_data.getString("occupation");

                    }

                    return part;

                } catch (JSONException e) {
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
                // Both fields must be present because later lines call equalsIgnoreCase on
                // userType and replaceAll on occupation. An empty data array, or a parse error
                // before both are read, leaves them null and ends here.
                if (part.userType == null || part.occupation == null) {
                    Toast.makeText(WorkGallery2HHH.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }

                subject_line.setText(part.userName);
                description_line.setText(part.userType);
                description.setText(part.description);
                // A missing or empty cover URL falls back to the bundled background image.
                // Otherwise Picasso loads it and fits it to the view's size.
                if (part.cover_img == null || part.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext()).load(part.cover_img).fit().into(cover_pic);
                }
                // The profile picture goes through the Volley loader, while the cover image above
                // uses Picasso.
                circleView.setImageUrl(part.image, imageLoader);
                rating.setRating(part.value);
                // The match ignores case, so "Contractor" also takes the contractor count request.
                // Any other type, including an empty one, uses the seller count endpoint.
                if (part.userType.equalsIgnoreCase("contractor")) {
                    countRatingsGiven();
                } else {
                    countRatingsGivenForSeller();
                }
                String skills = part.occupation;
                // Occupation arrives as a comma-separated list, and each comma becomes a line
                // break. For example "Plumbing,Tiling" is shown on two lines.
                skills = skills.replaceAll(",", "\n");
                added_skills_show.setText(skills);
                // Reviews are requested only from here, after a profile has been accepted.
                reviewsGivenByEmployers();
            }
        }
        CreateProject rg = new CreateProject();
        rg.execute();
    }

    public void countRatingsGiven() {
        // Fetches how many reviews the bidder has as a contractor and writes the number into the
        // count view.
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {

                int sub_id = bidder_id;

                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(sub_id));

                // Unlike the other requests, this endpoint comes from the shared URLs constants.
                String URL = URLs.URL_COUNT_REVIEWS;

                AverageRatingClass part = new AverageRatingClass();

                try {
                    JSONObject whole_obj = rh.sendPostRequest(URL, data, 1);
                    JSONObject json = (JSONObject) whole_obj.get("response");

                    JSONArray json_data_array = (JSONArray) json.get("data");

                    for (int g = 0; g < json_data_array.length(); g++) {
                        JSONObject json_data = (JSONObject) json_data_array.get(g);


                        // Each element overwrites count, so the last element in the array gives
                        // the value shown.
                        part.count = json_data.getInt("count");


                    }

                    return part;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning null on a JSON error tells onPostExecute to leave the count view
                    // unchanged.
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass part) {
                super.onPostExecute(part);

                if (part != null) {
                    // A count of 7 is shown as "7 Reviews".
                    count.setText(part.count + " Reviews");
                }
            }
        }
        CreateProject rg = new CreateProject();
        rg.execute();
    }

    public void reviewsGivenByEmployers() {
        // Fetches the reviews employers left for the bidder and shows them in the reviews list.
        class CreateProject extends AsyncTask<Void, Void, List<AverageRatingClass>> {
            private ProgressBar progressBar;

            @Override
            protected List<AverageRatingClass> doInBackground(Void... params) {

                int sub_id = bidder_id;

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<>();
                // This endpoint takes the bidder id under the key "receiver", not "user_id".
                data.put("receiver", String.valueOf(sub_id));

                String URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/reviews_by_employers";

                try {
                    JSONObject whole_obj = rh.sendPostRequest(URL, data, 1);
                    JSONObject json = (JSONObject) whole_obj.get("response");

                    JSONArray json_data_array = (JSONArray) json.get("data");

                    for (int g = 0; g < json_data_array.length(); g++) {
                        JSONObject json_data = (JSONObject) json_data_array.get(g);

                        AverageRatingClass part = new AverageRatingClass();

                        part.user_name = json_data.getString("user_name");
                        part.value = json_data.getInt("value");
                        part.comment = json_data.getString("comment");
                        part.url = json_data.getString("url");

                        // Rows are appended to the activity's list, not to a local one, so on a
                        // JSON error the rows added before it are still shown.
                        m_parts1.add(part);
                    }

                    return m_parts1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(List<AverageRatingClass> part) {
                super.onPostExecute(part);
                // The result parameter is the same object as m_parts1, and displayData1 reads that
                // field directly.
                displayData1();
            }
        }
        CreateProject rg = new CreateProject();
        rg.execute();
    }

    public void countRatingsGivenForSeller() {
        // Seller version of the review count: same request shape and handling as
        // countRatingsGiven, but sent to the sellers count endpoint.
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {

                int sub_id = bidder_id;

                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(sub_id));

                String URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers";

                AverageRatingClass part = new AverageRatingClass();

                try {
                    JSONObject whole_obj = rh.sendPostRequest(URL, data, 1);
                    JSONObject json = (JSONObject) whole_obj.get("response");

                    JSONArray json_data_array = (JSONArray) json.get("data");

                    for (int g = 0; g < json_data_array.length(); g++) {
                        JSONObject json_data = (JSONObject) json_data_array.get(g);


                        // As in the contractor version, only the last element's count survives the
                        // loop.
                        part.count = json_data.getInt("count");


                    }

                    return part;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass part) {
                super.onPostExecute(part);

                if (part != null) {
                    // Writes to the same count view as the contractor version, so whichever of the
                    // two ran sets the text.
                    count.setText(part.count + " Reviews");
                }
            }
        }
        CreateProject rg = new CreateProject();
        rg.execute();
    }

    private void displayData1() {
        // The cast holds because m_parts1 is created as an ArrayList. A new adapter is built on
        // each call, over the full list.
        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(), R.layout.horizontal_main, (ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }


    private SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id),
                MODE_PRIVATE);
    }

    /**
     * The album id is stored in a preference file named by the album_id string, under a key with
     * that same name.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id),
                MODE_PRIVATE);
    }

    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        /**
         * This field hides the activity's m_parts inside the adapter. The empty default is
         * replaced by the constructor's list.
         */
        List<AlbumCover> m_parts = Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<AlbumCover> horizontalList, Context context) {
            this.m_parts = horizontalList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // inflate the item layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
            return vh;

        }

        @Override
        public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {

            // An empty album URL shows the bundled background image instead of a Picasso load.
            if (m_parts.get(position).url.isEmpty()) {
                viewHolder.imageView.setImageResource(R.drawable.login_background);
            } else {
                Picasso.with(AppController.getAppContext()).load(m_parts.get(position).url).fit().into(viewHolder.imageView);
            }
            viewHolder.album_nameview.setText(m_parts.get(position).album_name);

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound, so the click reads the album
                    // that was at that index then.
                    int album_id = m_parts.get(position).album_id;
                    Intent intent = new Intent(WorkGallery2HHH.this, AlbumImagesForEachWork7.class);
                    intent.putExtra("album_id", album_id);
                    SharedPreferences.Editor edit_album_id = saved_album_id.edit();
                    // A stored id above 0 makes the editor clear the file first. The editor
                    // applies clear before the put that follows, so the new id is kept either way.
                    if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                        edit_album_id.clear();
                    }
                    edit_album_id.putInt(getString(R.string.album_id), album_id);
                    // commit writes synchronously, so the id is on disk before the album screen
                    // starts and can read it.
                    edit_album_id.commit();
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            // Reads the live shared list, so the count grows once the album task adds rows and the
            // adapter is set again.
            return m_parts.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView album_nameview;

            /**
             * Looks up the cover image and album name views once per holder so binding does not
             * repeat the lookups.
             */
            public MyViewHolder(View view) {
                super(view);

                imageView = (ImageView) view.findViewById(R.id.imageview);
                album_nameview = (TextView) view.findViewById(R.id.txtview);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. The tab bar is then started with CLEAR_TOP, so if it is
        // already in the task, the activities above it are removed instead of stacking a new copy.
        super.onBackPressed();
        Intent i = new Intent(this, IconTabBar.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }


    /**
     * Opens the preference file named by the user-type resource string, the file onCreate reads
     * user_type from.
     */
    private SharedPreferences getSharedpreferences() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                MODE_PRIVATE);
    }

}
