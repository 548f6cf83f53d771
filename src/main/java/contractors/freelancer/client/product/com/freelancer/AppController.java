package contractors.freelancer.client.product.com.freelancer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The Application (android:name in the manifest): hands out the app-wide Context and the Volley
 * ImageLoader that the NetworkImageViews load through.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * Created on first use, over its own request queue and a cache of the last 20 bitmaps.
     */
    public synchronized ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
