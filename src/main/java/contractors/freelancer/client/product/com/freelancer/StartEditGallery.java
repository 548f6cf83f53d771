package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editing of one of the contractor's albums (arguments "album_id", "work_skill_id"): its pictures
 * (get_images_by_album), and a button that adds pictures to it (UploadWorkImagesFragment).
 */
public class StartEditGallery extends Fragment {
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.start_edit_gallery, container, false);
        view.findViewById(R.id.add_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment upload = new UploadWorkImagesFragment();
                upload.setArguments(getArguments());
                getFragmentManager().beginTransaction().replace(R.id.content_frame, upload).addToBackStack(null).commit();
            }
        });
        getImages(getArguments().getInt("album_id"));
        return view;
    }

    private void getImages(int albumId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("album_id", String.valueOf(albumId));
        class GetImages extends AsyncTask<Void, Void, ArrayList<HirerImages>> {
            @Override
            protected ArrayList<HirerImages> doInBackground(Void... v) {
                ArrayList<HirerImages> images = new ArrayList<>();
                try {
                    JSONObject response = (JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.api.example/contractors/php_web_service/public_html/index.php/get_images_by_album",
                            params, 1).get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        HirerImages image = new HirerImages();
                        image.url = data.getJSONObject(i).getString("url");
                        images.add(image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return images;
            }

            @Override
            protected void onPostExecute(ArrayList<HirerImages> images) {
                super.onPostExecute(images);
                if (images == null) {
                    Toast.makeText(view.getContext(), "Could not load the album's pictures", Toast.LENGTH_LONG).show();
                    return;
                }
                ((GridView) view.findViewById(R.id.gridView)).setAdapter(new GridViewAdapter(view.getContext(), R.layout.grid_item_layout, images));
            }
        }
        new GetImages().execute();
    }
}
