/*
 * Holds an image and two text views inflated into this LinearLayout, with both texts in the colour
 * scheme's foreground colour.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;

public class ReportListItem extends LinearLayout {

	@InjectView (R.id.imageView)
	ImageView imageView;
	@InjectView(R.id.text1)
	TextView text1;
	@InjectView(R.id.text2)
	TextView text2;

	public ReportListItem(Context context) {
		super(context);
		// Inflating with this view as the attached parent puts the row's views inside it, so
		// inject can bind them. Both text colours are read from the scheme once, here.
		LayoutInflater.from(context).inflate(R.layout.report_list_item, this, true);
		ButterKnife.inject(this);

        text1.setTextColor(App.getSettings().getColourScheme().getFg());
        text2.setTextColor(App.getSettings().getColourScheme().getFg());
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getText1() {
		return text1;
	}

	public TextView getText2() {
		return text2;
	}
}
