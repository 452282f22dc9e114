/*
 * Checks the splash screen's start paths: a first start registers and sends a tap to the
 * association picker, a failed registration alert finishes the activity, and a stored guid with a
 * partner greets that partner and goes to home.
 */
package uk.gov.pelvalin.hfa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.HomeActivity;
import uk.gov.pelvalin.hfa.activities.SelectAssociationActivity;
import uk.gov.pelvalin.hfa.activities.SplashActivity;

public class SplashTest extends AppTestCase {

	@Test
	public void firstStartRegistersAndGreetsWithoutLandlord() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The guid appears only once registration with the stub service returns, so the test waits
		// for it.
		waitFor(() -> App.getSettings().guid() != null);
		assertTrue(shows(activity.getWindow().getDecorView(), string(R.string.welcome_nolandlord)));

		content(activity).getView().performClick();
		assertEquals(SelectAssociationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedRegistrationAlertEndsTheActivity() {
		service.stop();
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> alertMessage() != null);
		// Only the start of the alert is fixed; more text may follow the
		// failed_to_register_application string.
		assertTrue(alertMessage().startsWith(string(R.string.failed_to_register_application)));

		cancelAlert();
		assertTrue(activity.isFinishing());
		// No guid may be stored after the failure.
		assertEquals(null, App.getSettings().guid());
	}

	@Test
	public void registeredStartGreetsThePartnerAndOpensHome() {
		App.getSettings().setGuid("known");
		choosePartner(2, "Northgate Housing");
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(shows(activity.getWindow().getDecorView(), "Welcome to Northgate Housing."));

		content(activity).getView().performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The stored guid must survive the start unchanged.
		assertEquals("known", App.getSettings().guid());
	}
}
