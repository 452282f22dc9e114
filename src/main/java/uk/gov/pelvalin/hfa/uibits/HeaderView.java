/*
 * A horizontal row with a logo on the left and a title over a description on the right, centred
 * vertically. Colours and content are set after construction through setColor and setTitle.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.gov.pelvalin.lib.utils.LayoutUtils;

/**
 * The home screen's header: an image beside a title and a description.
 */
public class HeaderView extends LinearLayout {

	private final ImageView imageView;
	private final TextView titleView;
	private final TextView descriptionView;

	public HeaderView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = LayoutUtils.tenDip(context);
		setPadding(padding, padding, padding, padding);
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		// The logo is capped at a third of the screen width, for example 360 px on a 1080 px
		// screen. Adjusting view bounds keeps its aspect ratio when it shrinks.
		imageView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
		addView(imageView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		// Left padding only, to space the texts off the logo.
		texts.setPadding(padding, 0, 0, 0);
		titleView = new TextView(context);
		titleView.setTextSize(22);
		texts.addView(titleView);
		descriptionView = new TextView(context);
		texts.addView(descriptionView);
		addView(texts);
	}

	/**
	 * Sets the background of the whole header, and the same text colour on both the title and the
	 * description.
	 */
	public void setColor(int bg, int fg) {
		setBackgroundColor(bg);
		titleView.setTextColor(fg);
		descriptionView.setTextColor(fg);
	}

	public void setTitle(String title, String description, int imageRes) {
		titleView.setText(title);
		descriptionView.setText(description);
		imageView.setImageResource(imageRes);
	}
}
