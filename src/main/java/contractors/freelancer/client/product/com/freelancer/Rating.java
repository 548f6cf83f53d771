/*
 * Lets the user rate one project's assignee and submit a comment. onCreate reads the project,
 * assignee and hirer ids from the intent, wires the rating bar and submit button, then starts
 * showRating, which fetches the assignee's name, location and picture. Submitting calls rateUser,
 * which posts the star value and comment with the hirer as provider and the assignee as receiver.
 * Only a response with status "200" opens SuccessActivity; any other outcome shows a failure
 * toast. Both network calls run in AsyncTasks that touch views only in onPreExecute and
 * onPostExecute.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rating extends AppCompatActivity {



    private RatingBar ratingBar;
    private TextView txtRatingValue;
    private Button btnSubmit;
    View view;
    ImageView dp;
    TextView name, location;
    private EditText comment;
    int hirer_id;
    int project_id;
    int assignee_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating);

        // These views must be found before showRating starts, because its onPostExecute writes
        // into them.
        dp = findViewById(R.id.dp);
        name = findViewById(R.id.nameTv);
        location = findViewById(R.id.locationTv);
        comment = findViewById(R.id.feedbackC);

        // Missing extras default to 0, and those zeros are sent to the server unchanged.
        project_id = getIntent().getIntExtra("project_id", 0);
        assignee_id = getIntent().getIntExtra("assignee_id", 0);
        hirer_id = getIntent().getIntExtra("hirer_id", 0);

        addListenerOnRatingBar();
        addListenerOnButton();
        showRating();





    }

    public void addListenerOnRatingBar() {

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // Making the bar not an indicator is what lets the user drag it to choose a value.
        ratingBar.setIsIndicator(false);
        txtRatingValue = (TextView) findViewById(R.id.txtRatingValue);

        //if rating value is changed,
        //display the current rating value in the result (textview) automatically
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // The text follows every change, whether from the user or set in code, for example
                // "3.5" for three and a half stars.
                txtRatingValue.setText(String.valueOf(rating));

            }
        });
    }

    public void addListenerOnButton() {

        // The bar is looked up again so this method also works if called on its own; it is the
        // same view found above.
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        //if click on me, then display the current rating value.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toast shows the chosen value at once, before the request has finished.
                rateUser(ratingBar.getRating());
                Toast.makeText(getApplicationContext(),
                        String.valueOf(ratingBar.getRating()),
                        Toast.LENGTH_SHORT).show();





            }

        });
    }

    public void rateUser(final float rating){
        // The ids are snapshotted into finals at submit time so the task below sends the values
        // current when the button was pressed.
        final int assignee_id = this.assignee_id;
        final int project_id = this.project_id;
        final int hirer_id = this.hirer_id;
        // The comment text is read here on the UI thread, because doInBackground must not touch
        // views.
        final String comment1 = comment.getText().toString();

        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;




            @Override


            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(getApplicationContext());

                HashMap<String, String> param = new HashMap<String, String>();

                // The float is sent in its string form, for example 4.0f becomes "4.0".
                param.put("value", String.valueOf(rating));
                param.put("project_id", String.valueOf(project_id));
                param.put("provider", String.valueOf(hirer_id));
                param.put("receiver", String.valueOf(assignee_id));
                param.put("comment", comment1);

                try {

                    JSONObject response1 = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/rating", param,1);
                    if (response1 == null) {
                        return null;
                    }

                    JSONObject web_user_val = (JSONObject) response1.get("response");

                    String status = web_user_val.getString("status");
                    String msg = web_user_val.getString("message");
                    Log.i("Alex, web response", response1.toString());

                    // Only status 200 means the rating was stored.
                    return "200".equals(status) ? msg : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(getApplicationContext(),
                            "Rating could not be submitted",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the screen opens SuccessActivity and stays on the back stack, since
                // finish() is not called.
                Intent intent = new Intent(Rating.this,SuccessActivity.class);
                startActivity(intent);
            }
        }

        RateUser ru = new RateUser();
        ru.execute();
    }

    public void showRating(){

        class AwardResponse extends AsyncTask<Void, Void, UserRatingClass> {
            private ProgressBar progressBar;

            @Override


            protected UserRatingClass doInBackground(Void... voids) {


                RequestHandler rh = new RequestHandler(getApplicationContext());
                HashMap<String, String> param = new HashMap<>();
                // The profile being shown belongs to the assignee, the same id sent as receiver
                // when rating.
                param.put("user_id", String.valueOf(assignee_id));

                try {
                    JSONObject response = rh.sendPostRequest("https://www.freelance-service.example/contractors/php_web_service/public_html/index.php/contractor_rate", param,1);
                    JSONObject web_user_val = (JSONObject) response.get("response");

                    JSONArray arr = (JSONArray) web_user_val.get("data");
                    UserRatingClass urc = null;


                    // Each row overwrites urc, so only the last row is shown; an empty array
                    // leaves it null and the guest picture is used.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject tmp = (JSONObject) arr.get(i);


                        UserRatingClass urc1 = new UserRatingClass();
                        urc1.receiver_name = tmp.getString("user_name");
                        urc1.location = tmp.getString("location");
                        urc1.url = tmp.getString("url");
                        urc = urc1;

                    }

                    return urc;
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
            protected void onPostExecute(UserRatingClass s) {
                super.onPostExecute(s);
                if(s==null){
                    // Without profile data the bundled guest drawable is shown instead of a remote
                    // image.
                    Picasso.with(getApplicationContext()).load(R.drawable.profile_pic_guest).into(dp);
                }
                else {
                    Picasso.with(getApplicationContext()).load(s.url).into(dp);
                }
                // Name and location keep their layout defaults when no profile was returned.
                if (s != null) {
                    name.setText(s.receiver_name);
                    location.setText(s.location);
                }
            }
        }

        AwardResponse ar = new AwardResponse();
        ar.execute();
    }

    /**
     * RatingBar.setRating also fires the change listener with fromUser false, so the value text
     * updates too.
     */
    private void setRating(float rating){
        ratingBar.setRating(rating);
    }

}
