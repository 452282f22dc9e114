package uk.gov.pelvalin.lib.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What BaseFragment and BaseDialogFragment share: loaders kept by id, whose results reach their
 * listeners only while the fragment is started, progress and alert dialogs, and pushing and
 * popping fragments.
 */
class FragmentSupport {

	private final Fragment fragment;
	private final Map<Integer, Loader<?>> loaders = new HashMap<>();
	private boolean started;
	private ProgressDialog progressDialog;

	FragmentSupport(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A loader kept under the id is reused, and its result handed again to the new listener,
	 * unless singleUse asks for a fresh run.
	 */
	<T> void startLoader(final int id, CharSequence message, Loader<T> loader, OnLoaderResultListener<T> listener,
			final DialogInterface.OnCancelListener onCancel, boolean singleUse) {
		@SuppressWarnings("unchecked")
		Loader<T> kept = (Loader<T>) loaders.get(id);
		if (kept == null || singleUse) {
			destroyLoader(id, false);
			final Loader<T> running = kept = loader;
			loaders.put(id, running);
			running.start(() -> {
				if (loaders.get(id) == running) {
					running.undelivered = true;
					deliver(running);
				}
			});
		}
		kept.listener = listener;
		if (kept.done) {
			kept.undelivered = true;
			deliver(kept);
		} else if (message != null) {
			kept.showsProgress = true;
			showProgressDialog(message, dialog -> {
				destroyLoader(id, false);
				onCancel.onCancel(dialog);
			});
		}
	}

	void destroyLoader(int id, boolean dismissProgressDialog) {
		loaders.remove(id);
		if (dismissProgressDialog)
			dismissProgressDialog();
	}

	private void deliver(Loader<?> loader) {
		if (!started || !loader.undelivered)
			return;
		if (loader.showsProgress) {
			loader.showsProgress = false;
			dismissProgressDialog();
		}
		loader.deliver();
	}

	void onStart() {
		started = true;
		for (Loader<?> loader : new ArrayList<>(loaders.values()))
			deliver(loader);
	}

	void onStop() {
		started = false;
	}

	void onDestroy() {
		loaders.clear();
		dismissProgressDialog();
	}

	/**
	 * Its OK button cancels it, so an OnCancelListener set on it runs however it is closed.
	 */
	Dialog showAlertDialog(CharSequence message) {
		AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setMessage(message)
				.setPositiveButton(android.R.string.ok, (d, which) -> d.cancel()).create();
		dialog.show();
		return dialog;
	}

	void showProgressDialog(CharSequence message, DialogInterface.OnCancelListener onCancel) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(fragment.getActivity(), null, message, true, true, onCancel);
	}

	void dismissProgressDialog() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/**
	 * A DialogFragment is shown as a dialog; any other fragment replaces the activity's content.
	 * The back stack entry is named after the fragment's class.
	 */
	void pushFragment(Fragment pushed, boolean addToBackStack, String tag) {
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		if (addToBackStack)
			transaction.addToBackStack(pushed.getClass().getName());
		if (pushed instanceof DialogFragment)
			((DialogFragment) pushed).show(transaction, tag);
		else
			transaction.replace(android.R.id.content, pushed, tag).commit();
	}

	void popFragment() {
		fragment.getFragmentManager().popBackStack();
	}
}
