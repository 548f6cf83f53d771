/*
 * Shows one contract of a project, fetched from a web service, and lets the user export it as a
 * PDF. onCreateView reads the user id from the session and the project id from the arguments,
 * binds the text views and starts getDocument's background task, which posts project_id, prepends
 * each returned entry to m_parts and fills the views from the last entry. Tapping download
 * captures linear_layout1 as a bitmap, writes it as connect_contract.jpg to the storage root, and
 * builds connect_contract.pdf from a two-cell table of location and company name plus two copies
 * of that capture. The PDF is then offered to other apps through a chooser. Writing needs
 * WRITE_EXTERNAL_STORAGE, which is requested while the view is created.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedEstimatesForProjectFragmentUpdated extends Fragment {
    TextView mt;
    TextView company_name ;
    TextView invoice;
    TextView description;
    TextView input_amt;
    TextView tax_amt;
    TextView invoice_date;
    TextView sum;
    TextView project;
    CircleImageView image1;

    Document document;
    /**
     * Replaced with a new two-column table on every download tap, so each PDF gets only that tap's
     * cells.
     */
    PdfPTable table = new PdfPTable(2);
    /**
     * Only cell1 (location) and cell2 (company name) are filled, for the PDF header table.
     */
    PdfPCell cell1, cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9,cell10;
    File pdfFile;
    /**
     * Last captured bitmap; compressed once as JPEG for the file and again as PNG for addImage.
     */
    Bitmap screen;

    TextView download ;
    View view;
    private Uri filePath;
    /**
     * Root of external storage; both the jpg and the pdf are written here, not into the Connect
     * folder.
     */
    private String outpath;
    private static final int STORAGE_PERMISSION_CODE = 123;
    SharedPreferences sharedPref;

    Typeface tvFont;
    AllReceivedEstimatesAdapter1 m_adapter;

    Paragraph p1;
    /**
     * Static, so it is shared by every instance of this fragment; set and read only by addImage.
     */
    private static Image image;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    int bidder_id;
    int project_id;

    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    ListView listView;

    /**
     * The text views are looked up before getDocument runs because the task's onPostExecute writes
     * into them; project_id is set before it so the background post sends the right id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.send_estimation_project, container, false);
        sm = new SessionManager(getActivity());
        lac = sm.getUserId();
        // The session may list several users; the loop keeps the id of the last one, leaves
        // cont_id at 0 for an empty list, and Integer.parseInt throws NumberFormatException on a
        // non-numeric id.
        for (LoginDBClass l : lac) {

            cont_id = Integer.parseInt(l.getUser_id());

        }
        bidder_id = cont_id;

        Bundle bundle = getArguments();
        if(bundle != null){
            // getInt returns 0 when the key is absent, so project_id 0 would then be posted.
            project_id = bundle.getInt("project_id");

        }



        //mt is company_location
        mt = (TextView)view.findViewById(R.id.company_location);

        company_name = (TextView)view.findViewById(R.id.company_name);
        invoice = (TextView)view.findViewById(R.id.invoice);
        description = (TextView)view.findViewById(R.id.description);
        input_amt = (TextView)view.findViewById(R.id.input);
        tax_amt = (TextView)view.findViewById(R.id.tax_amt);
        invoice_date = (TextView)view.findViewById(R.id.date);
        sum = (TextView)view.findViewById(R.id.sum);
        project = (TextView)view.findViewById(R.id.project);
        image1 = (CircleImageView)view.findViewById(R.id.logo);
        download = (TextView)view.findViewById(R.id.download);

        // Although the fetch starts here, its onPostExecute runs on the main thread only after
        // onCreateView returns, so tvFont below is already set when the views are styled.
        getDocument();
        tvFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway-Light.ttf");
        requestStoragePermission();


        sharedPref = getSharedpreferences();


        outpath = Environment.getExternalStorageDirectory().toString();
        String path = Environment.getExternalStorageDirectory().toString();
        File connect_folder = new File(path, "Connect");
        // mkdir returns false when the folder already exists; the result is not checked.
        connect_folder.mkdir();


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //screenshot of the shown contract; the scroll view's content is laid out at full height
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Bitmap.createBitmap throws IllegalArgumentException if the layout has zero width
                // or height, so the capture works only once the view has been laid out.
                screen = getBitmapFromView(view.findViewById(R.id.linear_layout1));
                // Quality 100 is the highest JPEG setting; the bytes stay in memory until they are
                // written to the file below.
                screen.compress(Bitmap.CompressFormat.JPEG, 100, stream);


                //pdf creation starts here

                //the screenshot is written to a jpg file so it can be loaded into the pdf
                File i = new File(outpath +"/connect_contract.jpg");
                try
                {
                    // createNewFile returns false when the file exists; the FileOutputStream then
                    // overwrites it, so each tap replaces the previous image.
                    i.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(i)) {
                        fos.write(stream.toByteArray()); // requires try catch for IOException
                    }
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "Could not save the contract image", Toast.LENGTH_LONG).show();
                    // Stops before the PDF step, because Image.getInstance below reads this very
                    // file.
                    return;
                }



                try {
                    // A fresh Document is needed per tap, since an iText Document cannot be
                    // reopened after close().
                    document = new Document();
                    table = new PdfPTable(2);
                    // The writer must be attached before open() so that it receives everything
                    // added afterwards.
                    PdfWriter.getInstance(document, new FileOutputStream(outpath +"/connect_contract.pdf"));
                    document.open();
                    Image screenShot= Image.getInstance(outpath +"/connect_contract.jpg");

                    // scaling the image to the page width between the margins
                    screenShot.scalePercent((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / screenShot.getWidth() * 100);
                    screenShot.setAlignment(5);
                    // Uses whatever the views show at tap time, so the cells are empty if the
                    // fetch has not finished.
                    cell1= new PdfPCell(new Phrase(mt.getText().toString()));
                    cell2 = new PdfPCell(new Phrase(company_name.getText().toString()));
                    cell1.setVerticalAlignment(0);
                    cell2.setVerticalAlignment(0);
                    //adding cells to table
                    table.addCell(cell1);
                    table.addCell(cell2);

                    // A failure to add the table is only logged; the screenshot is still added
                    // after it.
                    try {
                        document.add(table);
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }

                    //adding screenShot to pdf document
                    document.add(screenShot);

                    //another method of adding image to pdf

                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    // The same bitmap is added a second time as PNG, so the PDF holds the table
                    // followed by two copies of the capture.
                    screen.compress(Bitmap.CompressFormat.PNG, 100, stream1);
                    byte[] byteArray = stream1.toByteArray();
                    addImage(document,byteArray );
                    // close() finishes the file, which has to happen before any viewer opens it.
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Could not create the contract PDF", Toast.LENGTH_LONG).show();
                    // Returning here keeps a partial PDF from being opened.
                    return;
                }

                //Opening pdf file

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);



                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(new File(outpath + "/connect_contract.pdf"));
                        intent.setDataAndType(uri, "application/pdf");
                        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the
                        // user leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        Intent intent1 = Intent.createChooser(intent, "Open File");


                        try {
                             // When no app handles PDFs, ActivityNotFoundException is swallowed
                             // and the tap ends with no message.
                             startActivity(intent1);
                         } catch (ActivityNotFoundException e) {
                         }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {




                        // Below API 24 the same intent is sent without touching StrictMode.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(new File(outpath + "/connect_contract.pdf"));
                        intent.setDataAndType(uri, "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        Intent intent1 = Intent.createChooser(intent, "Open File");
                        try {
                             startActivity(intent1);
                        } catch (ActivityNotFoundException e) {
                        }

                }

            }
        });

        getDocument();
        return view;

    }

    //method to add image to the pdf as an alternative to screenshot
    private static void addImage(Document document, byte[] byteArray) {
        // Decodes the PNG bytes into the static image field and appends it to the already open
        // document; each exception is only logged.
        try {
            image = Image.getInstance(byteArray);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; at 4 bytes per pixel a 1080
     * x 2400 view takes about 10 MB.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }




    //method to retrieve details of the invoives from server

    private void getDocument(){
        // Local task class that captures the fragment: it reads project_id on a background thread
        // and writes the views on the main thread.
        class RegisterUser extends AsyncTask<Void,Void,AllPostedProjectsClass> {
            private ProgressBar progressBar;
            @Override
            protected AllPostedProjectsClass doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                AllPostedProjectsClass req = null;

                HashMap<String, String> params1 = new HashMap<String, String>();

                params1.put("project_id", String.valueOf(project_id));


                // The JSON is expected as response.data, an array of contract objects.
                JSONObject json = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/contract_by_project_id",params1,1);

                try {
                    // A missing or mistyped key throws JSONException, which is caught and logged;
                    // req then holds whatever it referred to when the exception hit.
                    JSONObject response1 = (JSONObject)json.get("response");
                    JSONArray jarr = (JSONArray) response1.get("data");
                    // With three entries slNo becomes 1, 2 and 3, m_parts ends as third, second,
                    // first, and the returned req is the third entry.
                    for (int it = 0; it < jarr.length(); it++) {
                        JSONObject jsonparts = (JSONObject) jarr.get(it);
                        req = new AllPostedProjectsClass();
                        req.slNo = it + 1;
                        req.projectId = jsonparts.getInt("id");
                        req.projectTitle = jsonparts.getString("subject_line");
                        req.description = jsonparts.getString("description");
                        req.user_name = jsonparts.getString("user_name");
                        req.invoice_id = jsonparts.getInt("invoice_id");
                        req.invoive_date =jsonparts.getString("invoice_date");
                        req.amt_input = jsonparts.getString("amt_input");
                        req.tax_amt =jsonparts.getString("tax_amt");
                        req.sub_total =jsonparts.getString("sub_total");
                        req.url =jsonparts.getString("url");
                        req.location = jsonparts.getString("location");
                        m_parts.add(0, req);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stays null when the data array is empty, which onPostExecute treats as nothing
                // to show.
                return req;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Found in the inflated view and shown until onPostExecute hides it.
                progressBar =(ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(final AllPostedProjectsClass req) {
                super.onPostExecute(req);
                // Hidden before the null check, so the bar disappears on an empty result too.
                progressBar.setVisibility(View.GONE);

                //nothing to show when no contract was received
                if(req == null){
                    return;
                }


                // Each view is null-checked before its text is set; the typeface is the one loaded
                // in onCreateView.
                if(mt!=null){
                    mt.setText(req.location);
                    mt.setTypeface(tvFont);

                }
                if(company_name!=null){
                    company_name.setText(req.user_name);
                    company_name.setTypeface(tvFont);
                }
                if(invoice!=null){
                    // The leading space is kept in every filled field; the int invoice id is
                    // concatenated into the text.
                    invoice.setText(" " + req.getInvoice_id());
                    invoice.setTypeface(tvFont);
                }

                if(description!=null){
                    description.setText(" "+req.getDescription());
                    description.setTypeface(tvFont);
                }

                if(input_amt!=null){
                    input_amt.setText(" "+req.getAmt_input());
                    input_amt.setTypeface(tvFont);
                }
                if(tax_amt!=null){
                    tax_amt.setText(" "+req.getTax_amt());
                    tax_amt.setTypeface(tvFont);
                }
                if(invoice_date!=null){
                    invoice_date.setText(" "+req.getInvoive_date());
                    invoice_date.setTypeface(tvFont);
                }

                if(sum!=null){
                    sum.setText(" "+req.getSub_total());
                    sum.setTypeface(tvFont);

                }
                if(project!=null){
                    project.setText(" "+req.getProjectTitle());
                    project.setTypeface(tvFont);
                }
                // getContext is null once the fragment is detached; fit() makes Picasso wait until
                // image1 has a size before loading the URL into it.
                if(image1!=null && getContext()!=null){
                    Picasso
                            .with(getContext())
                            .load(req.getUrl())
                            .fit()
                            .into(image1);

                }

                // Reapplies mt's own typeface and text, then turns on and builds its drawing
                // cache.
                mt.setTypeface(mt.getTypeface());
                mt.setText(mt.getText().toString());
                mt.setDrawingCacheEnabled(true);
                mt.buildDrawingCache();




            }
        }

        // A new task object is created on each call, because an AsyncTask instance can execute
        // only once.
        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    //getting project from the id of the bidding
    private void getProjectToChangeButton(){
        class RegisterUser extends AsyncTask<Void,Void,String> {
            private ProgressBar progressBar;
            @Override
            protected String doInBackground(Void... params) {
                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params1 = new HashMap<String, String>();

                // bidder_id was copied from cont_id in onCreateView.
                params1.put("bidder_id", String.valueOf(bidder_id));

                String result = null;
                JSONObject json = rh.sendPostRequest("https://www.service.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder",params1,1);
                try {
                    JSONObject response1=(JSONObject)json.get("response");
                    JSONArray jarr = (JSONArray)response1.get("data");
                    for (int it = 0; it < jarr.length(); it++)
                    {
                        JSONObject jsonparts = (JSONObject)jarr.get(it);
                        AllPostedProjectsClass request = new AllPostedProjectsClass();
                        request.slNo = it + 1;
                        // These entries carry only projectId_by_bid and are prepended to the same
                        // m_parts list that holds the contract entries.
                        request.projectId_by_bid = jsonparts.getInt("project_id_by_bid");
                        m_parts.add(0, request);
                    }
                    // Status is read after the loop, so a JSONException inside the loop leaves
                    // result null.
                    result = response1.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar =(ProgressBar)view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(final String result) {
                super.onPostExecute(result);
                // Only hides the progress bar; neither the status nor the entries are used here.
                progressBar.setVisibility(View.GONE);

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }



    /*
      returning the document Uri for the given media Uri
     */
    public Uri getPdfUri(Context context, Uri filedUri) {

        new ByteArrayOutputStream();
        // Turns the Uri from MediaStore.getDocumentUri into a string and parses it back into a
        // Uri.
        return Uri.parse(String.valueOf(MediaStore.getDocumentUri(context, filedUri)));
    }



    /**
     * Asks only when the permission is not yet granted; the request is asynchronous, so
     * onCreateView carries on and a download tap can come before the user answers.
     */
    private void requestStoragePermission(){
        //check for the permission to write the storage (the jpg and the pdf), which covers reading
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            //if permission is granted
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request is tagged with STORAGE_PERMISSION_CODE so the result can be matched in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
    }

    //once the permission request is completed the users action will be returned to this method
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        //check if the request code is same that we have sent
        if(requestCode == STORAGE_PERMISSION_CODE){
            //if permission is granted
            if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // grantResults is empty when the request is interrupted, which is why its length
                // is checked before reading index 0.
                Toast.makeText(getActivity(), "Reading Storage Available!",Toast.LENGTH_LONG).show();
            }else {
                //if permission is not granted
                Toast.makeText(getActivity(), "permission denied",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * getString needs the fragment to be attached, which holds when this runs during onCreateView;
     * the file is opened in private mode through the application context.
     */
    private SharedPreferences getSharedpreferences() {
        return AppController.getAppContext().getSharedPreferences(getString(R.string.saving_location), Context.MODE_PRIVATE);
    }


}
