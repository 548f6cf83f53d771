package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a posted project ("project_id"): loads its title, description, skills, budget and days
 * (posted_editable) and saves the changed values (edit_project).
 */
public class ProjectEditing extends AppCompatActivity {
    EditText subject_line, description_line, skill_line, budget_input, days_input;
    int project_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_editing);
        project_id = getIntent().getIntExtra("project_id", 0);
        subject_line = (EditText) findViewById(R.id.subject_line);
        description_line = (EditText) findViewById(R.id.description_line);
        skill_line = (EditText) findViewById(R.id.skill_line);
        budget_input = (EditText) findViewById(R.id.budget_input);
        days_input = (EditText) findViewById(R.id.days_input);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(project_id));
                params.put("subject", subject_line.getText().toString().trim());
                params.put("description", description_line.getText().toString().trim());
                params.put("skills", skill_line.getText().toString().trim());
                params.put("budget", budget_input.getText().toString().trim());
                params.put("days", days_input.getText().toString().trim());
                send(URLs.URL_EDIT, params);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", String.valueOf(project_id));
        send("https://www.backend.example/contractors/php_web_service/public_html/index.php/posted_editable", params);
    }

    /**
     * The load fills the fields from the last row; the save shows the message and, on 200, closes.
     */
    private void send(final String url, final HashMap<String, String> params) {
        class ProjectRequest extends AsyncTask<Void, Void, JSONObject> {
            private ProgressBar progressBar;

            @Override
            protected JSONObject doInBackground(Void... voids) {
                return new RequestHandler(AppController.getAppContext()).sendPostRequest(url, params, 1);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                if (result == null) {
                    Toast.makeText(ProjectEditing.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject response = (JSONObject) result.get("response");
                    if (url.equals(URLs.URL_EDIT)) {
                        Toast.makeText(ProjectEditing.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        if (response.getInt("status") == 200) {
                            finish();
                        }
                        return;
                    }
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject project = (JSONObject) data.get(i);
                        subject_line.setText(project.getString("subject_line"));
                        description_line.setText(project.getString("description"));
                        skill_line.setText(project.getString("skills"));
                        budget_input.setText(project.getString("budget"));
                        days_input.setText(project.getString("days"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        new ProjectRequest().execute();
    }
}
