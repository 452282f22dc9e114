/*
 * Lays out HomeButtons in an InnerView and compares their positions: rows of two in portrait and
 * of four in landscape, with a short last row spread across by its own count.
 */
package uk.gov.pelvalin.hfa.uibits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import uk.gov.pelvalin.AppTestCase;

public class InnerViewTest extends AppTestCase {

	/** Lays out n buttons in a 1000 by 600 view and returns them. */
	static List<HomeButton> layOut(int n) {
		InnerView view = new InnerView(RuntimeEnvironment.getApplication());
		List<HomeButton> buttons = new ArrayList<HomeButton>();
		for (int i = 0; i < n; i++) {
			HomeButton button = new HomeButton(RuntimeEnvironment.getApplication());
			button.setText("B" + i);
			buttons.add(button);
		}
		view.setButtons(buttons);
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, view.getMeasuredHeight());
		return buttons;
	}

	@Test
	public void portraitRowsHoldTwoButtons() {
		List<HomeButton> b = layOut(3);
		// With three buttons the first two share a row side by side and the third starts a lower
		// row.
		assertEquals(b.get(0).getTop(), b.get(1).getTop());
		assertTrue(b.get(2).getTop() > b.get(0).getTop());
		assertTrue(b.get(0).getLeft() < b.get(1).getLeft());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeRowsHoldFourAndTheLastRowIsSpreadByItsOwnCount() {
		List<HomeButton> b = layOut(7);
		// Seven buttons make a row of four then a last row of three, whose lefts must grow left to
		// right.
		assertEquals(b.get(0).getTop(), b.get(3).getTop());
		assertTrue(b.get(4).getTop() > b.get(3).getTop());
		assertEquals(b.get(4).getTop(), b.get(6).getTop());
		assertTrue(b.get(4).getLeft() < b.get(5).getLeft() && b.get(5).getLeft() < b.get(6).getLeft());
	}
}
