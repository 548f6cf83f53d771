/*
 * Shows one contractor's public profile: the contractor's id is read from shared preferences in
 * onCreate, and every request the screen makes is keyed by it. Four background tasks started in
 * onCreate load the work albums, the profile, the average rating and the review count, then write
 * their results into the views on the main thread. The reviews list is loaded only after the
 * profile task finishes. The profile task stores the phone number in its own preferences file, and
 * the call buttons read it back from there. Tapping an album saves its id in preferences before
 * opening that album's image screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a contractor's profile. Nearly all views and loaded data are kept in fields,
 * because the AsyncTask subclasses declared inside the methods read and write them after onCreate
 * has returned.
 */
public class WorkGallery4H extends AppCompatActivity {

    /**
     * The album list shown in the horizontal strip. HorizontalAdapter is given this same list
     * instance, so whatever the album task adds here is what the adapter binds.
     */
    private List<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    private WorkGalleryReviewsAdapter m_adapter;
    NetworkImageView circleView;
    TextView reviews;
    /**
     * Volley image loader taken from the application singleton; circleView uses it to fetch and
     * cache the profile picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Animation animHide;
    private Animation animShow;
    private TextView edit;
    private ImageView phoneCall;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private TextView call_me;
    private ImageView call_me_image;
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    private TextView start_chat;
    private ImageView start_chat_img;
    TextView subject_line;
    TextView description_line;
    ImageView collapse;
    TextView description;
    TextView email;
    TextView phone;
    TextView location;
    TextView count;
    ListView listView;
    private int cont_id;
    /**
     * Contractor whose profile is shown. It is the id sent to every profile, album, rating and
     * review request, and the receiver in the chat registration.
     */
    private int bidder_id;
    private int project_bidder_id;
    TextView textSuccess;
    /**
     * Id of the signed-in user, sent as user_id when the chat pair is registered.
     */
    int hirer_id;
    int user_id;
    String newString;
    Button button;
    TextView username;
    View view;
    TextView price;
    SharedPreferences saved_bidder_id;
    ImageView expand_1;
    SharedPreferences saved_album_id;
    TextView added_skills_show;
    /**
     * Handle to the phone-number preferences file. It stays null until the profile task has
     * finished, so the call buttons must check it before use.
     */
    private SharedPreferences myPrefsh;
    ImageView cover_pic;
    RatingBar rating;
    /**
     * Request code passed with the CALL_PHONE permission request, so a permission result can be
     * matched to that request.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private Handler mUiHandler = new Handler();
    private Runnable viewParts;
    private ListView list_reviews;

    /**
     * Review rows from the employer reviews request. Rows are only ever appended, and the list
     * adapter reads this same list.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();

    TextView ratingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.horizontal_main2);

        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();
        // Reads the contractor id from the preferences file named by project_bidder_id, under the
        // key with that same name. If nothing was stored, the value is 0 and every request below
        // is sent with id "0".
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);
        // The chat buttons open a chat with the contractor shown.
        user_id = bidder_id;
        // The chat pair is registered for the signed-in user; the last stored login entry wins.
        for (LoginDBClass login : new SessionManager(this).getUserId()) {
            // parseInt needs the stored login id to be plain decimal digits, such as "42"; any
            // other text throws NumberFormatException and onCreate fails.
            hirer_id = Integer.parseInt(login.getUser_id());
        }
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        subject_line = (TextView) findViewById(R.id.username);
        description_line = (TextView) findViewById(R.id.type);
        list_reviews = (ListView) findViewById(R.id.reviews_list);
        start_chat = (TextView) findViewById(R.id.start_chat);
        start_chat_img = (ImageView) findViewById(R.id.chat);
        call_me = (TextView) findViewById(R.id.start_call);
        call_me_image = (ImageView) findViewById(R.id.call);
        cover_pic = (ImageView) findViewById(R.id.rlay1);

        description = (TextView) findViewById(R.id.description);
        location = (TextView) findViewById(R.id.location_text);

        count = (TextView) findViewById(R.id.count);

        circleView = (NetworkImageView) findViewById(R.id.circleView);
        rating = (RatingBar) findViewById(R.id.ratingBar);
        TextView projects = (TextView) findViewById(R.id.projects);
        reviews = (TextView) findViewById(R.id.reviews);

        added_skills_show = (TextView) findViewById(R.id.add_skills_show);


        saved_album_id = getSharedPreferencesAlbumId();

        // All four tasks started here use execute(), which on current Android runs AsyncTasks one
        // at a time on a shared serial executor. Each request therefore waits for the one before
        // it, in this order: albums, profile, rating, count.
        getWorkPortfolioImages();

        registerUser();

        ratingUser();

        countRatingsGiven();


        // The adapter is created after the album task has been queued but usually before it has
        // finished, so it starts with an empty list and displayData refreshes it later.
        horizontalAdapter = new HorizontalAdapter(m_parts, getApplication());
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(WorkGallery4H.this, LinearLayoutManager.HORIZONTAL, false);

        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);

        horizontal_recycler_view.setAdapter(horizontalAdapter);


        projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent freelance_work_list = new Intent(WorkGallery4H.this, WorkGallery4.class);
                // WorkGallery4 gets the contractor id as an int extra under "bidder_id".
                freelance_work_list.putExtra("bidder_id", bidder_id);
                startActivity(freelance_work_list);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Click of Reviews View of Freelancer Profile redirected to List of Reviews by Clients
                // Corresponding to Freelancer with a particular ID
                Intent bidder_list = new Intent(WorkGallery4H.this, ReviewsByEmployers.class);
                bidder_list.putExtra("bidder_id", bidder_id);
                startActivity(bidder_list);
            }
        });


        start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen takes a list of member ids; here it holds one entry, the
                // contractor's id as text.
                List<String> id = new ArrayList<>();
                Log.i("Alex, Contractors", "Inside Start Chat");
                id.add(String.valueOf(user_id));
                // Registers the chat pair on a background task and does not wait for it, so the
                // chat screen opens before the server has replied.
                addReceiverIdToDatabase(user_id);

                // The distinct-channel flag comes from the app's stored settings and is passed on
                // unchanged to the chat screen.
                final boolean isDistinct = PreferenceUtils.getGroupChannelDistinct();

                final Intent intent = new Intent(WorkGallery4H.this, ChatFragmentHolder.class);

                // The cast works because id was created as an ArrayList just above.
                intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) id);

                intent.putExtra("mIsDistinct", isDistinct);

                WorkGallery4H.this.startActivity(intent);
            }
        });

        // The chat icon does the same as the chat label: it registers the pair and opens the chat
        // with the contractor as the only selected member.
        start_chat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> id = new ArrayList<>();
                Log.i("Alex, Contractors", "Inside Start Chat");
                id.add(String.valueOf(user_id));
                addReceiverIdToDatabase(user_id);
                final boolean isDistinct = PreferenceUtils.getGroupChannelDistinct();
                final Intent intent = new Intent(WorkGallery4H.this, ChatFragmentHolder.class);
                intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) id);
                intent.putExtra("mIsDistinct", isDistinct);
                WorkGallery4H.this.startActivity(intent);
            }
        });

        call_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the profile has loaded, myPrefsh is null and num1 is "", so the URI
                // becomes just "tel:". After loading, a stored "5551234" gives "tel:5551234".
                String num1 = myPrefsh == null ? "" : myPrefsh.getString(getString(R.string.phone_preference_file_key), "");
                Log.i("Alex, Phone Num", "Phone" + num1);
                String number = "tel:" + num1;
                // From API 23, CALL_PHONE has to be granted at run time; on older versions it is
                // granted at install, so the else branch runs directly.
                if (Build.VERSION.SDK_INT >= 23
                        && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // On this tap, if the permission is missing, only the permission dialog is
                    // shown and no call is started.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                } else {
                    // ACTION_CALL places the call right away instead of opening the dialer, which
                    // is why it needs CALL_PHONE.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(number));
                    Log.i("Alex, Ph numm", "Numtel:" + num1);
                    Log.i("Alex, End", "End");
                    startActivity(callIntent);
                }
            }
        });

        // The phone icon follows the same path as the "call" label: read the stored number, check
        // the permission, then call.
        call_me_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num1 = myPrefsh == null ? "" : myPrefsh.getString(getString(R.string.phone_preference_file_key), "");
                Log.i("Alex, Phone Num", "Phone" + num1);
                String number = "tel:" + num1;
                if (Build.VERSION.SDK_INT >= 23
                        && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(number));
                    Log.i("Alex, Ph numm", "Numtel:" + num1);
                    Log.i("Alex, End", "End");
                    startActivity(callIntent);
                }
            }
        });
    }


    /**
     * Loads the reviews employers left for this contractor and shows them in list_reviews. It is
     * started from the profile task's onPostExecute, not from onCreate, so it runs after the
     * profile has loaded.
     */
    public void reviewsGivenByEmployers() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {


            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {


                // bidder_id was set in onCreate before this task began, so the worker thread reads
                // a settled value.
                int var_id = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                // This endpoint takes the contractor's id under the key "receiver", not "user_id".
                params.put("receiver", String.valueOf(var_id));


                JSONObject result = null;


                int i;


                AverageRatingClass authortest = new AverageRatingClass();

                try {

                    JSONObject jsonParam = requestHandler.sendPostRequest("https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/reviews_by_employers", params, 1);

                    // Expects a reply shaped as {"response": {"data": [...]}}. A missing key or a
                    // value of the wrong type throws JSONException or ClassCastException here.
                    result = (JSONObject) jsonParam.get("response");

                    JSONArray jsonArray = (JSONArray) result.get("data");

                    // Each entry gets its own object, added to m_parts1, which the list shows.
                    for (i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = (JSONObject) jsonArray.get(i);
                        authortest = new AverageRatingClass();
                        // The object is added to the list before its fields are filled. The list
                        // keeps the same reference, so the values set next are what the adapter
                        // shows.
                        m_parts1.add(authortest);

                        authortest.user_name = explrObject.getString("user_name");

                        authortest.value = explrObject.getInt("value");

                        authortest.comment = explrObject.getString("comment");

                        authortest.url = explrObject.getString("url");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Returns the last review parsed, or an empty object if there were none.
                // onPostExecute ignores it and reads m_parts1 instead.
                return authortest;

            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass success) {
                super.onPostExecute(success);
                // Runs on the main thread, so the list adapter can be built and set here.
                displayData1();

            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    private void displayData1() {



        // The cast holds because m_parts1 was created as an ArrayList. Each call builds a new
        // adapter over the same list.
        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(), R.layout.horizontal_main, (ArrayList<AverageRatingClass>) m_parts1);

        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");


        Log.i("Info", "Inside displaydata");
    }

    /**
     * Loads the contractor's work albums on a background thread, then puts them at the front of
     * m_parts and refreshes the strip.
     */
    private void getWorkPortfolioImages() {
        //first getting the JSON data


        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... objects) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                int var_id = bidder_id;


                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // The album endpoint identifies the contractor by "user_id".
                params.put("user_id", String.valueOf(var_id));


                JSONObject result = null;
                int i;
                ArrayList<AlbumCover> albums = new ArrayList<AlbumCover>();
                try {
                    JSONObject jsonParam = requestHandler.sendPostRequest("https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/get_album_details", params, 1);
                    result = (JSONObject) jsonParam.get("response");
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    for (i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = (JSONObject) jsonArray.get(i);

                        AlbumCover authortest = new AlbumCover();

                        authortest.url = explrObject.getString("url");
                        authortest.album_name = explrObject.getString("album_name");
                        authortest.album_id = explrObject.getInt("id");
                        // Inserting at index 0 reverses the server's order: rows A, B, C become
                        // the list C, B, A.
                        albums.add(0, authortest);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // json error
                }
                // A new list is returned; onPostExecute puts its items at the front of m_parts.
                return albums;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up and shown on the main thread before the request
                // starts; onPostExecute hides it again.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> success) {
                super.onPostExecute(success);
                progressBar.setVisibility(View.GONE);
                // Prepending keeps any items already in m_parts after the new ones. For example,
                // with [X] present and [C, B, A] returned, the list becomes [C, B, A, X].
                m_parts.addAll(0, success);
                displayData();

            }
        }
        RegisterUser cp = new RegisterUser();
        cp.execute();
    }


    /**
     * Setting the same adapter again makes the RecyclerView drop its views and bind every item
     * from m_parts afresh, which picks up the albums added when the album task finished.
     */
    private void displayData() {

        horizontal_recycler_view.setAdapter(horizontalAdapter);
    }


    /**
     * Loads the contractor's profile and fills the name, type, description, pictures and skills.
     * It also saves the phone number for the call buttons and then starts the reviews load.
     */
    private void registerUser() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                final int id = bidder_id;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // The profile endpoint takes the id under the plain key "id".
                params.put("id", String.valueOf(id));


                JSONObject result = null;
                int i;
                String phone;
                UserProfile authortest = new UserProfile();
                try {
                    JSONObject jsonParam = requestHandler.sendPostRequest("https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    result = (JSONObject) jsonParam.get("response");
                    JSONArray jsonArray = (JSONArray) result.get("data");

                    // Every row writes into the same object, so with several rows the last one
                    // wins and slNo ends up equal to the row count. With no rows, every field
                    // keeps its default.
                    for (i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = (JSONObject) jsonArray.get(i);


                        authortest.slNo = i + 1;
                        authortest.userName = explrObject.getString("user_name");
                        phone = explrObject.getString("user_phone");
                        String email = explrObject.getString("user_email");
                        authortest.userPhone = phone;
                        authortest.userEmail = email;
                        authortest.userUserName = explrObject.getString("user_user_name");
                        authortest.description = explrObject.getString("description");
                        authortest.userType = explrObject.getString("user_type");
                        authortest.location = explrObject.getString("location");
                        authortest.image = explrObject.getString("url");
                        authortest.cover_img = explrObject.getString("url1");
                        authortest.occupation = explrObject.getString("occupation");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // json error
                }

                // The object is returned even after a JSON error, partly filled; onPostExecute
                // reads its fields as they are.
                return authortest;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile success) {
                super.onPostExecute(success);

                subject_line.setText(success.userName);

                description_line.setText(success.userType);
                description.setText(success.description);

                // An empty or absent cover URL shows the built-in background image instead of
                // starting a Picasso load.
                if (success.cover_img == null || success.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    // Picasso loads the cover off the main thread; fit() waits until cover_pic has
                    // been measured and scales the image to its size.
                    Picasso.with(AppController.getAppContext())
                            .load(success.cover_img)
                            .fit()
                            .into(cover_pic);
                }

                // NetworkImageView fetches the avatar through the Volley loader and fills the view
                // when the image arrives.
                circleView.setImageUrl(success.image, imageLoader);

                // keep the profile phone number for the call buttons
                myPrefsh = getPhone();
                // The editor's changes take effect only at commit below, so the read on the next
                // line still sees the previously stored number.
                SharedPreferences.Editor editor = myPrefsh.edit();
                final String phone = myPrefsh.getString(getString(R.string.phone_preference_file_key), "");
                if (phone != null) {
                    // clear() removes every entry in this preferences file, so after commit it
                    // holds only the new number.
                    editor.clear();
                }
                // The key and the file name are the same resource string. commit() writes
                // synchronously, so the call buttons see the new value right after this callback.
                editor.putString(getString(R.string.phone_preference_file_key), success.userPhone);
                editor.commit();

                String vert_bar = success.occupation;

                // The skills text is comma-separated and is shown one skill per line, so
                // "Plumbing,Tiling" becomes two lines. replaceAll takes a regex, but a comma has
                // no special meaning in one.
                vert_bar = vert_bar.replaceAll(",", "\n");

                added_skills_show.setText(vert_bar);


                // Starting the reviews task here puts it behind the profile load.
                reviewsGivenByEmployers();

            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Opens the private preferences file named by phone_preference_file_key; the number inside it
     * is stored under that same key.
     */
    private SharedPreferences getPhone() {
        return getApplicationContext().getSharedPreferences(getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Loads the contractor's average rating and sets the star bar to it.
     */
    private void ratingUser() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {


            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {


                int var_id = bidder_id;

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                params.put("user_id", String.valueOf(var_id));


                JSONObject result = null;


                int i;


                AverageRatingClass authortest = new AverageRatingClass();

                try {

                    JSONObject jsonParam = requestHandler.sendPostRequest("https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);

                    result = (JSONObject) jsonParam.get("response");

                    JSONArray jsonArray = (JSONArray) result.get("data");

                    for (i = 0; i < jsonArray.length(); i++) {

                        JSONObject explrObject = (JSONObject) jsonArray.get(i);

                        // As in the profile task, each row overwrites the one object, so the last
                        // row's values are the ones shown.
                        authortest.slNo = i + 1;
                        authortest.id = explrObject.getInt("id");

                        // The JSON value is read as a double and narrowed to float to match the
                        // field and RatingBar.setRating; 4.5 stays 4.5.
                        authortest.value = (float) explrObject.getDouble("value");

                        authortest.count = explrObject.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return authortest;

            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass success) {
                super.onPostExecute(success);
                // The RatingBar shows the value as filled stars, in steps set by its own step
                // size.
                rating.setRating(success.value);

            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Loads how many reviews the contractor has received and writes it into the count label.
     */
    public void countRatingsGiven() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {


            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {


                int var_id = bidder_id;

                //creating request handler object

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());


                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();

                params1.put("user_id", String.valueOf(var_id));


                int i;


                AverageRatingClass authortest = new AverageRatingClass();

                try {

                    // The URL comes from the URLs constants, unlike the other requests here, which
                    // write their URLs inline.
                    JSONObject jsonParam1 = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params1, 1);

                    JSONObject result1 = (JSONObject) jsonParam1.get("response");

                    JSONArray jsonArray1 = (JSONArray) result1.get("data");


                    for (i = 0; i < jsonArray1.length(); i++) {

                        JSONObject explrObject = (JSONObject) jsonArray1.get(i);


                        // The last row's count is kept; with no rows the field keeps the object's
                        // default.
                        authortest.count = explrObject.getInt("count");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error this returns null, and onPostExecute then leaves the label
                    // unchanged.
                    return null;
                }

                return authortest;

            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass success) {
                super.onPostExecute(success);
                // A count of 3 is shown as "3 Reviews". If no rows come back, the default count is
                // shown.
                if (success != null) {
                    count.setText(success.count + " Reviews");
                }


            }
        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Tells the server to add the signed-in user and the contractor as a chat pair before the chat
     * screen uses it. The reply is only logged.
     */
    private void addReceiverIdToDatabase(final int receiver_id) {

        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();

                // Sends hirer_id as the user and bidder_id as the receiver; bidder_id holds the
                // same value the chat buttons pass in as receiver_id.
                params1.put("user_id", String.valueOf(hirer_id));
                params1.put("receiver_id", String.valueOf(bidder_id));


                JSONObject result = null;

                String message = null;
                try {

                    JSONObject json = requestHandler.sendPostRequest("https://www.freelance-app.example/contractors/php_web_service/public_html/index.php/add_chat_user", params1, 1);

                    result = (JSONObject) json.get("response");
                    result.getInt("status");
                    // The server's message is returned to onPostExecute, which only hides the
                    // progress bar.
                    message = result.getString("message");
                    Log.i("Alex, web response", json.toString());


                } catch (JSONException e) {
                    e.printStackTrace();

                }


                return message;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows the same progress bar the album task uses, so both tasks switch its
                // visibility.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String success) {
                super.onPostExecute(success);
                progressBar.setVisibility(View.GONE);
            }
        }
        AddUser cp = new AddUser();
        cp.execute();
    }


    /**
     * Opens the private preferences file named by album_id; the album id is stored in it under
     * that same key.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }

    /**
     * Opens the preferences file holding the contractor id, written by the screen that opened this
     * one.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

    /**
     * Binds album covers into the horizontal strip. It is an inner class, so item clicks can start
     * activities and use the album preferences of the outer activity.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        Context context;

        /**
         * The empty default is replaced by the list passed to the constructor, which here is the
         * activity's own m_parts.
         */
        List<AlbumCover> m_parts = Collections.emptyList();

        public HorizontalAdapter(List<AlbumCover> horizontalList, Context applicationContext) {
            this.m_parts = horizontalList;
            this.context = applicationContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(itemView);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // An empty URL gets the built-in background image. Without the else branch, a recycled
            // holder would show the previous album's picture.
            if (m_parts.get(position).url.isEmpty()) {
                holder.imageView.setImageResource(R.drawable.login_background);

            } else {
                Picasso.with(AppController.getAppContext())
                        .load(m_parts.get(position).url)
                        .fit()
                        .into(holder.imageView);
            }
            // The album title is set on every bind, so recycled holders never show a stale name.
            holder.album_nameview.setText(m_parts.get(position).album_name);

            holder.imageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // position is fixed at bind time, so the album id is read from the slot this
                    // row had when it was last bound.
                    int album_id = m_parts.get(position).album_id;

                    Intent bidder_list = new Intent(WorkGallery4H.this, AlbumImagesForEachWork5.class);
                    bidder_list.putExtra("album_id", album_id);
                    SharedPreferences.Editor editor = saved_album_id.edit();
                    // Clears the album preferences only if an id above 0 is already stored, then
                    // the new id is put and committed.
                    if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                        editor.clear();
                    }
                    editor.putInt(getString(R.string.album_id), album_id);
                    editor.commit();
                    // The album id is sent both as an extra and in preferences, so the next screen
                    // can read it from either.
                    startActivity(bidder_list);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows m_parts, so items added to that list show up once the adapter is
            // set again.
            return m_parts.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView album_nameview;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Both views come from the vertical_menu item layout inflated in
                // onCreateViewHolder.
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                album_nameview = (TextView) itemView.findViewById(R.id.txtview);


            }
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this screen; the intent then brings FeedListHolder to the
        // front.
        super.onBackPressed();
        Intent intent = new Intent(WorkGallery4H.this, FeedListHolder.class);
        // With CLEAR_TOP, if FeedListHolder is already in the task, every activity above it is
        // closed rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
