/*
 * Base of the Robolectric tests: before each test it creates a StubWebService on the port of the
 * app's service_url and stops it afterwards, and it offers static helpers to run the main looper,
 * read the shown alert, find and click views by their text, dispatch touches, and set location
 * permission and last known fixes. Background work such as loaders runs on real threads and posts
 * back to the main looper, so tests use waitFor, which alternates idling and short sleeps, before
 * asserting on loaded data.
 */
package uk.gov.pelvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.vo.Partner;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;
import uk.gov.pelvalin.stubs.StubWebService;

/**
 * Runs each test against a fresh stand-in web service at the app's service URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubWebService service;

	@Before
	public void startService() throws Exception {
		// Only the port is taken from the service_url resource.
		service = new StubWebService(URI.create(RuntimeEnvironment.getApplication().getString(R.string.service_url)).getPort());
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main thread's work, and waits for background work, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		// Ten seconds of wall-clock time, polled about every 10 ms; fail throws, which ends the
		// loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs results that background threads have posted to the main looper, so
			// the condition can see them.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The showing alert, or null. */
	protected static AlertDialog alert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches newest first so the latest alert wins; ProgressDialog extends AlertDialog and
		// is skipped, so a loading dialog is not read as an alert.
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog)
					&& dialogs.get(i).isShowing())
				return (AlertDialog) dialogs.get(i);
		return null;
	}

	/** The showing alert's message, or null. */
	protected static String alertMessage() {
		return alert() == null ? null : shadowOf(alert()).getMessage().toString();
	}

	protected static void cancelAlert() {
		// Cancelling is what the OK button of FragmentSupport's alerts does, so this closes them
		// the same way.
		alert().cancel();
		idle();
	}

	/** Searches for an empty, then an unknown postcode, and checks and closes the alert each gives. */
	protected static void searchEmptyAndUnknownPostcodes(EditText postcode, View searchButton) {
		searchButton.performClick();
		// The field starts empty, so this alert shows straight away without waiting.
		assertEquals(string(R.string.location_name_empty), alertMessage());
		cancelAlert();
		postcode.setText("ZZ9 9ZZ");
		searchButton.performClick();
		// The unknown postcode is only rejected after background work, so this polls for the
		// alert.
		waitFor(() -> alertMessage() != null);
		assertEquals(string(R.string.error_nopostcode), alertMessage());
		cancelAlert();
	}

	protected static String string(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	protected static void choosePartner(int id, String name) {
		// The name goes into the attribute as it is, so it must not contain quotes, ampersands or
		// angle brackets.
		App.getSettings().setPartner(SimpleXmlUtils.fromXML(Partner.class,
				"<partner id=\"" + id + "\" name=\"" + name + "\"/>"));
	}

	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F content(FragmentActivity activity) {
		// Unchecked cast: the caller's target type decides F, so a mismatch throws
		// ClassCastException where the result is assigned.
		return (F) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The last added fragment of that type. */
	protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
		F found = null;
		// Every match overwrites the previous one, so the match latest in the manager's list is
		// returned.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				found = type.cast(fragment);
		return found;
	}

	/** The visible TextView under the view that shows the text, or null. */
	protected static TextView find(View view, String text) {
		// INVISIBLE and GONE both end the search for the whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return (TextView) view;
		TextView found = null;
		// Depth first in child order; the loop stops at the first match.
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found = find(((ViewGroup) view).getChildAt(i), text);
		return found;
	}

	protected static boolean shows(View view, String text) {
		return find(view, text) != null;
	}

	protected static void click(View root, String text) {
		// Throws NullPointerException when no visible view shows the text.
		find(root, text).performClick();
		idle();
	}

	/** A finger put down at (x, y) of the view, moved to (toX, toY) when they differ, and lifted. */
	protected static void touch(View view, int x, int y, int toX, int toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// A tap skips the move, so the view sees down then up at one point.
		if (x != toX || y != toY)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
		idle();
	}

	protected static void grantLocation() {
		// Fine location alone is granted, which the permission checker accepts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Answers the activity's last permission request with a refusal. */
	protected static void refuseLocation(FragmentActivity activity) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] refused = new int[request.requestedPermissions.length];
		Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
		idle();
	}

	/** Makes a fix of that age the device's last known location. */
	protected static void lastKnownFix(double lat, double lon, long ageMs) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The age is measured back from currentTimeMillis, the same clock TimeoutLocationTracker
		// compares against its maxAgeMs.
		location.setTime(System.currentTimeMillis() - ageMs);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}
}
