/*
 * Shows a list of property posts for sale or rent near the signed-in user. On creation it reads
 * the user id from the session and asks the server for that user's saved location. It then writes
 * the returned city into the search box and loads posts for that latitude, longitude and city,
 * pushing each to the top of the shared list. Typing a city and tapping go runs a second search
 * that replaces the list with that city's posts. Tapping a row opens the seller profile, while the
 * adapter's button callbacks open chat, gallery and attachment screens, and all loaders share one
 * progress dialog.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Rent_Properties extends Fragment implements MyCustomClickListener, MyCustomClickListener1, MyCustomClickListener2,
        MyCustomClickListener3 {

    /**
     * Shared by both loaders. A city search replaces its rows on the UI thread, while the initial
     * load fills it from a background thread. The adapter reads it on the UI thread.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList <PostCreatedClass> ();
    /**
     * Rebuilt from m_parts on every displayData call, never reused between loads.
     */
    private SellPostCreatedViewAdapter m_adapter;
    private Runnable viewParts;
    View view;
    /**
     * User records returned by the session; only the last record's id is kept, in cont_id.
     */
    ArrayList<LoginDBClass> lac;
    ProgressDialog dialog;
    /**
     * cont_id is the signed-in user's id, sent as user_id and hirer_id; bidder_id holds the same
     * value and is sent to the current-location lookup.
     */
    int cont_id, bidder_id;
    String newString;
    Button button;
    /**
     * Search box: filled with the server's city after the location lookup, and read by
     * getProjectsByLocation when go is tapped.
     */
    EditText city;
    SessionManager sm;
    ListView listView;
    /**
     * change clears the box and reveals go; go starts the city search.
     */
    TextView change, go;

    public Buy_Rent_Properties() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.posted_project_freelancer, container, false);
        Bundle extras = getActivity().getIntent().getExtras();

        city = (EditText) view.findViewById(R.id.city);
        change = (TextView) view.findViewById(R.id.change);
        go = (TextView) view.findViewById(R.id.go);

        // No extras means the activity was started without a skill, so newString stays null.
        if (extras == null) {

            newString = null;

        } else {

            newString = extras.getString("skill_passed");
        }

        sm = new SessionManager(getActivity());
        lac = (ArrayList <LoginDBClass>) sm.getUserId();
        Iterator i = lac.iterator();

        // Each record overwrites cont_id, so with several records the last one wins and with none
        // it stays 0; parseInt throws NumberFormatException on a non-numeric id.
        while(i.hasNext()) {

            LoginDBClass p = (LoginDBClass) i.next();
            cont_id = Integer.parseInt(p.getUser_id());
        }

        bidder_id = cont_id;
        dialog = new ProgressDialog(getActivity());

        listView = (ListView) this.view.findViewById(R.id.listview112);
        dialog = new ProgressDialog(getActivity());

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        // Shown on the UI thread straight away; the loaders later change its message and it is
        // closed by displayData or the loaders' onPostExecute.
        dialog.setMessage("Please Wait! We are getting Jobs Near You!");
        dialog.show();

        // Starts the chained load: location first, then getProjects from that location's
        // onPostExecute, so the list fills only after both requests finish.
        getCurrentLocation();

        change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empties the box so the user can type a new city; the search itself waits for go.
                city.setFocusable(true);
                city.setText("");
                go.setVisibility(View.VISIBLE);
            }
        });

        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Runs the city search on whatever is now in the box, which may still be the city
                // the location lookup wrote.
                getProjectsByLocation();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {

                // The row's PostCreatedClass is passed whole as a Serializable argument, so
                // PropertySellerProfile gets the same fields the list shows without a new request.
                PostCreatedClass assignStatus = (PostCreatedClass) parent.getItemAtPosition(position);
                Fragment fragment = null;
                fragment = new PropertySellerProfile();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle arguments = new Bundle();
                arguments.putSerializable("projectObj", assignStatus);
                // Set Arguments
                fragment.setArguments(arguments);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // Apply changes
                fragmentTransaction.commit();
            }
        });

        return this.view;
    }

    /**
     * Searches by the typed city alone, with no coordinates, and on completion discards whatever
     * the list held before.
     */
    private void getProjectsByLocation() {

        final String places = city.getText().toString().trim();

        class MapLocation extends AsyncTask<Object, Object, String> {

            TextView txtPrompt;
            private ArrayList <UserProfile> m_parts1;
            private final ArrayList <PostCreatedClass> rows = new ArrayList <PostCreatedClass> ();
            double closest[] = new double[50];
            int numberOfResults = 25;
            String lati, destination, longLat, lat1, lng1, lat2, lng2;

            @Override
            protected String doInBackground(final Object ... params) {

                m_parts1 = new ArrayList <UserProfile> ();
                // Only the part before the first comma is sent: "Pune, Maharashtra" becomes
                // "Pune"; an empty box gives a single empty string, which is sent as is.
                List <String> subBudgetRange = Arrays.asList(places.split(","));

                String city = subBudgetRange.get(0);

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap <String, String> postDataParams = new HashMap<>();
                postDataParams.put("city", city);

                try {

                    // Same endpoint as getProjects, but here only city is posted.
                    JSONObject result = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/projects_Sell_by_city", postDataParams, 1);
                    JSONObject jObject = (JSONObject) result.get("response");
                    JSONArray bidProjectList = (JSONArray) jObject.get("data");

                    int i = 0;
                    for(i=0;i< bidProjectList.length();i++) {

                        JSONObject post = (JSONObject) bidProjectList.get(i);
                        PostCreatedClass bidProjectObj = new PostCreatedClass();
                        bidProjectObj.slNo = i + 1;
                        bidProjectObj.projectId = post.getInt("id");
                        bidProjectObj.projectTitle = post.getString("subject_line");
                        bidProjectObj.description = post.getString("description");
                        // This search reads the amount from "budget", whereas getProjects reads it
                        // from "price".
                        bidProjectObj.budgetRange = post.getString("budget");
                        bidProjectObj.days = post.getString("days");
                        bidProjectObj.hirer_id = post.getInt("hirer_id");
                        bidProjectObj.custom_input = post.getInt("custom_input");
                        bidProjectObj.custom_input_hour = post.getInt("custom_input_hour");
                        bidProjectObj.flag_type = post.getInt("flag_type");
                        bidProjectObj.link = post.getString("link");
                        bidProjectObj.client = post.getString("CLIENT");
                        bidProjectObj.url = post.getString("url");
                        bidProjectObj.location = post.getString("user_location");
                        bidProjectObj.bids = "";
                        bidProjectObj.post_type = post.getString("post_type");
                        // Collected in server order. onPostExecute replaces the list's rows with these.
                        rows.add(bidProjectObj);
                    }

                    // The returned status is not used by onPostExecute, which repaints the list
                    // whether or not the request succeeded.
                    return jObject.getString("status");
                } catch(JSONException e){

                    e.printStackTrace();
                }

                // Reached after a JSONException; rows keeps any posts parsed before the failure,
                // so a bad response can leave a partial or empty list.
                return null;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                // Keeps a tap outside the dialog from closing it while the search runs.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please Wait! We are getting your Location");
                dialog.show();
            }

            @Override
            protected void onPostExecute(final String result) {

                super.onPostExecute(result);
                // rows was filled in doInBackground but is copied into m_parts only here on the UI
                // thread, so the adapter never sees the list change mid-fill; clear then addAll
                // makes this a full replacement.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();

                if(dialog.isShowing()) {

                    dialog.cancel();
                }
            }
        }

        MapLocation getLocation = new MapLocation();
        getLocation.execute();
    }

    /**
     * Looks up the user's stored location by bidder_id and hands it to getProjects, so bidder_id
     * must be set before this is called.
     */
    private void getCurrentLocation() {

        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            @Override
            protected UserProfile doInBackground(final Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap <String, String> postDataParams = new HashMap<>();
                postDataParams.put("id", String.valueOf(bidder_id));

                UserProfile currentLocationObj = new UserProfile();

                try {

                    JSONObject result = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/current_location", postDataParams, 1);
                    JSONObject jObject = (JSONObject) result.get("response");

                    JSONArray bidProjectList = (JSONArray) jObject.get("data");
                    int i = 0;

                    // The same object is overwritten for each entry, so only the last location
                    // counts; an empty array leaves latitude, longitude and city at their
                    // defaults.
                    for(i=0;i < bidProjectList.length();i++) {

                        JSONObject location = (JSONObject) bidProjectList.get(i);
                        currentLocationObj.slNo = i + 1;
                        currentLocationObj.latitude = location.getString("latitude");
                        currentLocationObj.longitude = location.getString("longitude");
                        currentLocationObj.city = location.getString("city");
                    }

                    return currentLocationObj;
                } catch(JSONException e){

                    e.printStackTrace();
                }

                // On a JSONException the partly filled object is still returned, so onPostExecute
                // and getProjects run anyway.
                return currentLocationObj;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                dialog.setMessage("Please wait! We are Loading Jobs Around You!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(final UserProfile obj) {

                super.onPostExecute(obj);

                if(dialog.isShowing()) {

                    dialog.dismiss();
                }

                Toast.makeText(AppController.getAppContext(), "" + obj.getLatitude(), Toast.LENGTH_SHORT).show();
                Toast.makeText(AppController.getAppContext(), "" + obj.getLongitude(), Toast.LENGTH_SHORT).show();
                Log.i("Alex, Latitide ", "Latitude" + obj.getLatitude());
                Log.i("Alex, Longitude", "Longitude" + obj.getLongitude());
                // Prefills the search box, so tapping go without editing searches the same city
                // again by name only.
                city.setText(obj.city);
                getProjects(obj.getLatitude(), obj.getLongitude(), obj.getCity());
            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

    /**
     * Loads posts around the given coordinates and city and adds them to m_parts without clearing
     * it.
     */
    private void getProjects(final String latitude, final String longitude, final String city) {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(final Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap <String, String> postDataParams = new HashMap<>();
                postDataParams.put("latitude", latitude);
                postDataParams.put("longitude", longitude);
                postDataParams.put("city", city);

                try {

                    JSONObject result = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/projects_Sell_by_city", postDataParams, 1);
                    JSONObject jObject = (JSONObject) result.get("response");

                    JSONArray bidProjectList = (JSONArray) jObject.get("data");
                    int i = 0;

                    for(i=0;i < bidProjectList.length();i++) {

                        JSONObject post = (JSONObject) bidProjectList.get(i);
                        PostCreatedClass obj = new PostCreatedClass();
                        obj.slNo = i + 1;
                        obj.projectId = post.getInt("id");
                        obj.projectTitle = post.getString("subject_line");
                        obj.description = post.getString("description");
                        // The amount field is named "price" in this response, unlike the city
                        // search's "budget".
                        obj.budgetRange = post.getString("price");
                        obj.days = post.getString("days");
                        obj.hirer_id = post.getInt("hirer_id");
                        obj.custom_input = post.getInt("custom_input");
                        obj.custom_input_hour = post.getInt("custom_input_hour");
                        obj.flag_type = post.getInt("flag_type");
                        obj.link = post.getString("link");
                        obj.client = post.getString("CLIENT");
                        obj.url = post.getString("url");
                        obj.location = post.getString("user_location");
                        obj.bids = "";
                        obj.post_type = post.getString("post_type");
                        // Inserting at index 0 reverses the server order: posts A, B, C with slNo
                        // 1, 2, 3 end up listed as C, B, A, so slNo reads 3, 2, 1 from the top.
                        m_parts.add(0, obj);// Adding data like a stack, Latest data on the top of the stack.
                    }

                    // The status is not used; onPostExecute shows whatever was added to m_parts.
                    return jObject.getString("status");
                } catch(JSONException e){

                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                dialog.setCanceledOnTouchOutside(false);
            }

            @Override
            protected void onPostExecute(final String result) {

                super.onPostExecute(result);
                // Builds the adapter over m_parts now that the background additions are complete.
                displayData();

                if(dialog.isShowing()) {

                    dialog.cancel();
                }
            }
        };

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();
    }

    /**
     * Skips the adapter when the fragment is no longer attached, since getActivity then returns
     * null, but still cancels the dialog in either case.
     */
    private void displayData() {

        if(getActivity() != null) {

            // The fragment is passed four times because it implements each of the four
            // click-listener interfaces the adapter calls back on.
            m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts, Buy_Rent_Properties.this,
                    Buy_Rent_Properties.this, Buy_Rent_Properties.this, Buy_Rent_Properties.this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
        }

        dialog.cancel();
    }

    /**
     * Closes a dialog still on screen before the fragment goes away, since a loader may still be
     * running.
     */
    @Override
    public void onDestroy() {

        if(dialog.isShowing()) {

            dialog.cancel();
        }

        super.onDestroy();
    }

    /**
     * Opens a chat with the row's owner: the pairing is sent to the server in the background while
     * the chat screen starts at once, without waiting for that reply.
     */
    @Override
    public void onCustomClickListener(final int receiverId) {

        // Opening Chat from here.
        List <String> mSelectedIds = new ArrayList <>();
        Log.i("Alex, Contractors", "Inside Start Chat");
        mSelectedIds.add(String.valueOf(receiverId));
        addReceiverIdToDatabase(receiverId);
        // Read from stored preferences and passed on unchanged to the chat screen.
        boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();
        // Group Channel.
        Intent intent = new Intent(getActivity(), ChatFragmentHolderC.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds);
        intent.putExtra("mIsDistinct", mIsDistinct);
        startActivity(intent);
    }

    /**
     * Both gallery callbacks open WorkGallery2HHH with the id the adapter supplies as bidder_id.
     */
    @Override
    public void onMyClickListener1(final int bidderId) {

        Intent intent = new Intent(getActivity(), WorkGallery2HHH.class);
        intent.putExtra("bidder_id", bidderId);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener2(final int bidderId) {

        Intent intent = new Intent(getActivity(), WorkGallery2HHH.class);
        intent.putExtra("bidder_id", bidderId);
        startActivity(intent);
    }

    /**
     * These adapter callbacks are left empty, so those buttons do nothing on this screen.
     */
    @Override
    public void CancelOnButtonClick(final int projectId) {

    }

    @Override
    public void onMyClickListener3(final int projectId) {

    }

    @Override
    public void DraftOnButtonClick(final int projectId) {

    }

    @Override
    public void publishOnButtonClick(final int projectId) {

    }

    /**
     * Opens the attachments for a post, sending the signed-in user's id as hirer_id with the
     * clicked project id.
     */
    @Override
    public void onMyClickListener4(final int projectId) {

        Intent intent = new Intent(getActivity(), AttachedFilesGridForPostCreatedSell.class);
        intent.putExtra("hirer_id", cont_id);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    public void onAwardButtonClick(final int assigneeId, final String bid, final int flagType, final int projectId) {

    }

    @Override
    public void onStartButtonClick(final int jobStatus, final int projectId, final int assigneeId, final int assignStatus) {

    }

    /**
     * This is not a Fragment callback, so it runs only when something calls it. It starts
     * IconTabBar.
     */
    public void onBackPressed() {

        Intent intent = new Intent(getActivity(), IconTabBar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void editOnButtonClick(final int projectId) {
    }

    /**
     * Records on the server that the signed-in user has started a chat with receiverId, showing
     * the layout's progress bar while the request runs.
     */
    private void addReceiverIdToDatabase(final int receiverId) {

        class AddUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            int hirerId = receiverId;
            /**
             * assignee_id, the owner, goes as receiver_id; user_id is the signed-in user.
             */
            String assignee_id = String.valueOf(hirerId);

            @Override
            protected String doInBackground(final Void... v) {

                RequestHandler rh = new RequestHandler(getActivity());
                HashMap <String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(cont_id));
                params.put("receiver_id", assignee_id);

                try {

                    JSONObject webResponse = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_chat_user", params, 1);
                    JSONObject response = (JSONObject) webResponse.get("response");
                    // Both status and message are read, but only the message is returned; it is
                    // null after a JSONException.
                    int status = response.getInt("status");
                    String message = response.getString("message");
                    Log.i("Alex, web response", webResponse.toString());
                    return message;
                } catch(JSONException e) {

                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                // Looked up on the UI thread before the request starts, so onPostExecute can hide
                // it on success and on failure alike.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final String s) {

                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
            }
        }

        AddUser obj = new AddUser();
        obj.execute();
    }

    /**
     * Opens a private preference file named by a string resource, through the application context
     * rather than the activity.
     */
    private SharedPreferences getSharedpreferences() {


        return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);
    }

    /**
     * These two open separate private files, named by string resources, for latitude and
     * longitude, through the activity.
     */
    private SharedPreferences getLatitudePreference() {

        // Distance Freelancer.
        return getActivity().getSharedPreferences(getString(R.string.latitude_saved), Context.MODE_PRIVATE);
    }

    private SharedPreferences getLongitudePreference() {

        // Distance Freelancer.
        return getActivity().getSharedPreferences(getString(R.string.longitude_saved), Context.MODE_PRIVATE);
    }
}
