/*
 * Lets the user pick an image and upload it, then refreshes their chat profile. Choosing an image
 * stores its Uri in filePath and previews it. The upload button sends the file with user_id as a
 * multipart request to UPLOAD_URL, and after the upload fetch_url_name asks the backend for the
 * user's name and image URL. It pushes both to the chat profile and swaps in a profile fragment
 * for the stored user type. Contractors and employers are also sent to their home screen right
 * after the upload is requested, while sellers stay on this screen until the fetch completes.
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCoverPic extends Fragment implements View.OnClickListener {
    View view;
    int cont_id;
    /**
     * Request code that onActivityResult checks to recognise the image chooser's result.
     */
    private int PICK_PDF_REQUEST = 1;
    int user_id;

    //Buttons
    private Button buttonUpload;
    private Button upload;
    private Button buttonChoose;

    //EditText
    private EditText editText;

    /**
     * Request code sent with the storage permission request and checked in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    public static final String UPLOAD_URL = "https://www.app-backend.example/contractors/php_web_service/public_html/uploads5.php";

    /**
     * Uri of the chosen image. It stays null until the chooser returns a result, and
     * uploadMultipart resolves it to a file path.
     */
    private Uri filePath;
    SharedPreferences sharedPref1;
    String sharedPrefKey;
    SessionManager sm;
    ArrayList<LoginDBClass> lac;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_dp, container, false);
        // The user type is read from a preferences file whose name and key are both this string
        // resource; see getSharedpreferences.
        sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
        // Permission is asked for up front so the chosen image can be read from storage at upload
        // time.
        requestStoragePermission();

        buttonChoose = (Button) view.findViewById(R.id.buttonChoose);
        buttonChoose.setOnClickListener((View.OnClickListener) this);
        sharedPref1 = getSharedpreferences();
        upload = (Button) view.findViewById(R.id.upload);
        editText = (EditText) view.findViewById(R.id.editTextName);
        //User id from the session
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // The last session row's id is used; with no rows, user_id stays 0.
        for (LoginDBClass lad : lac) {
            cont_id = Integer.parseInt(lad.getUser_id());
        }
        user_id = cont_id;

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an image chosen, the upload is handed to the upload service, and
                // fetch_url_name starts once it has finished (the upload's delegate).
                uploadMultipart();
            }
        });

        return view;
    }

    public void uploadMultipart() {
        String path = FilePath.getPath(getActivity(), filePath);

        TextView tex = (TextView) view.findViewById(R.id.prompt);
        // A null path shows the prompt and a toast, and no upload is started.
        if (path == null) {
            tex.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Select An Image And retry", Toast.LENGTH_LONG).show();
        } else {
            tex.setVisibility(View.GONE);
            try {
                // A random UUID gives each upload its own id with the upload service.
                String uploadId = UUID.randomUUID().toString();


                //Creating a multi part request
                new MultipartUploadRequest(getActivity(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf")
                        .addParameter("name", "nothing")
                        .addParameter("user_id", String.valueOf(user_id)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .setDelegate(new UploadCompletedDelegate(this::fetch_url_name)) //Fetching the chat profile once uploaded
                        .startUpload(); //Starting the upload
            } catch (Exception exc) {
                // A failure to start the upload is only reported by toast; the navigation below
                // still runs.
                Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The type comparison ignores case, so "Contractor" and "contractor" both match. Only
            // contractor and employer leave this screen here, clearing the task. A seller stays
            // until fetch_url_name swaps in the seller profile, and an empty or other type stays
            // put.
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("contractor")) {
                Intent intent5 = new Intent(getActivity(), IconTabBarC.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent5);
            }
            if (sharedPref1.getString(sharedPrefKey, "").toLowerCase().equals("employer")) {
                Intent intent6 = new Intent(getActivity(), IconTabBar.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent6);
            }
        }
    }

    public void updateCurrentUserInfoWithProfileImage(final String userId, final String NICKNAME, final String PROFILE_URL) {
        // Connects to the chat SDK as userId and, only when the connection succeeds, sets the
        // nickname and profile image URL. Connection and update errors are ignored.
        SendBird.connect(userId, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                if (e != null) {
                    // Error!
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

    @Override
    public void onClick(View view) {
        // Only the choose button is routed here; the upload button has its own listener.
        if (view == buttonChoose) {
            showFileChooser();
        }
    }

    private void showFileChooser() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is used only for this request code, with a successful pick and data carrying
        // a Uri. A cancelled chooser leaves filePath unchanged.
        if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            // Wrapping the Uri string in File only extracts its last path segment for the log; a
            // Uri ending in media/42 logs 42.
            File myFile = new File(String.valueOf(filePath));
            String fileName = myFile.getName();
            Log.i("Alex, Image NAme", "Gallery" + fileName);

            ImageView myImage = (ImageView) view.findViewById(R.id.imgView);
            myImage.setImageURI(filePath);
        }
    }


    private void requestStoragePermission() {
        // Returns at once when reading storage is already allowed. Otherwise the rationale branch
        // is empty and the request is made regardless.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //Do nothing. May display a message.
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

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

    private SharedPreferences getSharedpreferences() {
        // Both uploadMultipart and fetch_url_name read the user type from this file.
        return getActivity().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    private void fetch_url_name() {
        // Posts user_id to fetch_url_name off the UI thread and returns the raw JSON text, or null
        // on any exception. onPostExecute treats null as a quiet stop with the progress bar
        // hidden.
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... v) {
                RequestHandler ruc = new RequestHandler(getActivity());

                int user_id1 = user_id;

                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id1));

                try {
                    JSONObject jsonObject = ruc.sendPostRequest(
                            "https://www.app-backend.example/contractors/php_web_service/public_html/index.php/fetch_url_name",
                            params, 1);
                    return jsonObject.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                try {
                    JSONObject result = (JSONObject) new JSONObject(s).get("response");
                    int status = result.getInt("status");

                    // A non-200 status hides the progress bar and shows the server message, through
                    // the app's context, since the upload may have left this screen.
                    if (status != 200) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AppController.getAppContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray jsonArray = (JSONArray) result.get("data");
                    String name = null, url = null;
                    // Each element overwrites name and url, so the last element's values are used.
                    // An empty data array leaves both null, and they are passed as null to the
                    // chat profile update.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        name = jsonObject.getString("user_name");
                        url = jsonObject.getString("url");

                    }
                    // The chat update runs before the activity check, so it happens even when this
                    // fragment has been left.
                    updateCurrentUserInfoWithProfileImage(String.valueOf(user_id), name, url);
                    // A contractor's or employer's upload has already opened the home in a new
                    // task, so this fragment may be gone.
                    if (getActivity() == null) {
                        return;
                    }
                    // getResources needs an attached fragment, which the check above ensures.
                    sharedPrefKey = getResources().getString(R.string.user_type_frag_preference_file_key);
                    String activity = sharedPref1.getString(sharedPrefKey, "");
                    // The three types are distinct strings, so at most one branch runs. Each
                    // replaces content_frame with that type's fragment and sets the enter and exit
                    // pending transition.
                    if (activity.toLowerCase().equals("contractor")) {
                        Fragment fragmentConversation = new DraftDemo();

                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragmentConversation);
                        fragmentTransaction.commit();
                        FragmentActivity activity1 = getActivity();
                        activity1.overridePendingTransition(
                                R.anim.enter, R.anim.exit);
                    }
                    if (activity.toLowerCase().equals("employer")) {
                        Fragment fragmentConversation1 = new DraftDemoU();

                        FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                        fragmentTransaction1.replace(R.id.content_frame, fragmentConversation1);
                        fragmentTransaction1.commit();
                        FragmentActivity activity2 = getActivity();
                        activity2.overridePendingTransition(
                                R.anim.enter, R.anim.exit);
                    }
                    if (activity.toLowerCase().equals("seller")) {
                        Fragment fragmentConversation2 = new SellerProfile();

                        FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
                        fragmentTransaction2.replace(R.id.content_frame, fragmentConversation2);
                        fragmentTransaction2.commit();
                        FragmentActivity activity3 = getActivity();
                        activity3.overridePendingTransition(
                                R.anim.enter, R.anim.exit);
                    }
                    // Reached after any branch or none; an unknown type leaves this fragment in
                    // place with the bar hidden.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        CreateProject fpw = new CreateProject();
        fpw.execute();
    }
}
