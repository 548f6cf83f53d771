/*
 * Lists the estimates received for one project as a horizontal list that snaps one card at a time,
 * and sends each card's actions to other screens or to a phone call. onCreateView reads the
 * project id from the fragment arguments and the user id from the session, wires the next and
 * previous buttons, starts the background fetch and then builds the adapter and layout manager
 * over the shared m_parts list. The fetch posts the project id and parses each returned estimate.
 * On the main thread the batch is prepended to m_parts and the adapter is refreshed. Card buttons
 * call back through MyCustomClickListener10 with the card's ids.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedEstimates extends Fragment implements MyCustomClickListener10 {

    /**
     * Adapter over m_parts for the fragment's whole life, so changes are made to m_parts and then
     * shown through displayData().
     */
    AllReceivedEstimatesHorizontalAdapter m_adapter;
    View view;
    /**
     * bidder_id is copied from cont_id in onCreateView. It is sent to the map screen as the
     * contractor id and to the bidder lookup.
     */
    int project_id, bidder_id;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    int cont_id;
    RecyclerView listView;
    LinearLayoutManager horizontalLayoutManager;
    /**
     * Backing list shared by the adapter and both fetches; onCreateView clears it before starting
     * a fetch.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<>();
    TextView next, previous, buy_now;
    private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;

    /**
     * Project whose estimates are listed; Bundle.getInt yields 0 when the key is absent.
     */
    int projectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.send_estimation_projects_list_rcv, container, false);

        sm = new SessionManager(getActivity());
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        projectId = getArguments().getInt("project_id");
        lac = sm.getUserId();
        // Each session entry overwrites cont_id, so the last one wins. With no entries it stays 0,
        // and a non-numeric id throws NumberFormatException.
        for (LoginDBClass module : lac) {
            cont_id = Integer.parseInt(module.getUser_id());
        }
        bidder_id = cont_id;

        listView = (RecyclerView) view.findViewById(R.id.listView);
        next = (TextView) view.findViewById(R.id.next);
        previous = (TextView) view.findViewById(R.id.previous);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons step from the last visible position. With the one-by-one snap
                // helper a single card fills the view, so while card 2 is shown next scrolls to
                // card 3.
                int lastVisibleItem = horizontalLayoutManager.findLastVisibleItemPosition();
                listView.getLayoutManager().scrollToPosition(lastVisibleItem + 1);

            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While card 2 is shown this scrolls to card 1.
                int lastVisibleItem = horizontalLayoutManager.findLastVisibleItemPosition();
                listView.getLayoutManager().scrollToPosition(lastVisibleItem - 1);

            }
        });

        m_parts.clear();
        // The fetch starts before the adapter and layout manager exist. This works because
        // onPostExecute is posted to the main thread and runs only after onCreateView returns, by
        // which time m_adapter is set.
        getEstimate();

        SnapHelperOneByOne snapHelperOneByOne = new SnapHelperOneByOne();
        snapHelperOneByOne.attachToRecyclerView(listView);

        listView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        m_adapter = new AllReceivedEstimatesHorizontalAdapter(m_parts, getActivity(), this);

        horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        listView.setLayoutManager(horizontalLayoutManager);
        listView.setAdapter(m_adapter);

        return view;

    }

    private void getEstimate() {

        // The request and parsing run off the main thread; the result is merged into m_parts only
        // in onPostExecute, on the main thread.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            /**
             * Per-task buffer, so the worker thread never writes m_parts while the adapter may be
             * reading it.
             */
            private final ArrayList<AllPostedProjectsClass> fetched = new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                // The server selects estimates by project id alone.
                params.put("project_id", String.valueOf(projectId));

                try {
                    // A missing "response" or "data" key throws JSONException, which is caught
                    // below. Entries parsed before the failure are still shown.
                    JSONObject object = (JSONObject) requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/received_estimations", params, 1).get("response");
                    JSONArray array = (JSONArray) object.get("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject deal = (JSONObject) array.get(i);

                        AllPostedProjectsClass cs = new AllPostedProjectsClass();
                        // slNo is the 1-based position in the server's order and is kept even
                        // though the list is reversed below.
                        cs.slNo = i + 1;
                        cs.projectId = deal.getInt("project_id");
                        cs.projectTitle = deal.getString("subject_line");
                        cs.description = deal.getString("description");
                        cs.assignee_id = deal.getString("assignee_id");
                        cs.user_name = deal.getString("user_name");
                        cs.invoice_id = deal.getInt("invoice_id");
                        cs.invoive_date = deal.getString("invoice_date");
                        cs.amt_input = deal.getString("amt_input");
                        cs.user_phone = deal.getString("user_phone");
                        cs.bid_id = deal.getString("bid_id");
                        cs.tax_amt = deal.getString("tax_amt");
                        cs.sub_total = deal.getString("sub_total");
                        cs.url = deal.getString("url");
                        cs.location = deal.getString("location");
                        cs.message = deal.getString("text_message");

                        // Prepending reverses the server order: entries A, B, C become C, B, A, so
                        // the first card carries slNo 3.
                        fetched.add(0, cs);
                    }
                    // The status string goes to onPostExecute, which does not read it; null marks
                    // a parse failure.
                    return object.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // view was assigned in onCreateView before getEstimate ran, so the spinner is
                // found in the inflated layout.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // addAll at index 0 puts the new batch ahead of anything already in m_parts and
                // keeps its reversed order.
                m_parts.addAll(0, fetched);
                displayData();
            }
        }
        new RegisterUser().execute();
    }

    private void displayData() {
        // Notifies the adapter, then sets it again so the RecyclerView rebinds its views from
        // m_parts.
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
    }

    @Override
    public void onShowMapClicked(int projectId) {
        Intent i = new Intent(getActivity(), MapsDistanceAndDuration.class);
        i.putExtra("project_id", projectId);
        i.putExtra("contractor_id", bidder_id);

        startActivity(i);
    }

    @Override
    public void onShowFilesClicked(int projectId) {

    }

    @Override
    public void onShareEstimationClicked(int projectId, int bidId) {
        Intent i = new Intent(getActivity(), DownloadEstimate.class);
        i.putExtra("project_id", projectId);
        // The card's contractor travels under the key "assignee_id".
        i.putExtra("assignee_id", bidId);

        startActivity(i);
    }

    @Override
    public void onSendEstimationClicked(int projectId, int assigneeId) {
        Intent i = new Intent(getActivity(), ShareEstimate.class);
        i.putExtra("project_id", projectId);
        i.putExtra("assignee_id", assigneeId);

        startActivity(i);
    }

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass worker) {

    }

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass worker) {
        return;
    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass worker) {

    }

    @Override
    public void onSendWorkOffer(int projectId, int assigneeId, int bidId) {
        return;
    }

    @Override
    public void onCallContractorClick(int bid_id, int project_id, String phone) {

        // Below API 23 the permission is granted at install, so the runtime check applies only to
        // newer systems. When the permission is missing it is requested, no call is placed on this
        // tap, and the user has to tap again after granting it.
        if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_PHONE_CALL);
            Toast.makeText(getActivity(), "Accept Permission And Click On Call Button Again", Toast.LENGTH_SHORT).show();
        } else if (phone != null && !phone.isEmpty()) {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials at once, using tel: followed by the number exactly as the card
            // holds it.
            phoneIntent.setData(Uri.parse("tel:" + phone));
            startActivity(phoneIntent);
        } else {
            Toast.makeText(getActivity(), "Oops! Contractor haven't updated his/her phone number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts bidder_id and prepends one entry per returned row to m_parts; each entry holds only
     * projectId_by_bid and its 1-based slNo. onPostExecute hides the spinner and refreshes the
     * list.
     */
    private void getProjectToChangeButton() {

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> params = new HashMap<>();
                params.put("bidder_id", String.valueOf(bidder_id));
                try {
                    JSONObject object = (JSONObject) requestHandler.sendPostRequest("https://api.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", params, 1).get("response");
                    JSONArray array = (JSONArray) object.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject deal = (JSONObject) array.get(i);

                        AllPostedProjectsClass cs = new AllPostedProjectsClass();
                        cs.slNo = i + 1;
                        cs.projectId_by_bid = deal.getInt("project_id_by_bid");

                        m_parts.add(0, cs);
                    }

                    return object.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
                displayData();

            }
        }

        new RegisterUser().execute();
    }


}
