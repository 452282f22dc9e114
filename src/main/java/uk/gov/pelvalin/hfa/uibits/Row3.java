/*
 * A padded, larger-text row that shows one partner's name.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.widget.TextView;

import uk.gov.pelvalin.hfa.vo.Partner;
import uk.gov.pelvalin.lib.utils.LayoutUtils;

/**
 * The list row for one association.
 */
public class Row3 extends TextView {

	public Row3(Context context) {
		super(context);
		// 16 dp of padding is converted to pixels for this device's density.
		int padding = LayoutUtils.dipToPixels(context, 16);
		setPadding(padding, padding, padding, padding);
		setTextSize(18);
	}

	public void setAssociation(Partner partner) {
		setText(partner.getName());
	}
}
