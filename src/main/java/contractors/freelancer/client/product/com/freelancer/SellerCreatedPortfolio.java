/*
 * Fragment that shows the signed-in user's portfolio images in a grid. onCreateView inflates the
 * layout, reads the user id from the session and starts registerUser. registerUser's background
 * task fetches image URLs from seller_images. On the UI thread the results replace m_parts, and
 * displayData binds a new GridViewSellerAdapter to the grid.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerCreatedPortfolio extends Fragment {

    GridView gridView;
    int cont_id;
    int contractor_id;
    ProgressDialog progressDialog;
    int receiver_id;
    private Runnable viewParts;
    private ArrayList<SellerImages> m_parts = new ArrayList<SellerImages>();
    private GridViewSellerAdapter m_adapter;
    JobsApplier relatedProjects;
    SellerImages ci;
    private AllCommentsAdapter m_adapter1;
    int hirer_id;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    ImageView like;
    ImageView dislike;
    String newString;
    int bidder_id;
    String skills;
    Button button;
    View view;
    EditText enter_comment;
    ListView comments_list;
    private ArrayList<AllCommentsClass> m_parts1 = new ArrayList<AllCommentsClass>();
    TextView comments;
    ImageView send_comment;
    TextView edit_pf;
    TextView like_count;
    TextView dislike_count;
    ListView listView;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.works_gridview, container, false);
        edit_pf = (TextView) view.findViewById(R.id.edit_pf);
        sm = new SessionManager(AppController.getAppContext());
        // The loop variable shadows the fragment's view field, so the inflated view is unaffected.
        // The last entry's id wins, and an empty session leaves 0.
        for (LoginDBClass view : sm.getUserId()) {
            cont_id = Integer.parseInt(view.getUser_id());
        }
        contractor_id = cont_id;
        // The extra comes from the hosting activity's intent, not from fragment arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        gridView = (GridView)view.findViewById(R.id.gridView);
        registerUser();
        return view;
    }

    private void registerUser() {
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<SellerImages>> {

            private ProgressBar progressBar;

            @Override
            protected ArrayList<SellerImages>  doInBackground(Object... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int user_id = contractor_id;
                String url = "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/seller_images";

                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("user_id", String.valueOf(user_id));
                JSONObject responseObj;
                JSONObject jsonObject;
                ArrayList<SellerImages> parts = new ArrayList<SellerImages>();
                try {
                    JSONObject r = requestHandler.sendPostRequest(url, params1, 1);
                    responseObj = (JSONObject) r.get("response");
                    JSONArray array = (JSONArray) responseObj.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = (JSONObject) array.get(i);
                        SellerImages sell =  new SellerImages();
                        sell.url = jsonObject.getString("url");
                        // Inserting at index 0 reverses the server order: items a, b, c come out
                        // as c, b, a.
                        parts.add(0, sell);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // execute runs this synchronously inside onCreateView, after view has been
                // assigned, so the lookup uses the inflated layout.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(ArrayList<SellerImages> m_parts){
                super.onPostExecute(m_parts);
                progressBar.setVisibility(View.GONE);
                // The parameter shadows the field, hence the qualified name; clearing first keeps
                // earlier results from piling up.
                SellerCreatedPortfolio.this.m_parts.clear();
                SellerCreatedPortfolio.this.m_parts.addAll(m_parts);
                displayData();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    private void displayData() {
        // The adapter reads the field list, which now holds just the latest results.
        m_adapter = new GridViewSellerAdapter(getActivity() , R.layout.grid_item_layout, m_parts);
        m_adapter.notifyDataSetChanged();
        gridView.setAdapter(m_adapter);

        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
}
