/*
 * Shows the signed-in user's own profile page. The user id comes from the stored login entries,
 * and three background requests fill the header, the star rating and the review list. onCreateView
 * sets hirer_id before it starts the profile and rating tasks, because their doInBackground
 * methods read that field on a worker thread. The profile task's onPostExecute starts the review
 * task. That task appends to reviews_parts on the worker thread, then calls displayReviews on the
 * UI thread to bind the list. Two click handlers open the location screen and put the profile
 * editor in the content frame.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment passes itself to AlbumGridShowAdapter31 as the MyCustomClickListener16 callback;
 * its editAlbumOnButtonClick body is empty.
 */
public class DraftDemoU extends Fragment implements MyCustomClickListener16 {

    View view;
    TextView phone,email,profile_description,username,subject_line,description_line,location,textSuccess,update_loc;
    FrameLayout frm;
    NetworkImageView circleView;
    ImageView cover_image;
    SharedPreferences sharedPref;
    RatingBar rating;
    private TextView edit;

    private AlbumGridShowAdapter31 m_adapter1;
    private ArrayList<UserProfile> m_parts = new ArrayList<>();
    private ArrayList<AlbumCover> m_parts1 = new ArrayList<>();

    /**
     * hirer_id is copied from cont_id in onCreateView and is the only id that the requests here
     * send, under a different parameter name per endpoint.
     */
    int bidder_id,hirer_id;
    private int cont_id;
    Button button;
    ListView listView;
    private ListView review_list;
    /**
     * This initializer runs when the fragment object is constructed, so
     * AppController.getInstance() must already return a live instance by then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    ReviewsListAdapter reviews_adapter;
    /**
     * The review task fills this list on a worker thread, and displayReviews reads it on the UI
     * thread only after that task has finished.
     */
    private ArrayList<AverageRatingClass> reviews_parts;
    private int album_id;
    String newString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.list_item45u, container, false);

        Intent mIntent = getActivity().getIntent();
        Bundle bundle = mIntent.getExtras();

        // A new list is made on each view creation, so reviews from an earlier load are not shown
        // again.
        reviews_parts = new ArrayList<>();

        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line = (TextView) view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username = (TextView) view.findViewById(R.id.username);
        location = (TextView) view.findViewById(R.id.location);
        review_list = (ListView) view.findViewById(R.id.list_review);
        rating = (RatingBar) view.findViewById(R.id.ratingBar);
        update_loc = (TextView)  view.findViewById(R.id.update_btn);
        frm = (FrameLayout) view.findViewById(R.id.content_frame);
        profile_description = (TextView) view.findViewById(R.id.profile_description);
        cover_image = (ImageView) view.findViewById(R.id.cover_image);
        edit = (TextView) view.findViewById(R.id.edit_pf);

        ArrayList<LoginDBClass> loginDetails = new ArrayList<>();
        SessionManager form = new SessionManager(getActivity());
        loginDetails = form.getUserId();

        // the last stored login entry wins
        for (LoginDBClass ob : loginDetails) {
            // parseInt throws NumberFormatException for a non-numeric id. With an empty list,
            // cont_id keeps its previous value (0 on first creation), and that value is what the
            // requests send.
            cont_id = Integer.parseInt(ob.getUser_id());
        }

        // This must run before registerUser and ratingUser, whose background threads read
        // hirer_id.
        hirer_id = cont_id;

        textSuccess = (TextView) view.findViewById(R.id.textSuccess);

        // The two tasks are independent; each updates its own views from onPostExecute on the UI
        // thread.
        registerUser();
        ratingUser();
        sharedPref = getSharedpreferences();
        // The adapter wraps m_parts1 and receives this fragment as the listener for album item
        // clicks.
        m_adapter1 = new AlbumGridShowAdapter31(getActivity(), R.layout.grid_item_layout3, m_parts1,this);

        update_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MyLocationUsingHelper.class);
                // The same resource string serves as the preferences file name and as the key. An
                // absent value sends an empty string as "type".
                i.putExtra("type", sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), ""));
                startActivity(i);
                // Called right after startActivity so that the enter and exit animations apply to
                // this transition.
                getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserProfileNewUser edit = EditUserProfileNewUser.newInstance();
                // There is no addToBackStack, so the edit fragment replaces this one in
                // R.id.content_frame without a back-stack entry to return to.
                getFragmentManager().beginTransaction().replace(R.id.content_frame, edit).commit();
                getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        return view;
    }

    /**
     * Posts hirer_id as "id" to the profile endpoint, fills one UserProfile and then fills the
     * header views. The review load starts only after this task completes.
     */
    private void registerUser() {
        final String url = "https://api.service.example/contractors/php_web_service/public_html/index.php/profile";

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected UserProfile doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(hirer_id));

                UserProfile parts = new UserProfile();

                try {
                    JSONObject json = rh.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray questions = (JSONArray) response.get("data");
                    // Each row overwrites the same object, so the last row wins. For a 3-row
                    // reply, slNo ends as 3 and holds the third row's fields; an empty array
                    // leaves every field at its default.
                    for (int q = 0; q < questions.length(); q++) {
                        int i = q + 1;
                        JSONObject questionDetails = (JSONObject) questions.get(q);
                        parts.slNo = i;
                        parts.userName = questionDetails.getString("user_name");
                        parts.userPhone = questionDetails.getString("user_phone");
                        parts.userEmail = questionDetails.getString("user_email");
                        parts.userUserName = questionDetails.getString("user_user_name");
                        parts.description = questionDetails.getString("description");
                        parts.cover_img  = questionDetails.getString("url1");
                        parts.userType = questionDetails.getString("user_type");
                        parts.location = questionDetails.getString("location");
                        parts.image = questionDetails.getString("url");
                    }


                } catch (JSONException e) {
                    // A JSON error is logged, and the fields read so far are still returned and
                    // displayed.
                    e.printStackTrace();
                }
                return parts;
            }

            @Override
            protected void onPostExecute(UserProfile parts) {
                super.onPostExecute(parts);
                description_line.setText(parts.userType);
                // Picasso's fit() resizes the image to the ImageView's measured bounds and waits
                // for layout before loading.
                Picasso.with(AppController.getAppContext()).load(parts.cover_img).fit().into(cover_image);
                username.setText(parts.userName);
                profile_description.setText(parts.description);
                circleView.setImageUrl((parts.getImage()), imageLoader);
                location.setText(parts.location);
                // The review load is chained here, so it starts after the profile reply whether or
                // not that reply parsed.
                getReviewsByEmployers();

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Posts hirer_id as "user_id" to the rating endpoint and puts the returned average on the
     * RatingBar.
     */
    private void ratingUser() {
        final String url = "https://api.service.example/contractors/php_web_service/public_html/index.php/each_user_rating";

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AverageRatingClass doInBackground(Void... v) {

                int user_id = hirer_id;

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));

                AverageRatingClass parts = new AverageRatingClass();

                try {
                    JSONObject json = rh.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray questions = (JSONArray) response.get("data");
                    for (int q = 0; q < questions.length(); q++) {
                        int i = q + 1;
                        JSONObject questionDetails = (JSONObject) questions.get(q);
                        parts.slNo = i;
                        parts.id = questionDetails.getInt("id");
                        // The value is read as a double and narrowed to float because
                        // RatingBar.setRating takes a float; with several rows, the last row wins.
                        parts.value = (float) questionDetails.getDouble("value");
                        parts.count = questionDetails.getInt("count");
                    }


                } catch (JSONException e) {
                    // A JSON error is logged, and whatever fields were read so far are returned to
                    // onPostExecute.
                    e.printStackTrace();
                }
                return parts;
            }

            @Override
            protected void onPostExecute(AverageRatingClass parts) {
                super.onPostExecute(parts);
                rating.setRating(parts.value);

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Posts hirer_id as "user_id" to the album endpoint and adds every cover URL to the shared
     * m_parts1 list on the worker thread. A progress bar shows while the task runs.
     */
    private void getAlbumCoverByUser() {
        String url = "https://api.service.example/contractors/php_web_service/public_html/index.php/get_album_details";

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... vv) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                int user_id = hirer_id;

                HashMap<String, String> params = new HashMap<String, String>();

                params.put("user_id", String.valueOf(user_id));

                try {
                    JSONObject json = rh.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray questions = (JSONArray) response.get("data");
                    for (int q = 0; q < questions.length(); q++) {
                        JSONObject questionDetails = (JSONObject) questions.get(q);
                        AlbumCover rplies = new AlbumCover();

                        rplies.url = questionDetails.getString("url");


                        // Each cover goes to the front, so the last cover in the reply ends up
                        // first. Covers from an earlier run stay in the list because nothing
                        // clears it here.
                        m_parts1.add(0, rplies);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The fragment's own list is returned, so onPostExecute receives the same object
                // the adapter wraps.
                return m_parts1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the UI thread, so the view lookup and the visibility change
                // happen before the request starts.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> message) {
                super.onPostExecute(message);

                progressBar.setVisibility(View.GONE);


            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Album item clicks reach this callback and are ignored.
     */
    @Override
    public void editAlbumOnButtonClick(int position, String source) {
    }

    /**
     * Opens UserDetailsUI with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
     * existing UserDetailsUI in the task, then finishes the host activity.
     */
    public void onBackPressed() {

        Intent intent = new Intent(getActivity(),UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    private SharedPreferences getSharedpreferences()
    {
        SharedPreferences sharedPref;
        // MODE_PRIVATE restricts the file to this app.
        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

        return sharedPref;
    }

    /**
     * Posts hirer_id as "receiver" to the reviews endpoint and appends one AverageRatingClass per
     * review to reviews_parts, then shows the list.
     */
    private void getReviewsByEmployers() {
        final String url = "https://api.service.example/contractors/php_web_service/public_html/index.php/reviews_by_employers";

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AverageRatingClass doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("receiver", String.valueOf(hirer_id));

                AverageRatingClass parts = new AverageRatingClass();

                try {
                    JSONObject json = rh.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray questions = (JSONArray) response.get("data");
                    for (int q = 0; q < questions.length(); q++) {
                        int i = q + 1;
                        JSONObject questionDetails = (JSONObject) questions.get(q);
                        // A fresh object is made for each row, unlike the profile and rating
                        // loops, so every review becomes its own list entry.
                        parts = new AverageRatingClass();
                        parts.slNo = i;
                        parts.user_name = questionDetails.getString("user_name");
                        // getInt truncates a fractional value, so a rating of 4.5 in the reply is
                        // stored as 4.
                        parts.value = (int) questionDetails.getInt("value");
                        parts.comment = questionDetails.getString("comment");
                        parts.url = questionDetails.getString("url");
                        reviews_parts.add(parts);
                    }

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }
                // Only the last parsed review is returned. onPostExecute reads reviews_parts
                // instead; on failure the rows parsed so far stay and an error message is shown.
                return parts;
            }

            @Override
            protected void onPostExecute(AverageRatingClass parts) {
                super.onPostExecute(parts);
                if (parts == null) {
                    Toast.makeText(AppController.getAppContext(), "Could not load reviews", Toast.LENGTH_SHORT).show();
                }
                // displayReviews runs in both cases, so reviews parsed before a failure are still
                // listed.
                displayReviews();

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    private void displayReviews() {
        // After the fragment detaches, getActivity() is null; after the host is torn down,
        // isDestroyed() is true. Either way there is no context to build the adapter with, so the
        // method returns.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        } else {
            // A new adapter is built on every call, over the same reviews_parts list.
            reviews_adapter = new ReviewsListAdapter(getActivity(), R.layout.list_item8, reviews_parts);
            reviews_adapter.notifyDataSetChanged();
            review_list.setAdapter(reviews_adapter);
        }
    }

}
