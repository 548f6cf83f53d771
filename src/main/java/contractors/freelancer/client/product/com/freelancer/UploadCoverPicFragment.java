/*
 * Lets a user pick an image from the device, send it to the server as a multipart upload tagged
 * with the signed-in user's id, and then open the profile screen that fits the stored user type.
 * The choose button opens a system chooser, whose result is kept in filePath and previewed, and
 * the upload button reads that URI back through uploadMultipart. The upload is given a delegate
 * built around fetch_url_name. That method posts the user id to the server and sets the returned
 * user name and image URL as the SendBird chat profile before it switches screens. onAttach must
 * run before onCreateView, since myContext supplies resources and the fragment manager throughout.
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

public class UploadCoverPicFragment extends Fragment implements View.OnClickListener{

    /**
     * Request code that links requestStoragePermission to the check in onRequestPermissionsResult;
     * the two uses must keep the same value.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    //the server URL to which the image is uploaded
    public static final String UPLOAD_URL="https://www.backend.example/contractors/php_web_service/public_html/uploads5.php";
    //the buttons to choose image and then upload it to the server
    private Button buttonChoose;
    private Button buttonUpload;
    private EditText editText;
    /**
     * URI of the chosen image, set only by onActivityResult; it stays null until a pick succeeds.
     */
    private Uri filePath;
    /**
     * Root view from onCreateView, kept so later callbacks and the background task's progress
     * steps can find widgets inside it.
     */
    View view ;
    /**
     * Host activity saved in onAttach and used for resources, toasts and fragment transactions,
     * including inside network callbacks.
     */
    private FragmentActivity myContext;
     /**
      * Resource string used both as the preferences file name and as the key that holds the user
      * type in that file.
      */
     String  sharedPrefKey;
    SharedPreferences sharedPref1;
    int cont_id;
    private Button upload;
    /**
     * Request code for the image chooser, matched in onActivityResult.
     */
    private int PICK_PDF_REQUEST = 1;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;
    /**
     * Id of the signed-in user, sent with the upload and with the profile lookup; it stays 0 when
     * the session holds no login entries.
     */
    int user_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.upload_dp, container, false);
        sharedPrefKey = myContext.getResources().getString(R.string.user_type_frag_preference_file_key);
        // Asked for at view creation so read access to the chosen image can be granted before the
        // upload tap; the answer arrives in onRequestPermissionsResult.
        requestStoragePermission();
        buttonChoose=(Button) view.findViewById(R.id.buttonChoose);
        buttonChoose.setOnClickListener(this);
        sharedPref1=getSharedpreferences();
        upload = (Button) view.findViewById(R.id.upload);
        editText = (EditText) view.findViewById(R.id.editTextName);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // the last stored login entry wins
        for (LoginDBClass entry1 : lac) {
            // Integer.parseInt throws NumberFormatException if a stored id is not a decimal
            // integer, which stops the view from being created.
            cont_id = Integer.parseInt(entry1.getUser_id());

        }
        user_id=cont_id;

        // With an image chosen, the upload is queued, and fetch_url_name starts once it has
        // finished (the upload's delegate).
        upload.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadMultipart();
                    }
                });
       sharedPrefKey = myContext.getResources().getString(R.string.user_type_frag_preference_file_key);

        return view;
    }


    //Uploading code
    public void uploadMultipart() {
        //getting the actual path of the image
        String path = FilePath.getPath(getActivity(), filePath);
        // The prompt is shown only while no usable path was found, and it is hidden again on the
        // next attempt that resolves a path.
        TextView prompt = (TextView) view.findViewById(R.id.prompt);
        if(path == null){
            prompt.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "Please Select An Image And retry", Toast.LENGTH_LONG).show();

        }else{
            prompt.setVisibility(View.GONE);
//Uploading code
        try {
            // A fresh random id on each tap keeps every upload a separate request in the upload
            // service.
            String uploadId = UUID.randomUUID().toString();

            //Creating a multi part request
            new MultipartUploadRequest(getActivity(), uploadId, UPLOAD_URL)
                    .addFileToUpload(path, "pdf") //Adding file
                    .addParameter("name", "nothing") //Adding text parameter to the request

                    .addParameter("user_id", String.valueOf(user_id)) //Adding text parameter to the request
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .setDelegate(new UploadCompletedDelegate(this::fetch_url_name)) //Fetching the chat profile once uploaded
                    .startUpload(); //Starting the upload

        } catch (Exception exc) {
            // Any error while building or starting the request is shown as a toast with its
            // message, and the screen switch below still runs.
            Toast.makeText(getActivity (), exc.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The stored type is compared in lower case, so "Contractor" also matches. A missing or
        // unknown type reads as "" and nothing is replaced. fetch_url_name's onPostExecute replaces
        // it only while this fragment is still shown.
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("contractor")){
            DraftDemo fragment1 = new DraftDemo();
            FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment1);
            ft.commit();


        }
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("employer")){
            DraftDemoU fragment1 = new DraftDemoU();
            FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment1);
            ft.commit();
        }
        // The three checks are independent, but the lowered type can equal only one literal: a
        // stored "Seller" lowers to "seller", so only the SellerProfile branch commits.
        if(sharedPref1.getString(sharedPrefKey,"").toLowerCase().equals("seller")){
            SellerProfile fragment1 = new SellerProfile();
            FragmentTransaction ft = myContext.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment1);
            ft.commit();
        }
        }
    }

    /**
     * Connects to SendBird as mainUserId and, once connected, sets that user's nickname and
     * profile image URL; a connection error returns without any update, and the update's outcome
     * is not acted on.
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

    //handling the result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancelled pick or a result without a URI leaves the earlier
        // filePath and preview unchanged.
        if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            //if a file is selected
            filePath = data.getData();

            // Wrapping the URI string in a File only pulls out its last segment for the log, so a
            // URI ending in /media/42 gives "42"; nothing is read from disk.
            File namefile = new File(String.valueOf(filePath));
            String filename = namefile.getName();

            Log.i("Alex, Image NAme", "Gallery" + filename);
            ImageView img = (ImageView) view.findViewById(R.id.imgView);
            img.setImageURI(filePath);
        }

    }

    /**
     * Returns at once when read access is already granted; otherwise it requests the permission
     * under STORAGE_PERMISSION_CODE.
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
     * Reacts only to STORAGE_PERMISSION_CODE; an empty grantResults array, as on an interrupted
     * request, is reported as denied.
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
     * Only the choose button is wired to this listener; the upload button has its own anonymous
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonChoose) {
            showFileChooser();
        }
    }


    /**
     * Opens the private preferences file named by the same resource string as sharedPrefKey, so
     * the user type sits under a key equal to the file name.
     */
    private SharedPreferences getSharedpreferences() {
        SharedPreferences sharedPref;

        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);

        return sharedPref;
    }

    private void fetch_url_name(){


        // Posts the user id to the server off the main thread and applies the reply on the main
        // thread; the progress bar stays visible across both steps.
        class CreateProject extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... unused) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                // Reads the fragment's field when the task runs, so it sends the id set in
                // onCreateView.
                int user_id1 = user_id;
                HashMap<String, String> data = new HashMap<>();
                data.put("user_id", String.valueOf(user_id1));

                Object result = null;
                try {
                    // Any exception, including toString on a null result, goes to the catch, and
                    // the task then yields null.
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
                // Runs on the main thread before doInBackground; the bar is kept in a field so
                // onPostExecute can hide it on every path.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected  void onPostExecute(String json){
                super.onPostExecute(json);
                // A null result means the request failed, so the only step is hiding the bar.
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
                    // Any status other than 200 shows the server's message; a missing field or
                    // malformed JSON throws JSONException, which is caught below.
                    switch (status){
                        case 200:
                            JSONArray array = (JSONArray) response.get("data");
                            String user_name=null,url=null;
                            // Each entry overwrites the one before it, so the last entry's
                            // user_name and url win; with an empty data array both stay null and
                            // are passed on as null.
                            for (int count = 0; count < array.length(); count++) {

                                JSONObject object1 = (JSONObject) array.get(count);
                                user_name = object1.getString("user_name");
                                url = object1.getString("url");

                            }

                            // The chat profile is updated even after this fragment has been
                            // replaced, since the update needs only the user id and the fetched
                            // values.
                            updateCurrentUserInfoWithProfileImage(String.valueOf(user_id),user_name,url);
                            // Nothing more once the upload tap has replaced this fragment.
                            if (getActivity() == null) {
                                return;
                            }
                            // Same type rule as in uploadMultipart: a stored "Employer" lowers to
                            // "employer" and opens DraftDemoU.
                            String pref_type = sharedPref1.getString(sharedPrefKey,"");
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

                        // For example, a reply with status 404 and message "not found" hides the
                        // bar and shows "not found" in a toast.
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

        // An AsyncTask instance can run only once, so each call builds a new one.
        CreateProject ucp= new CreateProject();
        ucp.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        // Saved before super so myContext is set before onCreateView uses it; the cast throws
        // ClassCastException if the host is not a FragmentActivity.
        myContext=(FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // deliberately saves no state
    }
}
