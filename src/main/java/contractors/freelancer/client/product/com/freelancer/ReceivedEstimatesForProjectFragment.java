/*
 * Builds a contract screen for one project and writes a PDF of it each time the view is created.
 * onCreateView reads the user id from the session and the project id from the fragment arguments,
 * and binds the text views. It then renders a second, offscreen copy of the layout to a bitmap and
 * writes that image plus two text lines to a PDF file. getDocument fetches the contract for
 * project_id on a background thread and fills the bound views on the main thread.
 * getProjectToChangeButton posts bidder_id instead, and both tasks push their entries onto the
 * shared m_parts list.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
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

public class ReceivedEstimatesForProjectFragment extends Fragment {

    //bitmap
    Bitmap screen;
    View view;
    TextView mt, company_name;

    //for displaying on text view
    TextView project, description, invoice, invoice_date, input_amt, tax_amt, sum;

    //circle imageview
    CircleImageView image1;
    Typeface tvFont;
    /**
     * Fixed output path. FileOutputStream replaces any existing file here each time onCreateView
     * runs.
     */
    private static String FILE = "mnt/sdcard/contract.pdf";
    /**
     * Static, so every instance shares it, and it keeps the last image that addImage built.
     */
    private static Image image = null;
    /**
     * cont_id and bidder_id hold the same session user id. project_id stays 0 until arguments
     * supply one.
     */
    int cont_id,bidder_id,project_id;

    ListView listView;
    SessionManager sm;
    ArrayList<LoginDBClass> loginList;
    /**
     * Both network tasks fill this from background threads, each adding at index 0.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<AllPostedProjectsClass>();
    AllReceivedEstimatesAdapter1 m_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The inflated tree is kept in view so that the tasks' onPreExecute can find progressBar
        // in it later.
        view = inflater.inflate(R.layout.send_estimation_project, container, false);

        sm= new SessionManager(getActivity());

        // With several session rows, the loop leaves the last row's id in cont_id. An empty list
        // leaves cont_id unchanged, which is 0 at first. A non-numeric id makes parseInt throw
        // here, outside any try.
        loginList = sm.getUserId();
        for (LoginDBClass login : loginList) {
            cont_id = Integer.parseInt(login.getUser_id());
        }
        bidder_id=cont_id;

        // Without arguments, project_id keeps its current value, so a fresh fragment sends "0" in
        // the request.
        Bundle bundle=getArguments();
        if(bundle != null) {
            project_id= bundle.getInt("project_id");
        }

        //binding text views
        mt = view.findViewById(R.id.company_location);
        company_name = view.findViewById(R.id.company_name);
        invoice = view.findViewById(R.id.invoice);
        description = view.findViewById(R.id.description);
        input_amt = view.findViewById(R.id.input);
        tax_amt = view.findViewById(R.id.tax_amt);
        invoice_date = view.findViewById(R.id.date);
        sum = view.findViewById(R.id.sum);
        project = view.findViewById(R.id.project);
        image1 = view.findViewById(R.id.logo);

        //setting custom font for text view
        tvFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Raleway-Light.ttf");


        //rendering an offscreen copy of the layout to a bitmap
        ScrollView v = (ScrollView) inflater.inflate(R.layout.send_estimation_project, null);

        // This copy has no parent, so both specs are UNSPECIFIED and it measures to its natural
        // size. The layout call then places it at 0,0 with that size, which gives linear_layout1
        // the width and height that getBitmapFromView reads.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        v.layout(0, 0,  v.getMeasuredWidth(),  v.getMeasuredHeight());
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);

        View ll = v.findViewById(R.id.linear_layout1);
        // The bitmap comes from the offscreen copy, not from view. getDocument only fills the
        // views bound from view, so the image shows the layout with its inflated text.
        screen = getBitmapFromView(ll);

        v.setDrawingCacheEnabled(false);

        //loading the contract details
        getDocument();

        // getDocument only starts the request, and its views are filled later on the main thread.
        // The two paragraphs below therefore take the text that mt and company_name hold at this
        // moment.
        try{
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(FILE));
            document.open();

            //bitmap converting to byte array
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The bytes are decoded
            // again by Image.getInstance in addImage.
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] b = stream.toByteArray();
            addImage(document,b);
            document.add(new Paragraph(mt.getText().toString()));

            document.add(new Paragraph(company_name.getText().toString()));
            document.close();
            // It only shows if every step above succeeded.
            Toast.makeText(getContext(),"PDF Successfully Dowloaded!.. ",Toast.LENGTH_SHORT).show();


        }
        catch (Exception e)
        {
            // Any failure, including a missing path or a file that cannot be created, ends here
            // with a short message, and the view is still returned.
            e.printStackTrace();
            Toast.makeText(getContext(),"PDF could not be saved",Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    //method for adding image
    private static void addImage(Document document,byte[] byteArray) {
        // If Image.getInstance throws, the static image keeps the previous call's value, or null
        // on the first call, and that value is still passed to document.add below. Errors are only
        // printed here, so onCreateView never sees them.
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

    //Method for getting bitmap from view
    public static Bitmap getBitmapFromView(View view) {

        // Width and height come from the view's last layout pass. createBitmap requires both to be
        // positive, so the view must be laid out before this call.
        Bitmap b = Bitmap.createBitmap( view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // The background, or white when there is none, is painted first so the ARGB bitmap gets an
        // opaque base instead of transparent pixels. view.draw then paints the whole view over it.
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }

        view.draw(c);
        return b;
    }


    private void getDocument() {
        // Sends the contract request for project_id off the main thread and returns one parsed
        // entry. onPreExecute and onPostExecute run on the main thread before and after it.
        class RegisterUser extends AsyncTask<Void, Void, AllPostedProjectsClass> {

            private ProgressBar progressBar;

            @Override
            protected AllPostedProjectsClass doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));

                //the last fully parsed entry is returned
                AllPostedProjectsClass transaction = null;
                AllPostedProjectsClass parsed = null;
                // Entries are pushed to the front of m_parts, so the list ends up in reverse
                // order, and the returned transaction is m_parts.get(0). An empty array returns
                // null. A JSONException partway through an entry returns the last complete entry,
                // or null if there is none, and the partial entry is not added to m_parts.
                try {
                    // The result is read under the key "response", and its "data" field is read as
                    // an array. A missing key throws JSONException before any entry is parsed, so
                    // the task returns null.
                    JSONObject jsonObject = (JSONObject) requestHandler.sendPostRequest(
                            "https://www.estimates.example/contractors/php_web_service/public_html/index.php/contract_by_project_id",
                            params, 1).get("response");
                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);

                        //creating a object of all_projects_class
                        transaction = new AllPostedProjectsClass();
                        // slNo counts from 1 in the order the server sends entries, even though
                        // each entry is inserted at the front.
                        transaction.slNo = i + 1;
                        transaction.projectId = jsonObject2.getInt("id");
                        transaction.projectTitle = jsonObject2.getString("subject_line");
                        transaction.description = jsonObject2.getString("description");
                        transaction.user_name = jsonObject2.getString("user_name");
                        transaction.invoice_id = jsonObject2.getInt("invoice_id");
                        transaction.invoive_date = jsonObject2.getString("invoice_date");
                        transaction.amt_input = jsonObject2.getString("amt_input");
                        transaction.tax_amt = jsonObject2.getString("tax_amt");
                        transaction.sub_total = jsonObject2.getString("sub_total");
                        transaction.url = jsonObject2.getString("url");
                        transaction.location = jsonObject2.getString("location");
                        m_parts.add(0, transaction);
                        parsed = transaction;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return parsed;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner is looked up from the fragment's view on each run. setVisibility is
                // called on it without a check, so the layout must contain progressBar.
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(AllPostedProjectsClass transction) {
                super.onPostExecute(transction);
                // The spinner is hidden before the null check. A null result therefore still
                // clears it but leaves every view with its inflated text.
                progressBar.setVisibility(View.GONE);

                if (transction!=null){

                    // Each view is checked because findViewById returns null when the layout lacks
                    // that id. Every value except location and user name gets a leading space, for
                    // example " 17" for invoice 17.
                    if (mt!=null){
                        mt.setText(transction.location);
                        mt.setTypeface(tvFont);
                    }
                    if (company_name!=null){
                        company_name.setText(transction.user_name);
                        company_name.setTypeface(tvFont);
                    }
                    if (invoice!=null){
                        invoice.setText(" "+transction.getInvoice_id());
                        invoice.setTypeface(tvFont);
                    }
                    if (description!=null){
                        description.setText(" "+transction.getDescription());
                        description.setTypeface(tvFont);
                    }
                    if (input_amt!=null){
                        input_amt.setText(" "+transction.getAmt_input());
                        input_amt.setTypeface(tvFont);
                    }
                    if (tax_amt!=null){
                        tax_amt.setText(" "+transction.getTax_amt());
                        tax_amt.setTypeface(tvFont);
                    }
                    if (invoice_date!=null){
                        invoice_date.setText(" "+transction.getInvoive_date());
                        invoice_date.setTypeface(tvFont);
                    }
                    if (sum!=null){
                        sum.setText(" "+transction.getSub_total());
                        sum.setTypeface(tvFont);
                    }
                    if (project!=null){
                        project.setText(" "+transction.getProjectTitle());
                        project.setTypeface(tvFont);
                    }
                    // getContext is null once the fragment is detached, which can happen before
                    // the request returns. fit() scales the logo to the size of image1.
                    if (image1!=null && getContext()!=null){
                        Picasso.with(getContext()).load(transction.getUrl()).fit().into(image1);

                    }

                }
            }
        }

        RegisterUser ru = new RegisterUser();
        // execute returns at once, and the result reaches onPostExecute later on the main thread.
        ru.execute();
    }

    private void getProjectToChangeButton() {
        // Posts bidder_id and returns the response's status string. Each array entry carries only
        // slNo and projectId_by_bid.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                //Bidder id
                params.put("bidder_id", String.valueOf(bidder_id));

                String id = null;
                try {
                    JSONObject jsonObject = (JSONObject) requestHandler.sendPostRequest(
                            "https://www.estimates.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder",
                            params, 1).get("response");

                    JSONArray jsonArray = (JSONArray) jsonObject.get("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);

                        //creating a object of all_projects_class
                        AllPostedProjectsClass transction = new AllPostedProjectsClass();
                        transction.slNo=i+1;
                        transction.projectId_by_bid = jsonObject2.getInt("project_id_by_bid");
                        // These entries go to the front of the same m_parts list that getDocument
                        // fills, so both kinds of entry end up in one list.
                        m_parts.add(0, transction);

                    }
                    // status is read after the loop, so a JSONException in any entry returns null,
                    // yet the earlier entries stay in m_parts.
                    id = jsonObject.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String transction) {
                super.onPostExecute(transction);
                // The status string is not used here. The only effect is hiding the spinner.
                progressBar.setVisibility(View.GONE);
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
}
