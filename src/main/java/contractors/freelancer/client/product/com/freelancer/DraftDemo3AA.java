/*
 * Shows one seller's profile, reading the seller id from shared preferences and starting four
 * background requests for that seller's album covers, profile details, review count and average
 * rating. Each request fills only its own views when it finishes. Album covers go into a
 * horizontal RecyclerView whose adapter holds the same list as m_parts, so covers added on the
 * main thread appear once the adapter is set again. Tapping an album saves its id to preferences
 * and opens that album's images. Other taps open the full gallery or the reviews for the same
 * seller id, and Back returns to the portfolio card holder.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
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

public class DraftDemo3AA extends Activity {
    Button button;
    private Runnable viewParts;
    /**
     * The adapter holds this same list object, so it is changed only by adding to it in
     * onPostExecute on the main thread and is never replaced.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    HorizontalAdapter horizontalAdapter;
    private  ImageView  phoneCall;
    TextView  email, phone, description, price, description_line,
            location, username;
    NetworkImageView circleView;
    private TextView edit;
    private  TextView   add_skills_show;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    /**
     * Fetched once from the AppController singleton when the activity is built, and used only to
     * load the round profile picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Animation animShow, animHide;
    RatingBar rating;
    private WorkGalleryAlbumAdapter m_adapter;
    private SharedPreferences myPrefsh;
    View view;
    private TextView work_gallery;
    /**
     * Two separate preference files, each named by a string resource. Inside each file the key is
     * that same resource string.
     */
    SharedPreferences saved_album_id, saved_seller_id;
    int project_album_id;
    private int seller_id;
    private int  cont_id;
    ListView listView;

    int hirer_id;
    ImageView expand_1, collapse;
    RecyclerView horizontal_recycler_view;
    ImageView cover_pic;
    String newString;
    private List<FloatingActionMenu> menus = new ArrayList<FloatingActionMenu>();
    TextView subject_line;
    private Handler mUiHandler = new Handler();
    int  user_id;
    TextView textSuccess, reviews, count, ratingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



           super.onCreate(savedInstanceState);
           setContentView(R.layout.horizontal_main_s);
        horizontal_recycler_view=(RecyclerView) findViewById(R.id.horizontal_recycler_view);

        subject_line = (TextView)findViewById(R.id.username);
        description_line = (TextView)findViewById(R.id.type);
        cover_pic= (ImageView)findViewById(R.id.rlay1);
        description = (TextView)findViewById(R.id.description);
        location=(TextView)findViewById(R.id.location_text);
        count=(TextView)findViewById(R.id.count);
        circleView=(NetworkImageView)findViewById(R.id.circleView);
        add_skills_show=(TextView)findViewById(R.id.add_skills_show);
        reviews = (TextView)findViewById(R.id.reviews);
        rating = (RatingBar) findViewById(R.id.ratingBar);

        //See Shared Preference
        saved_seller_id = getSharedPreferencesBidder();
        saved_album_id =getSharedPreferencesAlbumId();
        // If no seller id was stored this is 0, and all four requests are then sent with "0" as
        // the seller id.
        seller_id = saved_seller_id.getInt(getResources().getString(R.string.seller_id), 0);
        project_album_id = saved_album_id.getInt(getResources().getString(R.string.album_id),0);


        // The four requests run independently and may finish in any order. Each fills its own
        // views, so no ordering between them is relied on.
        getWorkPortfolioImages();
        registerUser();
       countRatingsGiven();
        ratingUser();




        // Building the adapter after the requests have started is fine, because onPostExecute is
        // posted to the main thread and cannot run before onCreate returns. The adapter gets
        // m_parts by reference, so covers added to it later are visible to the adapter.
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(DraftDemo3AA.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        final TextView show_all = (TextView)findViewById(R.id.projects);
        show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DraftDemo3AA.this, WorkGallery2A.class);
                // The gallery screen gets the seller id as an int extra under the key "seller_id".
                intent.putExtra("seller_id", seller_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DraftDemo3AA.this, ReviewsByContractors.class);
                // The reviews screen gets the same seller id, but under the key "receiver".
                intent.putExtra("receiver", seller_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // Makes a long description scroll inside its own TextView instead of being cut off.
        description.setMovementMethod(new ScrollingMovementMethod());

    }


    /**
     * Posts the seller id as "user_id" to the album endpoint, turns each entry of response.data
     * into an AlbumCover on the worker thread, and hands the list to the main thread to display.
     */
    private void getWorkPortfolioImages() {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;
            /**
             * Set on the worker thread and read in onPostExecute. AsyncTask makes writes from
             * doInBackground visible to onPostExecute.
             */
            private boolean failed;
            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                ArrayList<AlbumCover> parts = new ArrayList<AlbumCover>();

                int param1 = seller_id;

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("user_id", String.valueOf(param1));

                try {
                    JSONObject jsonObj = requestHandler.sendPostRequest("https://api.marketplace.example/contractors/php_web_service/public_html/index.php/get_album_details", params1, 1);

                    JSONObject demoObj = (JSONObject) jsonObj.get("response");

                    JSONArray jArr = (JSONArray) demoObj.get("data");
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject resultData = (JSONObject) jArr.get(i);

                            AlbumCover albumCover = new AlbumCover();
                            albumCover.url = resultData.getString("url");
                            albumCover.album_name = resultData.getString("album_name");
                            albumCover.album_id = resultData.getInt("id");
                            // Inserting at index 0 reverses the server's order. For example,
                            // entries A, B, C end up in the list as C, B, A.
                            parts.add(0,albumCover);

                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed = true;
                }

                // The worker's own list is returned; m_parts is changed only on the main thread.
                return parts;
            }



            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Looked up on the main thread in onPreExecute, because views must not be touched
                // from doInBackground.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> m_parts) {
                super.onPostExecute(m_parts);
                progressBar.setVisibility(View.GONE);
                // The parameter hides the field of the same name, so the outer class is named to
                // reach the list the adapter holds. addAll(0, ...) places the new covers ahead of
                // any entries already there.
                DraftDemo3AA.this.m_parts.addAll(0, m_parts);
                if (failed) {
                    Toast.makeText(DraftDemo3AA.this, "Could not load all albums", Toast.LENGTH_SHORT).show();
                }
                displayData();

            }

        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Setting the same adapter again makes the RecyclerView drop its views and bind every row
     * again, which picks up the newly added covers without a notify call.
     */
    private  void displayData() {



        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }
    /**
     * Posts the seller id as "id" to the profile endpoint and fills the header, description,
     * skills and images from the reply.
     */
    private  void registerUser()
    {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;
            private boolean failed;

            @Override
            protected
            UserProfile doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(seller_id));
                UserProfile user = new UserProfile();

                try {
                    JSONObject jsonObj = requestHandler.sendPostRequest("https://api.marketplace.example/contractors/php_web_service/public_html/index.php/seller_profile_rating", params, 1);

                    JSONObject demoObj = (JSONObject) jsonObj.get("response");

                    JSONArray jArr = (JSONArray) demoObj.get("data");
                        // Every pass writes into the same UserProfile, so the last entry wins.
                        // With two entries, slNo ends as 2 and all fields come from the second
                        // entry.
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject resultData = (JSONObject) jArr.get(i);
                            user.slNo  = i + 1;
                            user.userName = resultData.getString("user_name");
                            user.userPhone = resultData.getString("user_phone");
                            user.userEmail = resultData.getString("user_email");
                            user.userUserName = resultData.getString("user_user_name");
                            user.description = resultData.getString("description");
                            user.cover_img  = resultData.getString("url1");
                            user.userType  = resultData.getString("user_type");
                            user.location = resultData.getString("location");
                            user.image = resultData.getString("url");
                            // A missing or non-numeric "value" throws a JSONException here, which
                            // marks the whole profile load as failed.
                            user.rating = resultData.getDouble("value");
                            user.occupation = resultData.getString("occupation");


                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed = true;
                }

                return user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile user ) {
                super.onPostExecute(user);
                if (failed) {
                    Toast.makeText(DraftDemo3AA.this, "Could not load profile", Toast.LENGTH_SHORT).show();
                    // On failure none of the profile views are touched, so they keep whatever the
                    // layout shows.
                    return;
                }
                String result;
                subject_line.setText(user.userName);
                description_line.setText(user.userType);
                // Turns a comma list into one skill per line, e.g. "Plumbing,Tiling" becomes
                // "Plumbing\nTiling". A null or empty occupation sets the text to null, which
                // leaves the skills view empty.
                if(user.occupation == null || user.occupation.isEmpty())
                {
                    result = null;
                }else
                {
                     result = user.occupation.replaceAll(",", "\n");
                }
               add_skills_show.setText(result);
                description.setText(user.description);
                // The cover image is loaded only when a URL came back. Otherwise the image from
                // the layout stays.
                if (user.cover_img != null && !user.cover_img.isEmpty()) {
                    Picasso.with(AppController.getAppContext()).load(user.cover_img).into(cover_pic);
                }
                // The round picture is fetched through the shared Volley ImageLoader, not through
                // Picasso like the cover.
                circleView.setImageUrl(user.image, imageLoader);




            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }
    /**
     * Posts the seller id as "user_id" to the per-user rating endpoint and sets the rating bar
     * from the returned average.
     */
    private  void ratingUser()
    {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected
            AverageRatingClass doInBackground(Void... voids) {

                int user_id1 = seller_id;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id1));
                AverageRatingClass user = new AverageRatingClass();

                try {
                    JSONObject jsonObj = requestHandler.sendPostRequest("https://api.marketplace.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);

                    JSONObject demoObj = (JSONObject) jsonObj.get("response");

                    JSONArray jArr = (JSONArray) demoObj.get("data");
                        // As in the profile load, each entry overwrites the same object, so the
                        // bar shows the last entry's value.
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject resultData = (JSONObject) jArr.get(i);
                            user.slNo  = i + 1;
                            user.id = resultData.getInt("id");
                            user.value = (float) resultData.getDouble("value");
                            user.count = resultData.getInt("count");
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass user ) {
                super.onPostExecute(user);
                rating.setRating((float)(user.value));

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }
    /**
     * Posts the seller id as "user_id" to the rating count endpoint and shows how many reviews the
     * seller has received.
     */
    public void countRatingsGiven() {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected
            AverageRatingClass doInBackground(Void... voids) {

                int user_id1 = seller_id;
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id1));
                AverageRatingClass user = new AverageRatingClass();

                try {
                    JSONObject jsonObj = requestHandler.sendPostRequest("https://api.marketplace.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", params, 1);

                    JSONObject demoObj = (JSONObject) jsonObj.get("response");

                    JSONArray jArr = (JSONArray) demoObj.get("data");
                        for (int i = 0; i < jArr.length(); i++) {

                            JSONObject resultData = (JSONObject) jArr.get(i);
                            // Only the last entry's count is kept.
                            user.count = resultData.getInt("count");

                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed = true;
                }

                return user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            /**
             * Declared after the methods that use it. Java allows this for fields, so
             * doInBackground can still set it.
             */
            private boolean failed;

            @Override
            protected void onPostExecute(AverageRatingClass user ) {
                super.onPostExecute(user);
                if (failed) {
                    Toast.makeText(DraftDemo3AA.this, "Could not load reviews", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A count of 7 is shown as "7 Reviews".
                count.setText(user.count + " "+ "Reviews");


            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }
    /**
     * The file is opened through the application context in private mode. The string resource
     * album_id is both the file name and the key inside it.
     */
    private  SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }
    /**
     * Same pattern for the seller id, using the seller_id resource for both the file name and the
     * key.
     */
    private  SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences(getString(R.string.seller_id), Context.MODE_PRIVATE);
    }


    /**
     * A non-static inner class, so its click handler can reach saved_album_id and start activities
     * from this screen.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        Context context;

        /**
         * The empty default is replaced in the constructor by the activity's shared list.
         */
        List<AlbumCover> m_parts = Collections.emptyList();
        public HorizontalAdapter(List<AlbumCover> m_parts, Context context) {
            this.m_parts = m_parts;
            this.context = context;
        }

        @Override
        public HorizontalAdapter.MyViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            return new MyViewHolder(v);
        }



        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // An empty URL shows a placeholder drawable instead of asking Picasso to load nothing.
            if(m_parts.get(position).url.isEmpty()) {
               holder.imageView.setImageResource(R.drawable.login_background);
            } else {
                // fit() scales the image to the ImageView's measured size.
                Picasso.with(AppController.getAppContext()).load(m_parts.get(position).url).fit().into(holder.imageView);
            }
            holder.album_nameview.setText(m_parts.get(position).album_name);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save the selected album id and open its images
                    int me_image_id = m_parts.get(position).album_id;
                    Intent intent = new Intent(DraftDemo3AA.this, AlbumImagesForEachWorkS.class);
                    SharedPreferences.Editor editor = saved_album_id.edit();
                    editor.putInt(getString(R.string.album_id), me_image_id);
                    // The intent carries no extra, so the chosen album id reaches the next screen
                    // only through preferences. commit() writes it synchronously before that
                    // screen is started.
                    editor.commit();
                    startActivity(intent);
                }

            });

        }

        @Override
        public int getItemCount() {
            // The number of rows follows the shared list, so it grows when covers are added.
            return m_parts.size();
        }

        /**
         * Holds the row's image and caption views, found once per inflated row and reused on each
         * bind.
         */
        public class MyViewHolder  extends RecyclerView.ViewHolder {
            TextView album_nameview;
            ImageView imageView;



            public MyViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView)itemView.findViewById(R.id.imageview);
                album_nameview=(TextView)itemView.findViewById(R.id.txtview);
            }
        }
    }
    @Override
    public void onBackPressed() {

        // This activity finishes first. CLEAR_TOP then brings an existing
        // AllSellerPortfolioCardsHolder to the front and drops anything above it, instead of
        // stacking a new copy.
        super.onBackPressed();
        Intent intent = new Intent(DraftDemo3AA.this, AllSellerPortfolioCardsHolder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


}
