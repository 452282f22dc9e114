/*
 * Forwards each call, and its start, stop and destroy callbacks, to one FragmentSupport bound to
 * this fragment, so loader results reach listeners only between onStart and onStop, and destroying
 * the fragment drops its loaders and progress dialog.
 */
package uk.gov.pelvalin.lib.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * The app's dialog fragment base, with the calls of BaseFragment that its subclasses make, through
 * the same shared implementation.
 */
public class BaseDialogFragment extends DialogFragment {

	private final FragmentSupport support = new FragmentSupport(this);

	public <T> void startLoader(int id, Loader<T> loader, OnLoaderResultListener<T> listener) {
		// No message means no progress dialog, and a loader already kept under the id is reused,
		// its result handed to this listener.
		support.startLoader(id, null, loader, listener, null, false);
	}

	public <T> void startSingleUseLoader(int id, String message, Loader<T> loader,
			OnLoaderResultListener<T> listener, DialogInterface.OnCancelListener onCancel) {
		support.startLoader(id, message, loader, listener, onCancel, true);
	}

	public Dialog showAlertDialog(String message) {
		return support.showAlertDialog(message);
	}

	public void pushFragment(Fragment fragment, boolean addToBackStack, String tag) {
		support.pushFragment(fragment, addToBackStack, tag);
	}

	public void popFragment() {
		support.popFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Support starts after the superclass and stops before it, so deliveries happen only while
		// the fragment is fully started.
		support.onStart();
	}

	@Override
	public void onStop() {
		support.onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		support.onDestroy();
		super.onDestroy();
	}

	public class OnCancelFinishActivityListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			getActivity().finish();
		}
	}

	public class OnCancelPopFragmentListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			popFragment();
		}
	}
}
