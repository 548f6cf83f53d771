/*
 * Builds a one-page PDF from an estimate layout and fills the on-screen estimate with contract
 * data fetched for a project. onCreate reads the user id from the session and the project id from
 * the intent, and captures an offscreen copy of the layout as a bitmap. It then starts the
 * contract fetch and writes that bitmap into a PDF at FILE. The bitmap comes from a freshly
 * inflated copy drawn before the fetch returns, so the PDF holds the layout as inflated, not the
 * fetched values. The fetch runs in an AsyncTask whose onPostExecute writes the returned
 * contract's fields into the screen's text views and loads the logo.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedEstimatesForProject extends AppCompatActivity {

    ListView listView;
    AllReceivedEstimatesAdapter1 m_adapter;
    View view;
    int project_id, bidder_id;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<>();
    /**
     * Views filled by getDocument's onPostExecute. Each is null if the layout lacks its id, and
     * onPostExecute checks for that before writing.
     */
    TextView mt, company_name, invoice, input_amt, invoice_date, sum, project, description, tax_amt;
    CircleImageView image1;
    /**
     * Bitmap of the offscreen layout copy; it becomes the PDF's only image.
     */
    Bitmap screen;
    Typeface tvFont;

    /**
     * PDF output path. FileOutputStream truncates the file, so each onCreate replaces the previous
     * PDF.
     */
    private static String FILE = "mnt/sdcard/contract.pdf";
    /**
     * Last iText image built by addImage. Being static, it outlives the activity, and
     * getDocument's onPostExecute also reads it.
     */
    private static com.itextpdf.text.Image image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_estimation_project);

        sm = new SessionManager(getApplicationContext());

        lac = sm.getUserId();
        // The last session entry wins; with none, cont_id stays 0.
        for (LoginDBClass module : lac) {
            cont_id = Integer.parseInt(module.getUser_id());
        }
        bidder_id = cont_id;

        // getExtras() must be non-null, and a missing project_id key reads as 0.
        project_id = getIntent().getExtras().getInt("project_id");

        mt = (TextView) findViewById(R.id.company_location);
        company_name = (TextView) findViewById(R.id.company_name);
        invoice = (TextView) findViewById(R.id.invoice);
        description = (TextView) findViewById(R.id.description);
        input_amt = (TextView) findViewById(R.id.input);
        tax_amt = (TextView) findViewById(R.id.tax_amt);
        invoice_date = (TextView) findViewById(R.id.date);
        sum = (TextView) findViewById(R.id.sum);
        project = (TextView) findViewById(R.id.project);

        image1 = (CircleImageView) findViewById(R.id.logo);

        // Light font applied to every text view that onPostExecute fills.
        tvFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Raleway-Light.ttf");

        view = findViewById(R.id.scrollView1);
        View v1 = view.getRootView();
        v1.setDrawingCacheEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A separate copy of the layout, never attached to the window, so values later written to
        // the on-screen views never reach it.
        ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.send_estimation_project, null);
        // The screen is not laid out yet in onCreate, so the offscreen copy is measured and laid
        // out at its natural size: a view of width or height 0 cannot be captured.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        scrollView.setDrawingCacheEnabled(true);

        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 2400 layout gives a bitmap of about 10.4
        // MB.
        screen = getBitmapFromView(scrollView);

        v1.setDrawingCacheEnabled(false);

        // This only starts the fetch. Its result arrives after onCreate has already written the
        // PDF below.
        getDocument();

        // Write the captured estimate screen into a PDF
        try {
            Document document = new Document();
            // Any failure from here on, including a path that cannot be written, is caught below
            // and only logged, and the activity still shows.
            PdfWriter.getInstance(document, new FileOutputStream(FILE));

            document.open();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bbbb = stream.toByteArray();

            addImage(document, bbbb);
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the PNG bytes into an iText image and adds it to the open document. Each failure is
     * only logged, and if decoding fails the static image keeps its previous value.
     */
    private static void addImage(Document document, byte[] byteArray) {
        try {
            image = com.itextpdf.text.Image.getInstance(byteArray);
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

    public static Bitmap getBitmapFromView(View view) {
        // Sized from the view's laid-out width and height, so the view must be measured and laid
        // out first; Bitmap.createBitmap rejects a zero dimension.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);

        Drawable bgDrawable = view.getBackground();

        // The background, or plain white when there is none, is painted first so that areas the
        // view leaves transparent come out filled in the PNG.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);

        else
            canvas.drawColor(Color.WHITE);


        view.draw(canvas);

        return returnedBitmap;
    }

    private void getDocument() {

        // Returns the contract to display instead of a status string.
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {

            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                // Stays null when data is empty or the response cannot be read; onPostExecute then
                // only hides the spinner.
                AllPostedProjectsClass cs = null;
                try {
                    JSONObject object = (JSONObject) requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/contract_by_project_id", params, 1).get("response");
                    JSONArray array = (JSONArray) object.get("data");


                    for (int i = 0; i < array.length(); i++) {
                        JSONObject deal = (JSONObject) array.get(i);

                        // cs is reassigned for each entry, so the returned contract is the last
                        // one in server order. If a key is missing partway through an entry, that
                        // partly filled entry is returned.
                        cs = new AllPostedProjectsClass();
                        cs.slNo = i + 1;
                        cs.projectId = deal.getInt("id");
                        cs.projectTitle = deal.getString("subject_line");
                        cs.description = deal.getString("description");
                        cs.user_name = deal.getString("user_name");
                        cs.invoice_id = deal.getInt("invoice_id");
                        cs.invoive_date = deal.getString("invoice_date");
                        cs.amt_input = deal.getString("amt_input");
                        cs.tax_amt = deal.getString("tax_amt");
                        cs.sub_total = deal.getString("sub_total");
                        cs.url = deal.getString("url");
                        cs.location = deal.getString("location");

                        // Prepending reverses the server order: entries A, B, C become C, B, A.
                        m_parts.add(0, cs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return cs;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up in the activity's own content view.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(AllPostedProjectsClass s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                // A null result leaves every text view as the layout inflated it.
                if (s == null) {
                    return;
                }

                if (mt != null) {
                    mt.setText(s.location);
                    mt.setTypeface(tvFont);
                }
                if (company_name != null) {
                    company_name.setText(s.user_name);
                    company_name.setTypeface(tvFont);
                }
                if (invoice != null) {
                    // Each value gets a leading space, so an invoice id of 42 shows as " 42".
                    invoice.setText(" " + s.getInvoice_id());
                    invoice.setTypeface(tvFont);
                }
                if (description != null) {
                    description.setText(" " + s.getDescription());
                    description.setTypeface(tvFont);
                }
                if (input_amt != null) {
                    input_amt.setText(" " + s.getAmt_input());
                    input_amt.setTypeface(tvFont);
                }
                if (tax_amt != null) {
                    tax_amt.setText(" " + s.getTax_amt());
                    tax_amt.setTypeface(tvFont);
                }
                if (invoice_date != null) {
                    invoice_date.setText(" " + s.getInvoive_date());
                    invoice_date.setTypeface(tvFont);
                }
                if (sum != null) {
                    sum.setText(" " + s.getSub_total());
                    sum.setTypeface(tvFont);
                }

                if (project != null) {
                    project.setText(" " + s.getProjectTitle());
                    project.setTypeface(tvFont);
                }

                // The condition tests the static PDF image set during onCreate, not image1. The
                // logo is loaded from the contract's url only when addImage produced an image.
                if (image != null) {
                    // fit() scales the downloaded image to image1's laid-out size.
                    Picasso.with(getApplicationContext())
                            .load(s.getUrl())
                            .fit()
                            .into(image1);
                }
            }
        }
        new RegisterUser().execute();
    }

    /**
     * Posts bidder_id and prepends one entry per returned row to m_parts, each carrying only
     * projectId_by_bid and its 1-based slNo. onPostExecute only hides the spinner.
     */
    private void getProjectToChangeButton() {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("bidder_id", String.valueOf(bidder_id));
                try {
                    JSONObject object = (JSONObject) requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params, 1).get("response");
                    JSONArray array = (JSONArray) object.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject deal = (JSONObject) array.get(i);

                        AllPostedProjectsClass cs = new AllPostedProjectsClass();
                        cs.slNo = i + 1;
                        cs.projectId_by_bid = deal.getInt("project_id_by_bid");

                        m_parts.add(0, cs);
                    }

                    return object.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

            }
        }

        new RegisterUser().execute();
    }

}
