/*
 * Shows a single outside report: its text fields, received time, a row per extra field and an
 * optional thumbnail, all recoloured to the app's colour scheme. The report travels as XML in the
 * fragment arguments, and getReport parses it once, lazily. The target fragment set in newInstance
 * must be a MyArea, because the show-on-map handler asks it to centre on this report before
 * popping back to it. A tap on the thumbnail pushes a full photo fragment instead.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.AppActivity;
import uk.gov.pelvalin.hfa.vo.OutsideReport;
import uk.gov.pelvalin.hfa.vo.OutsideReportExtraFieldValue;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.ui.AsyncImageView;
import uk.gov.pelvalin.lib.utils.Collections;
import uk.gov.pelvalin.lib.utils.LayoutUtils;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;

public class OutsideReportDisplay extends BaseFragment {

	TextView title;
	TextView locationText;
	TextView latText;
	TextView lonText;
	TextView commentText;
	TextView receivedText;

	private OutsideReport report;

	AsyncImageView imageView;

	/**
	 * Serialising the report to XML keeps it in the arguments Bundle when the fragment is
	 * re-created; targetCode is passed straight through to setTargetFragment.
	 */
	public static OutsideReportDisplay newInstance(OutsideReport report,
	                                               Fragment target, int targetCode) {
		Bundle args = Collections.bundleWithKeysAndValues("report",
				SimpleXmlUtils.toXML(report));
		OutsideReportDisplay r = new OutsideReportDisplay();
		r.setArguments(args);
		r.setTargetFragment(target, targetCode);
		return r;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(
				R.layout.report_it_display_layout, null);
		// Binding must come before any use of the fields below.
		ButterKnife.inject(this, v);
		v.setBackgroundColor(App.getSettings().getColourScheme().getBg());
		title.setText(getReport().getType());
		locationText.setText(getReport().getLocationName());
		latText.setText(Double.toString(getReport().getLat()));
		lonText.setText(Double.toString(getReport().getLon()));
		commentText.setText(getReport().getComment());
		// getReceivedAt().getTime() gives epoch milliseconds, and the flags ask for both date and
		// time in the device's locale format.
		String receivedAt = DateUtils.formatDateTime(getActivity(), getReport()
						.getReceivedAt().getTime(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
		receivedText.setText(receivedAt);
		LinearLayout addFieldsLayout = v.findViewById(R.id.addFieldsLayout);
		// Appends one additional_field row per extra field in list order; an empty list adds
		// nothing.
		for (OutsideReportExtraFieldValue rv : getReport().getExtraFields()) {
			View newRow = inflater.inflate(R.layout.additional_field, null);
			TextView name = newRow.findViewById(R.id.nameTextView);
			name.setText(rv.getName());
			TextView value = newRow.findViewById(R.id.valueTextView);
			value.setText(rv.getValue());
			addFieldsLayout.addView(newRow);
		}
		if (getReport().isHasImage()) {
			imageView.setVisibility(View.VISIBLE);
			// The thumbnail is requested square at 100 dp; if that converts to 200 px, the URL
			// ends in &width=200&height=200.
			int dim = LayoutUtils.dipToPixels(getActivity(), 100);
			imageView.load(App.getSettings().urlOutsideReportImageUrl() + "?id="
					+ getReport().getReportId() + "&width=" + dim + "&height="
					+ dim);
		} else {
			imageView.setVisibility(View.GONE);
		}
		// Runs last so that the rows added above are recoloured too; it matches only exact
		// TextView instances, so subclasses such as buttons keep their own colour.
		setTextColourRecursively(v, App.getSettings().getColourScheme().getFg());
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		((AppActivity) getActivity()).trackView(R.string.ga_screen_outside_report_myarea_report);
	}

	/**
	 * Reads the report field directly, which getReport filled during onCreateView.
	 */
	void onShowOnMapButtonClick() {
		((MyArea) getTargetFragment()).setCenterOnReportOnStart(report
				.getReportId());
		popFragment();
	}

	void onImageViewClick() {
		// Uses the same image URL as the thumbnail, but without width and height.
		pushFragment(PhotoFragment.newInstance(App.getSettings().urlOutsideReportImageUrl()
				+ "?id=" + getReport().getReportId()), true, null);
	}

	/**
	 * Parses once and caches, so later calls reuse the same object.
	 */
	private OutsideReport getReport() {
		if (report == null) {
			report = SimpleXmlUtils.fromXML(OutsideReport.class, getArguments()
					.getString("report"));
		}
		return report;
	}

	private void setTextColourRecursively(ViewGroup v, int colour) {
		for (int i = 0; i < v.getChildCount(); i++) {
			final View child = v.getChildAt(i);
			if (child instanceof ViewGroup) {
				setTextColourRecursively((ViewGroup) child, colour);
			} else if (child != null && child.getClass() == TextView.class) {
				((TextView) (child)).setTextColor(colour);
			}
		}
	}

}
