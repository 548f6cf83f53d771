/*
 * Form screen where a hirer describes a project in the category named by the launching intent,
 * picks a budget or an hourly rate and skills, attaches up to six files, and posts it.
 * post_project validates the form and sends it from a background task. A reply with status 200
 * carries a project id, which starts one multipart upload for each file slot that holds a file
 * before PostCreated opens. Each of the six image views is one slot: the picker result goes into
 * filePath…filePath5 and then through the UsePhoto screen. The PICK_PDF_REQUEST and REQUEST_CODE
 * pairs tie those results back to their slot.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import contractors.freelancer.client.product.com.freelancer.adapteritems.EmptyItem;
import contractors.freelancer.client.product.com.freelancer.adapteritems.UploadItem;
import contractors.freelancer.client.product.com.freelancer.dialogs.AddFileParameterNameDialog;
import contractors.freelancer.client.product.com.freelancer.dialogs.AddNameValueDialog;
import contractors.freelancer.client.product.com.freelancer.events.NotificationActions;
import contractors.freelancer.client.product.com.freelancer.utils.UploadItemUtils;
import contractors.freelancer.client.product.com.freelancer.views.AddItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.recycleradapter.AdapterItem;
import net.gotev.recycleradapter.RecyclerAdapter;
import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationAction;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the six image views share one onClick, which picks the slot by
 * comparing the clicked view by identity.
 */
public class PostAProject extends AppCompatActivity implements View.OnClickListener {
    static final String CALENDAR = "calendar";
    /**
     * Request code for the READ_EXTERNAL_STORAGE request made in requestStoragePermission;
     * onRequestPermissionsResult reacts only to this code.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;

    /**
     * The upload methods pass an identical string literal rather than this constant, so changing
     * the constant alone does not change where the uploads go.
     */
    public static final String UPLOAD_URL = "https://www.service.example/contractors/php_web_service/public_html/upload.php";
    EditText subject_line,description_line,question_line,feet,inches,biddingPrice,biddingDays,skill_line;
    TextView location,sl_no,next,post_msg,place_bid,hire_local,attach,status_name,location_name,project_name;
    Button buttonSave;
    Spinner dropdown;
    private Spinner dropdown1;
    private TextView budgetTv;
    private TextView hire_rateTv;
    EditText price_input;
    EditText price_input2;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    /**
     * Comma-joined skill list built by post_project from input and booldata, and sent as the
     * skills field.
     */
    String skills;
    ArrayAdapter<String> adapter;
    int counter;
    /**
     * One dialog reused by every post attempt: shown in onPreExecute and cancelled on the null,
     * status 200, other status and JSONException paths of onPostExecute.
     */
    ProgressDialog progressBar;
    /**
     * Category name from the launching intent's "item" extra; it sets the subject text and the
     * background, and is sent as post_type.
     */
    String data;
    String user;
    ImageView location1;
    Button done;
    private ArrayList<String> imagesPathList;
    private GridView lnrImages;
    private  Bitmap resized;
    private Bitmap yourbitmap;
    private final int PICK_IMAGE_MULTIPLE=1;

    private boolean radioHirer;
    private boolean radioContractor;
    private SharedPreferences sharedPref3;
    private RadioGroup radioSexGroup;
    private RadioButton contractor,hirer;
    /**
     * Same category string as data; it seeds skills, is preselected in the skills spinner and is
     * what the hire-local button stores.
     */
    String input;
    boolean status = false;
    private Button buttonChoose,buttonUpload;
    private Button btnAddPhots;
    private Button btnSaveImages;
    private EditText editText;
    /**
     * Picked file Uri for slots one to six, in order. Only onActivityResult sets them, and each
     * stays null until its slot gets a file, which is how the uploadMultipart methods decide to
     * skip a slot.
     */
    private Uri filePath,filePath1,filePath2,filePath3,filePath4,filePath5;

    /**
     * Picker request codes for slots one to six; PICK_PDF_REQUEST1 is also used by startIntent and
     * showFileChooser, because both open slot one's picker.
     */
    private int PICK_PDF_REQUEST1 = 1;
    private int PICK_PDF_REQUEST2 = 2;
    private int PICK_PDF_REQUEST3 = 3;
    private int PICK_PDF_REQUEST4 = 4;
    private int  PICK_PDF_REQUEST5 = 5;
    private int PICK_PDF_REQUEST6 = 6;
    ImageView imageView,imageView2,imageView3,imageView4,imageView5,imageView6;
    /**
     * 0 for a budget post and 1 for an hourly one; post_project only ever assigns 1, so once set
     * it stays 1 for later attempts on this screen, and it is sent as flag_type.
     */
    int by_hour=0;
    /**
     * UsePhoto request codes for slots one to six. On OK, onActivityResult loads the returned
     * image into imageView…imageView6 in that order; on cancel it reopens the same slot's picker.
     */
    private int REQUEST_CODE1 = 1001;
    private int REQUEST_CODE2 = 1002;
    private int REQUEST_CODE3 = 1003;
    private int REQUEST_CODE4 = 1004;
    private int REQUEST_CODE5 = 1005;
    private int REQUEST_CODE6 = 1006;
    /**
     * Applied to each multipart request built in onDone through onDone5, together with
     * fixed-length streaming.
     */
    public static final int MAX_RETRIES = 3;
    public static final boolean FIXED_LENGTH_STREAMING_MODE = true;
    public  static Activity act;

    private static final int READ_REQUEST_CODE = 42;
    public SQLiteDatabase db;
    /**
     * Form field name of the attached file; each onDone variant sets it to "pdf" just before
     * adding the file.
     */
    protected String fileParameterName;
    private static final int PERMISSIONS_REQUEST_CODE = 2;
    private static final int FILE_CODE = 1;
    /**
     * Adapter owned by uploadItemUtils; onCreate gives it the empty-state item from getEmptyItem.
     */
    private RecyclerAdapter uploadItemsAdapter;
    /**
     * Collects the files confirmed in onActivityResult. The uploadMultipart methods build their
     * own fresh UploadItemUtils and do not read this one.
     */
    private UploadItemUtils uploadItemUtils;
    private SharedPreferences sharedPreferenceSkills;
    /**
     * Names of the selected skills; the spinner listener rebuilds it on each change, and
     * post_project reads it to build skills.
     */
    ArrayList<String> booldata;
    private AddFileParameterNameDialog addFileParameterNameDialog;
    private AddNameValueDialog addHeaderDialog;
    private AddNameValueDialog addParameterDialog;
    private AddItem add_file;
    private boolean mEnableMultipleSelections;


    /**
     * Wires the whole form. It finds the views and asks for storage read permission, then links
     * the two price inputs and styles the subject line. It sets the background for the category,
     * fills both price spinners and the skills spinner, and hooks up the post and hire-local
     * buttons. The intent must carry a non-null "item" extra, because equals is called on data
     * directly and a missing extra throws NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_new_project);
        // Created once here and reused by every post attempt, so a second attempt shows the same
        // dialog again.
        progressBar = new ProgressDialog(this);
        // File holding the hirer id that post_project and every onDone read.
        sharedPref3 = getSharedpreferences3();
        // File in which the hire-local button stores the chosen category as a skill.
        sharedPreferenceSkills = getSharedPReferenceForSkills();
        subject_line = (EditText) findViewById(R.id.subject_line);
        description_line = (EditText) findViewById(R.id.description_line);
        skill_line = (EditText) findViewById(R.id.skill_line);
        attach = (TextView) findViewById(R.id.attach);
        buttonSave = (Button) findViewById(R.id.post_a_project);
        dropdown = (Spinner) findViewById(R.id.budget_line);
        dropdown1 = (Spinner) findViewById(R.id.hour_rate);
        budgetTv = (TextView) findViewById(R.id.budget);
        hire_rateTv = (TextView) findViewById(R.id.hour_text);
        price_input = (EditText) findViewById(R.id.price_input);
        price_input2 = (EditText) findViewById(R.id.price_input2);
        hire_local = (TextView) findViewById(R.id.hire_local);
        // Asked for early so the file pickers can read the chosen files; the answer arrives later
        // in onRequestPermissionsResult and only shows a toast.
        this.requestStoragePermission();
        imageView = (ImageView) findViewById(R.id.imgView);
        imageView2 = (ImageView) findViewById(R.id.imgView2);
        imageView3 = (ImageView) findViewById(R.id.imgView3);
        imageView4 = (ImageView) findViewById(R.id.imgView4);
        imageView5 = (ImageView) findViewById(R.id.imgView5);
        imageView6 = (ImageView) findViewById(R.id.imgView6);
        editText = (EditText)findViewById(R.id.editTextName);

        // Only one of the two price inputs may hold a value at a time
        price_input.addTextChangedListener(new TextWatcher() {
            // Only non-empty text clears the other field. The clearing setText fires the other
            // field's watcher with empty text, which then does nothing, so the two watchers cannot
            // keep clearing each other.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0)
                    price_input2.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        price_input2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() != 0)
                    price_input.setText("");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Source of the Raleway font applied to the subject line in each block below.
        AssetManager am = getApplicationContext().getAssets();
        Intent intent = getIntent();
        // Category chosen before this screen, for example "Plumbing"; it labels the subject,
        // chooses the background and becomes the first entry of skills.
        data = intent.getStringExtra("item");
        input = data;
        // The subject starts filled, for example as "Category: Plumbing", so it only counts as
        // empty in post_project if the user deletes the text.
        subject_line.setText("Category: " +data);
        // Puts the cursor after the prefilled text, so typing continues after the category name.
        subject_line.setSelection(subject_line.getText().length());
        subject_line.setText("Category: " +data);
        Typeface plainFont = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont);
        subject_line.setTextColor(Color.BLACK);
        // Each block below compares data with one category name. Only a matching block replaces
        // the drawable_image background, and a name that matches no block keeps the layout's own
        // background.
        if(data.equals("Electrical")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices go through the
            // older setBackgroundDrawable to set the same drawable.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.electrician));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.electrician));
        }
        subject_line.setText("Category: " +data);
        Typeface plainFont1 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont1);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Plumbing")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.plumber));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.plumber));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont2 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont2);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Roofing")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.roofing));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.roofing));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont3 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont3);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Painting")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.paintinf));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.paintinf));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont4 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont4);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Cleaning")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.cleaning));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.cleaning));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont5 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont5);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Towing")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.towing));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.towing));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont6 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont6);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Medical")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicines));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.medicines));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont7 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont7);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Electrical")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.electrician));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.electrician));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont8 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont8);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Flowers")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.flowers));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.flowers));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont9 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont9);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Mechanics")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mechanics));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.mechanics));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont10 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont10);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Computer Repair")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.computer));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.computer));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont11 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont11);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Phone Repair")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.phone));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.phone));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont12 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont12);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Financial Adviser")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.finance));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.finance));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont13 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont13);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Travel Agent")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.travel));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.travel));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont14 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont14);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Art")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.art));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.art));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont15 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont15);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Baby Services")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.baby));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.baby));
        }
        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont16 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont16);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Sports Trainer")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.sports));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.sports));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont17 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont17);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Taxi")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.cab));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.cab));
        }

        subject_line.setText("Category: " +data);
        subject_line.setText("Category: " +data);
        Typeface plainFont18 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont18);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("House Maintenance")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.house_m));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.house_m));
        }

        subject_line.setText("Category: " +data);
        Typeface plainFont19 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont19);
        subject_line.setTextColor(Color.BLACK);
        if(data.equals("Other")){
            RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.drawable_image);
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.JELLY_BEAN)
                relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
            else
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.icon__local_grocery_store_128));
        }
        subject_line.setText("Category: " +data);
        Typeface plainFont20 = Typeface.createFromAsset(am, "fonts/Raleway-MediumItalic.ttf");
        subject_line.setTypeface(plainFont20);
        subject_line.setTextColor(Color.BLACK);
        // All six image views route to this activity's onClick, which opens the picker of the slot
        // that was tapped.
        imageView.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        // Fixed budget ranges; "$250 - $750" is selected first, so the budget spinner always has a
        // value even if the user never touches it.
        String[] dotsData = {"$250 - $750","$550 - $1000","$1000 - $1500","$2000-$5000","$5000-$10000","$10000-$50000","$50000 - $100000"};
        // Hourly ranges; the first entry "0" is the value post_project treats as no hourly rate
        // chosen.
        String [] hourData={"0","$50-$100","$101-$150","$150-$250","$250-$350","$350-$450","$450-$650","$650-$1000","$1000-$1500","$1500-$2000","$2000-$3000","$3000-$5000","$5000-$10000","$10000-$20000","$20000- $30000","$30000-$40000","$40000-$50000","$50000- $60000"};
        booldata = new ArrayList<String>();
        post_msg = (TextView) findViewById(R.id.post_message);
        // This local adapter shadows the adapter field, which onCreate leaves unset.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, dotsData);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, hourData);

        dropdown.setAdapter(adapter);
        dropdown1.setAdapter(adapter1);
        // Only one rate spinner is visible at a time: tapping the budget label shows the budget
        // spinner and hides the hourly one, and the hourly label does the reverse. Visibility does
        // not change which values post_project reads or sends.
        budgetTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dropdown.setVisibility(View.VISIBLE);
                dropdown1.setVisibility(View.GONE);
            }
        });
        hire_rateTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dropdown1.setVisibility(View.VISIBLE);
                dropdown.setVisibility(View.GONE);
            }
        });

        user = "hirer";

        // Skill names for the multi-select spinner become 1-based KeyPairBoolData entries, all
        // unselected; with names ["Electrical","Plumbing"] they get ids 1 and 2.
        List<String> categories = Arrays.asList(getResources().getStringArray(R.array.sports_array));
        List<KeyPairBoolData> list1 = new ArrayList<>();
        for (int j = 0; j < categories.size(); j++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(j + 1);
            h.setName(categories.get(j));
            h.setSelected(false);
            list1.add(h);
        }
        List<KeyPairBoolData> list2 = new ArrayList<>();
        for (int j = 0; j < categories.size(); j++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(j + 1);
            h.setName(categories.get(j));
            h.setSelected(false);
            list2.add(h);
        }
        List<KeyPairBoolData> list3 = new ArrayList<>();
        for (int j = 0; j < categories.size(); j++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(j + 1);
            h.setName(categories.get(j));
            h.setSelected(false);
            list3.add(h);
        }
        List<KeyPairBoolData> list4 = new ArrayList<>();
        for (int j = 0; j < categories.size(); j++) {
            KeyPairBoolData h = new KeyPairBoolData();
            h.setId(j + 1);
            h.setName(categories.get(j));
            h.setSelected(false);
            list4.add(h);
        }
        searchMultiSpinnerUnlimited = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnerUnlimited);
        List<KeyPairBoolData> intent1=new ArrayList<>();
        for(int i=0;i<intent1.size();i++){
            if(intent1.get(i).equals(input)){
                boolean aBoolean = intent1.get(i).isSelected();
                booldata.add(intent1.get(i).getName());
                Log.i("Alex, info", i + " : " + intent1.get(i).getName() + " : " + intent1.get(i).isSelected());

            }
        }
        // Preselects the entry whose name equals the category and records it in booldata, so the
        // category counts as chosen even if the spinner is never opened. With input "Plumbing" at
        // index 1, the entry with id 2 is ticked and booldata becomes ["Plumbing"]. A category
        // missing from the array ticks nothing.
        for (int k = 0; k < list1.size(); k++) {
            if (list1.get(k).getName().equals(input)) {
                list1.get(k).setSelected(true);
                booldata.add(list1.get(k).getName());
                Log.i("Alex, info", k + " : " + list1.get(k).getName() + " : " + list1.get(k).isSelected());
            }
        }
        // The listener empties booldata and refills it with the names of all ticked items on each
        // change. booldata then always mirrors the spinner, including the preselected category for
        // as long as it stays ticked.
        searchMultiSpinnerUnlimited.setItems(list1, -1, new SpinnerListener()

        {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                booldata.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {

                        booldata.add(items.get(i).getName());
                        Log.i("Alex, info", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());

                    }
                }
            }
        });
        // Posting starts only from this button; post_project validates first and sends nothing
        // while a required field is empty.
        buttonSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                post_project();
            }
        });
        // Stores the category as the selected skill and opens FeedList2 with it in the "data"
        // extra. SharedPreferences applies clear() before the puts when it commits, so the file
        // ends up holding just this one value. commit writes synchronously, before the new screen
        // starts.
        hire_local.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostAProject.this,FeedList2.class);
                SharedPreferences.Editor editor = sharedPreferenceSkills.edit();
                String getSharedPrefString = sharedPreferenceSkills.getString(getString(R.string.skills_selected),"");
                if(getSharedPrefString!=null){
                    editor.clear();
                }
                editor.putString(getString(R.string.skills_selected),input);
                editor.commit();
                intent.putExtra("data",input);
                startActivity(intent);

            }
        });


        // Adapter behind uploadItemUtils, given an empty-state item so it has a row to show while
        // no file is added.
        uploadItemsAdapter = new RecyclerAdapter();

        uploadItemUtils = new UploadItemUtils(uploadItemsAdapter);

        done = (Button) findViewById(R.id.done);
        AdapterItem emptyItem = getEmptyItem();

        if (emptyItem != null)
            uploadItemsAdapter.setEmptyItem(emptyItem);
    }
    public void onInfo() {

    }
    /**
     * Slot one's upload, called with the new project id after a successful post; it returns at
     * once when no file was picked for this slot. Each slot method passes a fresh UploadItemUtils,
     * so one slot's parameters and file never mix with another's.
     */
    public void uploadMultipart(int projectid) {
        int uploaded = projectid;
        if (filePath == null) return;
        onDone("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), uploaded);
    }
    /**
     * Slot two, the same as uploadMultipart but reading filePath1 through onDone2.
     */
    public void uploadMultipart1(int projectid) {
        int uploaded = projectid;
        if (filePath1 == null) return;
        onDone2("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), uploaded);
    }
    /**
     * Slots three and four both go through onDone3, which takes the Uri as an argument instead of
     * reading a field.
     */
    public void uploadMultipart2(int projectid) {
        if (filePath2 == null) return;
        onDone3("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), projectid, filePath2);
    }
    public void uploadMultipart3(int projectid) {
        if (filePath3 == null) return;
        onDone3("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), projectid, filePath3);
    }
    /**
     * Slots five and six go through onDone4 and onDone5, which read filePath4 and filePath5
     * themselves.
     */
    public void uploadMultipart4(int projectid) {
        if (filePath4 == null) return;
        onDone4("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), projectid);
    }
    public void uploadMultipart5(int projectid) {
        if (filePath5 == null) return;
        onDone5("POST", "https://www.service.example/contractors/php_web_service/public_html/upload.php", new UploadItemUtils(new RecyclerAdapter()), projectid);
    }
    /**
     * Placeholder row shown by uploadItemsAdapter while it has no items.
     */
    public AdapterItem getEmptyItem() {
        return new EmptyItem(R.string.empty_multipart_upload);
    }
    /**
     * Slot one's entry point from onClick; it opens the same picker as showFileChooser.
     */
    public void onAddFile() {
        openFilePicker(false);
    }
 /**
  * Builds and queues one multipart upload for slot one's file. The item list holds name=no,
  * hirer_id, the file under "pdf" and project_id. forEach copies each item into the request by
  * kind: headers and parameters by title and subtitle, files by path (subtitle) and field name
  * (title). After startUpload the activity finishes; any exception while building is shown as a
  * toast.
  */
 public void onDone(final String method, final String url, final UploadItemUtils itemUtils, int projectid) {

     try {
         // A new random id for each upload; it names the request and is bound to the cancel button
         // in its notification.
         final String uploadId = UUID.randomUUID().toString();
         // Falls back to 0 when no hirer id has been saved under the contractor_id key.
         int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);
         // Resolves the content Uri to a file path through FilePath; addFile stores that path, not
         // the Uri.
         String s = FilePath.getPath(this, filePath);
         itemUtils.addParameter("name", "no");
         itemUtils.addParameter("hirer_id", String.valueOf(hirer_id));
         fileParameterName = "pdf";
         itemUtils.addFile(fileParameterName, s);
         itemUtils.addParameter("project_id",String.valueOf(projectid));
         // Each request uses UTF-8 for text parts, the notification built for this upload id, up
         // to MAX_RETRIES retries and fixed-length streaming.
         final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url)
                 .setMethod(method)
                 .setUtf8Charset()
                 .setNotificationConfig(getNotificationConfig(uploadId, R.string.multipart_upload))
                 .setMaxRetries(MAX_RETRIES)
                 .setUsesFixedLengthStreamingMode(FIXED_LENGTH_STREAMING_MODE);
         // A header the request rejects is shown in a toast and skipped; a file that cannot be
         // added shows the file_not_found message and is skipped. The request is still started
         // with whatever was added.
         itemUtils.forEach(new UploadItemUtils.ForEachDelegate() {
             @Override
             public void onHeader(UploadItem item) {
                 try {
                     request.addHeader(item.getTitle(), item.getSubtitle());
                 } catch (IllegalArgumentException exc) {
                     Toast.makeText(PostAProject.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                 }
             }

             @Override
             public void onParameter(UploadItem item) {
                 request.addParameter(item.getTitle(), item.getSubtitle());
             }

             @Override
             public void onFile(UploadItem item) {
                 try {
                     request.addFileToUpload(item.getSubtitle(), item.getTitle());
                 } catch (IOException exc) {
                     Toast.makeText(PostAProject.this, getString(R.string.file_not_found, item.getSubtitle()), Toast.LENGTH_LONG).show();
                 }
             }
         });

         // Hands the request to the upload service, which sends it in the background and reports
         // its progress through the notification.
         request.startUpload();

         // Runs after each queued slot, so with several slots filled it runs once per slot; the
         // queued uploads keep running in the upload service.
         finish();
     } catch (Exception exc) {
         // Any failure while building, such as a path that could not be resolved, ends here with
         // its message in a toast and nothing queued.
         Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
     }
 }

    /**
     * Slot two's upload, built the same way as onDone but from filePath1.
     */
    public void onDone2(final String method, final String url, final UploadItemUtils itemUtils, int projectid) {

        try {
            final String uploadId = UUID.randomUUID().toString();
            int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);
            String s = FilePath.getPath(this, filePath1);
            itemUtils.addParameter("name", "no");
            itemUtils.addParameter("hirer_id", String.valueOf(hirer_id));
            fileParameterName = "pdf";
            itemUtils.addFile(fileParameterName, s);
            itemUtils.addParameter("project_id",String.valueOf(projectid));
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url)
                    .setMethod(method)
                    .setUtf8Charset()
                    .setNotificationConfig(getNotificationConfig(uploadId, R.string.multipart_upload))
                    .setMaxRetries(MAX_RETRIES)
                    .setUsesFixedLengthStreamingMode(FIXED_LENGTH_STREAMING_MODE);
            itemUtils.forEach(new UploadItemUtils.ForEachDelegate() {
                @Override
                public void onHeader(UploadItem item) {
                    try {
                        request.addHeader(item.getTitle(), item.getSubtitle());
                    } catch (IllegalArgumentException exc) {
                        Toast.makeText(PostAProject.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onParameter(UploadItem item) {
                    request.addParameter(item.getTitle(), item.getSubtitle());
                }

                @Override
                public void onFile(UploadItem item) {
                    try {
                        request.addFileToUpload(item.getSubtitle(), item.getTitle());
                    } catch (IOException exc) {
                        Toast.makeText(PostAProject.this, getString(R.string.file_not_found, item.getSubtitle()), Toast.LENGTH_LONG).show();
                    }
                }
            });

            request.startUpload();

            finish();
        } catch (Exception exc) {
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same request as onDone, built from the filePath3 it is given (slot 3's filePath2 or slot 4's filePath3).
     */
    public void onDone3(final String method, final String url, final UploadItemUtils itemUtils,int projectid, Uri filePath3) {

        try {
            final String uploadId = UUID.randomUUID().toString();
            int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);
            // Uses the parameter, which shadows the filePath3 field, so slot three sends filePath2
            // and slot four sends filePath3.
            String s = FilePath.getPath(this, filePath3);
            itemUtils.addParameter("name", "no");
            itemUtils.addParameter("hirer_id", String.valueOf(hirer_id));
            fileParameterName = "pdf";
            itemUtils.addFile(fileParameterName, s);
            itemUtils.addParameter("project_id",String.valueOf(projectid));
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url)
                    .setMethod(method)
                    .setUtf8Charset()
                    .setNotificationConfig(getNotificationConfig(uploadId, R.string.multipart_upload))
                    .setMaxRetries(MAX_RETRIES)
                    .setUsesFixedLengthStreamingMode(FIXED_LENGTH_STREAMING_MODE);
            itemUtils.forEach(new UploadItemUtils.ForEachDelegate() {
                @Override
                public void onHeader(UploadItem item) {
                    try {
                        request.addHeader(item.getTitle(), item.getSubtitle());
                    } catch (IllegalArgumentException exc) {
                        Toast.makeText(PostAProject.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onParameter(UploadItem item) {
                    request.addParameter(item.getTitle(), item.getSubtitle());
                }

                @Override
                public void onFile(UploadItem item) {
                    try {
                        request.addFileToUpload(item.getSubtitle(), item.getTitle());
                    } catch (IOException exc) {
                        Toast.makeText(PostAProject.this, getString(R.string.file_not_found, item.getSubtitle()), Toast.LENGTH_LONG).show();
                    }
                }
            });

            request.startUpload();

            finish();
        } catch (Exception exc) {
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Slot five's upload, built the same way as onDone but from filePath4.
     */
    public void onDone4(final String method, final String url, final UploadItemUtils itemUtils,int projectid) {

        try {
            final String uploadId = UUID.randomUUID().toString();
            int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);
            String s = FilePath.getPath(this, filePath4);
            itemUtils.addParameter("name", "no");
            itemUtils.addParameter("hirer_id", String.valueOf(hirer_id));
            fileParameterName = "pdf";
            itemUtils.addFile(fileParameterName, s);
            itemUtils.addParameter("project_id",String.valueOf(projectid));
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url)
                    .setMethod(method)
                    .setUtf8Charset()
                    .setNotificationConfig(getNotificationConfig(uploadId, R.string.multipart_upload))
                    .setMaxRetries(MAX_RETRIES)
                    .setUsesFixedLengthStreamingMode(FIXED_LENGTH_STREAMING_MODE);
            itemUtils.forEach(new UploadItemUtils.ForEachDelegate() {
                @Override
                public void onHeader(UploadItem item) {
                    try {
                        request.addHeader(item.getTitle(), item.getSubtitle());
                    } catch (IllegalArgumentException exc) {
                        Toast.makeText(PostAProject.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onParameter(UploadItem item) {
                    request.addParameter(item.getTitle(), item.getSubtitle());
                }

                @Override
                public void onFile(UploadItem item) {
                    try {
                        request.addFileToUpload(item.getSubtitle(), item.getTitle());
                    } catch (IOException exc) {
                        Toast.makeText(PostAProject.this, getString(R.string.file_not_found, item.getSubtitle()), Toast.LENGTH_LONG).show();
                    }
                }
            });

            request.startUpload();

            finish();
        } catch (Exception exc) {
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Slot six's upload, built the same way as onDone but from filePath5.
     */
    public void onDone5(final String method, final String url, final UploadItemUtils itemUtils,int projectid) {

        try {
            final String uploadId = UUID.randomUUID().toString();
            int hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id), 0);
            String s = FilePath.getPath(this, filePath5);
            itemUtils.addParameter("name", "no");
            itemUtils.addParameter("hirer_id", String.valueOf(hirer_id));
            fileParameterName = "pdf";
            itemUtils.addFile(fileParameterName, s);
            itemUtils.addParameter("project_id",String.valueOf(projectid));
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url)
                    .setMethod(method)
                    .setUtf8Charset()
                    .setNotificationConfig(getNotificationConfig(uploadId, R.string.multipart_upload))
                    .setMaxRetries(MAX_RETRIES)
                    .setUsesFixedLengthStreamingMode(FIXED_LENGTH_STREAMING_MODE);
            itemUtils.forEach(new UploadItemUtils.ForEachDelegate() {
                @Override
                public void onHeader(UploadItem item) {
                    try {
                        request.addHeader(item.getTitle(), item.getSubtitle());
                    } catch (IllegalArgumentException exc) {
                        Toast.makeText(PostAProject.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onParameter(UploadItem item) {
                    request.addParameter(item.getTitle(), item.getSubtitle());
                }

                @Override
                public void onFile(UploadItem item) {
                    try {
                        request.addFileToUpload(item.getSubtitle(), item.getTitle());
                    } catch (IOException exc) {
                        Toast.makeText(PostAProject.this, getString(R.string.file_not_found, item.getSubtitle()), Toast.LENGTH_LONG).show();
                    }
                }
            });

            request.startUpload();

            finish();
        } catch (Exception exc) {
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens slot one's picker through startIntent.
     */
    public final void openFilePicker(boolean allowMultiple) {

        startIntent( );
    }
    /**
     * Builds a chooser for any MIME type. Above API 26 it uses ACTION_PICK, otherwise
     * ACTION_GET_CONTENT; either way the chosen Uri comes back to onActivityResult under
     * PICK_PDF_REQUEST1.
     */
    private void startIntent() {

        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST1);
    }

    /**
     * Same picker as startIntent, used to reopen slot one after UsePhoto is cancelled.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST1);
    }

    /**
     * Slot two's picker, answering under PICK_PDF_REQUEST2. showFileChooser2 to showFileChooser5
     * repeat it for slots three to six with PICK_PDF_REQUEST3 to PICK_PDF_REQUEST6.
     */
    private void showFileChooser1() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST2);
    }
    private void showFileChooser2() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST3);
    }
    private void showFileChooser3() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST4);
    }
    private void showFileChooser4() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST5);
    }
    private void showFileChooser5() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT > 26) {
            intent.setAction(Intent.ACTION_PICK);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST6);
    }

    /**
     * Moves each slot through two steps. A picker result with a Uri stores it in the slot's
     * filePath field and opens UsePhoto with it. A UsePhoto OK result loads the returned "result"
     * string into the slot's image view and adds the slot's file to uploadItemUtils. A cancelled
     * UsePhoto reopens the slot's picker. A cancelled or empty picker result matches no branch and
     * leaves the slot unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker codes are 1 to 6 and UsePhoto codes 1001 to 1006, so no branch can catch a result
        // meant for another step.
        if (requestCode == PICK_PDF_REQUEST1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            UsePhotoIntent(filePath);
        }else if(requestCode == PICK_PDF_REQUEST2 && resultCode == RESULT_OK && data != null && data.getData() != null){
            filePath1 = data.getData();
            UsePhotoIntent1(filePath1);
        }else if(requestCode == PICK_PDF_REQUEST3 && resultCode == RESULT_OK && data != null && data.getData() != null){
            filePath2 = data.getData();
            UsePhotoIntent2(filePath2);
        }else if(requestCode == PICK_PDF_REQUEST4 && resultCode == RESULT_OK && data != null && data.getData() != null){
            filePath3 = data.getData();
            UsePhotoIntent3(filePath3);
        }else if(requestCode == PICK_PDF_REQUEST5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath4 = data.getData();
            UsePhotoIntent4(filePath4);
        }else if(requestCode == PICK_PDF_REQUEST6 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePath5 = data.getData();
            UsePhotoIntent5(filePath5);
        }else if (requestCode == REQUEST_CODE1 && resultCode == RESULT_OK) {
            // The picked Uri in filePath stays set whether UsePhoto confirms or cancels, and the
            // later upload reads filePath, not this "result" string.
            String str = data.getStringExtra("result");
            // Picasso loads the returned string off the main thread, and fit() scales the image to
            // the view's measured size.
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView);
            // The resolved path joins uploadItemUtils next to the files of other confirmed slots,
            // in the order they were confirmed.
            String s = FilePath.getPath(this, filePath);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE1) && (resultCode == RESULT_CANCELED)) {
            // Cancelling UsePhoto sends the user back to the same slot's picker instead of ending
            // the flow.
            showFileChooser();
        }else if (requestCode == REQUEST_CODE2 && resultCode == RESULT_OK) {
            String str = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView2);
            String s = FilePath.getPath(this, filePath1);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE2) && (resultCode == RESULT_CANCELED)) {
            showFileChooser1();
        }else if (requestCode == REQUEST_CODE3 && resultCode == RESULT_OK) {
            String str = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView3);
            String s = FilePath.getPath(this, filePath2);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE3) && (resultCode == RESULT_CANCELED)) {
            showFileChooser2();
        }else if (requestCode == REQUEST_CODE4 && resultCode == RESULT_OK) {
            String str = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView4);
            String s = FilePath.getPath(this, filePath3);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE4) && (resultCode == RESULT_CANCELED)) {
            showFileChooser3();
        }else if (requestCode == REQUEST_CODE5 && resultCode == RESULT_OK) {
            String str = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView5);
            String s = FilePath.getPath(this, filePath4);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE5) && (resultCode == RESULT_CANCELED)) {
            showFileChooser4();
        }else if (requestCode == REQUEST_CODE6 && resultCode == RESULT_OK) {
            String str = data.getStringExtra("result");
            Picasso.with(AppController.getAppContext())
                    .load(str)
                    .fit()
                    .into(imageView6);
            String s = FilePath.getPath(this, filePath5);
            uploadItemUtils.addFile("pdf", s);
        } else if ((requestCode == REQUEST_CODE6) && (resultCode == RESULT_CANCELED)) {
            showFileChooser5();
        }
    }
    /**
     * Returns at once when READ_EXTERNAL_STORAGE is already granted; otherwise it asks for it
     * under STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Permission already granted, nothing to do
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },STORAGE_PERMISSION_CODE);
    }
    /**
     * Reports the storage answer in a toast. An empty grantResults, which Android delivers when
     * the request is interrupted, is reported as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"Reading Storage Available!",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,"permission denied",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Compares the clicked view by identity with the six image views. imageView opens its picker
     * through onAddFile and the others through showFileChooser1 to showFileChooser5; a view
     * matching none does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == imageView){
            onAddFile();
        }
        if (v == imageView2){
            showFileChooser1();
        }
        if (v == imageView3){
            showFileChooser2();
        }if (v == imageView4){
            showFileChooser3();
        }if (v == imageView5){
            showFileChooser4();
        }if (v == imageView6){
            showFileChooser5();
        }
    }
    /**
     * Notification setup for one upload. Every state gets the same title and a tap action that
     * opens MainActivity, and progress, completed, error and cancelled each get their own message
     * and icon. The progress state also gets a cancel button bound to uploadId, so it cancels only
     * that upload. setClearOnActionForAllStatuses(true) removes the notification once one of its
     * actions is used.
     */
    protected UploadNotificationConfig getNotificationConfig(String uploadId, int title) {
        UploadNotificationConfig config = new UploadNotificationConfig();

        // FLAG_UPDATE_CURRENT with the same request code 1 makes all uploads share one
        // PendingIntent, updated in place.
        PendingIntent clickIntent = PendingIntent.getActivity(
                getApplicationContext(), 1, new Intent(getApplicationContext(), MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        config.setTitleForAllStatuses(getString(title))
                .setRingToneEnabled(true)
                .setClickIntentForAllStatuses(clickIntent)
                .setClearOnActionForAllStatuses(true);

        // Progress state: the uploading text and upload icon shown while the file is being sent.
        config.getProgress().message = getString(R.string.uploading);
        config.getProgress().iconResourceID =   R.drawable.ic_upload;
        config.getProgress().iconColorResourceID = Color.BLUE;

        config.getProgress().actions.add(new UploadNotificationAction(
                R.drawable.ic_cancelled,
                getString(R.string.cancel_upload),
                NotificationActions.getCancelUploadAction(this, 1, uploadId)
        ));

        // The final state's own message and icon show whether the upload ended in success, error
        // or cancellation.
        config.getCompleted().message = getString(R.string.upload_success);
        config.getCompleted().iconResourceID = R.drawable.ic_upload_success;
        config.getCompleted().iconColorResourceID = Color.GREEN;

        config.getError().message = getString(R.string.upload_error);
        config.getError().iconResourceID = R.drawable.ic_upload_error;
        config.getError().iconColorResourceID = Color.RED;

        config.getCancelled().message = getString(R.string.upload_cancelled);
        config.getCancelled().iconResourceID = R.drawable.ic_cancelled;
        config.getCancelled().iconColorResourceID = Color.YELLOW;

        return config;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Validates the form and, if it passes, posts it from a background task. Form values are read
     * into locals on the main thread first, and the task reads those locals, so it never touches a
     * view.
     */
    private void post_project(){
        // Trimmed, so a subject or description made only of spaces counts as empty below.
        String subjectLine1 = subject_line.getText().toString().trim();
        String descriptionLine1 = description_line.getText().toString().trim();
        // Both spinners always have a selected item because their adapters are non-empty.
        // Untouched, they default to "$250 - $750" and "0".
        // The budget always has a value, so the budget is used unless an hourly rate is chosen.
        String budget = dropdown.getSelectedItem().toString();
        String hour_rate = dropdown1.getSelectedItem().toString();
          // An hourly rate other than "0" marks the post as hourly: the budget spinner is disabled
          // and by_hour becomes 1; otherwise the hourly spinner is disabled. Either spinner stays
          // disabled for the rest of this screen's life.
          if(hour_rate!=null && !hour_rate.equals("") && !hour_rate.equals("0")){
            dropdown.setEnabled(false);
            by_hour = 1;
        } else {
            dropdown1.setEnabled(false);
        }
        // skills is input followed by ",name" for each booldata entry other than input. With input
        // "Plumbing" and booldata ["Roofing"] the result is "Plumbing,Roofing".
        skills = input;
        for (String s : booldata)
        {
            if (!s.equals(input))
                skills = skills+","+s;
        }
        // Custom amounts typed by the user; the text watchers in onCreate keep at most one of them
        // non-empty.
        String custom_input = price_input.getText().toString().trim();
        String custom_input2 = price_input2.getText().toString().trim();
        // The post date is today as dd/MM/yyyy and the expiry is seven days later, matching the
        // days value sent; Calendar.add rolls over month and year ends.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date post_date1 = new Date();
        Calendar post_date = Calendar.getInstance();
        post_date.setTime(post_date1);
        final String post_date2 = formatter.format(post_date.getTime());
        post_date.add(Calendar.DATE,  7);
        final String expiry_date2 = formatter.format(post_date.getTime());

        // A custom hourly amount other than "0" also marks the post as hourly, even with the
        // hourly spinner left at "0".
        if(custom_input2!=null && !custom_input2.equals("") && !custom_input2.equals("0")){
            by_hour = 1;
        }

        // 0 when no hirer id has been saved under the contractor_id key.
        int   hirer_id = sharedPref3.getInt(getResources().getString(R.string.contractor_id),0);
        // An empty value here blocks the post: an empty subject or description gets an inline
        // error on its field, and no request is sent.
        if(subject_line.getText().toString().trim().equalsIgnoreCase("")||description_line.getText().toString().trim().equalsIgnoreCase("")||dropdown.getSelectedItem().toString().trim().equalsIgnoreCase("")||booldata.equals("")||skills.equals("")||skills.equals("")) {

            if(subject_line.getText().toString().trim().equalsIgnoreCase("")){
                subject_line.setError("Please Enter Project Name!!!");
            }
            if(description_line.getText().toString().trim().equalsIgnoreCase("")){
                description_line.setError("Please Enter Description!!!");
            }
            if(dropdown.toString().trim().equalsIgnoreCase("0") || price_input.getText().toString().trim().equalsIgnoreCase("0")||dropdown1.equals("0")||price_input2.equals("0")){
                TextView errorMsg = (TextView) findViewById(R.id.textView_error);
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText("Error! Either Budget or hour value or Custom Value is needed is needed");
            }

        }else{
            // Clears errors left by an earlier failed attempt once the required fields are
            // present.
            subject_line.setError(null);
            description_line.setError(null);
            // With input "" and booldata ["Roofing"], skills is ",Roofing" at this point and
            // becomes "Roofing" after the leading comma is removed.
            if((skills!=null && skills.length()>0)||(skills!="" && skills.length()>0))
            {
                // Drop the leading separator
                if(skills.charAt(0)==',')
                {
                    skills = skills.substring(1);
                }
            }

            // Local AsyncTask, so it can read the effectively final locals of post_project. It
            // sends the form off the main thread and, on success, starts the slot uploads and
            // opens PostCreated.
            class PostAProjectManager extends AsyncTask<Void, Void, String> {

                @Override
                protected String doInBackground(Void... params) {

                    // sendPostRequest is called here in doInBackground, off the main thread.
                    RequestHandler requestHandler = new RequestHandler(PostAProject.this);

                    // The file field always carries this fixed text; the real attachments follow
                    // as multipart uploads keyed by project_id.
                    String dummy = "dummy attach";
                    String days = "7";
                    // by_hour is read when the task runs, after post_project has finished setting
                    // it.
                    int hourFlag = by_hour;
                    String postType = skills;
                    String allTypes = data;
                    // Fourteen string fields. budget and hire_rate are always both sent, with
                    // flag_type (0 or 1) next to them, and days matches the seven-day expiry.
                    HashMap<String, String> params2 = new HashMap<String, String>();

                    params2.put("subject", subjectLine1);
                    params2.put("description", descriptionLine1);
                    params2.put("skills", postType);
                    params2.put("hire_rate", hour_rate);
                    params2.put("budget", budget);
                    params2.put("file", dummy);
                    params2.put("days", days);
                    params2.put("post_date", post_date2);
                    params2.put("hirer_id",String.valueOf(hirer_id));
                    params2.put("custom_input", custom_input);
                    params2.put("custom_input_hour",custom_input2);
                    params2.put("flag_type",String.valueOf(hourFlag));
                    params2.put("post_type",allTypes);
                    params2.put("expiry_date", expiry_date2);

                    Object result;
                    {
                        {
                            try {
                                // Any exception during the request is logged and null is returned.
                                // onPostExecute then dismisses the progress dialog and shows a
                                // message.
                                result = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/post", params2, 1);
                                // The result is returned in string form for onPostExecute to parse
                                // as JSON.
                                return result.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return null;
                }
                /**
                 * Shows the dialog on the main thread before the request starts;
                 * setCanceledOnTouchOutside(false) keeps taps outside it from closing it.
                 */
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressBar.setMessage("Please Wait!");
                    progressBar.setCanceledOnTouchOutside(false);
                    progressBar.show();
                }

                /**
                 * Expects an object "response" holding "status" and, for status 200, a "data"
                 * object with "project_id"; other statuses carry a "message". The uploads start
                 * only here, after the server has returned the id they must send.
                 */
                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    // A null response means doInBackground caught an exception, so the dialog
                    // closes and a retry message is shown.
                    if (response == null) {
                        progressBar.cancel();
                        Toast.makeText(PostAProject.this, "Could not post the project. Please try again.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonObject2 = (JSONObject) jsonObject.get("response");
                        int success = jsonObject2.getInt("status");
                        if (success == 200) {
                            JSONObject Object = (JSONObject) jsonObject2.get("data");
                            // project_id is read as an int and goes both to each slot upload and
                            // to PostCreated.
                            int project_id = Object.getInt("project_id");
                            // Each call returns at once for an empty slot, so any subset of the
                            // six slots can be filled; each filled slot also calls finish on this
                            // activity.
                            uploadMultipart(project_id);
                            uploadMultipart1(project_id);
                            uploadMultipart2(project_id);
                            uploadMultipart3(project_id);
                            uploadMultipart4(project_id);
                            uploadMultipart5(project_id);
                            progressBar.cancel();
                            Intent intent = new Intent(PostAProject.this,PostCreated.class);
                            // A direct hire's contractor (0 for none) goes along with the new
                            // project, so that publishing it awards it to them.
                            intent.putExtra("assignee_id", getIntent().getIntExtra("assignee_id", 0));
                            intent.putExtra("project_id", project_id);
                            startActivity(intent);
                            // Custom enter and exit animations for the switch to PostCreated.
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            progressBar.cancel();
                            // A status other than 200 leaves the form as it was and shows the
                            // server's message, so the user can correct it and post again.
                            Toast.makeText(PostAProject.this, jsonObject2.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON closes the dialog without a message to
                        // the user.
                        progressBar.cancel();
                        e.printStackTrace();
                    }
                }
            }

            // A new task for each attempt, because an AsyncTask instance can run only once.
            PostAProjectManager pu = new PostAProjectManager();
            pu.execute();
        }


    }
    /**
     * The file name comes from the contractor_id string resource, and that same string is the key
     * the hirer id is read under.
     */
    private SharedPreferences getSharedpreferences3() {
        return getApplicationContext().getSharedPreferences(getString(R.string.contractor_id), MODE_PRIVATE);
    }

    /**
     * Slot two's UsePhoto step, answered under REQUEST_CODE2; the next four methods pair slots
     * three to six with REQUEST_CODE3 to REQUEST_CODE6 in the same way.
     */
    private void UsePhotoIntent1(Uri filePath) {
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath1", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE2);
    }

    private void UsePhotoIntent2(Uri filePath) {
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath2", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE3);
    }

    private void UsePhotoIntent3(Uri filePath) {
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath3", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE4);
    }

    private void UsePhotoIntent4(Uri filePath) {
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath4", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE5);
    }

    private void UsePhotoIntent5(Uri filePath) {
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath5", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE6);
    }

    /**
     * UsePhoto gets the Uri as a string under each slot's own key ("filePath", "filePath1" …
     * "filePath5") and returns it as the "result" extra.
     */
    private void UsePhotoIntent(Uri filePath) {
        // Slot one's UsePhoto step, answered under REQUEST_CODE1.
        Intent intent = new Intent(PostAProject.this, UsePhoto.class);
        intent.putExtra("filePath", filePath.toString());
        startActivityForResult(intent, REQUEST_CODE1);
    }


    /**
     * Checks WRITE_EXTERNAL_STORAGE, which needs a runtime grant only from API 23. When it is
     * missing, it asks under request code 1 and returns false at once without waiting for the
     * answer. onRequestPermissionsResult reacts only to STORAGE_PERMISSION_CODE, so that answer
     * shows no toast.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Back never leaves the screen directly: it opens a dialog that outside taps and the back key
     * cannot close. "Yes" finishes this screen and opens IconTabBar; "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do You want to Leave this page?")
                .setCancelable(false)
                .setPositiveButton("Yes, I want to Go Back!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PostAProject.this.finish();
                        Intent intent = new Intent(PostAProject.this, IconTabBar.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No, I want to Stay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Returns false when the selected item's text is empty, after putting an error on the selected
     * view and showing the message in a toast. A spinner with no selected view, or one whose view
     * is not a TextView, passes.
     */
    boolean validateSpinner(Spinner spinner, String s) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            TextView selectedTextView = (TextView) selectedView;
            if (selectedTextView.getText().equals("")) {
                selectedTextView.setError(s);
                Toast.makeText(this, s, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
    /**
     * File named by the skills_selected string, which is also the key the hire-local button writes
     * into it.
     */
    public SharedPreferences getSharedPReferenceForSkills(){
        return getApplicationContext().getSharedPreferences(getString(R.string.skills_selected), MODE_PRIVATE);
    }

    /**
     * Grid adapter that shows one decoded image for each file path in its list.
     */
    public class ImageListAdapter extends BaseAdapter {
        private Context context;
        private List<String> imgPic;

        public ImageListAdapter(Context c, List<String> thePic) {
            context = c;
            imgPic = thePic;
        }


        //---returns the number of images---
        public int getCount() {
            // A null list shows an empty grid instead of throwing.
            if(null != imgPic) {
                return imgPic.size();
            }

            return 0;
        }
        //---returns the ID of an item---
        public Object getItem(int position) {
            // The position itself stands in for both the item and its id.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        //---returns an ImageView view---

        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ImageView imageView;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Scratch buffer for decoding: 32 * 1024 = 32768 bytes, allocated anew for each
            // getView call.
            options.inTempStorage = new byte[32 * 1024];

            FileInputStream fs = null;
            // Reuses the view the grid recycles when there is one; otherwise a new ImageView is
            // made that fills its cell, with no padding.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = new ImageView(context);
                AbsListView.LayoutParams imageButton = new    AbsListView.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                imageView.setLayoutParams(
                        imageButton);
                imageView.setPadding(0,0,0,0);
            } else {
                imageView = (ImageView) convertView;

            }

            try {

                // Opens the path as a plain file. A missing or unreadable file lands in the catch
                // with no new bitmap set, so a recycled view keeps the picture it had before.
                fs = new FileInputStream(new File(imgPic.get(position).toString()));

                if(fs!=null)
                {
                    // Decodes from the file descriptor at full size, since no sample size is set
                    // in the options.
                    Bitmap bm=BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);

                    imageView.setImageBitmap(bm);

                    imageView.setId(position);

                    // Once a bitmap is set, the cell gets fixed 200 by 160 pixel layout params in
                    // place of the fill-parent ones.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(200,160));

                }

            } catch (IOException e) {
                e.printStackTrace();

            }finally{
                // The stream is closed whether decoding succeeded or threw.
                if(fs!=null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            return imageView;

        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
