package uk.gov.pelvalin.hfa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.SelectAssociationActivity;
import uk.gov.pelvalin.hfa.activities.SplashActivity;

public class SplashTest extends AppTestCase {

	@Test
	public void firstStartRegistersAndGreetsWithoutLandlord() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> App.getSettings().guid() != null);
		assertTrue(shows(activity.getWindow().getDecorView(), string(R.string.welcome_nolandlord)));

		activity.getWindow().getDecorView().findViewById(R.id.aboutText).getRootView();
		content(activity).getView().performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectAssociationActivity.class.getName(), next.getComponent().getClassName());
	}
}
