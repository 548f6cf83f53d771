/*
 * Lists the logged-in hirer's editable projects in a fragment and lets the user delete one after
 * confirming. onCreateView reads the user id from SessionManager, then registerUser posts it as
 * hirer_id to the editable endpoint on a background AsyncTask, fills m_parts and hands it to
 * displayData, which binds a DeleteProjectsAdapter with this fragment as its click listener. The
 * adapter's delete button calls deleteOnButtonClick, which asks for confirmation before
 * deleteOnButtonClickWithConfirmation posts the project id to the delete endpoint. After a delete
 * the fragment is detached and reattached, which rebuilds its view and so runs the whole load
 * again. Tapping a row instead opens PostABidActivity with that project.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeletePost extends Fragment implements MyCustomClickListener4 {
    ListView listView;
    private ProgressBar progressBar;
    /**
     * Rows shown by the list, filled on the background thread by registerUser and handed by
     * reference to the adapter, so clearing or refilling this list changes what the adapter shows.
     */
    private ArrayList<DeleteProjectsClass> m_parts = new ArrayList<DeleteProjectsClass>();
    private DeleteProjectsAdapter m_adapter;
    private Runnable viewParts;
    Button button;
    TextView textSuccess;
    ImageView hirer_log, seller_log,contractor_log,jobs_app;
    int bidder_id,hirer_id,cont_id;
    View view;
    TextView tv1,tv2,tv3,tv4;

    String newString;
    /**
     * Static and shared by every instance; each onCreateView overwrites it with its own context,
     * which getCurrentActivityContext reads back.
     */
    private static Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.posted_project_freelancer5,container, false);
        hirer_log=(ImageView)view.findViewById(R.id.hirer_log);
        seller_log=(ImageView)view.findViewById(R.id.seller_log);
        contractor_log=(ImageView)view.findViewById(R.id.contractor_log);
        jobs_app=(ImageView)view.findViewById(R.id.by_resume);

        getActivity().getAssets();

        SessionManager sessionManager = new SessionManager(getActivity());
        ArrayList<LoginDBClass> arrayList = sessionManager.getUserId();

        // Keeps the id of the last entry SessionManager returns; with an empty list cont_id keeps
        // its default of 0, and a non-numeric id makes Integer.parseInt throw
        // NumberFormatException.
        for (LoginDBClass loginDBClass : arrayList) {
            cont_id = Integer.parseInt(loginDBClass.getUser_id());
        }
        // hirer_id is the value registerUser sends to the server, so it has to be set before
        // registerUser runs below.
        hirer_id=cont_id;


        // skill_passed is read from the host activity's intent; when there are no extras at all
        // newString is simply null.
        Bundle extras = getActivity().getIntent().getExtras();
        if ( extras == null )
        { newString = null; }else
        {
            newString = extras.getString( "skill_passed" );
        }


        mContext=getContext();
        setCurrentACtivityContext(mContext);




        SessionManager sessionManager1 = new SessionManager(getActivity());
        ArrayList<LoginDBClass> arrayList1 = sessionManager1.getUserId();


        int id = 0;
        // Same last-entry-wins rule as the loop above, with 0 left when the session list is empty.
        for (LoginDBClass loginDBClass : arrayList1) {
            id = Integer.parseInt(loginDBClass.getUser_id());
        }
        bidder_id = id;
        listView = (ListView)view.findViewById(R.id.listview112);


        // Starts the asynchronous load; the list stays empty until the task's onPostExecute calls
        // displayData.
        registerUser();

        Thread thread = new Thread(null,viewParts,"MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {

                // getItemAtPosition returns the adapter's DeleteProjectsClass for the tapped row;
                // it is passed whole as the projectObj extra, so that class must be Serializable
                // or Parcelable for putExtra to accept it.
                DeleteProjectsClass new_obj = (DeleteProjectsClass) parent.getItemAtPosition(position);

                Intent i = new Intent(getActivity(), PostABidActivity.class);
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), i);

                i.putExtra("projectObj", new_obj);

                startActivity(i);


                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);



            }
        });

        return view;
    }
    private void registerUser() {
        // Cleared on the UI thread before the task starts, so a reload after the detach/attach in
        // the delete flow does not append to the old rows.
        m_parts.clear();

        class CreateProject extends AsyncTask<Void, Void, String> {

            /**
             * Shadows the fragment's progressBar field; only this task's own copy is shown and
             * hidden by the load.
             */
            private ProgressBar progressBar;


            @Override
            protected String doInBackground(Void... voids) {

                String message = null;

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> param = new HashMap<>();
                param.put("hirer_id", String.valueOf(hirer_id));

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest(
                            "https://www.webservice.example/contractors/php_web_service/public_html/index.php/editable",
                            param, 1);
                    // Expects a body shaped as response containing data (an array) and status; a
                    // missing key throws JSONException, caught below.
                    JSONObject json = (JSONObject) jsonObject.get("response");
                    JSONArray data = (JSONArray) json.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject ourObj = (JSONObject) data.get(i);
                        DeleteProjectsClass p = new DeleteProjectsClass();
                        // slNo follows server order but add(0, p) puts each row at the front, so
                        // the list ends up reversed: with three items from the server, the rows
                        // read 3, 2, 1 from the top.
                        p.slNo = i + 1;
                        p.projectId = ourObj.getInt("id");
                        p.projectTitle = ourObj.getString("subject_line");
                        p.budgetRange = ourObj.getString("budget");
                        p.description = ourObj.getString("description");
                        p.skills = ourObj.getString("skills");
                        p.days = ourObj.getString("days");
                        p.state = ourObj.getString("state");
                        p.date = ourObj.getString("post_date");
                        p.bids = "";
                        p.hirer_id = ourObj.getInt("hirer_id");
                        p.custom_input = ourObj.getInt("custom_input");
                        p.custom_input_hour = ourObj.getInt("custom_input_hour");
                        p.flag_type = ourObj.getInt("flag_type");
                        p.post_type = ourObj.getString("post_type");
                        p.bids = "";
                        m_parts.add(0,p);



                    }


                    // status is returned as the task result, but onPostExecute does not use it.
                    message = json.getString("status");


                } catch (JSONException e) {
                    // On a parse error, rows parsed before the failure stay in m_parts and message
                    // stays null; onPostExecute still shows whatever was parsed.
                    e.printStackTrace();
                }
                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread before doInBackground, so touching the view
                // here is allowed.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Runs on the UI thread after doInBackground has finished, so the adapter is only
                // built once m_parts is complete.
                displayData();



            }
        }

        CreateProject createProject = new CreateProject();
        createProject.execute();


    }




    private void displayData(){


        // If the fragment was detached while the load ran, getActivity() is null and no adapter is
        // set.
        if(getActivity() != null){
            // The adapter gets m_parts itself and this fragment as MyCustomClickListener4, which
            // is how each row's delete button reaches deleteOnButtonClick.
            m_adapter = new DeleteProjectsAdapter(getActivity(), R.layout.list_item20, m_parts,this);
            m_adapter.notifyDataSetChanged();
            listView.setAdapter(m_adapter);

        }
        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }

    /**
     * Required by MyCustomClickListener4; row taps are handled by the list's item click listener
     * instead.
     */
    @Override
    public void onMyClickListener(int pos) {

    }

    @Override
    public void deleteOnButtonClick(int project_id) {


        // Only confirms: the request is made by deleteOnButtonClickWithConfirmation when Yes is
        // pressed, and setCancelable(false) means the dialog can't be dismissed without choosing a
        // button.
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder= new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage("Are You Sure About the Selection?")
                .setCancelable(false)
                .setPositiveButton("Yes, I want to Delete Now!",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        deleteOnButtonClickWithConfirmation(project_id);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No, I want to Go back",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Declining finishes the host activity and opens IconTabBar instead of
                        // just closing the dialog.
                        getActivity().finish();
                        Intent i = new Intent(getActivity(), IconTabBar.class);
                        startActivity(i);


                    }
                });
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();



    }
    /**
     * Posts project_id to the delete endpoint off the UI thread and reloads the fragment when
     * done; no confirmation is asked here, so callers must have asked already.
     */
    public void deleteOnButtonClickWithConfirmation(final int project_id) {


        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {

                // Starts empty, so if the response can't be parsed msg is an empty string and the
                // result dialog shows no text.
                String message = "";

                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                HashMap<String, String> param = new HashMap<>();
                param.put("project_id", String.valueOf(project_id));

                try {
                    JSONObject jsonObject = requestHandler.sendPostRequest(
                            "https://www.webservice.example/contractors/php_web_service/public_html/index.php/delete",
                            param, 1);
                    JSONObject json = (JSONObject) jsonObject.get("response");

                    json.getInt("status");
                    message = json.getString("message");


                } catch (JSONException e) {
                    e.printStackTrace();

                }
                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Assigns the fragment's progressBar field, not the private one of the load task.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                textSuccess = (TextView) view.findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(final String msg) {
                super.onPostExecute(msg);
                progressBar.setVisibility(View.GONE);
                // If the fragment was detached while the request ran, stop before the dialog and
                // fragment transaction, which both need an activity.
                if (getActivity() == null) {
                    return;
                }

                textSuccess.setText(msg);
                // Rebinds the existing adapter; m_parts still holds the deleted project at this
                // point, and the refreshed list comes from the detach/attach below.
                listView.setAdapter(m_adapter);
                m_adapter.notifyDataSetChanged();
                android.app.AlertDialog.Builder alertDialogBuilder= new android.app.AlertDialog.Builder(getActivity());
                alertDialogBuilder
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();


                            }
                        });
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                // Detaching and reattaching destroys and recreates this fragment's view, so
                // onCreateView runs again and reloads the projects from the server.
                getFragmentManager()
                        .beginTransaction()
                        .detach(DeletePost.this)
                        .attach(DeletePost.this)
                        .commit();
            }
        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute();

    }

    /**
     * Returns the context stored by the most recent onCreateView, or null if none has run yet.
     */
    public static Context getCurrentActivityContext() {
        return mContext;
    }
    public static void setCurrentACtivityContext(Context mContext) {
        DeletePost.mContext = mContext;
    }
}
