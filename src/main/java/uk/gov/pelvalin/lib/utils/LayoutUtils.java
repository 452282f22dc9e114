/*
 * Helpers for building layouts in code.
 */
package uk.gov.pelvalin.lib.utils;

import android.content.Context;
import android.view.ViewGroup;

public class LayoutUtils {

	/** Fills the parent in both directions. */
	public static final ViewGroup.LayoutParams FPFP = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public static int dipToPixels(Context context, int dip) {
		// Rounds to the nearest pixel: 10 dip at density 1.5 gives 15, and at 0.75 gives 7.5,
		// rounded to 8.
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	public static int tenDip(Context context) {
		return dipToPixels(context, 10);
	}
}
