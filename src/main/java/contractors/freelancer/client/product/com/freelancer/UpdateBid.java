/*
 * Lets the signed-in user edit their existing bid on a project and send it again. onCreateView
 * reads the project from the activity's projectObj extra and starts registerUser1 to show the
 * hirer's name and location. It then binds the form and starts registerUser to fill the form with
 * the user's current bid. Two text watchers keep total_bid equal to the price plus its tax as the
 * price, tax or taxable choice change. Tapping place_bid runs registerUser2, which checks the
 * required fields, posts the edited bid with the computed total as its price, and opens
 * SuccessActivity on a 200 status. The hirer name and details links open DraftDemoU1 for the
 * project's hirer.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBid extends Fragment {

    static final String CALENDAR = "calendar";
    private static final int DATE_PICKER_DIALOG = 0;
    private static final int TIME_PICKER_DIALOG = 1;
    TextView place_bid,total_bid,location_name,project_name,bids_left;
    TextView sl_no,next,location,status_name,tax_percent;
    private TextView details;
    RadioButton radioYes,radioNo;
    private RadioButton contractor,hirer;
    EditText milestone_line,biddingPrice,biddingDays,bid_line,skill_line,question_line,feet,inches;
    Button buttonSave;
    View view;
    /**
     * project_hirer_id holds the project's hirer id as text. It is sent to the hirer-details
     * service and parsed back to an int for DraftDemoU1.
     */
    String project_hirer_id,user;
    int project_id,a;
    boolean status=false;
    /**
     * Set to "Yes" or "No" by the two radio buttons. The price watcher adds tax only on "Yes", and
     * the value is sent to the server as taxable.
     */
    String radio_Value = "Yes";
    private int cont_id;
    /**
     * The project being bid on, read from the activity's "projectObj" extra. Its id picks both the
     * bid that is loaded and the bid that is updated.
     */
    private AllPostedProjectsClass relatedProject;
    /**
     * A copy of cont_id, sent as bidder_id when the bid is updated.
     */
    int bidder_id;
    private boolean radioContractor,radioHirer;

    public SQLiteDatabase db;
    private RadioGroup radioSexGroup,radioChoice;
    private Long mRowId;

    public UpdateBid() {
        // Required empty public constructor
    }

    private Calendar myCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.list_item42, container, false);
        Bundle bundle = getActivity().getIntent().getExtras();

        myCalendar = Calendar.getInstance();
        // The hosting activity must carry a projectObj extra of this type, since the hirer id and
        // the project id are both read from it on the next lines.
        relatedProject = (AllPostedProjectsClass) getActivity().getIntent().getSerializableExtra("projectObj");
        project_hirer_id = String.valueOf(relatedProject.getHirer_id());
        project_id = relatedProject.getProjectId();
        // Started before the views are bound. Its onPostExecute runs on the main thread only after
        // onCreateView returns, so project_name and location_name are set by then.
        registerUser1();


        // The last session entry's id is kept, and with no entries cont_id stays 0. This must run
        // before registerUser, which sends cont_id as user_id.
        ArrayList<LoginDBClass> user = new SessionManager(getActivity()).getUserId();
        for (LoginDBClass message : user) {
            String user_id = message.getUser_id();
            cont_id = Integer.parseInt(user_id);
        }


        bidder_id=cont_id;


        sl_no = (TextView) view.findViewById(R.id.sl_no);
        project_name = (TextView) view.findViewById(R.id.project_name);
        location = (EditText) view.findViewById(R.id.ph_enter_tv);
        location_name = (TextView) view.findViewById(R.id.location_name);
        status_name = (EditText) view.findViewById(R.id.username_tv);
        details = (TextView) view.findViewById(R.id.details);
        biddingPrice = (EditText) view.findViewById(R.id.biddingPrice);
        biddingDays = (EditText) view.findViewById(R.id.biddingDays);
        bid_line = (EditText) view.findViewById(R.id.bid_line);
        skill_line = (EditText) view.findViewById(R.id.skill_line);
        total_bid = (TextView) view.findViewById(R.id.total_bid);
        milestone_line = (EditText) view.findViewById(R.id.milestone_line);
        question_line = (EditText) view.findViewById(R.id.question_line);
        place_bid = (TextView) view.findViewById(R.id.place_bid);
        radioChoice = (RadioGroup) view.findViewById(R.id.radioChoice);
        radioYes = (RadioButton) view.findViewById(R.id.radioYes);
        radioNo = (RadioButton) view.findViewById(R.id.radioNo);
        tax_percent = (EditText) view.findViewById(R.id.tax_percent);
        relatedProject = (AllPostedProjectsClass) getActivity().getIntent().getSerializableExtra("projectObj");
        // Called only after every form field is bound, because its result is written into those
        // fields.
        registerUser();



        // The "No" listener clears the tax through setText, which fires the tax watcher, so
        // total_bid drops back to the bare price.
        radioNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tax_percent.setVisibility(View.GONE);
                // Choosing "No" hides the tax field and sends "No" as taxable; choosing "Yes" shows
                // the field again.
                radio_Value = "No";
                // As on the bid form, the tax is reset to "0.0", whose watcher sets the total to
                // the price, so no earlier tax is sent with the price.
                tax_percent.setText("0.0");

            }
        });

        radioYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                radio_Value = "Yes";
                tax_percent.setVisibility(View.VISIBLE);

            }
        });

        // Recomputes total_bid after each change to the price, including a price written by
        // setText when the saved bid loads.
        biddingPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {


                String str1 = biddingPrice.getText().toString();
                if (biddingPrice.getText().toString().equalsIgnoreCase("")){
                    biddingPrice.setText("0.0");
                    str1 = biddingPrice.getText().toString();
                }


                Log.i("Dev, Input 1","Input 1"+str1);
                String str2 = tax_percent.getText().toString();
                // The price is forced to "0.0" when blank, and a blank tax counts as 0. A leading
                // "0" lets an entry that starts with the decimal point parse.
                double dbl1 = Double.parseDouble("0" + str1);
                double dbl2 = str2.isEmpty() ? 0 : Double.parseDouble("0" + str2);
                Log.i("Dev, Input 1","Input 1111"+dbl1);
                double total1;
                // Only this watcher consults the taxable choice. Example: a price of 200 with a
                // tax of 5 gives 200 + 5 * 200 / 100 = 210.0 on "Yes", and 200.0 on "No".
                if (radio_Value.equalsIgnoreCase("Yes")) {
                    total1 = dbl1 + dbl2 * dbl1 / 100;
                }else {
                    total1 = dbl1;
                }
                total_bid.setText(String.valueOf(total1));
            }
            }
        });

        // Recomputes the total after each change to the tax. An emptied tax field leaves the total
        // as it was, because the watcher acts only on non-empty text.
        tax_percent.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    String str1 = biddingPrice.getText().toString();
                    Log.i("Dev, Input 1","Input 1"+str1);
                    // A blank price is written back as "0.0". That setText fires the price
                    // watcher, which computes the total once more before this watcher sets it.
                    if (biddingPrice.getText().toString().equalsIgnoreCase("")){
                        biddingPrice.setText("0.0");
                        str1 = biddingPrice.getText().toString();
                    }
                    String str2 = tax_percent.getText().toString();
                    double dbl1 = Double.parseDouble("0" + str1);
                    double dbl2 = Double.parseDouble("0" + str2);
                    Log.i("Dev, Input 1","Input 1111"+dbl1);

                    // This watcher always adds the tax without checking radio_Value; choosing "No"
                    // sets the tax to "0.0", so the total then equals the price.
                    double total1 = dbl1+dbl2*dbl1/100;
                    total_bid.setText(String.valueOf(total1));
                }
            }
        });

        // The hirer name and the details link both replace content_frame with DraftDemoU1, passing
        // the project's hirer id as project_hirer_id.
        project_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Fragment fragment = new DraftDemoU1();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                //current fragment’s container id
                Bundle bundle = new Bundle();
                // Integer.parseInt reverses the String.valueOf from onCreateView, so the argument
                // is the hirer's int id.
                bundle.putInt("project_hirer_id",Integer.parseInt(project_hirer_id));
                fragment.setArguments(bundle);

                // The transaction is not added to the back stack, so the fragment manager has no
                // entry to pop back to this form.
                transaction.commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });



        // Performs the same navigation as tapping the hirer name.
        details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Fragment fragment = new DraftDemoU1();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                //current fragment’s container id
                Bundle bundle = new Bundle();
                bundle.putInt("project_hirer_id",Integer.parseInt(project_hirer_id));
                fragment.setArguments(bundle);

                transaction.commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        place_bid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // All checks and the request happen in registerUser2, so a tap with blank fields
                // only marks those fields.
                registerUser2();
            }
        });

        return view;
    }

    /**
     * Fetches the hirer's profile for project_hirer_id and writes the name and location into the
     * header. Only the last returned row is kept. With no rows or a parse error, p stays null and
     * the header keeps its layout text.
     */
    private void registerUser1() {
        class RegisterUser extends AsyncTask<Object, Object, PostedProjectsClass> {

            private ProgressBar progressBar;
            @Override
            protected PostedProjectsClass doInBackground(Object... voids) {
                // getActivity is called from the background thread here to give the request its
                // context.
                RequestHandler requestHandler = new RequestHandler(getActivity());
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", project_hirer_id);
                Log.i("Dev,Project_hirer_id", "hirer_id"+project_hirer_id);
                JSONObject responses;
                PostedProjectsClass p = null;
                try {
                    responses = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/hirer_details", params, 1);
                    JSONObject res = (JSONObject) responses.get("response");
                    JSONArray array = (JSONArray) res.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objProject = (JSONObject) array.get(i);
                        p = new PostedProjectsClass();
                        p.hirer_name = objProject.getString("user_name");
                        p.location = objProject.getString("location");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return p;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(PostedProjectsClass s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                if (s != null) {
                    project_name.setText(s.hirer_name);
                    location_name.setText(s.location);
                }
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    /**
     * Loads this user's bid on this project, keyed by project_id and cont_id, so the form starts
     * from the bid as it was placed.
     */
    private void registerUser() {

        class BidResponse extends AsyncTask<Object,Object,ContractorBidClass>{
            private ProgressBar progressBar;
            TextView txtPrompt;

            @Override
            protected ContractorBidClass doInBackground(Object... voids) {
                RequestHandler requestHandler= new RequestHandler(getActivity());
                HashMap<String, String> params = new HashMap<String, String>();

                // Both ids are read when the task runs. By then onCreateView has already set
                // cont_id, so the request carries the signed-in user's id.
                int p_id = project_id;
                int u_id = cont_id;

                params.put("project_id", String.valueOf(p_id));
                params.put("user_id", String.valueOf(u_id));

                JSONObject responses;
                ContractorBidClass cb = new ContractorBidClass();
                try {
                    responses = requestHandler.sendPostRequest(URLs.URL_PROJECT_WISE_BID_RESPONSE_FOR_USER, params, 1);
                    JSONObject res = (JSONObject) responses.get("response");
                    JSONArray array = (JSONArray) res.get("data");
                    // Only the last row is kept; with no rows the blank ContractorBidClass created
                    // above is returned, and the form is left empty.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objBid = (JSONObject) array.get(i);
                        cb = new ContractorBidClass();
                        cb.sl_no = i+1;
                        cb.id = objBid.getInt("id");
                        cb.contractor_name = objBid.getString("user_name");
                        cb.bid = objBid.getString("bidding_price");
                        cb.bid_proposal = objBid.getString("bid_proposal");
                        cb.skills = objBid.getString("bid_Skills");
                        cb.mileStone = objBid.getString("bid_milestone");
                        cb.info = objBid.getString("bid_question");
                        cb.days = objBid.getString("bidding_days");
                        cb.project_id = Integer.parseInt(objBid.getString("project_id"));
                        cb.bidder_id = Integer.parseInt(objBid.getString("bidder_id"));
                        cb.contractor_location = objBid.getString("location");
                        cb.tax_percent = objBid.getString("tax_percent");
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                return cb;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ContractorBidClass s) {
                super.onPostExecute(s);
                // bidding_price holds the price with its tax, as the bid form sends it: the form
                // shows the bid's own price without it, and its tax.
                if (s.bid != null && s.tax_percent != null) {
                    // The tax is written before the price so the price watcher, fired by setText,
                    // already sees the tax. Example: a bid of "110" with tax "10" gives a price of
                    // 110 * 100 / 110 = 100.0, and on "Yes" the watcher sets total_bid back to
                    // 110.0.
                    tax_percent.setText(s.tax_percent);
                    biddingPrice.setText(String.valueOf(Double.parseDouble(s.bid) * 100 / (100 + Double.parseDouble(s.tax_percent))));
                    biddingDays.setText(s.days);
                    bid_line.setText(s.bid_proposal);
                    skill_line.setText(s.skills);
                    milestone_line.setText(s.mileStone);
                    question_line.setText(s.info);
                }

                progressBar.setVisibility(View.GONE);
            }
        }
        BidResponse bidma= new BidResponse();
        bidma.execute();
    }

    /**
     * Validates the form and posts the edit. The request starts only when every required field has
     * text.
     */
    private void registerUser2() {

        // These values are read here on the main thread and captured as finals, because views may
        // only be touched on that thread and the background task reads these copies.
        final String total_bid1 = total_bid.getText().toString().trim();
        final String biddingDays1 = biddingDays.getText().toString().trim();
        final String bid_line1 = bid_line.getText().toString().trim();
        final String skill_line1 = skill_line.getText().toString().trim();
        final String milestone_line1 = milestone_line.getText().toString().trim();
        final String question_line1 = question_line.getText().toString().trim();
        final String tax_percent1 = tax_percent.getText().toString().trim();
        // The taxable choice is captured at the tap, so later radio changes do not alter a request
        // already sent.
        final String taxable = radio_Value;


        // The required fields are price, days, proposal, skills, milestone and question. The tax
        // field is not checked, so a blank tax is sent as empty text.
        if (!biddingPrice.getText().toString().trim().equalsIgnoreCase("") &&
                !biddingDays.getText().toString().trim().equalsIgnoreCase("") &&
                !bid_line.getText().toString().trim().equalsIgnoreCase("") &&
                !skill_line.getText().toString().trim().equalsIgnoreCase("") &&
                !milestone_line.getText().toString().trim().equalsIgnoreCase("") &&
                !question_line.getText().toString().trim().equalsIgnoreCase(""))
        {
            // Clears any error markers left by an earlier failed attempt.
            biddingPrice.setError(null);
            biddingDays.setError(null);
            bid_line.setError(null);
            skill_line.setError(null);
            milestone_line.setError(null);
            question_line.setError(null);


            class PostABidManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(getActivity());

                    // The project id comes from the intent's project rather than from project_id,
                    // and both hold the same value read in onCreateView.
                    int p_id = relatedProject.getProjectId();
                    int b_id = bidder_id;

                    //Creating parameters
                    HashMap<String, String> params = new HashMap<>();
                    params.put("project_id", String.valueOf(p_id));
                    params.put("bidder_id", String.valueOf(b_id));
                    // The computed total, tax included, is sent as bidding_price, and the untaxed
                    // price is never sent. This is why registerUser divides the tax back out when
                    // it loads the bid.
                    params.put("bidding_price", total_bid1);
                    params.put("bidding_days", biddingDays1);
                    params.put("bid_proposal", bid_line1);
                    params.put("bid_skills", skill_line1);
                    params.put("bid_milestone", milestone_line1);
                    params.put("bid_question", question_line1);
                    params.put("tax_percent", tax_percent1);
                    params.put("taxable", taxable);
                    // Every update sets the bid's status back to "Bid Placed".
                    params.put("bid_status", "Bid Placed");

                    //returing the response
                    JSONObject responses = null;
                    String msg = null;
                    try {
                        responses = requestHandler.sendPostRequest("https://www.freelance-portal.example/contractors/php_web_service/public_html/index.php/update_bid_post", params,1);
                        JSONObject res = (JSONObject) responses.get("response");
                        int status = res.getInt("status");
                        msg = res.getString("message");
                        Log.i("Dev, web response", responses.toString());
                        // Any status other than 200 counts as failure, so the server's message is
                        // dropped and onPostExecute shows the failure toast.
                        return status == 200 ? msg : null;
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Null if there was no reply or it could not be parsed as expected.
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    progressBar.setVisibility(View.GONE);
                    // Nothing more once the fragment is gone; the toast and the intent need its
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // The success screen opens only once the bid is updated.
                    if (s == null) {
                        Toast.makeText(getActivity(), "Could not update the bid", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // SuccessActivity starts on top of the current activity, which is not
                    // finished, so Back leads back to this form.
                    Intent intent1 = new Intent(getActivity(), SuccessActivity.class);
                    startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }

            PostABidManager ul = new PostABidManager();
            ul.execute();
        } else {

            if (biddingPrice.getText().toString().trim().equalsIgnoreCase("")) {
                biddingPrice.setError("Please Enter Name!!!");
            }
            if (biddingDays.getText().toString().trim().equalsIgnoreCase("")) {
                biddingDays.setError("Please Enter Days!!!");
            }
            if (bid_line.getText().toString().trim().equalsIgnoreCase("")) {
                bid_line.setError("Please Enter Password!!!");
            }
            if (skill_line.getText().toString().trim().equalsIgnoreCase("")) {
                skill_line.setError("Please Enter Name!!!");
            }
            if (milestone_line.getText().toString().trim().equalsIgnoreCase("")) {
                milestone_line.setError("Please Enter Password!!!");
            }
            if (question_line.getText().toString().trim().equalsIgnoreCase("")) {
                question_line.setError("Please Enter Name!!!");
            }
        }
    }
    /**
     * Fragment has no back-press callback of its own, so this runs only when something calls it;
     * it opens UserDetailsUI and finishes the activity.
     */
    public void onBackPressed() {
        Intent homeIntent = new Intent(getActivity(), UserDetailsUI.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if UserDetailsUI is already in the task, the activities
        // above it are closed rather than a second copy being stacked.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        getActivity().finish();
        // The transition is set after finish so it applies to leaving this activity.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }
}
