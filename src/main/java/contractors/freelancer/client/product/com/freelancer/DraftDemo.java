/*
 * Shows the signed-in user's own profile, with details, rating, skills, a grid of work albums and
 * employer reviews. onCreateView reads the user id from SessionManager into cont_id and hirer_id,
 * and every server request sends that id. It starts the profile request, whose onPostExecute then
 * starts the reviews request, and it schedules the album request to run after a 3-second delay.
 * The background tasks fill the shared m_parts1 and reviews_parts lists, and the grid and review
 * adapters show them once each task returns to the main thread. Long-pressing an album offers to
 * delete it, after which the fragment is detached and re-attached to rebuild itself.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftDemo extends Fragment implements MyCustomClickListener16{

    /**
     * Kept as a field so the async tasks can look up the progress bar after onCreateView has
     * returned.
     */
    View view;
    private ArrayList<UserProfile> m_parts;
    private ArrayList<AlbumCover> m_parts1;
    /**
     * Set by the grid's long-click handler and read when the user confirms the delete dialog.
     */
    private int album_id;
    private TextView edit;
    TextView subject_line,description_line,phone,email,username,location,update_loc,add_skills_show,add_skill,add_text,
            profile_description,textSuccess;
    RatingBar rating;
    NetworkImageView circleView;
    ImageView add_album,add_skills_image,cover_image;
    /**
     * hirer_id is copied from cont_id and is the id sent by the profile, album and review requests
     * alike.
     */
    int bidder_id,hirer_id;
    ExpandableHeightGridView gridView;
    SharedPreferences sharedPref;
    private int cont_id;
    String newString;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ProgressBar progressBar;
    private AlbumGridShowAdapter31 m_adapter1;
    ListView listView,review_list;
    Button button;
    ReviewsListAdapter reviews_adapter;
    FrameLayout frm;
    /**
     * Loading dialog shown in onCreateView, dismissed by the delayed runnable or in onDestroyView,
     * whichever comes first.
     */
    private ProgressDialog dialog;
    /**
     * The lists are created once per fragment instance rather than per view; onCreateView empties
     * m_parts1 before the albums load again.
     */
    public DraftDemo() {
        m_parts = new ArrayList <>();
        m_parts1 = new ArrayList <>();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.list_item45, container, false);
        Bundle args = getActivity().getIntent().getExtras();
        circleView = (NetworkImageView) view.findViewById(R.id.circleView);
        subject_line = (TextView) view.findViewById(R.id.name);
        description_line = (TextView) view.findViewById(R.id.type);
        phone = (TextView) view.findViewById(R.id.mobile);
        email = (TextView) view.findViewById(R.id.email);
        username=(TextView)view.findViewById(R.id.username);
        location=(TextView)view.findViewById(R.id.location);
        rating=(RatingBar)view.findViewById(R.id.ratingBar);
        add_album = (ImageView) view.findViewById(R.id.add_album);
        location = (TextView) view.findViewById(R.id.location);
        update_loc = (TextView) view.findViewById(R.id.update_btn);
        add_text = (TextView) view.findViewById(R.id.add_text);
        add_skills_image = (ImageView) view.findViewById(R.id.add_skills_image);
        add_skills_show = (TextView) view.findViewById(R.id.add_skills_show);
        add_skill = (TextView) view.findViewById(R.id.add_skills);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
        frm = (FrameLayout)view.findViewById(R.id.content_frame);
        profile_description = (TextView)view.findViewById(R.id.profile_description);
        cover_image = (ImageView) view.findViewById(R.id.cover_image);
        review_list = (ListView) view.findViewById(R.id.list_review);
        // A fresh list per view, so reviews fetched for an earlier view are not shown twice after
        // the fragment is rebuilt.
        reviews_parts = new ArrayList<AverageRatingClass>();
        edit = (TextView) view.findViewById(R.id.edit_pf);
        SessionManager sessionManager = new SessionManager(getActivity());
        ArrayList<LoginDBClass> data5 = sessionManager.getUserId();
        sharedPref = getSharedpreferences();
        // If the session holds several rows, the last one wins. If it holds none, cont_id keeps
        // its previous value (0 on a new instance). A non-numeric id throws NumberFormatException.
        for(LoginDBClass nn: data5){
            cont_id=Integer.parseInt(nn.getUser_id());
        }
        hirer_id = cont_id;



        textSuccess = (TextView) view.findViewById(R.id.textSuccess);

        m_parts1.clear();
        // The adapter wraps the same m_parts1 list the album task fills, and gets this fragment as
        // its MyCustomClickListener16, so edit clicks arrive in editAlbumOnButtonClick.
        m_adapter1 = new AlbumGridShowAdapter31(getActivity(), R.layout.grid_item_layout3, m_parts1,this);

        // Starts the profile fetch; the reviews fetch is chained from its onPostExecute rather
        // than started here.
        registerUser();
        // This handler and the one on add_skills_image both open AddSkillsForContractors for the
        // current user, pushed on the back stack so Back returns here.
        add_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int all_parts = cont_id;
                Fragment profile = new AddSkillsForContractors();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.content_frame, profile);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", all_parts);
                profile.setArguments(bundle);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        add_skills_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int all_parts = cont_id;
                Fragment profile = new AddSkillsForContractors();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.content_frame, profile);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", all_parts);
                profile.setArguments(bundle);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        // The add_album icon and the add_text label both open UploadWorkImagesFragment on the back
        // stack.
        add_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadWorkImagesFragment ma = new UploadWorkImagesFragment();
                FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, ma);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadWorkImagesFragment ma = new UploadWorkImagesFragment();
                FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, ma);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Unlike the other buttons, this replacement is not added to the back stack, so Back does
        // not return to this profile.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserProfileNew eupn = EditUserProfileNew.newInstance();
                FragmentManager manager = getFragmentManager();
                manager.beginTransaction()
                        .replace(R.id.content_frame, eupn)
                        .commit();
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        update_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MyLocationUsingHelper.class);
                // Passes the stored user type to the location screen, or an empty string if
                // nothing was saved under that key.
                i.putExtra("type", sharedPref.getString(getString(R.string.user_type_frag_preference_file_key), ""));
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        dialog = ProgressDialog.show(getActivity(), "",
                "Getting Work Profiles!", true);
        // The album fetch starts 3000 ms (3 s) after the view is built. The dialog is dismissed as
        // soon as the task starts, not when the data arrives, or with the view if that goes first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getAlbumCoverByUser();
                dialog.dismiss();
            }
        }, 3000);
        //Detect long click on gridview
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                AlbumCover q = (AlbumCover) adapterView.getItemAtPosition(position);
                album_id = q.album_id;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Are You Sure About the Selection?")
                        .setCancelable(false)
                        .setPositiveButton("Yes, I want to Delete Now!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onDeleteButtonClick(album_id);
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No, I want to Go back", new DialogInterface.OnClickListener() {
                            // Declining does not just close the dialog; it finishes the host
                            // activity and starts IconTabBarC.
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                                Intent i = new Intent(getActivity(), IconTabBarC.class);
                                startActivity(i);
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                // Returning false does not mark the long press as consumed.
                return false;
            }
        });
        return view;
    }

    private ArrayList<AverageRatingClass> reviews_parts;

    /**
     * Posts the album id to delete_album and returns the server's message. If the JSON cannot be
     * parsed, the message stays empty and the dialog shows a blank message.
     */
    private void onDeleteButtonClick(final int album_id) {
        final String putdata = newString;

        class RegisterUser extends AsyncTask<Void, Void, String> {



            @Override
            protected String doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params = new HashMap<String,String>();

                params.put("album_id",String.valueOf(album_id));


                JSONObject response  = null;
                String message = "";
                int stat = 0;
                try {
                    response = rh.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/delete_album", params, 1);

                    JSONObject res = (JSONObject) response.get("response");
                    stat = res.getInt("status");
                    message = res.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                return message;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Looks up the progress bar through the saved root view and assigns the
                // fragment-level progressBar field, not a task-local one.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String res_message) {
                super.onPostExecute(res_message);
                // The request can finish after the fragment has left its activity; with no
                // activity there is no context to build the dialog, so nothing more is done.
                if (getActivity() == null) {
                    return;
                }
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage(res_message);
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });

                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // Re-attach the fragment so its content is reloaded
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Detach and attach tear down and rebuild the view, so onCreateView runs again: it
                // clears the albums, refetches the profile and reviews, and reloads the album grid
                // after the 3-second delay.
                ft.detach(DraftDemo.this).attach(DraftDemo.this).commit();
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }

    private void registerUser() {
        final String putdata = newString;

        // Sends the user id to profile_rating and copies the returned row into a single
        // UserProfile. If the request fails to parse, the object is returned with whatever fields
        // were already set.
        class CreateProject extends AsyncTask<Void, Void, UserProfile> {
            private ProgressBar progressBar;

            @Override
            protected UserProfile doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                HashMap<String,String> params = new HashMap<>();
                JSONObject response  = null;

                params.put("id", String.valueOf(hirer_id));


                UserProfile q = new UserProfile();
                try {
                    response = rh.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/profile_rating",params, 1);
                    JSONObject res = (JSONObject) response.get("response");
                    JSONArray res_data = (JSONArray) res.get("data");

                    // Every pass writes into the same q, so with several rows the last row's
                    // values are kept and slNo ends up equal to the row count. For example, 2 rows
                    // give slNo 2.
                    for (int j=0;j<res_data.length();j++){
                        JSONObject o= (JSONObject)res_data.get(j);
                        q.slNo=j+1;
                        q.userName=o.getString("user_name");
                        q.userPhone=o.getString("user_phone");
                        q.userEmail = o.getString("user_email");
                        q.userUserName=o.getString("user_user_name");
                        q.description = o.getString("description");
                        q.cover_img = o.getString("url1");
                        q.userType = o.getString("user_type");
                        q.location=o.getString("location");
                        // The server value comes as a double and is narrowed to float, the type
                        // RatingBar.setRating takes.
                        q.value = (float) o.getDouble("value");
                        q.image=o.getString("url");
                        q.occupation = o.getString("occupation");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return q;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(UserProfile result) {
                super.onPostExecute(result);

                description_line.setText(result.userType);
                Picasso.with(AppController.getAppContext()).load(result.cover_img).fit().into(cover_image);
                username.setText(result.userName);
                profile_description.setText(result.description);
                location.setText(result.location);
                circleView.setImageUrl(result.getImage(), imageLoader);
                String name = "";
                // For example "Plumbing,Tiling" becomes "Plumbing" and "Tiling" on two lines,
                // while a null or empty occupation clears the skills text.
                if (result.occupation == null || "".equals(result.occupation)) {
                    name = null;
                }
                else {
                    // One skill per line
                    name = result.occupation.replaceAll(",","\n");
                }
                add_skills_show.setText(name);
                rating.setRating(result.value);
                // Reviews are requested only after the profile has been applied, so the two
                // requests run one after the other, never in parallel.
                getReviewsByEmployers();

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();
    }
    private void getAlbumCoverByUser() {

        // Sends user_id to get_album_details and adds each album to the shared m_parts1 from the
        // background thread. The grid only learns of the new items when displayData runs on the
        // main thread.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<AlbumCover>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<AlbumCover> doInBackground(Object... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());
                int usr_id = hirer_id;
                HashMap<String,String> params = new HashMap<String, String>();
                params.put("user_id",String.valueOf(usr_id));

                try {
                    JSONObject response = rh.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/get_album_details",params, 1);
                    JSONObject res = (JSONObject) response.get("response");
                    JSONArray res_data = (JSONArray) res.get("data");

                    for (int j=0;j<res_data.length();j++){
                        JSONObject o= (JSONObject)res_data.get(j);
                        AlbumCover alb = new AlbumCover();
                        alb.album_id=o.getInt("id");
                        alb.url=o.getString("url");
                        alb.album_name=o.getString("album_name");
                        alb.work_skill_table_id=o.getString("work_skill_table_id");
                        // Inserting at index 0 reverses the response order; rows A, B, C display
                        // as C, B, A.
                        m_parts1.add(0,alb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returns the shared list itself; onPostExecute ignores it and reads the data
                // through the adapter instead.
                return m_parts1;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumCover> dd) {
                super.onPostExecute(dd);
                progressBar.setVisibility(View.GONE);
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();
    }
    /**
     * Notifies the adapter of the filled list and sets it on the grid again, so the grid shows the
     * current contents of m_parts1.
     */
    private void displayData() {
        m_adapter1.notifyDataSetChanged();
        gridView.setAdapter(m_adapter1);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }
    /**
     * Returns to UserDetailsUI with CLEAR_TOP, so an existing instance of it is brought forward
     * with the activities above it cleared, then finishes the host activity.
     */
    public void onBackPressed() {
        Intent i = new Intent(getActivity(), UserDetailsUI.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * The same string resource names both the preferences file and the key read from it at the
     * location button.
     */
    private SharedPreferences getSharedpreferences() {
        return getActivity().getSharedPreferences(getString(R.string.user_type_frag_preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * Called through MyCustomClickListener16 by the album adapter. The int it receives is stored
     * as "album_id", and work must be a numeric string or Integer.parseInt throws. The edit screen
     * is not put on the back stack.
     */
    @Override
    public void editAlbumOnButtonClick(int position, String work) {
        Fragment profile = new StartEditGallery();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content_frame, profile);
        Bundle bundle = new Bundle();
        bundle.putInt("album_id",position);
        bundle.putInt("work_skill_id",Integer.parseInt(work));
        profile.setArguments(bundle);
        ft.commit();
    }

    /**
     * Sends the user id as "receiver" to reviews_by_employers and appends each review to
     * reviews_parts. It returns the last review, or an empty AverageRatingClass if none came back,
     * and null if parsing fails.
     */
    private void getReviewsByEmployers() {
        final String putdata = newString;

        class CreateProject extends AsyncTask<Void, Void, AverageRatingClass> {
            private ProgressBar progressBar;
            @Override
            protected AverageRatingClass doInBackground(Void... v) {

                RequestHandler rh = new RequestHandler(AppController.getAppContext());

                HashMap<String,String> params = new HashMap<String, String>();
                params.put("receiver", String.valueOf(hirer_id));

                JSONObject response = null;
                AverageRatingClass q = new AverageRatingClass();
                try {
                    response = rh.sendPostRequest("https://backend.example/contractors/php_web_service/public_html/index.php/reviews_by_employers",params, 1);


                    JSONObject res = (JSONObject) response.get("response");
                    JSONArray res_data = (JSONArray) res.get("data");

                    // A new object per row is needed because each one is kept in reviews_parts;
                    // reusing q would fill the list with copies of the last review.
                    for (int j=0;j<res_data.length();j++){
                        JSONObject o= (JSONObject)res_data.get(j);
                        q = new AverageRatingClass();
                        q.slNo=j+1;
                        q.user_name=o.getString("user_name");
                        q.value = o.getInt("value");
                        q.comment = o.getString("comment");
                        q.url = o.getString("url");
                        reviews_parts.add(q);
                    }

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    return null;
                }

                return q;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(AverageRatingClass result) {
                super.onPostExecute(result);
                // Null marks a failed load. The list is still shown below, containing any reviews
                // appended before the failure.
                if (result == null) {
                    Toast.makeText(AppController.getAppContext(), "Could not load reviews", Toast.LENGTH_SHORT).show();
                }
                displayReviews();

            }
        }

        CreateProject cp = new CreateProject();
        cp.execute();
    }

    /**
     * Dismisses the loading dialog here too, in case the view is destroyed before the delayed
     * runnable has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    /**
     * Builds a new adapter over the same reviews_parts list on each call. It skips the work when
     * the fragment has no activity, because the adapter needs it as a context.
     */
    private void displayReviews() {
        if(getActivity()!=null) {
            reviews_adapter = new ReviewsListAdapter(getActivity(), R.layout.list_item8, reviews_parts);
            reviews_adapter.notifyDataSetChanged();
            review_list.setAdapter(reviews_adapter);
        }
    }
}
