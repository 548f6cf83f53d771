package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley request queue. Its requests go through RequestHandler.backendUrl.
 */
public class MyVolley {

    private static MyVolley mInstance;
    private final RequestQueue mRequestQueue;

    private MyVolley(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(RequestHandler::backendUrl));
    }

    public static synchronized MyVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyVolley(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
