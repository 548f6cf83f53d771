/*
 * Shows a contractor's profile header (name, type, avatar, average rating) above a list of
 * portfolio albums. Each part is loaded by its own AsyncTask, which posts form parameters through
 * RequestHandler and reads a "data" array from the reply's "response" object. Every request sends
 * the bidder id, which is read from SharedPreferences while the activity is created. The album
 * fetch fills the shared m_parts list and then starts a skill-image fetch whose results are placed
 * in front of it, and each step rebinds the list through displayData. Tapping an album saves its
 * id to preferences and opens that album's image grid, and pressing back opens WorkGallery3H.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGallery2 extends AppCompatActivity {

    ListView listView;
    private WorkGalleryAlbumAdapter m_adapter;
    /**
     * Backing list for the album adapter. It holds album rows first, and then skill-image rows are
     * inserted at its front, so one list serves both kinds of row.
     */
    private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    NetworkImageView circleView;
    /**
     * Shared Volley image loader, passed to the avatar's NetworkImageView when the profile
     * arrives.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Set from the logged-in session rows in onCreate; it stays 0 if the session returns no rows.
     */
    private int cont_id;
    TextView username, count, subject_line, description_line, location, ratingCount, phone, textSuccess, email;
    ImageView expand_1, collapse;
    private TextView edit, work_gallery;
    private ImageView phoneCall;

    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    private Animation animShow, animHide;
    ProgressBar progressBar;
    View view;
    RelativeLayout cover_pic;

    /**
     * hirer_id is copied from cont_id once the session loop has run.
     */
    int hirer_id, bidder_id;
    private SharedPreferences saved_bidder_id;
    private SharedPreferences saved_album_id;
    RatingBar rating;

    private SharedPreferences myPrefsh;
    String newString;
    private String project_bidder_id;
    private Runnable viewParts;
    Button button;
    int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_work_gallery2);

        // Intent extras default to 0 or null when absent. They are read twice here and then
        // replaced by the preference values a few lines below.
        project_bidder_id = getIntent().getStringExtra("project_bidder_id");
        bidder_id = getIntent().getIntExtra("bidder_id", 0);
        description_line = (TextView) findViewById(R.id.type);
        listView = (ListView) findViewById(R.id.list_gallery);

        Bundle extras = getIntent().getExtras();

        cover_pic = findViewById(R.id.rlay1);
        location = (TextView) findViewById(R.id.location_text);
        count = (TextView) findViewById(R.id.count);

        project_bidder_id = getIntent().getStringExtra("project_bidder_id");
        bidder_id = getIntent().getIntExtra("bidder_id", 0);

        circleView = (NetworkImageView) findViewById(R.id.circleView);
        username = (TextView) findViewById(R.id.user_name);
        rating = (RatingBar) findViewById(R.id.ratingBar);

        //getting bidder id and album id; the saved values override the intent extras
        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();
        // A missing key yields 0, so bidder_id is 0 and project_bidder_id becomes the string "0".
        // Each preference file is opened under the same string resource that is used as its key.
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id = String.valueOf(saved_album_id.getInt(getResources().getString(R.string.album_id), 0));


        // Both fetches start after the preference values are loaded. ratingUser copies bidder_id
        // when called, and getWorkPortfolioImages reads it on its background thread.
        ratingUser();

        getWorkPortfolioImages();
        //Fetching the logged-in user id from the session
        SessionManager session = new SessionManager(AppController.getAppContext());
        ArrayList<LoginDBClass> user = session.getUserId();
        // Each row overwrites cont_id, so the last row wins. Integer.parseInt throws
        // NumberFormatException if the stored id is not numeric.
        for (LoginDBClass cn : user) {
            String fetchedId = cn.getUser_id();

            cont_id = Integer.parseInt(fetchedId);
        }

        hirer_id = cont_id;

        textSuccess = findViewById(R.id.textSuccess);

        // Loads the name, user type and avatar shown in the header; it uses bidder_id, not the
        // session id.
        registerUser();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumCover p = (AlbumCover) parent.getItemAtPosition(position);
                // Rows without an album name are skipped, so a tap on them opens nothing. The
                // skill entries built in getWorkPortfolioImagesCount set only url.
                if (p.album_name == null) {
                    return;
                }

                int album_id = p.getAlbum_id();
                //Open the images of the selected album
                Intent intent = new Intent(WorkGallery2.this, GridViewActivityForEachWork.class);
                intent.putExtra("user_id", bidder_id);
                intent.putExtra("album_id", album_id);

                // When an album id is already stored, the whole album preference file is cleared
                // before the new id is written. commit() writes synchronously, so the value is
                // saved before the next activity starts.
                SharedPreferences.Editor editor = saved_album_id.edit();
                if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                    editor.clear();
                }
                editor.putInt(getString(R.string.album_id), album_id);
                editor.commit();

                //Starting activity
                startActivity(intent);
            }
        });
    }

    private void collapseView() {
        // The height is measured before the animation starts. Each frame then shrinks the list
        // linearly from that height, and on the final frame the list is hidden instead.
        final int initialHeight = listView.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    listView.setVisibility(View.GONE);
                } else {
                    // Example: initialHeight 600 at interpolatedTime 0.25 gives 600 - 150 = 450
                    // px.
                    listView.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation resizes the view, so
                // layout is redone on each frame.
                return true;
            }
        };

        // Duration is the height in dp as milliseconds: 600 px at density 2.0 gives 300 ms, so
        // taller lists collapse more slowly.
        a.setDuration((int) (initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        listView.startAnimation(a);
    }

    /**
     * Posts a chat-user pairing with project_bidder_id as hirer_id and the current bidder_id as
     * receiver_id, and shows the progress bar while it runs.
     */
    private void addReceiverIdToDatabase(final int receiver_id) {

        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", project_bidder_id);
                params.put("receiver_id", String.valueOf(bidder_id));
                try {
                    // On success the server's message string is returned; a JSONException falls
                    // through and returns null. onPostExecute only hides the progress bar either
                    // way.
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_chat_user", params, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    int status = obj1.getInt("status");
                    String msg = obj1.getString("message");
                    Log.i("Alex, web response", obj.toString());
                    return msg;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The lookup runs on the UI thread before the request starts, and the same
                // reference is hidden in onPostExecute.
                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        AddUser ru = new AddUser();
        ru.execute();
    }

    private void registerUser() {

        String account = newString;

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();




                // The profile is requested by the bidder id, which is the contractor being viewed.
                params.put("id", String.valueOf(bidder_id));


                UserProfile userProfile = new UserProfile();
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jArray = (JSONArray) obj1.get("data");

                    // Every entry writes into the same UserProfile, so only the last one is kept.
                    // With an empty array or a parse error, the profile keeps its default field
                    // values, and those are still shown.
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject obj_each = (JSONObject) jArray.get(i);
                        userProfile.slNo = (i + 1);
                        userProfile.userName = obj_each.getString("user_name");
                        userProfile.userPhone = obj_each.getString("user_phone");
                        userProfile.userEmail = obj_each.getString("user_email");
                        userProfile.userUserName = obj_each.getString("user_user_name");
                        userProfile.description = obj_each.getString("description");
                        userProfile.userType = obj_each.getString("user_type");
                        userProfile.location = obj_each.getString("location");
                        userProfile.image = obj_each.getString("url");
                        userProfile.cover_img = obj_each.getString("url1");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return userProfile;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);

                // Runs on the UI thread, so the header views can be updated directly from the
                // parsed profile.
                username.setText(userProfile.userName);
                description_line.setText(userProfile.userType);
                circleView.setImageUrl(userProfile.getImage(), imageLoader);


            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }


    private void ratingUser() {

        String account = newString;
        // The id is captured at call time, so later changes to bidder_id do not affect this
        // request.
        final int id_ = bidder_id;
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();




                params.put("user_id", String.valueOf(id_));


                AverageRatingClass averageRatingClass = new AverageRatingClass();
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jArray = (JSONArray) obj1.get("data");

                    // As with the profile, each entry overwrites one object and the last one wins.
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject obj_each = (JSONObject) jArray.get(i);
                        averageRatingClass.slNo = (i + 1);
                        averageRatingClass.id = obj_each.getInt("id");
                        // Narrowed to float because RatingBar.setRating takes a float.
                        averageRatingClass.value = (float) obj_each.getDouble("value");
                        averageRatingClass.count = obj_each.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return averageRatingClass;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);

                // If nothing was parsed, the stars show whatever default value AverageRatingClass
                // carries.
                rating.setRating(averageRatingClass.value);
            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Opens the phone preference file through the application context.
     */
    private SharedPreferences getPhone() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);

    }


    /**
     * A new adapter is built over m_parts on every call. It is called once after the albums load
     * and again after the skill images are merged in.
     */
    private void displayData() {
        m_adapter = new WorkGalleryAlbumAdapter(WorkGallery2.this, R.layout.list_item_galley, m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    private void getWorkPortfolioImages() {
        String account = newString;

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover> >  {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {

                //creating request handler object
                final RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // bidder_id is read here on the worker thread, by which time onCreate has already
                // set it from preferences.
                final int id_ = bidder_id;


                //creating request parameters
                HashMap<String, String> params_send = new HashMap<>();
                params_send.put("user_id", String.valueOf(id_));

                JSONObject obj = null;
                try {
                    obj = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_album_details", params_send, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jArray = (JSONArray) obj1.get("data");
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject obj_each = (JSONObject) jArray.get(i);
                        AlbumCover albumCover = new AlbumCover();
                        albumCover.url = obj_each.getString("url");
                        albumCover.album_name = obj_each.getString("album_name");
                        albumCover.album_id = obj_each.getInt("id");
                        // Inserting at index 0 reverses the server's order: data [A, B, C] becomes
                        // m_parts [C, B, A]. New items go ahead of anything already in the list.
                        m_parts.add(0, albumCover);
                    }
                    // The activity's own list is returned, so onPostExecute receives the same
                    // object as the field.
                    return m_parts;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return m_parts;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                // This shares the progressBar view with the other tasks, so whichever task
                // finishes first hides it.
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> m_parts) {
                super.onPostExecute(m_parts);

                progressBar.setVisibility(View.GONE);

                // The albums are shown first; the skill fetch only starts after this point.
                displayData();
                getWorkPortfolioImagesCount(m_parts);
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }



    private void getWorkPortfolioImagesCount(ArrayList<AlbumCover> m_parts_1) {
        String account = newString;

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover> >  {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {

                //creating request handler object
                final RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                final int id_ = bidder_id;


                //creating request parameters
                HashMap<String, String> params_send = new HashMap<>();
                params_send.put("user_id", String.valueOf(id_));

                // Results are collected in a separate list and merged into m_parts later, on the
                // UI thread, in onPostExecute.
                ArrayList<AlbumCover> skills = new ArrayList<AlbumCover>();
                JSONObject obj = null;
                try {
                    obj = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/skills_grid", params_send, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jArray = (JSONArray) obj1.get("data");
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject obj_each = (JSONObject) jArray.get(i);
                        AlbumCover albumCover = new AlbumCover();
                        albumCover.url = obj_each.getString("url");
                        // Only url is set. The missing album name is what makes the click listener
                        // ignore these rows.
                        skills.add(0, albumCover);
                    }
                    return skills;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return skills;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> m_parts) {
                super.onPostExecute(m_parts);

                progressBar.setVisibility(View.GONE);

                // Skill rows go in front of the albums: skills [S2, S1] with albums [C, B, A]
                // gives [S2, S1, C, B, A].
                WorkGallery2.this.m_parts.addAll(0, m_parts);
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }


    public void countRatingsGiven() {
        final int id_ = bidder_id;

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();




                params.put("user_id", String.valueOf(id_));


                AverageRatingClass averageRatingClass = new AverageRatingClass();
                try {
                    // Only the last entry's count is kept. A JSONException returns null, and then
                    // the count label is left unchanged.
                    JSONObject obj = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params, 1);
                    JSONObject obj1 = (JSONObject) obj.get("response");
                    JSONArray jArray = (JSONArray) obj1.get("data");

                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject obj_each = (JSONObject) jArray.get(i);
                        averageRatingClass.count = obj_each.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return averageRatingClass;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);

                if (averageRatingClass != null) {
                    // For example, a count of 12 displays "12 Reviews".
                    count.setText(averageRatingClass.count + " Reviews");
                }
            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }
    /**
     * The preference file is named by the album_id string resource, which onCreate and the click
     * listener also use as the key inside it.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        Context context = AppController.getAppContext();
        return context.getSharedPreferences(
                getString(R.string.album_id), Context.MODE_PRIVATE);
    }

    /**
     * Same pattern for the bidder id: the file name and the key are both the project_bidder_id
     * string resource.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        Context context = AppController.getAppContext();
        return context.getSharedPreferences(
                getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back behaviour runs first, and then WorkGallery3H is started explicitly.
        startActivity(new Intent(WorkGallery2.this, WorkGallery3H.class));
    }
}
