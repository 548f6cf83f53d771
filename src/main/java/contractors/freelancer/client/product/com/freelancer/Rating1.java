/*
 * Lets the assignee of an assigned work item give the hirer a star rating, and fills the bar from
 * ratings the server holds for the assignee. The work item arrives as the serializable
 * "projectObj" extra, and both server requests take their ids from it. onCreate wires the bar
 * listener, then the submit button, then starts the fetch. This order means ratingBar is assigned
 * before the fetch writes to it. Each network call runs in its own local AsyncTask that posts form
 * fields and reads the "response" object from the reply.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rating1 extends AppCompatActivity {
    /**
     * Assigned by both listener setup methods and later written by setRating, so it has to be set
     * before showRating's task runs.
     */
    private RatingBar ratingBar;
    private TextView txtRatingValue;
    private Button btnSubmit;
    /**
     * Supplies project, assignee and hirer ids to both requests, so the intent has to carry the
     * "projectObj" extra or the background tasks dereference null.
     */
    AssignedWorkClass relatedRating;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating);
        Intent intent=getIntent();
        // Has to be read before showRating starts, because that task reads the assignee id from
        // this object.
        relatedRating = (AssignedWorkClass) intent.getSerializableExtra("projectObj");
        addListenerOnRatingBar();
        addListenerOnButton();
        showRating();

    }

    public void addListenerOnRatingBar() {
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        // Turning off indicator mode makes the bar editable by touch, so the user can pick a value
        // to submit.
        ratingBar.setIsIndicator(false);
        txtRatingValue = (TextView) findViewById(R.id.txtRatingValue);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // Mirrors the current star value as text; for example, three and a half stars
                // shows "3.5".
                txtRatingValue.setText(String.valueOf(rating));
            }
        });
    }

    public void addListenerOnButton() {
        ratingBar = (RatingBar)findViewById(R.id.ratingBar);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rateUser only starts the request, so the toast shows the local bar value at once
                // and not the server's reply.
                rateUser(ratingBar.getRating());
                Toast.makeText(getApplicationContext(), String.valueOf(ratingBar.getRating()), Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void rateUser(final float rating) {
        // The returned server message reaches onPostExecute, which only hides the progress bar.
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> hashMap = new HashMap<>();
                int hirer_id = relatedRating.getHirer_id();
                hashMap.put("value", String.valueOf(rating));
                // Round-trips the id through int, so "42" is sent as "42". A non-numeric id throws
                // NumberFormatException, which the JSONException handler does not catch.
                hashMap.put("project_id", String.valueOf(Integer.parseInt(relatedRating.getProject_id())));
                // The assignee is sent as the rater (provider) and the hirer as the one being
                // rated (receiver).
                hashMap.put("provider", String.valueOf(relatedRating.getAssignee_id()));
                hashMap.put("receiver", String.valueOf(hirer_id));
                JSONObject response1 = null;
                String msg = null;
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/rating", hashMap, 1);
                    response1 = (JSONObject) response.get("response");
                    String status = response1.getString("status");
                    msg = response1.getString("message");
                    Log.i("Dana, web response", response.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up in the activity's own layout when the task is about to run on the UI
                // thread.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }
        RateUser rateMe = new RateUser();
        rateMe.execute();
    }
    public void showRating() {
        class AwardResponse extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                HashMap<String, String> hashMap = new HashMap<>();
                String status = null;
                // Asks for ratings whose receiver is the assignee.
                hashMap.put("receiver", String.valueOf(relatedRating.getAssignee_id()));
                JSONObject response1 = null;
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/get_rating", hashMap, 1);
                    response1 = (JSONObject) response.get("response");
                    JSONArray j = (JSONArray) response1.get("data");
                    // Every entry overwrites the bar, so the last one wins: values 4.0 then 2.5
                    // leave the bar at 2.5. An empty array leaves it unchanged.
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject j1 = (JSONObject) j.get(i);
                        setRating((float) j1.getDouble("value"));
                    }
                    // Read only after the loop, so if "data" is missing the exception skips this
                    // and null is returned.
                    status = response1.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return status;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }
        AwardResponse rateMe = new AwardResponse();
        rateMe.execute();
    }
    private void setRating(float value){

        ratingBar.setRating(value);
    }

}
