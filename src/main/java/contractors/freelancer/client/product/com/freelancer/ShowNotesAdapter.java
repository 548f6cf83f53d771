/*
 * Shows each note as a list row with its text and date in a light Raleway typeface, reusing
 * recycled row views.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class ShowNotesAdapter extends ArrayAdapter<NotesClass> {
    private ArrayList<NotesClass> objects;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * adapter's context here.
     */
    AssetManager assetManager = getContext().getAssets();
    MyCustomClickListener10 listener;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Loaded once per adapter from the app's assets and applied to both text views of every row.
     */
    final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");

    public ShowNotesAdapter(Context context, int textViewResourceId,
                              ArrayList<NotesClass> objects) {


        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as it is; only when none is passed is list_item53 inflated,
        // with no parent.
        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.list_item53, null);
        }
        final NotesClass nc = objects.get(position);
        // A null entry returns the row untouched, so a recycled view keeps showing the previous
        // note's text and date.
        if (nc != null) {
            TextView tt= (TextView) v.findViewById(R.id.comment_show);
            TextView tt2= (TextView) v.findViewById(R.id.date);
            NetworkImageView img = v.findViewById(R.id.profile_image);



            if (tt != null) {

                // A space is put in front of the note; a null note appears as " null" through
                // string concatenation.
                tt.setText(" "+nc.getNote());

                tt.setTypeface(tvFont);


            }
            if (tt2 != null) {

                tt2.setText(nc.getDate());
                tt2.setTypeface(tvFont);

            }
        }
        return v;

    }

}
