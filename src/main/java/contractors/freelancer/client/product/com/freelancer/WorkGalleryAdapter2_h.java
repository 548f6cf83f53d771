/*
 * Fills grid cells for a list of ContractorImages, each showing the item's skill text over a
 * background drawable chosen by an exact match on that skill string. The constructor and
 * setGridData set the list that getCount sizes and getView indexes. setGridData then calls
 * notifyDataSetChanged, so the grid asks for counts and views again. getView reuses a cell the
 * grid passes back, finding its ViewHolder through the view tag, and otherwise inflates
 * layoutResourceId through the Activity's inflater. Eighteen skill names each map to one drawable,
 * applied with whichever background setter the running Android version offers.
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
 * Adapter that shows {@link ContractorImages} items in a grid,
 * with a background picked by the item's skill.
 */
class WorkGalleryAdapter2_h extends ArrayAdapter<ContractorImages> {
    // ArrayList of ContractorImages objects.
    private ArrayList<ContractorImages> mGridData = new ArrayList<>();

    /**
     * Layout inflated for each new cell. It must contain views with the ids grid_item_title and
     * grid_item_image, plus a RelativeLayout with the id grid_item_image1, because getView looks
     * up and casts all three.
     */
    private int layoutResourceId;
    /**
     * getView casts this to Activity to get its layout inflater, so it must be an Activity or the
     * first new cell throws ClassCastException.
     */
    private Context mContext;

    /**
     * View holder for a grid item.
     */
    static class ViewHolder {
        /**
         * Filled once per inflated cell and carried in the view's tag, so a reused cell skips the
         * findViewById lookup for the title.
         */
        TextView titleTextView;
        ImageView imageView;
    }

    /**
     * Constructor for WorkGalleryAdapter2_h
     *
     * @param mContext is the context.
     * @param layoutResourceId is the layout resource id.
     * @param mData is the ArrayList of {@link ContractorImages}
     */
    public WorkGalleryAdapter2_h(Context mContext, int layoutResourceId, ArrayList<ContractorImages> mData) {
        // ArrayAdapter keeps this list, while getCount and getView read mGridData.
        super(mContext, layoutResourceId, mData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mData;
    }

    /**
     * Resets the layout.
     *
     * @param mGridData ArrayList of {@link ContractorImages}
     */
    public void setGridData(ArrayList<ContractorImages> mGridData) {
        // Replaces the list that getCount and getView read.
        this.mGridData = mGridData;
        // Makes the grid call getCount and getView again so the new list is drawn. Because the
        // field is assigned first, the redraw reads the new list and not the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from mGridData, the same list getView indexes, so positions the grid
        // asks for fall within it. A null list passed to the constructor or setGridData throws
        // NullPointerException here.
        return mGridData.size();
    }



    /**
     * Initializes the views. The background is chosen from the item's skill
     * and the skill is shown as the title.
     *
     * @param position Position of the ContractorImages object in the ArrayList of mGridData
     * @param convertView The view for the ContractorImages object
     * @param parent The parent ViewGroup of the view
     * @return the view for the item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A non-null convertView is a cell this adapter inflated earlier, so its tag already holds
        // a ViewHolder and no inflation is needed.
        if (row == null) {
            // Throws ClassCastException if mContext is not an Activity, for example an application
            // context.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // Passing parent with attachToRoot false lets the layout's own width and height
            // parameters apply, while the grid itself adds the returned cell.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.grid_item_title);
            holder.imageView = (ImageView) row.findViewById(R.id.grid_item_image);
            // The reuse branch reads this tag back. Without it, a recycled cell would yield a null
            // holder and the title update would throw.
            row.setTag(holder);
        } else {
            // This assumes every convertView came from the branch above, since only those cells
            // carry a ViewHolder tag.
            holder = (ViewHolder) row.getTag();
        }

        // Picks the background drawable for the item's skill.
        ContractorImages item = mGridData.get(position);

        // A null item skips every update, so a reused cell keeps its previous title and
        // background.
        if (item != null) {
            // Each skill test is a separate if, and equals is exact and case-sensitive, so
            // "plumbing" or "Plumbing " match nothing. getSkills() must not return null, or this
            // call throws. When no name matches, the background is left untouched, which on a
            // reused cell is the last item's.
            if (item.getSkills().equals("Plumbing")) {
                // The background goes on the grid_item_image1 container, which is looked up on
                // every call rather than held in the ViewHolder.
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                // setBackground exists only from API level 16, so older devices use
                // setBackgroundDrawable, which sets the same background.
                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.plumbing_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.plumbing_new));
                }
            }

            // Example: a skill of "Electrical" fails the Plumbing test, passes this one and sets
            // electrical_new, then fails every later test, so exactly one drawable is applied.
            if (item.getSkills().equals("Electrical")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electrical_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.electrical_new));
                }

            }
            // Since the tests are not chained with else, every remaining comparison still runs
            // after a match. Each finds nothing because one string can equal only one name.
            if (item.getSkills().equals("Roofing")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roofing_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.roofing_new));
                }
            }
            if (item.getSkills().equals("Painting")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.painting_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.painting_new));
                }
            }
            if (item.getSkills().equals("Cleaning")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cleaning_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.cleaning_new));
                }
            }
            if (item.getSkills().equals("Towing")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.towing_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.towing_new));
                }
            }
            if (item.getSkills().equals("Medical")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medical_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.medical_new));
                }
            }
            if (item.getSkills().equals("Flowers")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.flowers_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.flowers_new));
                }
            }
            if (item.getSkills().equals("Mechanics")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mechanics_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.mechanics_new));
                }
            }
            // This drawable name, and phone_repair below, has no _new suffix. Each block refers to
            // its resource by its exact name.
            if (item.getSkills().equals("Computer Repair")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.computer_repair));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.computer_repair));
                }
            }
            if (item.getSkills().equals("Phone Repair")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.phone_repair));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.phone_repair));
                }
            }
            if (item.getSkills().equals("Financial Adviser")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.financial_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.financial_new));
                }
            }
            if (item.getSkills().equals("Travel Agent")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.traveagent_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.traveagent_new));
                }
            }
            if (item.getSkills().equals("Art")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.art_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.art_new));
                }
            }
            if (item.getSkills().equals("Baby Services")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.babyservices_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.babyservices_new));
                }
            }
            if (item.getSkills().equals("Sports Trainer")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sports_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.sports_new));
                }
            }
            if (item.getSkills().equals("Taxi")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.taxi_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.taxi_new));
                }
            }
            // This is the last skill check. No table drives the mapping, so another skill needs
            // its own block of this shape with its exact text and drawable.
            if (item.getSkills().equals("House Maintenance")) {
                RelativeLayout img = (RelativeLayout) row.findViewById(R.id.grid_item_image1);

                if (Build.VERSION.SDK_INT < 16) {
                    img.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_maintainance_new));
                } else {
                    img.setBackground(getContext().getResources().getDrawable(R.drawable.house_maintainance_new));
                }
            }

            // The title shows the raw skill text, so a skill with no matching drawable still shows
            // its name, over whatever background the cell already had.
            holder.titleTextView.setText(item.getSkills());

        }

        // The same view is returned whether it was fresh or reused, and the grid attaches it
        // itself.
        return row;
    }



}
