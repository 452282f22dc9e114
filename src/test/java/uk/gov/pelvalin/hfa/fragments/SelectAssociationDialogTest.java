/*
 * Checks the association picker activity: choosing a partner stores it and restarts at the splash
 * screen in that partner's colours and logo, while a cancel or a failed list load finishes the
 * activity.
 */
package uk.gov.pelvalin.hfa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.SelectAssociationActivity;
import uk.gov.pelvalin.hfa.activities.SplashActivity;
import uk.gov.pelvalin.lib.ui.AsyncImageView;

public class SelectAssociationDialogTest extends AppTestCase {

	@Test
	public void choosingAnAssociationKeepsItsThemeAndRestartsAtItsGreeting() {
		SelectAssociationActivity activity = Robolectric.buildActivity(SelectAssociationActivity.class).setup().get();
		SelectAssociationDialog dialog = fragment(activity, SelectAssociationDialog.class);
		waitFor(() -> shows(dialog.getDialog().getWindow().getDecorView(), "Moorland Trust"));
		// The row's parent is the list; position 0 is expected to be Riverside Homes, as the
		// stored name confirms.
		ListView list = (ListView) find(dialog.getDialog().getWindow().getDecorView(), "Riverside Homes").getParent();
		shadowOf(list).performItemClick(0);
		// The partner is not stored at once, so the test waits for one before checking its name.
		waitFor(() -> App.getSettings().getPartner() != null);

		assertEquals("Riverside Homes", App.getSettings().getPartner().getName());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		// The restart must carry exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
		assertTrue(activity.isFinishing());

		// Building the splash from the restart intent checks that the new partner's greeting, text
		// colour and background take effect.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
		View greeting = find(splash.getWindow().getDecorView(), "Welcome to Riverside Homes.");
		assertEquals(Color.parseColor("#1B5E20"), ((TextView) greeting).getCurrentTextColor());
		assertEquals(Color.parseColor("#E8F5E9"), ((ColorDrawable) content(splash).getView().getBackground()).getColor());
		ImageView logo = ((AsyncImageView) splash.findViewById(R.id.logo)).getImageView();
		// The logo is fetched from the stub service, not at once, so the test waits for a drawable
		// 480 pixels wide.
		waitFor(() -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() == 480);
	}

	@Test
	public void backingOutWithoutChoosingEndsTheActivity() {
		SelectAssociationActivity activity = Robolectric.buildActivity(SelectAssociationActivity.class).setup().get();
		fragment(activity, SelectAssociationDialog.class).getDialog().cancel();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aListErrorShowsAnAlertWhoseCancelEndsTheActivity() {
		// Stopping the service before the activity starts makes its list request fail.
		service.stop();
		SelectAssociationActivity activity = Robolectric.buildActivity(SelectAssociationActivity.class).setup().get();
		waitFor(() -> alertMessage() != null);
		cancelAlert();
		assertTrue(activity.isFinishing());
	}
}
