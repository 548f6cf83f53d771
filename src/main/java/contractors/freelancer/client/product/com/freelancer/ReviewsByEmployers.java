/*
 * Shows a list of reviews for the user whose id arrives as the "bidder_id" extra. onCreate reads
 * the stored user type and starts one of two background tasks: an "Employer" type posts to the
 * employers' reviews endpoint, and any other type posts to the contractors' one. Both tasks send
 * the id as "receiver". Each entry of the response's "data" array becomes an AverageRatingClass
 * placed at the front of the shared m_parts1 list. Back on the UI thread the task binds m_parts1
 * to the ListView through displayData1 and closes the shared progress dialog.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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

public class ReviewsByEmployers extends AppCompatActivity{

    TextView username,price,description,location,phone,email,textSuccess,count,description_line,subject_line,ratingCount;
    int hirer_id;
    String newString;
    ImageView collapse,expand_1,cover_pic;
    ProgressDialog dialog;
    View view;
    String user;
    SharedPreferences userPref;
    NetworkImageView circleView;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    RatingBar rating;
    Button button;
    ListView listView,list_reviews;
    int bidder_id;

    private WorkGalleryReviewsAdapter m_adapter;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private Handler mUiHandler = new Handler();
    /**
     * Filled by whichever fetch task runs. Entries go in at index 0, so the list holds them in
     * reverse of the server's order, and nothing here clears it.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    private int cont_id;
    private TextView edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reviews);

        // Both fetch tasks share this one dialog, and a touch outside it does not dismiss it while
        // a request runs.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        list_reviews= (ListView)findViewById(R.id.reviews_list);

        // The stored user type decides which endpoint is called. A missing value reads as "",
        // which takes the sellers' branch.
        userPref = getSharedpreferencesUser();
        user=userPref.getString(getString(R.string.user_type_frag_preference_file_key), "");

        Intent intent = getIntent();
        // Without the extra the id is 0, and "0" is sent as the receiver.
        bidder_id=intent.getIntExtra("bidder_id",0);
        // The match ignores case, so "employer" or "EMPLOYER" also select the employers' endpoint.
        if(user.equalsIgnoreCase("Employer")){
            reviewsGivenByEmployers();
        }
        else {
            reviewsGivenBySellers();
        }

    }

    /**
     * Fetches reviews from the contractors' endpoint on a background thread and shows them when
     * done. The local task class is created anew on each call; it reads bidder_id and writes this
     * activity's m_parts1.
     */
    private void reviewsGivenBySellers() {
        class CreateProject extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... v) {


                int cont_id = bidder_id;

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> data = new HashMap<String, String>();

                data.put("receiver", String.valueOf(cont_id));


                AverageRatingClass mFactory;

                try {

                    // The POST result's "response" object must hold a "data" array. A missing key
                    // throws JSONException and a null result throws NullPointerException, and the
                    // catch below handles both.
                    JSONObject json = (JSONObject) rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/reviews_by_contractors", data,1).get("response");

                    JSONArray array = (JSONArray) json.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        mFactory = new AverageRatingClass();
                        mFactory.user_name = object.getString("user_name");
                        mFactory.value = object.getInt("value");
                        mFactory.comment = object.getString("comment");
                        mFactory.url = object.getString("url");
                        // Inserting at 0 reverses the order: server entries A, B, C end up as C,
                        // B, A in the list.
                        m_parts1.add(0, mFactory);

                    }




                    // Any status string counts as success, whatever its value; only a null return
                    // makes onPostExecute show the error toast.
                    return json.getString("status");
                } catch (JSONException | NullPointerException e) {
                    // Entries parsed before the failing one stay in m_parts1 and are shown, with
                    // a toast.
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // isDestroyed exists only from API 17, so older devices skip this check.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (isDestroyed()) {
                        dialog.cancel();
                    }
                }
                dialog.setMessage("Please Wait while loading !");
                dialog.show();
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(ReviewsByEmployers.this, "Could not load reviews", Toast.LENGTH_SHORT).show();
                }
                // displayData1 runs whatever the result, so after a failure with nothing parsed
                // the user sees the empty view.
                displayData1();
                if (dialog.isShowing()) {
                    dialog.cancel();

                }
            }
        }


        CreateProject ru = new CreateProject();
        ru.execute();
    }

    // Reviews given by Employers
    public void reviewsGivenByEmployers(){

            // Performs the same fetch as reviewsGivenBySellers against the employers' endpoint,
            // except that its onPreExecute shows the dialog without the API-level check.
            class CreateProject extends AsyncTask<Void, Void, String> {

                @Override
                protected String doInBackground(Void... v) {


                    int cont_id= bidder_id;

                    RequestHandler rh = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> data = new HashMap<String, String>();

                    data.put("receiver", String.valueOf(cont_id));


                    AverageRatingClass mFactory;

                    try {

                        JSONObject json = (JSONObject) rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/reviews_by_employers", data,1).get("response");

                        JSONArray array = (JSONArray) json.get("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            mFactory = new AverageRatingClass();
                            mFactory.user_name = object.getString("user_name");
                            mFactory.value = object.getInt("value");
                            mFactory.comment = object.getString("comment");
                            mFactory.url = object.getString("url");
                            // Uses the same front insertion as the sellers' task, so the server's
                            // order is reversed here too.
                            m_parts1.add(0, mFactory);

                        }




                        return json.getString("status");
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    dialog.setMessage("Please Wait while loading !");
                    dialog.show();
                }


                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Null comes back only when the request or parsing threw; a status string of
                    // any value skips the toast.
                    if (s == null) {
                        Toast.makeText(ReviewsByEmployers.this, "Could not load reviews", Toast.LENGTH_SHORT).show();
                    }
                    displayData1();
                    if (dialog.isShowing()) {
                        dialog.cancel();

                    }
                }
            }


            CreateProject ru = new CreateProject();
            ru.execute();

    }


    /**
     * Builds a fresh adapter over m_parts1 on each call rather than updating an existing one.
     */
    private void displayData1() {

        // The cast holds because m_parts1 is created as an ArrayList, and the adapter and the task
        // share that same list object.
        m_adapter = new WorkGalleryReviewsAdapter(this,R.layout.reviews, (ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        // The view with id empty is shown in place of the list while m_parts1 has no entries.
        list_reviews.setEmptyView(findViewById(R.id.empty));

    }

    /**
     * The file name here and the key read in onCreate come from the same string resource, and the
     * file is private to this app.
     */
    private SharedPreferences getSharedpreferencesUser() {
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key),
                Context.MODE_PRIVATE);

    }
}
