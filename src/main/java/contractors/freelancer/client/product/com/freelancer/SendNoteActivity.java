/*
 * Shows the notes for one project and lets the user add a note. onCreate reads the user id from
 * SessionManager and project_id from the launching Intent, then loads the notes; the add button
 * posts the note and loads them again. Both network calls run in AsyncTasks, and m_parts and the
 * list change only in their onPostExecute. Back starts IconTabBarC.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendNoteActivity extends AppCompatActivity {

    private ArrayList<NotesClass> m_parts;
    private ShowNotesAdapter m_adapter;
    private ListView notes_list;
    EditText enter_note;
    TextView add_note;
    ProgressDialog dialog;
    Bundle b;
    int project_id;
    AllPostedProjectsClass project;

    private SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    int bidder_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_note);

        m_parts = new ArrayList<>();

        notes_list = (ListView)findViewById(R.id.notes);

        sm =  new SessionManager(this);
        lac = sm.getUserId();

        // As in the fragment, the last stored user's id is used, and with no entries cont_id stays
        // 0. This id is sent as "user_id" both when adding a note and when listing notes.
        for (LoginDBClass ldb : lac) {

            cont_id = Integer.parseInt(ldb.getUser_id());

        }

        bidder_id = cont_id;

        enter_note = (EditText)findViewById(R.id.enter_note);
        add_note = (TextView)findViewById(R.id.add_note);

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        // getExtras returns null when the Intent has no extras, and the next line then throws;
        // getInt gives 0 when "project_id" is absent.
        b = getIntent().getExtras();

        project_id = b.getInt("project_id");

        get_and_show_notes();


        add_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fetch started here waits for the save to finish, because AsyncTask.execute
                // uses a serial executor; a successful save then starts another fetch from its
                // onPostExecute.
                add_note_To_database();

                get_and_show_notes();


            }
        });

    }


    public void add_note_To_database() {

        // The text is read on the UI thread before the task starts and is kept as a final local
        // for doInBackground.
        final String note = enter_note.getText().toString();

        class SendNoteActivityManager extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                JSONObject json = null;


                // The timestamp is formatted on the device, in its default time zone and locale,
                // with the pattern yyyy-MM-dd HH:mm:ss.
                Date date = new Date();
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sDate = dt.format(date);

                HashMap<String, String> patchParams = new HashMap<>();
                patchParams.put("user_id",String.valueOf(cont_id));
                patchParams.put("project_id",String.valueOf(project_id));
                patchParams.put("note",note);
                patchParams.put("date",sDate);

                try {
                    json = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_note", patchParams, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onPostExecute reports a failed request, which leaves this null, and reloads the
                // notes only when the request succeeded (status 200 in the response).
                JSONObject response = json != null ? json.optJSONObject("response") : null;
                return response != null && response.optInt("status") == 200 ? json.toString() : null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up until onPostExecute cancels it;
                // setCanceledOnTouchOutside(false) in onCreate stops a tap outside from closing it
                // sooner.
                dialog.setMessage("Please Wait! Saving it!");
                dialog.show();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                dialog.cancel();

                if (result == null) {
                    Toast.makeText(SendNoteActivity.this, "Note could not be saved. Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }

                get_and_show_notes();

            }
        }

        SendNoteActivityManager sendNoteActivityManager = new SendNoteActivityManager();
        sendNoteActivityManager.execute();

    }

    private void get_and_show_notes() {

        class RegisterUser extends AsyncTask<Void, Void, String>
        {
            /**
             * Parsed notes collect here on the worker thread and are copied into m_parts only in
             * onPostExecute.
             */
            private final ArrayList<NotesClass> fetched = new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids)
            {
                String predetermined_contractor_id = null;
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());
                String user_id = String.valueOf(bidder_id);

                HashMap<String, String> patchParams = new HashMap<>();

                // Each fetch replaces the contents of m_parts on the UI thread, so a failed request
                // leaves the list empty.

                patchParams.put("project_id",String.valueOf(project_id));
                patchParams.put("user_id",String.valueOf(user_id));

                try
                {
                    JSONObject json = ruc.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/all_notes", patchParams, 1);

                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray jsonArr = (JSONArray) response.get("data");

                    for(int i=0;i<jsonArr.length();i++)
                    {
                        JSONObject msg_obj = (JSONObject) jsonArr.get(i);

                        NotesClass nc = new NotesClass();
                        nc.slNo = i + 1;
                        nc.note = msg_obj.getString("note");
                        nc.date = msg_obj.getString("date");

                        // Inserting at index 0 shows the server's last note first: for data [n1,
                        // n2], the list reads n2 then n1, with slNo 2 and 1.
                        fetched.add(0, nc);

                    }

                    // The status is returned, but onPostExecute does not use it.
                    predetermined_contractor_id = response.getString("status");

                }
                catch(Exception e)
                {
                    // No answer (json null) lands here too.
                    e.printStackTrace();
                }
                return predetermined_contractor_id;
            }

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                m_parts.clear();
                m_parts.addAll(fetched);
                displayData();
            }
        }

        RegisterUser sendLoginRequest = new RegisterUser();
        sendLoginRequest.execute();

    }



    private void displayData()
    {
        // A new ShowNotesAdapter over m_parts is built on every load and set on notes_list.
        m_adapter = new ShowNotesAdapter(this, R.layout.list_item53, m_parts);
        m_adapter.notifyDataSetChanged();
        notes_list.setAdapter(m_adapter);
    }


    /**
     * super.onBackPressed is not called, so back does not finish this activity; it starts
     * IconTabBarC on top of it instead.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(SendNoteActivity.this, IconTabBarC.class);
        startActivity(i);

    }



}
