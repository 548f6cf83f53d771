package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment form of DraftPost1, the Draft tab of the hirer's projects: the signed-in hirer's draft
 * projects (draft). A row can be cancelled or published (publish_project) or opened for editing
 * (ProjectEditing).
 */
public class DraftPost extends Fragment implements MyCustomClickListener3 {
    View view;
    int hirer_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_all_bids, container, false);
        for (LoginDBClass login : new SessionManager(getActivity()).getUserId()) {
            hirer_id = Integer.parseInt(login.getUser_id());
        }
        getDrafts();
        return view;
    }

    private void getDrafts() {
        class GetDrafts extends AsyncTask<Void, Void, ArrayList<DraftProjectsClass>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<DraftProjectsClass> doInBackground(Void... v) {
                ArrayList<DraftProjectsClass> drafts = new ArrayList<>();
                HashMap<String, String> params = new HashMap<>();
                params.put("hirer_id", String.valueOf(hirer_id));
                params.put("status", "Draft");
                try {
                    JSONObject response = (JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/draft",
                            params, 1).get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        DraftProjectsClass draft = new DraftProjectsClass();
                        draft.slNo = i + 1;
                        draft.projectId = row.getInt("id");
                        draft.projectTitle = row.getString("subject_line");
                        draft.budgetRange = row.getString("budget");
                        draft.description = row.getString("description");
                        draft.skills = row.getString("skills");
                        draft.days = row.getString("days");
                        drafts.add(0, draft);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return drafts;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<DraftProjectsClass> drafts) {
                super.onPostExecute(drafts);
                progressBar.setVisibility(View.GONE);
                if (drafts == null) {
                    Toast.makeText(AppController.getAppContext(), "Could not load drafts", Toast.LENGTH_SHORT).show();
                    drafts = new ArrayList<>();
                }
                ((ListView) view.findViewById(R.id.list)).setAdapter(
                        new DraftProjectsAdapter(view.getContext(), R.layout.list_item22, drafts, DraftPost.this));
            }
        }
        new GetDrafts().execute();
    }

    /**
     * Sets the project's status (publish_project), shows the answer and reloads the drafts.
     */
    private void setStatus(final int projectId, final String status) {
        class SetStatus extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(projectId));
                params.put("status", status);
                try {
                    return ((JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/publish_project",
                            params, 1).get("response")).getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                Toast.makeText(AppController.getAppContext(), message == null ? "Could not reach the server" : message,
                        Toast.LENGTH_SHORT).show();
                getDrafts();
            }
        }
        new SetStatus().execute();
    }

    @Override
    public void DraftOnButtonClick(int projectId) {
        setStatus(projectId, "Cancelled");
    }

    @Override
    public void publishOnButtonClick(int projectId) {
        setStatus(projectId, "Published");
    }

    @Override
    public void editOnButtonClick(int projectId) {
        Intent intent = new Intent(getActivity(), ProjectEditing.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    @Override
    public void onMyClickListener3(int id) {
    }

    @Override
    public void onMyClickListener4(int id) {
    }
}
