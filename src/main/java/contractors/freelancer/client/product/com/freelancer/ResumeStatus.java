/*
 * Chooses which résumé screen the logged-in user sees. onCreateView takes the user id from the
 * session, and a background task posts it to the check_resume service. Back on the main thread,
 * the reply's response.status picks the fragment that replaces content_frame: 200 leads to
 * UploadResumeView, and any other code leads to UploadResumeE. The task uses the progressBar
 * inside the inflated view, so it must start after view is set.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeStatus extends Fragment {

    View view;
    SessionManager sessionManager;
    ArrayList<LoginDBClass> loginAccounts;
    int cont_id, contractor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.resume_redirect, container, false);

        sessionManager = new SessionManager(getActivity());
        loginAccounts = sessionManager.getUserId();
        // With several stored accounts the last id wins; with none, 0 is posted. A user id that is
        // not numeric makes parseInt throw.
        for (LoginDBClass list : loginAccounts) {
            cont_id = Integer.parseInt(list.getUser_id());
        }
        contractor = cont_id;
        checkResume();
        return view;
    }

    private void checkResume() {

        class BidResponse extends AsyncTask<Void, Void, String> {
            TextView txtPrompt;
            private ProgressBar progressBar;

            @Override
            protected String doInBackground(Void... voids) {
                //creating request handler object
                RequestHandler requestHandler = new RequestHandler(getActivity());
                // contractor is set on the main thread before execute, and AsyncTask orders that
                // write before doInBackground reads it.
                int user_id = contractor;

                //creating request parameters
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(user_id));

                String clientResponse;
                try {
                    //we will return a JSON response from server
                    JSONObject jsonObject = requestHandler.sendPostRequest("https://www.contractor-portal.example/contractors/php_web_service/public_html/index.php/check_resume", params, 1);
                    // The reply travels to onPostExecute as text and is parsed again there, so
                    // format problems surface on the main thread.
                    clientResponse = jsonObject.toString();
                } catch (Exception e) {
                    clientResponse = null;
                    e.printStackTrace();
                }
                return clientResponse;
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
                // If the fragment was detached while the request ran, getActivity() is null and
                // nothing is replaced or shown.
                if (getActivity() == null) {
                    return;
                }
                // A failed request or a body without "response" or "status" swaps in no fragment:
                // this screen stays, with a toast.
                try {
                    if (s == null) {
                        throw new JSONException("No response");
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject1 = (JSONObject) jsonObject.get("response");
                    // getInt throws JSONException when status is missing or not numeric, which
                    // leads to the toast.
                    int code = jsonObject1.getInt("status");

                    // For example, status 200 shows UploadResumeView, while 404 or 500 shows
                    // UploadResumeE.
                    if (code == 200) {
                        Fragment fragment = new UploadResumeView();

                        // Insert the fragment by replacing any existing fragment
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.commit();

                    } else {
                        Fragment fragment = new UploadResumeE();

                        // Insert the fragment by replacing any existing fragment
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.commit();

                        progressBar.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Could not check resume status", Toast.LENGTH_SHORT).show();
                }
            }
        }

        BidResponse bidResponse = new BidResponse();
        bidResponse.execute();

    }
}
