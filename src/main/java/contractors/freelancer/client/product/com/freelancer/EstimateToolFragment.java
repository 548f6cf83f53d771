/*
 * Builds a job estimate from the contractor to the hirer of a project and sends it to the server.
 * onCreateView binds the form, reads project_id and hirer_id from the fragment arguments and the
 * user id from the session, fills in today's date and a random invoice number, then starts
 * getUserDetails to fill the company name, location and logo. Each click on add turns the current
 * description and amount into a new line, stored as text in textviews with its view in lineViews,
 * and adds the amount plus any tax to sum1 and total_tax. The Yes/No buttons set select, which
 * decides whether the rate in tax_amt applies, and the rate watcher redraws the lines.
 * sendEstimationToServer joins the stored lines, posts them with the totals and opens a success
 * screen when the server answers status 200.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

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

public class EstimateToolFragment extends Fragment {
    View view;
    EditText sum, tax_amt, invoice, description2, input2, description3, input3, description4, input4, description5, input5;
    CircleImageView circleView;
    TextView company_name, company_location;
    TextView date;
    EditText description, input, text_message;
    /**
     * invoice_no is a random six-digit number; project_id and hirer_id come from the arguments and
     * contractor_id from the session.
     */
    int project_id1, project_id, contractor_id, hirer_id, invoice_no;
    int cont_id;
    String post_date;
    ImageView add, add_view;
    double result_tax;
    LinearLayout lview;
    SessionManager sm;
    RadioButton yes, no;
    /**
     * Tax of every added item, increased on each add click and sent as tax_total; later rate
     * changes do not alter it.
     */
    double total_tax = 0.0;
    /**
     * Holds "Yes" or "No"; only "Yes" lets the rate in tax_amt apply to new items and to the live
     * sum.
     */
    String select = "No";
    TextView send_estimation;
    TextView textViewl = null;
    /**
     * Untaxed "description  amount" text of each added line; index i here matches index i in
     * lineViews, and the tax handlers recompute from these strings and write only to views, so a
     * rate is never applied twice to a stored line.
     */
    ArrayList<String> textviews = new ArrayList<>();
    ArrayList<TextView> lineViews = new ArrayList<>();
    Double sub_total = 0.0;
    ArrayList<Double> add_items;
    ArrayList<Double> add_tax;
    ArrayList<Double> sum_all;
    ArrayList<String> text_dyn = new ArrayList<>();
    TextView total_tax_sum;
    /**
     * Running total of added items with their tax; the sum field shows it plus the amount still
     * being typed.
     */
    double sum1 = 0.0;
    private TextView tax_total;
    private AllPostedProjectsClass relatedProject;
    String description1 = "";
    Boolean tax_selected = false;
    double tax_cal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.estimation, container, false);
        Random rand = new Random();
        // Math.random() is in [0, 1), so the value lies in 100000..999999; for example 0.5 gives
        // 550000.
        invoice_no = (int) (Math.random() * 900000 + 100000);
        lview = view.findViewById(R.id.entry_point);
        sm = new SessionManager(getActivity());
        ArrayList<LoginDBClass> arrayList = sm.getUserId();
        // The id of the last entry in the list wins; with an empty list cont_id stays 0, and a
        // non-numeric id throws NumberFormatException.
        for (LoginDBClass loginDBClass : arrayList) {
            cont_id = Integer.parseInt(loginDBClass.getUser_id());
        }

        yes = view.findViewById(R.id.yes);
        no = view.findViewById(R.id.no);
        contractor_id = cont_id;
        add = view.findViewById(R.id.add);
        company_location = view.findViewById(R.id.company_location);
        company_name = view.findViewById(R.id.company_name);
        circleView = view.findViewById(R.id.logo);
        invoice = view.findViewById(R.id.invoice);
        description = view.findViewById(R.id.description);
        input = view.findViewById(R.id.input);
        text_message = view.findViewById(R.id.text_message);
        tax_total = view.findViewById(R.id.tax_total);
        tax_amt = view.findViewById(R.id.tax_amt);
        sum = view.findViewById(R.id.sum);
        date = view.findViewById(R.id.date);
        send_estimation = view.findViewById(R.id.send_estimation);

        // The fragment must be given arguments; getInt returns 0 for a missing key.
        Bundle args = getArguments();
        project_id = args.getInt("project_id");
        hirer_id = args.getInt("hirer_id");

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // post_date is formatted before the calendar moves ahead, so it holds today as
        // day/month/four-digit year.
        post_date = sdf.format(c.getTime());
        c.add(Calendar.DATE, 7);
        // Called after contractor_id and project_id are set, because the background request reads
        // both fields.
        getUserDetails();

        date.setText(post_date);
        invoice.setText(String.valueOf(invoice_no));
        add.setOnClickListener(onClick());

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setSelected(true);
                select = "Yes";
                String result = null;
                // Setting the rate here fires the tax_amt watcher at once, which rewrites every
                // line in lineViews at 13 percent before the loop below runs.
                tax_amt.setText("13");
                tax_amt.setVisibility(View.VISIBLE);
                tax_amt.setFocusable(true);
                for (int i = 0; i < textviews.size(); i++) {
                    String aa = textviews.get(i);
                    // Takes the text from the last space to the end, which is the amount with its
                    // leading space; parseDouble trims that space.
                    String aa1 = aa.substring(aa.lastIndexOf(" "), aa.length());
                    double cc = Double.parseDouble(aa1);
                    double aa3 = Double.valueOf(aa1);
                    double aa4 = aa3 * Double.valueOf(tax_amt.getText().toString()) / 100;
                    // For "Paint  200" at 13: 200 * 13 / 100 = 26, and replacing " 200" gives
                    // "Paint 226.0"; every pass writes the same newest view, so it ends showing
                    // the last stored line with tax.
                    result = aa.replaceAll(aa1, String.valueOf(cc + aa4));
                    if (textViewl != null) {
                        textViewl.setText(result);
                    }
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the rate but keeps its text, which the send check still requires to be
                // non-empty; items added from now on get no tax, while lines and totals already
                // added keep theirs.
                select = "No";
                no.setSelected(true);
                tax_amt.setFocusable(false);
                tax_amt.setVisibility(View.GONE);
            }
        });
        send_estimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEstimationToServer();
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the reset to "0.0" after an add, which makes sum
                // show just sum1. Empty text skips the update; text that does not parse as a
                // double, such as a lone ".", throws NumberFormatException.
                if (s.length() != 0) {
                    String str_input = input.getText().toString();
                    Log.i("Alex, Input 1", "Input 1" + str_input);

                    if (input.getText().toString().equalsIgnoreCase("")) {
                        input.setText("0.0");
                        str_input = input.getText().toString();
                    }
                    String str_tax = tax_amt.getText().toString();
                    double input = Double.parseDouble(str_input);
                    double tax = str_tax.isEmpty() ? 0 : Double.parseDouble(str_tax);
                    double result = 0.00;
                    Log.i("Alex, Input 1", "Input 1111" + input);

                    if (select.equalsIgnoreCase("Yes")) {
                        // With Yes at rate 13, an amount of 200 gives 200 + 2600 / 100 = 226 and
                        // tax_cal 26; with No the amount counts as typed.
                        result = input + (input * tax) / 100;
                        tax_cal = result - input;
                    } else {
                        result = input;
                        tax_cal = 0;
                    }
                    // sum shows the items added so far and this field's amount, each with its tax.
                    sum.setText(String.valueOf(sum1 + result));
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
                // Redraws every added line from its untaxed text at the new rate, and an empty
                // rate shows the base amount; for "Tiles  100" at 5 the line shows "Tiles 105.0".
                // sum1 and total_tax are not changed.
                String result = null;
                for (int i = 0; i < textviews.size(); i++) {
                    String aa = textviews.get(i);
                    String aa1 = aa.substring(aa.lastIndexOf(" "), aa.length());
                    double aa3 = Double.valueOf(aa1);
                    String rate = tax_amt.getText().toString();
                    double aa4 = rate.isEmpty() ? 0 : aa3 * Double.valueOf(rate) / 100;
                    result = aa.replaceAll(aa1, String.valueOf(aa3 + aa4));
                    if (i < lineViews.size()) {
                        lineViews.get(i).setText(result);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    // Adds the entered item as a new line and adds its amount plus tax to the running total
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Alex, Input", "Input 101" + input.getText().toString());
                String str_input = input.getText().toString();
                Log.i("Alex, Input 1", "Input 1" + str_input);
                String str_tax = tax_amt.getText().toString();
                Log.i("Alex, Input 2", "Input 2" + str_tax);
                // The amount must parse as a double, or this click throws NumberFormatException.
                // An empty rate counts as 0.
                double cc1 = Double.parseDouble(str_input);
                Log.i("Alex, Input 1", "Input 1111" + cc1);
                // The rate counts only when Yes is selected and the field is not empty; otherwise
                // the item gets no tax.
                double aa5 = select.equalsIgnoreCase("Yes") && !str_tax.isEmpty() ? Double.parseDouble(str_tax) : 0;
                Log.i("Alex, Input 2", "Input 2222" + aa5);
                // Line text is the description, two spaces and the amount; createNewTextView also
                // resets both fields, and the returned view is attached to entry_point.
                lview.addView(createNewTextView(description.getText().toString() + "  " + input.getText().toString()));

                // Both lists are rebuilt on every click and hold one value, so each loop below
                // runs once.
                sum_all = new ArrayList<>();
                sum_all.add(cc1);
                add_tax = new ArrayList<>();
                // add_tax holds only this item's tax; total_tax, like sum1, keeps adding across
                // clicks, so it holds every item's tax and is sent as tax_total.
                result_tax = (cc1 * aa5) / 100;
                add_tax.add(result_tax);

                for (int i = 0; i < sum_all.size(); i++) {
                    // Example: sum1 0, amount 200, rate 13 gives result_tax 26 and sum1 226; a
                    // second item of 100 with no tax makes it 326.
                    sum1 = sum1 + sum_all.get(i) + result_tax;
                    sum.setText(String.valueOf(sum1));
                }
                for (int i = 0; i < add_tax.size(); i++) {
                    double valueofjj = add_tax.get(i);
                    total_tax = total_tax + valueofjj;
                }
            }
        };
    }

    //////////////////////////////////////////////////////Get User Detail Section//////////////////////////////////////////////////////////////

    private void getUserDetails() {
        // Fetches the contractor's profile for this project off the main thread and shows it when
        // the task returns.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                int id = contractor_id;
                int project_id1 = project_id;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                // The request carries the contractor id and the project id.
                params.put("id", String.valueOf(id));
                params.put("project_id", String.valueOf(project_id1));
                UserProfile record = new UserProfile();
                try {
                    JSONObject res = requestHandler.sendPostRequest("https://api.estimates.example/contractors/php_web_service/public_html/index.php/profile_with_logo", params, 1);
                    JSONObject object = (JSONObject) res.get("response");
                    JSONArray jsonArray = (JSONArray) object.get("data");
                    // Each element overwrites the same record, so the last item of data wins and
                    // slNo ends as the element count.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject postListObject = (JSONObject) jsonArray.get(i);
                        record.slNo = i + 1;
                        record.userName = postListObject.getString("user_name");
                        record.location = postListObject.getString("location");
                        record.image = postListObject.getString("url");
                    }
                    return record;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return record;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserProfile s) {
                super.onPostExecute(s);
                company_name.setText(s.userName);
                Picasso.with(AppController.getAppContext()).load(s.image).fit().into(circleView);
                company_location.setText(s.location);
            }
        }
        CreateProject ae = new CreateProject();
        ae.execute();
    }

    //////////////////////////////////////////////////////Send Estimations To Server Section//////////////////////////////////////////////////////////////
    private void sendEstimationToServer() {
        // Values are read from the views here on the main thread and captured as locals for the
        // background task.
        String tax_total1 = String.valueOf(total_tax);
        // The subtotal sent is the text shown in sum, which already includes tax.
        String sub_total1 = sum.getText().toString().trim();
        String text_msg = text_message.getText().toString();
        // The local invoice_no hides the field, so the number sent is whatever the invoice field
        // holds, edits included.
        String invoice_no = invoice.getText().toString();
        String tax_amt1 = tax_amt.getText().toString();
        int assignee_id1 = contractor_id;
        int hirer_id1 = hirer_id;
        double tax_total1_sp = total_tax;

        String str_empty = "";
        // Joins each stored line with a trailing comma, so "Paint  200" and "Tiles  100" become
        // "Paint  200,Tiles  100,"; with no lines it stays empty.
        for (String str1 : textviews) {
            str_empty = str_empty + str1 + ",";
        }
        description1 = str_empty;

        // Checks the current field contents, not the added lines; after an add they hold "Input
        // Item" and "0.0", so they pass. Any empty field gets an error message below and nothing
        // is sent.
        if (!(description.getText().toString().trim().equalsIgnoreCase("") || input.getText().toString().trim().equalsIgnoreCase("") || tax_amt.getText().toString().trim().equalsIgnoreCase(""))) {
            description.setError(null);
            tax_amt.setError(null);
            input.setError(null);
            class PostAProjectManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                    //creating request parameters
                    HashMap<String, String> params = new HashMap<>();
                    int project_id1 = project_id;

                    String post_date1 = post_date;
                    int invoice_no1;
                    try {
                        // An invoice number that is not a whole number makes the task return null,
                        // which shows the failure toast.
                        invoice_no1 = Integer.parseInt(invoice_no);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    String desc = description1;

                    String text_msg1 = text_msg;
                    String tax_amt_value = tax_amt1;

                    params.put("description", desc);
                    params.put("status", "Sent");
                    params.put("tax_amt", tax_amt_value);
                    // The joined lines are sent as both description and amt_input.
                    params.put("amt_input", desc);
                    params.put("text_msg", text_msg1);
                    params.put("invoice_date", post_date1);
                    params.put("invoice_id", String.valueOf(invoice_no1));
                    params.put("assignee_id", String.valueOf(assignee_id1));
                    params.put("sub_total", String.valueOf(sub_total1));
                    params.put("project_id", String.valueOf(project_id1));
                    params.put("hirer_id", String.valueOf(hirer_id1));
                    params.put("tax_total", String.valueOf(tax_total1_sp));

                    String res = "";
                    try {
                        // Any exception from the request also yields null and the failure toast.
                        res = requestHandler.sendPostRequest("https://api.estimates.example/contractors/php_web_service/public_html/index.php/post_estimation", params, 1).toString();
                        return res;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The progress bar comes from the fragment's layout and stays visible until
                    // onPostExecute hides it.
                    progressBar = view.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    if (s == null) {
                        Toast.makeText(getActivity(), "Could not send the estimate", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(s);
                        JSONObject res = (JSONObject) obj.get("response");
                        // A status other than 200 shows the server's message and stays on this
                        // screen; only 200 reaches SuccessActivity3, and a reply without response
                        // or status falls to the catch.
                        if (res.getInt("status") != 200) {
                            Toast.makeText(getActivity(), res.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Could not send the estimate", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SuccessActivity3.class);
                    startActivity(intent);
                }
            }
            PostAProjectManager ae = new PostAProjectManager();
            ae.execute();
        } else {
            if (description.getText().toString().trim().equalsIgnoreCase("")) {
                description.setError("Please Enter Work details!!!");
            }

            if (input.getText().toString().trim().equalsIgnoreCase("")) {
                input.setError("Please Enter Charges!!!");
            }
            if (tax_amt.getText().toString().trim().equalsIgnoreCase("")) {
                tax_amt.setError("Please Enter Tax Amount!!!");
            }
        }
    }

    ////////////////////////////////////////////////////// Dynamic TextView Section//////////////////////////////////////////////////////////////
    private TextView createNewTextView(String text) {
        // Builds the view for one added line; the caller attaches it to the layout.
        final ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // textViewl always refers to the newest line, which is the one the Yes handler updates.
        textViewl = new TextView(getContext());
        textViewl.setLayoutParams(lparams);
        textViewl.setText(" " + text);
        // The untaxed text goes to textviews and text_dyn and the view to lineViews, keeping
        // textviews and lineViews index-aligned.
        textviews.add(text);
        lineViews.add(textViewl);
        // The size unit is sp.
        textViewl.setTextSize(20);
        textViewl.setLeft(16);
        text_dyn.add(text);
        description.setText("Input Item");
        // Resetting the amount fires the input watcher, which sets sum back to sum1 before onClick
        // adds the new item to it.
        input.setText("0.0");
        return textViewl;

    }
}
