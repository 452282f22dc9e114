/*
 * Shows an image beside text, inflated into this RelativeLayout itself.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;

public class ImageViewListItem1 extends RelativeLayout {

	@InjectView(R.id.image1)
	ImageView imageView;
	@InjectView(R.id.text1)
	TextView textView;

	public ImageViewListItem1(Context context) {
		super(context);
		// Attaching to this view makes the inflated layout its child, which is where inject finds
		// image1 and text1. The text colour is read from the colour scheme only once, at
		// construction.
		LayoutInflater.from(context).inflate(R.layout.image_view_list_item_1, this, true);
		ButterKnife.inject(this);

        textView.setTextColor(App.getSettings().getColourScheme().getFg());
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}

}
