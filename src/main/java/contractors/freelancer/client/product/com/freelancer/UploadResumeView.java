package contractors.freelancer.client.product.com.freelancer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shown when the signed-in user has a resume: its file name (get_pdf), a button that opens it in a
 * PDF viewer and one that opens the resume form (JobsResume) to upload another.
 */
public class UploadResumeView extends Fragment {
    View view;
    String pdfUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_resume_view, container, false);
        view.findViewById(R.id.view_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdfUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(pdfUrl), "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "No app found to open PDF files", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        view.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JobsResume.class));
            }
        });
        getPdf();
        return view;
    }

    private void getPdf() {
        int cont_id = 0;
        for (LoginDBClass login : new SessionManager(getActivity()).getUserId()) {
            cont_id = Integer.parseInt(login.getUser_id());
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(cont_id));
        class GetPdf extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... v) {
                String url = null;
                try {
                    JSONObject response = (JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.service-host.example/contractors/php_web_service/public_html/index.php/get_pdf",
                            params, 1).get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        url = data.getJSONObject(i).getString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return url;
            }

            @Override
            protected void onPostExecute(String url) {
                super.onPostExecute(url);
                pdfUrl = url;
                if (url != null) {
                    ((TextView) view.findViewById(R.id.resume_name)).setText(url.substring(url.lastIndexOf("/") + 1));
                }
            }
        }
        new GetPdf().execute();
    }
}
