/*
 * A screen that shows the hirer of a project and lets the signed-in user place a bid on it. When
 * the view is built, the hirer id comes from the project object in the host activity's intent, the
 * project id comes from the fragment arguments and the bidder id comes from the stored login
 * entries. A background task then fetches the hirer's name, location and picture. Text watchers on
 * the price and tax fields keep a computed total up to date, and that total is what gets
 * submitted. The place-bid action checks the required fields and posts the bid in a second
 * background task, opening SuccessActivity only when the server reports status 200.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostABid extends Fragment {

    Button buttonSave;
    TextView next, status_name;
    EditText feet, inches, text_percent;
    RadioButton radioYes,radioNo;
    private RadioGroup radioChoice;
    /**
     * Holds the user id parsed from the stored logins; it is copied into bidder_id and stays 0
     * when no login entry exists.
     */
    private int cont_id;


    public SQLiteDatabase db;
    int bidder_id;
    int placeholderValue,projectId;
    TextView sl_no, project_name,location_name,total_bid,tax_percent,location,bids_left;
    EditText biddingPrice,biddingDays,bid_line,skill_line,milestone_line,question_line;
    private TextView report_bid,details;
    TextView place_bid;
    String user;
    static final String CALENDAR ="calendar";
    private CircleImageView circleImageView;
    /**
     * Project passed in by the host activity under "projectObj"; it supplies the hirer id used for
     * the details lookup and the project id sent with the bid.
     */
    private AllPostedProjectsClass relatedProject;
    String project_hirer_id;

    private Calendar myCalendar;
    private static final int DATE_PICKER_DIALOG =0;
    private static final int TIME_PICKER_DIALOG =1;
    boolean status = false;
    /**
     * Either "Yes" or "No", set by the radio buttons. It starts as "Yes", so tax is added to the
     * price until the user picks No.
     */
    String radio_Value = "Yes";
    private Long mRowId;
    /**
     * Kept as a field so the background tasks can find the progress bar in onPreExecute after
     * onCreateView has returned.
     */
    View view;


    public PostABid() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.list_item12, container, false);
        //Create Calendar class instance

        myCalendar = Calendar.getInstance();
        // The host activity must have put a project object under "projectObj", or reading its
        // hirer id on the next line fails.
        relatedProject= (AllPostedProjectsClass) getActivity().getIntent().getSerializableExtra("projectObj");
        // Stored as a string because it is sent as a request parameter, and it is parsed back to
        // an int when the details fragment is opened.
        project_hirer_id = String.valueOf(relatedProject.getHirer_id());

        radioChoice=(RadioGroup)view.findViewById(R.id.radioChoice);
        radioYes = (RadioButton)view. findViewById(R.id.radioYes);
        radioNo = (RadioButton) view.findViewById(R.id.radioNo);
        total_bid = (TextView) view.findViewById(R.id.total_bid);
        tax_percent = (EditText) view.findViewById(R.id.tax_percent);
        report_bid =(TextView) view.findViewById(R.id.report_post);
        // Needs an arguments bundle set on the fragment; a missing "project_id" key yields 0. This
        // id is used only for the report screen.
        projectId = getArguments().getInt("project_id", 0);


        SessionManager sessionManager = new SessionManager(getActivity());
        // The last stored login entry determines the bidder id
        ArrayList<LoginDBClass> logindetc = sessionManager.getUserId();
        for(LoginDBClass eu:logindetc){
            cont_id=Integer.parseInt(eu.getUser_id());

        }
        // If the session holds no login entries, the loop never runs and the bid is sent with
        // bidder id 0.
        bidder_id= cont_id;
        sl_no = (TextView) view.findViewById(R.id.sl_no);
        project_name = (TextView) view.findViewById(R.id.project_name);
        location = (EditText) view.findViewById(R.id.ph_enter_tv);
        location_name = (TextView) view.findViewById(R.id.location_name);
        status_name = (EditText) view.findViewById(R.id.username_tv);
        details = (TextView) view.findViewById(R.id.details);
        biddingPrice=(EditText) view.findViewById(R.id.biddingPrice);
        biddingDays=(EditText) view.findViewById(R.id.biddingDays);
        bid_line=(EditText) view.findViewById(R.id.bid_line);
        skill_line=(EditText) view.findViewById(R.id.skill_line);
        milestone_line=(EditText)view.findViewById(R.id.milestone_line);
        question_line=(EditText) view.findViewById(R.id.question_line);
        place_bid=(TextView) view.findViewById(R.id.place_bid);
        circleImageView = (CircleImageView) view.findViewById(R.id.circleView);


        relatedProject= (AllPostedProjectsClass) getActivity().getIntent().getSerializableExtra("projectObj");

        // Runs after project_hirer_id and the name, location and image views are assigned, because
        // the task reads the id in the background and fills those views when it finishes.
        registerUser1();

        //This is to hide Tax_percent if YES option is not checked


        radioNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "0.0" keeps the tax field non-empty, so it passes the submit check, and
                // sends zero tax. It also fires the tax watcher, which resets the total to the
                // plain price.
                tax_percent.setVisibility(View.GONE);
                radio_Value="No";
                tax_percent.setText("0.0");
            }
        });

        radioYes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The field is shown again with whatever it last held, which is "0.0" after a No
                // click, and the total is only recomputed on the next edit of price or tax.
                radio_Value="Yes";
                tax_percent.setVisibility(View.VISIBLE);
            }
        });


        biddingPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the price field skips the update, so the total keeps its last value.
                if(s.length()!=0){
                    String etString = biddingPrice.getText().toString();
                    if(biddingPrice.getText().toString().equalsIgnoreCase("")){
                        biddingPrice.setText("0.0");
                        etString = biddingPrice.getText().toString();
                    }Log.i("Alex, Input 1","Input 1" +etString);
                    String etString_tax = tax_percent.getText().toString();
                    // A leading "0" lets an entry that starts with the decimal point parse. A
                    // blank tax counts as 0.
                    double doubleval=Double.parseDouble("0" + etString);
                    double doubleval_tax=etString_tax.isEmpty() ? 0 : Double.parseDouble("0" + etString_tax);
                    Log.i("Alex, Input 1","Input 1111" + doubleval);
                    double doublevaltemp;
                    // Example: price 200 and tax 5 with Yes selected give 5 × 200 / 100 = 10, so
                    // the total is 210.0. With No selected, the total is simply 200.0.
                    if(radio_Value.equalsIgnoreCase("Yes")){
                        doublevaltemp = (doubleval_tax * doubleval)/100;
                        doublevaltemp = doubleval + doublevaltemp;
                    } else {
                        doublevaltemp = doubleval;
                    }
                    // String.valueOf on a double always shows a decimal part, for example "210.0",
                    // and this text is later sent as the bidding price.
                    total_bid.setText(String.valueOf(doublevaltemp));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tax_percent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a non-empty tax entry triggers a recompute, so the "0" prefix below always
                // has digits or a point after it.
                if(s.length()!=0){
                    String etString = biddingPrice.getText().toString();
                    Log.i("Alex, Input 1","Input 1" +etString);
                    if(biddingPrice.getText().toString().equalsIgnoreCase("")){
                        biddingPrice.setText("0.0");
                        etString = biddingPrice.getText().toString();
                    }
                    String etString_tax = tax_percent.getText().toString();
                    double doubleval=Double.parseDouble("0" + etString);
                    double doubleval_tax=Double.parseDouble("0" + etString_tax);
                    Log.i("Alex, Input 1","Input 1111" + doubleval);
                    double doublevaltemp;

                    // The radio choice is not checked here. Picking No writes "0.0" into the tax
                    // field, so the total then equals the price, for example 150 + 0 = 150.0.
                    doublevaltemp = (doubleval_tax * doubleval)/100;
                    doublevaltemp = doubleval + doublevaltemp;


                    total_bid.setText(String.valueOf(doublevaltemp));
                }}
            @Override
            public void afterTextChanged(Editable s) {
            }});



        // Opens DraftDemoU1 in the activity's content frame in place of this fragment, passing the
        // hirer id as an int argument. The details link below does the same.
        project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DraftDemoU1 draftDemoU1= new DraftDemoU1();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, draftDemoU1);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("project_hirer_id", Integer.parseInt(project_hirer_id));
                draftDemoU1.setArguments(bundle1);
                fragmentTransaction.commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DraftDemoU1 draftDemoU1= new DraftDemoU1();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, draftDemoU1);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("project_hirer_id", Integer.parseInt(project_hirer_id));
                draftDemoU1.setArguments(bundle1);
                fragmentTransaction.commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }

        });
        //Call the registerUser method for click action of button
        place_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();
            }

        });

        // Opens the report screen with projectId from the fragment arguments, not the id inside
        // relatedProject that the bid itself uses.
        report_bid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view1)
            {
                ReportPost reportPost = new ReportPost();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, reportPost, "NewFragmentTag");
                Bundle bundle = new Bundle();
                bundle.putInt("project_id", projectId);
                reportPost.setArguments(bundle);
                fragmentTransaction.commit();
            }
        });




        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    private void registerUser1() {
        // Fetches the hirer's public details off the UI thread and fills the header views when it
        // finishes. A null result, caused by a parse failure or an empty data array, leaves the
        // views as they were.
        class RegisterUser extends AsyncTask<Object, Object, PostedProjectsClass> {
            private ProgressBar progressBar;

            @Override
            protected PostedProjectsClass doInBackground(Object... objects) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                // Creating request parameters
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("hirer_id",project_hirer_id);

                Log.i("Alex,Project_hirer_id","hirer_id"+ project_hirer_id);

                PostedProjectsClass ppc = null;

                try {
                    JSONObject jsonObject = requestHandler
                            .sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/hirer_details",
                                    params, 1);
                    // The reply is expected as an object holding "response", which holds a "data"
                    // array of hirer entries.
                    JSONObject response = (JSONObject) jsonObject.get("response");
                    JSONArray data = (JSONArray) response.get("data");

                    // Only the last entry of the data array is kept
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject dynamic = (JSONObject) data.get(i);

                        ppc = new PostedProjectsClass();
                        ppc.hirer_name = dynamic.getString("user_name");
                        ppc.location = dynamic.getString("location");
                        // A JSON null url becomes a Java null, so the image falls back to the
                        // bundled profile drawable below.
                        ppc.url = dynamic.isNull("url") ? null : dynamic.getString("url");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ppc;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the request, so the bar is visible for the whole
                // network call.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(PostedProjectsClass apiResponse) {
                super.onPostExecute(apiResponse);
                // The bar is hidden before the null check, so it also disappears when the lookup
                // failed.
                progressBar.setVisibility(View.GONE);
                if (apiResponse == null) {
                    return;
                }
                project_name.setText(apiResponse.hirer_name);
                location_name.setText(apiResponse.location);

                // Loads the remote picture only for a non-empty url; otherwise it shows the
                // default profile image.
                if(apiResponse.url != null && !apiResponse.url.isEmpty()){
                    Picasso.with(AppController.getAppContext()).load(apiResponse.url).into(circleImageView);
                }else {
                    Picasso.with(AppController.getAppContext()).load(R.drawable.profile).into(circleImageView);
                }


            }
        }
        RegisterUser register = new RegisterUser();
        // AsyncTask.execute queues the task on the shared serial executor, so it runs one task at
        // a time with any other task started this way.
        register.execute();
    }


    /**
     * Reads every form value, requires the text fields to be non-blank, and starts the post only
     * when all of them are filled. The price sent comes from total_bid, which includes tax when
     * Yes is selected, while the required check looks at the raw price field.
     */
    private void registerUser()
    {
        //First we will get the values
        final String biddingPrice1 = total_bid.getText().toString().trim();
        // The values are taken as final strings here so the background task can read them without
        // touching the views off the UI thread.
        final String biddingDays1 = biddingDays.getText().toString().trim();
        final String bid_line1 = bid_line.getText().toString().trim();
        final String skill_line1 = skill_line.getText().toString().trim();
        final String milestone_line1 = milestone_line.getText().toString().trim();
        final String question_line1 = question_line.getText().toString().trim();
        final String tax_percent1 = tax_percent.getText().toString().trim();
        final String taxable = radio_Value;

        // Any blank field stops the submit, including a blank tax field when Yes is selected. In
        // that case the blocks below mark each empty field and nothing is sent.
        if(biddingPrice.getText().toString().trim().equalsIgnoreCase("")
                || biddingDays.getText().toString().trim().equalsIgnoreCase("")
                || bid_line.getText().toString().trim().equalsIgnoreCase("")
                || skill_line.getText().toString().trim().equalsIgnoreCase("")
                || skill_line.getText().toString().trim().equalsIgnoreCase("")
                || milestone_line.getText().toString().trim().equalsIgnoreCase("")
                || tax_percent.getText().toString().trim().equalsIgnoreCase("")
                || question_line.getText().toString().trim().equalsIgnoreCase("")){

            if(biddingPrice.getText().toString().trim().equalsIgnoreCase("")) {
                biddingPrice.setError("Please Enter Price!!!");
            }if(biddingDays.getText().toString().trim().equalsIgnoreCase("")) {
                biddingDays.setError("Please Enter Days!!!");
            }if(bid_line.getText().toString().trim().equalsIgnoreCase("")){
                bid_line.setError("Please Enter Proposal!!!");
            }if(skill_line.getText().toString().trim().equalsIgnoreCase("")){
                skill_line.setError("Please Enter Proposal!!!");
            }if(milestone_line.getText().toString().trim().equalsIgnoreCase("")){
                milestone_line.setError("Please Enter Milestone!!!");
            }if(question_line.getText().toString().trim().equalsIgnoreCase("")){
                question_line.setError("Please Enter Question!!!");
            }

        }else{
            // Removes error marks left from an earlier failed attempt once every field is filled.
            biddingPrice.setError(null);
            biddingDays.setError(null);
            bid_line.setError(null);
            skill_line.setError(null);
            milestone_line.setError(null);
            question_line.setError(null);


            // Posts the bid and turns the reply into the server message on status 200 or into null
            // for any other status or an unreadable reply. The UI step uses that to choose between
            // a failure toast and the success screen.
            class PostABidManager extends AsyncTask<Void, Void, String> {
                private ProgressBar progressBar;
                String apiResponseMessage;

                @Override
                protected String doInBackground(Void... voids) {
                    RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());


                    // Creating request parameters
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The project id comes from the intent's project object, not from the fragment
                    // arguments used by the report link.
                    params.put("project_id", String.valueOf(relatedProject.getProjectId()));
                    params.put("bidder_id", String.valueOf(bidder_id));
                    params.put("bidding_price", biddingPrice1);
                    params.put("bidding_days", biddingDays1);
                    params.put("bid_proposal", bid_line1);
                    params.put("bid_skills", skill_line1);
                    params.put("bid_milestone", milestone_line1);
                    params.put("bid_question", question_line1);
                    params.put("tax_percent", tax_percent1);
                    params.put("taxable", taxable);
                    // Every bid placed from this screen starts with the fixed status "Bid Placed".
                    params.put("bid_status", "Bid Placed");

                    JSONObject response = null;

                    //returing the response
                    try {
                        JSONObject jsonObject = requestHandler
                                .sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/post_bid",
                                        params, 1);
                        response = (JSONObject) jsonObject.get("response");
                        int status = response.getInt("status");
                        apiResponseMessage = response.getString("message");
                        Log.i("Alex, web response", jsonObject.toString());
                        // A reply with any status other than 200 is treated like a failed call,
                        // even when it carries a message.
                        return status == 200 ? apiResponseMessage : null;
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
                protected void onPostExecute(String apiResponse) {
                    super.onPostExecute(apiResponse);
                    // Hidden first so the spinner never stays on screen, whether the bid
                    // succeeded, failed or the fragment was detached.
                    progressBar.setVisibility(View.GONE);
                    // Nothing more once the fragment is gone; the toast and the intent need its
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // SuccessActivity opens only once the bid is placed.
                    if (apiResponse == null) {
                        Toast.makeText(getActivity(), "Could not place the bid", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Starts the success screen in a new activity and leaves this fragment in
                    // place underneath it.
                    Intent i = new Intent(getActivity(),SuccessActivity.class);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
            PostABidManager getAllBatches = new PostABidManager();
            // Each tap that passes the check starts a new task, so repeated taps send repeated
            // posts.
            getAllBatches.execute();
        }}

}
