/*
 * Checks the home screen after choosePartner: it shows the partner's name, opens My Area, and
 * stays on Home when back or a cancelled association picker returns to it.
 */
package uk.gov.pelvalin.hfa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.common.outsidereports.MyArea;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.HomeActivity;

public class HomeTest extends AppTestCase {

	@Test
	public void homeIsTitledWithThePartnerAndOpensMyArea() {
		choosePartner(3, "Moorland Trust");
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(shows(activity.getWindow().getDecorView(), "Moorland Trust"));

		click(activity.getWindow().getDecorView(), string(R.string.my_area));
		assertTrue(content(activity) instanceof MyArea);
		// Back must pop My Area and show Home, not finish the activity.
		activity.onBackPressed();
		idle();
		assertTrue(content(activity) instanceof Home);
	}

	@Test
	public void changingTheAssociationCanBeBackedOutOf() {
		choosePartner(3, "Moorland Trust");
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(activity.getWindow().getDecorView(), string(R.string.change_association));
		SelectAssociationDialog dialog = fragment(activity, SelectAssociationDialog.class);
		// The picker fills from the stub service, so the test waits for a partner's name before
		// cancelling.
		waitFor(() -> shows(dialog.getDialog().getWindow().getDecorView(), "Northgate Housing"));

		dialog.getDialog().cancel();
		idle();
		assertNull(fragment(activity, SelectAssociationDialog.class));
		// Cancelling only dismisses the dialog: the activity keeps running with Home as its
		// content.
		assertFalse(activity.isFinishing());
		assertEquals(Home.class, content(activity).getClass());
	}
}
