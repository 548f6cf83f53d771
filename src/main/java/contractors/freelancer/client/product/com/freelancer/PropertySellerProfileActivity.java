/*
 * Shows the same property listing screen as a standalone activity. onCreate reads a Serializable
 * PostCreatedClass from the "projectObj" intent extra, fills the text fields from it, and starts a
 * background POST for photo URLs. When that POST returns on the main thread, the URLs feed an
 * auto-cycling slider. The call button places a direct phone call when CALL_PHONE is held, and the
 * profile button opens WorkGallery3H. Interface callbacks open chat, gallery and attached-file
 * screens, the chat path first posting a user pairing in the background, and Back returns to
 * PropertiesSellActivity.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertySellerProfileActivity  extends AppCompatActivity implements MyCustomClickListener,
        MyCustomClickListener1,MyCustomClickListener2,MyCustomClickListener3{
    ArrayList<LoginDBClass> lac;
    /**
     * Id of the signed-in user, taken from the last session entry in onCreate; it stays 0 when the
     * session list is empty.
     */
    int cont_id;
    BottomNavigationView bottomNavigation;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 123;
    ListView listView;
    View view;
    /**
     * Photo items for the slider, written by the worker thread and read on the main thread only
     * after the task ends. Each activity instance starts with an empty list, so no clearing is
     * done before the fetch.
     */
    private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
    private ImageView cover_img;
    int bidder_id;
    private TextView description_line;
    TextView subject_line;
    private ImageView call_now;
    ImageView view_profile;
    int project_id;
    ProgressDialog dialog;
    String newString;

    TextView go,change,seller_details;
    EditText city;
    PostCreatedClass pc;
    SessionManager sm;
    Button button;
    private TextView external_link;
    private TextView price,location;
    private SellPostCreatedViewAdapter m_adapter;
    SliderView sliderView;

    public static PropertySellerProfile newInstance() {
        return new PropertySellerProfile();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_post_view_created);
        subject_line = (TextView)findViewById(R.id.subject_line);
        description_line = (TextView) findViewById(R.id.description_line);
        external_link = (TextView) findViewById(R.id.external_link);
        seller_details = (TextView) findViewById(R.id.seller_details);
        sliderView = findViewById(R.id.imageSlider);
        call_now = (ImageView) findViewById(R.id.call_now);
        view_profile = (ImageView) findViewById(R.id.view_profile);
        price = (TextView) findViewById(R.id.budget);
        location = (TextView) findViewById(R.id.location);

        // Hides a bottom bar only if this layout contains one; otherwise the lookup returns null
        // and nothing happens.
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        if(bottomNavigation!=null){bottomNavigation.setVisibility(View.GONE);}

        // Precondition: the launching intent must carry a PostCreatedClass under "projectObj";
        // otherwise pc is null and the field reads below throw.
        pc = (PostCreatedClass) getIntent().getSerializableExtra("projectObj");
        sm = new SessionManager(this);
        lac = sm.getUserId();
        // The last session entry wins. A user id that is not numeric throws NumberFormatException
        // and stops onCreate.
        Iterator<LoginDBClass> itrm = lac.iterator();
        while (itrm.hasNext()) {
            cont_id = Integer.parseInt(itrm.next().getUser_id());
        }
        bidder_id = (int) cont_id;
        dialog = new ProgressDialog(this);
        listView = (ListView)findViewById(R.id.listview112);

        dialog = new ProgressDialog(this);
        Thread thread = new Thread(null, viewParts, "MagentoBackground");
        thread.start();
        dialog.setMessage("Please Wait!");
        // The dialog shows only until getProjectImages has queued its task, because cancel follows
        // right after; onPostExecute cancels it once more.
        dialog.show();

        project_id = pc.getProjectId();
        subject_line.setText(pc.getProjectTitle());
        description_line.setText(pc.getDescription());
        seller_details.setText(pc.getClient());
        location.setText(pc.getLocation());
        // Price gets a fixed suffix, so a range of "200-400" becomes "200-400 CAD".
        price.setText(pc.getBudgetRange()+" CAD");
        String external_linkurl = pc.getExternal_link();
        external_link.setClickable(true);
        // The movement method is what makes links parsed by Html.fromHtml clickable. With a null
        // link, the layout's own text remains.
        external_link.setMovementMethod(LinkMovementMethod.getInstance());
        if(external_linkurl!=null){
            external_link.setText(Html.fromHtml(external_linkurl));
        }
        String phone = pc.getPhone();
        getProjectImages();
        dialog.cancel();

        call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and later a missing permission triggers only the request and a hint;
                // no call is made on this tap, and the user must tap again once it is granted.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
                    Toast.makeText(PropertySellerProfileActivity.this, "Accept Permission And Click On Call Button Again", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_CALL starts the call directly, which is the reason for the CALL_PHONE
                    // check.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    Log.i("Jordan, Ph numm", "Numtel:" + phone);
                    Log.i("Jordan, End", "End");
                    startActivity(intent);
                }
            }
        });

        view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This version writes no extra and no preference before opening WorkGallery3H.
                Intent intent = new Intent(PropertySellerProfileActivity.this, WorkGallery3H.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog if it is still visible so it is not left attached to the closing
        // activity.
        if (dialog.isShowing()){ dialog.cancel();}
        super.onDestroy();
    }

    private Runnable viewParts;

    @Override
    public void onMyClickListener3(int project_id) {

    }

    @Override
    public void onCustomClickListener(int Hirer) {
        List<String> userSelected =  new ArrayList<>();
        Log.i("Jordan, Contractors", "Inside Start Chat");
        userSelected.add(String.valueOf(Hirer));
        addReceiverIdToDatabase(Hirer);
        final boolean isDistinct = PreferenceUtils.getGroupChannelDistinct();
        Intent intent = new Intent(this, ChatFragmentHolderC.class);
        intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) userSelected);
        intent.putExtra("mIsDistinct", isDistinct);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener1(int bidder_id) {
        Intent intent = new Intent(this, WorkGallery2HHH.class);
        intent.putExtra("bidder_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onStartButtonClick(int currentPosition, int budget, int bidder, int bidamount) {
    }

    @Override
    public void onAwardButtonClick(int currentPosition, String cat, int bider, int marker){
    }

    @Override
    public void onMyClickListener2(int bidder_id) {
        Intent intent = new Intent(this, WorkGallery2HHH.class);
        intent.putExtra("bidder_id", bidder_id);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener4(int project_id) {
        Intent intent = new Intent(this, AttachedFilesGridForPostCreatedSell.class);
        intent.putExtra("hirer_id", cont_id);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
    }

    @Override
    public void editOnButtonClick(int currentFlag) {
    }

    @Override
    public void DraftOnButtonClick(int currentFlag) {
    }

    @Override
    public void publishOnButtonClick(int currentFlag) {
    }

    @Override
    public void CancelOnButtonClick(int currentFlag) {
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PropertiesSellActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private void addReceiverIdToDatabase(final int hirer_id) {
        // Posts the signed-in user's id as user_id and the given id as receiver_id. Returns the
        // server message, or null after a JSONException.
        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            int userId = hirer_id;
            String receiverId = String.valueOf(userId);
            @Override
            protected String doInBackground(Void... arg0) {
                // The activity is the RequestHandler context, so the task keeps a reference to it
                // until the request ends.
                RequestHandler rh = new RequestHandler(PropertySellerProfileActivity.this);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("user_id", String.valueOf(cont_id));
                param.put("receiver_id", receiverId);
                JSONObject jsonObject = null;
                try {
                    int returnStat = 1;
                    jsonObject = rh.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/add_chat_user", param,returnStat);
                    JSONObject jObj = (JSONObject)jsonObject.get("response");
                    int status = jObj.getInt("status");
                    String responseAddRec = jObj.getString("message");
                    Log.i("Jordan, web response", jsonObject.toString());

                    return responseAddRec;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Cancels the same dialog the photo task cancels, whether the POST gave a message
                // or null.
                dialog.cancel();
            }
        }

        AddUser ae = new AddUser();
        ae.execute();
    }

    private android.content.SharedPreferences getSharedpreferences() {
        // Uses the application context, while the two helpers below use this activity's own
        // preferences.
        return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving),
                Context.MODE_PRIVATE);
    }

    private android.content.SharedPreferences getLatitudePreference() {
        return getSharedPreferences(getString(R.string.latitude_saved),
                Context.MODE_PRIVATE);
    }

    private android.content.SharedPreferences getLongitudePreference() {
        return getSharedPreferences(getString(R.string.longitude_saved),
                Context.MODE_PRIVATE);
    }

    public void getProjectImages() {
        class AddUser extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            /**
             * Reads project_id when the task object is built, so it must be created after onCreate
             * has copied the id from pc.
             */
            int current_project = project_id;

            @Override
            protected String doInBackground(Void... arg0) {
                RequestHandler rh = new RequestHandler(PropertySellerProfileActivity.this);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("project_id", String.valueOf(current_project));
                JSONObject jsonObject = null;
                try {
                    int returnStat = 1;
                    jsonObject = rh.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/attached_photos_for_slider", param, returnStat);
                    JSONObject jObj = (JSONObject) jsonObject.get("response");
                    JSONArray parts = (JSONArray) jObj.get("data");

                    // Items are numbered from 1 in the order the server lists them; five URLs give
                    // slNo 1 to 5. A JSONException partway through keeps the items added so far.
                    for (int i = 0; i < parts.length(); i++) {
                        JSONObject e = (JSONObject) parts.get(i);
                        PostCreatedClass part = new PostCreatedClass();
                        part.slNo = i + 1;
                        part.url = e.getString("url");
                        m_parts.add(part);
                    }
                    // Status is read only after every photo has been added, so a reply without it
                    // still fills the slider and just returns null.
                    String statS = jObj.getString("status");
                    return statS;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialog.cancel();
                // onPostExecute runs on the main thread, which is required before
                // setSliderAnimation touches the slider view.
                setSliderAnimation();
            }
        }
        AddUser ae = new AddUser();
        ae.execute();
    }

    private void setSliderAnimation()
    {
        // A new adapter is created for every call. The method must run on the main thread.
        SliderAdapterExample adapter = new SliderAdapterExample(this,m_parts);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Cycling back and forth, four photos play as 1, 2, 3, 4, 3, 2 with four seconds per step.
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds
        sliderView.startAutoCycle();
    }
}
