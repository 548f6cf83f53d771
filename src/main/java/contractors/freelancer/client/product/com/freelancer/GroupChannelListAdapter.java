/*
 * Renders SendBird users as list rows showing the nickname, a round profile image and a blocked
 * marker. It reuses a recycled row view when the list supplies one and inflates a new one
 * otherwise.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sendbird.android.User;


import java.util.ArrayList;

public class GroupChannelListAdapter extends ArrayAdapter<User> {

    Button accept;
    Button decline;
    User User;
    /**
     * Field initializers run after the super constructor, so getContext already returns the
     * context passed in.
     */
    Context context = getContext();
    private boolean mIsBlockedList;

    /**
     * The same list the caller passed to super, so rows show later changes to it once
     * notifyDataSetChanged is called.
     */
    private ArrayList<User> objects;

    public GroupChannelListAdapter(Context context, int textViewResourceId, ArrayList<User> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            // Rows use list_item_selectable_user1 whatever resource id was given to the
            // constructor.
            v = vi.inflate(R.layout.list_item_selectable_user1, null);

        }

        User o = objects.get(position);
        if (o != null) {

            TextView name = (TextView) v.findViewById(R.id.text_selectable_user_list_nickname);
            ImageView imageView = (ImageView) v.findViewById(R.id.image_selectable_user_list_profile);


            ImageView blockedIcon = (ImageView) v.findViewById(R.id.image_user_list_blocked);

            if (name != null) {
                // String.valueOf renders a null nickname as the text "null" instead of throwing.
                name.setText(String.valueOf(o.getNickname()));
            }
            ImageUtils.displayRoundImageFromUrl(context, o.getProfileUrl(), imageView);

            Log.i("Alex, Image URL" , "URL" + o.getProfileUrl());

            // mIsBlockedList starts false, so the marker stays hidden unless the flag is set.
            if (mIsBlockedList) {
                blockedIcon.setVisibility(View.VISIBLE);
            } else {
                blockedIcon.setVisibility(View.GONE);
            }
        }

        return v;
    }
}
