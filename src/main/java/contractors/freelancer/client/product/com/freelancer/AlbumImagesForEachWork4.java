/*
 * Lists the images of one album in a grid and opens a gallery screen for the tapped image.
 * onCreate takes the user id from the session and the album id from shared preferences, sets the
 * grid's click listener and starts a background task. The task posts the album id to the server
 * and turns each entry of the returned data array into an AlbumCover in the shared m_parts list.
 * On a JSON error it sets a flag but still returns the partly filled list, so onPostExecute shows
 * a short toast and then the grid. Returning to the stopped screen restarts it and reloads the
 * images.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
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

public class AlbumImagesForEachWork4 extends AppCompatActivity implements MyCustomClickListener16 {

    SharedPreferences saved_album_id;
    TextView edit_pf;
    int cont_id, bidder_id, contractor_id, album_id, hirer_id, receiver_id;
    ListView listView, comments_list;
    ProgressDialog progressDialog;
    TextView comments, like_count, dislike_count;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    Button button;
    EditText enter_comment;
    ImageView send_comment, like, dislike;
    private AllCommentsAdapter m_adapter1;
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    private Runnable viewParts;
    AlbumImagesForEachWork ci;
    private AlbumGridShowAdapter31 m_adapter;
    /**
     * Filled by the background task and read by displayData only after that task ends, as
     * AsyncTask runs onPostExecute after doInBackground returns.
     */
    private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
    GridView gridView;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    String newString, skills;
    JobsApplier relatedProjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_gridview);

        sm = new SessionManager(getApplicationContext());
        // The last session entry decides cont_id; with none it stays 0. A non-numeric id makes
        // parseInt throw in onCreate.
        for (LoginDBClass l : sm.getUserId()) {
            cont_id = Integer.parseInt(l.getUser_id());
        }

        contractor_id = cont_id;
        // The logged-in user's id, passed on to the gallery as the user_id extra.
        receiver_id = cont_id;

        saved_album_id = getSharedPreferencesAlbumId();
        final Bundle extras = getIntent().getExtras();
        // 0 when no album id was saved; that 0 is then sent to the server unchanged.
        album_id = saved_album_id.getInt(getResources().getString(R.string.album_id), 0);

        final Bundle extras1 = getIntent().getExtras();
        // newString is also null when extras exist but lack skill_passed.
        if (extras1 == null) {
            newString = null;
        } else {
        /* Get the string value passed in the intent */
            newString = extras1.getString("skill_passed");

        }

        gridView = (GridView)findViewById(R.id.gridView);


        //set an item click listener on the gridview
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //send clicked image information to next screen
                AlbumCover theImage = (AlbumCover) parent.getItemAtPosition(position);
                Intent i = new Intent(AlbumImagesForEachWork4.this, StartGallery.class);
                i.putExtra("projectObj",theImage);
                i.putExtra("album_id", album_id);
                i.putExtra("user_id", receiver_id);
                startActivity(i);

            }
        });

        // Started after album_id is read, since the task sends it.
        registerUser();
    }

    private void registerUser() {

        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;
            /**
             * Set only in the catch and read in onPostExecute; AsyncTask makes the background
             * write visible on the UI thread.
             */
            private boolean parseFailed;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... params) {

                JSONObject jsonobject = null;
                JSONArray jsonarray = null;

                RequestHandler rh = new RequestHandler( AppController.getAppContext());
                String user_id = String.valueOf( receiver_id );
                String skills_searched_for = skills;

                HashMap<String, String> data = new HashMap<String, String>();

                data.put( "album_id", String.valueOf( album_id) );


                try {
                    jsonobject = (JSONObject) rh.sendPostRequest( "https://api.example/contractors/php_web_service/public_html/index.php/get_images_by_album", data, 1 );
                    // Expects {response: {data: [{url: ...}, ...]}}; a missing key throws
                    // JSONException and ends the loop at that entry.
                    jsonobject = (JSONObject) jsonobject.get( "response");
                    jsonarray = (JSONArray) jsonobject.get("data");

                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject explrObject = (JSONObject) jsonarray.get(j);
                        AlbumCover arClass = new AlbumCover();

                        arClass.url = explrObject.getString("url");

                        // Index 0 reverses the server's order: data [a, b, c] becomes m_parts [c,
                        // b, a].
                        m_parts.add(0, arClass);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    parseFailed = true;


                }
                // Returned even after a JSON error, so images parsed before it reach the grid; the
                // flag, not the result, marks the failure.
                return m_parts;

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Fetched in onPreExecute on the UI thread and held so onPostExecute hides this
                // same bar.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> result2) {
                super.onPostExecute( result2 );
                progressBar.setVisibility(View.GONE);
                // The toast is shown before the grid is filled; both happen on a failed load.
                if (parseFailed) {
                    Toast.makeText(AlbumImagesForEachWork4.this, "Could not load all album images", Toast.LENGTH_SHORT).show();
                }

                displayData();

            }
        }

        RegisterUser gj = new RegisterUser();
        gj.execute();
    }

    private void displayData(){

        // Each call builds a new adapter over the same m_parts list, with this activity as its
        // MyCustomClickListener16.
        m_adapter = new AlbumGridShowAdapter31(AlbumImagesForEachWork4.this, R.layout.grid_item_layout31, m_parts, this);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Closes this instance and starts a fresh one from the same intent; its onCreate re-reads
        // the album id and fetches the images again.
        finish();
        startActivity(getIntent());

    }

    private SharedPreferences getSharedPreferencesAlbumId() {
        // The preferences file and the key inside it are both named by R.string.album_id.
        return getApplicationContext().getSharedPreferences(getString(R.string.album_id), MODE_PRIVATE);
    }

    @Override
    public void editAlbumOnButtonClick(int pos, String album_name) {
    }
}
