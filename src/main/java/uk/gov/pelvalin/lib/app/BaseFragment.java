/*
 * Thin layer over a FragmentSupport bound to this fragment: string resource ids are resolved with
 * getText before forwarding, and the lifecycle callbacks limit loader delivery to the started
 * period.
 */
package uk.gov.pelvalin.lib.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The app's fragment base: loaders kept by id, progress and alert dialogs, and fragment
 * navigation, through the implementation it shares with BaseDialogFragment.
 */
public class BaseFragment extends Fragment {

	private final FragmentSupport support = new FragmentSupport(this);

	public <T> void startLoader(int id, Loader<T> loader, OnLoaderResultListener<T> listener) {
		support.startLoader(id, null, loader, listener, null, false);
	}

	public <T> void startLoader(int id, int messageRes, Loader<T> loader, OnLoaderResultListener<T> listener,
			DialogInterface.OnCancelListener onCancel) {
		// With a message a progress dialog shows, and cancelling it drops the loader and then
		// calls onCancel, so onCancel must not be null here.
		support.startLoader(id, getText(messageRes), loader, listener, onCancel, false);
	}

	public <T> void startSingleUseLoader(int id, int messageRes, Loader<T> loader,
			OnLoaderResultListener<T> listener, DialogInterface.OnCancelListener onCancel) {
		// Unlike startLoader, any loader kept under the id is replaced by this one and run afresh.
		support.startLoader(id, getText(messageRes), loader, listener, onCancel, true);
	}

	public void destroyLoader(int id, boolean dismissProgressDialog) {
		// A false flag leaves a progress dialog showing even though its loader is gone.
		support.destroyLoader(id, dismissProgressDialog);
	}

	public Dialog showAlertDialog(String message) {
		return support.showAlertDialog(message);
	}

	public Dialog showAlertDialog(int messageRes) {
		return support.showAlertDialog(getText(messageRes));
	}

	public void showProgressDialog(int messageRes, DialogInterface.OnCancelListener onCancel) {
		support.showProgressDialog(getText(messageRes), onCancel);
	}

	public void dismissProgressDialog() {
		support.dismissProgressDialog();
	}

	public void pushFragment(Fragment fragment, boolean addToBackStack) {
		support.pushFragment(fragment, addToBackStack, null);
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
		// Delivery is enabled after the superclass starts and disabled before it stops.
		support.onStart();
	}

	@Override
	public void onStop() {
		support.onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Drops every loader, so later results are never delivered, and dismisses the progress
		// dialog.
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

	/**
	 * Useful as onCancel when cancelling the progress dialog should only drop the loader.
	 */
	public static class NopOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
		}
	}

	public class OnClickActivityStarter implements View.OnClickListener {
		private final Class<?> activityClass;

		public OnClickActivityStarter(Class<?> activityClass) {
			this.activityClass = activityClass;
		}

		@Override
		public void onClick(View v) {
			// Each click starts a new activity of the given class from this fragment's activity.
			startActivity(new Intent(getActivity(), activityClass));
		}
	}
}
