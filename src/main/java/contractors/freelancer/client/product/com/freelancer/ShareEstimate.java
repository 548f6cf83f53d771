/*
 * Fetches the contract for one project and assignee from a web service, builds an estimate PDF
 * from it, and then either opens the PDF in a viewer or offers it through a share chooser.
 * onCreate reads both ids from the launching intent. It then starts the first share fetch either
 * at once or after the combined storage request is answered. Both fetches run as AsyncTasks that
 * post the same two ids, keep one record and pass it to PdfDemoUpdated.createPDF. shareContent or
 * viewPdf then reads the PDF path back from preferences. Both tasks use the same progress dialog
 * field.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.paypal.android.sdk.payments.PayPalItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareEstimate extends AppCompatActivity {
    private static final int REQUEST_CODE_PAYMENT = 1;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Both fetch tasks use this dialog: each shows it in onPreExecute and cancels it when done, so
     * if share and download run together, the first to finish hides it for both.
     */
    private ProgressDialog dialog;
    TextView share,download;
    private View view;
    /**
     * Request codes: 123 asks for read and 333 for write and read together. The answer to 333
     * starts the first fetch in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    private static final int STORAGE_PERMISSION_CODE1 = 333;
    private ProgressDialog pDialog;
    private List<ContractPay> productsList;
    private ContractPayListAdapter adapter;
    private ListView listView;
    private String user_id;
    private Button btnCheckout;
    private List<PayPalItem> productsInCart = new ArrayList<PayPalItem>();
    private SharedPreferences sharedPref4;
    private String sharedPrefKey4;
    private TextView release_pay;
    SessionManager sm;
    private String sharedPrefKey3;
    ArrayList<LoginDBClass> lac;
    /**
     * Read from the launching intent's extras in onCreate and sent as project_id and assignee_id
     * in every fetch; Bundle.getInt gives 0 for a missing key, so a request would then carry "0".
     */
    int payee,project_id;
    TextView release_amt;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paypal12);



        sharedPref4 = getSharedpreferences3();


        sm = new SessionManager(this);

        // If the session holds several entries, the loop below leaves user_id at the last one;
        // with none it stays null.
        lac = sm.getUserId();

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with both ids set or the next line throws.
        Bundle bundle = getIntent().getExtras();
        payee = bundle.getInt("assignee_id");
        project_id = bundle.getInt("project_id");
        for (LoginDBClass u:lac) {

            user_id = u.getUser_id();

        }

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        dialog = new ProgressDialog(this);

        download = findViewById(R.id.download);

        share = findViewById(R.id.share);



        productsList = new ArrayList<ContractPay>();


        // Without write access one request asks for both, and the fetch waits for the answer.
        if (checkWriteExternalPermission()) {
            // Write access is already held on this branch, so this only asks for read access if
            // that is still missing; the fetch on the next line starts without waiting for that
            // answer.
            requestStoragePermission();

            getDocument();
        } else {
            requestWriteStoragePermission();
        }



        // Download builds the PDF and opens it in a viewer, leaving this screen open; share builds
        // it, opens a chooser and closes this screen.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDocumentForDownloading();

            }
        });



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDocument();

            }
        });


    }


    @Override
    public void onBackPressed() {

        // Start IconTabBar with CLEAR_TOP, finish this screen, then set the transition.
        Intent intentt = new Intent(this, IconTabBar.class);
        intentt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentt);
        finish();
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }




    private SharedPreferences getSharedpreferences3(){

        // Private preference file named by the contract_pay_id string resource, kept in
        // sharedPref4; it is not the file the PDF path is read from.
        return getSharedPreferences(getString(R.string.contract_pay_id),MODE_PRIVATE);
    }

    private void getDocument() {
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {

            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... strings) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                params.put("project_id",String.valueOf(project_id));
                params.put("assignee_id",String.valueOf(payee));

                // appc stays null when the array is empty or the request fails before the first
                // element, and onPostExecute then reports that no estimate was found.
                AllPostedProjectsClass appc = null;
                JSONObject data = null;

                try {

                    data = requestHandler.sendPostRequest
                            ("https://api.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params,1);
                    // Expects {"response": {"data": [...]}}. No answer, a missing key or a wrong type
                    // throws, and the catch returns whatever was built so far.
                    JSONObject jobj = (JSONObject)data.get("response");
                    JSONArray project_ar = (JSONArray)jobj.get("data");

                    // only the last contract in the list is kept
                    for(int i=0; i<project_ar.length(); i++) {

                        JSONObject project_obj = (JSONObject) project_ar.get(i);
                        // A new record replaces appc before any field is read, so a missing or
                        // mistyped key in element i makes the task return a partly filled record
                        // rather than null.
                        appc = new AllPostedProjectsClass();
                        // Numbering is 1-based: with three contracts the kept record is the third,
                        // with slNo 3.
                        appc.slNo = i + 1;
                        // This loop does not read user_phone, so the PDF built on the share path
                        // gets whatever that field holds on a fresh AllPostedProjectsClass.
                        appc.projectId = project_obj.getInt("id");
                        appc.projectTitle = project_obj.getString("subject_line");
                        appc.description = project_obj.getString("description");
                        appc.user_name = project_obj.getString("user_name");
                        appc.invoice_id = project_obj.getInt("invoice_id");
                        appc.invoive_date = project_obj.getString("invoice_date");
                        appc.amt_input = project_obj.getString("amt_input");
                        appc.tax_amt = project_obj.getString("tax_amt");
                        appc.sub_total = project_obj.getString("sub_total");
                        appc.url = project_obj.getString("url");
                        appc.location = project_obj.getString("location");
                        appc.message = project_obj.getString("text_message");
                        appc.hirer_name = project_obj.getString("hirer_name");
                        appc.hirer_phone = project_obj.getString("hirer_phone");

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                return appc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground; a touch outside cannot dismiss the
                // dialog, and onPostExecute closes it on each of its exit paths.
                dialog.setMessage("Please Wait! Working On it!");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }

            @Override
            protected void onPostExecute(final AllPostedProjectsClass appc) {
                super.onPostExecute(appc);



                if(appc!= null)
                {

                    String location = appc.location;
                    String user_name = appc.user_name;
                    int invoice_id = appc.invoice_id;
                    String user_invoice_desc = appc.description;
                    String amt_input = appc.amt_input;
                    String tax_amt = appc.tax_amt;
                    String invoive_date = appc.invoive_date;
                    String sub_total = appc.sub_total;
                    String projectTitle = appc.projectTitle;
                    String message = appc.message;
                    String hirer_name = appc.hirer_name;
                    String hirer_phone = appc.hirer_phone;
                    String user_phone = appc.user_phone;






                    PdfDemoUpdated pdfDemoUpdated = new PdfDemoUpdated();

                    boolean created = false;
                    try {
                        // The boolean result decides the next step; a FileNotFoundException leaves
                        // created false, so it is handled like any other failed build.
                        created = pdfDemoUpdated.createPDF(location,user_name,invoice_id,user_invoice_desc,amt_input,tax_amt,invoive_date
                                ,sub_total,projectTitle,message,hirer_name,hirer_phone,user_phone);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The early return skips sharing, so the dialog is cancelled here because the
                    // common cancel at the end of this method is not reached.
                    if (!created) {
                        Toast.makeText(ShareEstimate.this, "Estimate could not be created!", Toast.LENGTH_LONG).show();
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        return;
                    }

                    // The success toast appears 2000 ms later while the chooser opens at once; the
                    // Handler uses the UI thread's looper, since onPostExecute runs there.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShareEstimate.this, "Estimate has been Downloaded in Your My Files Folder!", Toast.LENGTH_LONG).show();

                                }
                            }, 2000L);

                    // shareContent calls finish(), but execution still returns here and the dialog
                    // is cancelled below.
                    shareContent();
                }
                else{

                    Toast.makeText(AppController.getAppContext(),"No Estimation was Found to Download!",Toast.LENGTH_SHORT).show();



                }



                if (dialog.isShowing()) {
                    dialog.cancel();
                }


            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


    private void shareContent(){
        Intent intent = new Intent(Intent.ACTION_SEND);

        //fetching the filepath using the file path key in sharedpreference
        String path = getSharedPreferences().getString(getString(R.string.file_path_pdf_downloads),"");
        // The empty default gives new File(""), which never exists, so with no stored path nothing
        // is shared but the screen still closes.
        File file = new File(path);



        if (file.exists()) {
            //Here we are using file sharing with the intent


            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Estimate...");
            intent.putExtra(Intent.EXTRA_TEXT,"Sharing Estimate sent by Contractor...");

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // createChooser always shows the picker under this title instead of going straight to
            // a default app.
            startActivity(Intent.createChooser(intent, "Share Estimate Now"));

        }

        // Returns to ReceivedEstimates under the chooser, whether or not a file was shared.
        finish();



    }

    /**
     * Opens the stored PDF in a viewer app; it does nothing if the stored path is empty or the
     * file is gone, and unlike shareContent it never closes this screen.
     */
    private void viewPdf(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String path = getSharedPreferences().getString(getString(R.string.file_path_pdf_downloads),"");
        File file = new File(path);

        if (file.exists()) {
            //Here we are using file sharing with the intent
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            // setFlags overwrites the whole flag set, so after this line the intent carries only
            // CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }
    /**
     * One string resource serves both as this preference file's name and, in shareContent and
     * viewPdf, as the key read from it; the file is opened through the application context.
     */
    private SharedPreferences getSharedPreferences(){
        return AppController.getAppContext().getSharedPreferences(
                AppController
                        .getAppContext()
                        .getString(R.string.file_path_pdf_downloads),
                MODE_PRIVATE);
    }


    /**
     * Returns at once if read access is held; the rationale branch is empty, so the request at the
     * end is made in both other cases.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        //if the user has denied the permission previously your code will come to this block
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Code 123 only reports the answer with a toast; code 333 starts the share fetch whether or
     * not access was granted, because grantResults is not checked for it.
     */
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
        } else if (requestCode == STORAGE_PERMISSION_CODE1) {
            getDocument();
        }
    }

    /**
     * Same as requestStoragePermission but for write and read access together, with code 333.
     */
    private void requestWriteStoragePermission() {
        // Held write access ends this at once, even when read access is still missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
            return;

        //if the user has denied the permission previously your code will come to this block
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE1);
    }

    private boolean checkWriteExternalPermission()
    {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Called outside any incoming IPC, checkCallingOrSelfPermission checks this app's own
        // grant.
        int res = AppController.getAppContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkReadExternalPermission()
    {
        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        int res = AppController.getAppContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }



    /**
     * Same request and parsing as getDocument, except that it also reads user_phone and ends by
     * opening the PDF instead of sharing it.
     */
    private void getDocumentForDownloading() {
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {

            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... strings) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                params.put("project_id",String.valueOf(project_id));
                params.put("assignee_id",String.valueOf(payee));

                AllPostedProjectsClass appc = null;
                JSONObject data = null;

                try {

                    data = requestHandler.sendPostRequest
                            ("https://api.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params,1);
                    JSONObject jobj = (JSONObject)data.get("response");
                    JSONArray project_ar = (JSONArray)jobj.get("data");

                    // only the last contract in the list is kept
                    for(int i=0; i<project_ar.length(); i++) {

                        JSONObject project_obj = (JSONObject) project_ar.get(i);
                        appc = new AllPostedProjectsClass();
                        appc.slNo = i + 1;
                        appc.projectId = project_obj.getInt("id");
                        appc.projectTitle = project_obj.getString("subject_line");
                        appc.description = project_obj.getString("description");
                        appc.user_name = project_obj.getString("user_name");
                        // Read only on this path; a record without "user_phone" throws here, and
                        // the task then returns that record with the later fields unset.
                        appc.user_phone = project_obj.getString("user_phone");
                        appc.invoice_id = project_obj.getInt("invoice_id");
                        appc.invoive_date = project_obj.getString("invoice_date");
                        appc.amt_input = project_obj.getString("amt_input");
                        appc.tax_amt = project_obj.getString("tax_amt");
                        appc.sub_total = project_obj.getString("sub_total");
                        appc.url = project_obj.getString("url");
                        appc.location = project_obj.getString("location");
                        appc.message = project_obj.getString("text_message");
                        appc.hirer_name = project_obj.getString("hirer_name");
                        appc.hirer_phone = project_obj.getString("hirer_phone");


                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                return appc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setMessage("Please Wait! Working On it!");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }

            @Override
            protected void onPostExecute(final AllPostedProjectsClass appc) {
                super.onPostExecute(appc);
                if(appc!= null)
                {

                    String location = appc.location;
                    String user_name = appc.user_name;
                    int invoice_id = appc.invoice_id;
                    String user_invoice_desc = appc.description;
                    String amt_input = appc.amt_input;
                    String tax_amt = appc.tax_amt;
                    String invoive_date = appc.invoive_date;
                    String sub_total = appc.sub_total;
                    String projectTitle = appc.projectTitle;
                    String message = appc.message;
                    String hirer_name = appc.hirer_name;
                    String hirer_phone = appc.hirer_phone;
                    String user_phone = appc.user_phone;



                    PdfDemoUpdated pdfDemoUpdated = new PdfDemoUpdated();

                    boolean created = false;
                    try {
                        created = pdfDemoUpdated.createPDF(location,user_name,invoice_id,user_invoice_desc,amt_input,tax_amt,invoive_date
                                ,sub_total,projectTitle,message,hirer_name,hirer_phone,user_phone );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (!created) {
                        Toast.makeText(ShareEstimate.this, "Estimate could not be created!", Toast.LENGTH_LONG).show();
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        return;
                    }

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShareEstimate.this, "Success!", Toast.LENGTH_LONG).show();

                                }
                            }, 2000L);

                    // viewPdf keeps this activity open, so the delayed toast and the dialog cancel
                    // below both run against a live screen.
                    viewPdf();
                }
                else{

                    // Reached when no contract came back or parsing failed before the first
                    // element was built.
                    Toast.makeText(ShareEstimate.this,"Failed!",Toast.LENGTH_LONG).show();

                }


                if (dialog.isShowing()) {
                    dialog.cancel();
                }


            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }


}
