/*
 * Shows one seller's profile inside a fragment. onCreateView reads seller_id from the arguments
 * and the logged-in user's id from SessionManager, then starts four background requests that fill
 * the header fields, the rating bar, the review count and the album grid. Each request posts
 * seller_id to a web service and parses response.data on the worker thread, and it writes to views
 * only in onPostExecute on the main thread. The album task adds to the shared m_parts1 list, which
 * backs the grid adapter, and displayData refreshes the grid when that task finishes. Taps lead to
 * the album gallery, the rating form or the review list, each keyed by seller_id.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyCustomClickListener16 so the fragment itself can be handed to
 * AlbumGridShowAdapter31 as its callback.
 */
public class WholesalerProfileView extends Fragment implements  MyCustomClickListener16{
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    /**
     * Album covers for the grid. The background task in getAlbumCoverByUser fills it, and
     * m_adapter1 shows it.
     */
    private ArrayList<AlbumCover> m_parts1 = new ArrayList<AlbumCover>();
    View view;
    /**
     * seller_id comes from the "seller_id" argument and is read in onCreateView with no null check
     * on getArguments(), so the argument bundle must be set before the fragment is shown. Every
     * request and click handler reads it.
     */
    int seller_id,hirer_id,bidder_id;
    String newString;
    /**
     * album_id holds the id of the most recently tapped grid cell. cont_id holds the user id
     * parsed from the session.
     */
    private int album_id,cont_id;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView circleView;
    TextView subject_line,description_line,phone,email,username,location,add_text,count;
    RatingBar rating;
    ListView listView;
    FrameLayout frm;
    ExpandableHeightGridView gridView;
    TextView profile_description;
    ImageView add_album,cover_image;
    Button button;
    private TextView edit;
    private AlbumGridShowAdapter31 m_adapter1;
    TextView textSuccess;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root is kept in a field because the album task's onPreExecute looks up the
        // progress bar through it.
        view = inflater.inflate(R.layout.list_item45w, container, false);
        getActivity().getIntent().getExtras();
        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line = (TextView) view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username = (TextView) view.findViewById(R.id.username);
        location = (TextView) view.findViewById(R.id.location);
        rating = (RatingBar) view.findViewById(R.id.ratingBar);
        add_album=(ImageView)view.findViewById(R.id.add_album);
        count=(TextView)view.findViewById(R.id.count);
        add_text=(TextView)view.findViewById(R.id.add_text);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
        frm=(FrameLayout)view.findViewById(R.id.content_frame);
        profile_description=(TextView)view.findViewById(R.id.profile_description);
        cover_image=(ImageView)view.findViewById(R.id.cover_image);
        // Read before any task starts, so each request posts the right id.
        seller_id = getArguments().getInt("seller_id");
         edit=(TextView)view.findViewById(R.id.review_pf);
        ArrayList<LoginDBClass> user = new ArrayList<LoginDBClass>();
        SessionManager ssm=new SessionManager(getActivity());
        user = ssm.getUserId();
        // If the session holds several rows, the last one's id wins. With no rows, cont_id keeps
        // its default of 0. A non-numeric user_id makes parseInt throw NumberFormatException here.
        for(LoginDBClass usr : user) {
            cont_id=Integer.parseInt(usr.getUser_id());
        }
        // hirer_id is the logged-in user. It goes out as the rating provider. The profile, rating,
        // album and review-count requests use seller_id.
        hirer_id=cont_id;
        textSuccess=(TextView)view.findViewById(R.id.textSuccess);

        // The four requests run independently and may finish in any order, which works because
        // each one writes only to its own views.
        getUserDetailsByUserId entry = new getUserDetailsByUserId();
        entry.execute();
        ratingUser();
        countRatingsGiven();
        // The adapter has to exist before getAlbumCoverByUser starts, because that task's
        // onPostExecute calls displayData, which uses m_adapter1.
        m_adapter1=new AlbumGridShowAdapter31(getActivity(),R.layout.grid_item_wholesaler,m_parts1,this);
        getAlbumCoverByUser();


        // A tapped cell opens StartGallery with the whole AlbumCover and its album id.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumCover country = (AlbumCover) parent.getItemAtPosition(position);
                album_id = country.getAlbum_id();
                Intent intent = new Intent(getActivity(), StartGallery.class);
                intent.putExtra("projectObj", country);
                intent.putExtra("album_id", album_id);
                startActivity(intent);
            }
        });

        // Swaps the rating form into content_frame, passing the logged-in user as provider and the
        // shown seller as receiver.
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RatingSeller ratings = RatingSeller.newInstance();
                FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("provider", hirer_id);
                bundle.putInt("receiver", seller_id);
                ratings.setArguments(bundle);
                fragTransaction.replace(R.id.content_frame, ratings).commit();
                // overridePendingTransition is called on the host activity, right after the
                // commit, so it applies the custom animations to this switch.
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Tapping the review count opens the review list for the same seller.
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReviewsByContractors.class);
                intent.putExtra("receiver",seller_id);
                startActivity(intent);

            }
        });

        return view;
    }

    /**
     * Left empty, so calls to this callback from the grid adapter have no effect on this screen.
     */
    @Override
    public void editAlbumOnButtonClick(int album_id,String url) {
    }

    /**
     * Fetches the seller's profile fields off the main thread and fills the header views.
     */
    private class getUserDetailsByUserId extends
            AsyncTask<Void, Void, UserProfile> {
        private ProgressBar progressBar;
        @Override
        protected UserProfile doInBackground(Void... params) {
            RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
            // Add user details
            HashMap<String, String> postDataParams = new HashMap<String, String>();
            postDataParams.put("id", String.valueOf(seller_id));
            // One UserProfile is reused for every row. With several rows, the last row's values
            // win and slNo ends up as the row count; with no rows, the entry comes back with its
            // default field values.
            UserProfile entry = new UserProfile();
            JSONObject jsonResult = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/seller_profile_rating", postDataParams, 1);
            // A missing key makes getString or getDouble throw JSONException. The catch only logs
            // it, and the entry is returned with whatever fields were set before the failure.
            try {
                JSONObject status = (JSONObject) jsonResult.get("response");
                JSONArray arrayJsonObject = (JSONArray) status.get("data");
                for (int i = 0; i < arrayJsonObject.length(); i++) {
                    JSONObject jsonObject = (JSONObject) arrayJsonObject.get(i);
                    entry.slNo = i + 1;
                    entry.userName = jsonObject.getString("user_name");
                    entry.userPhone = jsonObject.getString("user_phone");
                    entry.userEmail = jsonObject.getString("user_email");
                    entry.userUserName = jsonObject.getString("user_user_name");
                    entry.description = jsonObject.getString("description");
                    entry.cover_img = jsonObject.getString("url1");
                    entry.userType = jsonObject.getString("user_type");
                    entry.location = jsonObject.getString("location");
                    entry.image = jsonObject.getString("url");
                    entry.rating=jsonObject.getDouble("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entry;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        // On getting results load the cover image with Picasso and the profile image with Volley
        protected void onPostExecute(UserProfile entry) {
            super.onPostExecute(entry);
            // Runs on the main thread, which is why all view updates for this request happen here
            // rather than in doInBackground.
            description_line.setText(entry.userType);
            subject_line.setText(entry.userName);
            phone.setText(entry.userPhone);
            email.setText(entry.userEmail);
            location.setText(entry.location);
            Picasso.with(AppController.getAppContext()).load(entry.cover_img).fit().into(cover_image);
            username.setText(entry.userName);
            profile_description.setText(entry.description);
            circleView.setImageUrl(entry.getImage(), imageLoader);
        }
    }

    /**
     * Loads an average rating for seller_id and shows it on the rating bar. When there are several
     * rows, the last one wins.
     */
    private void ratingUser(){

        // Declared as a local class so it can read seller_id and the rating view straight from the
        // fragment.
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int user_id=seller_id;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));
                AverageRatingClass entry=new AverageRatingClass();
                JSONObject jsonResult = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/each_user_rating", postDataParams, 1);
                try {
                    JSONObject status = (JSONObject) jsonResult.get("response");
                    JSONArray arrayJsonObject = (JSONArray)status.get("data");
                    for (int i = 0;i<arrayJsonObject.length();i++) {
                        JSONObject jsonObject = (JSONObject) arrayJsonObject.get(i);
                        entry.slNo = i+1;
                        entry.id=jsonObject.getInt("id");
                        // Cast to float because RatingBar.setRating takes a float. For example,
                        // 4.25 from the server becomes 4.25f, which the bar then snaps to its step
                        // size.
                        entry.value=(float)jsonObject.getDouble("value");
                        entry.count = jsonObject.getInt("count");
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                return entry;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass reg) {
                super.onPostExecute(reg);

                rating.setRating(reg.value);
            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    /**
     * Loads the album cover URLs for seller_id into m_parts1, then rebinds the grid.
     */
    private void getAlbumCoverByUser(){
        // Parses each album row into a new AlbumCover on the worker thread.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int user_id=seller_id;

                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));
                JSONObject jsonResult = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/get_album_details", postDataParams, 1);
                try {
                    JSONObject status = (JSONObject) jsonResult.get("response");
                    JSONArray arrayJsonObject = (JSONArray) status.get("data");
                    for (int i = 0; i < arrayJsonObject.length(); i++) {
                        JSONObject jsonObject = (JSONObject) arrayJsonObject.get(i);
                        AlbumCover entry = new AlbumCover();
                        entry.album_id = jsonObject.getInt("id");
                        entry.url = jsonObject.getString("url");
                        // Inserting at index 0 reverses the server order: rows A, B, C end up as
                        // C, B, A in the grid. The list is not cleared first, so each run adds to
                        // whatever it already holds.
                        m_parts1.add(0, entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns the shared list itself. onPostExecute ignores the argument and refreshes
                // through the adapter instead.
                return m_parts1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only this task uses the progress bar: it is found through the inflated view here
                // and hidden again in onPostExecute.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> reg) {
                super.onPostExecute(reg);
                progressBar.setVisibility(View.GONE);
                displayData();
            }
        }
        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }

    /**
     * Notifies the adapter that the list changed and then sets it on the grid, so the grid is
     * bound to the adapter even on the first load.
     */
    private void displayData() {

        m_adapter1.notifyDataSetChanged();
        gridView.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Not a Fragment callback, so it runs only when called directly. It brings UserDetailsUI to
     * the front with CLEAR_TOP and finishes the host activity.
     */
    public void onBackPressed(){
        Intent intent = new Intent(getActivity(),UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Loads the number of reviews for seller_id and shows it on the count view.
     */
    public void countRatingsGiven() {
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;
            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int user_id = seller_id;
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));
                AverageRatingClass entry = new AverageRatingClass();
                JSONObject jsonResult = requestHandler.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", postDataParams, 1);
                try {
                    JSONObject status = (JSONObject) jsonResult.get("response");
                    JSONArray arrayJsonObject = (JSONArray) status.get("data");
                    for (int i = 0; i < arrayJsonObject.length(); i++) {
                        JSONObject jsonObject = (JSONObject) arrayJsonObject.get(i);
                        // Only count is read from each row. With several rows, the last row's
                        // count is kept.
                        entry.count = jsonObject.getInt("count");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return entry;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass reg) {
                super.onPostExecute(reg);
                // A count of 12, for example, shows as "12 Reviews".
                count.setText(reg.count + " Reviews");
            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }
}
