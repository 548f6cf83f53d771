/*
 * Builds a cost estimate for the project passed in by the hosting activity and posts it to a web
 * service. On creation it takes the signed-in user's id from SessionManager, shows today's date
 * and a random invoice number, and starts a background fetch of that user's profile name, location
 * and logo. Typing a charge fills in a 13% tax, and the add button turns the current description
 * and charge into a row in the entry_point layout, records its text and adds charge plus tax to a
 * running total. The send button checks the fields, joins the recorded rows into one string and
 * posts it with the tax, total, message, invoice data and ids, then opens SuccessActivity3 when
 * the server answers with status 200.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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

/**
 * Holds the form's views plus state that grows across button clicks: the recorded row texts in
 * textviews and the running total in sum1.
 */
public class EstimationToolFragment extends Fragment {
    int project_id1;
    /**
     * Row texts in the order they were added; sendEstimationToServer joins them into description1.
     */
    ArrayList<String> textviews = new ArrayList<>();
    Double sub_total = 0.0;
    EditText invoice;
    EditText description;
    EditText input;
    EditText description2;
    EditText input2;
    EditText description3;
    EditText input3;
    EditText description4;
    EditText input4;
    EditText description5;
    EditText input5;
    EditText sum;
    EditText text_message;
    TextView company_name;
    CircleImageView circleView;
    TextView company_location;
    EditText tax_amt;
    int invoice_no;
    String post_date;
    TextView date;
    View view;
    ImageView add;
    ImageView add_view;

    LinearLayout lview;
    ArrayList<String> text_dyn = new ArrayList<>();
    ArrayList<Double> add_items;
    /**
     * Grows by charge plus tax on each successful add click and is shown in the sum field.
     */
    double sum1 = 0;
    ArrayList<Double> sum_all;
    int cont_id;
    SessionManager sm;
    /**
     * Used both as the id for the profile request and as the assignee_id of the posted estimate.
     */
    int contractor_id;
    int hirer_id;

    private AllPostedProjectsClass relatedProject;
    TextView send_estimation;
    ArrayList<Double> add_tax;
    /**
     * Comma-joined row texts, rebuilt on each send.
     */
    String description1 ="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.estimation, container, false);
        Random rnd = new Random();
        // six-digit invoice number
        invoice_no = (int) (100000 + Math.random() * 900000);

        lview = (LinearLayout) view.findViewById(R.id.entry_point);
        sm = new SessionManager(getActivity());
        ArrayList<LoginDBClass> userData = sm.getUserId();

        // Each pass overwrites cont_id, so the last entry's id wins; an empty list leaves it at 0.
        for (LoginDBClass user : userData) {
            cont_id = Integer.parseInt(user.getUser_id());
        }

        contractor_id = cont_id;

        add = (ImageView) view.findViewById(R.id.add);
        company_location = (TextView) view.findViewById(R.id.company_location);
        company_name = (TextView) view.findViewById(R.id.company_name);
        circleView = (CircleImageView) view.findViewById(R.id.logo);
        invoice = (EditText) view.findViewById(R.id.invoice);
        description = (EditText) view.findViewById(R.id.description);
        input = (EditText) view.findViewById(R.id.input);
        text_message = (EditText) view.findViewById(R.id.text_message);
        tax_amt = (EditText) view.findViewById(R.id.tax_amt);
        sum  = (EditText) view.findViewById(R.id.sum);
        date = (TextView) view.findViewById(R.id.date);
        send_estimation = (TextView) view.findViewById(R.id.send_estimation);

        // Get the Intent that started this activity and extract the project
        Intent intent = getActivity().getIntent();
        // The host activity must have been started with a "projectObj" extra, because hirer and
        // project ids are read from it right away.
        relatedProject = (AllPostedProjectsClass) intent.getSerializableExtra("projectObj");

        hirer_id = relatedProject.getHirer_id();

        project_id1 = relatedProject.getProjectId();

        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Day/month/four-digit-year text for today; it is shown in the date field and sent as
        // invoice_date.
        post_date = sdf.format(c.getTime());

        c.add(Calendar.DATE, 7);  // number of days to add

        // Runs as an AsyncTask, so the company name, location and logo appear only after it
        // finishes.
        getUserDetails();


        date.setText(post_date);
        invoice.setText(String.valueOf(invoice_no));

        add.setOnClickListener(onClick());

        send_estimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEstimationToServer();
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field, or text such as "." or "-" that is not yet a number, leaves the
                // previous tax in place.
                if(s.length() != 0) {
                    double tax ;
                    double insInput ;
                    String txt_input = input.getText().toString();
                    Log.i("Alex, Input 1","Input 1" +txt_input);
                    if(txt_input != null && !txt_input.isEmpty()) {
                        try {
                            insInput = Double.parseDouble(txt_input);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }else {
                        insInput = 0;
                    }
                    Log.i("Alex, Input 1","Input 1111" +insInput);

                    // 13% tax on the entered charges
                    tax= (insInput * 13) / 100;
                    // For example, typing "200" gives 200 * 13 / 100 = 26.0 in the tax field.
                    tax_amt.setText(String.valueOf(tax));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tax_amt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    // Adds the entered item with its amount to the list and updates the total

    // Create an OnclickListener
    private View.OnClickListener onClick() {


        // Both charges and tax must hold numbers, or nothing is added.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Alex, Input","Input 101" +input.getText().toString());
                String txt_input = input.getText().toString();
                Log.i("Alex, Input 1","Input 1" +txt_input);
                String txt_tax_amt = tax_amt.getText().toString();

                Log.i("Alex, Input 2","Input 2" +txt_tax_amt);
                double insInput;
                double instax_amt;
                // Both values are parsed in one try, so a non-number in either field stops the
                // click before any row is added.
                try {
                    insInput = Double.parseDouble(txt_input);
                    instax_amt = Double.parseDouble(txt_tax_amt);
                } catch (NumberFormatException e) {
                    return;
                }
                Log.i("Alex, Input 1","Input 1111" +insInput);
                Log.i("Alex, Input 2","Input 2222" + instax_amt);

                // The argument is built before createNewTextView resets description and input, and
                // the parsed numbers are already held, so the reset cannot change what this click
                // adds.
                lview.addView(createNewTextView(description.getText().toString() + "  " + input.getText().toString()));


                // The list is recreated on every click, so the loop runs once, and only sum1
                // carries totals between clicks: adding 100 with tax 13 gives 113.0, then 50 with
                // tax 6.5 gives 169.5.
                sum_all = new ArrayList<>();
                sum_all.add(insInput);

                for (int i=0; i<sum_all.size(); i++) {
                    sum1 = sum1 + sum_all.get(i) + instax_amt;
                    sum.setText(String.valueOf(sum1));
                }
            }
        };
    }

    private void getUserDetails() {

                class CreateProject extends AsyncTask<Void, Void, UserProfile> {
                    private ProgressBar progressBar;


                    @Override
                    protected UserProfile doInBackground(Void... voids) {
                        // Posts the contractor id as "id" and reads the "data" array inside
                        // "response".
                        RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                        int uid = contractor_id;

                        HashMap<String, String> params = new HashMap();
                        params.put("id", String.valueOf(uid));

                        UserProfile up = new UserProfile();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = (org.json.JSONObject) requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/profile_with_logo", params, 1).get("response");
                            JSONArray dataArray = (JSONArray) jsonObject.get("data");

                            // Each element overwrites the same UserProfile, so the last entry's
                            // fields win; an empty array leaves them at their defaults.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataobj = (JSONObject) dataArray.get(i);
                                int slNo = i + 1;
                                up.slNo = slNo;
                                up.userName = dataobj.getString("user_name");
                                up.location = dataobj.getString("location");
                                up.image = dataobj.getString("url");
                            }
                        } catch (JSONException e) {
                            // The profile is still returned, filled only as far as parsing got.
                            e.printStackTrace();
                        }
                        return up;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(UserProfile result) {
                        super.onPostExecute(result);

                        // Runs on the UI thread, so the views can be set directly from the fetched
                        // profile.
                        company_name.setText(result.userName);

                        // Picasso fetches the logo URL and scales it to fit the circle view.
                        Picasso.with(AppController.getAppContext()).load(result.image).fit().into(circleView);

                        company_location.setText(result.location);

                    }
                }

                CreateProject createProject = new CreateProject();
                createProject.execute();

    }

    private void sendEstimationToServer() {
        // These values are read on the UI thread when send is tapped, and the background task
        // posts exactly these copies.
        final String tax = tax_amt.getText().toString().trim();
        final String sub_total = sum.getText().toString().trim();
        final String text_msg  = text_message.getText().toString();
        final int project_id = project_id1;
        final String invoice_date = post_date;
        final int invoice_id  = invoice_no;
        final int assignee_id = contractor_id;
        final int hirer_id1 = hirer_id;

        // Two rows "Paint  100.0" and "Tile  50.0" join to "Paint  100.0,Tile  50.0,", with the
        // comma after every item including the last.
        Iterator<String> selectAll = textviews.iterator();
                String items = "";
                while  (selectAll.hasNext()) {
                    String iteratorValue = (String) selectAll.next();
                    items = items + iteratorValue + ",";
                }
                description1 = items;

        // Posting needs non-blank description, charges and tax; after an add, these fields hold
        // "Input Item", "0.0" and "0.0", so they pass unless the user clears them.
        if((!description.getText().toString().trim().equalsIgnoreCase(""))  && (!input.getText().toString().trim().equalsIgnoreCase("")) && (!tax_amt.getText().toString().trim().equalsIgnoreCase(""))){
            description.setError(null);
            tax_amt.setError(null);
            input.setError(null);


            class PostAProjectManager extends AsyncTask<Void, Void, String> {

                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                    HashMap<String, String> params = new HashMap<>();

                    params.put("description", description1);
                    params.put("status", "Sent");
                    params.put("tax_amt", tax);
                    params.put("amt_input", description1);
                    params.put("text_msg", text_msg);
                    params.put("invoice_date", invoice_date);
                    params.put("invoice_id", String.valueOf(invoice_id));
                    params.put("assignee_id", String.valueOf(assignee_id));
                    params.put("sub_total", String.valueOf(sub_total));
                    params.put("project_id", String.valueOf(project_id));
                    params.put("hirer_id", String.valueOf(hirer_id1));

                    try {
                        // The response is turned into a string here and parsed in onPostExecute;
                        // any exception makes this method return null.
                        return requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/post_estimation", params, 1).toString();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // The progress bar comes from the fragment's layout and is shown before the
                    // request starts.
                    progressBar = view.findViewById(R.id.progressBar);
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Null means the request threw, so the bar is hidden and nothing else happens.
                    if (s == null) {
                        progressBar.setVisibility(ProgressBar.GONE);
                        return;
                    }
                    try {
                        JSONObject outerObject = new JSONObject(s);
                        JSONObject respObject = (JSONObject) outerObject.get("response");
                        int status = respObject.getInt("status");

                        // Only status 200 falls through to open SuccessActivity3; any other status
                        // shows the server's "message" as a toast and returns.
                        if (status == 200) {

                            progressBar.setVisibility(ProgressBar.GONE);

                        } else {
                            Toast.makeText(getActivity(), respObject.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        // A reply that is not the expected JSON hides the bar and skips the
                        // success screen.
                        e.printStackTrace();
                        progressBar.setVisibility(ProgressBar.GONE);
                        return;
                    }

                    Intent success = new Intent(getActivity(), SuccessActivity3.class);
                    startActivity(success);
                }
            }

            //executing the async task
            PostAProjectManager ru = new PostAProjectManager();
            ru.execute();

        } else {
            // Each blank field gets its own error, so all missing entries are flagged in one tap.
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
     * Makes a wrap-content TextView for one item row, records its text for sending and clears the
     * entry fields for the next item.
     */
    private TextView createNewTextView(String text) {
        final ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(getContext());
        textView.setLayoutParams(lparams);
        textView.setText(" " +text);
        textviews.add(text);
        textView.setTextSize(20);
        textView.setLeft(16);
        text_dyn.add(text);
        description.setText("Input Item");
        // Setting "0.0" fires the charges TextWatcher, which resets the tax field to 0.0.
        input.setText("0.0");
        return textView;
    }
}
