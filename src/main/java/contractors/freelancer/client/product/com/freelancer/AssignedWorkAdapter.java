/*
 * Fills each row of a list of assigned work with its serial number, project name, assignee name,
 * status and assigned date, and wires the row's action controls. Agreement, purchase and
 * completion taps become numeric project, assignee and hirer ids handed to a
 * MyCustomClickListener12. Payment-setup taps go to a MyCustomClickListener8, and the view icon
 * hands the whole row object to a MyCustomClickListener15. A bought contract instead starts
 * DownloadPdf directly. The agreement state comes from the user URL, the contract state from the
 * purchase status, and the due amount decides which of two completion controls is shown.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AssignedWorkAdapter extends ArrayAdapter<AssignedWorkClass>{
   OngoingWork context;
   /**
    * Initialized after the super constructor call, so getContext() is ready. The font is read from
    * assets once per adapter and applied to each text the row sets.
    */
   AssetManager assetManager = getContext().getAssets();
    final Typeface tvFont = Typeface.createFromAsset(assetManager,"fonts/Raleway-Light.ttf");
    private ArrayList<AssignedWorkClass> objects;
    private MyCustomClickListener12 mMyClickListener12;
    private MyCustomClickListener8 mMyClickListener7;
    private MyCustomClickListener15 mMyClickListener15;

    /**
     * mMyClickListener7 holds the MyCustomClickListener8 passed second and mMyClickListener12
     * holds the MyCustomClickListener12 passed third, so callers must keep this argument order.
     */
    public AssignedWorkAdapter(Context context, int textViewResourceId, ArrayList<AssignedWorkClass> objects,
                                MyCustomClickListener8 clickListener7,
                               MyCustomClickListener12 clickListener,
                               MyCustomClickListener15 clickListener15) {

        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.mMyClickListener12 = clickListener;
        this.mMyClickListener7 = clickListener7;
        this.mMyClickListener15 = clickListener15;

    }


    /**
     * Listeners are attached before the row data is bound, and each one captures position and
     * reads objects.get(position) at tap time, which is why position is final.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            // A new row is inflated only when the list offers no recycled view. A recycled view
            // keeps its earlier visibility and backgrounds until this method sets them again.
            v = vi.inflate(R.layout.listitem10, null);

        }

        final Button complete_a_project = (Button) v.findViewById(R.id.complete_a_project);

        final TextView sign = (TextView) v.findViewById(R.id.agreement_sign);

        sign.setOnClickListener(
                new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each id goes through String.valueOf and Integer.parseInt, so it must be
                        // a plain integer string such as 42, or the tap throws
                        // NumberFormatException.
                        int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                        int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                        int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                        Log.i("Alex, test", "project_id"+ project_id);
                        mMyClickListener12.onAgreementSign(project_id,assignee_id,hirer_id);

                    }
                }
        );

        final TextView purchase = (TextView) v.findViewById(R.id.purchase_now);

        purchase.setOnClickListener(
                new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                        int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                        int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                        Log.i("Alex, test", "project_id"+ project_id);
                        // A bought contract opens its PDF; an unpaid one is bought.
                        if (objects.get(position).getPur_status().equalsIgnoreCase("Unpaid")) {
                            mMyClickListener12.onPurchaseClick(project_id,assignee_id,hirer_id);
                        } else {
                            getContext().startActivity(new Intent(getContext(), DownloadPdf.class).putExtra("project_id", project_id));
                        }
                    }
                }
        );
        sign.setOnClickListener(
                new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                        int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                        int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                        Log.i("Alex, test", "project_id"+ project_id);
                        mMyClickListener12.onAgreementSign(project_id,assignee_id,hirer_id);
                    }
                }
        );
        final TextView milestone = (TextView) v.findViewById(R.id.create_milestone);

        final TextView complete_a_project_p = (TextView) v.findViewById(R.id.complete_a_project_p);

        final ImageView view=(ImageView)v.findViewById(R.id.view);

        // Passes the row object itself, so the listener sees its current fields rather than parsed
        // ids.
        view.setOnClickListener(
                new ImageView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AssignedWorkClass awc=objects.get(position);
                        mMyClickListener15.onViewButtonClickOpenProduct(awc);

                    }
                }
        );

        AssignedWorkClass awc = objects.get(position);

        if (awc != null) {
            TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
            TextView project_name = (TextView) v.findViewById(R.id.project_name);
            TextView assigned_name = (TextView) v.findViewById(R.id.assigned_name);
            TextView date = (TextView) v.findViewById(R.id.date);
            TextView count = (TextView) v.findViewById(R.id.completion_count);

            if (sign != null)
            {
                // A user URL that is non-null, non-empty and not the text null in any letter case
                // marks the agreement as signed; for example, a value of NULL counts as unsigned.
                if(awc.getUser_url()!=null && awc.getUser_url()!="" && !awc.getUser_url().equalsIgnoreCase("") && !awc.getUser_url().equalsIgnoreCase("null"))
                {


                    sign.setText("Agreement Signed");
                sign.setBackground(AppController.getAppContext().getResources().
                    getDrawable(R.drawable.custom_button3));
                sign.setTypeface(tvFont);

                }

                else{
                    // The unsigned branch also makes complete_a_project visible with the
                    // mark-complete background, while the signed branch leaves that button as it
                    // was.
                    sign.setText("Sign An Agreement");
                    sign.setBackground(AppController.getAppContext().getResources().
                            getDrawable(R.drawable.custom_button4));
                    sign.setTypeface(tvFont);
                    complete_a_project.setVisibility(View.VISIBLE);
                complete_a_project.setBackgroundResource(R.drawable.mark_complete_background);
                }
            }
            if (purchase != null)
            {
                // Only Unpaid, compared ignoring case, offers a purchase in green; any other
                // status shows the download text in red, which matches the purchase tap handler. A
                // null status throws here.
                if(awc.getPur_status().equalsIgnoreCase("Unpaid"))
                {


                    purchase.setText("Purchase Contract");
                    purchase.setBackgroundColor(getContext().getResources().
                    getColor(R.color.green));
                    purchase.setTypeface(tvFont);


                }

                else{
                    purchase.setText("Download Contract");
                    purchase.setBackgroundColor(getContext().getResources().getColor(R.color.red1));
                    purchase.setTypeface(tvFont);
                }
            }

            if (sl_no != null) {
               sl_no.setText(String.valueOf(awc.getSlNo()));
                sl_no.setTypeface(tvFont);
            }

            if (project_name != null) {
                project_name.setText(" "+awc.getProject_name());
                project_name.setTypeface(tvFont);
            }

            if (assigned_name != null) {
                assigned_name.setText(" "+awc.getAssignee_name());
                assigned_name.setTypeface(tvFont);
            }

            // The date view receives the status and the completion_count view receives the
            // assigned date, each with a space before it like the other texts.
            if (date != null) {
                date.setText(" "+awc.getStatus());
                date.setTypeface(tvFont);
            }

            if (count != null) {
                count.setText(" "+awc.getAssigned_date());
                count.setTypeface(tvFont);
            }

        }
        // Any nonzero due amount, positive or negative, shows complete_a_project, hides
        // complete_a_project_p and sends its tap to the when-due payment setup. A due of exactly
        // 0.0 shows complete_a_project_p instead, whose tap reports completion with the three ids.
        // The else branch does not change complete_a_project, so that button keeps the state set
        // by the agreement check or by a recycled row.
        if (awc.getDue()!=0.0)
        {
            complete_a_project.setVisibility(View.VISIBLE);
       complete_a_project.setBackgroundResource(R.drawable.mark_complete_background);
            complete_a_project_p.setVisibility(View.GONE);
            complete_a_project.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View view) {
                                                          mMyClickListener7.onPaymentSetupButtonClickOpenProductWhenDue();
                                                      }
                                                  }
            );
            }

        else{
            complete_a_project_p.setVisibility(View.VISIBLE);
            complete_a_project_p.setBackgroundResource(R.drawable.custom_button);
            complete_a_project_p.setOnClickListener(
                    new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                            int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                            int hirer_id = Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                            Log.i("Alex, test", "project_id"+ project_id);
                            mMyClickListener12.onMyClickListener(project_id,assignee_id,hirer_id);
                        }
                    }
            );
        }

        // Milestone taps send the project and assignee ids, plus the project name, assignee name,
        // contractor status and assigned date as strings, to the payment-setup listener.
        milestone.setOnClickListener(
                new TextView.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int project_id = Integer.parseInt(String.valueOf(objects.get(position).getProject_id()));
                        int assignee_id = Integer.parseInt(String.valueOf(objects.get(position).getAssignee_id()));
                        Integer.parseInt(String.valueOf(objects.get(position).getHirer_id()));
                        String project_n = String.valueOf(objects.get(position).getProject_name());
                        String assignee_n = String.valueOf(objects.get(position).getAssignee_name());
                        String contractor_sign = String.valueOf(objects.get(position).getContractor_status());
                        String assign_date = String.valueOf(objects.get(position).getAssigned_date());
                        Log.i("Alex, test", "project_id"+ project_id);
                        mMyClickListener7.onPaymentSetupButtonClickOpenProduct(project_id,assignee_id, project_n,
                                assignee_n, contractor_sign, assign_date);
                    }
                }
        );



        return v;
    }
}
