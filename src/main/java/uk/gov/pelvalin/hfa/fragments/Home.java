/*
 * Builds the home screen: a scroll view holding the partner's header and two buttons, coloured
 * from the stored scheme. My area is pushed under its class name as a tag, so later screens can
 * find it. Changing association pushes the association dialog with this fragment as its target.
 */
package uk.gov.pelvalin.hfa.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.Arrays;

import uk.gov.pelvalin.common.outsidereports.MyArea;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.uibits.HomeButton;
import uk.gov.pelvalin.hfa.uibits.InnerView;
import uk.gov.pelvalin.lib.app.BaseFragment;

/**
 * The home screen: the chosen association's header and a button for each part of the app.
 */
public class Home extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setFillViewport(true);
		InnerView innerView = new InnerView(getActivity());
		// Needs a stored partner, since getPartner returns null when none is kept.
		innerView.setTitle(App.getSettings().getPartner().getName(), getString(R.string.home_description),
				R.drawable.default_logo);
		innerView.updateColors(App.getSettings().getColourScheme());
		innerView.setButtons(Arrays.asList(
				button(R.string.my_area, v -> pushFragment(MyArea.newInstance(), true, MyArea.class.getName())),
				button(R.string.change_association, v -> {
					SelectAssociationDialog dialog = SelectAssociationDialog.newInstance(true);
					// This fragment is set as the dialog's target, as SelectAssociationActivity
					// does with its host.
					dialog.setTargetFragment(this, 0);
					pushFragment(dialog, true);
				})));
		scrollView.addView(innerView);
		return scrollView;
	}

	/**
	 * Each button takes its control colours from the current scheme when it is made.
	 */
	private HomeButton button(int textRes, View.OnClickListener onClick) {
		HomeButton button = new HomeButton(getActivity());
		button.setText(textRes);
		button.setOnClickListener(onClick);
		return button;
	}
}
