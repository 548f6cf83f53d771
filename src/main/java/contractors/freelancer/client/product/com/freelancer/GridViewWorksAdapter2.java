/*
 * Binds a list of ContractorImages to grid rows and gives each row a background picked from the
 * item's skill name. The list handed to the constructor is kept both in the superclass and in
 * mGridData, and setGridData swaps only mGridData before asking attached views to redraw. getView
 * reuses a recycled row when offered, clears its background, then compares the skill text against
 * a fixed set of names and sets the matching drawable. On platforms below API level 16 it uses the
 * older background setter. Rows whose skill matches none of the names keep an empty background.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can create it.
 */
class GridViewWorksAdapter2 extends ArrayAdapter<ContractorImages> {
    /**
     * Cast to Activity in getView to reach its LayoutInflater, so it must be an Activity instance
     * or that cast throws ClassCastException.
     */
    private Context mContext;
    /**
     * Layout inflated for each new row; it must contain the grid_item_image1 RelativeLayout that
     * getView looks up for every item, or findViewById returns null there.
     */
    private int layoutResourceId;
    /**
     * The empty list set here is overwritten by the constructor, which stores the caller's list
     * itself rather than a copy, so later changes the caller makes to that list show up on the
     * next redraw.
     */
    private ArrayList<ContractorImages> mGridData = new ArrayList<>();

    /**
     * Hands the same list to ArrayAdapter and to mGridData, so until setGridData is called both
     * refer to one list.
     */
    public GridViewWorksAdapter2(Context mContext, int layoutResourceId, ArrayList<ContractorImages> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<ContractorImages> mGridData) {
        // Only this field is replaced. The item count comes from getCount below, which reads
        // this field, so the positions read in getView stay in range.
        this.mGridData = mGridData;
        // Makes attached AdapterViews query getCount again and rebind their visible rows through
        // getView.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts mGridData rather than the superclass list, so after setGridData the grid size
        // follows the new list; an empty list draws no rows.
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A fresh row is inflated only when nothing is recycled. A recycled row has its
        // background cleared before the skill names below are matched.
        if (row == null) {
            // Inflated with attachToRoot false so the parent's layout params apply while the grid
            // itself adds the row.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            // Stores the holder on the row, so a recycled row carries the views that were found
            // once at inflation.
            row.setTag(holder);
        }

        ContractorImages item = mGridData.get(position);
        // A null entry skips the whole block, including the reset below, so a recycled row given a
        // null item keeps the background it had before.
        if (item != null) {
            // Without this reset, a reused row whose new skill matches no name below would keep
            // the drawable of the item it showed before.
            row.findViewById(R.id.grid_item_image1).setBackgroundDrawable(null);
            // Matching uses exact, case-sensitive String.equals, so "plumbing" or "Plumbing " with
            // a trailing space matches nothing. The checks are separate ifs, not else-if, but the
            // names differ, so at most one matches; for example "Roofing" fails the first two
            // tests, sets the roofing drawable at the third and fails every later test.
            if (item.getSkills().equals("Plumbing")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                // setBackground exists only from API level 16, so older devices take the
                // setBackgroundDrawable branch; both branches apply the same drawable.
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.plumbing));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.plumbing));
                }


            }
            if (item.getSkills().equals("Electrical")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electric1));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.electric1));
                }


            }
            if (item.getSkills().equals("Roofing")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roofing));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.roofing));
                }


            }
            if (item.getSkills().equals("Painting")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.paintinf));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.paintinf));
                }


            }
            if (item.getSkills().equals("Cleaning")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cleaning1));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.cleaning1));
                }


            }
            if (item.getSkills().equals("Towing")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tow));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.tow));
                }


            }
            if (item.getSkills().equals("Medical")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medicines));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.medicines));
                }


            }
            if (item.getSkills().equals("Flowers")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.flowers));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.flowers));
                }


            }
            if (item.getSkills().equals("Mechanics")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mechanics));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.mechanics));
                }


            }
            // Names with spaces, like this one, must match with the exact single space and
            // capitalization shown.
            if (item.getSkills().equals("Computer Repair")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.computer));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.computer));
                }


            }
            if (item.getSkills().equals("Phone Repair")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.phone));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.phone));
                }

            }
            if (item.getSkills().equals("Financial Adviser")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.finance));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.finance));
                }

            }
            if (item.getSkills().equals("Travel Agent")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.travel1));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.travel1));
                }


            }
            if (item.getSkills().equals("Art")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.art));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.art));
                }


            }
            if (item.getSkills().equals("Baby Services")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.baby));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.baby));
                }


            }
            if (item.getSkills().equals("Sports Trainer")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sports));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.sports));
                }

            }
            if (item.getSkills().equals("Taxi")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cab));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.cab));
                }


            }
            // Last name in the chain; a skill string outside these eighteen names leaves the
            // background cleared by the reset above.
            if (item.getSkills().equals("House Maintenance")) {
                RelativeLayout imageView = (RelativeLayout) row.findViewById(R.id.grid_item_image1);
                if (Build.VERSION.SDK_INT < 16) {

                    imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_m));
                } else {
                    imageView.setBackground(getContext().getResources().getDrawable(R.drawable.house_m));
                }


            }

        }

        // Returns the recycled or newly inflated row, which the grid may later pass back as
        // convertView for another position.
        return row;
    }

    /**
     * Caches the title and image views found in a row; being static, it holds no reference to the
     * adapter.
     */
    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
