/*
 * Builds and sends a cost estimate for one project, which arrives as the "projectObj" intent
 * extra. onCreate reads the contractor id from the session and fills in today's date and a random
 * invoice number. It then fetches the company name, location and logo in the background and wires
 * the tax radio buttons, the amount watchers, and the add and send buttons. Each add click moves
 * the current description and amount into a list row and adds the amount and its tax to the
 * running fields sum1 and total_tax. sendEstimationToServer later reads those fields and the
 * collected row texts, posts them, and opens SuccessActivity3 on a 200 status.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstimateTool extends AppCompatActivity {

    /**
     * The two buttons set select to "Yes" or "No" and show or hide the tax field.
     */
    RadioButton yes, no;
    CircleImageView circleView;
    EditText    input,invoice,
            description,text_message,description2,description3,description4,
            description5,input2,input3,input4,input5;

    RadioGroup radioGroup;
    /**
     * sum_all and add_tax are recreated on every add click, so each holds only that click's single
     * value.
     */
    ArrayList<Double> sum_all,add_items, add_tax;
    /**
     * Each row text added by createNewTextView, in order; sendEstimationToServer joins them into
     * the description it posts.
     */
    ArrayList<String> textviews = new ArrayList<>();
    Double sub_total = 0.0;
    /**
     * Only the input watcher reads this; the tax watcher applies the tax whatever its value.
     */
    String select = "No";
    Double result_tax;
    EditText sum,tax_amt;
    TextView
            send_estimation,
            tax_per,
            date,tax_total,
            company_name,company_location;
    ArrayList<String> text_dyn = new ArrayList<>();
    /**
     * Running total across add clicks: each click adds the item amount plus its tax, and nothing
     * resets it.
     */
    double sum1 = 0.00;
    /**
     * post_date is today as dd/MM/yyyy; description1 is filled just before the upload task starts,
     * and that task reads it.
     */
    String post_date,description1 = "";
    SessionManager sm;
    LinearLayout lview;
    int cont_id,project_id1,hirer_id;
    Boolean tax_selected = false;
    ImageView add,add_view;
    int contractor_id;
    private int project_id;

    private AllPostedProjectsClass relatedProject;
    int invoice_no;
    /**
     * Null until the first add click; from then on it accumulates each item's tax, and the send
     * path treats null as 0.0.
     */
    Double total_tax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estimation);
        new Random();

        // six-digit invoice number in the range 100000..999999
        int rand_int1 = (int)(Math.random()*(999999-100000+1)+100000);
        // The number is shown in the editable invoice field, and the send path parses that field's
        // text rather than this value.
        invoice_no = rand_int1;
        tax_total = findViewById(R.id.tax_total);
        lview =  findViewById(R.id.entry_point);

        sm = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> userId = sm.getUserId();
        // If the session returns several entries, the last one's id wins; a non-numeric id makes
        // parseInt throw here.
        for (LoginDBClass bean : userId) {
            cont_id = Integer.parseInt(bean.getUser_id());
        }
        yes = (RadioButton) findViewById(R.id.yes);
        no = (RadioButton) findViewById(R.id.no);
        // Both background tasks read contractor_id, so it must be set before getUserDetails runs
        // below.
        contractor_id = cont_id;
        add = (ImageView)findViewById(R.id.add);

        company_location = findViewById(R.id.company_location);
        company_name = findViewById(R.id.company_name);
        circleView = (CircleImageView) findViewById(R.id.logo);
        invoice = findViewById(R.id.invoice);
        description =  findViewById(R.id.description);
        input =  findViewById(R.id.input);
        text_message =  findViewById(R.id.text_message);
        tax_amt =  findViewById(R.id.tax_amt);
        sum =  findViewById(R.id.sum);
        date =  findViewById(R.id.date);
        send_estimation = (TextView) findViewById(R.id.send_estimation);
        Intent intent = getIntent();
        // The activity depends on this extra; without it relatedProject is null and the next line
        // throws.
        relatedProject = (AllPostedProjectsClass) intent.getSerializableExtra("projectObj");
        project_id = relatedProject.getProjectId();
        hirer_id = relatedProject.getHirer_id();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        post_date = sdf.format(c.getTime());
        c.add(Calendar.DATE,7);

        // Runs after project_id and contractor_id are assigned, because the background request
        // reads both.
        getUserDetails();
        date.setText(post_date);
        invoice.setText(String.valueOf(invoice_no));

        add.setOnClickListener(onClick());
        // Setting "0.0" fires the tax watcher, which recomputes sum as the bare input amount, e.g.
        // 200 gives 200.0.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tax_amt.setVisibility(View.GONE);
                select = "No";
                tax_amt.setText("0.0");
            }
        });

        // Only reveals the field; sum is recomputed on the next edit of either field.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select = "Yes";
                tax_amt.setVisibility(View.VISIBLE);
            }
        });

        send_estimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEstimationToServer();

            }
        });


        // Shows the current item's total while typing, e.g. input 200 with tax 10 and "Yes" gives
        // 200 + (10*200)/100 = 220.0, and with "No" gives 200.0.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recalculates only while the field has text. Input must parse as a number here;
                // an empty tax_amt counts as 0.
                if(s.length() != 0) {

                    String input_1 = input.getText().toString();
                    Log.i("Alex, Input 1", "Input 1"+input_1);

                    if(input.getText().toString().equalsIgnoreCase("")){
                        input.setText("0.0");
                        input_1 = input.getText().toString();
                    }

                    String tax_amt_1 = tax_amt.getText().toString();
                    // Text that is not a number, such as a lone ".", makes Double.parseDouble
                    // throw NumberFormatException.
                    double amt_one = Double.parseDouble(input_1);
                    double amt_two = tax_amt_1.isEmpty() ? 0 : Double.parseDouble(tax_amt_1);
                    Log.i("Alex, Input 1", "Input 1111"+amt_one);

                    double total = 0;
                    if(select.equalsIgnoreCase("Yes")) {
                        total = (amt_one + (amt_two * amt_one) / 100);
                    }else{
                        total = amt_one;
                    }

                    // This overwrites whatever running total an add click last put in sum, while
                    // sum1 keeps its value.
                    sum.setText(String.valueOf(total));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Always adds the tax percentage, e.g. input 50 with tax 8 gives 50 + 400/100 = 54.0; with
        // "0.0" set by the No button the result is the input itself.
        tax_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length() != 0) {

                    String input_1 = input.getText().toString();
                    Log.i("Alex, Input 1", "Input 1"+input_1);

                    if(input.getText().toString().equalsIgnoreCase("")){
                        input.setText("0.0");
                        input_1 = input.getText().toString();
                    }
                    String tax_amt_1 = tax_amt.getText().toString();
                    double amt_one = Double.parseDouble(input_1);
                    double amt_two = tax_amt_1.isEmpty() ? 0 : Double.parseDouble(tax_amt_1);
                    Log.i("Alex, Input 1", "Input 1111"+amt_one);

                    double total = 0;
                    total = (amt_one + (amt_two * amt_one) / 100);

                    sum.setText(String.valueOf(total));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Handler for the add button. It reads the current amount and tax percent, appends a row, and
     * then adds the amount plus tax to sum1 and the tax to total_tax. E.g. items 100 and 50 at 10%
     * give sum1 110.0 then 165.0 and total_tax 10.0 then 15.0.
     */
    private View.OnClickListener onClick() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("Alex, Input", "Input 101"+input.getText().toString());

                String input_1 = input.getText().toString();
                Log.i("Alex, Input 1", "Input 1"+input_1);
                String tax_amt_1 = tax_amt.getText().toString();
                Log.i("Alex, Input 2", "Input 2"+tax_amt_1);

                // The amount is read before createNewTextView resets the field to "0.0"; an empty
                // field makes parseDouble throw here.
                double amt_one = Double.parseDouble(input_1);
                Log.i("Alex, Input 1", "Input 1111"+amt_one);
                double amt_two = tax_amt_1.isEmpty() ? 0 : Double.parseDouble(tax_amt_1);
                Log.i("Alex, Input 2", "Input 2222"+amt_two);

                   // createNewTextView resets input, which fires the input watcher and rewrites
                   // sum; the setText of sum1 below runs afterwards, so the running total is what
                   // stays shown.
                   lview.addView(createNewTextView(description.getText().toString()+"  "+input.getText().toString()));

                sum_all = new ArrayList<Double>();

                sum_all.add(amt_one);
                add_tax = new ArrayList<Double>();
                // Tax for this item alone, e.g. 100 at 10% gives 10.0.
                result_tax = ((amt_one*amt_two)/100);
                add_tax.add(result_tax);
                total_tax = (total_tax != null ? total_tax : 0.0) + result_tax;

                // sum_all holds one value, so this runs once and adds amount plus tax to sum1.
                for(int i=0; i<sum_all.size();i++){
                    sum1 = sum1+sum_all.get(i)+result_tax;
                    sum.setText(String.valueOf(sum1));
                }

                for(int i=0; i<add_tax.size();i++){
                    double tax = add_tax.get(i);

                }
            }

        };
    }

    /**
     * Fetches the contractor's profile for this project on a background thread and shows it once
     * the request returns. A JSONException is only printed, so onPostExecute still receives the
     * UserProfile as it stands.
     */
    private void getUserDetails() {
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            protected UserProfile doInBackground(Void... params) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int user_Id = contractor_id;
                HashMap<String, String> postDataParams = new HashMap<String, String>();
                int proj_id = project_id;
                postDataParams.put("id", String.valueOf(user_Id));
                postDataParams.put("project_id", String.valueOf(proj_id));
                String URL = "https://www.service.example/contractors/php_web_service/public_html/index.php/profile_with_logo";



                UserProfile userData = new UserProfile();

                try {

                    //Parsing the fetched Json String to JSON Object
                    JSONObject response = requestHandler.sendPostRequest(URL,
                            postDataParams, 1);
                    JSONObject json = response.getJSONObject("response");
                    JSONArray cast = (JSONArray) json.get("data");

                    // Every entry writes into the same UserProfile, so the last entry of "data"
                    // wins and slNo ends equal to the array length.
                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject castObj = (JSONObject) cast.get(i);
                        userData.slNo = i+1;
                        userData.userName = castObj.getString("user_name");
                        userData.location = castObj.getString("location");
                        userData.image = castObj.getString("url");


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userData;
            }

            @Override
            protected void onPostExecute(UserProfile obj) {
                super.onPostExecute(obj);
                company_name.setText(obj.userName);
                // Picasso loads the logo URL asynchronously and scales it to fit circleView.
                Picasso.with(AppController.getAppContext())
                        .load(obj.image)
                        .fit()
                        .into(circleView);
                company_location.setText(obj.location);
            }
        }

        CreateProject uv = new CreateProject();

        uv.execute();

    }

    /**
     * Validates the three input fields and then uploads the estimate in the background. Field
     * values are read on the UI thread first, so the task posts a snapshot of the form taken at
     * click time.
     */
    private void sendEstimationToServer() {
        String tax_pr = String.valueOf(total_tax);
        String sub_pr = sum.getText().toString().trim();
        String text_msg = text_message.getText().toString();
        String invoice_no = invoice.getText().toString();
        String tax_amt1 = tax_amt.getText().toString();
        double tax_total_pr = total_tax != null ? total_tax : 0.0;
        int assignee_id = contractor_id;
        int hirer = hirer_id;
        String desc = "";
        Iterator<String> iterator = textviews.iterator();
        while(iterator.hasNext()) {
            String txt = iterator.next();
            // Each row is followed by a comma, e.g. rows "Paint  200" and "Tiles  50" give "Paint
            // 200,Tiles  50,".
            desc += txt + ",";
        }
        description1 = desc;
        // After any add click, description holds "Input Item" and input holds "0.0", and choosing
        // "No" puts "0.0" in the tax field, so this check then passes.
        if (!description.getText().toString().trim().equalsIgnoreCase("") && !input.getText().toString().trim().equalsIgnoreCase("") && !tax_amt.getText().toString().trim().equalsIgnoreCase("")) {

            // Clears earlier error markers before the upload starts.
            description.setError(null);
            tax_amt.setError(null);
            input.setError(null);
            class PostAProjectManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar comes from this activity's layout and is shown until the
                    // response arrives.
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);

                }

                protected String doInBackground(Void... params) {

                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                    HashMap<String, String> postDataParams = new HashMap<String, String>();

                    int proj_id = project_id;
                    String post_dt = post_date;
                    // The invoice field is editable; its text must parse as an int here.
                    int invoice_n = Integer.parseInt(invoice_no);
                    String amount = description1;
                    String text_mg = text_msg;
                    String status = "Sent";
                    // The joined row text is posted under both "description" and "amt_input".
                    postDataParams.put("description", amount);
                    postDataParams.put("status",status);
                    postDataParams.put("tax_amt",tax_amt1);
                    postDataParams.put("amt_input",amount);
                    postDataParams.put("text_msg",text_mg);
                    postDataParams.put("invoice_date", post_dt);
                    postDataParams.put("invoice_id",String.valueOf(invoice_n));
                    postDataParams.put("assignee_id", String.valueOf(assignee_id));
                    // sub_total is the text currently shown in sum, so it is whichever value the
                    // watchers or the add button wrote last.
                    postDataParams.put("sub_total", String.valueOf(sub_pr));
                    postDataParams.put("project_id", String.valueOf(proj_id));
                    postDataParams.put("hirer_id", String.valueOf(hirer));
                    postDataParams.put("tax_total",String.valueOf(tax_total_pr));
                    String URL = "https://www.service.example/contractors/php_web_service/public_html/index.php/post_estimation";

                    // Any exception from the request leads to a null return, which onPostExecute
                    // handles by hiding the progress bar.
                    try {
                        JSONObject response = requestHandler.sendPostRequest(URL,
                                postDataParams, 1);
                        return response.toString();


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String response) {
                    super.onPostExecute(response);
                    if (response == null) {
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject object = json.getJSONObject("response");
                        // Only status 200 falls through to open the success screen; any other
                        // status shows the server's message and stays here.
                        if (object.getInt("status") == 200) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), object.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    // Reached only after a 200 status.
                    Intent intent = new Intent(EstimateTool.this, SuccessActivity3.class);

                    startActivity(intent);
                }
            }
            PostAProjectManager ul = new PostAProjectManager();
            ul.execute();
        }
        else {
            // Each blank field gets its own error, so several can show at once.
            if(description.getText().toString().trim().equalsIgnoreCase("")){
                description.setError("Please Enter Work details!!!");
            }
            if(input.getText().toString().trim().equalsIgnoreCase("")){
                input.setError("Please Enter Charges!!!");
            }
            if(tax_amt.getText().toString().trim().equalsIgnoreCase("")){
                tax_amt.setError("Please Enter Tax Amount!!!");
            }
        }


    }

    /**
     * Creates one row view for the list and records its text in textviews and text_dyn. It then
     * resets description to "Input Item" and input to "0.0" so the next item can be typed.
     */
    private TextView createNewTextView(String text) {

        final ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(getApplicationContext());

        textView.setLayoutParams(lparams);
        // The leading space is only in the displayed text; the lists store the text without it.
        textView.setText(" "+text);
        textviews.add(text);
        textView.setTextSize(20);
        textView.setLeft(16);
        text_dyn.add(text);
        description.setText("Input Item");
        input.setText("0.0");
        return textView;
    }
}
