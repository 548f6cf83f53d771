/*
 * Turns each ChatUIClass into a list row showing the contact's avatar, fetched through the
 * app-wide Volley ImageLoader, and the contact's name. Rows are inflated from listitem35, not from
 * the resource id given to the constructor. Items are read straight from the list the caller
 * passes in, so later changes to that list show after the next notify.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

class ChatUIAdapter extends ArrayAdapter<ChatUIClass> {

    OngoingWork fragment;
    private ArrayList<ChatUIClass> objects;
    /**
     * Taken once per adapter from the AppController singleton; NetworkImageView uses it to fetch
     * the avatar by URL.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();



    public ChatUIAdapter(Context context, int textViewResourceId, ArrayList<ChatUIClass> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused and only gets new image and text; a row is inflated only when
        // none is offered.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem35, null);
        }
        ChatUIClass i = objects.get(position);
        if (i != null) {
           NetworkImageView image = (NetworkImageView) v.findViewById(R.id.circleView);
            TextView user_name = (TextView) v.findViewById(R.id.connection_name);
            // The null checks let a layout that lacks either view still fill the other.
            if (image != null) {
                image.setImageUrl(i.getImage(), imageLoader);
            }

            if(user_name != null) {
                user_name.setText(i.getUserName());
            }

        }
        return v;
    }



}
