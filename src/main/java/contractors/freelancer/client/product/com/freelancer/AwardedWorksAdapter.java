package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the projects awarded to the contractor, with accept and decline buttons for the
 * MyCustomClickListener5, and chat and attachments buttons when that listener also starts chats
 * with hirers (MyClickListenerInterface15).
 */
public class AwardedWorksAdapter extends ArrayAdapter<AwardedWorksClass> {
    private final int layoutResourceId;
    private final MyCustomClickListener5 listener;

    public AwardedWorksAdapter(Context context, int layoutResourceId, ArrayList<AwardedWorksClass> works,
                               MyCustomClickListener5 listener) {
        super(context, layoutResourceId, works);
        this.layoutResourceId = layoutResourceId;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        final AwardedWorksClass work = getItem(position);
        ((TextView) row.findViewById(R.id.project_name)).setText(work.project_name);
        ((TextView) row.findViewById(R.id.hirer_name)).setText(work.hirer_name);
        // The activity's rows carry the price as bid, the fragment's as bidding_price.
        ((TextView) row.findViewById(R.id.bidding_price)).setText(work.bidding_price != null ? work.bidding_price : work.bid);
        ((TextView) row.findViewById(R.id.bid_days)).setText(work.bid_days);
        ((TextView) row.findViewById(R.id.bid_proposal)).setText(work.bid_proposal);
        row.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAcceptButtonClick(work.project_id);
            }
        });
        row.findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeclineButtonClick(work.project_id);
            }
        });
        View chat = row.findViewById(R.id.chat);
        chat.setVisibility(listener instanceof MyClickListenerInterface15 ? View.VISIBLE : View.GONE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyClickListenerInterface15) listener).onStartChatWithhirer(work.hirer_id);
            }
        });
        View files = row.findViewById(R.id.m_files);
        files.setVisibility(chat.getVisibility());
        files.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyClickListenerInterface15) listener).onViewAttachedFiles(work.hirer_id, work.project_id);
            }
        });
        return row;
    }
}
