/*
 * Shows a read-only list of completed work for one user in a list view. onCreate reads the target
 * user id from the intent extra "user_id" and starts workGallery. Its background task posts status
 * "Completed" with that id to the comment endpoint and turns each returned row into an
 * AssignedWorkClass in m_parts. Back on the UI thread it hands m_parts to an AssignedWorkAdapter4
 * through displayData. registerUser fetches a profile for the same id into the header views, and
 * onRequestPermissionsResult places a phone call once the call permission is granted.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedWorks extends AppCompatActivity {
    ListView listView;
    private TextView edit;
    private SharedPreferences myPrefsh;
    String newString;
    TextView subject_line;
    TextView description_line;
    TextView phone;

    private AssignedWorkAdapter4 m_adapter;

    /**
     * Filled by the workGallery task and read by the adapter built in displayData, which is given
     * this same list instance.
     */
    private ArrayList<AssignedWorkClass> m_parts = new ArrayList<AssignedWorkClass>();
    private Runnable viewParts;
    private Handler mUiHandler = new Handler();

    /**
     * Id of the logged-in user from the session; stays 0 when the session holds no entries.
     */
    private int cont_id;

    /**
     * Shared loader from AppController, used by the NetworkImageView to fetch the profile picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    TextView username;
    NetworkImageView circleView;

    TextView location;

    RatingBar rating;
    TextView ratingCount;
    TextView email;
    TextView textSuccess;

    Button button;
    int user_id;
    int bidder_id;
    int hirer_id;
    /**
     * Request code that ties the CALL_PHONE permission request to its result in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item49);
        listView = (ListView) findViewById(R.id.list5);
        Bundle extras = getIntent().getExtras();
        subject_line = (TextView) findViewById(R.id.name);
        description_line = (TextView) findViewById(R.id.type);
        phone = (TextView) findViewById(R.id.mobile);
        // Id whose completed works are listed; 0 when the intent carries no "user_id" extra. It
        // must be set before workGallery runs, because the task reads it.
        user_id = getIntent().getIntExtra("user_id", 0);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        username = (TextView) findViewById(R.id.username);

        rating = (RatingBar) findViewById(R.id.ratingBar);
        // Starts the network load at once; the adapter is attached only when the task finishes, so
        // the list is empty until then.
        workGallery();
        edit = (TextView) findViewById(R.id.edit_pf);
        ArrayList<LoginDBClass> arrayList1;
        SessionManager sm = new SessionManager(getApplicationContext());

        arrayList1 = sm.getUserId();
        Iterator<LoginDBClass> iterator1 = arrayList1.iterator();

        // The last stored login entry determines the current user id
        while (iterator1.hasNext()) {
            LoginDBClass next1 = iterator1.next();
            // Integer.parseInt throws NumberFormatException if a stored id is not numeric.
            cont_id = Integer.parseInt(next1.getUser_id());
        }

        hirer_id = cont_id;
        textSuccess = (TextView) findViewById(R.id.textSuccess);
    }

    /**
     * Loads the profile of user_id on a background thread and, when done, fills the header views:
     * picture, name, type and phone.
     */
    private void registerUser() {
         String status = newString;


        class CreateProject extends AsyncTask<Void,Void,UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected UserProfile doInBackground(Void... params) {


                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<String, String>();

                String id = String.valueOf(user_id);
                data.put("id", id);


                UserProfile userProfile = new UserProfile();

                String url = "https://api.example/contractors/php_web_service/public_html/index.php/profile";


                    try {
                        JSONObject result = ruc.sendPostRequest(url,data, 1);

                        JSONObject response = (JSONObject) result.get("response");
                        JSONArray data_received1 = (JSONArray) response.get("data");

                        JSONObject object;
                        // Every row writes into the same UserProfile. With three rows the values
                        // of the third remain and slNo ends as 3; with no rows the fresh object is
                        // returned unchanged.
                        for (int i = 0; i < data_received1.length(); i++) {
                            object = (JSONObject) data_received1.get(i);

                            userProfile.slNo = i + 1;
                            userProfile.userId = object.getInt("id");
                            userProfile.userName = object.getString("user_name");
                            userProfile.userPhone = object.getString("user_phone");
                            userProfile.userEmail = object.getString("user_email");
                            userProfile.userUserName = object.getString("user_user_name");
                            userProfile.userType = object.getString("user_type");
                            userProfile.location = object.getString("location");
                            userProfile.image = object.getString("url");


                        }


                    } catch (JSONException e) {
                        // On a malformed reply the profile is returned with whatever fields were
                        // set before the failure.
                        e.printStackTrace();
                    }
                return userProfile;
            }

            @Override
            protected void onPostExecute(UserProfile up) {
                super.onPostExecute(up);

                // Runs on the UI thread, so the views can be touched here.
                circleView.setImageUrl(up.getImage(), imageLoader);

                subject_line.setText(up.userName);
                Log.i("Dana, SubjectLine", "Subject" + up.userName);
                description_line.setText(up.userType);
                phone.setText(up.userPhone);



            }

        }

        CreateProject users = new CreateProject();

        users.execute();

    }
    /**
     * Requests the completed works assigned to user_id and shows them in listView once the reply
     * is parsed.
     */
    private void workGallery() {
       String status = newString;


        class CreateProject extends AsyncTask<Void,Void,String> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected String doInBackground(Void... params) {


                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> data = new HashMap<String, String>();

                String id = String.valueOf(user_id);

                // The endpoint is asked for rows with status Completed whose assignee is this
                // user.
                data.put("status","Completed");
                data.put("assignee_id",id);

                String url = "https://api.example/contractors/php_web_service/public_html/index.php/comment";


                    try {
                        JSONObject result = ruc.sendPostRequest(url,data, 1);

                        JSONObject response = (JSONObject) result.get("response");
                        JSONArray data_received1 = (JSONArray) response.get("data");

                        JSONObject jsonObject;
                        for(int i = 0; i < data_received1.length(); i++){
                            jsonObject = (JSONObject) data_received1.get(i);

                            AssignedWorkClass projectsClass = new AssignedWorkClass();

                            projectsClass.slNo = i + 1;
                            projectsClass.hirer_id = jsonObject.getInt("hirer_id");
                            projectsClass.assignee_id = jsonObject.getInt("assignee_id");
                            projectsClass.project_id = jsonObject.getString("project_id");
                            projectsClass.project_name = jsonObject.getString("subject_line");
                            projectsClass.bid_id = jsonObject.getString("bid_id");
                            projectsClass.assignee_name = jsonObject.getString("user_name");
                            projectsClass.assigned_date = jsonObject.getString("assigned_date");
                            projectsClass.comment = jsonObject.getString("comment");

                            // Inserting at index 0 reverses the server order: rows A, B, C arrive
                            // and the list holds C, B, A. Nothing clears m_parts first, so each
                            // run adds to what earlier runs left.
                            m_parts.add(0, projectsClass);

                        }

                        // The reply's status string is returned; the result is null only after a
                        // JSONException, and onPostExecute ignores it either way.
                        return response.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // displayData runs even when parsing failed, showing whatever rows were added
                // before the failure.
                displayData();

            }

        }

        CreateProject users = new CreateProject();

        users.execute();

    }

   @Override
   public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
       switch (requestCode) {
           case PERMISSIONS_REQUEST_PHONE_CALL : {

               // This toast appears for any result of this request, including a denial.
               Toast.makeText(CompletedWorks.this, "Please Wait! Calling..." , Toast.LENGTH_SHORT).show();

               // An empty grantResults array means the request was interrupted; then nothing
               // happens besides the toast.
               if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                   // Even after a grant, the permission is checked again on Android 6.0 and later
                   // and requested anew if it is not held.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                           && checkSelfPermission(Manifest.permission.CALL_PHONE)
                               != PackageManager.PERMISSION_GRANTED) {
                       requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                   } else {
                       // The number is read from shared preferences under the key named by the
                       // string resource, defaulting to an empty string.
                       String phone = myPrefsh.getString(getString(R.string.phone_preference_file_key), "");
                       Intent i=new Intent(Intent.ACTION_CALL);
                       i.setData(Uri.parse("tel:" + phone));
                       startActivity(i);
                   }
               }
               break;
           }
           // Only request codes other than the phone-call one reach this branch.
           default: {
               Toast.makeText(CompletedWorks.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
           }
       }
   }
    /**
     * Builds a new adapter over m_parts with list_item31 rows and attaches it to listView,
     * replacing any earlier adapter.
     */
    private void displayData() {

        m_adapter = new AssignedWorkAdapter4(getApplicationContext(), R.layout.list_item31, m_parts);
        listView.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");


    }




}
