package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen swipe gallery of the pictures of one portfolio album ("album_id"), opened at the
 * picture that was tapped ("projectObj"). Pictures come in the order the album grids show them.
 */
public class StartGallery extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<String> urls = new ArrayList<>();
    String shownUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_gallery);
        viewPager = (ViewPager) findViewById(R.id.pager);
        loadImages();
    }

    protected void loadImages() {
        AlbumCover tapped = (AlbumCover) getIntent().getSerializableExtra("projectObj");
        shownUrl = tapped == null ? null : tapped.url;
        HashMap<String, String> params = new HashMap<>();
        params.put("album_id", String.valueOf(getIntent().getIntExtra("album_id", 0)));
        getImages("https://backend.example/contractors/php_web_service/public_html/index.php/get_images_by_album", params);
    }

    protected void getImages(final String url, final HashMap<String, String> params) {
        class GetImages extends AsyncTask<Void, Void, ArrayList<String>> {
            private ProgressBar progressBar;

            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                ArrayList<String> found = new ArrayList<>();
                JSONObject answer = new RequestHandler(AppController.getAppContext()).sendPostRequest(url, params, 1);
                if (answer == null) {
                    return found;
                }
                try {
                    JSONObject response = (JSONObject) answer.get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Newest first, as in the grids.
                        found.add(0, ((JSONObject) data.get(i)).getString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return found;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<String> found) {
                super.onPostExecute(found);
                progressBar.setVisibility(View.GONE);
                urls = found;
                displayData();
            }
        }
        new GetImages().execute();
    }

    private void displayData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(StartGallery.this);
                Picasso.with(StartGallery.this).load(urls.get(position)).fit().centerInside().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // An unknown picture (-1) leaves the gallery at its first page.
        viewPager.setCurrentItem(Math.max(urls.indexOf(shownUrl), 0));
    }
}
