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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of one album's images. The album id comes from private SharedPreferences rather than from
 * intent extras.
 */
public class AlbumImagesForEachWork2 extends AppCompatActivity implements MyCustomClickListener16 {
    private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    SessionManager sm;
    ProgressDialog progressDialog;
    String newString;
    int contractor_id, hirer_id;
    GridView gridView;
    ListView comments_list;
    EditText enter_comment;
    TextView edit_pf;
    ListView listView;
    int album_id, cont_id;
    ArrayList<LoginDBClass> lac;
    Button button;
    AlbumImagesForEachWork ci;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private AlbumGridShowAdapter31 m_adapter;
    private AllCommentsAdapter m_adapter1;
    private Runnable viewParts;
    ImageView like, dislike, send_comment;
    TextView like_count, dislike_count, comments;
    String skills;
    JobsApplier relatedProjects;
    int bidder_id, receiver_id;
    SharedPreferences saved_album_id;

    @Override
    protected void onCreate(Bundle savedInstanceState123) {
        super.onCreate(savedInstanceState123);
        setContentView(R.layout.works_gridview);

        sm = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> l1 = sm.getUserId();
        // Each login row overwrites cont_id, so the last one wins. With no rows it stays 0.
        for (LoginDBClass al1 : l1) {
            cont_id = Integer.parseInt(al1.getUser_id());
        }
        contractor_id = cont_id;
        receiver_id = cont_id;

        saved_album_id = getSharedPreferencesAlbumId();
        Bundle extras = getIntent().getExtras();
        // The album_id string resource is used both as the preferences file name and as the key.
        // The default is 0.
        album_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);

        Bundle extras1 = getIntent().getExtras();
        if (extras1 == null) {
            newString = null;
        } else {
            newString = extras1.getString("skill_passed");
        }
        gridView = (GridView) findViewById(R.id.gridView);
        // A tap opens StartGallery with the tapped AlbumCover, album_id and receiver_id.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                AlbumCover project = (AlbumCover) parent.getItemAtPosition(position);
                Intent intent = new Intent(AlbumImagesForEachWork2.this,
                        StartGallery.class);
                intent.putExtra("projectObj", project);
                intent.putExtra("album_id", album_id);
                intent.putExtra("user_id", receiver_id);
                startActivity(intent);


            }
        });
        registerUser();

    }

    private void registerUser() {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {

            private ProgressBar progressBar;


            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... voids) {
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                String receiver_id_email = String.valueOf(receiver_id);
                String test = skills;
                HashMap<String, String> photos = new HashMap<>();

                // The request carries only the album id.
                photos.put("album_id", String.valueOf(album_id));

                try {
                    JSONObject object = ruc.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/get_images_by_album", photos, 1);
                    JSONObject obj2 = (JSONObject) object.get("response");
                    JSONArray array = (JSONArray) obj2.get("data");


                    for (int i = 0; i < array.length(); i++) {
                        JSONObject job1 = (JSONObject) array.get(i);
                        AlbumCover k1 = new AlbumCover();
                        k1.url = job1.getString("url");

                        // Prepending reverses the server's order: a, b, c is displayed as c, b, a.
                        m_parts.add(0, k1);

                    }

                    return m_parts;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                if (s == null) {
                    Toast.makeText(AlbumImagesForEachWork2.this, "Could not load album images", Toast.LENGTH_LONG).show();
                }
                // Runs on the UI thread once the background fetch completes, so the adapter sees
                // the full list.
                displayData();
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void displayData() {
        // The adapter is recreated over m_parts each time.
        m_adapter = new AlbumGridShowAdapter31(AlbumImagesForEachWork2.this, R.layout.grid_item_layout31, m_parts, this);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.finish();
        Intent intent = getIntent(); // gets the previously created intent
        startActivity(intent);
    }

    @Override
    public void editAlbumOnButtonClick(int pos, String albumId) {

    }

    private SharedPreferences getSharedPreferencesAlbumId() {

        // The file name is the same resource string used as the key.
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);

    }
}
