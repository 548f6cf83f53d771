/*
 * Turns each TodaysWorkClass in the shared list into a listitem16 row showing serial number,
 * project name, client name and assigned date in a Raleway font. The agreement button's label and
 * background depend on whether the row has a contractor URL. Tapping that button passes the row's
 * project, assignee and hirer ids to the listener given at construction, which TodaysWork
 * implements.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TodaysWorkAdapter extends ArrayAdapter<TodaysWorkClass>{

    /**
     * The same list instance the caller passes in, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<TodaysWorkClass> objects;
    TodaysWork fragment;
    MyCustomClickListener12 myCustomClickListener12;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * constructor's context; the font is loaded once per adapter, not once per row.
     */
    AssetManager am = getContext().getAssets();
    final Typeface my_font = Typeface.createFromAsset(am, "fonts/Raleway-Light.ttf");

    public TodaysWorkAdapter(Context context, int textViewResourceId,
                             ArrayList<TodaysWorkClass> objects, MyCustomClickListener12 myCustomClickListener1) {

        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.fragment = fragment;
        this.myCustomClickListener12 = myCustomClickListener1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Reuses a recycled row when the list offers one, and inflates a new listitem16 only
        // otherwise.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.listitem16, null);
        }

        TodaysWorkClass p = objects.get(position);

        if (p != null) {

            TextView id = (TextView) view.findViewById(R.id.sl_no);
            TextView project_name = (TextView) view.findViewById(R.id.project_name);
            TextView project_client = (TextView) view.findViewById(R.id.assigned_name);
            TextView completion_Date = (TextView) view.findViewById(R.id.completion_count);
            TextView completion = (TextView) view.findViewById(R.id.complete_a_project);
            TextView contractor_name = (TextView) view.findViewById(R.id.contractor_name);
            TextView status = (TextView) view.findViewById(R.id.completion);
            TextView get_assigned = (TextView) view.findViewById(R.id.sign_agreement);

            if(get_assigned!=null)
            {
                // An empty URL, or the literal text "null", means no agreement is on file, so the
                // row offers "Sign An Agreement"; any other value shows "Agreement Signed" with a
                // different background.
                if(p.getContractor_url()=="" || p.getContractor_url().equalsIgnoreCase("") || p.getContractor_url()==null || p.getContractor_url().equalsIgnoreCase("null"))
                {
                    get_assigned.setText("Sign An Agreement");
                    get_assigned.setBackground(AppController.getAppContext().getResources().getDrawable(R.drawable.custom_button4));
                    get_assigned.setTypeface(my_font);
                }
                else {

                    get_assigned.setText("Agreement Signed");
                    get_assigned.setBackground(AppController.getAppContext().getResources().getDrawable(R.drawable.custom_button));
                    get_assigned.setTypeface(my_font);
                }
            }


            if (id != null) {
                id.setText(String.valueOf(p.getSlNo()));
                id.setTypeface(my_font);
            }
            if (project_name != null) {
                project_name.setText(" " + p.getProject_name());
                project_name.setTypeface(my_font);
            }
            if (project_client != null) {
                project_client.setText(" " + p.getClient_name());
                project_client.setTypeface(my_font);
            }
            if (completion_Date != null) {
                completion_Date.setText(" " + p.getAssigned_date());
                completion_Date.setTypeface(my_font);
            }

            if (completion != null) {
                completion.setText((p.getStatus()));
                completion.setTypeface(my_font);

            }

            // These two views and the agreement view are used without a null check, so listitem16
            // must contain them.
            contractor_name.setTypeface(my_font);
            status.setTypeface(my_font);


            // A new listener is set on every bind, so a recycled row always reports the position
            // it currently shows.
            get_assigned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // project_id is stored as a String and parsed here, so a non-numeric id throws
                    // NumberFormatException; the listener receives project, assignee and hirer in
                    // that order.
                    int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                    int assinee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                    int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                    Log.i("Devan, test","project_id"+project_id);
                    myCustomClickListener12.onAgreementSign(project_id,assinee_id,hirer_id);
                }
            });
        }
        return view;
    }

}
