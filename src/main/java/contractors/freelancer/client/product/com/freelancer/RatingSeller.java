/*
 * Shows the profile header of the person being rated and lets the user submit a star rating with a
 * text comment. Provider and receiver ids come from the fragment arguments and default to 0.
 * onCreateView inflates the rating layout into the view field and finds the header widgets. It
 * then wires the bar and the submit button, and starts a fetch of the receiver's name, location
 * and picture for the header. Submitting posts the rating in the background and immediately opens
 * SuccessActivity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingSeller extends Fragment {
    private RatingBar ratingBar;
    private TextView txtRatingValue;
    private Button btnSubmit;
    ImageView dp;
    TextView name,location;
    private EditText comment;
    View view;
    /**
     * Only provider and receiver are assigned in this class, from the arguments in onCreateView.
     */
    int receiver,provider,project_id,hirer_id,assignee_id;

    public RatingSeller(){}
    /**
     * Returns a fragment with no arguments, so unless arguments are set afterwards both ids stay
     * 0.
     */
    public static RatingSeller newInstance() {
        return new RatingSeller();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in a field because the listener setup methods and both tasks look up widgets
        // through it, so it has to be assigned first.
        view = inflater.inflate(R.layout.rating, container, false);
        dp=(ImageView)view.findViewById(R.id.dp);
        name=(TextView)view.findViewById(R.id.nameTv);
        location=(TextView)view.findViewById(R.id.locationTv);
        comment=(EditText)view.findViewById(R.id.feedbackC);
        Bundle bundle=getArguments();
        // Without a bundle, provider and receiver keep their default 0 and the requests are sent
        // with those values.
        if(bundle!= null){
            provider=bundle.getInt("provider",0);
            receiver=bundle.getInt("receiver",0);
        }
        addListenerOnRatingBar();
        addListenerOnButton();
        // Runs after the bundle is read because the fetch posts the receiver id.
        showRating();
        return view;

    }
    public void addListenerOnRatingBar() {
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        ratingBar.setIsIndicator(false);
        txtRatingValue = (TextView) view.findViewById(R.id.txtRatingValue);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                txtRatingValue.setText(String.valueOf(rating));
            }
        });
    }

    public void addListenerOnButton() {
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs in the background while SuccessActivity is started right away,
                // so the screen changes whatever the server replies.
                rateUser(ratingBar.getRating());
                Toast.makeText(getActivity(), String.valueOf(ratingBar.getRating()), Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(getActivity(), SuccessActivity.class);
                startActivity(intent);
            }

        });
    }
    public void rateUser(final float rating) {
        // The comment is read on the UI thread before the task starts and captured as a final
        // local value for doInBackground.
        final String inputComment = comment.getText().toString();
        class RateUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("value", String.valueOf(rating));
                int project_id= RatingSeller.this.project_id;
                // Read from the fragment when the task runs, so these are the values set in
                // onCreateView.
                int receiver=RatingSeller.this.receiver;
                int provider=RatingSeller.this.provider;
                hashMap.put("comment", inputComment);
                hashMap.put("provider", String.valueOf(provider));
                hashMap.put("receiver", String.valueOf(receiver));
                JSONObject response1 = null;
                String msg = null;
                try {
                    // The third argument is passed straight through to RequestHandler, as in the
                    // other requests.
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/rate_seller", hashMap, 1);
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
                // Found through the fragment's inflated view, so onCreateView must already have
                // run.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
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
        // Fetches the receiver's display details; the result object feeds the header widgets in
        // onPostExecute.
        class AwardResponse extends AsyncTask<Void, Void, UserRatingClass> {
            private ProgressBar progressBar;
@Override
protected UserRatingClass doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> hashMap = new HashMap<>();
                UserRatingClass rateClass = null;
                 // The receiver id is sent under the key "user_id" for this endpoint.
                 hashMap.put("user_id", String.valueOf(receiver));
                JSONObject response1 = null;
                try {
                    JSONObject response = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/contractor_rate", hashMap, 1);
                    response1 = (JSONObject) response.get("response");
                    JSONArray j = (JSONArray) response1.get("data");
                    // A new object is made for each entry and replaces the previous one, so with
                    // two entries only the second is returned.
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject j1 = (JSONObject) j.get(i);
                        rateClass = new UserRatingClass();
                        rateClass.receiver_name = j1.getString("user_name");
                        rateClass.location=j1.getString("location");
                        rateClass.url=j1.getString("url");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Null when the array is empty or parsing fails before any entry, which
                // onPostExecute checks.
                return rateClass;

}

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserRatingClass r) {
                super.onPostExecute(r);
                // nothing to show when the request failed or returned no data
                if (r == null) {
                    return;
                }
                // Picasso loads the image from the returned url, scaled to fit the dp ImageView.
                Picasso.with(AppController.getAppContext()).load(r.url).fit().into(dp);
                name.setText(r.receiver_name);
                location.setText(r.location);
            }


        }
        AwardResponse rateMe = new AwardResponse();
        rateMe.execute();
    }

    /**
     * Relies on ratingBar having been assigned by the listener setup in onCreateView.
     */
    private void setRating(float value){

        ratingBar.setRating(value);
    }
}
