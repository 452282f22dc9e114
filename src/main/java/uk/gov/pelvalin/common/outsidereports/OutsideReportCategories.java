/*
 * Lists the report categories fetched from the web service, each row showing the category's menu
 * icon and name. Picking a row pushes the pin location screen for that category. A load error, or
 * cancelling the load, pops this screen.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.OutsideReportIcons;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.uibits.ImageViewListItem1;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;

/**
 * The first step of a new report: choosing its category, which opens the pin screen.
 */
public class OutsideReportCategories extends BaseFragment {

	public static OutsideReportCategories newInstance() {
		return new OutsideReportCategories();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundColor(App.getSettings().getColourScheme().getBg());
		// The adapter is given resource 0 because getView below builds every row itself and never
		// inflates a layout.
		final ArrayAdapter<OutsideReportCategory> adapter = new ArrayAdapter<OutsideReportCategory>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, so only the icon and text are set for the new
				// position.
				ImageViewListItem1 row = (ImageViewListItem1) convertView;
				if (row == null)
					row = new ImageViewListItem1(parent.getContext());
				OutsideReportCategory category = getItem(position);
				// The icon id is looked up by name from the category's image prefix and is 0 when
				// no such drawable exists.
				row.getImageView().setImageResource(OutsideReportIcons.getInstance(category.getImagePrefix()).getMenuIcon());
				row.getTextView().setText(category.getName());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) ->
				pushFragment(OutsideReportPinLocation.newInstance(adapter.getItem(position)), true));

		// The loaded list replaces the adapter's contents in full. The alert's cancel listener
		// pops this screen, so a failed load does not leave an empty list behind.
		startLoader(1, R.string.loading_report_categories, WebService.outsideReportTypes(),
				new OnLoaderResultListener<List<OutsideReportCategory>>() {
					@Override
					public void onLoaderResult(Loader<List<OutsideReportCategory>> loader, List<OutsideReportCategory> result) {
						adapter.clear();
						adapter.addAll(result);
					}

					@Override
					public void onLoaderError(Loader<List<OutsideReportCategory>> loader, Exception e) {
						showAlertDialog(e.getLocalizedMessage()).setOnCancelListener(new OnCancelPopFragmentListener());
					}
				}, new OnCancelPopFragmentListener());
		return listView;
	}
}
