package net.gotev.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the recycler adapter library's RecyclerAdapter: a RecyclerView adapter whose rows
 * are AdapterItems, each laid out and filled by its item. The app adds no items (UploadItemUtils
 * keeps an upload's parts itself), so the one row is the empty item, once set.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdapterItem emptyItem;

    public void setEmptyItem(AdapterItem emptyItem) {
        this.emptyItem = emptyItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return emptyItem == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return emptyItem.getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        emptyItem.bind(holder.itemView);
    }
}
