package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Job seeker rows: name, then skills and location. The filter keeps the job seekers whose name
 * contains the query, ignoring case.
 */
public class JobsApplierAdapter extends ArrayAdapter<JobsApplier> {
    private final int layoutResourceId;
    private final ArrayList<JobsApplier> all;
    /** The rows shown: all of them until a filter runs. */
    private ArrayList<JobsApplier> shown;

    public JobsApplierAdapter(Context context, int layoutResourceId, ArrayList<JobsApplier> appliers) {
        super(context, layoutResourceId, appliers);
        this.layoutResourceId = layoutResourceId;
        all = appliers;
        shown = appliers;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public JobsApplier getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        JobsApplier applier = getItem(position);
        ((TextView) row.findViewById(R.id.user_name)).setText(applier.user_name);
        ((TextView) row.findViewById(R.id.status_name)).setText(applier.skills + "\n" + applier.location);
        row.findViewById(R.id.chat).setVisibility(View.GONE);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<JobsApplier> matches = new ArrayList<>();
                for (JobsApplier applier : all) {
                    if (applier.user_name != null && applier.user_name.toLowerCase().contains(query)) {
                        matches.add(applier);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (ArrayList<JobsApplier>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
