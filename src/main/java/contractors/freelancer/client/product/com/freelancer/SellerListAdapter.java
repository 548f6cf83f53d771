package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Seller rows: name, business or address, and a chat link. The chat goes to the
 * MyCustomClickListener11 among the fragments of the adapter's activity, or else to the activity.
 */
public class SellerListAdapter extends ArrayAdapter<JobsApplier> {
    private final int layoutResourceId;

    public SellerListAdapter(Context context, int layoutResourceId, ArrayList<JobsApplier> sellers) {
        super(context, layoutResourceId, sellers);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        final JobsApplier seller = getItem(position);
        ((TextView) row.findViewById(R.id.user_name)).setText(seller.user_name);
        ((TextView) row.findViewById(R.id.status_name)).setText(seller.business != null ? seller.business : seller.address);
        row.findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomClickListener11 listener = listener(((FragmentActivity) getContext()).getSupportFragmentManager().getFragments());
                (listener != null ? listener : (MyCustomClickListener11) getContext()).startChatWithSeller(seller.getUser_id());
            }
        });
        return row;
    }

    /**
     * The first MyCustomClickListener11 among the fragments and, depth first, their children.
     */
    private static MyCustomClickListener11 listener(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyCustomClickListener11) {
                return (MyCustomClickListener11) fragment;
            }
            MyCustomClickListener11 child = listener(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
