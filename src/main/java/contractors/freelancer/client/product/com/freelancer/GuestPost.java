/*
 * Reads a draft project from thirteen single-value preference files and sends it to the backend's
 * post endpoint on a background thread. It also starts MyService with the hirer id. onCreate fills
 * the activity fields from the session and the preferences, then registerUser builds
 * PostAProject2Manager. That task's field initializers copy most of those values when it is
 * constructed on the main thread. The POST and the service run side by side, and nothing here
 * orders one after the other.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that posts a project from values saved in SharedPreferences. It starts MyService at
 * once and opens PostCreated when the post request succeeds.
 */
public class GuestPost extends AppCompatActivity  {
    /**
     * Id from the last stored login; 0 when the session holds none.
     */
    int cont_id;
    int hirer_id;
    String subjectLine1;
    String descriptionLine1;
    String skills;
    String hire_rate;
    String file;
    String budget;
    String days;
    String post_date;
    String expiry_date;
    String custom_input;
    String custom_input2;
    String data;
    private SharedPreferences sharedPref11;
    private SharedPreferences sharedPref12;
    private SharedPreferences sharedPref13;
    private SharedPreferences sharedPref14;
    private SharedPreferences sharedPref15;
    private SharedPreferences sharedPref16;
    private SharedPreferences sharedPref17;
    private SharedPreferences sharedPref18;
    private SharedPreferences sharedPref19;
    private SharedPreferences sharedPref20;
    private SharedPreferences sharedPref21;
    private SharedPreferences sharedPref22;
    private SharedPreferences sharedPref23;
    private EditText editText;
    ArrayList<LoginDBClass> lac;
    SessionManager sm;



    /**
     * Flag sent as flag_type, parsed from its preference file in onCreate.
     */
    int by_hour = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_new_project);
        sm = new SessionManager(getApplicationContext());
        lac =sm.getUserId();
        // Each pass overwrites cont_id, so with logins "4" then "9" the hirer id becomes 9. A
        // non-numeric id throws NumberFormatException.
        for ( LoginDBClass laclogin : lac )
        {
            cont_id = Integer.parseInt(laclogin.getUser_id());
        }


        hirer_id = cont_id;
        // Each preference file is named after the same string resource that keys its single value.
        // For example, the subject is stored under subject_key inside the file named subject_key.
        sharedPref11 = getSharedpreferences11();
        sharedPref12 = getSharedpreferences12();
        sharedPref13 = getSharedpreferences13();
        sharedPref14 = getSharedpreferences14();
        sharedPref15 = getSharedpreferences15();
        sharedPref16 = getSharedpreferences16();
        sharedPref17 = getSharedpreferences17();
        sharedPref18 = getSharedpreferences18();
        sharedPref19 = getSharedpreferences19();
        sharedPref20 = getSharedpreferences20();
        sharedPref21 = getSharedpreferences21();
        sharedPref22 = getSharedpreferences22();
        sharedPref23 = getSharedpreferences23();
        // A missing value defaults to the empty string and is sent as an empty parameter.
        subjectLine1 = sharedPref11.getString(getString(R.string.subject_key),"");
        descriptionLine1 =  sharedPref12.getString(getString(R.string.descripotion_key),"");
        skills = sharedPref13.getString(getString(R.string.skills_key),"");
        hire_rate =  sharedPref14.getString(getString(R.string.hire_key),"");
        budget =  sharedPref15.getString(getString(R.string.budget_key),"");
        file =  sharedPref16.getString(getString(R.string.file_key),"");
        days =  sharedPref17.getString(getString(R.string.days_key),"");
        post_date =  sharedPref18.getString(getString(R.string.post_key),"");
        expiry_date = sharedPref19.getString(getString(R.string.expiry_key),"");
        custom_input =  sharedPref21.getString(getString(R.string.custom_input),"");
        custom_input2 =  sharedPref22.getString(getString(R.string.custom_input2),"");
        data =  sharedPref23.getString(getString(R.string.data),"");
        // The flag must be stored as an integer string. When it is absent, the default "" makes
        // parseInt throw NumberFormatException, and onCreate fails before anything is posted.
        by_hour = Integer.parseInt( sharedPref20.getString(getString(R.string.flag_key),""));











        // registerUser only starts the task and returns at once, so the service below starts while
        // the POST is still in flight.
        registerUser();


        Intent intent = new Intent(this, MyService.class);
        Toast.makeText(getApplicationContext(), "Uploading Data And Files", Toast.LENGTH_SHORT).show();
        // The hirer id is passed as an int extra under user_id.
        intent.putExtra("user_id", hirer_id);
        startService(intent);



    }















    public static final String UPLOAD_URL = "https://uploads.example/contractors/php_web_service/public_html/upload.php";
    private void registerUser() {


        class PostAProject2Manager extends AsyncTask<Void, Void, String> {


            private ProgressBar progressBar;

            /**
             * These initializers run when the task is constructed in registerUser on the main
             * thread, so the worker thread sends a snapshot of those fields. custom_input and
             * custom_input2 are instead read from the activity when the request is built.
             */
            String subject_line = subjectLine1;
            String descri = descriptionLine1;
            String ski = skills;
            String hiring_rate = hire_rate;
            String budget1 = budget;
            String file1 = file;
            String days1 = days;
            String data1 = data;
            String post_date1 = post_date;
            String expiry_date1 = expiry_date;
            int by_hour1 = by_hour;
            int hirer_id1 = hirer_id;

            @Override
            protected String doInBackground(Void... voids) {
                // The activity itself serves as the request handler's context.
                RequestHandler rh = new RequestHandler(GuestPost.this);

                HashMap<String, String> params = new HashMap<>();

                params.put("subject", subject_line);
                params.put("description", descri);
                params.put("skills", ski);
                params.put("hire_rate", hiring_rate);
                params.put("budget", budget1);
                params.put("file", file1);
                // The days parameter is the literal "7" whatever the stored days value.
                params.put("days", "7");
                params.put("custom_input", custom_input);
                params.put("custom_input_hour", custom_input2);
                params.put("post_date", post_date1);
                // The int flag goes back to a decimal string, e.g. 1 is sent as "1".
                params.put("flag_type", String.valueOf(by_hour1));
                params.put("expiry_date", expiry_date1);
                params.put("post_type", data1);
                params.put("hirer_id", String.valueOf(hirer_id1));



                try {
                    // The reply is read as response.status and response.message. A missing
                    // response key raises JSONException.
                    JSONObject response1 = rh.sendPostRequest("https://www.backend.example/contractors/php_web_service/public_html/index.php/post",params, 1);

                    JSONObject o = (JSONObject) response1.get("response");
                   // getInt throws JSONException if status is missing or non-numeric, and the task
                   // then returns null, as it does for a status other than 200. Only the message is
                   // returned on success.
                   int status = o.getInt("status");
                    String status1 = o.getString("message");
                    String t = status == 200 ? status1 : null;



                    Log.i("Alex, web response", response1.toString());



                    return t;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With null here, onPostExecute reports the failure and does not open PostCreated.
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The bar comes from post_new_project, the layout set in onCreate. It is shown
                // here on the main thread and hidden again in onPostExecute whether the post
                // succeeds or fails.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);

                // PostCreated is opened only when the post succeeded.
                if (s == null) {
                    Toast.makeText(getApplicationContext(), "Project could not be posted", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent=new Intent(GuestPost.this, PostCreated.class);
                startActivity(intent);




            }
        }



        PostAProject2Manager ru = new PostAProject2Manager();
        ru.execute();

    }



    /**
     * Each helper opens a private preference file named by one string resource. A file never
     * written simply yields the default on getString.
     */
    private SharedPreferences getSharedpreferences11() {
        return getApplicationContext().getSharedPreferences(getString(R.string.subject_key), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedpreferences12() {
        return getApplicationContext().getSharedPreferences(getString(R.string.descripotion_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences13() {
        return getApplicationContext().getSharedPreferences(getString(R.string.skills_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences14() {
        return getApplicationContext().getSharedPreferences(getString(R.string.hire_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences15() {
        return getApplicationContext().getSharedPreferences(getString(R.string.budget_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences16() {
        return getApplicationContext().getSharedPreferences(getString(R.string.file_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences17() {
        return getApplicationContext().getSharedPreferences(getString(R.string.days_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences18() {
        return getApplicationContext().getSharedPreferences(getString(R.string.post_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences19() {
        return getApplicationContext().getSharedPreferences(getString(R.string.expiry_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences20() {
        return getApplicationContext().getSharedPreferences(getString(R.string.flag_key), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences21() {
        return getApplicationContext().getSharedPreferences(getString(R.string.custom_input), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences22() {
        return getApplicationContext().getSharedPreferences(getString(R.string.custom_input2), Context.MODE_PRIVATE);
    }
    private SharedPreferences getSharedpreferences23() {
        return getApplicationContext().getSharedPreferences(getString(R.string.data), Context.MODE_PRIVATE);
    }








}
