/*
 * Shows the signed-in hirer's projects whose status is Cancelled, in a fragment, and lets each one
 * be opened, edited, republished or set back to a draft. onCreateView reads the user id from
 * SessionManager and stores the context in a static field that the background tasks pass to
 * RequestHandler. It then starts the load task and builds the adapter that displayData later
 * attaches to the list. The MyCustomClickListener2 callbacks each post a status change for one
 * project id. After a status change, the fragment is detached and reattached, so onCreateView runs
 * again and reloads the list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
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

/**
 * This fragment is handed to CancelProjectsAdapter as its fourth constructor argument, and the
 * MyCustomClickListener2 methods below each act on the project id they receive.
 */
public class CancelProject extends Fragment implements MyCustomClickListener2 {

    TextView tv1,tv2,tv3,tv4;

    SessionManager sm;

    /**
     * Static so the nested AsyncTask classes can reach it through getCurrentActivityContext; it
     * holds whatever context the most recent onCreateView stored.
     */
    private static Context mContext;

    ImageView hirer_log, seller_log, contractor_log, jobs_app;

    Button button;

    int bidder_id;

    ArrayList<LoginDBClass> lac;

    /**
     * Both end up holding the same value: cont_id is filled from the session in onCreateView and
     * copied into hirer_id, which the load request sends.
     */
    int cont_id, hirer_id;

    private Runnable viewParts;
    /**
     * Rows for the list; the load task's background step fills them newest-first, because each row
     * is inserted at index 0.
     */
    private ArrayList<CancelProjectsClass> m_parts = new  ArrayList<CancelProjectsClass>();


    private CancelProjectsAdapter m_adapter;
    ListView listView;
    TextView textSuccess;
    /**
     * Holds the "skill_passed" extra of the host activity's intent, or null when that intent
     * carries no extras.
     */
    String newString;


    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.posted_project_freelancer6, container, false);



        // The extras come from the host activity's intent, not from fragment arguments.
        Bundle extras1 = getActivity().getIntent().getExtras();
        AssetManager assets = getActivity().getAssets();


        // the last stored user id becomes the hirer id
        for( LoginDBClass obj : (ArrayList<LoginDBClass>) new SessionManager(getActivity()).getUserId() )
        {
            // Each entry overwrites cont_id, so ids [7, 12] leave 12; an empty list leaves the
            // default 0, and a non-numeric id makes parseInt throw NumberFormatException.
            cont_id=  Integer.parseInt(obj.getUser_id());
        }

        hirer_id = cont_id;

        textSuccess =(TextView)view.findViewById(R.id.textSuccess);

        if (extras1 == null) {
            newString= null;
        } else {
            newString= extras1.getString("skill_passed");
        }

        mContext = getContext();

        // This must run before registerUser, because the load task's background step reads the
        // context back through getCurrentActivityContext.
        setCurrentACtivityContext(mContext);

        listView = (ListView) view.findViewById(R.id.listview112);

        // onPostExecute of this task calls displayData, which uses m_adapter, and m_adapter is
        // only created further down. That still works because onPostExecute is posted to the main
        // thread and so runs after this method returns.
        registerUser();

        Thread thread =  new Thread(null, viewParts, "MagentoBackground");
        thread.start();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long rowId)   {

                // The row object is sent whole as the "projectObj" extra, so CancelProjectsClass
                // must be Serializable or Parcelable for putExtra to accept it.
                CancelProjectsClass cc = (CancelProjectsClass) parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(), PostABidActivity.class); //which page you want to open
                UserSession.setUserSessionFromIntent(getActivity().getIntent(), intent); // add user session vars
                intent.putExtra("projectObj", cc); // add project obj that user selected
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });


        // the adapter is created here and attached to the list in displayData()
        m_adapter = new CancelProjectsAdapter(getActivity(), R.layout.list_item23, m_parts,CancelProject.this);


        // The list starts empty; it shows rows only once displayData sets the adapter after the
        // load.
        return view;
    }




    // Loads the hirer's cancelled projects into the list
    private void registerUser () {
        // The fragment instance survives the detach/attach done after a status change, so clearing
        // here keeps a reload from appending to the old rows.
        m_parts.clear();
        final String category_heading= newString;

        // Posts hirer_id with status "Cancelled" to the cancel endpoint and returns the response's
        // "status" string, or null when the JSON cannot be read.
        class CreateProject extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("hirer_id", String.valueOf(hirer_id));
                param.put("status", "Cancelled");

                RequestHandler rh = new RequestHandler(CancelProject.getCurrentActivityContext());

                // define the connection version
                int connectionVersion = 1;

                try {
                    // sendPostRequest yields the parsed body, which must hold a "response" object
                    // with a "data" array; a missing key throws JSONException.
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/cancel", param, connectionVersion);


                    final JSONObject response1 = (JSONObject) response.get("response");
                    JSONArray arr = (JSONArray) response1.get("data");



                    int slNo = 0;

                    // Every listed key must be present in every element, or getInt/getString throw
                    // and the rest of the array is skipped.
                    for(int i=0;i<arr.length();i++){

                        JSONObject arr1 = (JSONObject) arr.get(i);

                        CancelProjectsClass rowItem = new CancelProjectsClass();

                        // slNo counts 1, 2, 3 in server order, but because each row goes to index
                        // 0, three rows appear from the top as 3, 2, 1.
                        slNo = ++slNo;

                        rowItem.slNo = slNo;

                        rowItem.projectId = arr1.getInt("id");

                        rowItem.projectTitle = arr1.getString("subject_line");
                        rowItem.budgetRange = arr1.getString("budget");

                        rowItem.description = arr1.getString("description");


                        rowItem.skills = arr1.getString("skills");
                        rowItem.days = arr1.getString("days");
                        rowItem.state = arr1.getString("state");

                        rowItem.date = arr1.getString("post_date");
                        rowItem.bids = "";

                        rowItem.hirer_id = arr1.getInt("hirer_id");

                        // getInt also accepts numeric strings such as "4", and fails on text that
                        // is not a number.
                        rowItem.custom_input = arr1.getInt("custom_input");
                        rowItem.custom_input_hour = arr1.getInt("custom_input_hour");


                        rowItem.flag_type = arr1.getInt("flag_type");
                        rowItem.post_type = arr1.getString("post_type");
                        rowItem.bids = "";

                        m_parts.add(0, rowItem);

                    }

                    // The returned status only travels to onPostExecute, which shows the list
                    // whatever the value is, null included.
                    return response1.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the exception stay in m_parts and are still shown.
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the list loads
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                // The progress bar is looked up from the fragment's root view, which must already
                // be inflated; execute() calls this before returning.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);

                // This runs on the main thread, so the adapter is touched only after the
                // background step has finished changing m_parts.
                displayData();
            }
        }


        // Call the AsyncTask class to make the call
        CreateProject createProject = new CreateProject();
        createProject.execute();

    }


    // Implementing the displayData() method which will set the adapter to the listview

    private void displayData() {
        // onCreateView never attaches the adapter, so setting it on each load is what binds the
        // list in the first place.
        m_adapter.notifyDataSetChanged();

        listView.setAdapter(m_adapter);


        Log.e("ERROR", "In displayData call");
        Log.i("Info","Inside displaydata");
    }




    @Override
    public void CancelOnButtonClick(final int project_id) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage("Are You Sure About the Selection?");
        // With setCancelable(false), back or an outside touch cannot close the dialog; only the
        // two buttons can.
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes, I want to Cancel Now!",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // project_id is final so this anonymous listener can capture it; only this
                        // button sends a request.
                        CancelOnButtonClickWithConfirmation(project_id); // pass local variable as argument


                        dialog.cancel();
                    }
                });
        builder1.setNegativeButton(
                "No, I want to Go back",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining leaves the screen: the host activity is finished and
                        // IconTabBar is started in its place.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), IconTabBar.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    // Sets the project back to "Draft" once the user has confirmed
    public void CancelOnButtonClickWithConfirmation(final int project_id) {


        final String category_heading= newString;

        // Posts project_id with status "Draft" to the publish_project endpoint and returns the
        // server's "message" text, or null on a JSON error.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("project_id", String.valueOf(project_id));
                param.put("status", "Draft");

                RequestHandler rh = new RequestHandler(CancelProject.getCurrentActivityContext());

                // define the connection version
                int connectionVersion = 1;

                try {
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/publish_project", param, connectionVersion);

                    final JSONObject response1 = (JSONObject) response.get("response");


                    // The value is not used afterwards, but getInt still requires "status" to be
                    // numeric, or the request counts as failed and null is returned.
                    int successResponse = response1.getInt("status");

                    String message = response1.getString("message");
                    Log.i("Alex, web response", response.toString());

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the request runs

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                textSuccess = (TextView) view.findViewById(R.id.textSuccess);
                // The label is shown before the request and keeps its old text until onPostExecute
                // replaces it.
                textSuccess.setVisibility(View.VISIBLE);


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);
                // The task can finish after the fragment has left its activity; returning here
                // skips the dialog and the reattach, which both need an attached activity.
                if (getActivity() == null) {
                    return;
                }

                // A null result (JSON failure) leaves the label empty and the dialog without a
                // message.
                textSuccess.setText(s);

                m_adapter.notifyDataSetChanged();
                listView.setAdapter(m_adapter);

                // This is the framework android.app.AlertDialog, unlike the androidx builder used
                // for the confirmation dialog.
                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getActivity());
                builder1.setMessage(s);
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });


                android.app.AlertDialog alert11 = builder1.create();
                alert11.show();

                // Detaching and reattaching rebuilds this fragment's view, so onCreateView runs
                // again and fetches the cancelled list anew.
                getFragmentManager().beginTransaction().detach(CancelProject.this).attach(CancelProject.this).commit();




            }
        }


        RegisterUser ur = new RegisterUser();
        ur.execute();


    }



    @Override
    public void editOnButtonClick(int project_id) {


        // Only the id is passed here, unlike the row click, which sends the whole project and the
        // session extras.
        Intent intent = new Intent(getActivity(), ProjectEditing.class);
        intent.putExtra("project_id", project_id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit); // change it effect start
    }


    /**
     * This follows the same steps as CancelOnButtonClickWithConfirmation, but sends status
     * "Published", asks for no confirmation first and skips notifyDataSetChanged before resetting
     * the adapter.
     */
    @Override
    public void publishOnButtonClick(final int project_id) {

        final String category_heading= newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {

            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... params) {

                HashMap<String, String> param = new HashMap<String, String>();

                param.put("project_id", String.valueOf(project_id));
                param.put("status", "Published");

                RequestHandler rh = new RequestHandler(CancelProject.getCurrentActivityContext());

                // define the connection version
                int connectionVersion = 1;

                try {
                    JSONObject response = rh.sendPostRequest("https://www.contractors-app.example/contractors/php_web_service/public_html/index.php/publish_project", param, connectionVersion);

                    final JSONObject response1 = (JSONObject) response.get("response");

                    int successResponse = response1.getInt("status");

                    String message = response1.getString("message");
                    Log.i("Alex, web response", response.toString());

                    return message;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Displaying the progress bar while the request runs

                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);

                textSuccess = (TextView) view.findViewById(R.id.textSuccess);
                textSuccess.setVisibility(View.VISIBLE);


            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                //Hide the progress bar
                progressBar.setVisibility(View.GONE);
                // Same guard as in the Draft task: without an activity, neither the dialog nor the
                // fragment transaction can run.
                if (getActivity() == null) {
                    return;
                }

                textSuccess.setText(s);

                listView.setAdapter(m_adapter);

                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getActivity());
                builder1.setMessage(s);
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                android.app.AlertDialog alert11 = builder1.create();
                alert11.show();

                // The reattach makes onCreateView run again, which clears m_parts and loads it
                // from the server.
                getFragmentManager().beginTransaction().detach(CancelProject.this).attach(CancelProject.this).commit();



            }
        }


        RegisterUser ur = new RegisterUser();
        ur.execute();
    }


    /**
     * Clicks reported by position through this callback do nothing here.
     */
    @Override
    public void onMyClickListener2(int position) {

    }


    /**
     * Returns null until onCreateView has run at least once.
     */
    public static Context getCurrentActivityContext() {
        return mContext;
    }

    public static void setCurrentACtivityContext(Context activityContext) {
        CancelProject.mContext = activityContext;
    }



}
