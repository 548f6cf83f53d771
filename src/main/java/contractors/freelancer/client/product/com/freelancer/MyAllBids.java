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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in contractor's bids: every project bid on (get_project_id_by_bidder) with its title
 * and state (get_particular_project) and the bid's price and days (bid_responses_for_user).
 * Update opens the project's bid screen (PostABidActivity); retract withdraws the bid.
 */
public class MyAllBids extends Fragment implements MyCustomClickListener6 {
    private ArrayList<MyBidClass> m_parts = new ArrayList<>();
    View view;
    ListView listView;
    int cont_id;

    public static MyAllBids newInstance() {
        return new MyAllBids();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_all_bids, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        for (LoginDBClass login : new SessionManager(getActivity()).getUserId()) {
            cont_id = Integer.parseInt(login.getUser_id());
        }
        getBids();
        return view;
    }

    private static JSONArray data(String endpoint, HashMap<String, String> params) throws JSONException {
        JSONObject result = new RequestHandler(AppController.getAppContext()).sendPostRequest(
                "https://www.api.example/contractors/php_web_service/public_html/index.php/" + endpoint, params, 1);
        return (JSONArray) ((JSONObject) result.get("response")).get("data");
    }

    private void getBids() {
        class GetBids extends AsyncTask<Void, Void, ArrayList<MyBidClass>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<MyBidClass> doInBackground(Void... v) {
                ArrayList<MyBidClass> bids = new ArrayList<>();
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("bidder_id", String.valueOf(cont_id));
                    JSONArray projects = data("get_project_id_by_bidder", params);
                    for (int i = 0; i < projects.length(); i++) {
                        MyBidClass bid = new MyBidClass();
                        bid.slNo = i + 1;
                        bid.project_id = projects.getJSONObject(i).getInt("project_id_by_bid");
                        params = new HashMap<>();
                        params.put("project_id", String.valueOf(bid.project_id));
                        JSONArray project = data("get_particular_project", params);
                        for (int j = 0; j < project.length(); j++) {
                            bid.projectTitle = project.getJSONObject(j).getString("subject_line");
                            bid.status = project.getJSONObject(j).getString("state");
                            // The hirer, whom the bid screen needs.
                            bid.userId = project.getJSONObject(j).getInt("hirer_id");
                        }
                        params.put("user_id", String.valueOf(cont_id));
                        JSONArray own = data("bid_responses_for_user", params);
                        for (int j = 0; j < own.length(); j++) {
                            bid.biddingPrice = own.getJSONObject(j).getString("bidding_price");
                            bid.bid_date = own.getJSONObject(j).getString("bidding_days") + " days";
                        }
                        bids.add(bid);
                    }
                } catch (Exception e) {
                    // A null answer or a malformed one keeps the bids read so far.
                    e.printStackTrace();
                }
                return bids;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<MyBidClass> bids) {
                super.onPostExecute(bids);
                progressBar.setVisibility(View.GONE);
                m_parts = bids;
                listView.setAdapter(new MyBidAdapter(view.getContext(), R.layout.list_item, m_parts, MyAllBids.this));
            }
        }
        new GetBids().execute();
    }

    @Override
    public void onUpdateButtonClick(int projectId) {
        AllPostedProjectsClass project = new AllPostedProjectsClass();
        project.projectId = projectId;
        for (MyBidClass bid : m_parts) {
            if (bid.project_id == projectId) {
                project.hirer_id = bid.userId;
                project.projectTitle = bid.projectTitle;
            }
        }
        Intent intent = new Intent(getActivity(), PostABidActivity.class);
        intent.putExtra("projectObj", project);
        startActivity(intent);
    }

    /**
     * Withdraws the bid (retract_bid) and, once the answer is in, reloads the list.
     */
    @Override
    public void onRetracttButtonClick(final int projectId) {
        class Retract extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", String.valueOf(projectId));
                params.put("bidder_id", String.valueOf(cont_id));
                try {
                    return ((JSONObject) new RequestHandler(AppController.getAppContext())
                            .sendPostRequest(URLs.URL_DELETE_BID, params, 1).get("response")).getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                Toast.makeText(AppController.getAppContext(), message == null ? "Could not retract the bid" : message,
                        Toast.LENGTH_SHORT).show();
                getBids();
            }
        }
        new Retract().execute();
    }
}
