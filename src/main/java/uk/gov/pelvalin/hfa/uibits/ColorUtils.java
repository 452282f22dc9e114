package uk.gov.pelvalin.hfa.uibits;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ColorUtils {

	/**
	 * A top to bottom gradient for the view's background: the colour lightened by the first
	 * fraction at the top, darkened by the second at the bottom.
	 */
	public static GradientDrawable createGradientDrawable(View view, int colour, double lighten, double darken) {
		return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] {blend(colour, Color.WHITE, lighten), blend(colour, Color.BLACK, darken)});
	}

	private static int blend(int colour, int towards, double fraction) {
		return Color.rgb(
				(int) (Color.red(colour) + (Color.red(towards) - Color.red(colour)) * fraction),
				(int) (Color.green(colour) + (Color.green(towards) - Color.green(colour)) * fraction),
				(int) (Color.blue(colour) + (Color.blue(towards) - Color.blue(colour)) * fraction));
	}
}
