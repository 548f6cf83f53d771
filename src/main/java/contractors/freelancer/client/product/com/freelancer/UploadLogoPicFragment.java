/*
 * Lets a user pick an image, upload it to the server as a multipart request tagged with the
 * signed-in user's id, and then open the profile screen that matches the stored user type.
 * filePath is set from the chooser result and read by uploadMultipart, which starts the upload
 * with no completion callback and then switches screens. In the same upload tap, once a path
 * resolves, fetch_url_name posts the user id to the server, sets the returned user name and image
 * URL as the SendBird chat profile, and switches screens again by user type. onAttach must run
 * before onCreateView, since myContext supplies resources and the fragment manager.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogoPicFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by requestStoragePermission and onRequestPermissionsResult to recognise the answer to
     * this fragment's permission request.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    //the server URL to which the image is uploaded
    public static final String UPLOAD_URL = "https://www.backend.example/contractors/php_web_service/public_html/uploads6.php";
    //the buttons to choose image and then upload it to the server
    private Button buttonChoose;
    private Button buttonUpload;
    private EditText editText;
    /**
     * URI returned by the chooser; it is null until onActivityResult accepts a pick.
     */
    private Uri filePath;
    /**
     * Inflated root view, kept so the chooser result and the background task can look up the
     * preview and progress widgets.
     */
    View view;
    /**
     * Host activity stored in onAttach; fragment transactions, toasts and resource lookups all go
     * through it.
     */
    private FragmentActivity myContext;
    /**
     * Resource string that names the preferences file and also serves as the key of the user type
     * inside it.
     */
    String sharedPrefKey;
    SharedPreferences sharedPref1;
    int cont_id;
    private Button upload;
    /**
     * Request code for the image chooser, checked in onActivityResult before the result is used.
     */
    private int PICK_PDF_REQUEST = 1;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    /**
     * Signed-in user's id, sent in both server requests; it is 0 if the session returned no
     * entries.
     */
    int user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.upload_dp, container, false);
        sharedPrefKey = myContext.getResources().getString(R.string.user_type_frag_preference_file_key);
        // Requested at view creation so storage read access can be settled before an upload is
        // attempted.
        requestStoragePermission();

        buttonChoose = (Button) view.findViewById(R.id.buttonChoose);
        buttonChoose.setOnClickListener(this);
        sharedPref1 = getSharedpreferences();
        upload = (Button) view.findViewById(R.id.upload);
        editText = (EditText) view.findViewById(R.id.editTextName);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // the last stored login entry wins
        for (LoginDBClass entry1 : lac) {
            // A stored id that is not a decimal integer makes Integer.parseInt throw, and
            // onCreateView fails with it.
            cont_id = Integer.parseInt(entry1.getUser_id ());
        }
        user_id=cont_id;
        // With an image chosen, the upload is queued and fetch_url_name starts at once in the same
        // tap, without waiting for the upload to complete.
        upload.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadMultipart();
                        // The path is resolved again because uploadMultipart returns nothing, and
                        // a null path skips the lookup. commit() only schedules the replacement
                        // made in uploadMultipart, so this view is still present when
                        // fetch_url_name's onPreExecute finds the progress bar.
                        if (FilePath.getPath(getActivity(), filePath) != null) {
                            fetch_url_name();
                        }
                    }
                });


        sharedPrefKey = myContext.getResources().getString(R.string.user_type_frag_preference_file_key);


        return view;

    }

    //Uploading code
    public void uploadMultipart() {
        //getting the actual path of the image
        String path = FilePath.getPath(getActivity(), filePath);
        TextView prompt = (TextView) view.findViewById(R.id.prompt);
        if (path == null) {
            prompt.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Select An Image And retry", Toast.LENGTH_LONG).show();

        } else {
            prompt.setVisibility(View.GONE);
            //Uploading code
            try {
                // Each tap gets a new random upload id, so repeated taps queue distinct uploads.
                String uploadId = UUID.randomUUID().toString();

                //Creating a multi part request
                new MultipartUploadRequest(getActivity(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "nothing") //Adding text parameter to the request
                        .addParameter("user_id", String.valueOf(user_id)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)

                        .startUpload(); //Starting the upload

            } catch (Exception exc) {
                // A failure to build or start the request shows its message in a toast, and the
                // type-based screen switch below still runs.
                Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }

            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("contractor")) {
                DraftDemo fragment1 = new DraftDemo();
                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment1);
                ft.commit();


            }
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("employer")) {
                DraftDemoU fragment1 = new DraftDemoU();
                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment1);
                ft.commit();
            }
            // Only the branch whose literal equals the lowered type commits; a missing type reads
            // as "" and no replacement happens.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("seller")) {
                SellerProfile fragment1 = new SellerProfile();
                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment1);
                ft.commit();
            }
        }
    }

    /**
     * Connects as mainUserId and, only after a connection without error, sends the nickname and
     * profile image URL to SendBird; the update's reply is not acted on.
     */
    public void updateCurrentUserInfoWithProfileImage(String mainUserId, final String NICKNAME, final String PROFILE_URL) {
        SendBird.connect(mainUserId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(com.sendbird.android.User user, SendBirdException e) {
                if (e != null) {
                    return;
                }

                SendBird.updateCurrentUserInfo(NICKNAME, PROFILE_URL, new SendBird.UserInfoUpdateHandler() {
                    @Override
                    public void onUpdated(SendBirdException e) {

                    }
                });

            }
        });
    }

    //method to show file chooser
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST);

    }

    //handling the image chooser activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves filePath as it was.
        if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            //if a file is selected
            filePath = data.getData();

            // The File wrapper only extracts the URI's last segment for logging; a URI ending in
            // /images/media/7 yields "7".
            File namefile = new File(String.valueOf(filePath));
            String filename = namefile.getName();

            Log.i("Alex, Image NAme", "Gallery" + filename);
            ImageView img = (ImageView) view.findViewById(R.id.imgView);
            img.setImageURI(filePath);
        }

    }

    /**
     * Skips the request when read access is already granted; otherwise the request is made under
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Any other request code is ignored; an empty grantResults array falls into the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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

    /**
     * Handles only buttonChoose, the one view that registers this fragment as its listener.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonChoose) {
            showFileChooser();
        }
    }

    /**
     * Returns the app-private preferences file whose name matches sharedPrefKey, from which the
     * user type is read.
     */
    private SharedPreferences getSharedpreferences() {
        SharedPreferences sharedPref;

        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

        return sharedPref;
    }
    private void fetch_url_name(){


        // Sends the user id off the main thread and handles the reply on it, with the progress bar
        // visible in between.
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... unused) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                // Copies the field when the background work starts, so the request carries the id
                // loaded in onCreateView.
                int user_id1 = user_id;
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(user_id1));

                Object result = null;
                try {
                    // Any exception, including toString on a null result, is caught and turns into
                    // a null result for onPostExecute.
                    result = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/fetch_url_name",data,1);
                    return result.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the request; it stores the bar so every branch of
                // onPostExecute can hide it.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected  void onPostExecute(String json){
                super.onPostExecute(json);
                // A null result signals a failed request, so the bar is hidden and nothing else
                // happens.
                if (json == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);

                    //Fetching response from jsonobject
                    JSONObject response = (JSONObject) object.get("response");

                    //Fetching status from response
                    int status = response.getInt("status");
                    // Only status 200 updates the profile; other codes toast the server's message,
                    // and parse errors are caught below.
                    switch (status){
                        case 200:
                            JSONArray array = (JSONArray) response.get("data");
                            String user_name=null,url=null;
                            // Later entries overwrite earlier ones, so the last entry's values are
                            // used; an empty array leaves both values null.
                            for (int count = 0; count < array.length(); count++) {

                                JSONObject object1 = (JSONObject) array.get(count);
                                user_name = object1.getString("user_name");
                                url = object1.getString("url");

                            }

                            // Runs after uploadMultipart may already have replaced this fragment;
                            // it relies only on fields this instance kept, such as sharedPref1,
                            // sharedPrefKey and myContext.
                            updateCurrentUserInfoWithProfileImage(String.valueOf(user_id),user_name,url);
                            String pref_type = sharedPref1.getString(sharedPrefKey,"");
                            // A stored "Contractor" lowers to "contractor", so this branch commits
                            // DraftDemo.
                            if(pref_type.toLowerCase().equals("contractor")){
                                DraftDemo fragment1 = new DraftDemo();
                                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.content_frame, fragment1);
                                ft.commit();

                            }
                            if(pref_type.toLowerCase().equals("employer")){
                                DraftDemoU fragment1 = new DraftDemoU();
                                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.content_frame, fragment1);
                                ft.commit();
                            }
                            if(pref_type.toLowerCase().equals("seller")){
                                SellerProfile fragment1 = new SellerProfile();
                                FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.content_frame, fragment1);
                                ft.commit();
                            }
                            progressBar.setVisibility(View.GONE);
                            break;

                        // Hides the bar first, so it is hidden even if the server's message is
                        // missing and getString throws.
                        default:
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(myContext,response.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }

        // A new task is built on each call, because an AsyncTask instance cannot be executed
        // twice.
        CreateProject ucp= new CreateProject();
        ucp.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so it is set before onCreateView reads resources through it; a host
        // that is not a FragmentActivity makes the cast throw.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // deliberately saves no state
    }
}
