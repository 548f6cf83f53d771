/*
 * Lets a user pick an image, preview it and upload it as a multipart request tagged with their
 * user id, then pushes the stored name and image url to SendBird and moves to a screen chosen by
 * user type. onCreateView reads the user id from the session and asks for storage permission. The
 * choose button opens a chooser whose answer fills filePath. The upload button sends that file,
 * and a completion delegate then runs fetch_url_name. Contractors and employers are sent to a home
 * activity as soon as the upload starts, while the fetch later replaces the content frame for the
 * user type read from sharedPref1 under sharedPrefKey.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadProfilePIcFragment1 extends Fragment implements View.OnClickListener {

    View view;
    public static final String UPLOAD_URL = "https://files.example/contractors/php_web_service/public_html/uploads5.php";
    /**
     * Request code given to the image chooser and matched again in onActivityResult, so results
     * from other requests are ignored.
     */
    private int PICK_PDF_REQUEST = 1;
    private Button buttonChoose;
    private Button buttonUpload;
    private Button upload;

    /**
     * Holds the user type ("contractor", "employer" or "seller", compared in lower case) under
     * sharedPrefKey, read both when uploading and after the fetch.
     */
    SharedPreferences sharedPref1;
    String sharedPrefKey;
    /**
     * Copied from cont_id in onCreateView and sent with the upload and the fetch, so it must be
     * set before either runs.
     */
    int user_id;
    //storage permission code
    private static final int STORAGE_PERMISSION_CODE = 123;

    //Uri to store the image uri
    private Uri filePath;


    private EditText editText;

    /**
     * Session entries whose ids are parsed into cont_id; only the last entry's id survives the
     * loop.
     */
    ArrayList<LoginDBClass> lac;
    int cont_id;
    SessionManager sm;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_dp, container, false);
        // The same string resource also names the preference file opened in getSharedpreferences,
        // so it is both the file name and the key.
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);

        //Requesting storage permission
        requestStoragePermission();

        //Initializing views
        buttonChoose = (Button) view.findViewById(R.id.buttonChoose);
        buttonChoose.setOnClickListener(this);

        sharedPref1 = getSharedpreferences();
        upload = (Button) view.findViewById(R.id.upload);
        editText = (EditText) view.findViewById(R.id.editTextName);

        sm = new SessionManager(getActivity());

        // With an empty list the loop never runs and cont_id keeps its default of 0, so uploads go
        // out with user_id "0". A non-numeric id makes Integer.parseInt throw
        // NumberFormatException here.
        lac = sm.getUserId();
        Iterator<LoginDBClass> lo = lac.iterator();
        while (lo.hasNext()) {
            LoginDBClass lag = lo.next();
            cont_id = Integer.parseInt(lag.getUser_id());
        }
        user_id = cont_id;


        //attaching upload
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an image chosen, fetch_url_name starts once the upload has finished
                // (the upload's delegate).
                uploadMultipart();

            }
        });


        return view;
    }


    /**
     * Turns the chosen Uri into a file path. A null path, for example when nothing was chosen yet,
     * shows the prompt and a toast instead of uploading. Otherwise it queues the upload and,
     * without waiting for it, sends contractors and employers to their home activity. Sellers, and
     * any other type, stay here until the fetch replaces the fragment.
     */
    public void uploadMultipart() {

        String path = FilePath.getPath(getActivity(), filePath);

        TextView prompt = (TextView) view.findViewById(R.id.prompt);
        if(path==null){
            prompt.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Select An Image And retry" ,Toast.LENGTH_LONG).show();
        }
        else{
            prompt.setVisibility(View.GONE);
            try {
                // A fresh random id per call keeps each upload separate inside the upload service.
                String uploadId = UUID.randomUUID().toString();

                //Creating a multi part request
                new MultipartUploadRequest(getActivity(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "nothing") //Adding text parameter to the request
                        .addParameter("user_id", String.valueOf(user_id))
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .setDelegate(new UploadCompletedDelegate(this::fetch_url_name)) //Fetching the chat profile once uploaded
                        .startUpload(); //Starting the upload

            } catch (Exception exc) {
                // Only errors raised while building or starting the request land here; later
                // upload failures do not.
                Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Runs even when the try block above failed. FLAG_ACTIVITY_CLEAR_TASK finishes the
            // current task's activities, which is why fetch_url_name checks getActivity before
            // touching fragments. The default "" matches no type.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("contractor")) {
                Intent intent = new Intent(getActivity(), IconTabBarC.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
            }
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("employer")) {
                Intent intent = new Intent(getActivity(), IconTabBar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
            }

        }


    }


    /**
     * Connects as userId first, because the profile update applies to the connected user. A
     * connection error returns silently, and the update result is ignored, so failures leave the
     * SendBird profile unchanged with no message.
     */
    public void updateCurrentUserInfoWithProfileImage(final String userId, final String nickname, final String profileUrl) {
        SendBird.connect(userId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(final com.sendbird.android.User user, SendBirdException e) {
                if (e != null) {
                    return;
                }

                SendBird.updateCurrentUserInfo(nickname, profileUrl, new SendBird.UserInfoUpdateHandler() {
                    @Override
                    public void onUpdated(SendBirdException e) {

                        // User's nickname and profile image URL are updated.

                    }
                });
            }
        });
    }


    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent,  "Select File"), PICK_PDF_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no Uri keeps the previous filePath and preview.
        if(requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null){
            filePath = data.getData();
            // The log shows only the last segment of the Uri text, for example "1234" for a
            // content Uri ending in /1234.
            Log.i("Alex, Image NAme", "Gallery" +new File(String.valueOf(filePath)).getName());
            ImageView img = (ImageView)view.findViewById(R.id.imgView);
            img.setImageURI(filePath);
        }
    }

    //Requesting permission
    private void requestStoragePermission() {
        // An already granted permission returns at once. Both branches below make the same request
        // with STORAGE_PERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)
            //If permission is already granted then exiting the method with return
            return;

        //If the app has not the permission then asking for the permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
        else
        {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(getActivity(), "Reading Storage Available!", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Only buttonChoose uses this fragment as its click listener; the upload button has its
        // own listener.
        if (v == buttonChoose) {
            showFileChooser();
        }
    }
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    /**
     * Defines and starts a background task that posts user_id to the fetch_url_name endpoint. The
     * progress bar is shown before the request and hidden on failure, on a non-200 status or after
     * navigation. The task is started from the upload completion delegate.
     */
    private void fetch_url_name(){
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar1;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler rh = new RequestHandler(getActivity());

                int user_id;
                // Reads the fragment field into a local so the background thread works with the id
                // held when the task ran.
                user_id = UploadProfilePIcFragment1.this.user_id;

                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", String.valueOf(user_id));

                JSONObject result = null;

                try {
                    result = rh.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/fetch_url_name", param,1);
                    // A null result throws NullPointerException here, which the catch turns into a
                    // null return like any other request failure.
                    return result.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Null means the request failed, so only the spinner is hidden and nothing is
                // shown to the user.
                if (s == null) {
                    progressBar1.setVisibility(View.GONE);
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(s);
                    // Expects
                    // {"response":{"status":int,"message":string,"data":[{"user_name":...,"url":...}]}}.
                    // A status of 200 is the only success case.
                    JSONObject res = (JSONObject) obj.get("response");

                    int status = res.getInt("status");
                    if (status != 200) {
                        // The upload may have left this screen, so the message goes through the
                        // app's context.
                        progressBar1.setVisibility(View.GONE);
                        final String joload = res.getString("message");
                        Toast.makeText(AppController.getAppContext(), joload, Toast.LENGTH_SHORT).show();
                    }
                    else {

                        JSONArray projectupload = (JSONArray) res.get("data");

                        // the last entry's user name and image url are used
                        String username = null, image_name=null;
                        // An empty data array leaves both values null, and they are passed to
                        // SendBird as null.
                        for(int i = 0; i < projectupload.length(); i++) {

                            JSONObject pt = (JSONObject) projectupload.get(i);
                            username = pt.getString("user_name");
                            image_name = pt.getString("url");


                        }
                        // user_id here is the fragment field, whose string form also serves as the
                        // SendBird user id. For example, id 42 connects as "42".
                        updateCurrentUserInfoWithProfileImage(String.valueOf(user_id), username, image_name);
                        // A contractor's or employer's upload has already opened the home in a new
                        // task, so this fragment may be gone.
                        if (getActivity() == null) {
                            return;
                        }

                        // Reloads the key from resources because getResources needs an attached
                        // fragment, which the check above has just confirmed.
                        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                        String userType = sharedPref1.getString(sharedPrefKey, "");


                        // The three checks are independent but match distinct strings, so at most
                        // one fragment replaces content_frame; any other type only hides the
                        // spinner.
                        if (userType.toLowerCase().equals("contractor")) {

                            DraftDemo myFragment = new DraftDemo();
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();

                            ft.replace(R.id.content_frame, myFragment);
                            ft.commit();
                            // Applies the enter and exit animations to the activity's next
                            // transition.
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                        }
                        if (userType.toLowerCase().equals("employer")) {

                            DraftDemoU myFragment = new DraftDemoU();
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();

                            ft.replace(R.id.content_frame, myFragment);
                            ft.commit();
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                        }
                        if (userType.toLowerCase().equals("seller")) {

                            SellerProfile myFragment = new SellerProfile();
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();

                            ft.replace(R.id.content_frame, myFragment);
                            ft.commit();
                            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

                        }
                        progressBar1.setVisibility(View.GONE);


                    }




                } catch (JSONException e) {
                    // Malformed JSON is only logged. If it fails before the spinner line, the
                    // spinner stays visible.
                    e.printStackTrace();


                }

            }
        }

        // A new task object is needed for each fetch, because an AsyncTask instance can be
        // executed only once.
        CreateProject ae = new CreateProject();
        ae.execute();
    }
}
