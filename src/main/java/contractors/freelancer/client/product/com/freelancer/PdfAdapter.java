/*
 * ArrayAdapter that shows each Pdf's name and URL in two text views, reusing rows through a holder
 * stored in the row's tag.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PdfAdapter extends ArrayAdapter<Pdf> {

    ArrayList<Pdf> data = new ArrayList<>();
    Activity activity;
    int layoutResourceId;
    Pdf pdf;

    public PdfAdapter(Activity activity, int layoutResourceId, ArrayList<Pdf> data) {
        super(activity, layoutResourceId, data);
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PdfHolder holder;
        // A recycled row already carries its PdfHolder tag, so inflation and findViewById run once
        // per new row, not on every bind.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new PdfHolder();
            holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            holder.textViewUrl = (TextView) convertView.findViewById(R.id.textViewUrl);
            convertView.setTag(holder);
        }
        else holder = (PdfHolder) convertView.getTag();
        // Reads from the list passed to the constructor; the pdf field is overwritten on each
        // call.
        pdf = data.get(position);
        holder.textViewName.setText(pdf.getName());
        holder.textViewUrl.setText(pdf.getUrl());
        return convertView;
    }

    /**
     * Caches the two text views of one row, so rebinding does not search the view tree again.
     */
    class PdfHolder{
        TextView textViewName;
        TextView textViewUrl;
    }
}
