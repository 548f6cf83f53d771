/*
 * Shows another user's work gallery: their name, type and avatar, an average rating, and a list of
 * album and skill covers that opens an album screen when an album is tapped. onCreate first reads
 * the user and album ids from the intent, then replaces them with the values kept in two
 * preference files, and starts the rating, album and profile requests as AsyncTasks. Each task
 * posts form parameters through RequestHandler, parses a JSON object of the form {"response":
 * {"data": [...]}} in doInBackground and updates views in onPostExecute. The album task fills the
 * shared m_parts list, binds it through displayData and then starts the skills task, which puts
 * its covers at the front of the same list and binds it again. A tapped album's id is written to
 * the album-id preference file before the next screen opens, and onCreate reads that file on a
 * later visit.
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

/**
 * The nested AsyncTask classes below read bidder_id and project_bidder_id from this activity and
 * write into its views and m_parts, so these fields are the state the requests share.
 */
public class WorkGallery5 extends AppCompatActivity{

    /**
     * Backing list for every adapter built in displayData; it grows as albums and then skills are
     * inserted at the front, and is never cleared here, so each bind shows everything gathered so
     * far.
     */
    private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    TextView ratingCount,phone,email,description_line,subject_line,username,location,count;
    private TextView work_gallery;
    Button button;
    ListView listView;
    NetworkImageView circleView;
    RatingBar rating;
    private String project_bidder_id;
    private ImageView phoneCall;
    /**
     * bidder_id names the user whose profile, rating, albums and skills are requested; it is sent
     * as "id" or "user_id" in each request.
     */
    int bidder_id,hirer_id;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private SharedPreferences myPrefsh,saved_bidder_id,saved_album_id;
    /**
     * Holds the logged-in user id parsed from the session rows; with several rows the last one
     * wins, and with none it stays 0.
     */
    private int cont_id;
    /**
     * Volley image loader from the application singleton, which circleView uses to fetch the
     * avatar URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    String newString;
    private Animation animShow;
    private Animation animHide;
    private WorkGalleryAlbumAdapter m_adapter;
    private Runnable viewParts;
    private TextView edit;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    ProgressBar progressBar;
    RelativeLayout cover_pic;
    TextView textSuccess;
    View view;
    ImageView collapse,expand_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


          // Every id looked up below must exist in this layout, or findViewById returns null and
          // the later setText or setAdapter calls throw.
          setContentView(R.layout.list_item_work_gallery2);

        // These intent extras are overwritten further down by the stored preference values, so
        // what the requests actually use comes from the preference files.
        project_bidder_id = getIntent().getStringExtra("project_bidder_id");
        bidder_id = getIntent().getIntExtra("bidder_id",0);


        description_line = (TextView) findViewById(R.id.type);
        listView=(ListView)findViewById(R.id.list_gallery);
        getIntent().getExtras();

        cover_pic= findViewById(R.id.rlay1);

        location= (TextView) findViewById(R.id.location_text);
        count=(TextView)findViewById(R.id.count);

        project_bidder_id = getIntent().getStringExtra("project_bidder_id");

        bidder_id =  getIntent().getIntExtra("bidder_id",0);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        username=(TextView)findViewById(R.id.user_name);

        rating = (RatingBar)findViewById(R.id.ratingBar);

        // Each preference file is opened under the same string resource that is also used as the
        // key inside it.
        saved_bidder_id = getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();

        // The stored values take precedence over the intent extras
        bidder_id = saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id),0);
        // The stored album id is kept as text, so it becomes "0" when nothing is stored; this
        // string is what addReceiverIdToDatabase sends as hirer_id.
        project_bidder_id = String.valueOf(saved_album_id.getInt(getResources().getString(R.string.album_id),0));

        // All the requests started here read bidder_id when they run, so it must already hold the
        // stored value; AsyncTask.execute queues them on the shared serial executor, so they run
        // one after another.
        ratingUser();
        // Loads the album covers, binds them and then chains the skills request.
        getWorkPortfolioImages();
        SessionManager session = new SessionManager(AppController.getAppContext());

        // Integer.parseInt throws NumberFormatException for a non-numeric user id, which would end
        // onCreate with a crash.
        ArrayList<LoginDBClass> userDetails = session.getUserId();
        for (LoginDBClass BB : userDetails ) {
            cont_id = Integer.parseInt(BB.getUser_id());

        }
        // hirer_id becomes the logged-in user's id, or 0 when the session has no rows.
        hirer_id = cont_id;

        textSuccess = (TextView) findViewById(R.id.textSuccess);

        // Requests the profile of bidder_id and fills the name, type line and avatar when it
        // returns.
        registerUser();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Album covers get album_name from the JSON, while skill covers only get url, so a
                // tap on a skill row returns here without opening anything.
                final AlbumCover data = (AlbumCover) parent.getItemAtPosition(position);
                if (data.album_name == null) {
                    return;
                }
                int Album_Id=data.getAlbum_id();
                Intent i = new Intent(WorkGallery5.this, AlbumImagesForEachWork3.class);
                 i.putExtra("user_id", bidder_id);
                i.putExtra("album_id", Album_Id);
                // When a positive id is already stored, clear() empties the whole album-id file
                // before the new id is put; commit writes it synchronously, so the value is saved
                // before startActivity runs.
                SharedPreferences.Editor editor = saved_album_id.edit();
                if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                    editor.clear();
                }
                editor.putInt(getString(R.string.album_id), Album_Id);
                editor.commit();

                startActivity(i);
            }
        });


    }



    /**
     * Shrinks the list from its measured height to zero and then hides it. For example, with a 600
     * px list on a density-2 screen the duration is 300 ms, and halfway through (interpolatedTime
     * 0.5) the height is 600 - 300 = 300 px.
     */
    private void collapseView() {
        final int initialHeight = listView.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is set to GONE instead of height 0, so it takes no
                // space in the layout at all.
                if(interpolatedTime == 1){
                    listView.setVisibility(View.GONE);
                }else{
                    listView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that this animation changes the view's
                // bounds, so layout is redone on each frame.
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        listView.startAnimation(a);
    }

    /**
     * Posts the stored album-id text as hirer_id and bidder_id as receiver_id, shows the progress
     * bar while the request runs, and yields the server's message, or null when the reply cannot
     * be parsed.
     */
    private void addReceiverIdToDatabase(final int receiverId) {
        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());



                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", project_bidder_id);
                params.put("receiver_id", String.valueOf(bidder_id));


                JSONObject response_status = null;

                try {
                    response_status = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/add_chat_user", params, 1);
                    // A reply without "response", "status" or "message" throws JSONException,
                    // which is caught below and leads to a null result.
                    JSONObject status = (JSONObject) response_status.get("response");
                    status.getInt("status");
                    String message = status.getString("message");
                    Log.i("Alex, web response", response_status.toString());
                    return message;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is looked up on the UI thread before the request and kept in the task,
                // so onPostExecute hides the same view whatever the result.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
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
        final String s = newString;

        // The UserProfile is created before the request, so the task always hands a non-null
        // object to onPostExecute, even when parsing fails partway.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... voids) {



                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(bidder_id));
                UserProfile user = new UserProfile();


                JSONObject response_status = null;

                try {
                    response_status = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    JSONObject status = (JSONObject) response_status.get("response");

                    JSONArray estimate_details = (JSONArray) status.get("data");
                    int i;
                    // Each element overwrites the same UserProfile fields, so only the last row
                    // survives. With three rows, slNo ends as 3 and holds the third row's data;
                    // with an empty array the profile keeps its initial values.
                    for( i = 0; i < estimate_details.length(); i++){
                        JSONObject jsonData = (JSONObject) estimate_details.get(i);

                        user.slNo = i+1;
                        user.userName = jsonData.getString("user_name");
                        user.userPhone = jsonData.getString("user_phone");

                        user.userEmail = jsonData.getString("user_email");
                        user.userUserName = jsonData.getString("user_user_name");

                        user.description = jsonData.getString("description");
                        user.userType = jsonData.getString("user_type");
                        user.location = jsonData.getString("location");
                        user.image = jsonData.getString("url");
                        user.cover_img = jsonData.getString("url1");
                    }


                    return user;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a parse error the partly filled profile is returned, so fields read before
                // the failing key keep their values.
                return user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();



            }

            @Override
            protected void onPostExecute(UserProfile user) {
                super.onPostExecute(user);

                // Runs on the UI thread, which is why the views are touched here and not in
                // doInBackground.
                username.setText(user.userName);
                description_line.setText(user.userType);
                // The avatar URL is loaded through Volley with the shared imageLoader.
                circleView.setImageUrl(user.getImage(), imageLoader);


            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();

    }



    private void ratingUser() {
        final String s = newString;

        // Requests the average rating of bidder_id and shows it in the RatingBar; as with the
        // profile, the last array element wins and a non-null object always reaches onPostExecute.
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;


            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                // A local copy of the field, read when the background step starts, so the request
                // uses the id held at that moment.
                int bidder_id = WorkGallery5.this.bidder_id;


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(bidder_id));
                AverageRatingClass average = new AverageRatingClass();



                JSONObject response_status = null;

                try {
                    response_status = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);
                    JSONObject status = (JSONObject) response_status.get("response");

                    JSONArray estimate_details = (JSONArray) status.get("data");
                    int i;
                    for( i = 0; i < estimate_details.length(); i++){
                        JSONObject jsonData = (JSONObject) estimate_details.get(i);
                        average.slNo = i+1;
                        average.id = jsonData.getInt("id");
                        // The rating arrives as a double and is narrowed to float because
                        // RatingBar.setRating takes a float.
                        average.value = (float) jsonData.getDouble("value");
                        average.count = jsonData.getInt("count");
                    }

                    return average;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return average;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass average) {
                super.onPostExecute(average);

                rating.setRating(average.value);

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();

    }
    /**
     * Opens the preference file named by the phone preference string in private mode.
     */
    private SharedPreferences getPhone(){
        return AppController.getAppContext().getSharedPreferences(getString(R.string.phone_preference_file_key),Context.MODE_PRIVATE);

    }

    /**
     * Builds a new adapter over the same m_parts list on each call; it is called after the albums
     * load and again after the skills load, so the second bind shows both sets.
     */
    private void displayData() {

        m_adapter = new WorkGalleryAlbumAdapter(this, R.layout.list_item_galley, m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }


    private void getWorkPortfolioImages() {

        // Requests the album list of bidder_id, shows the progress bar meanwhile, and hands back
        // m_parts itself, so the list given to onPostExecute is the same object the adapter binds.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                int bidder_id = WorkGallery5.this.bidder_id;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(bidder_id));



                JSONObject response_status = null;

                try {
                    response_status = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_album_details", params, 1);
                    JSONObject status = (JSONObject) response_status.get("response");

                    JSONArray estimate_details = (JSONArray) status.get("data");
                    int i;
                    for( i = 0; i < estimate_details.length(); i++){
                        JSONObject jsonData = (JSONObject) estimate_details.get(i);
                        AlbumCover cover = new AlbumCover();

                        cover.url = jsonData.getString("url");
                        cover.album_name = jsonData.getString("album_name");
                       cover.album_id = jsonData.getInt("id");
                        // Inserting at index 0 reverses the server order: rows A, B, C leave
                        // m_parts as C, B, A.
                        m_parts.add(0,cover);
                    }

                    return m_parts;
                } catch (JSONException e) {
                    // On a parse error the covers added before the failing row stay in m_parts and
                    // are still bound.
                    e.printStackTrace();
                }
                return m_parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> photoses) {
                super.onPostExecute(photoses);


                progressBar.setVisibility(View.GONE);


                // Albums are bound first; the skills request is only started once they are on
                // screen, so the skills always land in front of the albums already in the list.
                displayData();
               getWorkPortfolioImagesCount(photoses);
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    private void getWorkPortfolioImagesCount(ArrayList<AlbumCover> photoses) {

        // Requests the skills grid of bidder_id into a separate list, so m_parts itself is changed
        // only in onPostExecute on the UI thread.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                int bidder_id = WorkGallery5.this.bidder_id;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(bidder_id));

                JSONObject response_status = null;

                ArrayList<AlbumCover> skills = new ArrayList<AlbumCover>();
                try {
                    response_status = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/skills_grid", params, 1);
                    JSONObject status = (JSONObject) response_status.get("response");

                    JSONArray estimate_details = (JSONArray) status.get("data");
                    int i;
                    for( i = 0; i < estimate_details.length(); i++){
                        JSONObject jsonData = (JSONObject) estimate_details.get(i);
                        AlbumCover cover = new AlbumCover();

                        cover.url = jsonData.getString("url");
                        // Skill entries go to the front of m_parts on the UI thread, ahead of the
                        // albums already there, and only url is set on them. The list becomes
                        // skills (reversed) followed by albums (reversed).
                        skills.add(0,cover);
                    }

                    return skills;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse error returns the skills gathered so far, or an empty list if the first
                // row failed, so addAll below never receives null.
                return skills;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> photoses) {
                super.onPostExecute(photoses);


                progressBar.setVisibility(View.GONE);


                // addAll at index 0 keeps the order of the skills list. For example, albums A, B
                // from the server and skills X, Y give m_parts as Y, X, B, A.
                m_parts.addAll(0, photoses);
                displayData();

            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    /**
     * Requests the number of reviews for bidder_id and writes it into the count view. As in the
     * other tasks, the last array element's count wins.
     */
    public void countRatingsGiven() {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;


            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int bidder_id = WorkGallery5.this.bidder_id;


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(bidder_id));
                AverageRatingClass average = new AverageRatingClass();



                JSONObject response_status = null;

                try {
                    response_status = requestHandler.sendPostRequest( URLs.URL_COUNT_REVIEWS, params, 1);
                    JSONObject status = (JSONObject) response_status.get("response");

                    JSONArray estimate_details = (JSONArray) status.get("data");
                    int i;
                    for( i = 0; i < estimate_details.length(); i++){
                        JSONObject jsonData = (JSONObject) estimate_details.get(i);
                        average.count = jsonData.getInt("count");
                    }

                    return average;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the other tasks this one returns null on a parse error, and
                    // onPostExecute leaves the count view unchanged in that case.
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass average) {
                super.onPostExecute(average);

                if (average != null) {
                    // A count of 12 is shown as "12 Reviews".
                    count.setText(average.count +" Reviews");
                }

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();

    }
    /**
     * The file name and the key stored inside it come from the same album_id string, matching the
     * reads in onCreate and the write in the click handler.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }
    /**
     * Opened in onCreate to read the stored bidder id under the project_bidder_id key.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, and WorkGallery2HH is then started
        // explicitly instead of just returning to whatever screen was below.
        startActivity(new Intent(WorkGallery5.this, WorkGallery2HH.class));
    }
}
