/*
 * Shows the profile of the user carried in a serialized JobsApplier extra, and lets the signed-in
 * user vote on that profile and get its PDF résumé. On creation it starts background AsyncTasks
 * that post to the web service and write the profile fields and the like and dislike totals into
 * the views on the UI thread. The like and dislike buttons each post a vote with the signed-in
 * user as provider and the profile owner as receiver, then stay disabled. Two clickable texts both
 * call get_pdf: one opens the returned URL in a PDF viewer and closes the activity, the other
 * saves the file to external storage through DownloadFile and FileDownloader. The pdfUrl and
 * filename fields carry the last URL from get_pdf over to that download step.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobsApplierProfile extends AppCompatActivity {

    private ArrayList<UserProfile> m_parts = new ArrayList<UserProfile>();
    private DraftProjectsAdapter m_adapter;
    private int cont_id;
    private Runnable viewParts;
    NetworkImageView circleView;
    TextView download;
    ListView listView;
    TextView subject_line,description_line,count_completed;
    Button button;
    TextView username;
    TextView email;
    TextView phone;
    String newString;
    TextView location;
    TextView textSuccess;
    private TextView edit;
    ImageView like ,dislike,unlike_disabled,like_disabled;
    TextView like_count, dislike_count;
    /**
     * contractor_id is the profile owner's id, read from the intent extra; every profile, count
     * and PDF request is keyed on it.
     */
    int contractor_id,bidder_id;
    TextView like_status;
    TextView dislike_status;
    ProgressDialog progressDialog;
    /**
     * Written on the background thread of each get_pdf task, where the last row wins, and read
     * later by downloadFile, so a download uses whatever the latest fetch left here.
     */
    String pdfUrl,filename;
    /**
     * Copy of cont_id, the signed-in user's id, sent as provider with each vote.
     */
    int hirer_id;
    JobsApplier relatedProjects;

    /**
     * Volley image loader taken from the AppController singleton when the activity object is
     * built, before onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applier_profile);
        Bundle extras = getIntent().getExtras();

        // All views are bound before any task is started, because each task's onPostExecute writes
        // into these fields.
        circleView = (NetworkImageView) findViewById(R.id.circleView);
        subject_line = (TextView) findViewById(R.id.name);
        description_line = (TextView) findViewById(R.id.phone_text);
        count_completed = (TextView) findViewById(R.id.count_completed);
        phone = (TextView) findViewById(R.id.mobile);
        email = (TextView) findViewById(R.id.email);
        username = (TextView) findViewById(R.id.username);
        location = (TextView) findViewById(R.id.location);
        download = (TextView) findViewById(R.id.download);
        like = (ImageView) findViewById(R.id.like);
        dislike = (ImageView) findViewById(R.id.dislike);
        like_count = (TextView) findViewById(R.id.like_count);
        dislike_count = (TextView) findViewById(R.id.dislike_count);
        like_status = (TextView) findViewById(R.id.like_status);
        dislike_status = (TextView) findViewById(R.id.dislike_status);
        edit =(TextView) findViewById(R.id.edit_pf);

        // The launching intent must carry a JobsApplier under "projectObj"; its user id is read at
        // once, so a missing extra makes onCreate throw a NullPointerException here.
        relatedProjects=(JobsApplier) getIntent().getSerializableExtra("projectObj");
        contractor_id = relatedProjects.getUser_id();


        SessionManager sessionManager = new SessionManager(getApplicationContext());
        ArrayList<LoginDBClass> userid = sessionManager.getUserId();
        // Each row of the session list overwrites cont_id, so the last stored login wins; with no
        // rows cont_id stays 0, and a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        for ( LoginDBClass results : userid)
        {
            cont_id= Integer.parseInt(results.getUser_id());
        }
        hirer_id = cont_id;

        textSuccess = (TextView) findViewById(R.id.textSuccess);


        // AsyncTask.execute queues these three loads on its default serial executor, so they run
        // one after another in the order called; each fills only its own views.
        registerUser();
        getDisLikesStatus();
        getLikesStatus();


        // Only the PDF tasks use this dialog, and they start from clicks, which cannot arrive
        // before onCreate returns.
        progressDialog = new ProgressDialog(this);

        count_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the completed-count text looks up the owner's résumé URL and opens it in
                // a viewer.
                getPdfs(contractor_id);


            }
        });



        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same lookup, but the file is saved to storage instead of opened.
                getPdfs1(contractor_id);


            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                getLikes();

                // Both buttons are disabled as soon as a vote is sent, and nothing in this class
                // enables them again, so only one vote can be cast while this activity instance
                // lives.
                like.setEnabled(false);
                dislike.setEnabled(false);



            }
        });


        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                getDisLikes();

                // Same lock as for a like, so one screen cannot send both votes.
                like.setEnabled(false);
                dislike.setEnabled(false);



            }
        });


    }




    /**
     * Posts a like, value 1, from the signed-in user to the profile owner on a background thread,
     * and shows the layout's progress bar while the request runs.
     */
    private void getLikes() {


        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                int contractor_id = relatedProjects.getUser_id();


                params.put("value", String.valueOf(1));
                params.put("provider", String.valueOf(hirer_id));
                params.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                JSONObject result = null;
                String txt = null;
                try {
                    result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/give_like", params, 1);

                    // The server wraps its reply in a "response" object; its "message" becomes the
                    // task result, and the result stays null if any key is missing and
                    // JSONException is caught.
                    JSONObject res = (JSONObject) result.get("response");

                    String status = res.getString("status");

                    txt = res.getString("message");

                    Log.i("Alex, web response", result.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return txt;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the UI thread, so the bar can be shown here; onPostExecute
                // hides the same view once the request returns.
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);


                // The toast text is fixed; msg from the server is not shown.
                Toast.makeText(JobsApplierProfile.this, "You liked it", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);


            }
        }

        RateUser rateUser = new RateUser();
        rateUser.execute();
    }

    /**
     * Works like getLikes but posts value 0 to give_dislike, with the same provider and receiver.
     */
    private void getDisLikes() {


        class RateUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();
                int contractor_id1 = relatedProjects.getUser_id();


                params.put("value", String.valueOf(0));
                params.put("provider", String.valueOf(hirer_id));
                params.put("receiver", String.valueOf(relatedProjects.getUser_id()));

                JSONObject result = null;
                String txt = null;
                try {
                    result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/give_dislike", params, 1);

                    JSONObject res = (JSONObject) result.get("response");

                    String status = res.getString("status");

                    txt = res.getString("message");

                    Log.i("Alex, web response", result.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return txt;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);


                progressBar.setVisibility(View.GONE);

                Toast.makeText(JobsApplierProfile.this, "You Disliked it", Toast.LENGTH_SHORT).show();


            }
        }

        RateUser rateUser = new RateUser();
        rateUser.execute();
    }



    /**
     * Loads the profile owner's details from applier_profile and fills the name, detail and photo
     * views.
     */
    private void registerUser() {


        final String newString = this.newString;



        class CreateProject extends AsyncTask<Void, Void, JobsApplier> {

            private ProgressBar progressBar;

            @Override
            protected JobsApplier doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();


                // The id sent is the profile owner's, not the signed-in user's.
                params.put("user_id", String.valueOf(contractor_id));
                params.put("status", "Draft");




                // If data is empty or parsing fails, this fresh object is returned unchanged, and
                // the views receive its default field values.
                JobsApplier post = new JobsApplier();

                try {

                    JSONObject result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/applier_profile", params, 1);

                    JSONObject res = (JSONObject) result.get("response");


                    JSONArray data = (JSONArray) res.get("data");


                    // Every row writes into the same post, so with several rows only the last
                    // one's values remain; sl_no ends as the row count, so three rows leave it at
                    // 3.
                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);
                        post.sl_no = index + 1;
                        post.user_id = objects.getInt("contractor_id");
                        post.user_name = objects.getString("user_name");
                        // Server keys and model fields do not match by name: "business" fills
                        // about and "native" fills skills.
                        post.about = objects.getString("business");
                        post.skills = objects.getString("native");

                        post.language = objects.getString("language");
                        post.valid = objects.getString("valid");
                        post.url = objects.getString("url");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return post;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(JobsApplier post) {
                super.onPostExecute(post);



                subject_line.setText(post.user_name);
                Log.i("Alex, SubjectLine", "Subject" + post.user_name);

                // The view ids and the fields differ: about goes to username, skills to the mobile
                // text, valid to email and language to location.
                username.setText(post.about);
                phone.setText(post.skills);
                email.setText(post.valid);
                location.setText(post.language);
                // NetworkImageView loads the picture through Volley's shared ImageLoader, which
                // fetches and caches it off the UI thread.
                circleView.setImageUrl(post.getUrl(), imageLoader);

            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();
    }


    /**
     * Fetches the like total for the profile owner from count_profilelike and shows it in
     * like_count.
     */
    private void getLikesStatus() {


        final String newString = this.newString;


        class CreateProject extends AsyncTask<Void, Void, AssignedWorkClass> {

            private ProgressBar progressBar;

            @Override
            protected AssignedWorkClass doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();


                params.put("receiver", String.valueOf(contractor_id));


                AssignedWorkClass post = new AssignedWorkClass();

                try {

                    JSONObject result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/count_profilelike", params, 1);

                    JSONObject res = (JSONObject) result.get("response");


                    JSONArray data = (JSONArray) res.get("data");


                    // Only the last row's receiver and l_sum survive the loop; an empty array
                    // leaves post.count at whatever AssignedWorkClass starts with.
                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);
                        post.user_id = objects.getInt("receiver");
                        post.count = objects.getInt("l_sum");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return post;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AssignedWorkClass post) {
                super.onPostExecute(post);


                like_count.setText(String.valueOf(post.count));


            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();
    }



    /**
     * Fetches the dislike total from count_profiledislike, reading d_sum in the same way, and
     * shows it in dislike_count.
     */
    private void getDisLikesStatus() {


        final String newString = this.newString;


        class CreateProject extends AsyncTask<Void, Void, AssignedWorkClass> {

            private ProgressBar progressBar;

            @Override
            protected AssignedWorkClass doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();


                params.put("receiver", String.valueOf(contractor_id));


                AssignedWorkClass post = new AssignedWorkClass();

                try {

                    JSONObject result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/count_profiledislike", params, 1);

                    JSONObject res = (JSONObject) result.get("response");


                    JSONArray data = (JSONArray) res.get("data");


                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);
                        post.user_id = objects.getInt("receiver");
                        post.count = objects.getInt("d_sum");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return post;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AssignedWorkClass post) {
                super.onPostExecute(post);


                dislike_count.setText(String.valueOf(post.count));


            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();
    }

    /**
     * Asks like_status_for_me about the pair of signed-in user as provider and profile owner as
     * receiver.
     */
    private void getStatusIfIlikedIt() {


        final String newString = this.newString;


        class CreateProject extends AsyncTask<Void, Void, AssignedWorkClass> {

            private ProgressBar progressBar;

            @Override
            protected AssignedWorkClass doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();


                params.put("receiver", String.valueOf(contractor_id));
                params.put("provider", String.valueOf(hirer_id));


                AssignedWorkClass post = new AssignedWorkClass();

                try {

                    JSONObject result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/like_status_for_me", params, 1);

                    JSONObject res = (JSONObject) result.get("response");


                    JSONArray data = (JSONArray) res.get("data");


                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);
                        // value and value_dislike from the last row go into post.like and
                        // post.dislike.
                        post.like = objects.getInt("value");
                        post.dislike = objects.getInt("value_dislike");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return post;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AssignedWorkClass post) {
                super.onPostExecute(post);

            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();
    }

    /**
     * Shows a progress dialog, asks get_pdf for the owner's files, then opens the resulting URL in
     * an external PDF viewer.
     */
    private void getPdfs(final int contractor_id){


        progressDialog.setMessage("Fetching Pdfs... Please Wait");
        progressDialog.show();

        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();

                int user_id = contractor_id;


                params.put("user_id", String.valueOf(user_id));

                JSONObject result = null;
                String txt = null;
                try {

                    result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_pdf", params, 1);

                    JSONObject res = (JSONObject) result.get("response");

                    JSONArray data = (JSONArray) res.get("data");


                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);

                        Pdf post = new Pdf();

                        // Stored in activity fields, not locals, so the last row's URL and name
                        // outlive the task and are still there for downloadFile.
                        pdfUrl=objects.getString("url");


                        // filename is the text after the last slash, so a URL ending in
                        // /docs/cv.pdf gives cv.pdf; with no slash lastIndexOf returns -1, and -1
                        // + 1 = 0 keeps the whole string.
                        filename = pdfUrl.substring(pdfUrl.lastIndexOf("/")+1);
                        Log.i("Alex, File NAme", "File" + filename);

                    }
                    // Falls back to the last URL when the response has no value under that key
                    txt = res.getString(pdfUrl);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On any JSON error the task returns the last URL stored, which is null if no
                    // get_pdf row has been read yet.
                    txt = pdfUrl;
                }
                return txt;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String pdf) {
                super.onPostExecute(pdf);


                // Besides a real null, the text "null" also counts as no résumé, since org.json's
                // getString returns that text for a JSON null value.
                if(pdf != null && !pdf.equals("null"))
                {

                    Intent in  = new Intent(Intent.ACTION_VIEW);
                    // Data and type are set together because setData alone would clear the type;
                    // the MIME type is what lets Android choose a PDF-capable app.
                    in.setDataAndType(Uri.parse(pdf), "application/pdf");
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(in);
                        // finish() closes this profile once the viewer has been launched.
                        finish();
                    } catch (ActivityNotFoundException e) {
                        // If no app handles ACTION_VIEW for application/pdf, startActivity throws,
                        // finish is skipped and the profile stays open with this toast.
                        Toast.makeText(getApplicationContext(), "No app found to open PDF files", Toast.LENGTH_SHORT).show();
                    }


                }
                else
                {

                    Log.i("Alex, done", "fix");
                    Toast.makeText(getApplicationContext(), "Oops! No PDF Resume Found!", Toast.LENGTH_SHORT).show();
                }


                // Runs after either branch, including after finish(), because onPostExecute
                // continues to its end.
                progressDialog.cancel();


            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();


    }

    /**
     * Same get_pdf lookup as getPdfs, but the result goes to downloadFile and the activity stays
     * open.
     */
    private void getPdfs1(final int contractor_id){


        progressDialog.setMessage("Fetching Pdfs... Please Wait");
        progressDialog.show();

        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {


                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                HashMap<String, String> params = new HashMap<>();

                int user_id = contractor_id;


                params.put("user_id", String.valueOf(user_id));

                JSONObject result = null;
                String txt = null;
                try {

                    result = requestHandler.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_pdf", params, 1);

                    JSONObject res = (JSONObject) result.get("response");

                    JSONArray data = (JSONArray) res.get("data");


                    for (int index = 0; index < data.length(); index++) {


                        JSONObject objects = (JSONObject) data.get(index);

                        Pdf post = new Pdf();

                        pdfUrl=objects.getString("url");


                        filename = pdfUrl.substring(pdfUrl.lastIndexOf("/")+1);
                        Log.i("Alex, File NAme", "File" + filename);

                    }
                    // Falls back to the last URL when the response has no value under that key
                    txt = res.getString(pdfUrl);


                } catch (JSONException e) {
                    e.printStackTrace();
                    txt = pdfUrl;
                }
                return txt;


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String pdf) {
                super.onPostExecute(pdf);



                // Only a real null is skipped here; the text "null" is still passed on to
                // downloadFile.
                if (pdf != null) {
                    downloadFile(pdf);
                }

                progressDialog.dismiss();


            }
        }


        CreateProject ru = new CreateProject();

        ru.execute();


    }


    /**
     * Copies the body of a URL into a file on the calling thread; Android forbids network calls on
     * the main thread, so it is used only from DownloadFile's background work.
     */
    class FileDownloader {
        /**
         * Copy buffer of 1024 × 1024 = 1,048,576 bytes, the most one read can fill.
         */
        private static final int  MEGABYTE = 1024 * 1024;

        public void downloadFile(String fileUrl, File directory){
            try {

                URL url = new URL(fileUrl);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                // The directory argument is opened as the output file itself, so callers pass a
                // file; an existing file is truncated first.
                FileOutputStream fileOutputStream = new FileOutputStream(directory);
                int totalSize = urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, which ends the loop; each pass writes exactly
                // the bytes just read.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();

            } catch (FileNotFoundException e) {
                // Each failure is only printed, and the method returns normally either way.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Saves the PDF into a "Contractors" folder on external storage
    public void downloadFile(String url) {

        // The field initialisers take pdfUrl and filename from url, but the constructor then
        // replaces both with the values it is given; the strings passed to execute are never read.
        class DownloadFile extends AsyncTask<String, Void, Void> {
            String pdfUrl = url;
            String filename = pdfUrl.substring(pdfUrl.lastIndexOf("/")+1);
            DownloadFile(String pdfUrl, String filename){
                this.pdfUrl = pdfUrl;
                this.filename = filename;
            }
            @Override
            protected Void doInBackground(String... strings) {


                // The "Contractors" folder sits in the root of shared external storage; mkdir
                // returns false when it already exists, and the code carries on either way.
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File folder = new File(extStorageDirectory, "Contractors");
                folder.mkdir();

                File pdfFile = new File(folder, filename);

                try{
                    // createNewFile returns false when the file already exists; FileOutputStream
                    // in FileDownloader would create the file anyway.
                    pdfFile.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                }

                // Runs on this task's background thread, which keeps FileDownloader's network and
                // disk work off the UI thread.
                new FileDownloader().downloadFile(pdfUrl, pdfFile);

                return null;
            }
        }

        // The arguments are the activity's pdfUrl and filename fields, so the saved file is the
        // one named by the last get_pdf row rather than necessarily url.
        DownloadFile downloadFile = new DownloadFile(pdfUrl,filename);
        downloadFile.execute(pdfUrl, filename);
    }







}
