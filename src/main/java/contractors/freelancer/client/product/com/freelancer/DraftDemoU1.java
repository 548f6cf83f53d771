/*
 * Shows another user's profile, whose id arrives in the fragment arguments as "project_hirer_id".
 * onCreateView reads that id, then starts three background requests for the profile header, the
 * average rating and the album covers. The cover task fills m_parts1, the same list the grid
 * adapter wraps, on a worker thread. It attaches that adapter to the grid only in onPostExecute,
 * after all writes are done. The profile and rating tasks return null on a JSON error, and their
 * onPostExecute then leaves the views untouched.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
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

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftDemoU1 extends Fragment implements MyCustomClickListener16 {

    View view;
    TextView phone,email,profile_description,username,subject_line,description_line,location,textSuccess;
    FrameLayout frm;
    NetworkImageView circleView;
    ImageView cover_image;

    RatingBar rating;
    private TextView edit;

    private AlbumGridShowAdapter31 m_adapter1;
    private ArrayList<UserProfile> m_parts = new ArrayList<>();
    private ArrayList<AlbumCover> m_parts1 = new ArrayList<>();

    /**
     * Only project_hirer_id is assigned; it is read from the arguments and sent by all three
     * requests.
     */
    int bidder_id,project_hirer_id, project_project_hirer_id;
    private int cont_id;
    Button button;
    ListView listView;
    ExpandableHeightGridView gridView;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    private int album_id;
    String newString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This fragment inflates list_item45u1, whose views include the album grid.
        view = inflater.inflate(R.layout.list_item45u1, container, false);

        Intent mIntent = getActivity().getIntent();
        Bundle bundle = mIntent.getExtras();

        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line = (TextView) view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username = (TextView) view.findViewById(R.id.username);
        location = (TextView) view.findViewById(R.id.location);
        rating = (RatingBar) view.findViewById(R.id.ratingBar);
        frm = (FrameLayout) view.findViewById(R.id.content_frame);
        profile_description = (TextView) view.findViewById(R.id.profile_description);
        cover_image = (ImageView) view.findViewById(R.id.cover_image);
        edit = (TextView) view.findViewById(R.id.edit_pf);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridView);

        // getArguments() must be non-null. Bundle.getInt returns 0 when the key is missing, and 0
        // is then sent to every endpoint.
        project_hirer_id = this.getArguments().getInt("project_hirer_id");

        textSuccess = (TextView) view.findViewById(R.id.textSuccess);

        // The id is already set at this point, which the background threads of these tasks need,
        // since they read project_hirer_id.
        registerUser();
        ratingUser();
        // The adapter wraps m_parts1 before getAlbumCoverByUser starts filling that same list on a
        // background thread. It is attached to the grid once the covers have loaded.
        m_parts1.clear();
        m_adapter1 = new AlbumGridShowAdapter31(getActivity(), R.layout.grid_item_layout3, m_parts1,this);

        // The cover task starts only after the clear and the adapter creation, so it always fills
        // a list that starts empty on this view.
        getAlbumCoverByUser();

        return view;
    }

    /**
     * Posts project_hirer_id as "id" to the profile endpoint and fills the name, type,
     * description, cover and avatar. It does not set location or load reviews.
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
                params.put("id", String.valueOf(project_hirer_id));

                UserProfile parts = new UserProfile();

                try {
                    JSONObject json = rh.sendPostRequest(url, params, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray questions = (JSONArray) response.get("data");
                    // Each row overwrites the same object, so with several rows the last one
                    // decides every displayed field.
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
                    // A malformed reply is logged, and the partly filled object is not
                    // displayed.
                    e.printStackTrace();
                    return null;
                }
                return parts;
            }

            @Override
            protected void onPostExecute(UserProfile parts) {
                super.onPostExecute(parts);
                if (parts == null) {
                    return;
                }
                description_line.setText(parts.userType);
                // fit() makes Picasso wait for the ImageView's measured size and scale the cover
                // to it.
                Picasso.with(AppController.getAppContext()).load(parts.cover_img).fit().into(cover_image);
                username.setText(parts.userName);
                profile_description.setText(parts.description);
                circleView.setImageUrl((parts.getImage()), imageLoader);
            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Posts project_hirer_id as "user_id" to the rating endpoint and shows the returned average on
     * the RatingBar.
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

                int user_id = project_hirer_id;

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
                        // The double from the reply is narrowed to float for RatingBar.setRating;
                        // the last row wins.
                        parts.value = (float) questionDetails.getDouble("value");
                        parts.count = questionDetails.getInt("count");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return parts;
            }

            @Override
            protected void onPostExecute(AverageRatingClass parts) {
                super.onPostExecute(parts);
                // On a JSON error the task returns null, and the rating bar keeps whatever value
                // it had.
                if (parts == null) {
                    return;
                }
                rating.setRating(parts.value);

            }
        }
        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Posts project_hirer_id as "user_id" to the album endpoint, prepends each cover URL to
     * m_parts1 and binds the grid once the task is done.
     */
    private void getAlbumCoverByUser() {
        String url = "https://api.service.example/contractors/php_web_service/public_html/index.php/get_album_details";

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... vv) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                int user_id = project_hirer_id;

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


                        // Inserting at index 0 reverses the server order, so a, b, c becomes c, b,
                        // a.
                        m_parts1.add(0, rplies);
                    }

                } catch (JSONException e) {
                    // Covers added before the error stay in m_parts1 and are still shown in the
                    // grid.
                    e.printStackTrace();
                }

                // The adapter's own list is returned, so onPostExecute needs no copy.
                return m_parts1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The lookup happens on the UI thread in onPreExecute, so the bar is visible
                // before the request starts.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> message) {
                super.onPostExecute(message);

                progressBar.setVisibility(View.GONE);
                m_adapter1.notifyDataSetChanged();
                // The adapter is attached only here, after all background writes to m_parts1 have
                // finished, so the grid never reads the list while it is being filled.
                gridView.setAdapter(m_adapter1);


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
     * Returns to PostABid with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
     * PostABid in the task, then finishes the host activity with the enter and exit animations.
     */
    public void onBackPressed() {
        Intent intent = new Intent(getActivity(), PostABid.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter,R.anim.exit);
    }
}
