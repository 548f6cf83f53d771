/*
 * Shows a seller's public profile for the seller_id passed in the fragment arguments. Four
 * background requests fetch the profile, the average rating, the review count and the album
 * covers, and each fills its own views on the main thread when it finishes. The signed-in user's
 * id, read from the session, becomes hirer_id. hirer_id and seller_id go to the rating form as
 * provider and receiver. Album covers collect in m_parts1, the list the grid adapter wraps, so the
 * adapter must exist before the cover task finishes. Clicks open an album's gallery, the upload
 * screen, the rating form or the review list.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
 * Passes itself to the album adapter as the MyCustomClickListener16 callback.
 */
public class DraftDemo3 extends Fragment implements MyCustomClickListener16 {
    TextView subject_line, description_line, count,add_text,profile_description;
    TextView phone, username, email,location;
     String newString;
    private TextView edit;
    private int cont_id,album_id;
    NetworkImageView circleView;
    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    /**
     * Backs the album grid. It is cleared and refilled only on the main thread, in the cover
     * task's onPreExecute and onPostExecute.
     */
    private ArrayList<AlbumCover> m_parts1 = new ArrayList<AlbumCover>();

    TextView textSuccess;
    ImageView add_album,cover_image;
    Button button;
    FrameLayout frm;
    int hirer_id,seller_id;

    int bidder_id;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ExpandableHeightGridView gridView;
    private AlbumGridShowAdapter31 m_adapter1;
    ListView listView;
    View view;
    RatingBar rating;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.list_item45r, container, false);
        Bundle bundle = getActivity().getIntent().getExtras();
        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line=(TextView)view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username = (TextView) view.findViewById(R.id.username);
        location = (TextView) view.findViewById(R.id.location);

        rating = (RatingBar) view.findViewById(R.id.ratingBar);
        add_album=(ImageView)view.findViewById(R.id.add_album);
        count = (TextView) view.findViewById(R.id.count);
        add_text = (TextView) view.findViewById(R.id.add_text);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
        // Expanded GridView
        frm=(FrameLayout)view.findViewById(R.id.content_frame);
        profile_description = (TextView) view.findViewById(R.id.profile_description);
        cover_image = (ImageView) view.findViewById(R.id.cover_image);





        Bundle args = getArguments();

        // Requires the fragment's arguments to be set; getInt returns 0 when the key is absent,
        // and every request below then asks for user 0.
        seller_id = args.getInt("seller_id");


        edit=(TextView)view.findViewById(R.id.review_pf);

        final SessionManager sessionObject = new SessionManager(getActivity());
        final ArrayList<LoginDBClass> LoginDBRawData = sessionObject.getUserId();
        // With several session rows the last id wins; with none, cont_id stays 0.
        for (LoginDBClass user : LoginDBRawData) {
            cont_id = Integer.parseInt(user.getUser_id());
        }
        hirer_id=cont_id;

        textSuccess = (TextView) view.findViewById(R.id.textSuccess);
        // The four requests start together and run independently, so their views may fill in any
        // order.
        registerUser();
        ratingUser();
        countRatingsGiven();

        // Created before the cover task starts. The task's onPreExecute runs synchronously inside
        // execute() and clears m_parts1, and onPostExecute then hands the refilled list to this
        // adapter.
        m_adapter1 = new AlbumGridShowAdapter31(getActivity(), R.layout.grid_item_layout3, m_parts1,this);
        getAlbumCoverByUser();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid's adapter is m_adapter1, so each item is an AlbumCover taken from
                // m_parts1.
                AlbumCover r = (AlbumCover) parent.getItemAtPosition(position);
                album_id=r.getAlbum_id();

                Intent intent = new Intent(getActivity(),StartGallery.class);
                // The whole cover object and its id are both sent; the gallery activity reads them
                // under "projectObj" and "album_id".
                intent.putExtra("projectObj", r);
                intent.putExtra("album_id",album_id );
                startActivity(intent);




            }
        });


        add_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                Fragment fragment = new UploadWorkImagesFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                // Added to the back stack, so back returns to this profile, unlike the rating form
                // opened below.
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        add_text .setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Fragment fragment = new UploadWorkImagesFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Same destination as the add_album icon, so the text and the icon behave alike.
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });





        edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RatingSeller parts = RatingSeller.newInstance();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                Bundle bundle = new Bundle();
                // The signed-in user rates the seller: provider is the session id, receiver is the
                // argument seller_id.
                bundle.putInt("provider", hirer_id);
                bundle.putInt("receiver", seller_id);

                // set Fragmentclass Arguments

                parts.setArguments(bundle);
                // Committed without addToBackStack, so back from the rating form does not come
                // back here.
                transaction.replace(R.id.content_frame, parts).commit();

       getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        });
        count.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(getActivity(),ReviewsByContractors.class);
               // The review list is keyed by the seller, matching the count shown in this view.
               i.putExtra("receiver", seller_id);
                startActivity(i);
            }

        });


        return view;


    }



    private void registerUser() {
        final String tren=newString;
        class RegisterUser extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;


            @Override
            protected UserProfile doInBackground(Void... params) {

                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                // Unlike DraftDemo1, the profile is fetched for the seller from the arguments, not
                // for the signed-in user.
                params1.put("id", String.valueOf(seller_id));


                UserProfile myObj=new UserProfile();
                try {
                JSONObject result1 = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/seller_profile_rating", params1,1);
                JSONObject result=(JSONObject)result1.get("response");
                JSONArray jsonArray = (JSONArray)result.get("data");
                // Every element overwrites the same myObj, so with several rows the last row's
                // fields and slNo win. An empty array returns an object with none of them set.
                for(int i = 0; i <jsonArray.length() ; i++){
                    //getting the json objecy of the particular index inside the array
                    JSONObject object = (JSONObject)jsonArray.get(i);
                    myObj.slNo=i+1;

                    myObj.userName=object.getString("user_name");
                    myObj.userPhone=object.getString("user_phone");
                    myObj.userEmail=object.getString("user_email");
                    myObj.userUserName=object.getString("user_user_name");
                    myObj.description=object.getString("description");
                    myObj.cover_img=object.getString("url1");
                    myObj.userType=object.getString("user_type");
                    myObj.location=object.getString("location");
                    myObj.image=object.getString("url");
                    // getDouble throws JSONException if "value" is missing or not numeric, and the
                    // whole profile is then dropped as null.
                    myObj.rating=object.getDouble("value");

                }}

        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return myObj;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(AppController.getAppContext(), "Could not load profile", Toast.LENGTH_SHORT).show();
                    return;
                }
                description_line.setText((CharSequence) s.userType);
                subject_line.setText((CharSequence) s.userName);
                phone.setText((CharSequence) s.userPhone);
                email.setText((CharSequence) s.userEmail);
                location.setText((CharSequence) s.location);

                // The cover load is skipped when the URL is null or empty, so cover_image keeps
                // whatever the layout gives it.
                if (s.cover_img != null && !s.cover_img.isEmpty()) {
                    Picasso.with(AppController.getAppContext()).load(s.cover_img).fit().into(cover_image);
                }
                username.setText((CharSequence) s.userName);
                profile_description.setText((CharSequence) s.description);

                // The avatar goes through Volley's shared ImageLoader, while the cover above uses
                // Picasso.
                circleView.setImageUrl(s.getImage(), imageLoader);



            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    private void ratingUser() {
        final String tren=newString;
        // Fetches the seller's average rating for the RatingBar; its result shape matches the
        // review-count task below.
        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;


            @Override
            protected AverageRatingClass doInBackground(Void... params) {
                // The rating is requested for seller_id, like the review count.
                final int  userid=seller_id;

                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(userid));


                AverageRatingClass myObj=new AverageRatingClass();
                try {
                    // The reply is read as response → data; each row carries id, value and count.
                    JSONObject result1 = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/each_user_rating", params1,1);
                    JSONObject result=(JSONObject)result1.get("response");
                    JSONArray jsonArray = (JSONArray)result.get("data");
                    for(int i = 0; i <jsonArray.length() ; i++){
                        //getting the json objecy of the particular index inside the array
                        JSONObject object = (JSONObject)jsonArray.get(i);
                        myObj.slNo=i+1;
                        myObj.id=object.getInt("id");
                        // The JSON double is narrowed to float because RatingBar.setRating takes a
                        // float. With several rows, the last row's value is the one shown.
                        myObj.value=(float) object.getDouble("value");
                        myObj.count=object.getInt("count");






                    }}

                catch (JSONException e) {
                    // Unlike the other tasks, a parse failure still returns myObj. onPostExecute
                    // then applies whatever value was assigned before the failure, or the field's
                    // initial value if none was.
                    e.printStackTrace();
                }

                return myObj;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass s) {
                super.onPostExecute(s);

                // No null check is needed here, since doInBackground always returns a non-null
                // object.
                rating.setRating(s.value);


            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();

    }

    private void getAlbumCoverByUser() {

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;
            /**
             * Set on the worker thread and read in onPostExecute. AsyncTask makes the worker's
             * writes visible to onPostExecute.
             */
            private boolean failed;



            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {
                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                // Albums are requested for the seller's id.
                final int userId = seller_id;
                HashMap<String, String> params1 = new HashMap<>();
                // Sent as "user_id", the key the rating and count endpoints also use, while the
                // profile endpoint uses "id".
                params1.put("user_id", String.valueOf(userId));
                ArrayList<AlbumCover> parts = new ArrayList<AlbumCover>();

                try {
                    JSONObject result1 = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/get_album_details", params1, 1);
                    JSONObject response = (JSONObject) result1.get("response");
                    JSONArray jsonArray = (JSONArray) response.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);

                        AlbumCover myObj = new AlbumCover();
                        myObj.album_id = object.getInt("id");
                        myObj.url = object.getString("url");


                        // Inserting at index 0 reverses the response order, so [a,b,c] is shown as
                        // [c,b,a]. m_parts1 is cleared in onPreExecute, so a second run replaces the
                        // existing covers.
                        parts.add(0, myObj);

                    }
                } catch (JSONException e) {
                    // Covers parsed before the failure stay in parts. If the third of [a, b, c]
                    // fails, the grid shows [b, a] and the toast below appears.
                    e.printStackTrace();
                    failed = true;
                }
                // The worker's own list is returned; m_parts1 is changed only on the main thread.
                return parts;
            }




            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                // Looked up here, on the main thread, because the worker may not touch views. view
                // is assigned in onCreateView before execute() runs this.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                m_parts1.clear();
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> strings) {

                super.onPostExecute(strings);
                progressBar.setVisibility(View.GONE);
                // Filling m_parts1 here keeps the adapter's backing list changed only on the main
                // thread.
                m_parts1.addAll(strings);
                if (failed) {
                    Toast.makeText(AppController.getAppContext(), "Could not load all albums", Toast.LENGTH_SHORT).show();
                }

                // Called even after a failure, so any partial list is still shown.
                displayData();

            }



        }

        // starting the async task
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    /**
     * Refreshes the adapter and then attaches it to the grid. Each call sets the adapter again, so
     * the first call is what makes the grid show m_adapter1 at all.
     */
    private void displayData() {

        m_adapter1.notifyDataSetChanged();
        gridView.setAdapter(m_adapter1);


        // Both log lines run on every refresh; the error tag carries no failure here.
        Log.e("ERROR", "In displayData call");


        Log.i("Info", "Inside displaydata");
    }


    public void onBackPressed(){
        // CLEAR_TOP removes activities above an existing UserDetailsUI before the current activity
        // finishes.
        Intent myIntent = new Intent(getActivity(), UserDetailsUI.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }
    /**
     * Fetches how many reviews the seller has received and shows the number on the count label,
     * which also opens the review list.
     */
    public void countRatingsGiven() {

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {

            private ProgressBar progressBar;


            @Override
            protected AverageRatingClass doInBackground(Void... params) {
                final int userid = seller_id;

                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                // creating request parameters
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("user_id", String.valueOf(userid));


                AverageRatingClass myObj = new AverageRatingClass();
                try {
                    JSONObject result1 = requestHandler.sendPostRequest("https://www.contractor-service.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", params1, 1);
                    JSONObject result = (JSONObject) result1.get("response");
                    JSONArray jsonArray = (JSONArray) result.get("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        //getting the json objecy of the particular index inside the array
                        JSONObject object = (JSONObject) jsonArray.get(i);

                        // With several rows, the last row's count is shown.
                        myObj.count = object.getInt("count");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returns null on a parse failure, which onPostExecute turns into a toast and
                    // leaves the label unchanged.
                    return null;
                }

                return myObj;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(AverageRatingClass s) {
                super.onPostExecute(s);
                if (s == null) {
                    Toast.makeText(AppController.getAppContext(), "Could not load reviews", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For a count of 5 the label reads "5 Reviews", including for a count of 1.
                count.setText(s.count + " Reviews" );


            }
        }

        CreateProject ru = new CreateProject();
        ru.execute();

    }
    @Override
    public void editAlbumOnButtonClick(int albumId, String imageUrl) {

    }



}
