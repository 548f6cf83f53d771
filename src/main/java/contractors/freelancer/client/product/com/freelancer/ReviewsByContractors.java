/*
 * Lists the reviews for one user in a ListView. onCreate reads the target id from the receiver
 * intent extra. A background task then posts it to the reviews_by_contractors service, fills
 * m_parts from the data array and returns the response status. onPostExecute closes the loading
 * dialog, shows a toast on a null result and binds m_parts to the list through a new adapter.
 * m_parts is written only in doInBackground and read only after that method returns, so the two
 * threads never use it at the same time.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsByContractors extends AppCompatActivity {

    ListView listView;
    Button button;
    int cont_id, bidder_id, receiver_id;
    ArrayList<LoginDBClass> loginAccounts;
    SessionManager sessionManager;
    String newString;
    ProgressDialog dialog;
    private WorkGalleryReviewsAdapter1 m_adapter;
    private Runnable viewParts;
    private ArrayList<AverageRatingClass> m_parts = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.posted_project_freelancer_new);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            newString = null;
        } else {
            newString = extras.getString("skill_passed");
        }

        // The last stored account's id wins and is kept in bidder_id; the request itself posts
        // receiver_id, not this value.
        sessionManager = new SessionManager(getApplicationContext());
        loginAccounts = sessionManager.getUserId();
        for (LoginDBClass list : loginAccounts) {
            cont_id = Integer.parseInt(list.getUser_id());
        }
        bidder_id = cont_id;

        dialog = new ProgressDialog(this);
        // Touching outside the dialog does not close it, so it stays until onPostExecute cancels
        // it.
        dialog.setCanceledOnTouchOutside(false);




        Intent intent = getIntent();
        // Defaults to 0 when the launching intent has no receiver extra, and 0 is then posted as
        // the receiver.
        receiver_id = intent.getIntExtra("receiver", 0);



        listView = (ListView) findViewById(R.id.listview112);

        registerUser();

        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();

    }

    private void registerUser() {
        final String reviews = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int bidder_id1 = receiver_id;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("receiver", String.valueOf(bidder_id1));


                String returnMsg = "";
                //returning the response
                try {
                    JSONObject object = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/reviews_by_contractors", params, 1);
                    JSONObject object1 = (JSONObject) object.get("response");
                    JSONArray array = (JSONArray) object1.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        AverageRatingClass project = new AverageRatingClass();
                        // Each review is inserted at the front, so the list shows server order
                        // reversed while slNo keeps the server position: three rows are shown with
                        // slNo 3, 2, 1.
                        project.slNo = i + 1;
                        project.user_name = jsonObject.getString("user_name");
                        project.value = jsonObject.getInt("value");
                        project.comment = jsonObject.getString("comment");
                        project.url = jsonObject.getString("url");
                        m_parts.add(0, project);
                    }

                    // The status text serves only as a success marker: any non-null value skips
                    // the error toast.
                    returnMsg = object1.getString("status");

                    return returnMsg;


                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                // If the request fails or parsing fails partway, the reviews already added are
                // still displayed, and an error message is shown.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please Wait While Loading!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                if (s == null) {
                    Toast.makeText(ReviewsByContractors.this, "Unable to load reviews.", Toast.LENGTH_LONG).show();
                }
                // Binding runs even after a failure, so the empty view appears when no review was
                // parsed.
                displayData();
            }

        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }


    private void displayData() {

        // A fresh adapter is built over the shared m_parts list on each call. setEmptyView makes
        // the list show R.id.empty whenever the adapter has no rows.
        m_adapter = new WorkGalleryReviewsAdapter1(this, R.layout.list_item8, m_parts);
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        listView.setEmptyView(findViewById(R.id.empty));

    }
}
