/*
 * Turns each ContractorImages entry into a grid cell whose background picture is chosen from the
 * entry's skills string. GridViewWorks2 builds it over its m_parts list and sets it on its
 * GridView. The grid then calls getView for each visible position, passing a recycled cell when it
 * has one. Field initializers load a font from assets when the adapter is constructed.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class GridViewWorksAdapter extends ArrayAdapter<ContractorImages> {
    /**
     * The same list passed to super, kept so getView can index it directly; entries added to the
     * caller's list become visible here.
     */
    private ArrayList<ContractorImages> objects;

    JobsApplierFeed activity=new JobsApplierFeed();
    public GridViewWorksAdapter(Context context, int textViewResourceId,
                                  ArrayList<ContractorImages> objects) {
        super(context, textViewResourceId, objects);

        // Holding the caller's list, rather than a copy, keeps the adapter and activity on one
        // shared list.
        this.objects = objects;
    }
    /**
     * Java runs field initializers after super(...) returns, so getContext() is already set when
     * these lines run.
     */
    AssetManager assetManager = getContext().getAssets();
    /**
     * createFromAsset throws a RuntimeException if the font file is missing from assets, which
     * would abort the adapter's construction.
     */
    final Typeface tvFont=Typeface.createFromAsset(assetManager, "fonts/Raleway-Light.ttf");
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused with its picture cleared, and a new one is inflated only when
        // the grid has none to offer. Cells always come from grid_item_layout1, whatever layout id
        // the constructor received.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.grid_item_layout1, null);
        }

        // The grid passes positions from 0 to getCount() - 1; any other value makes get throw
        // IndexOutOfBoundsException.
        ContractorImages i = objects.get(position);

        // Without this reset, a recycled cell whose new skill matches none of the names below
        // would keep the picture of the entry it showed before.
        v.findViewById(R.id.grid_item_image).setBackgroundDrawable(null);

        // A null entry returns the cell with no picture.
        if (i != null) {

            // Matching is exact and case-sensitive: "plumbing" or "Plumbing " matches nothing. A
            // skill outside this list sets no background, so the cell shows no picture. The checks
            // are separate ifs, but since the names differ, at most one applies per entry.
            if(i.getSkills().equals("Plumbing")) {
                // The cast requires grid_item_image in grid_item_layout1 to be a RelativeLayout;
                // otherwise a ClassCastException is thrown.
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                // setBackground exists only from API level 16, so older devices take the
                // setBackgroundDrawable branch. For example, API 15 uses the first call and API 21
                // the second.
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.plumbing));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.plumbing));
                }
            }
            if(i.getSkills().equals("Electrical")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.electric1));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.electric1));
                }
            }
            if(i.getSkills().equals("Roofing")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roofing));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.roofing));
                }
            }
            if(i.getSkills().equals("Painting")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.paintinf));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.paintinf));
                }
            }
            if(i.getSkills().equals("Cleaning")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cleaning1));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.cleaning1));
                }
            }

            if(i.getSkills().equals("Towing")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tow));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.tow));
                }
            }
            if(i.getSkills().equals("Medical")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.medicines));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.medicines));
                }
            }
            if(i.getSkills().equals("Flowers")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.flowers));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.flowers));
                }
            }
            if(i.getSkills().equals("Mechanics")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mechanics));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.mechanics));
                }
            }

            // Multi-word names must match exactly, with one space and the same capitals, e.g.
            // "Computer Repair" and not "Computer repair".
            if(i.getSkills().equals("Computer Repair")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.computer));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.computer));
                }
            }

            if(i.getSkills().equals("Phone Repair")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.phone));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.phone));
                }
            }

            if(i.getSkills().equals("Financial Adviser")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.finance));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.finance));
                }
            }

            if(i.getSkills().equals("Travel Agent")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.travel1));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.travel1));
                }
            }

            if(i.getSkills().equals("Art")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.art));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.art));
                }
            }

            if(i.getSkills().equals("Baby Services")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.baby));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.baby));
                }
            }

            if(i.getSkills().equals("Sports Trainer")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sports));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.sports));
                }
            }

            if(i.getSkills().equals("Taxi")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cab));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.cab));
                }
            }

            if(i.getSkills().equals("House Maintenance")) {
                RelativeLayout naturelayout = (RelativeLayout) v.findViewById(R.id.grid_item_image);
                if (Build.VERSION.SDK_INT < 16) {
                    naturelayout.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.house_m));
                } else {
                    naturelayout.setBackground(getContext().getResources().getDrawable(R.drawable.house_m));
                }
            }
        }
        // The cell is returned whether or not a picture was set, so unknown skills still occupy a
        // grid position.
        return v;

    }
}
