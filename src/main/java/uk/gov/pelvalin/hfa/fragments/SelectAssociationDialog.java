/*
 * Shows a dialog that fetches the partner (association) list from the web service. The user picks
 * one, and the dialog loads that partner's full record, saves it in the app settings and restarts
 * at the splash screen. A progress bar stands in for the hidden list until the first load returns.
 * The canDismiss argument decides what cancelling does: when it is false, the activity is
 * finished. Load errors are shown through the target fragment, so the caller must set a
 * BaseFragment target first.
 */
package uk.gov.pelvalin.hfa.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.SplashActivity;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.uibits.Row3;
import uk.gov.pelvalin.hfa.vo.Partner;
import uk.gov.pelvalin.lib.app.BaseDialogFragment;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;
import uk.gov.pelvalin.lib.utils.Collections;
import uk.gov.pelvalin.lib.utils.LayoutUtils;

public class SelectAssociationDialog extends BaseDialogFragment {
	private static final String CAN_DISMISS = "canDismiss";

	private ListView listView;

	/**
	 * The flag is kept in the fragment arguments rather than a field, so it survives the system
	 * recreating the fragment.
	 */
	public static SelectAssociationDialog newInstance(boolean canDismiss) {
		SelectAssociationDialog f = new SelectAssociationDialog();
		f.setArguments(Collections.bundleWithKeysAndValues(CAN_DISMISS, canDismiss));
		return f;
	}

	private boolean getCanDismiss() {
		return getArguments().getBoolean(CAN_DISMISS);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setGravity(Gravity.CENTER);

		final ProgressBar progressBar = new ProgressBar(getActivity());
		progressBar.setPadding(0, 50, 0, 50);
		listView = new ListView(getActivity());
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setLayoutParams(LayoutUtils.FPFP);
		listView.setVisibility(View.GONE);
		layout.addView(listView);
		layout.addView(progressBar);

		// Resource id 0 is never inflated because getView builds each row itself. Recycled views
		// are always Row3, since this adapter creates no other kind, so the cast holds.
		ArrayAdapter<Partner> adapter = new ArrayAdapter<Partner>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Row3 row = (Row3) convertView;
				if (row == null) {
					row = new Row3(parent.getContext());
				}
				row.setAssociation(getItem(position));
				return row;
			}
		};

		listView.setAdapter(adapter);

		// Loader 1 fetches the partner list. On a null result the adapter is still cleared, and
		// the list is shown empty.
		startLoader(1, WebService.getAssociations(), new OnLoaderResultListener<List<Partner>>() {

			@Override
			public void onLoaderResult(Loader<List<Partner>> loader, List<Partner> result) {
				listView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				ArrayAdapter<Partner> adapter = (ArrayAdapter<Partner>) listView.getAdapter();
				adapter.clear();
				if (result != null)
					for (Partner partner : result) {
						adapter.add(partner);
					}
				adapter.notifyDataSetChanged();
			}

			// The alert's cancel action mirrors onCancel: it finishes the activity when the dialog
			// may not be dismissed, and otherwise pops back.
			@Override
			public void onLoaderError(Loader<List<Partner>> loader, Exception e) {
                ((BaseFragment)getTargetFragment()).showAlertDialog(e.getLocalizedMessage())
                        .setOnCancelListener(!getCanDismiss() ? new OnCancelFinishActivityListener() : new OnCancelPopFragmentListener());
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.choose_your_association);
		builder.setView(layout);

		listView.setOnItemClickListener((parent, view, position, id) -> {
            loadTheme((Partner) listView.getItemAtPosition(position));
        });

		return builder.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Without canDismiss, backing out of the dialog leaves the activity as well, so the dialog
		// cannot be closed without choosing a partner.
		if (getCanDismiss())
			super.onCancel(dialog);
		else
			getActivity().finish();
	}

	private void loadTheme(Partner partner) {
		String message = String.format(getString(R.string.loading_partner_theme), partner.getName());
		OnLoaderResultListener<Partner> listener = new OnLoaderResultListener<Partner>() {
			@Override
			public void onLoaderResult(Loader<Partner> loader, Partner result) {
				App.getSettings().setPartner(result);
				doRestart();
			}

			@Override
			public void onLoaderError(Loader<Partner> loader, Exception e) {
                ((BaseFragment)getTargetFragment()).showAlertDialog(e.getLocalizedMessage());
			}
		};

		// Loader 2 fetches the chosen partner by id while showing the formatted progress message.
		// On success the returned record replaces the saved partner before the restart, so the
		// splash screen reads the new value.
		startSingleUseLoader(2, message, WebService.getAssociation(partner.getId()), listener, dialog -> {
        });
	}

	private void doRestart() {
		Intent intent = new Intent(getActivity(), SplashActivity.class);
		// CLEAR_TOP removes activities above an existing SplashActivity in the task, and the
		// current activity is finished as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(intent);
		getActivity().finish();
	}
}
