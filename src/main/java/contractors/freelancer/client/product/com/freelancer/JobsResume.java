/*
 * Collects a contractor's resume details (business and language text, a multi-select list of
 * options loaded from a string array, and a yes/no permit choice), lets the user pick an image or
 * PDF file, and on the done button queues a multipart file upload and posts the text fields to a
 * web endpoint. onCreate reads the contractor id from SessionManager, wires the views, and keeps
 * booldata in step with the spinner's selection callback. The permit radio buttons write "Yes" or
 * "No" into SharedPreferences, and the posting task reads that value back. A file pick stores its
 * Uri in filePath, and uploadMultipart later turns it into a filesystem path. postResume validates
 * the text fields, disables the done button, starts the upload and runs an AsyncTask whose result
 * re-enables the button and, on success, opens IconTabBarC.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles taps on the two attach views itself; every other button gets its own anonymous listener
 * in onCreate.
 */
public class JobsResume extends AppCompatActivity implements View.OnClickListener {

    private Button done;
    TextView textView1, nativity, language, pass, valid, attach1;
    EditText business_details, language_details, native_details;
    RadioGroup radioPermit1, passport;
    RadioButton radioPermitNo, radioPermitYes, radioPassYes, radioPassNo;
    private RadioButton permitYes, permitNo;
    ImageView attach;
    private Button buttonChoose;
    private Button buttonUpload;
    private EditText editText;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    /**
     * Names of the currently selected spinner items. It is cleared and refilled on every selection
     * callback, and postResume joins it into skills.
     */
    ArrayList<String> booldata;
    /**
     * Uri from the most recent successful pick by either chooser. Both request codes write here,
     * so a later pick replaces an earlier one and only one file is uploaded.
     */
    private Uri filePath;
    private SessionManager sm;

    private SharedPreferences sharedPref;
    /**
     * permit_value is set by the radio buttons, but the value actually posted is read back from
     * sharedPref.
     */
    private String permit_value, pass_value;
    String skills;
    private boolean passYes, passNo;
    /**
     * contractor copies cont_id after the login loop and is sent as user_id in the upload and as
     * contractor_id in the post.
     */
    private int cont_id, contractor;


    /**
     * These request codes tell onActivityResult which of the two choosers returned.
     */
    private int PICK_PDF_REQUEST1 = 1;
    private int PICK_PDF_REQUEST2 = 2;

    //storage permission code
    private static final int STORAGE_PERMISSION_CODE = 123;

    public static final String UPLOAD_URL = "https://uploads.example/contractors/php_web_service/public_html/upload10.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume);

        sm= new SessionManager(getApplicationContext());
        // Each row overwrites cont_id, so the last row wins. An empty list leaves it at 0, and a
        // non-numeric id throws NumberFormatException out of onCreate.
        ArrayList<LoginDBClass> loginDBClasses = sm.getUserId();
        for (LoginDBClass loginDBClass1 : loginDBClasses) {
            String id = loginDBClass1.getUser_id();
            cont_id = Integer.parseInt(id);
        }

        contractor = cont_id;

        done = (Button) findViewById(R.id.done_btn);
        textView1 = (TextView) findViewById(R.id.textView1);
        business_details = (EditText) findViewById(R.id.business_details);
        nativity = (TextView) findViewById(R.id.nativity);
        language = (TextView) findViewById(R.id.language);
        language_details = (EditText) findViewById(R.id.language_details);
        valid = (TextView) findViewById(R.id.valid);
        radioPermit1 = (RadioGroup) findViewById(R.id.radioPermit1);
        permitYes = (RadioButton) findViewById(R.id.radioYes);
        permitNo = (RadioButton) findViewById(R.id.radioNo);
        attach = (ImageView) findViewById(R.id.attach);
        attach1 = (TextView) findViewById(R.id.attach1);

        attach.setOnClickListener(this);
        attach1.setOnClickListener(this);

        // The preferences file is opened under the same string resource that the permit value is
        // stored under as a key.
        sharedPref = getSharedpreferences();
        booldata = new ArrayList<>();
        //requesting storage permission
        requestStoragePermission();
        // Ids start at 1, so the third name gets id 3. Every item starts unselected.
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.sports_array));
        //Save Intial selection (logic : Uncheck all those which need to hide)
        List<KeyPairBoolData> listArray0 = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(i + 1);
            h.setName(names.get(i));
            h.setSelected(false);
            listArray0.add(h);
        }



        searchMultiSpinnerUnlimited = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnerUnlimited);
        // The callback rebuilds booldata from scratch, keeping only the selected items' names in
        // list order, so deselected items drop out.
        searchMultiSpinnerUnlimited.setItems(listArray0, -1, new SpinnerListener() {

            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {

                booldata.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        booldata.add(items.get(i).getName());
                    }
                }
            }
        });

        permitYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passYes = true;
                passNo = false;
                permit_value = "Yes";
                // commit writes synchronously, so the task started by postResume reads the new
                // choice. Nothing clears the key, so a choice from an earlier session is still
                // posted if no button is tapped now.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.permit_type_frag_preference_file_key), permit_value);
                editor.commit();
            }
        });

        // Mirrors the Yes handler and stores "No" under the same key.
        permitNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passYes = false;
                passNo = true;
                permit_value = "No";
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.permit_type_frag_preference_file_key), permit_value);
                editor.commit();
            }
        });



        // Submission happens only through this button.
        done.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                // postResume validates the text fields and only then queues the upload.
                postResume();

            }


        });
    }

    private SharedPreferences getSharedpreferences() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return getApplicationContext().getSharedPreferences(getString(R.string.permit_type_frag_preference_file_key), MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        // The two checks are independent; each view opens its own chooser with its own request
        // code.
        if (v == attach) {
            showFileChooser();
        }
        if (v == attach1) {
            showFileChooser1();
        }

    }

    private void requestStoragePermission() {
        // If the permission is already granted, nothing is asked. Otherwise the system dialog is
        // shown and its answer comes back to onRequestPermissionsResult under
        // STORAGE_PERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return;

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Displaying a toast
                Toast.makeText(this, "Reading Storage Available!", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void showFileChooser() {
        Intent ii = new Intent();
        ii.setType("*/*");

        //We will be redirected to choose pdf
        String[] mimetype = {"image/*", "application/pdf"};
        ii.putExtra(Intent.EXTRA_MIME_TYPES, mimetype);
        ii.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(ii, "Select File"), PICK_PDF_REQUEST1);
    }

    /**
     * Same as showFileChooser except for request code 2. The result still lands in the shared
     * filePath.
     */
    private void showFileChooser1() {
        Intent ii = new Intent();
        ii.setType("*/*");

        //We will be redirected to choose pdf
        String[] mimetype = {"image/*", "application/pdf"};
        ii.putExtra(Intent.EXTRA_MIME_TYPES, mimetype);
        ii.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(ii, "Select File"), PICK_PDF_REQUEST2);
    }

    //After picking a file, remember its uri for the upload
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that carries a data Uri replaces filePath. A cancelled pick keeps
        // the previous file.
        if (requestCode == PICK_PDF_REQUEST1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            //if a file is selected
            filePath = data.getData();
            File imgFile = new File(String.valueOf(filePath));
            String fname1 = imgFile.getName();

        }

        if (requestCode == PICK_PDF_REQUEST2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            //if a file is selected
            filePath = data.getData();
            File imgFile = new File(String.valueOf(filePath));
            String fname = imgFile.getName();

        }
    }

    /**
     * FilePath.getPath resolves the content Uri to a filesystem path. When it yields null, only a
     * toast is shown and postResume still goes on to post the text fields.
     */
    public void uploadMultipart() {

        String path = FilePath.getPath(this, filePath);
        if (path == null) {

            Toast.makeText(this, "Please move your file to internal storage and retry", Toast.LENGTH_LONG).show();
        } else {
            try {
                // A random UUID names this upload for the upload service.
                String uploadId = UUID.randomUUID().toString();
                //Creating a multi part request
                new MultipartUploadRequest(this, uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "dummy") //Adding text parameter to the request
                        .addParameter("user_id", String.valueOf(contractor)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload(); //Starting the upload

            } catch (Exception exc) {
                Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * this is the method responsible for posting the resume
     * we are doing that using async task
     * */
    private void postResume() {

        // business and language are trimmed and captured here for the background task.
        final String business = business_details.getText().toString().trim();  // Gets the Project Name
        final String language = language_details.getText().toString().trim();  // Gets the Description

        // Joins the selection with commas and then strips the leading comma. For example,
        // ["A","B"] builds ",A,B", which becomes "A,B". An empty selection leaves "".
        skills = "";
        for (String s : booldata)
        {
            skills += ("," + s );

        }
        if(!skills.isEmpty()){
            char a = skills.charAt(0);
            if(a==','){
                skills = skills.substring(1);
            }
        }

        // Each field is checked on its own, so both errors can show at once. Nothing is uploaded
        // or posted while either field is empty.
        if (business_details.getText().toString().trim().equalsIgnoreCase("") || language_details.getText().toString().trim().equalsIgnoreCase("")) {
            if (business_details.getText().toString().trim().equalsIgnoreCase(""))
                business_details.setError("Please Enter Project Name!!!");
            if (language_details.getText().toString().trim().equalsIgnoreCase(""))
                language_details.setError("Please Enter Description!!!");

        } else {

            business_details.setError(null);
            language_details.setError(null);
            // done stays disabled until onPostExecute, which stops a second tap from starting
            // another upload and post.
            done.setEnabled(false);
            // The file upload is queued before the text post and runs separately; its outcome does
            // not change what the task reports.
            uploadMultipart();


            // The field initializers run when the task is constructed, on the UI thread, so the
            // permit value and skills are captured before doInBackground starts.
            class PostResumeManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;
                /**
                 * Defaults to "No" when neither permit button has ever been tapped.
                 */
                String permit_valid = sharedPref.getString(getResources().getString(R.string.permit_type_frag_preference_file_key), "No");
                String skills1 = skills;
                @Override
                protected String doInBackground(Void... voids) {
                    //creating request handler object
                    RequestHandler requestHandler = new RequestHandler(JobsResume.this);

                    //creating request parameters
                    HashMap<String, String> params = new HashMap<>();
                    //Add parameters here
                    params.put("business",business);
                    params.put("language", language);
                    params.put("native", skills1);
                    params.put("valid", permit_valid);
                    params.put("contractor_id",String.valueOf(contractor));


                    try {

                        //returing the response
                        JSONObject jsonObject = requestHandler.sendPostRequest("https://www.api.example/contractors/php_web_service/public_html/index.php/job_post", params, 1);

                        // Expects a "response" object holding "status" and "message". A missing
                        // key throws JSONException, which is caught below and turns into a null
                        // result.
                        JSONObject jobj = (JSONObject) jsonObject.get("response");
                        jobj.getInt("status");
                        String msg = jobj.getString("message");

                        Log.i("Jordan, web response",jsonObject.toString());

                        // The server's message is returned to onPostExecute; any non-null value
                        // counts as success there.
                        return msg;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar is looked up here because onPreExecute runs on the UI
                    // thread before the background work.
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    //displaying the progress bar while the resume is posted
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    //hiding the progressbar after completion
                    progressBar.setVisibility(View.GONE);
                    done.setEnabled(true);
                    // A null result means the response could not be parsed. The user stays on this
                    // screen and can tap done again, since the button was just re-enabled.
                    if (s == null) {
                        Toast.makeText(JobsResume.this, "Resume could not be posted", Toast.LENGTH_LONG).show();
                        return;
                    }

                        // This runs whenever the task returned a message.
                        Toast.makeText(JobsResume.this,"Congrats! Resume Successfully Posted",Toast.LENGTH_LONG).show();
                        // On success IconTabBarC is opened with the custom transition, and this
                        // activity stays on the back stack.
                        Intent intent = new Intent(JobsResume.this, IconTabBarC.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter,R.anim.exit);



                }
            }
            //executing the async task
            PostResumeManager postResumeManager = new PostResumeManager();
            postResumeManager.execute();



        }
    }



    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back an existing IconTabBarC and removes what sits above it, and finish
        // closes this screen so back does not return to it.
        Intent intent = new Intent(getApplicationContext(), IconTabBarC.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

}
