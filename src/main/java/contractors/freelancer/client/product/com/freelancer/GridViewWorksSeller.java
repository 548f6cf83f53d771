/*
 * Shows a grid of a seller's images. onCreate reads the seller_id and skill_passed extras and the
 * signed-in user's ID from SessionManager, then starts a background request. The request posts the
 * seller ID to a backend endpoint and turns each returned url into a SellerImages entry in
 * m_parts. On success, displayData binds m_parts to the grid through GridViewSellerAdapter.
 * Returning to the activity after it has stopped finishes it and starts it again with the same
 * intent, so the images are fetched anew.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class GridViewWorksSeller extends AppCompatActivity

{
    ListView listView;
    ListView comments_list;
    TextView comments;
    EditText enter_comment;
    ImageView send_comment;
    Button button;
    int hirer_id;
    int bidder_id;
    String receiver_id;
    JobsApplier relatedProjects;
    TextView like_count;
    TextView edit_pf;
    TextView dislike_count;
    int seller_id;
    private Runnable viewParts;
    ArrayList<LoginDBClass> lac;
    private GridViewSellerAdapter m_adapter;
    private AllCommentsAdapter m_adapter1;
    GridView gridView;
    String newString;
    private ArrayList<SellerImages> m_parts = new ArrayList<>();
    ProgressDialog progressDialog;
    int contractor_id;
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<>();
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ImageView like, dislike;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.works_gridview2);
        Intent intent = getIntent();
        // A missing extra gives seller ID 0, which is still sent to the backend.
        seller_id = intent.getIntExtra("seller_id", 0);
        sm  = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> lac = sm.getUserId();
        // If the session holds several entries the last one's ID wins; with none, cont_id keeps
        // its default 0, and a non-numeric ID makes parseInt throw NumberFormatException.
        for (LoginDBClass lc: lac) {
            cont_id = Integer.parseInt(lc.getUser_id());
        }
        contractor_id = cont_id;

        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }
        gridView =(GridView)findViewById(R.id.gridView);
        registerUser();
    }
    int cont_id;
    private void registerUser() {
        /** AsyncTask**/
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<SellerImages>> {

            private ProgressBar progressBar;
            @Override
            protected ArrayList<SellerImages> doInBackground(Object... params) {

                RequestHandler rh;
                rh = new RequestHandler(getApplicationContext());

                String user_id = String.valueOf(seller_id);

                HashMap<String,String> data = new HashMap<String, String>();

                data.put("user_id", user_id);

                JSONObject res;
                try {
                    res = rh.sendPostRequest("https://www.app-backend.example/contractors/php_web_service/public_html/index.php/seller_images",data,1);
                    JSONObject response_data = (JSONObject) res.get("response");
                    JSONArray usr = (JSONArray) response_data.get("data");
                    for (int i = 0; i < usr.length(); i++) {
                        JSONObject usrItems = (JSONObject) usr.get(i);
                        SellerImages bp = new SellerImages();
                        bp.url = usrItems.getString("url");
                        // Inserting at index 0 reverses the response order: urls a, b, c end up as
                        // c, b, a in the grid.
                        m_parts.add(0,bp);
                    }
                    return m_parts;
                }catch (JSONException e){
                    e.printStackTrace();
                    // On a malformed response the partly filled list is emptied and null is
                    // returned, which onPostExecute turns into a toast.
                    m_parts.clear();
                }
                return null;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the spinner shows
                // for the whole request.
                progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<SellerImages> s_imgs) {
                super.onPostExecute(s_imgs);
                progressBar.setVisibility(View.GONE);
                // A null result means parsing failed; the toast is shown and the grid gets no
                // adapter.
                if (s_imgs == null) {
                    Toast.makeText(GridViewWorksSeller.this, "Could not load images", Toast.LENGTH_SHORT).show();
                    return;
                }
                displayData();

            }
        }
        new RegisterUser().execute();
    }
    SessionManager sm;
    private void displayData() {
        // The adapter wraps m_parts itself, the list filled by the background task.
        m_adapter = new GridViewSellerAdapter(this,R.layout.grid_item_layout,m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);
        Log.e("ERROR","In displayData call");
        Log.i("Info","Inside displaydata");
    }
    @Override
    public void onRestart()
    {
        super.onRestart();
        // finish followed by startActivity with the original intent replaces this instance, so its
        // fields, including m_parts, start empty again.
        finish();
        startActivity(getIntent());
    }
}
