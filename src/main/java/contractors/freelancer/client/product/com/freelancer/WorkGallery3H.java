/*
 * Shows one contractor's profile screen: the contractor id and the last opened album id come from
 * private shared preferences, and onCreate starts background POST requests for the contractor's
 * albums, profile, average rating and review count. Each AsyncTask parses a response.data array in
 * doInBackground and updates views in onPostExecute on the main thread. The profile task stores
 * the phone number that the call buttons later read, and only then starts the reviews request.
 * Albums fill a horizontal RecyclerView through HorizontalAdapter, which shares the activity's
 * album list. Tapping an album saves its id and opens that album's grid. The chat buttons register
 * the hirer–contractor pair on the server and open the chat screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGallery3H extends AppCompatActivity {
    RecyclerView horizontal_recycler_view;
    HorizontalAdapter horizontalAdapter;
    /**
     * Contractor whose profile is shown, read in onCreate; every request on this screen sends it,
     * as id, user_id, receiver or receiver_id.
     */
    private  int bidder_id;
    private  int project_bidder_id;
    private Handler mUiHandler = new Handler();
    private Runnable viewParts;
    TextView subject_line,description_line;
    Button button;
    /**
     * Stays null until the profile request's onPostExecute assigns it, so a call tapped before
     * then dials with an empty number.
     */
    private SharedPreferences myPrefsh;
    SharedPreferences saved_bidder_id, saved_album_id;
    private TextView call_me;
    private TextView edit;
    private ImageView call_me_image;
    private TextView start_chat;
    private ImageView start_chat_img;
    private Animation animShow, animHide;
    /**
     * The same list object is handed to HorizontalAdapter, so albums added here show once the
     * adapter is set again in displayData.
     */
    private List<AlbumCover> m_parts = new ArrayList<>();
    private List<FloatingActionMenu> menus = new ArrayList<>();
    /**
     * Filled from the reviews task's background thread and read by displayData1 only after that
     * task finishes.
     */
    private List<AverageRatingClass> m_parts1 = new ArrayList<AverageRatingClass>();
    /**
     * Request code passed with the CALL_PHONE permission request.
     */
    private final static int PERMISSIONS_REQUEST_PHONE_CALL = 100;
    TextView reviews;
    TextView description,location;
    int hirer_id;
    private int cont_id;
    int user_id;
    String newString;
    RatingBar rating;
    /**
     * Shared Volley loader that circleView uses to fetch the profile image URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    TextView ratingCount;
    TextView count;
    NetworkImageView circleView;
    ImageView cover_pic;
    private WorkGalleryReviewsAdapter m_adapter;
    private ListView list_reviews;
    private ImageView phoneCall;
    TextView added_skills_show,textSuccess,phone,price,username,email;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_main2);

        // Each preferences file is named by the same string resource that is used as its key, and
        // getInt falls back to 0 when nothing was saved.
        saved_bidder_id=getSharedPreferencesBidder();
        saved_album_id = getSharedPreferencesAlbumId();
        bidder_id=saved_bidder_id.getInt(getResources().getString(R.string.project_bidder_id), 0);
        project_bidder_id=saved_album_id.getInt(getResources().getString(R.string.album_id), 0);
        // The chat buttons open a chat with the contractor shown.
        user_id=bidder_id;
        // The signed-in hirer, whom add_chat_user pairs with the contractor.
        hirer_id=getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE).getInt(getString(R.string.contractor_id), 0);


        horizontal_recycler_view = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        subject_line = (TextView) findViewById(R.id.username);
        description_line = (TextView) findViewById(R.id.type);
        list_reviews = (ListView) findViewById(R.id.reviews_list);
        start_chat = (TextView) findViewById(R.id.start_chat);
        start_chat_img = (ImageView) findViewById(R.id.chat);
        call_me = (TextView) findViewById(R.id.start_call);
        call_me_image = (ImageView) findViewById(R.id.call);
        cover_pic = (ImageView) findViewById(R.id.rlay1);
        description = (TextView) findViewById(R.id.description);
        location = (TextView) findViewById(R.id.location_text);
        count=(TextView)findViewById(R.id.count);
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        rating=(RatingBar)findViewById(R.id.ratingBar);
        TextView projects = (TextView) findViewById(R.id.projects);
        reviews = (TextView) findViewById(R.id.reviews);
        added_skills_show =(TextView)findViewById(R.id.add_skills_show);

        // Opens the same album_id file as above; the album click handler edits and clears this
        // instance.
        saved_album_id = getSharedPreferencesAlbumId();
        // These four calls only start AsyncTasks and return at once. Their results arrive later in
        // onPostExecute, in no fixed order.
        getWorkPortfolioImages();
        registerUser();
        ratingUser();
        countRatingsGiven();
        // The adapter is built after the album task has started, but it keeps a reference to
        // m_parts rather than a snapshot, so covers prepended later still reach it.
        horizontalAdapter = new HorizontalAdapter(m_parts,getApplication());
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(WorkGallery3H.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // Opens the contractor's project list, passing the contractor id as an extra instead of
        // through preferences.
        projects.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(WorkGallery3H.this, WorkGallery2.class);
                intent.putExtra("bidder_id", bidder_id);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        reviews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(WorkGallery3H.this, ReviewsByEmployers.class);
                intent.putExtra("bidder_id", bidder_id);
                startActivity(intent);

            }
        });



        // Sends the chat pairing request without waiting for its answer, then opens the chat
        // screen with a one-element list holding the contractor id.
        start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> mUserIds = new ArrayList<>();
                Log.i("Devon, Contractors", "Inside Start Chat");
                mUserIds.add(String.valueOf(user_id));
                addReceiverIdToDatabase(user_id);
                boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
                Intent intent = new Intent(WorkGallery3H.this, ChatFragmentHolder.class);
                // The cast holds because mUserIds was created as an ArrayList just above.
                intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mUserIds);
                intent.putExtra("mIsDistinct", mIsDistinct);
                startActivity(intent);
            }
        });
        // The chat icon repeats the text button's steps exactly, so a change to one should be made
        // to both.
        start_chat_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> mUserIds = new ArrayList<>();
                Log.i("Devon, Contractors", "Inside Start Chat");
                mUserIds.add(String.valueOf(user_id));
                addReceiverIdToDatabase(user_id);
                boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
                Intent intent = new Intent(WorkGallery3H.this, ChatFragmentHolder.class);
                intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mUserIds);
                intent.putExtra("mIsDistinct", mIsDistinct);
                startActivity(intent);
            }
        });



        call_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The number comes from the preferences file that registerUser writes, and the key
                // is the same string resource as the file name. Before that file exists, myPrefsh
                // is null and num is "".
                String num = myPrefsh == null ? "" : myPrefsh.getString(WorkGallery3H.this.getString(R.string.phone_preference_file_key), "");
                Log.i("Devon, Phone Num", "Phone" + num);
                // From API 23 on, CALL_PHONE must be granted at run time. A tap that triggers the
                // permission request does not dial, and the toast asks the user to tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = WorkGallery3H.this.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        WorkGallery3H.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                        Toast.makeText(WorkGallery3H.this.getApplicationContext(), "Accept Permission And Click On Call Button Again", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + (num)));
                        Log.i("Devon, Ph numm", "Numtel:" + num);
                        Log.i("Devon, End", "End");
                        WorkGallery3H.this.startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + (num)));
                    Log.i("Devon, Ph numm", "Numtel:" + num);
                    Log.i("Devon, End", "End");
                    WorkGallery3H.this.startActivity(intent);
                }


            }
        });

        // The call icon repeats the text button's logic, including the permission check.
        call_me_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String num = myPrefsh == null ? "" : myPrefsh.getString(WorkGallery3H.this.getString(R.string.phone_preference_file_key), "");
                Log.i("Devon, Phone Num", "Phone" + num);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = WorkGallery3H.this.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        WorkGallery3H.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                        Toast.makeText(WorkGallery3H.this.getApplicationContext(), "Accept Permission And Click On Call Button Again", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + (num)));
                        Log.i("Devon, Ph numm", "Numtel:" + num);
                        Log.i("Devon, End", "End");
                        WorkGallery3H.this.startActivity(intent);
                    }

                }
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + (num)));
                    Log.i("Devon, Ph numm", "Numtel:" + num);
                    Log.i("Devon, End", "End");
                    WorkGallery3H.this.startActivity(intent);
                }


            }
        });


    }


    /**
     * Started only from the profile task's onPostExecute. Posts receiver=bidder_id and appends one
     * AverageRatingClass per returned review to m_parts1. The value it returns is the last row, or
     * a blank object when there are none. onPostExecute ignores it and rebuilds the list from
     * m_parts1.
     */
    public void reviewsGivenByEmployers() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;
            @Override
            protected AverageRatingClass doInBackground(Void... voids) {

                int receiverId = bidder_id;

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("receiver",String.valueOf(receiverId));

                AverageRatingClass kr = new AverageRatingClass();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractors-portal.example/contractors/php_web_service/public_html/index.php/reviews_by_employers", params, 1);
                    // The response is expected as {"response": {"data": [...]}}. A missing key or
                    // wrong type throws JSONException and ends parsing.
                    JSONObject resp = (JSONObject) obj.get("response");
                    JSONArray jsonarray1 = (JSONArray) resp.get("data");
                    // Each entry gets its own kr, added to m_parts1, which the list shows.
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray1.get(i);
                        kr = new AverageRatingClass();
                        m_parts1.add(kr);
                        kr.user_name = jsonobject.getString("user_name");
                        kr.value = jsonobject.getInt("value");
                        kr.comment = jsonobject.getString("comment");
                        kr.url = jsonobject.getString("url");

                    }
                } catch (JSONException e) {
                    // Rows added before the failure stay in m_parts1. Because each row is added
                    // before its fields are read, this includes the row that failed part-filled.
                    e.printStackTrace();
                }
                return kr;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);
                // Runs on the main thread after doInBackground, so the list adapter is built only
                // once every row has been appended.
                WorkGallery3H.this.displayData1();


            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();

    }


    /**
     * Builds a fresh adapter over m_parts1 on each call. The cast holds because m_parts1 is
     * created as an ArrayList.
     */
    private void displayData1() {

        m_adapter=new WorkGalleryReviewsAdapter(getApplicationContext(),R.layout.horizontal_main,(ArrayList<AverageRatingClass>) m_parts1);
        list_reviews.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Binds album covers into a horizontal strip. m_parts is the caller's list itself, not a copy,
     * so the activity can grow it and re-set the adapter.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<AlbumCover> m_parts = Collections.emptyList();

        Context context;
        public HorizontalAdapter(List<AlbumCover> m_parts, Context context) {
            this.m_parts = m_parts;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;


        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // An empty URL shows the bundled placeholder. Otherwise Picasso loads the cover and
            // fit() scales it to the ImageView's size.
            if(m_parts.get(position).url.isEmpty())
            {
                holder.imageView.setImageResource(R.drawable.login_background);
            }
            else{
                Picasso.with(AppController.getAppContext()).load(m_parts.get(position).url).fit().into(holder.imageView);
            }
            holder.album_nameview.setText(m_parts.get(position).album_name);
          holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at click time from the row's bound position, so the album
                    // opened is the one at that index when the tap happens.
                    final int album_id = m_parts.get(position).album_id;
                    Intent intent = new Intent(WorkGallery3H.this, GridViewActivityForEachWork.class);
                    intent.putExtra("album_id", album_id);
                    intent.putExtra("user_id", bidder_id);
                    // If an album id above 0 is already stored, the whole album_id file is cleared
                    // before the new id is written. For example, with 7 stored, tapping album 12
                    // clears the file and saves 12. commit() writes synchronously, so the value is
                    // on disk before the next activity starts.
                    SharedPreferences.Editor editor = saved_album_id.edit();
                    if (saved_album_id.getInt(getString(R.string.album_id), 0) > 0) {
                        editor.clear();
                    }
                    editor.putInt(getString(R.string.album_id), album_id);
                    editor.commit();
                    WorkGallery3H.this.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return m_parts.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView album_nameview;
            ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                // The ids belong to the vertical_menu row layout inflated in onCreateViewHolder.
                imageView = (ImageView) view.findViewById(R.id.imageview);
                album_nameview = (TextView) view.findViewById(R.id.txtview);
            }
        }
    }

     /**
      * Fetches the contractor's albums (get_album_details with user_id=bidder_id) in the
      * background, then prepends them to the shared m_parts list on the main thread.
      */
     private void getWorkPortfolioImages()
    {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                int userId= bidder_id;

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",String.valueOf(userId));

                ArrayList<AlbumCover> loaded = new ArrayList<>();
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractors-portal.example/contractors/php_web_service/public_html/index.php/get_album_details", params,1);
                    JSONObject resp = (JSONObject) obj.get("response");
                    JSONArray jsonarray = (JSONArray) resp.get("data");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                        AlbumCover cover = new AlbumCover();
                        cover.url= jsonobject.getString("url");
                        cover.album_name = jsonobject.getString("album_name");
                        cover.album_id = jsonobject.getInt("id");
                        // each album goes to the front, so the list ends up in reverse order
                        loaded.add(0,cover);
                    }
                    // On a JSON error the albums parsed so far are still returned.
                    return loaded;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return loaded;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is looked up here rather than in onCreate. onPostExecute hides
                // it again.
                progressBar = (ProgressBar) WorkGallery3H.this.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);


            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> albumCovers) {
                super.onPostExecute(albumCovers);
                progressBar.setVisibility(View.GONE);
                // Inserting at index 0 keeps the order already set in loaded. For example, a
                // server order A,B,C becomes C,B,A at the front of m_parts.
                m_parts.addAll(0, albumCovers);
                WorkGallery3H.this.displayData();
            }
        }

        RegisterUser ur = new RegisterUser();
        ur.execute();
    }

    /**
     * Setting the same adapter again makes the RecyclerView rebind every row from m_parts, which
     * picks up the newly added albums.
     */
    private void displayData() {
        horizontal_recycler_view.setAdapter(horizontalAdapter);

    }

    /**
     * Fetches the contractor profile by id and fills the header views. Its onPostExecute also
     * saves the phone number and starts the reviews request, so both depend on this request
     * finishing.
     */
    private void registerUser(){

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("id",String.valueOf(bidder_id));

                // One UserProfile is reused for every row, so when several rows come back the last
                // one wins. With two rows, slNo ends as 2 and the fields come from the second. An
                // empty array leaves every field at its default.
                final UserProfile kr = new UserProfile();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractors-portal.example/contractors/php_web_service/public_html/index.php/profile", params, 1);
                    JSONObject resp = (JSONObject) obj.get("response");
                    JSONArray jsonarray1 = (JSONArray) resp.get("data");
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray1.get(i);
                        kr.slNo = i+1;
                        kr.userName = jsonobject.getString("user_name");
                        kr.userPhone = jsonobject.getString("user_phone");
                        kr.userEmail = jsonobject.getString("user_email");
                        kr.userUserName = jsonobject.getString("user_user_name");
                        kr.description= jsonobject.getString("description");
                        kr.userType= jsonobject.getString("user_type");
                        kr.location= jsonobject.getString("location");
                        kr.image=jsonobject.getString("url");
                        kr.cover_img=jsonobject.getString("url1");
                        kr.occupation=jsonobject.getString("occupation");



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return kr;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile a) {
                super.onPostExecute(a);
                WorkGallery3H.this.subject_line.setText(a.userName);
                WorkGallery3H.this.description_line.setText(a.userType);
                WorkGallery3H.this.description.setText(a.description);
                // A null or empty cover URL shows the bundled placeholder image. Otherwise Picasso
                // fits the image into cover_pic.
                if (a.cover_img == null || a.cover_img.isEmpty()) {
                    cover_pic.setImageResource(R.drawable.login_background);
                } else {
                    Picasso.with(AppController.getAppContext()).load(a.cover_img).fit().into(cover_pic);
                }
                WorkGallery3H.this.circleView.setImageUrl(a.image, imageLoader);
                // Assigning myPrefsh here is what lets the call buttons find a number. The phone
                // is stored under a key equal to the file name.
                myPrefsh = getPhone();
                SharedPreferences.Editor editor = myPrefsh.edit();
                editor.putString(getString(R.string.phone_preference_file_key), a.userPhone);
                editor.commit();


                // Chained here so the reviews list is requested only after the profile request has
                // finished.
                reviewsGivenByEmployers();

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Opens the preferences file whose name is the phone_preference_file_key resource; the same
     * string is also the key written inside it.
     */
    private SharedPreferences getPhone() {
        return getApplicationContext().getSharedPreferences(getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);

    }

    /**
     * Fetches the contractor's average rating and shows it on the RatingBar. As in the profile
     * task, a single object is overwritten per row, so the last row's value is the one displayed.
     */
    private void ratingUser(){

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {

                int userId= bidder_id;

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",String.valueOf(userId));

                final AverageRatingClass kr = new AverageRatingClass();

                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractors-portal.example/contractors/php_web_service/public_html/index.php/each_user_rating", params, 1);
                    JSONObject resp = (JSONObject) obj.get("response");
                    JSONArray jsonarray1 = (JSONArray) resp.get("data");
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray1.get(i);
                        kr.slNo = i+1;
                        kr.id = jsonobject.getInt("id");
                        // The value arrives as a double and is narrowed to float, which is the
                        // type RatingBar.setRating takes.
                        kr.value = (float) jsonobject.getDouble("value");
                        kr.count = jsonobject.getInt("count");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return kr;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass a) {
                super.onPostExecute(a);
                WorkGallery3H.this.rating.setRating(a.value);


            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Fetches how many reviews the contractor has received. On a JSON error it returns null, and
     * the label is then left unchanged.
     */
    public void countRatingsGiven() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;

            @Override
            protected AverageRatingClass doInBackground(Void... voids) {

                int userId = bidder_id;

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(userId));

                final AverageRatingClass kr = new AverageRatingClass();

                try {
                    JSONObject obj = requestHandler.sendPostRequest(URLs.URL_COUNT_REVIEWS, params, 1);
                    JSONObject resp = (JSONObject) obj.get("response");
                    JSONArray jsonarray1 = (JSONArray) resp.get("data");
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray1.get(i);
                        // Each row overwrites count, so the last row decides the number shown.
                        kr.count = jsonobject.getInt("count");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return kr;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass averageRatingClass) {
                super.onPostExecute(averageRatingClass);
                if (averageRatingClass != null) {
                    // Shows a count of 5, for example, as "5 Reviews".
                    WorkGallery3H.this.count.setText(averageRatingClass.count + " Reviews");
                }

            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();
    }

    /**
     * Registers the chat pair on the server, posting the hirer as user_id and bidder_id as
     * receiver_id. The result is the server's message, or null when parsing fails.
     */
    private void addReceiverIdToDatabase(int receiver_id){


        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id",String.valueOf(hirer_id));
                params.put("receiver_id",String.valueOf(bidder_id));
                try {
                    JSONObject obj = requestHandler.sendPostRequest("https://www.contractors-portal.example/contractors/php_web_service/public_html/index.php/add_chat_user",params,1);
                    JSONObject resp = (JSONObject) obj.get("response");
                    // The value is discarded, but getInt throws if status is missing or not a
                    // number. That sends control to the catch, so the task returns null instead of
                    // the message.
                    resp.getInt("status");
                    String message = resp.getString("message");
                    Log.i("Devon, web response", obj.toString());

                    return message;


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress bar is shown for the request and hidden in onPostExecute. Nothing
                // else reacts to the returned message.
                progressBar = (ProgressBar) WorkGallery3H.this.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute( String message) {
                super.onPostExecute(message);
                progressBar.setVisibility(View.GONE);




            }
        }

        AddUser ru = new AddUser();
        ru.execute();

    }


    /**
     * Preferences file named by the album_id resource; onCreate reads it and the album click
     * handler writes it.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences((getString(R.string.album_id)), Context.MODE_PRIVATE);

    }

    /**
     * Preferences file named by the project_bidder_id resource, from which onCreate reads the
     * contractor id.
     */
    private SharedPreferences getSharedPreferencesBidder() {
        return getApplicationContext().getSharedPreferences((getString(R.string.project_bidder_id)), Context.MODE_PRIVATE);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this,FeedListHolder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
