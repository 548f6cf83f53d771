/*
 * Shows a screen of skill checkboxes plus a free-text other field, fills it with the skills the
 * server already holds for a user, and posts the edited selection back. onCreateView binds each
 * box, reads user_id from the fragment arguments, then starts getSelectedUserSkills, whose
 * background task fetches a comma-separated occupation string and ticks every box whose token
 * matches. Pressing the save button runs registerUser, which turns the ticked boxes into a
 * comma-separated token string and sends it with user_id in a second background task. On a 200
 * status the fragment is replaced by SuccessFragment3; otherwise the server's message or a failure
 * toast is shown. The token each box writes must equal the token the load step compares against,
 * or a saved skill will not be ticked again.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSkillsForContractors extends Fragment {


    /**
     * Each box maps to a fixed token in registerUser and is matched against that same token when
     * saved skills load. Some tokens differ from the field name: buy_yablets sends buy_tablets,
     * physiotherpay sends physiotherapy and arobics sends aerobics.
     */
    CheckBox grocery, home_delivery, electrical, plumbing, electronics_items, telephone_repair, home_appliances_Repair, low_budget, roofing
            , roof_repair, painting, house_maintenance, cleaning, towing, medicals, buy_yablets, find_A_doctor, physiotherpay, buy_flowers,buy_gifts, mechanics, computer_repair,
            travel_agent, domestic_flights, international_flights, cabs_taxis, local_tours_and_travels, arts, baby_Services, play_school, sports, sports_trainer, gym_trainer, phone_repair, car_repair,
            car_maintenance, swimming, volley_ball, hockey, arobics, dance, football;
    private SharedPreferences sharedPref1;
    private SharedPreferences sharedPref3;
    String skills;
    /**
     * user_id is read from the fragment arguments and sent by both requests; it stays 0 when there
     * are no arguments or no such key.
     */
    int pendingCount,user_id;

    View view;
    /**
     * result collects the ticked skill tokens for one save; registerUser replaces it with a new
     * builder on every press.
     */
    StringBuilder result,resultb;
    private RadioGroup radioSexGroup;
    Button buttonSave;
   TextView location, status_name, post_msg, attach, project_name, place_bid, next, sl_no, location_name;
    CheckBox other;
    EditText  other_editText, skill_line, description_line, biddingDays, feet, inches, payable, question_line, subject_line, biddingPrice;
   ArrayList<String> booldata;
    /**
     * Filled by the load task with every token the server returned, including tokens that match no
     * box.
     */
    ArrayList<String> already_checked;
    ArrayList<String> new_checked;
    String user;

    public SQLiteDatabase db;




    public AddSkillsForContractors() {
        // Required empty public constructor
    }


    boolean status=false;
    static final String CALENDAR = "calendar";
    StringBuilder result1=new StringBuilder();


    ArrayList<String> data;
    ArrayAdapter<String> adapter;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.add_skills, container, false);

        // Views are bound before the load task starts, because its onPostExecute ticks these boxes
        // and shows the progress bar from this view.
        buttonSave = (Button) view.findViewById(R.id.post_a_project);

        //Grocery & FOOD
        grocery = (CheckBox) view.findViewById(R.id.checkBox1);
        home_delivery = (CheckBox) view.findViewById(R.id.checkBox2);

        //Ability to work on Home Appliances
        electrical = (CheckBox) view.findViewById(R.id.checkBox3);
        plumbing = (CheckBox) view.findViewById(R.id.checkBox4);
        electronics_items = (CheckBox) view.findViewById(R.id.checkBox5);
        telephone_repair = (CheckBox) view.findViewById(R.id.checkBox6);
        home_appliances_Repair = (CheckBox) view.findViewById(R.id.checkBox7);

        low_budget = (CheckBox) view.findViewById(R.id.checkBox8);

        //Roofing
        roofing = (CheckBox) view.findViewById(R.id.checkBox9);
        roof_repair = (CheckBox) view.findViewById(R.id.checkBox10);

        //Painting
        painting = (CheckBox) view.findViewById(R.id.checkBox11);

        house_maintenance = (CheckBox) view.findViewById(R.id.checkBox12);
        cleaning = (CheckBox) view.findViewById(R.id.checkBox13);
        towing = (CheckBox) view.findViewById(R.id.checkBox14);

        //Medicals
        medicals = (CheckBox) view.findViewById(R.id.checkBox15);
        buy_yablets = (CheckBox) view.findViewById(R.id.checkBox16);
        find_A_doctor = (CheckBox) view.findViewById(R.id.checkBox17);
        physiotherpay = (CheckBox) view.findViewById(R.id.checkBox18);

        //Buy Flowers & Gifts
        buy_flowers = (CheckBox) view.findViewById(R.id.checkBox19);
        // The gifts box uses checkBox42, out of sequence with its neighbours; the ids come from
        // the layout, not from the order here.
        buy_gifts = (CheckBox) view.findViewById(R.id.checkBox42);

        //Auto Mechanics
        mechanics = (CheckBox) view.findViewById(R.id.checkBox20);


        computer_repair = (CheckBox) view.findViewById(R.id.checkBox21);

        //Travel & Taxis
        travel_agent = (CheckBox) view.findViewById(R.id.checkBox22);
        domestic_flights = (CheckBox) view.findViewById(R.id.checkBox23);
        international_flights = (CheckBox) view.findViewById(R.id.checkBox24);
        cabs_taxis = (CheckBox) view.findViewById(R.id.checkBox25);
        local_tours_and_travels = (CheckBox) view.findViewById(R.id.checkBox26);

        //Art & Craft
        arts = (CheckBox) view.findViewById(R.id.checkBox27);

        //Baby Care & Day Care

        baby_Services = (CheckBox) view.findViewById(R.id.checkBox28);
        play_school = (CheckBox) view.findViewById(R.id.checkBox29);

        sports = (CheckBox) view.findViewById(R.id.checkBox30);
        sports_trainer = (CheckBox) view.findViewById(R.id.checkBox31);
        gym_trainer = (CheckBox) view.findViewById(R.id.checkBox32);
        phone_repair = (CheckBox) view.findViewById(R.id.checkBox33);
        car_repair = (CheckBox) view.findViewById(R.id.checkBox34);
        car_maintenance = (CheckBox) view.findViewById(R.id.checkBox35);
        swimming = (CheckBox) view.findViewById(R.id.checkBox36);
        volley_ball = (CheckBox) view.findViewById(R.id.checkBox37);
        hockey = (CheckBox) view.findViewById(R.id.checkBox38);
        arobics = (CheckBox) view.findViewById(R.id.checkBox39);
        dance = (CheckBox) view.findViewById(R.id.checkBox40);
        football = (CheckBox) view.findViewById(R.id.checkBox41);

        // The other box and its text field: the typed text is sent as one more skill only when the
        // box is ticked at save time.
        other = (CheckBox)view.findViewById(R.id.checkBox43);
        other_editText = (EditText)view.findViewById(R.id.other_edittext);

        already_checked = new ArrayList<>();

        sharedPref1 = getSharedpreferences();

        Bundle arguments = getArguments();

        // Without arguments user_id keeps its default of 0, and both requests are sent with that
        // id.
        if(arguments !=null) {
            user_id = arguments.getInt("user_id", 0);
        }


        booldata = new ArrayList<>();

        post_msg = (TextView)view.findViewById(R.id.post_message);


        user = "hirer";
        // Must run after user_id is read above, because the background task reads that field when
        // it executes.
        getSelectedUserSkills();

        // Each press rebuilds the selection from the current box states and starts a new save
        // task.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerUser();

            }
        });

        // Clicking the box only makes the text field visible; unticking it later leaves the field
        // shown, but its text is then ignored at save time because other_input depends on
        // isChecked.
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other_editText.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
    ArrayList<String> checkedBox;
    String comma_string;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * Walks every box in a fixed order, appending its token and a comma for each ticked one, so
     * ticking plumbing and painting gives result "plumbing,painting,". It then captures the other
     * text and starts PostAProjectManager, which does the network call off the UI thread.
     */
    private void registerUser() {
        skills = "";
        result = new StringBuilder();
        resultb = new StringBuilder();

        //Grocery & Food
        if (grocery.isChecked()) {
            result.append("grocery");
            result.append(",");
        }
        if (home_delivery.isChecked()) {
            result.append("home_delivery");
            result.append(",");
        }
        //Ability to work on Home Appliances
        if (electrical.isChecked()) {
            result.append("electrical");
            result.append(",");
        }
        if (plumbing.isChecked()) {
            result.append("plumbing");
            result.append(",");
        }
        if (electronics_items.isChecked()) {
            result.append("electronics_items");
            result.append(",");
        }
        if (telephone_repair.isChecked()) {
            result.append("telephone_repair");
            result.append(",");
        }
        if (home_appliances_Repair.isChecked()) {
            result.append("home_appliances_Repair");
            result.append(",");
        }
        if (low_budget.isChecked()) {
            result.append("low_budget");
            result.append(",");
        }
        //Roofing

        if (roofing.isChecked()) {
            result.append("roofing");
            result.append(",");
        }
        if (roof_repair.isChecked()) {
            result.append("roof_repair");
            result.append(",");
        }
        //Painting
        if (painting.isChecked()) {
            result.append("painting");
            result.append(",");
        }
        if (house_maintenance.isChecked()) {
            result.append("house_maintenance");
            result.append(",");
        }
        if (cleaning.isChecked()) {
            result.append("cleaning");
            result.append(",");
        }
        if (towing.isChecked()) {
            result.append("towing");
            result.append(",");
        }
        //Medicals
        if (medicals.isChecked()) {
            result.append("medicals");
            result.append(",");
        }
        if (buy_yablets.isChecked()) {
            // Sends the spelling buy_tablets; the load side compares against buy_tablets too, so
            // both must change together.
            result.append("buy_tablets");
            result.append(",");
        }
        if (find_A_doctor.isChecked()) {
            result.append("find_A_doctor");
            result.append(",");
        }
        if (physiotherpay.isChecked()) {
            result.append("physiotherapy");
            result.append(",");
        }
        //Buy Flowers & Gifts
        if (buy_flowers.isChecked()) {
            result.append("buy_flowers");
            result.append(",");
        }
        if (buy_gifts.isChecked()) {
            result.append("buy_gifts");
            result.append(",");
        }
        //Auto Mechanics
        if (mechanics.isChecked()) {
            result.append("mechanics");
            result.append(",");
        }
        if (computer_repair.isChecked()) {
            result.append("computer_repair");
            result.append(",");
        }
        //Travel & Taxis
        if (travel_agent.isChecked()) {
            result.append("travel_agent");
            result.append(",");
        }
        if (domestic_flights.isChecked()) {
            result.append("domestic_flights");
            result.append(",");
        }
        if (international_flights.isChecked()) {
            result.append("international_flights");
            result.append(",");
        }
        if (cabs_taxis.isChecked()) {
            result.append("cabs_taxis");
            result.append(",");
        }
        if (local_tours_and_travels.isChecked()) {
            result.append("local_tours_and_travels");
            result.append(",");
        }
        //Art & Craft
        if (arts.isChecked()) {
            result.append("arts");
            result.append(",");
        }
        //Baby Care & Day Care

        if (baby_Services.isChecked()) {
            result.append("baby_Services");
            result.append(",");
        }
        if (play_school.isChecked()) {
            result.append("play_school");
            result.append(",");
        }
        if (sports.isChecked()) {
            result.append("sports");
            result.append(",");
        }
        if (sports_trainer.isChecked()) {
            result.append("sports_trainer");
            result.append(",");
        }
        if (gym_trainer.isChecked()) {
            result.append("gym_trainer");
            result.append(",");
        }
        if (phone_repair.isChecked()) {
            result.append("phone_repair");
            result.append(",");
        }
        if (car_repair.isChecked()) {
            result.append("car_repair");
            result.append(",");
        }
        if (car_maintenance.isChecked()) {
            result.append("car_maintenance");
            result.append(",");
        }
        if (swimming.isChecked()) {
            result.append("swimming");
            result.append(",");
        }
        if (volley_ball.isChecked()) {
            result.append("volley_ball");
            result.append(",");
        }
        if (hockey.isChecked()) {
            result.append("hockey");
            result.append(",");
        }
        if (arobics.isChecked()) {
            result.append("aerobics");
            result.append(",");
        }
        if (dance.isChecked()) {
            result.append("dance");
            result.append(",");
        }
        if (football.isChecked()) {
            result.append("football");
            result.append(",");
        }
        // get other value
        final String other_input = other.isChecked() ? other_editText.getText().toString() : "";
        // Clears any error shown on the field from an earlier attempt.
        other_editText.setError(null);

        // onPreExecute shows the progress bar, doInBackground shapes the skill string and posts
        // it, and onPostExecute reads the JSON status back on the UI thread.
        class PostAProjectManager extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Bound when the task is constructed below, after result has been filled, so it holds
             * this press's selection.
             */
            private final StringBuilder selected = result;

            @Override
            protected String doInBackground(Void... voids) {


                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                // Appends the other text plus a comma, so with other unticked the string becomes
                // "plumbing,painting,," and with a typed value it gains one more token.
                StringBuilder value = new StringBuilder();
                value.append(other_input);
                value.append(",");
                selected.append(value);

                String comma = selected.toString();
                // split drops trailing empty strings, so the doubled comma from an empty other
                // value vanishes: "plumbing,painting,," gives two items, and a lone "," with
                // nothing ticked gives none.
                String[] new_comma = comma.split(",");

                // checkedBox is a fragment field written from this background thread.
                checkedBox= new ArrayList<String>(Arrays.asList
                        (new_comma));

                // Rebuilt with a comma after each item and a leading space that trim removes
                // below, so two items send "plumbing,painting," and no items send an empty string.
                String display = " ";
                for (String item : checkedBox){
                    display += item + ",";
                }


                //creating request parameters
                HashMap<String, String> params = new HashMap<>();

                int use_id = user_id;
                params.put("skills", display.trim());
                // user_id was set in onCreateView before any save could start, so the id sent here
                // is the one from the arguments or 0.
                params.put("user_id", String.valueOf(use_id));

                //returing the response
                try {
                    // Any exception from the request or from converting its result is printed and
                    // turned into a null return, which onPostExecute treats as a failed save.
                    return requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/add_skills", params, 1).toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Looked up from the same view as the load task's bar, so either task can hide the
                // bar the other showed.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                super.onPostExecute(s);

                // the request failed and returned no response
                if (s == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Could not save skills, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.GONE);
                try {
                    // The reply must hold a response object with an integer status; a missing key
                    // or bad JSON lands in the catch, where the bar is already hidden and no toast
                    // appears.
                    JSONObject obj = new JSONObject(s);

                    JSONObject j_obj = (JSONObject) obj.get("response");
                    int status = j_obj.getInt("status");

                    // Only status 200 counts as saved: the content frame swaps to SuccessFragment3
                    // and the transaction goes on the back stack so Back returns here.
                    if (status==200){
                        SuccessFragment3 fragment3 = new SuccessFragment3();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment3);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        progressBar.setVisibility(View.GONE);



                    } else {
                        // Any other status shows the server's message string taken from the same
                        // response object.
                        Toast.makeText(getActivity(), j_obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        PostAProjectManager ru = new PostAProjectManager();
        ru.execute();

    }


    /**
     * Fetches the skills already stored for user_id and ticks the matching boxes; started once
     * from onCreateView.
     */
    private void getSelectedUserSkills(){

        // Returns a UserProfile whose occupation holds a comma-separated token string, or null
        // when nothing usable came back.
        class RegisterUser extends AsyncTask<Void, Void, UserProfile> {

            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();

                // Shadows the outer field by name and copies the fragment's value at the time the
                // task runs.
                int user_id = AddSkillsForContractors.this.user_id;
                params.put("id", String.valueOf(user_id));

                JSONObject obj = null;

                UserProfile userProfile = null;
                try {
                    obj = requestHandler.sendPostRequest("https://www.contractors-service.example/contractors/php_web_service/public_html/index.php/already_selected_skills", params, 1);
                    // Expects response.data to be a JSON array of objects, each carrying an
                    // occupation string.
                    JSONObject j_obj = (JSONObject) obj.get("response");
                    JSONArray data = (JSONArray) j_obj.get("data");

                    // the last entry of the response wins
                    for(int m=0;m<data.length();m++) {
                        JSONObject obj1 = (JSONObject) data.get(m);

                        // A new profile per entry means only the final entry's occupation
                        // survives; an empty array leaves userProfile null.
                        userProfile = new UserProfile();

                        userProfile.occupation = obj1.getString("occupation");

                    }

                } catch (JSONException e) {
                    // A JSONException is printed and whatever profile was built so far is
                    // returned, null if parsing failed before the first entry was read.
                    e.printStackTrace();
                }

                return userProfile;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(UserProfile userProfile) {
                super.onPostExecute(userProfile);

                // The bar is hidden before the null check so it is cleared on every outcome.
                progressBar.setVisibility(View.GONE);

                // no skills selected yet
                if (userProfile == null) {
                    // A null profile also comes from a reply that could not be parsed, so no box
                    // is ticked in either case.
                    return;
                }

                String comma = userProfile.occupation;
                // Splitting "plumbing,Painting" gives two tokens; tokens are not trimmed, so a
                // space after a comma would stop that token from matching.
                String[] new_comma = comma.split(",");

                List<String> data1 = new ArrayList<>(Arrays.asList
                        (new_comma));

                // Each token is tested against every skill name rather than stopping at the first
                // hit; a token with no matching box ticks nothing.
                for (int i = 0; i < data1.size();i++){
                    // Grocery matches the lowercase grocery sent by registerUser because the
                    // comparison ignores case.
                    if (data1.get(i).equalsIgnoreCase("Grocery")){
                        grocery.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("home_delivery")){
                        home_delivery.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("electrical")){
                        electrical.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("plumbing")){
                        plumbing.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("electronics_items")){
                        electronics_items.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("telephone_repair")){
                        telephone_repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("home_appliances_Repair")){
                        home_appliances_Repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("low_budget")){
                        low_budget.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("roofing")){
                        roofing.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("roof_repair")){
                        roof_repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("painting")){
                        painting.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("house_maintenance")){
                        house_maintenance.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("cleaning")){
                        cleaning.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("towing")){
                        towing.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("medicals")){
                        medicals.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("buy_tablets")){
                        buy_yablets.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("find_A_doctor")){
                        find_A_doctor.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("physiotherapy")){
                        physiotherpay.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("buy_flowers")){
                        buy_flowers.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("buy_gifts")){
                        buy_gifts.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("mechanics")){
                        mechanics.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("computer_repair")){
                        computer_repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("travel_agent")){
                        travel_agent.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("domestic_flights")){
                        domestic_flights.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("international_flights")){
                        international_flights.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("cabs_taxis")){
                        cabs_taxis.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("local_tours_and_travels")){
                        local_tours_and_travels.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("arts")){
                        arts.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("baby_Services")){
                        baby_Services.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("play_school")){
                        play_school.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("sports")){
                        sports.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("sports_trainer")){
                        sports_trainer.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("gym_trainer")){
                        gym_trainer.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("phone_repair")){
                        phone_repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("car_repair")){
                        car_repair.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("car_maintenance")){
                        car_maintenance.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("swimming")){
                        swimming.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("volley_ball")){
                        volley_ball.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("hockey")){
                        hockey.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("aerobics")){
                        arobics.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("dance")){
                        dance.setChecked(true);
                    }
                    if (data1.get(i).equalsIgnoreCase("football")){
                        football.setChecked(true);
                    }

                    // Every token is recorded whether or not a box matched it, so free-text skills
                    // saved through other also end up in this list.
                    already_checked.add(data1.get(i));


                }
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }


    /**
     * Needs the fragment attached to an activity, since it calls getActivity and getString; the
     * preferences file name comes from a string resource and is private to the app.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.saved_checkbox_selected),
                Context.MODE_PRIVATE);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
