package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.widget.Button;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.vo.ColourScheme;

/**
 * A home screen button in the scheme's control colours.
 */
public class HomeButton extends Button {

	public HomeButton(Context context) {
		super(context);
		ColourScheme scheme = App.getSettings().getColourScheme();
		setBackgroundColor(scheme.getControlBg());
		setTextColor(scheme.getControlFg());
	}
}
