/*
 * Collects a property listing and up to six pictures, sends the listing to a web service, then
 * uploads the pictures against the project id the server returns. Tapping one of six image views
 * opens a system file chooser. The chosen Uri is kept in the matching filePath field and handed to
 * UsePhoto, whose returned "result" string is loaded into that view with Picasso. The save button
 * runs post_project, which checks the required fields and posts the form on a background task. On
 * status 200 it starts one multipart upload per filePath field and opens SellPropertiesCreated.
 * The hirer id sent in both steps comes from the preferences file set up in onCreate.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the six image views can share one click handler. onClick
 * tells them apart by object identity.
 */
public class SellProperties extends AppCompatActivity implements  View.OnClickListener{

    private Bitmap resized;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    ArrayList<String> booldata;
    private ArrayList<String> imagesPathList;
    private GridView lnrImages;
    private Bitmap yourbitmap;
    private final int PICK_IMAGE_MULTIPLE = 1;
    private boolean radioHirer, radioContractor;
    private EditText editText;

    int count;
    Spinner dropdown;
    private Spinner dropdown1;
    EditText inches,feet, skill_line, question_line, subject_line,description_line, price_input,price_input2;
    private TextView hire_rateTv;
    String skills;
    TextView attach;
    String data, input, user;

    ArrayAdapter<String> adapter;
    private SharedPreferences sharedPreferenceSkills, sharedPref3;
    TextView sl_no, location, next, place_bid, status_name, post_msg, location_name, project_name, hire_local;
    private TextView budgetTv;
    EditText biddingDays, biddingPrice;
    ImageView location1, imageView, imageView2, imageView3, imageView4, imageView5, imageView6;
    private Button btnAddPhots, btnSaveImages;
    Button buttonSave;
    public SQLiteDatabase db;
    private RadioGroup radioSexGroup;
    private RadioButton contractor, hirer;
    EditText price_quotation, bed_rooms, bathrooms, external_link;
    Spinner purpose;

    /**
     * One Uri per picture slot, in view order: filePath belongs to imageView, filePath1 to
     * imageView2, and so on up to filePath5 for imageView6. Each stays null until its chooser
     * returns a result, and it keeps the last pick even if UsePhoto is later cancelled.
     */
    private Uri filePath, filePath1, filePath2, filePath3, filePath4, filePath5;

    boolean status= false;

    private Button buttonChoose;
    private Button buttonUpload;

    /**
     * Request codes for the chooser step of each slot, 1 to 6 in view order. They are matched in
     * onActivityResult, so they must stay distinct from each other and from the 1001 to 1006 codes
     * used for the UsePhoto step.
     */
    private int PICK_PDF_REQUEST1 = 1;
    private int PICK_PDF_REQUEST2 = 2;
    private int PICK_PDF_REQUEST3 = 3;
    private int PICK_PDF_REQUEST4 = 4;
    private int PICK_PDF_REQUEST5 = 5;
    private int PICK_PDF_REQUEST6 = 6;


    int by_hour= 0;


    /**
     * Request code that identifies this activity's read-storage request when the answer comes back
     * in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;


    /**
     * Endpoint that receives each picture as a separate multipart request from the uploadMultipart
     * methods.
     */
    public static final String UPLOAD_URL = "https://www.property-app.example/contractors/php_web_service/public_html/upload.php";

    /**
     * Inflates the form, looks up its views and wires the listeners. setContentView must come
     * first, because every findViewById here searches that layout. sharedPref3 must be assigned
     * before post_project or any upload method runs, because they read the hirer id from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.post_new_property);

        dropdown = findViewById(R.id.select_purpose);
        // The spinner shows these three strings in this order. post_project sends the selected
        // string as the "purpose" field.
        String[] items = new String[]{"Sell", "Buy", "Rent"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);


        // Both preference files are opened once here and held in fields. Later calls read the
        // hirer id from sharedPref3 instead of opening the file again.
        sharedPref3 = getSharedpreferences3();
        sharedPreferenceSkills = getSharedPReferenceForSkills();

        subject_line = findViewById(R.id.subject_line);
        description_line = findViewById(R.id.description_line);

        attach = findViewById(R.id.attach);

        buttonSave = findViewById(R.id.post_a_project);

        bathrooms = findViewById(R.id.bathroom_nos);
        bed_rooms = findViewById(R.id.bedroom_nos);
        price_quotation = findViewById(R.id.price);
        external_link = findViewById(R.id.external_link);



        // Storage permission is asked for at start-up because the uploads later read each picked
        // picture from a file-system path.
        requestStoragePermission();

        // The save button only triggers post_project. Validation and the network call both happen
        // there.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post_project();
            }
        });

        imageView = (ImageView) findViewById(R.id.imgView);
        imageView2 = (ImageView) findViewById(R.id.imgView2);
        imageView3 = (ImageView) findViewById(R.id.imgView3);
        imageView4 = (ImageView) findViewById(R.id.imgView4);
        imageView5 = (ImageView) findViewById(R.id.imgView5);
        imageView6 = (ImageView) findViewById(R.id.imgView6);


        editText = (EditText) findViewById(R.id.editTextName);



        // Loads a font from the app's assets and applies it, with black text, to the subject field
        // only.
        Typeface typeFace1=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Raleway-MediumItalic.ttf");
        Typeface typeface=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(typeface);
        subject_line.setTextColor(Color.BLACK);
        typeface=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(typeface);
        subject_line.setTextColor(Color.BLACK);
        typeface=Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(typeface);
        subject_line.setTextColor(Color.BLACK);


        // All six image views share this activity as their click listener, so a tap on any of them
        // goes to onClick, which picks the chooser for that slot.
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
    }

    /**
     * Uploads the first slot's picture for the given project. FilePath.getPath turns filePath into
     * a file-system path. When that gives null, it shows a toast and nothing is sent. Otherwise it
     * queues one multipart request: the file under the form field "pdf", plus "name", "project_id"
     * and "hirer_id". The request retries at most twice. startUpload hands the work to the upload
     * service, so this method returns before the transfer ends. An exception while building the
     * request is shown as a toast.
     */
    public void uploadMultipart(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath);
        // Default 0 is sent as hirer_id when the preferences file has no contractor id stored.
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
             } else {
            //Uploading code
            try {
                // A random UUID gives every request its own upload id, so the six uploads started
                // together for one project are told apart.
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as uploadMultipart, for the second slot's Uri, filePath1.
     */
    public void uploadMultipart1(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath1);
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
        } else {
            //Uploading code
            try {
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as uploadMultipart, for the third slot's Uri, filePath2.
     */
    public void uploadMultipart2(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath2);
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
        } else {
            //Uploading code
            try {
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as uploadMultipart, for the fourth slot's Uri, filePath3.
     */
    public void uploadMultipart3(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath3);
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
        } else {
            //Uploading code
            try {
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as uploadMultipart, for the fifth slot's Uri, filePath4.
     */
    public void uploadMultipart4(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath4);
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
        } else {
            //Uploading code
            try {
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same steps as uploadMultipart, for the sixth slot's Uri, filePath5.
     */
    public void uploadMultipart5(int projectId) {
        //Getting the user selected or captured pdf file
        String path = FilePath.getPath(getApplicationContext(), filePath5);
        int hirerId = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        if (path == null) {
            Log.i("Jordan, Path Value", "When Null");
            Toast.makeText(getApplicationContext(), "Please Select A File To Upload First", Toast.LENGTH_LONG).show();
        } else {
            //Uploading code
            try {
                String uploadId = UUID.randomUUID().toString();
                Log.i("Jordan, Path Value", "When NOT Null");
                // Starting the pdf upload
                new MultipartUploadRequest(getApplicationContext(), uploadId, UPLOAD_URL)
                        .addFileToUpload(path, "pdf") //Adding file
                        .addParameter("name", "No")
                        .addParameter("project_id", String.valueOf(projectId))
                        .addParameter("hirer_id", String.valueOf(hirerId)) //Adding text parameter to the request
                        .setNotificationConfig(new UploadNotificationConfig())
                        .setMaxRetries(2)
                        .startUpload();

                Log.i("Jordan, Path Value", "When NOT Null2");
            } catch (Exception exc) {
                Toast.makeText(getApplicationContext(), exc.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens a chooser for any MIME type for the first slot. On API levels above 26 it uses
     * ACTION_PICK, and on 26 or lower ACTION_GET_CONTENT. For example, a device on API 26 gets
     * GET_CONTENT and one on 28 gets PICK. The picked Uri comes back to onActivityResult under
     * PICK_PDF_REQUEST1.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST1);
    }

    /**
     * Same chooser as showFileChooser; its result returns under PICK_PDF_REQUEST2 for the second
     * slot.
     */
    private void showFileChooser1() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST2);
    }

    /**
     * Same chooser as showFileChooser; its result returns under PICK_PDF_REQUEST3 for the third
     * slot.
     */
    private void showFileChooser2() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST3);
    }

    /**
     * Same chooser as showFileChooser; its result returns under PICK_PDF_REQUEST4 for the fourth
     * slot.
     */
    private void showFileChooser3() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST4);
    }

    /**
     * Same chooser as showFileChooser; its result returns under PICK_PDF_REQUEST5 for the fifth
     * slot.
     */
    private void showFileChooser4() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST5);
    }

    /**
     * Same chooser as showFileChooser; its result returns under PICK_PDF_REQUEST6 for the sixth
     * slot.
     */
    private void showFileChooser5() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if(Build.VERSION.SDK_INT>26){
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST6);
    }

    //handling the image chooser activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each image slot goes through two steps that share this callback. The chooser returns
        // with codes 1 to 6, and the chosen Uri is kept in the matching filePath field. Then
        // UsePhoto is opened with codes 1001 to 1006. The two ranges must
        // not overlap, or one step's result would be read as the other's.
        if (requestCode == PICK_PDF_REQUEST1 && resultCode == RESULT_OK && data != null && data.getData() != null )  {
            filePath = data.getData();
            UsePhotoIntent(filePath);
        }
        if (requestCode == PICK_PDF_REQUEST2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath1 = data.getData();
            UsePhotoIntent1(filePath1);
        }
        if (requestCode == PICK_PDF_REQUEST3 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath2 = data.getData();
            UsePhotoIntent2(filePath2);
        }
        if (requestCode == PICK_PDF_REQUEST4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath3 = data.getData();
            UsePhotoIntent3(filePath3);
        }
        if (requestCode == PICK_PDF_REQUEST5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath4 = data.getData();
            UsePhotoIntent4(filePath4);
        }
        if (requestCode == PICK_PDF_REQUEST6 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath5 = data.getData();
            UsePhotoIntent5(filePath5);
        }
        // When UsePhoto returns OK, its "result" extra is loaded into the slot's view. fit() makes
        // Picasso wait for the view's measured size and scale to it. When UsePhoto is cancelled,
        // the chooser for the same slot opens again, so the user goes back to picking rather than
        // losing the slot.
        if (requestCode == REQUEST_CODE1 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView);

        } else if (requestCode == REQUEST_CODE1 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser();
        }

        // Second slot: the result goes into imageView2, and a cancel reopens showFileChooser1.
        if (requestCode == REQUEST_CODE2 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView2);

        } else if (requestCode == REQUEST_CODE2 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser1();
        }

        // Third slot: the result goes into imageView3, and a cancel reopens showFileChooser2.
        if (requestCode == REQUEST_CODE3 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView3);

        } else if (requestCode == REQUEST_CODE3 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser2();
        }

        // Fourth slot: the result goes into imageView4, and a cancel reopens showFileChooser3.
        if (requestCode == REQUEST_CODE4 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView4);

        } else if (requestCode == REQUEST_CODE4 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser3();
        }

        // Fifth slot: the result goes into imageView5, and a cancel reopens showFileChooser4.
        if (requestCode == REQUEST_CODE5 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView5);

        } else if (requestCode == REQUEST_CODE5 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser4();
        }

        // Sixth slot: the result goes into imageView6, and a cancel reopens showFileChooser5.
        if (requestCode == REQUEST_CODE6 && resultCode == Activity.RESULT_OK) {
            String return_value = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext()).load(return_value).fit().into(imageView6);

        } else if (requestCode == REQUEST_CODE6 && resultCode == Activity.RESULT_CANCELED) {
            showFileChooser5();
        }

    }



    /**
     * Returns at once if READ_EXTERNAL_STORAGE is already granted. Otherwise it requests the
     * permission with STORAGE_PERMISSION_CODE. The rationale branch has no statements, so the
     * request is made whether or not a rationale would be shown. The user's answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(getApplicationContext(), "Reading Storage Available!", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getApplicationContext(), "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Compares the clicked view by reference against the six image fields and opens the chooser of
     * the one that matches. Any other view passed in is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == imageView) {
            showFileChooser();
        }
        if (v == imageView2) {
            showFileChooser1();
        }
        if (v == imageView3) {
            showFileChooser2();
        }
        if (v == imageView4) {
            showFileChooser3();
        }
        if (v == imageView5) {
            showFileChooser4();
        }
        if (v == imageView6) {
            showFileChooser5();
        }

    }

    /**
     * Only calls the superclass, so pausing keeps no form state beyond what the views and fields
     * already hold.
     */
    @Override
    public void onPause() {
        super.onPause();



    }



    /**
     * Reads and trims the form, computes the dates and hirer id, then either posts the listing or
     * marks the empty fields. The values are put in final locals so the local task class below can
     * capture them.
     */
    private void post_project() {
        final String subjectLine = subject_line.getText().toString().trim();
        final String descriptionLine = description_line.getText().toString().trim();
        final String bedroom = bed_rooms.getText().toString().trim();
        final String bathroom = bathrooms.getText().toString().trim();
        final String price = price_quotation.getText().toString().trim();
        final String link = external_link.getText().toString().trim();

        // getSelectedItem returns one of the strings "Sell", "Buy" or "Rent" set up in onCreate.
        final String purpose = dropdown.getSelectedItem().toString();

        SimpleDateFormat my_Date_Format = new SimpleDateFormat("dd/MM/yyyy");

        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(new Date());
        // post_date is today in dd/MM/yyyy. Adding 7 to Calendar.DATE rolls the month and year
        // over as needed, so expiry_date is always seven calendar days later, matching the "days"
        // value of "7" sent below.
        final String post_date = my_Date_Format.format(myCalendar.getTime());
        myCalendar.add(Calendar.DATE, + 7);
        final String expiry_date = my_Date_Format.format(myCalendar.getTime());

        // Same lookup as the upload methods: the contractor_id string resource is both the file
        // name and the key, and 0 is used when nothing is stored.
        final int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);

        // All five fields (subject, description, bedrooms, bathrooms, price) must be non-empty
        // after trimming; the external link is optional. For example, a bedroom entry of three
        // spaces trims to "" and sends control to the else branch.
        if (!subject_line.getText().toString().trim().equalsIgnoreCase("") && !description_line.getText().toString().trim().equalsIgnoreCase("") && !bed_rooms.getText().toString().trim().equalsIgnoreCase("") && !bathrooms.getText().toString().trim().equalsIgnoreCase("") && !price_quotation.getText().toString().trim().equalsIgnoreCase("")){

            // Clears error marks left from an earlier failed attempt, now that every required
            // field has a value.
            subject_line.setError(null);
            description_line.setError(null);
            bed_rooms.setError(null);
            bathrooms.setError(null);
            price_quotation.setError(null);

            // Runs the POST off the main thread. onPreExecute and onPostExecute run on the main
            // thread, which is why only they touch the progress bar and start activities.
            class PostAProjectManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... params) {
                    // Builds the form map and returns the response of
                    // RequestHandler.sendPostRequest as a string. Any exception is printed and
                    // null is returned, and onPostExecute turns null into the generic error toast.
                    RequestHandler requestHandler = new RequestHandler(getApplicationContext());
                    int amt = by_hour;
                    String python = skills;
                    String apple = data;

                    // post_type is always "Sell". The spinner's Sell/Buy/Rent choice travels
                    // separately under "purpose".
                    HashMap<String, String> hash = new HashMap<>();

                    hash.put("subject", subjectLine);
                    hash.put("description", descriptionLine);
                    hash.put("file", "dummy attach");
                    hash.put("days", "7");
                    hash.put("post_date", post_date);
                    hash.put("hirer_id", String.valueOf(hirer_id));
                    hash.put("post_type", "Sell");
                    hash.put("expiry_date", expiry_date);
                    hash.put("bathroom", bathroom);
                    hash.put("bedroom", bedroom);
                    hash.put("price", price);
                    hash.put("link", link);
                    hash.put("purpose", purpose);
                    hash.put("attach_file", "7");

                    String url = "https://www.property-app.example/contractors/php_web_service/public_html/index.php/post_property_project";
                    try {
                        return requestHandler.sendPostRequest(url,hash,1).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar is found in the activity layout and stays visible until
                    // onPostExecute hides it on every outcome it handles.
                    progressBar = findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);

                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        // Expects a body like {"response":{"status":200,"data":{"project_id":N}}},
                        // or a "message" when the status is not 200. A null result becomes "",
                        // whose parse throws a JSONException, as does any missing key. Both go to
                        // the generic toast in the catch.
                        JSONObject response = new JSONObject(s == null ? "" : s);
                        JSONObject jsonObject =  (JSONObject) response.get("response");

                        switch (jsonObject.getInt("status")){
                            case 200 :

                                JSONObject jsonData = (JSONObject) jsonObject.get("data");
                                int pid = jsonData.getInt("project_id");
                                // All six uploads are started with the same project id. A slot
                                // whose path cannot be resolved shows its own select-a-file toast
                                // and sends nothing, while the other slots still upload.
                                uploadMultipart(pid);
                                uploadMultipart1(pid);
                                uploadMultipart2(pid);
                                uploadMultipart3(pid);
                                uploadMultipart4(pid);
                                uploadMultipart5(pid);

                                progressBar.setVisibility(View.GONE);
                                // The confirmation screen opens as soon as the uploads are queued,
                                // not when they finish. overridePendingTransition right after
                                // startActivity applies the enter and exit animations to that
                                // switch.
                                Intent created = new Intent(getApplicationContext(), SellPropertiesCreated.class);
                                startActivity(created);

                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                break;

                            default:
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // A new task object is made on every valid save, because an AsyncTask instance can
            // execute only once.
            PostAProjectManager tr = new PostAProjectManager();
            tr.execute();

        } else{
            // Each empty field is checked separately, so every missing value is flagged at once
            // rather than one per tap.
            if (subject_line.getText().toString().trim().equalsIgnoreCase("")) {
                subject_line.setError("Please Enter Project Name!!!");
            }
            if (description_line.getText().toString().trim().equalsIgnoreCase("")) {
                description_line.setError("Please Enter Description!!!");
            }
            if (bed_rooms.getText().toString().trim().equalsIgnoreCase("")) {
                bed_rooms.setError("Number Of Bed Rooms!!!");
            }
            if (bathrooms.getText().toString().trim().equalsIgnoreCase("")) {
                bathrooms.setError("Number Of Bathrooms!!!");
            }
            if (price_quotation.getText().toString().trim().equalsIgnoreCase("")) {
                price_quotation.setError("Price Quotation!!!");
            }

        }
    }



    /**
     * Opens the private preferences file named by the contractor_id string resource. The same
     * string is also the key the hirer id is read under.
     */
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), Context.MODE_PRIVATE);
    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    static final String CALENDAR = "calendar";

    /**
     * Request codes for the UsePhoto step of slots 2 to 6, in view order.
     */
    private int REQUEST_CODE2 = 1002;

    private int REQUEST_CODE3 = 1003;
    private int REQUEST_CODE4 = 1004;
    private int REQUEST_CODE5 = 1005;
    private int REQUEST_CODE6 = 1006;

    /**
     * Passes the picked Uri as a string under the key "filePath". UsePhotoIntent1 to
     * UsePhotoIntent5 use "filePath1" to "filePath5"; UsePhoto reads whichever one it gets. The
     * result comes back under REQUEST_CODE1.
     */
    private void UsePhotoIntent(Uri filePath) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE1);

    }

    /**
     * Called only after onActivityResult has checked that data.getData() is not null, so the Uri
     * passed to this and the other UsePhotoIntent methods is never null when toString runs.
     */
    private void UsePhotoIntent1(Uri filePath1) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath1", filePath1.toString());
        startActivityForResult(intent, REQUEST_CODE2);

    }

    private void UsePhotoIntent2(Uri filePath2) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath2", filePath2.toString());
        startActivityForResult(intent, REQUEST_CODE3);

    }

    private void UsePhotoIntent3(Uri filePath3) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath3", filePath3.toString());
        startActivityForResult(intent, REQUEST_CODE4);

    }

    private void UsePhotoIntent4(Uri filePath4) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath4", filePath4.toString());
        startActivityForResult(intent, REQUEST_CODE5);

    }

    private void UsePhotoIntent5(Uri filePath5) {
        Intent intent = new Intent(getApplicationContext(), UsePhoto.class);
        intent.putExtra("filePath5", filePath5.toString());
        startActivityForResult(intent, REQUEST_CODE6);

    }



    /**
     * Declared after the methods that use it, but instance field initializers all run during
     * construction, so 1001 is in place before any lifecycle callback reads it.
     */
    private int REQUEST_CODE1 = 1001;



    /**
     * On API 23 and above it returns true only if WRITE_EXTERNAL_STORAGE is held. Otherwise it
     * requests that permission with code 1 and returns false at once, before the user answers.
     * Below API 23 it returns true, since permissions are granted at install time there.
     */
    public boolean isStoragePermissionGranted()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }



    /**
     * Checks the view showing the spinner's current selection. If that is a TextView with empty
     * text, it marks the error, shows the message as a toast and returns false. A null selected
     * view, or one that is not a TextView, counts as valid.
     */
    boolean validateSpinner(Spinner spinner, String error_message) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            TextView selectedTextView = (TextView) selectedView;
            if (selectedTextView.getText().equals("")) {
                selectedTextView.setError(error_message);

                Toast.makeText(getApplicationContext(), error_message, Toast.LENGTH_LONG).show();

                return false;
            }
        }
        return true;
    }

    /**
     * Grid adapter over a list of image file paths. Each cell is decoded straight from the file on
     * disk each time getView runs.
     */
    public class ImageListAdapter extends BaseAdapter {

        private Context context;
        private List<String> imgPic;

        public ImageListAdapter(Context context, List<String> imgPic) {
            this.context = context;
            this.imgPic = imgPic;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid shows nothing instead of throwing.
            if (null != imgPic) {
                return imgPic.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns the position itself, not the path stored at that position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled view when the grid passes one in, and otherwise builds a new
         * unpadded ImageView. In both cases the bitmap is decoded again from the path at this
         * position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ImageView picturesView;
            if (view == null) {
                picturesView = new ImageView(context);
                picturesView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                picturesView.setPadding(0, 0, 0, 0);
            } else {
                picturesView = (ImageView) view;
            }


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;                     //Disable Dithering mode
            options.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
            options.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
            // Gives the decoder a 32 × 1024 = 32768-byte scratch buffer for reading the file.
            options.inTempStorage = new byte[32 * 1024];

            FileInputStream fs = null;
            try {
                fs = new FileInputStream(new File(imgPic.get(position).toString()));

                if (fs != null) {
                    picturesView.setImageBitmap(BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options));
                }

                // The view id is set to its position in the list, and the fixed 200 × 160 size
                // replaces the full-size layout params given at creation.
                picturesView.setId(position);

                picturesView.setLayoutParams(new GridView.LayoutParams(200, 160));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so it is released whether or not decoding
                // succeeded.
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return picturesView;

        }

    }

    /**
     * Opens the private preferences file named by the skills_selected string resource. onCreate
     * keeps it in sharedPreferenceSkills.
     */
    public SharedPreferences getSharedPReferenceForSkills() {
        return getApplicationContext().getSharedPreferences(getString(R.string.skills_selected), Context.MODE_PRIVATE);
    }

}
