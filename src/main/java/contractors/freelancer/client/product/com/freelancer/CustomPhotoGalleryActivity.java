package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Picks several of the device's pictures. Done answers RESULT_OK with the chosen files' paths
 * joined by "|" as "data".
 */
public class CustomPhotoGalleryActivity extends AppCompatActivity {
    ArrayList<String> paths = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_photo_gallery);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        listView = (ListView) findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder data = new StringBuilder();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        data.append(data.length() == 0 ? "" : "|").append(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("data", data.toString()));
                finish();
            }
        });
    }
}
