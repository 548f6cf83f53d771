package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Chat thread rows: each message with its sender and time, the current user's own messages on
 * the right and the others' on the left.
 */
public class ThreadAdapter extends RecyclerView.Adapter<ThreadAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Message> messages;
    private final int userId;

    public ThreadAdapter(Context context, ArrayList<Message> messages, int userId) {
        this.context = context;
        this.messages = messages;
        this.userId = userId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.thread_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = messages.get(position);
        holder.textViewMessage.setText(message.getMessage());
        holder.textViewTime.setText(message.getUserName() + ", " + message.getTimeStamp());
        ((LinearLayout) holder.itemView).setGravity(message.getUserId() == userId ? Gravity.END : Gravity.START);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The views of one message row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textViewMessage;
        final TextView textViewTime;

        ViewHolder(View itemView) {
            super(itemView);
            textViewMessage = (TextView) itemView.findViewById(R.id.textViewMessage);
            textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
        }
    }
}
