/*
 * Shows one hirer's profile header and a collapsible list of comments on that hirer's completed
 * work. onCreate binds the views and reads bidder_id and project_hirer_id from the launching
 * intent. It then starts two independent background requests, one for the profile fields and one
 * for the completed-work list. Each AsyncTask posts form fields through RequestHandler, parses the
 * JSON "response" object on a worker thread, and touches views only in onPostExecute on the UI
 * thread. The expand icon reloads and shows the list, and the collapse icon animates the list's
 * height down to zero before hiding it.
 */
package contractors.freelancer.client.product.com.freelancer;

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
import android.widget.Toast;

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

public class WorkGallery1 extends AppCompatActivity {

    ListView listView;
    TextView work_gallery, subject_line, description_line,
            username, textSuccess, email,
            phone,location,location_det;
    NetworkImageView circleView;
    Button button;
    int  user_id, bidder_id, hirer_id;
    String newString;
    private SharedPreferences myPrefsh;
    ImageView expand_1, collapse;
    private ImageView phoneCall;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private String project_hirer_id;
    View view;
    private Runnable viewParts;
    /**
     * Backing list handed to the adapter in displayData; it is changed only on the UI thread, in
     * the work-gallery task's onPostExecute.
     */
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList<AssignedWorkClass>();
    private AssignedWorkAdapter5 m_adapter;
    RatingBar rating;
    TextView ratingCount;
    private TextView edit;
    private int cont_id;
    /**
     * Shared Volley image loader from the app singleton, passed to the NetworkImageView so the
     * profile picture URL is fetched and cached through it.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    private Animation animShow, animHide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item55);
        listView = (ListView) findViewById(R.id.list);
        Bundle extras = getIntent().getExtras();
        // Needs the launching intent to carry extras; if the bidder_id key is absent, getInt
        // yields 0.
        bidder_id = extras.getInt("bidder_id");
        subject_line = (TextView) findViewById(R.id.username);
        description_line = (TextView) findViewById(R.id.type);
        phone = (TextView) findViewById(R.id.mobile);
        // This id keys both the profile request and the work-gallery request, so it must be read
        // before registerUser and workGallery run below.
        project_hirer_id = getIntent().getStringExtra("project_hirer_id");
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        location = (TextView) findViewById(R.id.location_text);
        location_det = (TextView) findViewById(R.id.location);
        username = (TextView) findViewById(R.id.username);
        rating = (RatingBar) findViewById(R.id.ratingBar);
        expand_1 = (ImageView) findViewById(R.id.expand_1);
        collapse = (ImageView) findViewById(R.id.collapse_1);
        email = (TextView) findViewById(R.id.email);
        // Each expand click starts a fresh request; the list is made visible at once and may show
        // the previous entries until the response replaces them.
        expand_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workGallery();
                listView.setVisibility(View.VISIBLE);
                collapse.setVisibility(View.VISIBLE);
                expand_1.setVisibility(View.INVISIBLE);
            }
        });
        // Only the icons are toggled here, because collapseView's animation sets the list to GONE
        // itself on its last frame.
        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseView();
                expand_1.setVisibility(View.VISIBLE);
                collapse.setVisibility(View.INVISIBLE);
            }
        });
        edit = (TextView) findViewById(R.id.edit_pf);
        List<LoginDBClass> products = new SessionManager(AppController.getAppContext()).getUserId();
        // Keeps the id of the last session entry; with no entries cont_id stays at its field
        // default of 0, and a non-numeric id makes parseInt throw NumberFormatException.
        for (LoginDBClass cn : products) {
            cont_id = Integer.parseInt(cn.getUser_id());
        }
        hirer_id = cont_id;
        textSuccess = (TextView) findViewById(R.id.textSuccess);
        // The two requests run with no ordering between them; each fills different views, so
        // either may finish first.
        registerUser();
        workGallery();
    }
    private void collapseView() {
        // initialHeight is the current pixel height, while originalHeight is the layout-param
        // value, possibly a WRAP_CONTENT or MATCH_PARENT constant, restored at the end so a later
        // expand lays out normally.
        final int initialHeight = listView.getMeasuredHeight();
        final int originalHeight = listView.getLayoutParams().height;

        Animation animation = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime reaches exactly 1 on the final frame, which is where the list
                // is hidden and its height param is put back.
                if(interpolatedTime == 1){
                    listView.setVisibility(View.GONE);
                    listView.getLayoutParams().height = originalHeight;
                }else{
                    // Height shrinks linearly: with initialHeight 600 px, at interpolatedTime 0.25
                    // the height is 600 - 150 = 450 px.
                    listView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    listView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework this animation changes layout bounds, not
                // just the drawn pixels.
                return true;
            }
        };

        // 1dp/ms
        animation.setDuration((int)(initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
        // Duration example: a 600 px list at density 2.0 is 300 dp tall, so the collapse lasts 300
        // ms.
        listView.startAnimation(animation);
    }
    /**
     * Posts the project_hirer_id and bidder_id pair to the add_chat_user endpoint and returns the
     * server's message, or null if parsing fails.
     */
    private void addReceiverIdToDatabase(int receiverId) {
        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                data.put("hirer_id", project_hirer_id);
                data.put("receiver_id", String.valueOf(bidder_id));
                try {
                    JSONObject json = ruc.sendPostRequest("https://contractors-api.example/contractors/php_web_service/public_html/index.php/add_chat_user", data, 1);
                    JSONObject response = (JSONObject) json.get("response");
                    // getInt demands a numeric status field; if it is missing, the JSONException
                    // path returns null instead of the message.
                    response.getInt("status");
                    String m = response.getString("message");
                    Log.i("Alex, web response", json.toString());
                    return m;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up on the UI thread before the request runs, and
                // onPostExecute hides it whether or not the request succeeded.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser au = new AddUser();
        au.execute();
    }
    private void registerUser() {

        final String newString = this.newString;
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                String id = project_hirer_id;
                data.put("id", id);

                UserProfile up = new UserProfile();
                try {
                    JSONObject json = ruc.sendPostRequest("https://contractors-api.example/contractors/php_web_service/public_html/index.php/profile", data, 1);
                    // A null JSON result means the request produced nothing; returning null makes
                    // onPostExecute show the failure toast.
                    if (json == null) return null;
                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray dbData = (JSONArray) response.get("data");
                    // Every row overwrites the same UserProfile, so the last row in the data array
                    // wins and slNo ends equal to the row count; with an empty array the profile
                    // is returned as constructed.
                    for (int i = 0; i < dbData.length(); i++) {
                        JSONObject jo = (JSONObject) dbData.get(i);
                        up.slNo = (i + 1);
                        up.userId = jo.getInt("id");
                        up.userName = jo.getString("user_name");
                        up.userPhone = jo.getString("user_phone");
                        up.userEmail = jo.getString("user_email");
                        up.userUserName = jo.getString("user_user_name");
                        up.userType = jo.getString("user_type");
                        up.location = jo.getString("location");
                        up.image = jo.getString("url");
                    }
                    return up;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);
                // Null arrives for an empty response or a JSON parse error; returning early leaves
                // the header views unchanged.
                if (userProfile == null) {
                    Toast.makeText(WorkGallery1.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }
                // NetworkImageView starts loading the URL through the shared imageLoader; the text
                // fields below are set immediately from the parsed profile.
                circleView.setImageUrl(userProfile.getImage(), imageLoader);
                subject_line.setText(userProfile.userName);
                Log.i("Alex, SubjectLine", "Subject" + userProfile.userName);
                description_line.setText(userProfile.userType);
                phone.setText(userProfile.userPhone);
                email.setText(userProfile.userEmail);
                location_det.setText(userProfile.location);
            }
        }

        CreateProject rs = new CreateProject();
        rs.execute();

    }

    private void ratingUser() {

        final String newString = this.newString;
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                // Sends the user_id field as the "id" form parameter for the each_user_rating
                // endpoint.
                data.put("id", String.valueOf(user_id));

                AverageRatingClass up = new AverageRatingClass();
                try {
                    JSONObject json = ruc.sendPostRequest("https://contractors-api.example/contractors/php_web_service/public_html/index.php/each_user_rating", data, 1);
                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray dbData = (JSONArray) response.get("data");
                    // As in the profile task, each row overwrites the same object, so the last
                    // row's value and count are the ones shown.
                    for (int i = 0; i < dbData.length(); i++) {
                        JSONObject jo = (JSONObject) dbData.get(i);
                        up.slNo = (i + 1);
                        up.id = jo.getInt("id");
                        up.value = (float) jo.getDouble("value");
                        up.count = jo.getInt("count");
                    }
                    return up;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike the other tasks, this returns the object even after a JSONException, so
                // onPostExecute receives whatever fields were parsed before the failure.
                return up;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass userProfile) {
                super.onPostExecute(userProfile);
                rating.setRating(userProfile.value);
                ratingCount.setText(String.valueOf(userProfile.count));
            }
        }

        CreateProject rs = new CreateProject();
        rs.execute();

    }
    /**
     * Opens the app-wide preferences file named by a string resource, in private mode.
     */
    private SharedPreferences getPhone() {
        return AppController.getAppContext().getSharedPreferences(
                getString(R.string.phone_preference_file_key), MODE_PRIVATE);
    }
    private void workGallery() {

        final String newString = this.newString;
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Each task instance fills its own buffer on the worker thread and copies it into
             * m_parts only on the UI thread. Overlapping requests from repeated expand clicks
             * therefore never share a list, and the last one to finish decides what is shown.
             */
            private final ArrayList<AssignedWorkClass> parts = new ArrayList<AssignedWorkClass>();
            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<>();
                String id = String.valueOf(project_hirer_id);
                // The request asks only for work with status Completed for this hirer.
                data.put("status", "Completed");
                data.put("hirer_id", id);
                try {
                    JSONObject json = ruc.sendPostRequest("https://contractors-api.example/contractors/php_web_service/public_html/index.php/comment_hirer", data, 1);
                    if (json == null) return null;
                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray dbData = (JSONArray) response.get("data");
                    String status;

                    for (int i = 0; i < dbData.length(); i++) {
                        JSONObject jo = (JSONObject) dbData.get(i);
                        AssignedWorkClass p = new AssignedWorkClass();
                        p.slNo = (i + 1);
                        p.hirer_id = jo.getInt("hirer_id");
                        p.assignee_id = jo.getInt("assignee_id");
                        p.project_id = jo.getString("project_id");
                        p.project_name = jo.getString("subject_line");
                        p.bid_id = jo.getString("bid_id");
                        p.assignee_name = jo.getString("user_name");
                        p.assigned_date = jo.getString("assigned_date");
                        p.comment = jo.getString("comment");
                        // Inserting at index 0 reverses the server order: rows A, B, C become C,
                        // B, A, so the last row sent is listed first.
                        parts.add(0, p);
                    }
                    // The status string serves only as a success signal, and any value read here
                    // leads to display. A missing status raises JSONException, which returns null
                    // and shows the toast.
                    status = (String) response.getString("status");
                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Null covers an empty response and any parse error; in that case m_parts keeps
                // its earlier entries.
                if (s == null) {
                    Toast.makeText(WorkGallery1.this, "Unable to load work gallery", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing and refilling in place keeps m_parts the same list object that the
                // adapter is built around.
                m_parts.clear();
                m_parts.addAll(parts);
                displayData();
            }
        }
        CreateProject rs = new CreateProject();
        rs.execute();
    }
    private void displayData() {
        // A new adapter wraps m_parts on every call, so the list view always shows the latest copy
        // of the parsed rows.
        m_adapter = new AssignedWorkAdapter5(AppController.getAppContext(), R.layout.list_item31, m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
}
