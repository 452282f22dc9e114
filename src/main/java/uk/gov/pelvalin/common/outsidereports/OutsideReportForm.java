/*
 * Shows the chosen category and place with a comment box, and sends the new report when the button
 * is pressed. The category, coordinates and place name travel in the fragment's arguments, so a
 * recreated fragment rebuilds the same form. On success it flags My area to reload and pops the
 * whole report flow from the back stack. On failure it shows the error and stays on the form.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.vo.ColourScheme;
import uk.gov.pelvalin.hfa.vo.OutsideReport;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;
import uk.gov.pelvalin.lib.utils.Collections;
import uk.gov.pelvalin.lib.utils.LayoutUtils;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;

/**
 * The last step of a new report: its category and place, a comment, and sending it. Once sent,
 * the new report steps are left for My area, which reloads its reports.
 */
public class OutsideReportForm extends BaseFragment {

	private static final int SEND_LOADER = 1;

	public static OutsideReportForm newInstance(OutsideReportCategory category, double lon, double lat,
			String locationName) {
		OutsideReportForm fragment = new OutsideReportForm();
		// The category is stored as XML because the arguments bundle holds only simple values;
		// onCreateView parses it back.
		fragment.setArguments(Collections.bundleWithKeysAndValues("category", SimpleXmlUtils.toXML(category),
				"lon", lon, "lat", lat, "locationName", locationName));
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final OutsideReportCategory category = SimpleXmlUtils.fromXML(OutsideReportCategory.class,
				getArguments().getString("category"));
		final double lon = getArguments().getDouble("lon");
		final double lat = getArguments().getDouble("lat");
		final String locationName = getArguments().getString("locationName");
		ColourScheme cs = App.getSettings().getColourScheme();

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = LayoutUtils.tenDip(getActivity());
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(cs.getBg());

		TextView categoryText = new TextView(getActivity());
		categoryText.setTextSize(20);
		categoryText.setText(category.getName());
		TextView placeText = new TextView(getActivity());
		// With no place name, the coordinates are shown latitude first, to five places. For
		// example, lat 51.501364 and lon -0.14189 give "51.50136, -0.14189". Locale.UK keeps the
		// decimal point a dot whatever the device locale.
		placeText.setText(locationName != null ? locationName : String.format(Locale.UK, "%.5f, %.5f", lat, lon));
		final EditText commentText = new EditText(getActivity());
		commentText.setHint(R.string.comment_hint);
		commentText.setMinLines(3);
		Button sendButton = new Button(getActivity());
		sendButton.setText(R.string.send);
		sendButton.setBackgroundColor(cs.getControlBg());
		sendButton.setTextColor(cs.getControlFg());
		// The report is built when the button is clicked, so it takes the comment as typed at that
		// moment.
		sendButton.setOnClickListener(v -> send(new OutsideReport(category.getName(), lat, lon, locationName,
				commentText.getText().toString())));

		// The EditText is a TextView, so the comment box gets the scheme's text colour along with
		// the two labels. The button is added after them and keeps its control colours.
		for (TextView view : new TextView[] {categoryText, placeText, commentText}) {
			view.setTextColor(cs.getFg());
			layout.addView(view);
		}
		layout.addView(sendButton);
		return layout;
	}

	private void send(OutsideReport report) {
		startSingleUseLoader(SEND_LOADER, R.string.sending_report, WebService.sendOutsideReport(report),
				new OnLoaderResultListener<OutsideReport>() {
					@Override
					public void onLoaderResult(Loader<OutsideReport> loader, OutsideReport result) {
						Toast.makeText(getActivity(), R.string.report_sent, Toast.LENGTH_LONG).show();
						((MyArea) getFragmentManager().findFragmentByTag(MyArea.class.getName()))
								.setForceReloadOnResume();
						// Inclusive popping removes the entry named after OutsideReportCategories
						// and every entry above it, so the categories, pin and form screens all go
						// at once.
						getFragmentManager().popBackStack(OutsideReportCategories.class.getName(),
								FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}

					@Override
					public void onLoaderError(Loader<OutsideReport> loader, Exception e) {
						// Only an alert is shown, so the form and the typed comment stay for
						// another try.
						showAlertDialog(e.getLocalizedMessage());
					}
				}, new NopOnCancelListener());
	}
}
