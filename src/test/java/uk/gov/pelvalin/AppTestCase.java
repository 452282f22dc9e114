package uk.gov.pelvalin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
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
		service = new StubWebService(URI.create(RuntimeEnvironment.getApplication().getString(R.string.service_url)).getPort());
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main thread's work, and waits for background work, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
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

	/** The showing alert's message, or null. */
	protected static String alertMessage() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i) instanceof AlertDialog && !(dialogs.get(i) instanceof ProgressDialog)
					&& dialogs.get(i).isShowing())
				return shadowOf((AlertDialog) dialogs.get(i)).getMessage().toString();
		return null;
	}

	protected static String string(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	protected static void choosePartner(int id, String name) {
		App.getSettings().setPartner(SimpleXmlUtils.fromXML(Partner.class,
				"<partner id=\"" + id + "\" name=\"" + name + "\"/>"));
	}

	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F content(FragmentActivity activity) {
		return (F) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Whether a visible TextView under the view shows the text. */
	protected static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return false;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
