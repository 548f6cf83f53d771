/*
 * Shows a bidder's public profile: a header with name, type, description, cover and avatar images,
 * rating and skills, a horizontal strip of work albums, a review count and a list of employer
 * reviews. onCreate reads the bidder id from shared preferences and starts two background
 * requests, one for albums and one for the profile. The profile task's result then starts a
 * review-count request, chosen by user type, and an employer-reviews request, so those two run
 * only after a profile has loaded. Each task parses JSON off the main thread and updates views in
 * onPostExecute, and tapping an album stores its id in preferences and opens that album's images.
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

public class WorkGallery2WH extends AppCompatActivity {
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private Runnable viewParts;
    TextView added_skills_show;


    /**
     * Binds album covers to the horizontal strip. Its click handler writes to the outer activity's
     * saved_album_id, so it relies on onCreate having assigned that field before any item can be
     * tapped.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        /**
         * The empty default is always replaced by the constructor argument, which is kept by
         * reference, so later additions to the passed list are what the adapter shows.
         */
        List<AlbumCover> m_parts = Collections.emptyList();
        Context context;

        public HorizontalAdapter(List<AlbumCover> mainclass, Context applicationContext) {
            this.m_parts = mainclass;
            this.context = applicationContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row view itself; passing
            // parent still lets the layout's params resolve against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            // An empty URL gets the placeholder drawable; otherwise Picasso loads the image, with
            // fit() scaling it to the ImageView's measured bounds.
            if (m_parts.get(position).url.isEmpty()){
                holder.imageView.setImageResource(R.drawable.login_background);
            }else{
                Picasso.with(AppController.getAppContext())
                        .load(m_parts.get(position).url)
                        .fit()
                        .into(holder.imageView);
            }

            holder.album_nameview.setText(m_parts.get(position).album_name);
                  // The listener captures the position this holder was bound at and reads the
                  // album id from m_parts only when tapped.
                  holder.imageView.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              int album_id = m_parts.get(position).album_id;


                                                              Intent intent = new Intent(WorkGallery2WH.this, AlbumImagesForEachWork.class);
                                                              intent.putExtra("album_id", album_id);

                                                              // Replace any previously stored album id with the selected one
                                                              SharedPreferences.Editor editor1 = saved_album_id.edit();
                                                                // If a positive id is already stored the whole file
                                                                // is cleared first, and clear() is applied before
                                                                // the put on commit, so the file ends up holding
                                                                // only the new id; for example, stored 7 and tapped
                                                                // 12 leaves just 12.
                                                                int k = saved_album_id.getInt(getString(R.string.album_id), 0);
                                                              if(k>0){
                                                                   editor1.clear();
                                                               }
                                                              editor1.putInt(getString(R.string.album_id), album_id);
                                                              // commit() writes synchronously, so the stored id is
                                                              // on disk before the album screen is started below.
                                                              editor1.commit();


                                                              startActivity(intent);
                                                          }
                  });
           }



           @Override
           public int getItemCount() {
                return m_parts.size();
              }

             public class MyViewHolder extends RecyclerView.ViewHolder{
                    ImageView imageView;
                    TextView album_nameview;


                   public MyViewHolder(View itemView) {
                        super(itemView);
                        // Both ids must exist in the vertical_menu layout inflated above, or these
                        // fields stay null and binding fails.
                        imageView = (ImageView) itemView.findViewById(R.id.imageview);
                         album_nameview = (TextView) itemView.findViewById(R.id.txtview);
                    }
              }
        }


    HorizontalAdapter horizontalAdapter;
    RecyclerView horizontal_recycler_view;
    TextView subject_line, description_line, description, count, reviews, phone;
    ImageView cover_pic, collapse, expand_1;
    Button button;
    ListView listView;
    private ListView list_reviews;
    RatingBar rating;
    private int bidder_id;
    int user_id, hirer_id;
    private int project_bidder_id;
    private int cont_id;
    NetworkImageView circleView;
    String newString, user_type;
    /**
     * Fetched once when the activity is constructed and reused for the avatar's NetworkImageView.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    TextView location, textSuccess, email, ratingCount;
    private String sharedPrefKey;
    /**
     * The single album list shared by the adapter and the album task; the task prepends to it on
     * the main thread.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    private WorkGalleryReviewsAdapter m_adapter;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    /**
     * Employer reviews, appended by the reviews task on its background thread and then handed to
     * the list adapter.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    private SharedPreferences myPrefsh;
    private ImageView phoneCall;
    TextView price;
    /**
     * All three are assigned in onCreate before any task or click handler can read them.
     */
    SharedPreferences sharedPrefUser, saved_bidder_id, saved_album_id;
    private SharedPreferences user_shrf;
    private TextView edit;
    //Animation
    private Animation animShow;
    private Animation animHide;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.horizontal_main);
        // These handles must be set before the adapter exists, since its click handler writes
        // through saved_album_id.
        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();

        // The preference file name and the key are the same string; with nothing stored the id is
        // 0, and that value is still sent in all four requests.
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        // Holds the last album id written by the adapter's click handler, or 0 if none.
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
        TextView proj = (TextView) findViewById(R.id.projects);

        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();

        // File name and key are again the same string, and an absent value reads as an empty
        // string.
        user_type = sharedPrefUser.getString(getResources().getString(R.string.user_type_frag_preference_file_key), "");

        // Both tasks start here, before horizontalAdapter is assigned; their onPostExecute is
        // posted to the main thread, so it cannot run until onCreate returns, by which time the
        // adapter is set.
        getWorkPortfolioImages();
        registerUser();
        // The adapter is given the same m_parts list that the album task fills, not a copy, so
        // items added when the task finishes show up once displayData re-sets the adapter.
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(WorkGallery2WH.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        proj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(WorkGallery2WH.this, WorkGallery2.class);
                intent.putExtra("bidder_id", bidder_id);
                startActivity(intent);

                // Called right after startActivity so the custom enter and exit animations apply
                // to this transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        reviews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(WorkGallery2WH.this, ReviewsByEmployers.class);
                intent.putExtra("bidder_id", bidder_id);
                startActivity(intent);

                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

    }


    private void getWorkPortfolioImages() {
        // A method-local AsyncTask; a new instance is created and executed once per call, since an
        // AsyncTask can only be executed once.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;


            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                RequestHandler ruc = new RequestHandler(getApplicationContext());
                int user_id = bidder_id;


                HashMap<String, String> dataToSend = new HashMap<>();
                // The bidder id read in onCreate is sent under the key user_id.
                dataToSend.put("user_id", String.valueOf(user_id));


                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_album_details";

                JSONObject result = ruc.sendPostRequest(url, dataToSend, 1);
                ArrayList<AlbumCover> albums = new ArrayList<AlbumCover>();
                try {
                    JSONObject data_array = (JSONObject) result.get("response");
                    JSONArray arr = (JSONArray) data_array.get("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);
                        AlbumCover plc = new AlbumCover();
                        plc.url = obj.getString("url");
                        plc.album_name = obj.getString("album_name");
                        plc.album_id = (obj.getInt("id"));
                        // Inserting at index 0 reverses the server's order: rows A, B, C arrive
                        // and the list becomes C, B, A.
                        albums.add(0, plc);

                    }
                    // The parsed albums are returned to onPostExecute, which adds them to the
                    // activity's list on the main thread. If parsing fails partway, the items
                    // parsed before the failure are still returned.
                    return albums;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return albums;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the calling main thread inside execute(), so the bar shows
                // at once and onPostExecute hides it again.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> userName) {

                super.onPostExecute(userName);
                progressBar.setVisibility(View.GONE);
                // Prepending keeps the fetched albums ahead of anything already in the list; with
                // m_parts holding X and the task returning C, B, A, the list becomes C, B, A, X.
                m_parts.addAll(0, userName);

                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    /**
     * Setting the same adapter again makes the RecyclerView discard its views and rebind every
     * item from m_parts.
     */
    private void displayData() {
        horizontal_recycler_view.setAdapter(horizontalAdapter);
    }

    private void registerUser() {

        // Each method declares its own local CreateProject class, so the repeated name does not
        // clash.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {


                RequestHandler ruc = new RequestHandler(AppController.getAppContext());


                HashMap<String, String> dataToSend = new HashMap<>();

                dataToSend.put("id", String.valueOf(bidder_id));


                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/profile_rating";

                UserProfile id = new UserProfile();
                JSONObject result = ruc.sendPostRequest(url, dataToSend, 1);
                // A null result yields an empty profile, whose null userType makes onPostExecute
                // show the failure toast.
                if (result == null) return id;
                try {
                    JSONObject data_array = (JSONObject) result.get("response");

                    JSONArray arr = (JSONArray) data_array.get("data");

                    // Every row overwrites the same object, so the last row wins and slNo ends as
                    // the row count; three rows leave slNo at 3 with the third row's fields.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                        id.slNo = i + 1;
                        id.userName = obj.getString("user_name");

                        id.userPhone = obj.getString("user_phone");
                        id.userEmail = obj.getString("user_email");
                        id.userUserName = obj.getString("user_user_name");
                        id.description = obj.getString("description");
                        id.cover_img = obj.getString("url1");
                        id.userType = obj.getString("user_type");
                        id.location = obj.getString("location");
                        // Read as a double and narrowed to float because RatingBar.setRating takes
                        // a float.
                        id.value = (float) obj.getDouble("value");
                        id.image = obj.getString("url");
                        id.occupation = obj.getString("occupation");
                    }

                    return id;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(final UserProfile plc) {
                super.onPostExecute(plc);
                // Both fields stay null when the request returned nothing, the data array was
                // empty, or parsing stopped before they were read; returning here means no count
                // or reviews request is made.
                if (plc.userType == null || plc.occupation == null) {
                    Toast.makeText(WorkGallery2WH.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }

                subject_line.setText(plc.userName);
                description_line.setText(plc.userType);
                description.setText(plc.description);
                // A missing or empty cover URL falls back to the placeholder drawable instead of a
                // Picasso load.
                if (plc.cover_img == null || plc.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext())
                            .load(plc.cover_img)
                            .fit()
                            .into(cover_pic);
                }

                // NetworkImageView fetches and caches the avatar through the shared Volley
                // ImageLoader.
                circleView.setImageUrl(plc.image, imageLoader);

                rating.setRating(plc.value);

                // The match ignores case, so "Contractor" also uses URLs.URL_COUNT_REVIEWS; any
                // other type uses the seller count endpoint, and both write to the same count
                // view.
                if (plc.userType.equalsIgnoreCase("contractor")) {
                    countRatingsGiven();
                } else {
                    countRatingsGivenForSeller();
                }

                // Show each skill on its own line
                String a = plc.occupation;
                // For example "Plumbing,Tiling" becomes "Plumbing\nTiling"; any space after a
                // comma stays at the start of the next line.
                String c= a.replaceAll(",", "\n");
                added_skills_show.setText(c);
                // Reviews are requested only from here, after a profile has loaded and passed the
                // guard above.
                reviewsGivenByEmployers();

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    public void countRatingsGiven() {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {

                int user_id = bidder_id;

                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> dataToSend = new HashMap<String, String>();
                dataToSend.put("user_id", String.valueOf(user_id));


                AverageRatingClass plc = new AverageRatingClass();


                String url = URLs.URL_COUNT_REVIEWS;

                JSONObject result = ruc.sendPostRequest(url, dataToSend, 1);
                try {
                    JSONObject data_array = (JSONObject) result.get("response");

                    JSONArray arr = (JSONArray) data_array.get("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                        // Only the last row's count survives; an empty array leaves count at its
                        // initial value.
                        plc.count = (obj.getInt("count"));
                    }

                    return plc;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error returns null, and onPostExecute then leaves the count text
                    // unchanged.
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass plc) {
                super.onPostExecute(plc);

                if (plc != null) {
                    // A count of 5 shows as "5 Reviews".
                    count.setText(plc.count + " Reviews");
                }

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    public void reviewsGivenByEmployers() {
        class CreateProject extends AsyncTask<Void, Void, List<AverageRatingClass>> {
            private ProgressBar progressBar;

            @Override
            protected List<AverageRatingClass> doInBackground(Void... params) {

                int user_id = bidder_id;

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> dataToSend = new HashMap<String, String>();
                // This endpoint takes the bidder id under the key receiver rather than user_id.
                dataToSend.put("receiver", String.valueOf(user_id));


                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/reviews_by_employers";

                JSONObject result = ruc.sendPostRequest(url, dataToSend, 1);
                try {
                    JSONObject data_array = (JSONObject) result.get("response");

                    JSONArray arr = (JSONArray) data_array.get("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                        AverageRatingClass plc = new AverageRatingClass();
                        plc.user_name = obj.getString("user_name");
                        plc.value = (obj.getInt("value"));
                        plc.comment = obj.getString("comment");
                        plc.url = obj.getString("url");
                        // Rows are appended straight into the activity's list, which is never
                        // cleared here, so each run adds to whatever entries are already there.
                        m_parts1.add(plc);
                    }


                    // The returned list is the field itself; onPostExecute ignores its argument
                    // and displayData1 reads m_parts1 directly.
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
            protected void onPostExecute(List<AverageRatingClass> plc) {
                super.onPostExecute(plc);

                displayData1();

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    public void countRatingsGivenForSeller() {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {
                int user_id = bidder_id;

                RequestHandler ruc = new RequestHandler(getApplicationContext());

                HashMap<String, String> dataToSend = new HashMap<String, String>();
                dataToSend.put("user_id", String.valueOf(user_id));

                AverageRatingClass plc = new AverageRatingClass();


                String url = "https://www.service-host.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers";

                JSONObject result = ruc.sendPostRequest(url, dataToSend, 1);
                try {
                    JSONObject data_array = (JSONObject) result.get("response");

                    JSONArray arr = (JSONArray) data_array.get("data");

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = (JSONObject) arr.get(i);

                        // As in countRatingsGiven, the last row's count wins and null signals a
                        // parse error to onPostExecute.
                        plc.count = (obj.getInt("count"));
                    }


                    return plc;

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
            protected void onPostExecute(AverageRatingClass plc) {
                super.onPostExecute(plc);

                if (plc != null) {
                    count.setText(plc.count + " Reviews");
                }

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }


    private void displayData1() {
        // The cast succeeds because m_parts1 is created as an ArrayList; a new adapter is built on
        // every call and replaces the previous one.
        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(), R.layout.horizontal_main, (ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    //shared preference
    private SharedPreferences getSharedPreferencesBidder() {
        // The file is named by the project_bidder_id string, the same string onCreate uses as the
        // key inside it.
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), MODE_PRIVATE);
    }

    //shared preference
    private SharedPreferences getSharedPreferencesAlbumId() {
        // The file is named by the album_id string, the same string used as the key by both the
        // adapter's click handler and onCreate, so the id written on a tap is what onCreate reads
        // on the next launch.
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first; CLEAR_TOP then removes any activities
        // above an existing IconTabBarWS instance in the task.
        Intent intent = new Intent(WorkGallery2WH.this, IconTabBarWS.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private SharedPreferences getSharedpreferences() {
        // Named by the user-type key string, which onCreate also uses as the key for the stored
        // user type.
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), MODE_PRIVATE);
    }


}
