package contractors.freelancer.client.product.com.freelancer;

import java.util.HashMap;

/**
 * StartGallery over the pictures attached to one project ("project_id") instead of an album.
 */
public class StartGalleryByProject extends StartGallery {

    @Override
    protected void loadImages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", String.valueOf(getIntent().getIntExtra("project_id", 0)));
        getImages("https://backend.example/contractors/php_web_service/public_html/index.php/task_attached_images", params);
    }
}
