/*
 * Shows a dialog of outside-report categories, where a checked row means the category is excluded.
 * On creation it copies the stored exclude list into two sets, binds its views and asks the target
 * MyArea fragment to load the categories; when they arrive, a checkable list is filled from the
 * working set. Row taps toggle names in the working set. OK writes that set back to settings, and
 * flags MyArea to reload, only when it differs from the snapshot. The target fragment must be a
 * MyArea, because both loading and saving cast it.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.AppActivity;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.lib.app.BaseDialogFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;

public class FilterDialogFragment extends BaseDialogFragment {


	/**
	 * Snapshot of the stored excludes at dialog creation, used only to detect changes when OK is
	 * pressed.
	 */
	private Set<String> originalExcludes;
	/**
	 * Working copy that row taps edit and row drawing reads, so rows scrolled back into view keep
	 * their state.
	 */
	private Set<String> currentExcludes;

	/**
	 * Duplicates in the stored list collapse, e.g. [A, A, B] becomes {A, B}.
	 */
	private static <T> Set<T> listToSet(List<T> list) {
		Set<T> s = new HashSet<T>();
		for (T t : list) {
			s.add(t);
		}
		return s;
	}

	/**
	 * The order follows HashSet iteration, so the saved list may not keep the original order.
	 */
	private static <T> List<T> setToList(Set<T> set) {
		List<T> l = new ArrayList<T>();
		for (T t : set) {
			l.add(t);
		}
		return l;
	}

	ListView listView;

	View emptyView;

	TextView progressTextView;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
		                        long id) {
			// The row is the CheckedTextView returned by the adapter's getView, which is why this
			// cast holds.
			CheckedTextView checkedTextView = (CheckedTextView) view;
			OutsideReportCategory cat = (OutsideReportCategory) parent
					.getAdapter().getItem(position);
			// Toggle, e.g. with excludes {A}: tapping A removes it and unchecks the row, and
			// tapping B adds it and checks that row.
			if (currentExcludes.contains(cat.getName())) {
				currentExcludes.remove(cat.getName());
				checkedTextView.setChecked(false);
			} else {
				currentExcludes.add(cat.getName());
				checkedTextView.setChecked(true);
			}
		}

	};

	public static FilterDialogFragment newInstance() {
		return new FilterDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Both sets are read from settings each time the dialog is created, so cancelled edits are
		// forgotten and a re-created dialog starts from the saved state.
		this.originalExcludes = listToSet(App.getSettings()
				.getOutsideReportExcludes());
		this.currentExcludes = listToSet(App.getSettings()
				.getOutsideReportExcludes());
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.listview_layout, null);
		// Must run before the next lines, which use the bound fields.
		ButterKnife.inject(this, v);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setEmptyView(emptyView);
		progressTextView.setText(R.string.loading_report_categories);
		startLoader();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.filter_types);
		builder.setView(v);
		builder.setNegativeButton(R.string.cancel,
				(dialog, which) -> dismiss());
		builder.setPositiveButton(R.string.OK, (dialog, which) -> {
			// Tapping A twice returns currentExcludes to {A}, which equals the snapshot, so
			// nothing is saved and MyArea is not reloaded.
			if (!currentExcludes.equals(originalExcludes)) {
				App.getSettings().setOutsideReportExcludes(
						setToList(currentExcludes));
				getMyAreaFragment().setForceReloadOnResume();

			}
			dismiss();
		});

		return builder.create();
	}

	private MyArea getMyAreaFragment() {
		return (MyArea) getTargetFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
		((AppActivity) getActivity()).trackView(R.string.ga_screen_outside_report_myarea_report);
	}

	private void startLoader() {
		// Loads through the target fragment under My area's report types loader id, so results
		// arrive via MyArea's loader handling.
		getMyAreaFragment().startLoader(MyArea.OUTSIDE_REPORT_TYPES_LOADER,
				WebService.outsideReportTypes(),
				new OnLoaderResultListener<List<OutsideReportCategory>>() {

					@Override
					public void onLoaderError(
							Loader<List<OutsideReportCategory>> loader,
							Exception e) {
						// On failure, the error message is shown in an alert whose cancel is
						// handled by OnCancelPopFragmentListener.
						showAlertDialog(e.getLocalizedMessage())
								.setOnCancelListener(
										new OnCancelPopFragmentListener());
					}

					@Override
					public void onLoaderResult(
							Loader<List<OutsideReportCategory>> loader,
							List<OutsideReportCategory> results) {
						listView.setVisibility(View.VISIBLE);

						// The resource id 0 is never used, because getView below inflates its own
						// row.
						ArrayAdapter<OutsideReportCategory> array = new ArrayAdapter<OutsideReportCategory>(
								getActivity(), 0, results) {
							@Override
							public View getView(int position, View convertView,
									ViewGroup parent) {
								String name = getItem(position).getName();
								// Reuses the recycled row when the list offers one, and otherwise
								// inflates the platform multiple-choice row.
								CheckedTextView ctv = (CheckedTextView) convertView;
								if (ctv == null) {
									ctv = (CheckedTextView) getActivity()
											.getLayoutInflater()
											.inflate(
													android.R.layout.simple_list_item_multiple_choice,
													null);
								}
								ctv.setText(name);
								// The checked state comes from currentExcludes, not from the
								// list's own choice mode.
								ctv.setChecked(currentExcludes.contains(name));
								return ctv;
							}
						};

						listView.setAdapter(array);
					}
				});
	}

}
