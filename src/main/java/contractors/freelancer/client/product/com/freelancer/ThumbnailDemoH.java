/*
 * Shows a grid of one user's images, using URLs fetched from the web service. onCreate reads the
 * user id from the launching intent's "bidder_id" extra, installs a placeholder ImageAdapter and
 * starts getGridImages. getGridImages' background task posts the id and parses the returned URLs
 * into ContractorImages entries. On the UI thread those entries are appended to m_parts, and
 * displayData replaces the placeholder with a ThumbnailDemoHAdapter over that same list. m_parts
 * is the state both adapters read, and it changes only in onPostExecute.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailDemoH extends Activity {

    GridView sdcardImages;

    private ThumbnailDemoHAdapter m_adapter;
    int hirer_id;

    /**
     * Backing list for both grid adapters. It starts empty and is only appended to, once for each
     * finished getGridImages task.
     */
    ArrayList<ContractorImages> m_parts = new ArrayList<ContractorImages>();
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_gallery);

        sdcardImages = (GridView)findViewById(R.id.gridView);
        // m_parts is still empty here, so the grid shows no cells until displayData swaps in the
        // real adapter.
        sdcardImages.setAdapter(new ImageAdapter(this));

        Intent intent = getIntent();

        // A missing extra yields 0, and that 0 is still sent to the service as the user id.
        hirer_id= intent.getIntExtra("bidder_id", 0);
        // Runs once per onCreate; a recreated activity gets a fresh, empty m_parts and fetches
        // again.
        getGridImages();
    }

    private void getGridImages(){

        // Runs the fetch on a background thread. Results are collected in a local list and added
        // to the activity's m_parts list on the UI thread.
        class RegisterUser extends AsyncTask<Object, Object, ArrayList<ContractorImages>> {

            /**
             * Looked up in onPreExecute and hidden in onPostExecute, both of which run on the UI
             * thread.
             */
            private ProgressBar progressBar;


            @Override
            protected ArrayList<ContractorImages> doInBackground(Object... params) {

                RequestHandler requestHandler = new RequestHandler(getApplicationContext());

                final int id = hirer_id;
                ArrayList<ContractorImages> result = new ArrayList<ContractorImages>();

                HashMap<String, String> data = new HashMap<String,String>();
                data.put("user_id",String.valueOf(id));
                JSONObject obj = null;
                try {
                    // Expects a body shaped like {"response": {"data": [{"url": ...}, ...]}}, and
                    // reads only the url of each entry.
                    obj = (JSONObject) requestHandler.sendPostRequest("https://www.worksite.example/contractors/php_web_service/public_html/index.php/grid_image_by_url", data, 1).get("response");

                    JSONArray managers = (JSONArray) obj.get("data");

                    for (int i = 0; i < managers.length(); i++) {

                        JSONObject explrObject = (JSONObject) managers.get(i);
                        ContractorImages manager = new ContractorImages();
                        manager.url = explrObject.getString("url");
                        // Inserting at index 0 reverses the server's order: data [a, b, c] ends up
                        // as result [c, b, a].
                        result.add(0, manager);
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught. Entries added before the error stay in result
                    // and are still displayed.
                    e.printStackTrace();
                }

                // An empty data array gives an empty list, and the grid then shows no cells.
                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The bar must exist in grid_gallery, because this id is looked up in the
                // activity's own layout.
                progressBar = (ProgressBar)findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<ContractorImages> s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                // Appends rather than replaces, so entries would accumulate if this task ran more
                // than once on the same activity.
                m_parts.addAll(s);
                displayData();

            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute();

    }

    /**
     * A new adapter is built over m_parts on each call. setAdapter makes the grid request its row
     * views from it.
     */
    private void displayData() {

        m_adapter = new ThumbnailDemoHAdapter(ThumbnailDemoH.this, R.layout.list_item_galley, m_parts);

        m_adapter.notifyDataSetChanged();

        sdcardImages.setAdapter(m_adapter);
        Log.e("ERROR", "In displayData call");
        Log.i("Info", "Inside displaydata");
    }

    /**
     * Placeholder adapter in use until the fetch completes. Its count comes from m_parts, and
     * getItem returns the position itself, not the ContractorImages entry.
     */
    private class ImageAdapter extends BaseAdapter {
        private final Context context;

        public ImageAdapter(Context localContext) {
            context = localContext;

        }

        public int getCount() {
            return m_parts.size();
        }
        public Object getItem(int position) {
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * A new ImageView is created only when no recycled view is offered. New views are 100 by
         * 100 pixels with 8 pixels of padding and centred scaling. Recycled views are returned
         * unchanged, so nothing here depends on position once a view exists.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView picturesView;
            if (convertView == null) {
                picturesView = new ImageView(context);


                if(m_parts.get(position).getUrl().contains(".jpg")){

                    String file_path = String.valueOf(m_parts.get(position));

                    BitmapFactory.decodeFile(file_path);
                }

                picturesView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picturesView.setPadding(8, 8, 8, 8);
                picturesView.setLayoutParams(new AbsListView.LayoutParams(100, 100));

            }
            else {
                picturesView = (ImageView) convertView;
            }


            return picturesView;
        }
    }


}
