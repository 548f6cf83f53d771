/*
 * Fetches one contract record for a project and assignee from a web service, turns it into a PDF
 * estimate through PdfDemoUpdated, and then opens or shares the file. onCreate reads project_id
 * and assignee_id from the launching intent, asks for storage permissions, wires the download and
 * share buttons, and starts one download at once. Both paths run the same AsyncTask: a POST and
 * JSON parse in the background, then PDF creation on the UI thread and a hand-off to viewPdf or
 * shareContent. Those two methods read the file path from the SharedPreferences store named by
 * file_path_pdf_downloads. One progress dialog is shown before each request and cancelled after
 * it.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEstimate extends AppCompatActivity {


    private ListView listView;

    private List<ContractPay> productsList;
    private ContractPayListAdapter adapter;
    private Button btnCheckout;
    private ProgressDialog pDialog;
    /**
     * Holds the assignee_id extra and is sent to the server under that same key.
     */
    int payee;
    int project_id;
    View view;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    private String user_id;

    /**
     * This one dialog serves both tasks: onPreExecute shows it and onPostExecute cancels it.
     */
    private ProgressDialog dialog;



    TextView release_amt;
    private SharedPreferences sharedPref4;
    private TextView release_pay;
    private String sharedPrefKey3;
    private String sharedPrefKey4;
    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int REQUEST_CODE_PAYMENT = 1;
    TextView downlaod;


    private List<PayPalItem> productsInCart = new ArrayList<>();
    TextView share;
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Used only for the write request; onRequestPermissionsResult reacts only to
     * STORAGE_PERMISSION_CODE, so no toast follows the write prompt.
     */
    private static final int STORAGE_PERMISSION_CODE1 = 333;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal12);

        dialog = new ProgressDialog(this);


        sharedPref4 = getSharedpreferences3();

        sm = new SessionManager(this);
        lac = sm.getUserId();

        // The launching intent must carry extras, and a missing key reads as 0 through getInt.
        Bundle extras = getIntent().getExtras();
        payee = extras.getInt("assignee_id");
        project_id = extras.getInt("project_id");

        // Only the last entry's user id is kept, and an empty list leaves user_id null.
        for (LoginDBClass contacts : lac) {
            user_id = contacts.getUser_id();
        }

        downlaod = findViewById(R.id.download);
        share = findViewById(R.id.share);

        // These prompts are only issued; getDocument() below starts without waiting for the user's
        // answer.
        requestWriteStoragePermission();
        requestStoragePermission();




        downlaod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                getDocument();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                getDocumentForSharing();

            }
        });

        // Opening the screen starts a download straight away, the same as tapping the download
        // button.
        getDocument();


        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        productsList = new ArrayList<>();


    }

    /**
     * Returns to IconTabBar, clearing activities above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DownloadEstimate.this, IconTabBar.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Opens a private preferences file whose name is the contract_pay_id string resource.
     */
    private SharedPreferences getSharedpreferences3() {
        return getSharedPreferences(getString(R.string.contract_pay_id), Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new task instance, because an AsyncTask can execute only once.
     */
    private void getDocument() {


        // Posts project_id and the card's contractor (assignee_id) and turns response.data into
        // one AllPostedProjectsClass. Each row replaces the previous one, so only the last row
        // survives.
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {


            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                // Both ids are sent as decimal strings, so project 15 is posted as "15".
                params.put("project_id", String.valueOf(project_id));
                params.put("assignee_id", String.valueOf(payee));


                // Stays null when the data array is empty or the response fails to parse before
                // the first row.
                AllPostedProjectsClass apc = null;

                try {

                    // The reply must hold a "response" object with a "data" array inside it. A
                    // missing key throws JSONException, which is caught below, while a value of
                    // the wrong type throws ClassCastException from the cast.
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray1 = (JSONArray) response.get("data");

                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                        apc = new AllPostedProjectsClass();

                        // The serial number is 1-based, so row i = 0 gets slNo 1.
                        apc.slNo = i + 1;
                        // If a key is missing in a row, the exception ends the loop and apc is
                        // that row's partly filled object, which is still returned.
                        apc.projectId = jsonObject1.getInt("id");
                        apc.projectTitle = jsonObject1.getString("subject_line");
                        apc.description = jsonObject1.getString("description");
                        apc.user_name = jsonObject1.getString("user_name");
                        apc.user_phone = jsonObject1.getString("user_phone");
                        apc.invoice_id = jsonObject1.getInt("invoice_id");
                        apc.invoive_date = jsonObject1.getString("invoice_date");
                        apc.amt_input = jsonObject1.getString("amt_input");
                        apc.tax_amt = jsonObject1.getString("tax_amt");
                        apc.sub_total = jsonObject1.getString("sub_total");
                        apc.url = jsonObject1.getString("url");

                        apc.location = jsonObject1.getString("location");
                        apc.message = jsonObject1.getString("text_message");
                        apc.hirer_name = jsonObject1.getString("hirer_name");
                        apc.hirer_phone = jsonObject1.getString("hirer_phone");

                    }

                } catch (JSONException e) {
                    // The exception is only logged, and the method returns whatever apc held at
                    // that point.
                    e.printStackTrace();
                }

                return apc;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please Wait! Working On it!");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }


            @Override
            protected void onPostExecute(AllPostedProjectsClass apc) {

                super.onPostExecute(apc);


                // Stays false when apc is null or createPDF throws FileNotFoundException, and
                // either case leads to the "Failed!" toast.
                boolean created = false;
                if (apc != null) {

                    String location = apc.location;
                    String user_name = apc.user_name;
                    int invoice_id = apc.invoice_id;
                    // createPDF takes positional strings, so this mapping is what places each JSON
                    // field. The description field goes in as from_info and text_message as
                    // details.
                    String from_info = apc.description;
                    String amount = apc.amt_input;
                    String tax_amount = apc.tax_amt;
                    String date = apc.invoive_date;
                    String subtotal = apc.sub_total;
                    String subject = apc.projectTitle;
                    String details = apc.message;
                    String hirer_name = apc.hirer_name;
                    String hirer_phone = apc.hirer_phone;
                    String user_phone = apc.user_phone;


                    PdfDemoUpdated pdf = new PdfDemoUpdated();
                    try {
                        created = pdf.createPDF(
                                location,
                                user_name,
                                invoice_id,
                                from_info,
                                amount,
                                tax_amount,
                                date,
                                subtotal,
                                subject,
                                details,
                                hirer_name,
                                hirer_phone,
                                user_phone
                        );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (created) {
                    // Opens the file just built, if the stored path names an existing file.
                    viewPdf();


                    // The no-argument Handler is bound to the UI thread's looper here. The success
                    // toast appears 2000 ms later, after the viewer chooser has been launched.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(DownloadEstimate.this, "Success!", Toast.LENGTH_LONG).show();
                        }
                    }, 2000);


                } else {
                    Toast.makeText(DownloadEstimate.this, "Failed!", Toast.LENGTH_LONG).show();
                }

                // The dialog is cancelled in both the success and the failure branch.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }


            }
        }
        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();


    }

    /**
     * Reads the PDF path from the store returned by the no-argument getSharedPreferences below. If
     * that path names no existing file, no chooser opens and nothing is shown.
     */
    private void shareContent() {

        Intent share = new Intent(Intent.ACTION_SEND);
        String path = this.getSharedPreferences().getString(this.getString(R.string.file_path_pdf_downloads),"");
        File file = new File(path);

        if (file.exists()) {
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing Estimate...");
            share.putExtra(Intent.EXTRA_TEXT, "Sharing Estimate sent by Contractor...");

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivity(Intent.createChooser(share, "Share Estimate Now"));
        }
    }



    /**
     * Uses the same path lookup as shareContent and opens the file in a chooser of PDF viewers.
     */
    private void viewPdf() {


        String path = this.getSharedPreferences().getString(this.getString(R.string.file_path_pdf_downloads),"");
        File file = new File(path);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            Intent intent2 = Intent.createChooser(intent, "Open File");
            // When no activity can take the intent, the exception is caught and a short toast asks
            // the user to set up a PDF reader.
            try {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AppController.getAppContext(),
                        "Error! Please Configure PDF Reader!", Toast.LENGTH_SHORT)
                        .show();
            }

        }


    }
    /**
     * Overloads Activity.getSharedPreferences with no arguments. It goes through the application
     * context, and the file_path_pdf_downloads resource names both the preferences file and the
     * key that viewPdf and shareContent read.
     */
    private SharedPreferences getSharedPreferences() {

        return AppController.getAppContext().getSharedPreferences(AppController.getAppContext().getString(R.string.file_path_pdf_downloads), MODE_PRIVATE);
    }


    //Permission android 6.o and above READ
    private void requestStoragePermission() {


        // When READ_EXTERNAL_STORAGE is already granted, the method does nothing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {


        } else {

            // The result of this call is not used, so the system prompt always follows straight
            // away.
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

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

    //permission android 6.0 and above WRITE
    private void requestWriteStoragePermission() {

        // Returns early when WRITE_EXTERNAL_STORAGE is already granted; otherwise it asks using
        // STORAGE_PERMISSION_CODE1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE1);

    }

    private boolean checkWriteExternalPermission() {

        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // checkCallingOrSelfPermission on the application context reports this app's own grant
        // here, and true means granted.
        int res = AppController.getAppContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkReadExternalPermission() {

        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = AppController.getAppContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Makes the same request and builds the same PDF as getDocument, then shares it.
     */
    private void getDocumentForSharing() {


        // This task is the same as the one in getDocument except for its last step, which shares
        // the file instead of opening it.
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {


            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                params.put("project_id", String.valueOf(project_id));
                params.put("assignee_id", String.valueOf(payee));


                AllPostedProjectsClass apc = null;

                try {

                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params, 1);
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray jsonArray1 = (JSONArray) response.get("data");

                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                        apc = new AllPostedProjectsClass();

                        apc.slNo = i + 1;
                        apc.projectId = jsonObject1.getInt("id");
                        apc.projectTitle = jsonObject1.getString("subject_line");
                        apc.description = jsonObject1.getString("description");
                        apc.user_name = jsonObject1.getString("user_name");
                        apc.user_phone = jsonObject1.getString("user_phone");
                        apc.invoice_id = jsonObject1.getInt("invoice_id");
                        apc.invoive_date = jsonObject1.getString("invoice_date");
                        apc.amt_input = jsonObject1.getString("amt_input");
                        apc.tax_amt = jsonObject1.getString("tax_amt");
                        apc.sub_total = jsonObject1.getString("sub_total");
                        apc.url = jsonObject1.getString("url");

                        apc.location = jsonObject1.getString("location");
                        apc.message = jsonObject1.getString("text_message");
                        apc.hirer_name = jsonObject1.getString("hirer_name");
                        apc.hirer_phone = jsonObject1.getString("hirer_phone");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return apc;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                dialog.setMessage("Please Wait! Working On it!");
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }


            @Override
            protected void onPostExecute(AllPostedProjectsClass apc) {

                super.onPostExecute(apc);


                // As in getDocument, this stays false for a null record or a FileNotFoundException
                // from createPDF.
                boolean created = false;
                if (apc != null) {

                    String location = apc.location;
                    String user_name = apc.user_name;
                    int invoice_id = apc.invoice_id;
                    String from_info = apc.description;
                    String amount = apc.amt_input;
                    String tax_amount = apc.tax_amt;
                    String date = apc.invoive_date;
                    String subtotal = apc.sub_total;
                    String subject = apc.projectTitle;
                    String details = apc.message;
                    String hirer_name = apc.hirer_name;
                    String hirer_phone = apc.hirer_phone;
                    String user_phone = apc.user_phone;


                    PdfDemoUpdated pdf = new PdfDemoUpdated();
                    try {
                        created = pdf.createPDF(
                                location,
                                user_name,
                                invoice_id,
                                from_info,
                                amount,
                                tax_amount,
                                date,
                                subtotal,
                                subject,
                                details,
                                hirer_name,
                                hirer_phone,
                                user_phone
                        );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (created) {
                    // Sends the file found at the stored path through a share chooser and does
                    // nothing if no file is there.
                    shareContent();


                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(DownloadEstimate.this, "Success!", Toast.LENGTH_LONG).show();
                        }
                    }, 2000);


                } else {
                    Toast.makeText(DownloadEstimate.this, "Failed!", Toast.LENGTH_LONG).show();
                }

                if (dialog.isShowing()) {
                    dialog.cancel();
                }


            }
        }
        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();


    }

}
