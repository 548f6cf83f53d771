/*
 * Lists the projects assigned to the signed-in user and lets them open the estimate, note or map
 * screen for one of them. onCreateView takes the user id from SessionManager, starts a background
 * POST for the project list and creates the adapter over m_parts; the task's onPostExecute fills
 * m_parts and binds the adapter to listView. Row taps and the adapter's button callbacks build
 * Intents that carry the chosen AllPostedProjectsClass or ids. Deleting an estimate posts to the
 * server, then clears the adapter and runs the list fetch again. Releasing the back key on the
 * view detaches and reattaches the fragment in content_frame.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendEstimation extends Fragment implements MyCustomClickListener10, MyCCL11{

    View view;

    /**
     * Rows shown by m_adapter; the list fetch replaces them on the UI thread.
     */
    ArrayList<AllPostedProjectsClass> m_parts = new ArrayList<>();
    AllDirectPostAdapter m_adapter;
    ListView listView;

    SessionManager sm;
    ArrayList<LoginDBClass> lac;
    /**
     * User id from the session; it stays 0 until onCreateView sets it.
     */
    int cont_id;
    int bidder_id;


    @Override
     public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        view = inflater.inflate(R.layout.send_estimation_projects_list, container, false);

        sm =  new SessionManager(getActivity());
        lac = sm.getUserId();

        // If several LoginDBClass entries come back, the last one's id wins; with none, cont_id
        // stays 0. Integer.parseInt throws NumberFormatException when the stored id is not a
        // decimal integer.
        for (LoginDBClass ldb : lac) {

            cont_id = Integer.parseInt(ldb.getUser_id());

        }

        // bidder_id holds the same user id, sent as "contractor_id" to the map screen and as
        // "user_id" when deleting an estimate.
        bidder_id = cont_id;

        listView = (ListView) view.findViewById(R.id.project_list);

        // The fetch starts before m_adapter is created below, which works because onPostExecute
        // runs on the main thread only after onCreateView has returned, when m_adapter is already
        // set.
        SendEstimationUser();

        m_adapter = new AllDirectPostAdapter(getActivity(), R.layout.list_item8, m_parts, this, this);

        // A row tap opens SendEstimateActivity with the tapped project as "projectObj", as the
        // send and sent buttons also do.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllPostedProjectsClass ius = (AllPostedProjectsClass) parent.getItemAtPosition(position);

                Intent i = new Intent(getActivity(), SendEstimateActivity.class);
                // putExtra with an object compiles only if AllPostedProjectsClass is Serializable
                // or Parcelable, so it must stay one of them.
                i.putExtra("projectObj", ius);
                startActivity(i);
            }
        });

        return view;
    }



    private void SendEstimationUser()
    {
        // Loads the projects assigned to cont_id on a worker thread. m_parts and the adapter
        // are updated only in onPostExecute.
        class SendEstimationUser extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;
            private ArrayList<AllPostedProjectsClass> rows = new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids)
            {
                String predetermined_contractor_id = null;
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> patchParams = new HashMap<>();

                patchParams.put("assignee_id",String.valueOf(cont_id));

                try {
                    JSONObject json = ruc.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/estimate_project_list", patchParams, 1);


                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray jsonArr = (JSONArray) response.get("data");

                    for(int i=0;i<jsonArr.length();i++) {

                        JSONObject msg_obj = (JSONObject) jsonArr.get(i);

                        // Each getInt or getString below throws JSONException when its key is
                        // missing, and getInt also does when the value is not a number, so one
                        // incomplete item ends the loop at that item.
                        AllPostedProjectsClass adpc = new AllPostedProjectsClass();
                        // slNo is 1-based in the server's order and is set before the reversal
                        // below.
                        adpc.slNo = i + 1;
                        adpc.projectId = msg_obj.getInt("id");
                        adpc.projectTitle = msg_obj.getString("subject_line");
                        adpc.description = msg_obj.getString("description");
                        adpc.user_name = msg_obj.getString("user_name");
                        adpc.hirer_id = msg_obj.getInt("hirer_id");
                        adpc.projectId = msg_obj.getInt("id");
                        adpc.estimate_id = msg_obj.getInt("estimate_id");
                        adpc.budgetRange = msg_obj.getString("budget");
                        adpc.days = msg_obj.getString("days");
                        adpc.custom_input = msg_obj.getInt("custom_input");
                        adpc.custom_input_hour = msg_obj.getInt("custom_input_hour");
                        adpc.flag_type = msg_obj.getInt("flag_type");
                        // The fields read here include no bid figure, so bids is set to an empty
                        // string.
                        adpc.bids = "";
                        adpc.post_type = msg_obj.getString("post_type");
                        adpc.post_date = msg_obj.getString("post_date");
                        adpc.state = msg_obj.getString("state");
                        adpc.status = msg_obj.getString("status");
                        adpc.url = msg_obj.getString("url");
                        adpc.count = msg_obj.getInt("count");

                        // Inserting at index 0 reverses the server's order: for data [A, B, C],
                        // rows ends as [C, B, A], with C keeping slNo 3 and A slNo 1.
                        rows.add(0, adpc);
                    }
                    // The status only reaches onPostExecute, which ignores it. After a
                    // JSONException it is null, and rows parsed before the failure are still
                    // shown.
                    predetermined_contractor_id = response.getString("status");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return predetermined_contractor_id;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress bar is looked up in this fragment's own layout, so the task depends
                // on view having been inflated in onCreateView.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);          }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                progressBar.setVisibility(View.GONE);

                // Clearing first means a later fetch, such as the one after a delete, replaces the
                // rows instead of appending to them.
                m_parts.clear();
                m_parts.addAll(rows);
                displayData();

            }
        }
        SendEstimationUser sendEstimationUser = new SendEstimationUser();
        sendEstimationUser.execute();
    }


    /**
     * On the first load this binds m_adapter to listView; later calls set the same adapter again,
     * which makes the list rebuild its rows from m_parts.
     */
    private void displayData()
    {
        m_adapter.notifyDataSetChanged();
        listView.setAdapter(m_adapter);
        Log.i("Info","Inside displaydata" );
    }



    /**
     * Callbacks with empty bodies are ignored on this screen.
     */
    @Override
    public void onShowFilesClicked(int position) {}

    @Override
    public void onShowMapClicked(int position) {

        // The callback's position argument is sent as the "project_id" extra, and the user's id is
        // sent as "contractor_id".
        Intent i = new Intent(getActivity(), MapsDistanceAndDuration.class);
        i.putExtra("project_id",position);
        i.putExtra("contractor_id",bidder_id);
        startActivity(i);

    }



    @Override
    public void onSendEstimationClicked(int position, int projectBidderId) {}

    @Override
    public void onSendEstimationClicked(AllPostedProjectsClass position) {

        Intent i = new Intent(getActivity(), SendEstimateActivity.class);
        i.putExtra("projectObj", position);
        startActivity(i);

    }

    @Override
    public void onShareEstimationClicked(int position, int BidderId) {}

    @Override
    public void onSentEstimationClicked(AllPostedProjectsClass position) {

        Intent i = new Intent(getActivity(), SendEstimateActivity.class);
        i.putExtra("projectObj", position);
        startActivity(i);

    }

    @Override
    public void onSendNoteClicked(AllPostedProjectsClass position) {

        Intent i = new Intent(getActivity(), SendNoteActivity.class);
        int estimate_id = position.getEstimate_id();
        // The "project_id" extra carries getProjectId(); SendNoteActivity reads it with getInt to
        // load and save notes for that project.
        int hirer_id = position.getProjectId();

        i.putExtra("projectObj", position);
        i.putExtra("project_id",hirer_id);
        startActivity(i);
    }

    @Override
    public void onCallContractorClick(int position, int user_cont_id, String contact_number) {}

    @Override
    public void onSendWorkOffer(int position, int contractorId, int bidder_id) {}




    /**
     * Fetches project ids for bidder_id under "project_id_by_bid". For each item it puts one
     * AllPostedProjectsClass at the front of m_parts, with only slNo and projectId_by_bid set, and
     * it does not clear the list first. onPostExecute then rebinds the adapter.
     */
    private void getProjectToChangeButton() {

        class SendEstimationUser extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids)
            {
                String predetermined_contractor_id = null;
                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> patchParams = new HashMap<>();

                patchParams.put("bidder_id",String.valueOf(bidder_id));

                try {
                    JSONObject json = ruc.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_project_id_by_bidder", patchParams, 1);


                    JSONObject response = (JSONObject) json.get("response");
                    JSONArray jsonArr = (JSONArray) response.get("data");

                    for(int i=0;i<jsonArr.length();i++) {

                        JSONObject msg_obj = (JSONObject) jsonArr.get(i);

                        AllPostedProjectsClass adpc = new AllPostedProjectsClass();
                        adpc.slNo = i + 1;
                        adpc.projectId_by_bid = msg_obj.getInt("project_id_by_bid");

                        m_parts.add(0, adpc);
                    }
                    predetermined_contractor_id = response.getString("status");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return predetermined_contractor_id;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressBar = view.findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);          }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                progressBar.setVisibility(View.GONE);

                displayData();

            }
        }
        SendEstimationUser sendEstimationUser = new SendEstimationUser();
        sendEstimationUser.execute();

    }


    @Override
    public void onResume() {
        super.onResume();

        // A view receives key events only while it is focusable and holds focus, so both are set
        // before the listener is attached.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of back is handled, so each press acts once; returning true
                // consumes the event, and the activity's own back handling does not run.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button's click listener
                    Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                    // Detaching and reattaching the fragment in content_frame destroys and
                    // recreates its view, so onCreateView runs again and reloads the list.
                    ft.detach(f);
                    ft.attach(f);

                    ft.commit();

                    return true;
                }
                return false;
            }
        } );


    }


    @Override
    public void onPause() {
        super.onPause();

        // onPause installs the same back-key listener as onResume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button's click listener
                    Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

                    ft.detach(f);
                    ft.attach(f);

                    ft.commit();

                    return true;
                }
                return false;
            }
        } );

    }



    @Override
    public void onDeleteEstimationClicked(int position) {


        // Marks one estimate as deleted on the server, then reloads the list.
        class PublishOnButtonClick extends AsyncTask<Void, Void, String>
        {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {

                String predetermined_contractor_id = null;

                RequestHandler ruc = new RequestHandler(AppController.getAppContext());

                int user_id = bidder_id;

                HashMap<String, String> params = new HashMap<>();

                // The callback's position value is sent as "estimate_id", together with status
                // "Deleted" and the user's id as "user_id".
                params.put("estimate_id", String.valueOf(position));
                params.put("status", "Deleted");
                params.put("user_id", String.valueOf(user_id));

                JSONObject json = null;

                try {

                    json = ruc.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/delete_estimate", params, 1);

                    JSONObject dataJsonObj = (JSONObject) json.get("response");

                    int status = dataJsonObj.getInt("status");
                    String msg = dataJsonObj.getString("message");

                    Log.i("Alex, web response", json.toString());

                    // The server's "message" is returned; if "response", "status" or "message" is
                    // missing, the JSONException path returns null.
                    return msg;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return predetermined_contractor_id;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Unlike the list tasks, this task finds progressBar in the activity's layout, so
                // that layout must contain R.id.progressBar.
                progressBar = getActivity().findViewById(R.id.progressBar);

                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                progressBar.setVisibility(View.GONE);

                // The adapter is cleared whatever the server answered, and the list is fetched
                // again.
                if(m_adapter != null)
                {
                    m_adapter.clear();
                }

                m_adapter.notifyDataSetChanged();
                listView.setAdapter(m_adapter);
                m_adapter.notifyDataSetChanged();

                // Runs the list fetch again, and its onPostExecute refills m_parts and rebinds the
                // adapter.
                SendEstimationUser();
            }
        }
        PublishOnButtonClick publishOnButtonClick = new PublishOnButtonClick();
        publishOnButtonClick.execute();

    }


}
