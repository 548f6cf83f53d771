package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts to the backend and returns the JSON object it answers. It blocks, so callers run it in
 * doInBackground.
 */
public class RequestHandler {

    public RequestHandler(Context context) {
    }

    /**
     * The backend.url system property (scheme://host:port), when set, replaces the scheme, host and
     * port of url and keeps its path and query. Unset, url is returned as written.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty("backend.url");
        return backend == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]*", backend);
    }

    /**
     * Mode 1 sends params form-encoded (a null value goes as empty text); mode 0 or null params
     * send no body.
     * Returns null when the request or the parsing of the answer fails.
     */
    public JSONObject sendPostRequest(String requestURL, HashMap<String, String> params, int mode) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(backendUrl(requestURL)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            if (mode == 1 && params != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
