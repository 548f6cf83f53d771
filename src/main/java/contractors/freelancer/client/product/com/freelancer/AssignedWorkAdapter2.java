/*
 * Binds each AssignedWorkClass entry of the backing list to a row inflated from listitem11. Each
 * row can fill up to eleven text views, and each one gets the font loaded from the app's assets.
 * getView reuses a recycled row when one is handed in and otherwise inflates a fresh one. It then
 * looks each view up by id and fills only those the layout contains. Four fields fall back to
 * another value when the entry holds the literal word null: the description, the amount input, the
 * tax amount and the subtotal.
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

import java.util.ArrayList;

    public class AssignedWorkAdapter2 extends ArrayAdapter<AssignedWorkClass> {

        /**
         * Kept so getView can read the row's entry straight from the list by position.
         */
        private ArrayList<AssignedWorkClass> objects;
        CompletedWork fragment;
        /**
         * Field initializers run after the super constructor call, so getContext() already returns
         * the context passed in. The typeface below is created once per adapter and shared by
         * every row.
         */
        AssetManager assetManager = getContext().getAssets();
        final Typeface tvFont = Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
        public AssignedWorkAdapter2(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects, CompletedWork fragment) {
            super(context, textViewResourceId, objects);
            this.objects = objects;
            this.fragment = fragment;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is an earlier row being recycled. Reusing it skips inflation,
            // and the texts set below replace those of the entry it last showed.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the root's layout params are not resolved
                // against the list.
                v = vi.inflate(R.layout.listitem11, null);
            }
            AssignedWorkClass p = (AssignedWorkClass) objects.get(position);
            // A null entry skips all binding, so a recycled row would keep the previous entry's
            // text.
            if (p != null) {
                TextView tt1 = (TextView) v.findViewById(R.id.sl_no);
                TextView tt3 = (TextView) v.findViewById(R.id.project_name);
                TextView tt4 = (TextView) v.findViewById(R.id.assigned_name);
                TextView tt5 = (TextView) v.findViewById(R.id.date);
                TextView tt6 = (TextView) v.findViewById(R.id.completion_count);
                TextView tt7 = (TextView) v.findViewById(R.id.price);
                TextView tt8 = (TextView) v.findViewById(R.id.description);
                TextView tt9 = (TextView) v.findViewById(R.id.input);
                TextView tt10 = (TextView) v.findViewById(R.id.tax_amt);
                TextView tt11 = (TextView) v.findViewById(R.id.date);
                TextView tt12 = (TextView) v.findViewById(R.id.sum);
                // Each lookup is null-checked because findViewById returns null when the inflated
                // layout has no view with that id. Most texts below are prefixed with a single
                // space.
                if (tt1 != null) {
                    tt1.setText(String.valueOf(p.getSlNo()));
                    tt1.setTypeface(tvFont);
                }
                if (tt3 != null) {
                    tt3.setText(" "+p.getProject_name());
                    tt3.setTypeface(tvFont);
                }
                if (tt4 != null) {
                    tt4.setText(" "+p.getAssignee_name());
                    tt4.setTypeface(tvFont);
                }
                if (tt5 != null) {
                    tt5.setText(" "+p.getStatus());
                    tt5.setTypeface(tvFont);
                }
                if (tt6 != null) {
                    tt6.setText(" "+p.getAssigned_date());
                    tt6.setTypeface(tvFont);
                }
                if (tt7 != null) {
                    tt7.setText(" "+p.getBidding_price());
                    tt7.setTypeface(tvFont);
                }
                if (tt8 != null) {
                    String remove = p.getDescription();
                    // When the description equals "null" in any letter case, the bid proposal is
                    // shown instead, with no leading space.
                    if(!remove.equalsIgnoreCase("null"))
                    {
                        // replaceAll takes a regex, and "," matches only the comma, so
                        // "tiling,paint,trim" shows as three lines.
                        String show = remove.replaceAll(",","\n");
                        tt8.setText(" "+show);
                        tt8.setTypeface(tvFont);
                    }
                    else {
                        tt8.setText(p.getBid_proposal());
                        tt8.setTypeface(tvFont);
                    }
                }
                if (tt9 != null) {
                    String remove = p.getAmt_input();
                    // An amount input of "null" falls back to the bidding price, shown without the
                    // leading space.
                    if(!remove.equalsIgnoreCase("null"))
                    {
                        tt9.setText(" "+p.getAmt_input());
                        tt9.setTypeface(tvFont);
                    }
                    else {
                        tt9.setText(p.getBidding_price());
                        tt9.setTypeface(tvFont);
                    }
                }
                if (tt11 != null) {
                    tt11.setText(" "+p.getInvoive_date());
                    tt11.setTypeface(tvFont);
                }
                if (tt10 != null) {
                    String remove = p.getTax_amt();
                    // When the tax amount is "null", the tax percent is shown with a percent sign;
                    // a percent of 18 displays as "18%".
                    if(!remove.equalsIgnoreCase("null"))
                    {
                        tt10.setText(" "+p.getTax_amt());
                        tt10.setTypeface(tvFont);
                    }
                    else {
                        tt10.setText(p.getTax_percent()+"%");
                        tt10.setTypeface(tvFont);
                    }
                }
                if (tt12 != null) {
                    String remove = p.getSub_total();
                    // A subtotal of "null" falls back to the bidding price, like the amount input
                    // above.
                    if(!remove.equalsIgnoreCase("null"))
                    {
                        tt12.setText(" "+p.getSub_total());
                        tt12.setTypeface(tvFont);
                    }
                    else {
                        tt12.setText(p.getBidding_price());
                        tt12.setTypeface(tvFont);
                    }
                }
            }
            // The same view is returned whether it was recycled or newly inflated.
            return v;
        }

    }
