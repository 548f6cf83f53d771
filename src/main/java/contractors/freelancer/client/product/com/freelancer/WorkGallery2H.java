/*
 * Shows one bidder's profile page, with an album strip, header details, a review count and a list
 * of reviews. onCreate reads the bidder id and an album id from two preference files, then starts
 * two background requests. One request fills the horizontal album strip. The other fills the
 * header views and, when it finishes, starts a count request chosen by user type and a request for
 * the review list. m_parts is the same list object the HorizontalAdapter holds, so albums added to
 * it show after a refresh. Tapping an album stores its id in the album preference file and opens
 * the album screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGallery2H extends AppCompatActivity {
    /**
     * Backs the album strip. The adapter keeps a reference to this exact list, so it must be
     * changed in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<AlbumCover> m_parts=new ArrayList<>();
    TextView subject_line,description_line,description,location;
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    RatingBar rating;
    Button button;
    int hirer_id;
    NetworkImageView circleView;
    ImageView collapse,expand_1, cover_pic;
    SharedPreferences saved_bidder_id,saved_album_id;
    String newString;
    /**
     * Read once in onCreate, with 0 when the key is absent. Every request in this activity sends
     * this value, so a missing id is sent as "0".
     */
    private int bidder_id;
    /**
     * Despite its name, this is filled from the album id preference file at start-up, not from the
     * bidder preferences.
     */
    private int project_bidder_id;
    TextView textSuccess,count,ratingCount,phone,email,added_skills_show,reviews;
    /**
     * Review rows for the ListView. The reviews task appends to this list and never clears it, so
     * each call of reviewsGivenByEmployers adds its rows after any already present.
     */
    private List<AverageRatingClass> m_parts1=new ArrayList<>();
    private WorkGalleryReviewsAdapter m_adapter;
    private SharedPreferences user_shrf;
    private Runnable viewParts;
    View view;
    private TextView edit;
    ListView listView;
    private ListView list_reviews;
    String user_type;
    int user_id;
    private SharedPreferences myPrefsh;
    /**
     * Volley image loader from the app singleton; the avatar NetworkImageView needs it to fetch
     * and cache its URL.
     */
    ImageLoader imageLoader=AppController.getInstance().getImageLoader();
    private String sharedPrefKey;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    private List<FloatingActionMenu> menus = new ArrayList<>();
    private ImageView phoneCall;
    SharedPreferences sharedPrefUser;



    private Handler mUiHandler = new Handler();
    private Animation animShow, animHide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_main);
        saved_bidder_id=getSharedPreferencesBidder();
        saved_album_id=getSharedPreferencesAlbumId();
        // The key string is the same one used as the preference file name in
        // getSharedPreferencesBidder.
        bidder_id=saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id),0);
        project_bidder_id=saved_album_id.getInt(getResources().getString(R.string.album_id),0);
        horizontal_recycler_view =(RecyclerView) findViewById(R.id.horizontal_recycler_view);
        subject_line=(TextView) findViewById(R.id.username);
        description_line=(TextView)findViewById(R.id.type);
        cover_pic=(ImageView)findViewById(R.id.rlay1);
        description=(TextView)findViewById(R.id.description);
        location=(TextView)findViewById(R.id.location_text);
        list_reviews=(ListView)findViewById(R.id.reviews_list);
        reviews=(TextView)findViewById(R.id.reviews);
        count=(TextView)findViewById(R.id.count);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        added_skills_show=(TextView)findViewById(R.id.add_skills_show);
        rating=(RatingBar)findViewById(R.id.ratingBar);
        TextView private_project = (TextView)findViewById(R.id.projects);
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        sharedPrefUser = getSharedpreferences();
        // The file name and the key are the same string; when nothing is stored, the value is the
        // empty string.
        user_type = sharedPrefUser.getString(getResources().getString(R.string.user_type_frag_preference_file_key), "");
        // Both tasks start before horizontalAdapter is created below. Their onPostExecute is
        // posted to this main thread and cannot run until onCreate returns, so the adapter already
        // exists when the album task uses it.
        getWorkPortfolioImages();
        registerUser();
        // The adapter gets the same m_parts instance, which is still empty at this point.
        horizontalAdapter=new HorizontalAdapter(m_parts,getApplication());
        // Horizontal and not reversed, so albums are laid left to right in list order.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(WorkGallery2H.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // Opens WorkGallery2 with the bidder id as an int extra. overridePendingTransition is
        // called right after startActivity so the custom enter and exit animations replace the
        // default ones.
        private_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WorkGallery2H.this,WorkGallery2.class);
                intent.putExtra("bidder_id",bidder_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });
        // Opens the employer reviews screen for the same bidder id, with the same animations.
        reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(WorkGallery2H.this,ReviewsByEmployers.class);
                intent.putExtra("bidder_id",bidder_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

    }

    /**
     * Loads album covers on a background thread and adds them to the strip on the main thread. The
     * id sent is bidder_id, under the "user_id" parameter.
     */
    private void getWorkPortfolioImages(){
        class RegisterUser extends AsyncTask<Object,Object,ArrayList<AlbumCover>> {

            private ProgressBar progressBar;
            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... objects) {
                RequestHandler rh = new RequestHandler(WorkGallery2H.this.getApplicationContext());
                int user_id = bidder_id;
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));

                // On a JSONException the albums parsed before the bad entry are still returned, so
                // the strip can show part of the list.
                ArrayList<AlbumCover> albums=new ArrayList<>();
                try{
                    JSONObject obj_response =rh.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/get_album_details",postDataParams,1);
                    // The reply must look like {"response":{"data":[...]}}. Each entry needs url,
                    // album_name and an integer id; a missing key throws JSONException and ends
                    // the loop.
                    JSONObject obj =(JSONObject)obj_response.get("response");
                    JSONArray show_data=(JSONArray)obj.get("data");
                    for(int i=0;i<show_data.length();i++){
                        JSONObject imageObj=(JSONObject)show_data.get(i);
                        AlbumCover albumCover=new AlbumCover();
                        albumCover.url = imageObj.getString("url");
                        albumCover.album_name = imageObj.getString("album_name");
                        albumCover.album_id = imageObj.getInt("id");

                        // Each album is inserted at index 0, so the strip shows the server list in
                        // reverse. For example, data A,B,C is shown as C,B,A. The albums are
                        // moved into m_parts, the list the adapter was given, on the main thread.
                        albums.add(0,albumCover);
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }



                // This returns a new list. onPostExecute puts its items at the front of m_parts.
                return albums;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //displaying the progress bar while the albums load
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> cover) {
                super.onPostExecute(cover);
                //hiding the progressbar after completion
                progressBar.setVisibility(View.GONE);
                // This runs on the main thread, so the adapter never reads m_parts while it is
                // being changed. On the first load m_parts is empty, so it ends up equal to cover;
                // for example, cover C,B,A gives m_parts C,B,A.
                m_parts.addAll(0,cover);
                horizontalAdapter.notifyDataSetChanged();
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    private void displayData() {
        // Setting the same adapter again makes the RecyclerView rebind from m_parts, which the
        // album task has filled by now.
        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }
    /**
     * Despite its name, this fetches the profile header and does not register anyone. It posts the
     * bidder id as "id" and fills the header views in onPostExecute.
     */
    private void registerUser(){
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("id", String.valueOf(bidder_id));

                // A single UserProfile is reused across the loop, so each row overwrites the
                // previous one and the last row wins. With two rows, slNo ends as 2 and every
                // field comes from the second row.
                UserProfile user=new UserProfile();
                try{
                    JSONObject obj_response =rh.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/profile_rating",postDataParams,1);
                    // With no reply, the blank profile is returned, and onPostExecute then shows
                    // the failure toast if its userType or occupation is null.
                    if (obj_response == null) return user;
                    JSONObject obj =(JSONObject)obj_response.get("response");
                    JSONArray show_data=(JSONArray)obj.get("data");
                    for(int i=0;i<show_data.length();i++){
                        JSONObject userObj=(JSONObject)show_data.get(i);

                        user.slNo = i+1;
                        user.userName = userObj.getString("user_name");
                        user.userPhone = userObj.getString("user_phone");
                        user.userEmail = userObj.getString("user_email");
                        user.userUserName = userObj.getString("user_user_name");
                        user.description = userObj.getString("description");
                        user.cover_img = userObj.getString("url1");
                        user.userType = userObj.getString("user_type");
                        user.location = userObj.getString("location");
                        // Stored as float because RatingBar.setRating takes a float.
                        user.value = (float)userObj.getDouble("value");
                        user.image = userObj.getString("url");
                        user.occupation = userObj.getString("occupation");
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

                return user;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile projectInfo) {
                super.onPostExecute(projectInfo);
                // userType and occupation are both used below, by equalsIgnoreCase and replaceAll.
                // Returning early leaves the header unchanged and skips the count and review
                // requests.
                if (projectInfo.userType == null || projectInfo.occupation == null) {
                    Toast.makeText(WorkGallery2H.this, "Unable to load profile", Toast.LENGTH_SHORT).show();
                    return;
                }
                subject_line.setText(projectInfo.userName);
                description_line.setText(projectInfo.userType);
                description.setText(projectInfo.description);
                // A null or empty cover URL shows the bundled background instead. fit() makes
                // Picasso resize the image to the ImageView's measured size.
                if (projectInfo.cover_img == null || projectInfo.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext())
                            .load(projectInfo.cover_img)
                            .fit()
                            .into(cover_pic);
                }
                circleView.setImageUrl(projectInfo.image,imageLoader);
                rating.setRating(projectInfo.value);
                // The match ignores case, so "Contractor" and "CONTRACTOR" both use the contractor
                // count. Any other type uses the seller count. Both requests write to the same
                // count view.
                if(projectInfo.userType.equalsIgnoreCase("contractor")){
                    countRatingsGiven();
                }
                else{
                    countRatingsGivenForSeller();

                }
                // replaceAll takes a regex, but a comma has no special meaning in one. For
                // example, "Plumbing,Tiling" is shown on two lines as "Plumbing" and "Tiling".
                String newString = projectInfo.occupation.replaceAll(",","\n");
                added_skills_show.setText(newString);
                // Starts while the count request may still be running. Neither task depends on the
                // other, so they can finish in either order.
                reviewsGivenByEmployers();

            }
        }

        CreateProject sp = new CreateProject();
        sp.execute();
    }
    /**
     * Fetches the review total for a contractor from URLs.URL_COUNT_REVIEWS. If several rows come
     * back, the last row's count is kept.
     */
    public void countRatingsGiven(){
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int user_id = bidder_id;
                RequestHandler rh = new RequestHandler(WorkGallery2H.this.getApplicationContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));

                AverageRatingClass averageRating = new AverageRatingClass();
                try {
                    JSONObject obj_response = rh.sendPostRequest(URLs.URL_COUNT_REVIEWS, postDataParams, 1);
                    JSONObject obj = (JSONObject) obj_response.get("response");
                    JSONArray show_data = (JSONArray) obj.get("data");
                    for (int i = 0; i < show_data.length(); i++) {
                        JSONObject ratingObj = (JSONObject) show_data.get(i);
                        averageRating.count = ratingObj.getInt("count");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning null on bad JSON makes onPostExecute leave the count text as it
                    // was.
                    return null;
                }


                return averageRating;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);
                if (averageRatingClass != null) {
                    // A count of 7 is shown as "7 Reviews".
                    count.setText(averageRatingClass.count+" Reviews");
                }


            }
        }

        CreateProject sp = new CreateProject();
        sp.execute();
    }


    /**
     * Fetches the written reviews for this bidder, sent as the "receiver" parameter. The
     * background thread appends each row to the shared m_parts1 and returns that same list, not a
     * copy.
     */
    public void reviewsGivenByEmployers(){
        class CreateProject extends AsyncTask<Void, Void, List<AverageRatingClass>> {

            private ProgressBar progressBar;

            @Override
            protected List<AverageRatingClass> doInBackground(Void... voids) {
                int user_id = bidder_id;
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("receiver", String.valueOf(user_id));

                try{
                    JSONObject obj_response =rh.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/reviews_by_employers",postDataParams,1);
                    JSONObject obj =(JSONObject)obj_response.get("response");
                    JSONArray show_data=(JSONArray)obj.get("data");
                    for(int i=0;i<show_data.length();i++){
                        JSONObject userObj=(JSONObject)show_data.get(i);
                        AverageRatingClass review=new AverageRatingClass();
                        review.user_name = userObj.getString("user_name");
                        // The rating is read with getInt, so a number with a fraction is
                        // truncated; 4.5 becomes 4.
                        review.value = userObj.getInt("value");
                        review.comment = userObj.getString("comment");
                        review.url = userObj.getString("url");

                        m_parts1.add(review);
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }


                // If a JSONException stops the loop, the rows added before it stay in m_parts1 and
                // are still shown.
                return m_parts1;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(List<AverageRatingClass> averageRatingClass) {
                super.onPostExecute(averageRatingClass);
                // The result parameter is not used; displayData1 reads m_parts1 directly, and that
                // is the same list.
                displayData1();

            }
        }

        CreateProject sp = new CreateProject();
        sp.execute();
    }
    /**
     * Works the same way as countRatingsGiven but uses the seller count endpoint. It is chosen
     * when the profile's user type is not "contractor".
     */
    public void countRatingsGivenForSeller(){
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {
                int user_id = bidder_id;
                RequestHandler rh = new RequestHandler(WorkGallery2H.this.getApplicationContext());
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                postDataParams.put("user_id", String.valueOf(user_id));

                AverageRatingClass averageRating = new AverageRatingClass();
                try {
                    JSONObject obj_response = rh.sendPostRequest("https://www.contractors-api.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", postDataParams, 1);
                    JSONObject obj = (JSONObject) obj_response.get("response");
                    JSONArray show_data = (JSONArray) obj.get("data");
                    for (int i = 0; i < show_data.length(); i++) {
                        JSONObject ratingObj = (JSONObject) show_data.get(i);
                        averageRating.count = ratingObj.getInt("count");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }


                return averageRating;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);
                if (averageRatingClass != null) {
                    // Writes to the same count view as the contractor path, in the form "N
                    // Reviews".
                    count.setText(averageRatingClass.count+" Reviews");
                }


            }
        }

        CreateProject sp = new CreateProject();
        sp.execute();
    }
    /**
     * Builds a new adapter on each call, wrapping m_parts1 itself. The cast holds because m_parts1
     * is created as an ArrayList.
     */
    private void displayData1() {

        m_adapter = new WorkGalleryReviewsAdapter(getApplicationContext(),
                R.layout.horizontal_main,(ArrayList<AverageRatingClass>)m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");

    }
    /**
     * An inner, non-static class, so its click handler can use saved_album_id and start activities
     * through the enclosing activity.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>{
        /**
         * The empty default is replaced by the constructor, which stores the activity's list by
         * reference.
         */
        List<AlbumCover> m_parts= Collections.emptyList();

        Context context;
        public HorizontalAdapter(List<AlbumCover> m_parts, Context context) {
            this.m_parts = m_parts;
            this.context = context;
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu,parent,false);
            HorizontalAdapter.MyViewHolder holder=new HorizontalAdapter.MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(HorizontalAdapter.MyViewHolder holder, final int position) {
            // An empty URL shows the bundled background instead of loading through Picasso.
            if(m_parts.get(position).url.isEmpty()){
                holder.imageView.setImageResource(R.drawable.login_background);
            }else{
                Picasso.with(AppController.getAppContext())
                        .load(m_parts.get(position).url)
                        .fit()
                        .into(holder.imageView);
            }
            holder.album_nameview.setText(m_parts.get(position).album_name);
            // The listener is set again on every bind. It captures the position at bind time and
            // uses it on click to look up the album id in m_parts.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int album_id=m_parts.get(position).album_id;

                    Intent intent=new Intent(WorkGallery2H.this,AlbumImagesForEachWork7.class);
                    intent.putExtra("album_id",album_id);
                    // The album id is sent both as an intent extra and in the album preference
                    // file.
                    SharedPreferences.Editor editor_album_id= saved_album_id.edit();
                    // clear() empties the whole preference file, not just this key. Editor applies
                    // clear before the puts at commit whatever the call order, so the new id is
                    // still saved.
                    if(saved_album_id.getInt(getString(R.string.album_id),0)>0){
                        editor_album_id.clear();
                    }

                    editor_album_id.putInt(getString(R.string.album_id), album_id);
                    // commit writes synchronously, so the new id is stored before startActivity
                    // runs.
                    editor_album_id.commit();
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size of the shared list, so it matches whatever the album task has added.
            return m_parts.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            TextView album_nameview;
            ImageView imageView;
            public MyViewHolder(View itemView) {
                super(itemView);
                // The item layout is vertical_menu, inflated in onCreateViewHolder.
                imageView=(ImageView)itemView.findViewById(R.id.imageview);

                album_nameview=(TextView) itemView.findViewById(R.id.txtview);

            }
        }
    }
    private SharedPreferences getSharedPreferencesBidder(){
        // The file is named by the same string used as its key.
        return getApplicationContext().getSharedPreferences(getString(R.string.project_bidder_id), Context.MODE_PRIVATE);
    }
    /**
     * The file is named by the same album_id string that onCreate and the click handler use as the
     * key.
     */
    private SharedPreferences getSharedPreferencesAlbumId(){
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }
    /**
     * super finishes this activity, and then Response is started. With FLAG_ACTIVITY_CLEAR_TOP,
     * any activities above an existing Response in the task are removed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this,Response.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * The file name is the same string onCreate uses as the key for user_type.
     */
    private SharedPreferences getSharedpreferences(){
        return getApplicationContext().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

}
