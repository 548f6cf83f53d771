package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of album covers, each with its name. A row layout holding an edit_album view offers it on
 * the albums that carry their work skill id (the owner's own albums), and a tap on it goes to
 * the MyCustomClickListener16 with the album id and that work skill id.
 */
public class AlbumGridShowAdapter31 extends ArrayAdapter<AlbumCover> {
    private final int layoutResourceId;
    private final MyCustomClickListener16 listener;

    public AlbumGridShowAdapter31(Context context, int layoutResourceId, ArrayList<AlbumCover> albums,
                                  MyCustomClickListener16 listener) {
        super(context, layoutResourceId, albums);
        this.layoutResourceId = layoutResourceId;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        final AlbumCover item = getItem(position);
        ((TextView) row.findViewById(R.id.grid_item_title)).setText(item.album_name);
        ImageView image = (ImageView) row.findViewById(R.id.grid_item_image);
        // Picasso rejects an empty url, so such a cover shows the default image.
        if (item.url == null || item.url.isEmpty()) {
            Picasso.with(AppController.getAppContext()).cancelRequest(image);
            image.setImageResource(R.drawable.login_background);
        } else {
            Picasso.with(AppController.getAppContext()).load(item.url).fit().into(image);
        }
        View edit = row.findViewById(R.id.edit_album);
        if (edit != null) {
            edit.setVisibility(item.work_skill_table_id == null ? View.GONE : View.VISIBLE);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.editAlbumOnButtonClick(item.album_id, item.work_skill_table_id);
                }
            });
        }
        return row;
    }
}
