/*
 * Loads and shows one user's profile header (picture, name, average rating) and a list of skills
 * for the user id passed in the launching intent. onCreate reads that id into bidder_id, finds the
 * views, then starts background tasks for the rating, the skills and the profile. Each task posts
 * to a web service through RequestHandler in doInBackground and applies the parsed result to views
 * in onPostExecute on the UI thread. The skills load in two rounds: the first fills the shared
 * m_parts list and binds it, then its onPostExecute starts a second request whose result replaces
 * the list contents and rebinds the adapter. The views the tasks touch must be found before the
 * tasks are started.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows a user's skills and rating, keyed by the user id in the intent extra
 * "user_id".
 */
public class GridViewWorks extends AppCompatActivity {

    /**
     * Volley image loader from the AppController singleton; circleView uses it to fetch the
     * profile picture from the URL the profile request returns.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Backing list for the skills adapter, shared by both skill tasks: the first task inserts into
     * it on a background thread, and the second replaces its contents on the UI thread.
     */
    private  ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    private WorkGalleryAdapter2_h m_adapter;

    TextView username, subject_line,email, phone,description_line, location, ratingCount,textSuccess;
    RatingBar rating;
    Button button;
    String newString;
    ListView listView;
    private Handler mUiHandler = new Handler();
    private Runnable viewParts;
    ImageView expand_1, collapse;

    private List<FloatingActionMenu> menus = new ArrayList<>();

    private ImageView phoneCall;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private SharedPreferences myPrefsh;

    private TextView work_gallery, edit, edit_pf;

    View view;
    NetworkImageView circleView;
    /**
     * Id of the user whose profile is shown, read from the intent in onCreate and sent as "id" or
     * "user_id" in every request; it is 0 when the extra is missing.
     */
    int bidder_id;
    private String project_bidder_id;
    /**
     * Set from the last session entry in onCreate.
     */
    int hirer_id;
    int user_id;
    private int cont_id;
    private Animation animShow;
    private Animation animHide;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.list_item_work_gallery2);

        listView = (ListView) findViewById(R.id.list_gallery);

        getIntent().getExtras();

        subject_line = (TextView) findViewById(R.id.user_name);
        edit_pf = (TextView) findViewById(R.id.edit_pf);

        // getIntExtra gives 0 when the extra is absent, so the requests are then made for user id
        // 0.
        bidder_id =getIntent().getIntExtra("user_id", 0);

        circleView = (NetworkImageView) findViewById(R.id.circleView);
        rating = (RatingBar) findViewById(R.id.ratingBar);

        // These tasks read bidder_id when they run, so it has to be set first; circleView,
        // subject_line and rating are also found by this point, and the onPostExecute callbacks
        // write to them.
        ratingUser();
        getWorkPortfolioImages();
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> contractor_id = sessionManager.getUserId();

        // Each session entry overwrites cont_id, so the last entry wins; with no entries cont_id
        // stays 0, and a non-numeric id makes Integer.parseInt throw NumberFormatException.
        Iterator iter2 = contractor_id.iterator();
        while (iter2.hasNext()) {
            LoginDBClass stud = (LoginDBClass) iter2.next();
            String contractor_id_final = stud.getUser_id();
            cont_id = Integer.parseInt(contractor_id_final);

        }
        hirer_id=cont_id;
        textSuccess=(TextView) findViewById(R.id.textSuccess);
        registerUser();

    }

    /**
     * Shrinks the list from its measured height to zero over an animation, then hides it.
     */
    private void collapseView()
    {
        final int initialHeight = listView.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // On the final frame the list is set to GONE rather than left at height 0, so it
                // no longer takes part in layout.
                if(interpolatedTime == 1){
                    listView.setVisibility(View.GONE);
                }else{
                    // Height shrinks linearly with the interpolated time: with initialHeight 600
                    // and interpolatedTime 0.25, the height becomes 600 - 150 = 450.
                    listView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration is one millisecond per density-independent pixel: 600 px at density 2.0
        // gives 300 ms, so taller lists collapse more slowly.
        a.setDuration((int)(initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        listView.startAnimation(a);
    }

    /**
     * Posts project_bidder_id as "hirer_id" and bidder_id as "receiver_id" to the chat-user
     * endpoint, with the shared progress bar shown while the request runs.
     */
    private void addReceiverIdToDatabase(int receiverId) {

        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("hirer_id", project_bidder_id);
                params1.put("receiver_id", String.valueOf(bidder_id));


                //returning the response
                JSONObject requestFrom = null;
                try {
                    requestFrom = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/add_chat_user", params1,1);
                    // The reply is expected to look like
                    // {"response":{"status":...,"message":...}}; the message is returned, and on a
                    // JSON error null is returned instead.
                    JSONObject responseFrom = (JSONObject) requestFrom.get("response");
                    int status = responseFrom.getInt("status");
                    String message = responseFrom.getString("message");
                    Log.i("Devon, web response", requestFrom.toString());
                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar is shown before the request and hidden in onPostExecute whatever the
                // result, including null.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser ae = new AddUser();
        ae.execute();

    }


    /**
     * Fetches the profile for bidder_id and shows its picture and name.
     */
    private void registerUser() {

        String joinno = newString;
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {


            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                int bidderId = bidder_id;

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                // The profile endpoint takes the user id under the key "id", while the other
                // endpoints use "user_id".
                params1.put("id", String.valueOf(bidderId));

                UserProfile userProfile = new UserProfile();

                //Request
                JSONObject jsonObject = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/profile", params1,1);
                    JSONObject responseFrom = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArr = (JSONArray) responseFrom.get("data");

                    // Every element overwrites the same UserProfile, so only the last element is
                    // kept and slNo ends up equal to the array length; an empty array leaves the
                    // object unfilled.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArr.get(i);
                        userProfile.slNo = i + 1;
                        userProfile.userId = obj.getInt("id");
                        userProfile.userName = obj.getString("user_name");
                        userProfile.userPhone = obj.getString("user_phone");
                        userProfile.userEmail = obj.getString("user_email");
                        userProfile.userUserName = obj.getString("user_user_name");
                        userProfile.userType = obj.getString("user_type");
                        userProfile.location = obj.getString("location");
                        userProfile.image = obj.getString("url");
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
            protected void onPostExecute(UserProfile jobList) {

                super.onPostExecute(jobList);

                // Runs on the UI thread, so the views can be updated here directly.
                circleView.setImageUrl(jobList.getImage(), imageLoader);
                subject_line.setText(jobList.userName);
                Log.i("Devon, SubjectLine", "Subject"+jobList.userName);

            }

        }

        CreateProject ae = new CreateProject();
        ae.execute();
    }

    /**
     * Fetches the average rating for bidder_id and puts it in the rating bar.
     */
    private void ratingUser() {

        String joinno = newString;
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {


            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... params) {
                //creating request handler object

                int bidderId = bidder_id;
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidderId));

                AverageRatingClass averageRatingClass = new AverageRatingClass();

                //Request
                JSONObject jsonObject = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/each_user_rating", params1,1);
                    JSONObject responseFrom = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArr = (JSONArray) responseFrom.get("data");

                    // Like the profile loop, each element overwrites the same object, so the last
                    // entry's value and count are the ones kept.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArr.get(i);
                        averageRatingClass.slNo = i + 1;
                        averageRatingClass.id = obj.getInt("id");
                        // The JSON number is read as a double and narrowed to float, because
                        // RatingBar.setRating takes a float.
                        averageRatingClass.value = (float) obj.getDouble("value");
                        averageRatingClass.count = obj.getInt("count");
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
                rating.setRating(averageRatingClass.value);


            }

        }

        CreateProject ae = new CreateProject();
        ae.execute();
    }

    /**
     * Opens the app-private preferences file whose name comes from the phone_preference_file_key
     * string resource.
     */
    private SharedPreferences getPhone()
    {
        return getApplicationContext().getSharedPreferences(getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);

    }

    /**
     * Builds a new adapter over the current m_parts on each call and attaches it to the list, so
     * the list reflects whatever m_parts holds at that moment.
     */
    private void displayData() {
        m_adapter = new WorkGalleryAdapter2_h(this, R.layout.list_item_galley_h, m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");

    }

    /**
     * First round of the skills load: requests skills_grid for bidder_id and adds each entry
     * straight into m_parts.
     */
    private void getWorkPortfolioImages() {
        String joinno = newString;
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            private ProgressBar progressBar;


            protected ArrayList<ContractorImages> doInBackground(Object... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                int bidderId = bidder_id;
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidderId));
                //returning the response
                JSONObject requestFrom = null;
                try {
                    requestFrom = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/skills_grid", params1,1);
                    JSONObject responseFrom = (JSONObject) requestFrom.get("response");
                    JSONArray jsonArr = (JSONArray) responseFrom.get("data");

                    for (int i = 0; i < jsonArr.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArr.get(i);

                        ContractorImages contractorImages = new ContractorImages();
                        contractorImages.skills = obj.getString("skills");
                        // Inserting at index 0 reverses the server order: server entries [a, b, c]
                        // end up as [c, b, a].
                        m_parts.add(0, contractorImages);
                        //0 point to the first value of the array adding to the list.

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns the shared m_parts itself, not a copy, so onPostExecute gets the same
                // list the adapter will use.
                return m_parts;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up here on the UI thread, before doInBackground
                // starts, and hidden again in onPostExecute.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            protected void onPostExecute(ArrayList<ContractorImages> m_parts2) {
                super.onPostExecute(m_parts2);

                progressBar.setVisibility(View.GONE);
                // The list is shown first and the second round is started after it, so the second
                // result always lands after this binding.
                displayData();
                getWorkPortfolioImagesCount(m_parts2);

            }
        }

        RegisterUser ae = new RegisterUser();
        ae.execute();
    }

    /**
     * Second round of the skills load: requests the same endpoint again for bidder_id and builds a
     * new list, which onPostExecute swaps into m_parts.
     */
    private void getWorkPortfolioImagesCount(ArrayList<ContractorImages>  m_parts2) {
        String joinno = newString;
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            private ProgressBar progressBar;


            protected ArrayList<ContractorImages> doInBackground(Object... params) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                int bidderId = bidder_id;
                //creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(bidderId));
                //returning the response
                JSONObject requestFrom = null;
                try {
                    requestFrom = requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/skills_grid", params1,1);
                    JSONObject responseFrom = (JSONObject) requestFrom.get("response");
                    JSONArray jsonArr = (JSONArray) responseFrom.get("data");
                    ArrayList<ContractorImages> fresh = new ArrayList<ContractorImages>();

                    for (int i = 0; i < jsonArr.length(); i++) {

                        JSONObject obj = (JSONObject) jsonArr.get(i);

                        ContractorImages contractorImages = new ContractorImages();
                        contractorImages.skills = obj.getString("skills");
                        // Collected in a separate list and swapped into m_parts on the UI thread,
                        // so the entries added by getWorkPortfolioImages are replaced, not repeated.
                        fresh.add(0, contractorImages);
                        //0 point to the first value of the array adding to the list.

                    }
                    // Entries go in at index 0, so this list is also in reverse server order,
                    // matching the first round.
                    return fresh;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Null marks a JSON error; onPostExecute then keeps whatever m_parts already
                // holds.
                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            protected void onPostExecute(ArrayList<ContractorImages> m_parts2) {
                super.onPostExecute(m_parts2);

                progressBar.setVisibility(View.GONE);
                // m_parts is cleared and refilled in place, not reassigned, because it is the same
                // list object that displayData passes to the adapter.
                if (m_parts2 != null) {
                    m_parts.clear();
                    m_parts.addAll(m_parts2);
                }
                // The list is rebound even when the request failed, so the first round's entries
                // stay on screen.
                displayData();

            }
        }

        RegisterUser ae = new RegisterUser();
        ae.execute();
    }
}
