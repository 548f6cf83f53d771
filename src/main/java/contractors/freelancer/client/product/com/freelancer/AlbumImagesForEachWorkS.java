/*
 * Fetches one album's image list from a web service and shows it in a grid; tapping a cell opens
 * StartGallery for that image. onCreate reads the user id from the session and the album id from
 * shared preferences, sets the grid click handler and then starts registerUser. Its background
 * task appends to the m_parts field before displayData binds that list to a new adapter. onRestart
 * finishes and relaunches the activity, so each return to this screen refetches the album.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the images of one album in a grid. Tapping an image opens StartGallery for that image.
 */
public class AlbumImagesForEachWorkS extends AppCompatActivity implements MyCustomClickListener16 {
    GridView gridView;
    private AlbumGridShowAdapter31 m_adapter;
    /**
     * Shared between the worker thread, which adds parsed images, and displayData on the UI
     * thread; AsyncTask runs onPostExecute only after doInBackground returns.
     */
    private ArrayList<AlbumCover> m_parts = new ArrayList<>();
    private Runnable viewParts;
    String newString;
    AlbumImagesForEachWork ci;
    String skills;
    ImageView send_comment;
    EditText enter_comment;
    int hirer_id;
    int receiver_id;
    ArrayList<LoginDBClass> lac;
    int contractor_id;
    int bidder_id;
    int album_id;
    ProgressDialog progressDialog;

    int cont_id;

    private AllCommentsAdapter m_adapter1;
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    ListView comments_list;
    ImageView like;
    ImageView dislike;
    TextView like_count;
    TextView dislike_count;
    TextView comments;
    ListView listView;
    TextView edit_pf;
    Button button;
    JobsApplier relatedProjects;
    SessionManager sm;
    SharedPreferences saved_album_id;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_gridview);

        sm = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> lac = sm.getUserId();
        Iterator<LoginDBClass> itr = lac.iterator();
        // The last session entry decides cont_id; an empty list leaves it 0, and a non-numeric id
        // makes Integer.parseInt throw.
        while (itr.hasNext()) {
            LoginDBClass ldb = itr.next();
            String user_id = ldb.getUser_id();
            cont_id = Integer.parseInt(user_id);

        }
        contractor_id = cont_id;
        receiver_id = cont_id;
        saved_album_id = getSharedPreferencesAlbumId();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Read from preferences rather than the intent extras; 0 when nothing was stored.
        album_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);
        Bundle extras3 = getIntent().getExtras();
        if(extras3 == null) {
            newString= null;
        }
        else
            newString= extras3.getString("skill_passed");

        gridView = findViewById(R.id.gridView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                AlbumCover obj = (AlbumCover) parent.getItemAtPosition(position);

                Intent intent = new Intent(AlbumImagesForEachWorkS.this, StartGallery.class);
                // StartGallery gets the tapped AlbumCover, which must be Serializable or
                // Parcelable for this overload, plus the album and user ids.
                intent.putExtra("projectObj", obj);
                intent.putExtra("album_id", album_id);
                intent.putExtra("user_id", receiver_id);
                AlbumImagesForEachWorkS.this.startActivity(intent);

            }
        });
        //To start AsyncTask
        registerUser();
    }
    private void registerUser() {

        // Only doInBackground runs off the UI thread; the progress bar is shown before it and
        // hidden after it.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... v) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                String latt = String.valueOf(receiver_id);

                String location = skills;

                HashMap<String, String> params = new HashMap<>();

                params.put("album_id", String.valueOf(album_id));

                JSONObject result = rh.sendPostRequest("https://www.api.example/contractors/php_web_service/public_html/index.php/get_images_by_album", params, 1);

                try {

                    JSONObject object = (JSONObject) result.get("response");

                    JSONArray ja = (JSONArray) object.get("data");

                    for (int l = 0; l < ja.length(); l++) {
                        JSONObject jsonObject = (JSONObject) ja.get(l);

                        AlbumCover personalInfo = new AlbumCover();

                        personalInfo.url = jsonObject.getString("url");


                        // Adding at index 0 reverses the server order, so data [a, b, c] ends up
                        // as [c, b, a] in the grid.
                        m_parts.add(0, personalInfo);

                    }

                } catch (JSONException e) {
                    // On a parse error the stack trace is printed and the list is still returned
                    // with whatever entries were added before the failure, so onPostExecute cannot
                    // tell a failed load from an empty album.
                    e.printStackTrace();
                }
                return m_parts;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> myList) {
                super.onPostExecute(myList);


                progressBar.setVisibility(View.GONE);

                // No check of myList is made; displayData always binds the m_parts field, empty or
                // partial.
                displayData();


            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void displayData() {

        // Each call creates a fresh adapter over the same m_parts list, with this activity as the
        // click listener.
        m_adapter = new AlbumGridShowAdapter31(AlbumImagesForEachWorkS.this, R.layout.grid_item_layout31, m_parts, this);

        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");

        Log.i("Info", "Inside displaydata");
    }

    /**
     * Finishing and relaunching with the same intent makes every return to this screen reread the
     * album id and reload the images.
     */
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    public void editAlbumOnButtonClick(int visibility, String work) {

    }


    /**
     * Application-wide private preferences file named by the album_id string resource.
     */
    private SharedPreferences getSharedPreferencesAlbumId() {
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);
    }

}
