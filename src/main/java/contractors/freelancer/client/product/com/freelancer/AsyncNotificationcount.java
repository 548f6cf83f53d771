/*
 * Totals a user's notifications off the main thread. doInBackground reads the user id from the
 * session carried by the activity's intent and posts to the notification count endpoint. It then
 * adds up the notification_count of every entry in response.data. onPostExecute runs on the main
 * thread and hands that total to delegate, so the caller has to set delegate before calling
 * execute.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import contractors.freelancer.client.product.com.freelancer.utils.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncNotificationcount extends AsyncTask<Object, Object, Integer> {
    private ProgressBar progressBar;
    Activity context;

    TextView txtView;
    /**
     * The receiver of the total; it is assigned from outside after construction.
     */
    public AsyncResponse delegate = null;

    public AsyncNotificationcount(Activity context) {
        this.context= context;

    }
    @Override
    protected Integer doInBackground(Object... params) {

        RequestHandler rh = new RequestHandler(AppController.getAppContext());
        try {
            // The session is rebuilt from the launching activity's intent, so the user id comes
            // from whatever that intent carries.
            UserSession userSession = UserSession.getUserSession(context.getIntent());
            int user_id = userSession.getUserId();

            Log.i("Alex, Contractor_id","id"+user_id);

            String url = "https://www.service.example/contractors/php_web_service/public_html/index.php/notification_count/user/"+String.valueOf(user_id)+"/hirer";
            // Posts with no form data; the body is read as response.data below.
            JSONObject j = rh.sendPostRequest(url,null,0);
            int Count=0;
            JSONObject k = (JSONObject) j.get("response");
            JSONArray l = (JSONArray) k.get("data");

            // Sum the counts of all notification entries
            for (int i2 = 0; i2 < l.length(); i2++) {
                JSONObject k2 = (JSONObject) l.get(i2);

                NotificationCClass ncc = new NotificationCClass();
                ncc.slno = i2 + 1;
                ncc.id = k2.getInt("notification_id");
                ncc.count = k2.getString("notification_count");
                // Counts arrive as strings and are parsed before being added; entries "2" and "5"
                // give a total of 7.
                Count = Count+Integer.parseInt(ncc.count);
                Log.i("Alex, Count Now", "Count"+Count);
            }
            return Count;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so the task's result is null and onPostExecute
        // forwards null to the delegate.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Called on the main thread, so the delegate may update views; the int it returns is not
        // used.
        delegate.processFinish(result);

        Log.i("Alex, Count POSTE", "POSTE"+result);
    }
}
