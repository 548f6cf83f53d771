/*
 * Lists the logged-in hirer's projects with their bid counts. onCreateView starts a background
 * task that takes the user id from SessionManager, posts to the bid-count endpoint and parses
 * response.data into rows; back on the UI thread those rows replace m_parts and a new
 * BidResponseAdapter is set on the list. Tapping a row saves its project and bidder ids to
 * preferences and opens Response. The adapter's view link calls viewProjectAlreadyAssigned to show
 * ViewProject instead.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidCountPerProjectForHirer extends Fragment implements MyCustomClickListener17 {
    /**
     * Static, so it is shared by every instance and readable through getCurrentActivityContext;
     * onDestroyView clears it only while it still holds this fragment's context, so a newer
     * instance's value survives.
     */
    private static Context mContext;
    ListView listView;
    private Runnable viewParts;
    private ArrayList<BidCountPerProjectForHirerClass> m_parts = new ArrayList<BidCountPerProjectForHirerClass>();
    private BidResponseAdapter m_adapter;
    SharedPreferences sharedBidder, sharedProjectID;
    View view;
    String type = "Arm";
    SessionManager sm;
    int cont_id;
    ArrayList<LoginDBClass> lac;


    public static BidCountPerProjectForHirer newInstance() {
        BidCountPerProjectForHirer fragment = new BidCountPerProjectForHirer();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.from_freelancer_bids, container, false);
        listView = (ListView) view.findViewById(R.id.list1);
        sm = new SessionManager(getActivity());
        // Both preference files are fetched here through getActivity, while the fragment is
        // attached, so the row click handler can write to them later.
        sharedProjectID = getSharedPreferencesProjectID();
        sharedBidder = getSharedPreferencesBidder();

        // execute() runs onPreExecute at once on this thread, and that method looks up the
        // progress bar inside view, so view must already be inflated before this call.
        retrieveResponse();
        mContext = getContext();
        setCurrentACtivityContext(mContext);
        new Thread(null, viewParts, "MagentoBackground").start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BidCountPerProjectForHirerClass projectObject = (BidCountPerProjectForHirerClass) parent.getItemAtPosition(position);
                final int project_id = projectObject.getId();
                final int receiver_id = projectObject.getBidder_id();
                final Intent intent = new Intent(getActivity(), Response.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent);
                // The row object can be put in as an extra because its class is Serializable.
                intent.putExtra("projectObj", projectObject);

                // remember the selected project and bidder for the response screen
                SharedPreferences.Editor editor = sharedProjectID.edit();
                // Each id goes into its own preferences file, and the same string resource names
                // both the file and the key; apply() writes in the background, so startActivity
                // below does not wait for the disk.
                editor.putInt(getString(R.string.project_id), project_id);
                editor.apply();
                SharedPreferences.Editor editor1 = sharedBidder.edit();
                editor1.putInt(getString(R.string.bidder_id), receiver_id);
                editor1.apply();
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mContext == getContext()) {
            mContext = null;
        }
    }

    private void retrieveResponse() {
        final String URL = "https://api.freelance-hub.example/contractors/php_web_service/public_html/index.php/project_wise_bid_count/hirer/";
        // Rows are built on the background thread into this task's own list and copied into
        // m_parts only in onPostExecute on the UI thread, so the list the adapter holds is never
        // changed off the main thread.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;
            private final ArrayList<BidCountPerProjectForHirerClass> rows = new ArrayList<BidCountPerProjectForHirerClass>();

            @Override
            protected String doInBackground(Void... voids) {

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());
                String status;

                try {

                    sm = new SessionManager(AppController.getAppContext());
                    lac = sm.getUserId();
                    // The loop leaves cont_id set to the last stored user's id; with no stored
                    // users it keeps its earlier value, 0 on a fresh fragment.
                    for (LoginDBClass ldbc : lac) {
                        cont_id = Integer.parseInt(ldbc.getUser_id());
                    }


                    // The hirer id is appended as the last path segment, so id 42 requests
                    // .../project_wise_bid_count/hirer/42.
                    JSONObject result = requestHandler.sendPostRequest(URL + String.valueOf(cont_id), null, 0);
                    JSONObject response = (JSONObject) result.get("response");
                    JSONArray array = (JSONArray) response.get("data");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject a = (JSONObject) array.get(i);


                        BidCountPerProjectForHirerClass bcppfhc = new BidCountPerProjectForHirerClass();
                        // Serial numbers follow server order from 1, but add(0, ...) puts each new
                        // row first, so three server rows are shown with serial numbers 3, 2, 1
                        // from the top.
                        bcppfhc.sl_no = i + 1;
                        bcppfhc.id = (int) a.getInt("project_id");
                        bcppfhc.project_name = (String) a.getString("subject_line");
                        bcppfhc.bid_end_date = (String) a.getString("project_bid_expiary_date");
                        bcppfhc.total_bids = (String) a.getString("bid_count");
                        bcppfhc.bidder_id = (int) a.getInt("bidder_id");
                        bcppfhc.bid_status = (String) a.getString("bid_Status");
                        rows.add(0, bcppfhc);
                    }
                    status = response.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error the task returns null, yet onPostExecute still runs and
                    // shows any rows parsed before the error.
                    return null;
                }

                return status;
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
                // Clearing and refilling keeps the same list object, the one handed to the
                // adapter, instead of replacing it.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();
            }
        }

        new RegisterUser().execute();
    }


    private void displayData() {
        // If the fragment was detached while the request ran, getActivity() is null and nothing is
        // shown.
        if (getActivity() != null) {
            m_adapter = new BidResponseAdapter(getActivity(), R.layout.bid_from_freelancers, m_parts, BidCountPerProjectForHirer.this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);
            Log.e("ERROR", "In displayData call");
            Log.i("Info", "Inside displaydata");
        }

    }


    /**
     * Fragment has no onBackPressed callback, so this runs only when other code calls it; it
     * returns to UserDetailsUI, clearing activities above an existing instance, and finishes the
     * host activity.
     */
    public void onBackPressed() {

        Intent intent = new Intent(getActivity(), UserDetailsUI.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    private SharedPreferences getSharedPreferencesBidder() {
        return getActivity().getSharedPreferences(getString(R.string.bidder_id), Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPreferencesProjectID() {
        return getActivity().getSharedPreferences(getString(R.string.project_id), Context.MODE_PRIVATE);
    }

    /**
     * Returns null before any onCreateView has run, or after onDestroyView of the fragment that
     * set it.
     */
    public static Context getCurrentActivityContext() {
        return mContext;
    }

    public static void setCurrentACtivityContext(Context mContextNew) {
        mContext = mContextNew;
    }

    /**
     * Called by BidResponseAdapter's view link with the row's project id; it swaps ViewProject
     * into the host's content_frame with that id as the project_id argument, and the back-stack
     * entry lets Back return to this list.
     */
    @Override
    public void viewProjectAlreadyAssigned(int id) {
        ViewProject fragment = new ViewProject();
        FragmentTransaction ft = getFragmentManager().beginTransaction();               //loads the fragment via fragmanager & fragmentransation
        ft.replace(R.id.content_frame, fragment);
        Bundle args = new Bundle();
        args.putInt("project_id", id);
        fragment.setArguments(args);
        ft.addToBackStack(null);
        ft.commit();
    }
}
