/*
 * Shows a bidder's profile screen and fills it with four background loads whose results are
 * applied on the UI thread. The bidder comes from the launching intent, and the profile header
 * comes from the logged-in user held by SessionManager. onCreate starts the rating load first,
 * then the skills load, then the profile load. The skills load populates m_parts, shows it, and
 * then chains a second skills request whose result replaces m_parts and rebuilds the adapter.
 * Tapping a skill row opens GridViewActivityForEachWork with that skill and the bidder's id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGallery2_h extends AppCompatActivity {

    /**
     * Id of the bidder being viewed, read from the "bidder_id" extra with a default of 0. The
     * rating and both skills requests post it as user_id, and row clicks forward it.
     */
    int bidder_id;
    Button button;
    private SharedPreferences myPrefsh;
    private WorkGalleryAdapter2_h m_adapter;
    private Animation animShow, animHide;
    /**
     * Shared by both skill loads and the adapter; the second load replaces its entries on the UI thread.
     */
    private ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    private Runnable viewParts;
    ListView listView;
    String newString;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    /**
     * One Volley ImageLoader taken from AppController when the activity is constructed. It serves
     * both the round avatar and the cover background.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    TextView subject_line, username, description_line, location, phone, email;
    NetworkImageView circleView;
    private TextView work_gallery;

    private TextView edit;
    ImageView collapse, expand_1;
    RelativeLayout cover_pic;
    RatingBar rating;
    View view;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    TextView ratingCount;
    private ImageView phoneCall;
    TextView textSuccess;
    /**
     * hirer_id is a copy of cont_id and is what the profile request posts as "id".
     */
    int user_id;
    int hirer_id;
    /**
     * Raw string extra, posted as "hirer_id" by the chat-user request, whereas bidder_id is read
     * as an int.
     */
    private String project_bidder_id;
    private int cont_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_work_gallery3);
        listView = (ListView) findViewById(R.id.list_gallery);
        Bundle extras = getIntent().getExtras();

        subject_line = (TextView) findViewById(R.id.user_name);
        description_line = (TextView) findViewById(R.id.type);
        location = (TextView) findViewById(R.id.location_text);

        project_bidder_id = getIntent().getStringExtra("project_bidder_id");
        // Read before ratingUser and getWorkPortfolioImages run, because their background tasks
        // read this field when they build the request.
        bidder_id = getIntent().getIntExtra("bidder_id", 0);

        circleView = (NetworkImageView) findViewById(R.id.circleView);
        cover_pic = (RelativeLayout) findViewById(R.id.rlay1);

        rating = (RatingBar) findViewById(R.id.ratingBar);

        ratingUser();

        getWorkPortfolioImages();

        SessionManager sessionManager = new SessionManager(AppController.getAppContext());
        ArrayList<LoginDBClass> contractor_id = sessionManager.getUserId();
        // If the session holds several entries, only the last one's id survives the loop, and an
        // empty list leaves cont_id at 0. A non-numeric id makes Integer.parseInt throw
        // NumberFormatException here.
        for (LoginDBClass loginDBClass : contractor_id)
            cont_id = Integer.parseInt(loginDBClass.getUser_id());

        // Must be assigned before registerUser is called below, or the profile request would post
        // the default 0.
        hirer_id = cont_id;

        textSuccess = (TextView)findViewById(R.id.textSuccess);

        registerUser();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The adapter's item at the tapped position is one ContractorImages row built by a
                // skills load, so its skill string is the filter sent on.
                ContractorImages item = (ContractorImages) parent.getItemAtPosition(position);
                String skills = item.getSkills();

                Intent startIntent = new Intent(WorkGallery2_h.this, GridViewActivityForEachWork.class);
                // pass strings you need to send to selected url page
                startIntent.putExtra("skills", skills);
                // The bidder's id travels under the key "user_id", so the next screen gets the
                // viewed bidder rather than the logged-in user.
                startIntent.putExtra("user_id", bidder_id);

                startActivity(startIntent);

            }

        });
    }

    /**
     * Shrinks the list to zero height and then hides it, using a custom Animation that writes the
     * layout height on every frame.
     */
    private void collapseView() {

        // Captured once before the animation starts, so every frame scales from the same starting
        // height. If the list has not been measured yet this is 0, giving zero height and zero
        // duration.
        final int initialHeight = listView.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is set to GONE instead of height 0, so it stops
                // taking part in layout. Earlier frames shrink linearly: for a 480 px list at
                // interpolatedTime 0.25 the height becomes 480 − 120 = 360 px.
                if (interpolatedTime == 1) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes the view's bounds, so
                // the parent lays out again on each frame.
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        listView.startAnimation(a);
    }

    /**
     * Registers a chat pairing by posting project_bidder_id as hirer_id and bidder_id as
     * receiver_id to add_chat_user. The progress bar is shown before the request and hidden after
     * it.
     */
    private void addReceiverIdToDatabase(final int BidderId){
        class AddUser extends AsyncTask<Void,Void,String> {

            private ProgressBar progressBar;

            String url = "https://www.api.example/contractors/php_web_service/public_html/index.php/add_chat_user";
            @Override
            protected String doInBackground(Void... params) {

                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> postChatdata = new HashMap<>();
                postChatdata.put("hirer_id", project_bidder_id);
                postChatdata.put("receiver_id",String.valueOf(bidder_id));
                JSONObject response1 = null;
                try {
                    response1 = requestHandler.sendPostRequest(
                            url,
                            postChatdata,
                            1);
                    // A response without a "response" object, or without status and message inside
                    // it, throws JSONException, which is caught below. The task then returns null
                    // instead of the message.
                    JSONObject response2 = (JSONObject) response1.get("response");
                    int status = response2.getInt("status");
                    String message = response2.getString("message");
                    Log.i("Alex, web response",response1.toString());
                    return message;

                } catch (JSONException te) {
                    te.printStackTrace();
                }
                //returning the response
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Runs whether the request succeeded or not, because onPostExecute receives null
                // on failure as well, so the spinner is always cleared.
                progressBar.setVisibility(View.GONE);
            }
        }
        new AddUser().execute();
    }

    /**
     * Fetches the logged-in user's profile by hirer_id and fills the name, type, avatar and cover
     * image.
     */
    private void registerUser() {

        // Loads the profile of the logged-in user
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            String url = "https://www.api.example/contractors/php_web_service/public_html/index.php/profile";


            private ProgressBar progressBar;

            //Loads before running background thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            //In this Method We Will Do Background Task
            @Override
            protected UserProfile doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("id", String.valueOf(hirer_id));

                // Created before the request, so a failed or empty response still returns a
                // non-null object with its fields left unset.
                UserProfile details = new UserProfile();

                JSONObject response = null;
                JSONObject response1 = null;
                JSONArray jsonArray = null;

                try {

                    response1 = requestHandler.sendPostRequest(
                            url,
                            postDataParams,
                            1);
                    response = (JSONObject) response1.get("response");
                    jsonArray = (JSONArray) response.get("data");
                    int count = 0;
                    // Every array entry writes into the same details object, so the last entry
                    // wins and slNo ends equal to the array length. For example, three entries
                    // leave slNo at 3 and the third entry's fields.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        details.setSlNo(++count);

                        details.setUserName(jsonObject.getString("user_name"));
                        details.setUserPhone(jsonObject.getString("user_phone"));
                        details.setUserEmail(jsonObject.getString("user_email"));
                        details.setUserUserName(jsonObject.getString("user_user_name"));
                        details.setDescription(jsonObject.getString("description"));
                        details.setUserType(jsonObject.getString("user_type"));
                        details.setLocation(jsonObject.getString("location"));
                        // Key "url" feeds the avatar and key "url1" feeds the cover background.
                        details.setImage(jsonObject.getString("url"));
                        details.setCover_img(jsonObject.getString("url1"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return details;
            }


            @Override
            protected void onPostExecute(UserProfile details) {
                super.onPostExecute(details);

                description_line.setText(details.getUserType());
                subject_line.setText(details.getUserName());
                // NetworkImageView fetches the avatar through the shared imageLoader.
                circleView.setImageUrl(details.getImage(), imageLoader);
                // ImageLoader.get throws on a null url, which a failed profile load leaves.
                if (details.cover_img != null && !details.cover_img.isEmpty()) {
                    imageLoader.get(details.cover_img, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley can call onResponse first with isImmediate true and no bitmap
                            // while the request is still in flight. It calls again once the image
                            // arrives, so the null check skips that first call.
                            if (response.getBitmap() != null) {
                                BitmapDrawable background = new BitmapDrawable(getResources(), response.getBitmap());
                                cover_pic.setBackgroundDrawable(background);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
                }


            }

        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }


    /**
     * Fetches the bidder's average rating by bidder_id and shows it in the RatingBar.
     */
    private void ratingUser() {

        // Loads the average rating of the bidder
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            String url = "https://www.api.example/contractors/php_web_service/public_html/index.php/each_user_rating";


            private ProgressBar progressBar;

            //Loads before running background thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            //In this Method We Will Do Background Task
            @Override
            protected AverageRatingClass doInBackground(Void... params) {
                int s = bidder_id;

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("user_id", String.valueOf(s));

                AverageRatingClass details = new AverageRatingClass();

                JSONObject response = null;
                JSONObject response1 = null;
                JSONArray jsonArray = null;

                try {

                    response1 = requestHandler.sendPostRequest(
                            url,
                            postDataParams,
                            1);
                    response = (JSONObject) response1.get("response");
                    jsonArray = (JSONArray) response.get("data");
                    int count = 0;
                    // As in the profile load, each entry overwrites the same object, so only the
                    // last entry's id, value and count remain. The count is stored but not shown.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        details.setSlNo(++count);

                        details.setId(jsonObject.getInt("id"));
                        // The JSON number is read as a double and narrowed to float to match the
                        // RatingBar's float rating.
                        details.setValue((float)jsonObject.getDouble("value"));
                        details.setCount(jsonObject.getInt("count"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return details;
            }


            @Override
            protected void onPostExecute(AverageRatingClass details) {
                super.onPostExecute(details);

                rating.setRating((float)details.getValue());


            }

        }
        CreateProject cp = new CreateProject();
        cp.execute();
    }


    /**
     * Returns the app-wide private preferences file whose name comes from the
     * phone_preference_file_key string resource. Going through the application context means every
     * activity sees the same file.
     */
    private SharedPreferences getPhone() {
        SharedPreferences sharedPref = AppController.getAppContext().getSharedPreferences(
                getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);

        return sharedPref;
    }

    /**
     * Builds a fresh adapter over m_parts on each call, so both skill loads end by calling this
     * and the list reflects whatever m_parts holds at that moment.
     */
    private void displayData() {
        m_adapter = new WorkGalleryAdapter2_h(this, R.layout.list_item_galley_h, m_parts);

        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    /**
     * First skills load for the bidder. It appends straight into the shared m_parts and then
     * chains the second load from onPostExecute.
     */
    private void getWorkPortfolioImages() {

        // Loads the skills of the bidder into the gallery list
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            String url = "https://www.api.example/contractors/php_web_service/public_html/index.php/skills_grid";

            private ProgressBar progressBar;

            //Loads before running background thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The same progressBar view is shared with the second load and the chat task, so
                // it reappears when the chained load starts.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            //In this Method We Will Do Background Task
            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int s = bidder_id;
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("user_id", String.valueOf(s));

                JSONObject response = null;
                JSONObject response1 = null;
                JSONArray jsonArray = null;

                try {

                    response1 = requestHandler.sendPostRequest(
                            url,
                            postDataParams,
                            1);
                    response = (JSONObject) response1.get("response");
                    jsonArray = (JSONArray) response.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        ContractorImages data = new ContractorImages();
                        data.setSkills(jsonObject.getString("skills"));

                        // Inserting at index 0 reverses the server order. For example, data [A, B,
                        // C] ends as [C, B, A] in m_parts.
                        m_parts.add(0, data);
                    }

                    return m_parts;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a JSONException, returning whatever entries were added before the
                // failure. Those entries are still displayed.
                return m_parts;
            }


            @Override
            protected void onPostExecute(ArrayList<ContractorImages> s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);

                // Shows the first result before starting the second request, so the list is
                // populated while the reload runs.
                displayData();

                getWorkPortfolioImagesCount(s);

            }

        }
        RegisterUser cp = new RegisterUser();
        cp.execute();
    }

    /**
     * Second skills load for the same bidder, using the same endpoint and parameters. Its result
     * replaces m_parts rather than adding to it.
     */
    private void getWorkPortfolioImagesCount(ArrayList<ContractorImages> s) {

        // Reloads the skills of the bidder into the gallery list
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            /**
             * A per-task list keeps this background thread from touching m_parts; m_parts is only
             * changed later in onPostExecute.
             */
            private ArrayList<ContractorImages> parts = new ArrayList<ContractorImages>();

            String url = "https://www.api.example/contractors/php_web_service/public_html/index.php/skills_grid";

            private ProgressBar progressBar;

            //Loads before running background thread
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            //In this Method We Will Do Background Task
            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int s = bidder_id;
                HashMap<String, String> postDataParams = new HashMap<>();

                postDataParams.put("user_id", String.valueOf(s));

                JSONObject response = null;
                JSONObject response1 = null;
                JSONArray jsonArray = null;

                try {

                    response1 = requestHandler.sendPostRequest(
                            url,
                            postDataParams,
                            1);
                    response = (JSONObject) response1.get("response");
                    jsonArray = (JSONArray) response.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        ContractorImages data = new ContractorImages();
                        data.setSkills(jsonObject.getString("skills"));

                        // Collected in a separate list; m_parts is replaced with it on the UI
                        // thread once the load finishes.
                        parts.add(0, data);
                    }

                    return parts;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a parse error this returns the entries gathered so far, or an empty list.
                // onPostExecute then replaces m_parts with that possibly empty list.
                return parts;
            }


            @Override
            protected void onPostExecute(ArrayList<ContractorImages> s) {
                super.onPostExecute(s);

                progressBar.setVisibility(View.GONE);

                // Clearing first keeps the list from holding both results. Without it, three
                // skills from each load would show as six rows.
                m_parts.clear();
                m_parts.addAll(s);
                // Rebuilds the adapter over the replaced m_parts, leaving the second result,
                // reversed like the first, as what the user sees.
                displayData();

            }

        }
        RegisterUser cp = new RegisterUser();
        cp.execute();
    }
}
