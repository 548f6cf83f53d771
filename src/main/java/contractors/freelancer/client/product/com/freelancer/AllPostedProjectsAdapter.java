/*
 * Binds each AllPostedProjectsClass in the shared list to a row inflated from list_item8, filling
 * its text fields in one Raleway font and picking a category background from the project's post
 * type. getView is the only entry point, and it runs for every row the list shows, new or
 * recycled. Clicks on the location, files and estimate views are passed to the
 * MyCustomClickListener10 given at construction, and the see-more button starts the ViewMore
 * activity itself. Every click handler captures the row position and reads the project from the
 * list when the click happens, not when the row was bound.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AllPostedProjectsAdapter extends ArrayAdapter<AllPostedProjectsClass> {
	/**
	 * Field initializers run after the ArrayAdapter constructor has stored the context, so
	 * getContext() is usable here. The typeface is loaded once per adapter and shared by every
	 * row.
	 */
	AssetManager mgr = getContext().getAssets();
	final Typeface tvFont = Typeface.createFromAsset(mgr, "fonts/Raleway-Light.ttf");
	/**
	 * This is the same list handed to the superclass. Click handlers index it by position at click
	 * time, so changing the list between binding and clicking changes which project a click
	 * reports.
	 */
	private ArrayList<AllPostedProjectsClass> objects;
	private boolean expand;
	/**
	 * Handlers call this directly, so it must be non-null before any row is clicked.
	 */
	MyCustomClickListener10 listener;

	/**
	 * textViewResourceId only goes to the superclass; getView always inflates list_item8 itself.
	 */
	public AllPostedProjectsAdapter(Context context, int textViewResourceId,
			ArrayList<AllPostedProjectsClass> objects, MyCustomClickListener10 listener) {
		super(context, textViewResourceId, objects);
		this.objects = objects;
		this.listener = listener;
	}

	/**
	 * A recycled convertView keeps the listeners, visibility and background of the row it last
	 * showed. Each state that varies by project is therefore set again on every call, and each
	 * setOnClickListener replaces the previous handler.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item8, null);
		}

		TextView m_location = (TextView) v.findViewById(R.id.m_location);
		// position is final and captured, so the click reports whichever project sits at that
		// index when it is tapped.
		m_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going through String.valueOf and parseInt yields an int whether the id is stored
				// as a number or as numeric text. A non-numeric id throws NumberFormatException.
				final int project_id = Integer.parseInt(String.valueOf(objects
						.get(position).getProjectId()));
				listener.onShowMapClicked(project_id);

			}

		});

		TextView m_files = (TextView) v.findViewById(R.id.m_files);
		m_files.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final int project_id = Integer.parseInt(String.valueOf(objects
						.get(position).getProjectId()));
				listener.onShowFilesClicked(project_id);

			}

		});

		final TextView sendEstimateButton = (TextView) v
				.findViewById(R.id.send_estimate_button);
		sendEstimateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer.parseInt(String.valueOf(objects.get(position)
						.getProjectId()));
				// Unlike the map and files clicks, this passes the whole project object rather
				// than just its id.
				final AllPostedProjectsClass project_details = objects.get(position);

				listener.onSendEstimationClicked(project_details);
			}
		});

		final TextView btnSeeMore = (TextView) v.findViewById(R.id.btnSeeMore);

		// A null entry leaves the row with its click handlers but none of its data or background
		// updated.
		final AllPostedProjectsClass project = objects.get(position);
		if (project != null) {
			TextView sl_no = (TextView) v.findViewById(R.id.sl_no);
			final TextView project_name = (TextView) v
					.findViewById(R.id.project_name);
			final TextView status_name = (TextView) v
					.findViewById(R.id.status_name);
			final TextView bids_count = (TextView) v
					.findViewById(R.id.bids_count);
			final TextView days_count = (TextView) v
					.findViewById(R.id.days_count);
			final TextView ih_name = (TextView) v.findViewById(R.id.ih_name);
			final TextView ihh_name = (TextView) v.findViewById(R.id.ihh_name);
			final TextView description = (TextView) v
					.findViewById(R.id.project_description);
			final TextView posted_date = (TextView) v
					.findViewById(R.id.posted_date);

			final RelativeLayout drawableImage = (RelativeLayout) v
					.findViewById(R.id.drawable_image);

			final Button place_a_bid = (Button) v
					.findViewById(R.id.place_a_bid_button);

			// Matching is exact and case-sensitive, so a null post type throws here. A type
			// matching no branch leaves the background untouched, which on a recycled row means
			// the icon from its previous project.
			String post_type = (project.getPost_type());

			if (post_type.equals("Electrical")) {
				// View.setBackground exists only from API level 16, so older devices fall back to
				// setBackgroundDrawable. Every branch below repeats this same split.
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.electrician));
				} else {
					drawableImage
							.setBackground(getContext().getResources()
									.getDrawable(R.drawable.electrician));
				}

			}
			if (post_type.equals("Plumbing")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.plumber));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.plumber));
				}

			}
			if (post_type.equals("Roofing")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.roofing));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.roofing));
				}

			}
			if (post_type.equals("Painting")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.paintinf));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.paintinf));
				}

			}
			if (post_type.equals("Cleaning")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.cleaning));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.cleaning));
				}

			}	
			if (post_type.equals("Towing")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.towing));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.towing));
				}

			}	
			if (post_type.equals("Medical")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.medicines));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.medicines));
				}

			}	
			if (post_type.equals("Electrical")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.electrician));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.electrician));
				}

			}	
			if (post_type.equals("Flowers")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.flowers));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.flowers));
				}

			}	
			if (post_type.equals("Mechanics")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.mechanics));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.mechanics));
				}

			}	
			if (post_type.equals("Computer Repair")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.computer));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.computer));
				}

			}
			if (post_type.equals("Phone Repair")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.phone));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.phone));
				}

			}
			if (post_type.equals("Financial Adviser")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.finance));
				} else {
					drawableImage.setBackground(getContext()
							.getResources().getDrawable(R.drawable.finance));
				}

			}
			if (post_type.equals("Travel Agent")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.travel));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.travel));
				}

			}
			if (post_type.equals("Art")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.art));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.art));
				}

			}
			if (post_type.equals("Baby Services")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.baby));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.baby));
				}

			}
			if (post_type.equals("Sports Trainer")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.sports));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.sports));
				}

			}
			if (post_type.equals("Taxi")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.cab));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.cab));
				}

			}
			if (post_type.equals("House Maintenance")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.house_m));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(R.drawable.house_m));
				}

			}
			// The catch-all "Other" category uses the grocery-store icon.
			if (post_type.equals("Other")) {
				if (android.os.Build.VERSION.SDK_INT < 16) {
					drawableImage.setBackgroundDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.icon__local_grocery_store_128));
				} else {
					drawableImage.setBackground(getContext().getResources()
							.getDrawable(
									R.drawable.icon__local_grocery_store_128));
				}

			}

			// Each view lookup is null-checked before its text and font are set, so a layout
			// lacking that id skips the field.
			if (sl_no != null) {
				sl_no.setText((String.valueOf(project.getSlNo())));
				sl_no.setTypeface(tvFont);
			}

			if (project_name != null) {
				project_name.setText(" " + project.getProjectTitle());
				project_name.setTypeface(tvFont);
			}

			if (description != null) {
				description.setText(" " + project.getDescription());
				description.setTypeface(tvFont);
			}
			// Once laid out, long descriptions get the "see more" button and are capped at 5 lines
			btnSeeMore.setVisibility(View.GONE);
			// Hiding the button first clears the state a recycled row may carry. Line count is
			// only known after layout, so the check waits for the next global layout pass.
			description.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Runs on the description's first layout pass only.
							description.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							description.getLineCount();
							// More than 4 lines, that is 5 or more, shows the button and caps the
							// text at 5 lines. A zero-duration ObjectAnimator applies maxLines
							// through the TextView setter straight away. For example, 7 lines
							// shows the button and clips to 5, while 4 lines changes nothing.
							if (description.getLineCount() > 4) {
								btnSeeMore.setVisibility(View.VISIBLE);

								ObjectAnimator.ofInt(description,
										"maxLines", 5).setDuration(0)
										.start();
							}
						}
					});

			if (status_name != null) {
				status_name.setText(String.valueOf(project.getBudgetRange()));
				status_name.setTypeface(tvFont);
			}

			// The default shows the budget range and hides both custom-price views. A positive
			// custom_input replaces it with ih_name. A positive custom_input_hour then overrides
			// both: with custom_input 50 and custom_input_hour 10, only ihh_name shows, reading "
			// 10per Hour".
			status_name.setVisibility(View.VISIBLE);
			ih_name.setVisibility(View.GONE);
			ihh_name.setVisibility(View.GONE);
			if (project.getCustom_input() > 0) {
				status_name.setVisibility(View.GONE);
				ih_name.setVisibility(View.VISIBLE);
				if (ih_name != null) {
					ih_name.setText(" " + String.valueOf(project.getCustom_input()));
					ih_name.setTypeface(tvFont);
				}
			}

			if (project.getCustom_input_hour() > 0) {
				status_name.setVisibility(View.GONE);
				ih_name.setVisibility(View.GONE);
				ihh_name.setVisibility(View.VISIBLE);
				if (ihh_name != null) {
					// The concatenation adds no space before "per Hour".
					ihh_name.setText(" " + String.valueOf(project.getCustom_input_hour()) + "per Hour");
					ihh_name.setTypeface(tvFont);
				}
			}

			if (bids_count != null) {
				bids_count.setText(" " + project.getBids());
				bids_count.setTypeface(tvFont);
			}

			if (days_count != null) {
				days_count.setText(" " + project.getDays());
				days_count.setTypeface(tvFont);
			}

			if (posted_date != null) {
				posted_date.setText(" Date Posted: " + project.getPost_date());
				posted_date.setTypeface(tvFont);
			}
			
			// "Sent" is matched ignoring case, so "sent" or "SENT" also give the green "View
			// Estimate" state. Any other status gives the red "Send Estimate" state. A null status
			// throws.
			if (project.status.equalsIgnoreCase("Sent")) {
				sendEstimateButton.setBackgroundColor(getContext().getResources()
						.getColor(R.color.green));
				sendEstimateButton.setText("View Estimate");
				sendEstimateButton.setTypeface(tvFont);
			} else {
				sendEstimateButton.setBackgroundColor(getContext().getResources()
						.getColor(R.color.red2));
				sendEstimateButton.setText("Send Estimate");
				sendEstimateButton.setTypeface(tvFont);
			}

			// When the two ids compare equal with ==, the button offers to edit the existing bid
			// instead of placing a new one.
			if(project.projectId_by_bid == project.projectId){
				place_a_bid.setText("Edit Your Bid");
				place_a_bid.setTypeface(tvFont);
			}else {
				place_a_bid.setText("Place A Bid");
				place_a_bid.setTypeface(tvFont);
			}

			btnSeeMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ViewMore receives the project id as an int extra named "project_id". It is
					// parsed the same way as in the other click handlers, and the activity is
					// started from the adapter's context.
					Intent intent = new Intent(getContext(), ViewMore.class);
					intent.putExtra("project_id", Integer.parseInt(String.valueOf(objects.get(position).getProjectId())));					
					getContext().startActivity(intent);
				}
			});
		}

		// The same view is returned whether or not the project was null, so the list always gets a
		// row for the position.
		return v;

	}
}
