/*
 * Shows one user's work gallery: a header with the user's name, type, avatar, average rating and
 * review count, and a list of album covers and skill images. The user and album ids come from
 * shared preferences, which replace the intent extras read first. onCreate starts background tasks
 * that each POST the user id to a web service, parse the response's data array, and update views
 * from onPostExecute on the UI thread. The album task starts the skills task only after it
 * finishes, so skills are always inserted once the albums are loaded, and they end up above the
 * albums in the shared list. Tapping an album stores its id in preferences and opens that album's
 * images.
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
import android.view.ViewGroup;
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

public class WorkGallery4 extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    /**
     * bidder_id is the user whose gallery is shown and the id sent by every request here; hirer_id
     * is copied from cont_id once the session has been read.
     */
    int user_id, bidder_id, hirer_id;

    String newString;
    private Animation animHide;
    private Animation animShow;
    private SharedPreferences saved_bidder_id;
    private SharedPreferences saved_album_id;
    private TextView edit;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private Handler mUiHandler= new Handler();
    private TextView work_gallery;

    private List<FloatingActionMenu> menus = new ArrayList<>();
    ListView listView;
    TextView description_line, location, count,ratingCount;
    /**
     * After onCreate this holds the stored album id as a decimal string, and
     * addReceiverIdToDatabase sends it as hirer_id.
     */
    private String project_bidder_id;
    View view;
    ImageView collapse;

    private Runnable viewParts;
    /**
     * Replaced by a new adapter on every displayData call, always over the same m_parts list.
     */
    private WorkGalleryAlbumAdapter m_adapter;
    /**
     * Backs the album list adapter. The album task prepends into this list from its background
     * thread and the skills task on the UI thread, and nothing here clears it, so every call adds
     * to what is already there.
     */
    private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    private SharedPreferences myPrefsh;
    NetworkImageView circleView;
    TextView subject_line,username,phone,email; RelativeLayout cover_pic;
    TextView textSuccess; RatingBar rating; Button button; ImageView expand_1; ProgressBar progressBar;

    private ImageView phoneCall;


    /**
     * Id of the last user in the session list; it stays 0 when that list is empty.
     */
    private int cont_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_item_work_gallery2);

        // These extras are read twice, but the preference reads below overwrite both before any
        // task starts, so no request uses the intent values.
        project_bidder_id= getIntent().getStringExtra("project_bidder_id");
        bidder_id=getIntent().getIntExtra("bidder_id", 0);

        description_line=(TextView)findViewById(R.id.type);

        listView = (ListView) findViewById(R.id.list_gallery);

       getIntent().getExtras();

        cover_pic=(RelativeLayout)findViewById(R.id.rlay1);
        location=(TextView)findViewById(R.id.location_text);
        count=(TextView)findViewById(R.id.count);


        project_bidder_id=getIntent().getStringExtra("project_bidder_id");
        bidder_id=getIntent().getIntExtra("bidder_id", 0);

        circleView=(NetworkImageView)findViewById(R.id.circleView);
        username=(TextView)findViewById(R.id.user_name);
       rating=(RatingBar)findViewById(R.id.ratingBar);

       // Each preference file is named by the same string resource that is used as the key inside
       // it. A missing key reads as 0, so bidder_id becomes 0 and project_bidder_id becomes "0"
       // when nothing has been saved.
       saved_bidder_id=getSharedPreferencesBidder();
        saved_album_id=getSharedPreferencesAlbumId();

        // the stored preferences override the ids passed in the intent
        bidder_id=saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id=String.valueOf(saved_album_id.getInt(getResources().getString(R.string.album_id), 0));

        // Both tasks read bidder_id when their background work runs, so the preference values
        // above must already be in place.
        ratingUser();
        getWorkPortfolioImages();

        SessionManager sessionManager = new SessionManager(AppController.getAppContext());
        final ArrayList<LoginDBClass> arrayUserId = sessionManager.getUserId();
        // Each pass overwrites cont_id, so the last entry wins. A user id that is not a decimal
        // integer makes Integer.parseInt throw NumberFormatException here, and onCreate stops
        // before the click listener is set.
        for (LoginDBClass u : arrayUserId) {
            String user_id = u.getUser_id();
            cont_id = Integer.parseInt(user_id);
        }

        hirer_id = cont_id;

        textSuccess = (TextView)findViewById(R.id.textSuccess);

        // Fills the profile header. It sends only bidder_id, so it does not depend on the session
        // loop above.
        registerUser();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumCover albumCover = (AlbumCover) parent.getItemAtPosition(position);
                // A null album_name marks an entry with no album behind it, so the tap is ignored
                // before any preference is changed.
                if (albumCover.album_name == null) {
                    return;
                }
                int album_id = albumCover.getAlbum_id();
                Intent intent = new Intent(WorkGallery4.this,AlbumImagesForEachWork5.class);
                intent.putExtra("user_id",bidder_id);
                intent.putExtra("album_id",album_id);

                // If a positive album id is already stored, clear() wipes the whole file.
                // SharedPreferences applies the clear before this editor's puts on commit, so the
                // new id survives as the only entry. Example: stored 7, tapped 12, and the file
                // then holds just album_id=12.
                SharedPreferences.Editor editor = saved_album_id.edit();
                if(saved_album_id.getInt(getString(R.string.album_id),0)>0){
                    editor.clear();
                }

                editor.putInt(getString(R.string.album_id),album_id);
                // commit() writes synchronously, so the new id is saved before the album screen
                // starts.
                editor.commit();
                startActivity(intent);
            }
        });

    }


    /**
     * Shrinks the list from its measured height to zero, then hides it. The height is read once
     * before the animation starts, so an unmeasured list gives an initialHeight of 0 and a zero
     * duration.
     */
    private void collapseView(){

        final int initialHeight = listView.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set to GONE instead of height 0, so it leaves the
                // layout entirely.
                if(interpolatedTime == 1){
                    listView.setVisibility(View.GONE);
                }else{
                    // Height falls linearly with time. With 800px at interpolatedTime 0.25, the
                    // height is 800 - 200 = 600px.
                    listView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        }  ;

        // 1dp/ms
        a.setDuration((int)(initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        // The duration set above is the height in dp. For example, 900px at density 3 collapses in
        // 300 ms.
        listView.startAnimation(a);

    }




    /**
     * Posts a chat-user pair to add_chat_user in the background, with project_bidder_id as
     * hirer_id and bidder_id as receiver_id, and shows the shared progress bar until the task
     * ends.
     */
    private void addReceiverIdToDatabase(final int receiver_id) {


        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id",project_bidder_id);
                params.put("receiver_id", String.valueOf(bidder_id));
                JSONObject res = null;
                String message = null;
                //returning the response
                try {
                    // The reply is read as {response:{status, message}}. A missing key throws
                    // JSONException, which is caught here, so the task returns a null message.
                    res =requestHandler.sendPostRequest("https://www.freelance-market.example/contractors/php_web_service/public_html/index.php/add_chat_user",params,1);
                    JSONObject obj = (JSONObject) res.get("response");
                    int status = obj.getInt("status");
                    message = obj.getString("message");
                    Log.i("Alex, web response",res.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return message;
            }
        }

        //executing the async task
        AddUser ae = new AddUser();
        ae.execute();

    }



    /**
     * Fetches the profile for bidder_id and shows its name, user type and avatar in the header.
     */
    private void registerUser() {
        String view = newString;

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);

                username.setText(userProfile.userName);
                description_line.setText(userProfile.userType);
                // The avatar URL is loaded through the Volley ImageLoader taken from
                // AppController.
                circleView.setImageUrl(userProfile.getImage(),imageLoader);
            }

            @Override
            protected UserProfile doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(bidder_id));

                UserProfile userProfile= new UserProfile();

                //returning the response
                try {
                    JSONObject doctor = requestHandler.sendPostRequest("https://www.freelance-market.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    JSONObject jsonAjmal = (JSONObject) doctor.get("response");
                    JSONArray jsonArray = (JSONArray) jsonAjmal.get("data");

                    int i = 0;
                    long count = jsonArray.length();

                    // Every element overwrites the same UserProfile, so with several entries the
                    // last one wins and slNo ends equal to the array length. With an empty array
                    // the profile keeps its defaults.
                    while (i<count) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        ++i;
                        userProfile.slNo = i;
                        userProfile.userName = jsonObject.getString("user_name");
                        userProfile.userPhone = jsonObject.getString("user_phone");
                        userProfile.userEmail = jsonObject.getString("user_email");
                        userProfile.userUserName = jsonObject.getString("user_user_name");
                        userProfile.description = jsonObject.getString("description");
                        userProfile.userType = jsonObject.getString("user_type");
                        userProfile.location = jsonObject.getString("location");
                        userProfile.image = jsonObject.getString("url");
                        userProfile.cover_img = jsonObject.getString("url1");
                    }

                } catch (JSONException e) {
                    // After a parse error the partly filled profile is still returned and shown.
                    e.printStackTrace();
                }

                return userProfile;
            }
        }

        //executing the async task
        CreateProject ae = new CreateProject();
        ae.execute();


    }

    /**
     * Fetches the rating for bidder_id from each_user_rating and sets the rating bar to its value.
     */
    private void ratingUser() {
        String view = newString;

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass userRating) {
                super.onPostExecute(userRating);
                // No null check is needed here, because doInBackground always returns the object
                // it created, even after a parse error.
                rating.setRating(userRating.value);
            }

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                //creating request handler object
                final int books = bidder_id;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(books));

                AverageRatingClass userRating= new AverageRatingClass();

                //returning the response
                try {
                    JSONObject doctor = requestHandler.sendPostRequest("https://www.freelance-market.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);
                    JSONObject jsonAjmal = (JSONObject) doctor.get("response");
                    JSONArray jsonArray = (JSONArray) jsonAjmal.get("data");
                    int i = 0;
                    long count = jsonArray.length();

                    // As in registerUser, each element overwrites the single AverageRatingClass,
                    // so only the last entry's id, value and count are kept.
                    while (i < count) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        ++i;
                        userRating.slNo = i;
                        userRating.id = jsonObject.getInt("id");
                        userRating.value = (float) jsonObject.getDouble("value");
                        userRating.count = jsonObject.getInt("count");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return userRating;
            }
        }

        //executing the async task
        CreateProject ae = new CreateProject();
        ae.execute();


    }

    /**
     * Opens the private preference file named by phone_preference_file_key, through the
     * application context.
     */
    private SharedPreferences getPhone() {
        final SharedPreferences sharedPref = AppController.getAppContext().getSharedPreferences(
                getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * Attaches a new adapter over m_parts, so the list shows everything m_parts holds at that
     * moment. It touches views, so it must run on the UI thread; both callers invoke it from
     * onPostExecute.
     */
    private void displayData(){
        m_adapter=new WorkGalleryAlbumAdapter(WorkGallery4.this,R.layout.list_item_galley,m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Loads the user's albums, then starts the skills request from onPostExecute, which keeps the
     * two loads in sequence.
     */
    private void getWorkPortfolioImages() {
        String view = newString;

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> awordClasses) {
                super.onPostExecute(awordClasses);
                progressBar.setVisibility(View.GONE);
                // displayData shows the albums first. The skills request starts only after that,
                // so every album is already in m_parts when the skills are inserted.
                displayData();
                getWorkPortfolioImagesCount(awordClasses);
            }

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                final int books = bidder_id;

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(books));

                //returning the response
                try {
                    JSONObject doctor = requestHandler.sendPostRequest("https://www.freelance-market.example/contractors/php_web_service/public_html/index.php/get_album_details", params, 1);
                    JSONObject jsonAjmal = (JSONObject) doctor.get("response");
                    JSONArray jsonArray = (JSONArray) jsonAjmal.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        AlbumCover albumCover = new AlbumCover();

                        albumCover.url = jsonObject.getString("url");
                        albumCover.album_name = jsonObject.getString("album_name");
                        albumCover.album_id = jsonObject.getInt("id");

                        // Each album is prepended, which reverses the server order: if A, B, C
                        // arrive, m_parts reads C, B, A.
                        m_parts.add(0, albumCover);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This returns the m_parts field itself, so the next task is handed the shared
                // list rather than a separate one.
                return m_parts;
            }
        }

        //executing the async task
        RegisterUser ae = new RegisterUser();
        ae.execute();
    }


    /**
     * Loads skill images from skills_grid, inserts them at the front of m_parts, and redraws the
     * list.
     */
    private void getWorkPortfolioImagesCount(final ArrayList<AlbumCover> albumCovers) {
        String view = newString;

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // This is the same progress bar the album task has just hidden, so it reappears
                // until the skills arrive.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> awordClasses) {
                super.onPostExecute(awordClasses);
                progressBar.setVisibility(View.GONE);

                // addAll at index 0 places the skills ahead of the albums. Example: albums A, B
                // and skills X, Y give B, A after the first task and Y, X, B, A here.
                m_parts.addAll(0, awordClasses);
                displayData();
            }

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                final int books = bidder_id;

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(books));

                //returning the response
                ArrayList<AlbumCover> skills = new ArrayList<AlbumCover>();
                try {

                    JSONObject doctor = requestHandler.sendPostRequest("https://www.freelance-market.example/contractors/php_web_service/public_html/index.php/skills_grid", params, 1);
                    JSONObject jsonAjmal = (JSONObject) doctor.get("response");
                    JSONArray jsonArray = (JSONArray) jsonAjmal.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        AlbumCover albumCover = new AlbumCover();

                        // These entries carry only a url, so album_name and album_id keep
                        // AlbumCover's defaults. Tapping one does nothing.
                        albumCover.url = jsonObject.getString("url");
                        // Prepending reverses the server order here as well, so Y comes before X.
                        skills.add(0, albumCover);
                    }

                } catch (JSONException e) {
                    // After a parse error, the skills gathered before the failing element are
                    // still returned and inserted.
                    e.printStackTrace();
                }
                return skills;
            }


        }

        //executing the async task
        RegisterUser ae = new RegisterUser();
        ae.execute();



    }


    /**
     * Fetches the review count for bidder_id from URLs.URL_COUNT_REVIEWS and shows it as, for
     * example, "5 Reviews". When several entries arrive, only the last one's count is kept.
     */
    public void countRatingsGiven() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass userRating) {
                super.onPostExecute(userRating);
                if (userRating != null) {
                    count.setText(userRating.count+" Reviews");
                }
            }

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                //creating request handler object
                final int books = bidder_id;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(books));

                AverageRatingClass userRating= new AverageRatingClass();

                //returning the response
                try {
                    JSONObject doctor = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params, 1);
                    JSONObject jsonAjmal = (JSONObject) doctor.get("response");
                    JSONArray jsonArray = (JSONArray) jsonAjmal.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        userRating.count = jsonObject.getInt("count");
                     }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error returns null, and onPostExecute checks for it, so the count
                    // text is left as it was.
                    return null;
                }
                return userRating;
            }
        }

        //executing the async task
        CreateProject ae = new CreateProject();
        ae.execute();


    }



    /**
     * The file and its key share the album_id string. onCreate reads through this file and the
     * item click writes to it.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        final SharedPreferences sharedPref = AppController.getAppContext().getSharedPreferences(
                getString(R.string.album_id), Context.MODE_PRIVATE);
        return sharedPref;
    }

    /**
     * onCreate reads bidder_id from this file under the project_bidder_id key, getting 0 when the
     * key is absent.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        final SharedPreferences sharedPref = AppController.getAppContext().getSharedPreferences(
                getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
        return sharedPref;
    }


    /**
     * The default back handling runs first, and then the feed screen is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(WorkGallery4.this,FeedListHolder.class);
        startActivity(intent);
    }

}
