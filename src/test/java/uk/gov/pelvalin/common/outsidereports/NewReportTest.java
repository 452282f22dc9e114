/*
 * Drives the outside-report screens under Robolectric against the stub web service: openPinScreen
 * goes from My Area through the category list to the pin screen, where each test places the pin
 * and waits for its address. The shadow geocoder answers any point with its coordinates to four
 * decimal places and Harrogate, so waitForAddress can build the exact text expected.
 */
package uk.gov.pelvalin.common.outsidereports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.lib2.location.Coordinate;
import uk.gov.pelvalin.stubs.StubWebService;

/**
 * Applies the shadow to every test in the class, so any Geocoder lookup the app makes gets the one
 * address built below.
 */
@Config(shadows = NewReportTest.ShadowStreetGeocoder.class)
public class NewReportTest extends AppTestCase {

	/** The platform geocoder, which here knows each point's street as its coordinates. */
	@Implements(Geocoder.class)
	public static class ShadowStreetGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// maxResults is ignored and one address always comes back; for 53.99361, -1.541 the
			// street line reads 53.9936 -1.5410.
			Address address = new Address(Locale.UK);
			address.setAddressLine(0, String.format(Locale.UK, "%.4f %.4f", latitude, longitude));
			address.setAddressLine(1, "Harrogate");
			return Collections.singletonList(address);
		}
	}

	/** Opens the pin screen for the category at that position of the list. */
	static OutsideReportPinLocation openPinScreen(FragmentActivity activity, int category) {
		((MyArea) content(activity)).newReportButton.performClick();
		idle();
		ListView categories = (ListView) content(activity).getView();
		// The rows appear only after the categories load, so clicking before four exist could
		// miss; position 1 leads to the Fly-tipping form in the first test.
		waitFor(() -> categories.getChildCount() == 4);
		shadowOf(categories).performItemClick(category);
		idle();
		return content(activity);
	}

	static void waitForAddress(OutsideReportPinLocation pin, Coordinate at) {
		// Rebuilds the shadow geocoder's two lines joined by a comma and space, so the wait ends
		// only once the lookup for this exact coordinate is shown.
		String address = String.format(Locale.UK, "%.4f %.4f, Harrogate", at.getLatitude(), at.getLongitude());
		waitFor(() -> address.equals(pin.addressTextView.getText().toString()));
	}

	@Test
	public void aPinnedReportIsSentAndShowsInMyArea() throws Exception {
		ActivityController<?> controller = MyAreaTest.openMyArea(true);
		FragmentActivity activity = (FragmentActivity) controller.get();
		OutsideReportPinLocation pin = openPinScreen(activity, 1);
		waitFor(() -> pin.markerCoordinate != null);
		assertEquals(MyAreaTest.LAT, pin.markerCoordinate.getLatitude(), 1e-6);
		waitForAddress(pin, pin.markerCoordinate);

		Coordinate before = pin.markerCoordinate;
		// In the stub MapView child 0 is the marker's image; a move across it drags a draggable
		// marker, so its longitude must change.
		touch(MyAreaTest.mapView(pin).getChildAt(0), 1, 1, 40, 60);
		assertNotEquals(before.getLongitude(), pin.markerCoordinate.getLongitude(), 1e-6);
		waitForAddress(pin, pin.markerCoordinate);
		String address = pin.addressTextView.getText().toString();

		pin.doneButton.performClick();
		idle();
		OutsideReportForm form = content(activity);
		assertTrue(shows(form.getView(), "Fly-tipping") && shows(form.getView(), address));
		EditText comment = (EditText) find(form.getView(), "");
		comment.setText("Sofa on the verge.");

		// With the service stopped the send must fail with an alert and leave the form in place,
		// so the same form can be sent again.
		service.stop();
		click(form.getView(), string(R.string.send));
		waitFor(() -> alertMessage() != null);
		cancelAlert();

		service = new StubWebService(URI.create(string(R.string.service_url)).getPort());
		click(form.getView(), string(R.string.send));
		waitFor(() -> string(R.string.report_sent).equals(ShadowToast.getTextOfLatestToast()));
		idle();
		MyArea myArea = content(activity);
		// The new report is expected as the fifth and last row, showing the address the pin screen
		// gave.
		waitFor(() -> myArea.listView.getCount() == 5);
		assertTrue(shows(myArea.listView.getAdapter().getView(4, null, myArea.listView), address));
	}

	@Test
	public void withoutAFixThePinIsPlacedByTapPostcodeOrHome() {
		// A stored home location gives the home button a point; its longitude -1.541 is checked at
		// the end.
		App.getInstance().getSharedPreferences("settings", 0).edit()
				.putString("myLocation", "<myLocation lat=\"53.9936\" lon=\"-1.541\"/>").commit();
		FragmentActivity activity = (FragmentActivity) MyAreaTest.openMyArea(false).get();
		OutsideReportPinLocation pin = openPinScreen(activity, 0);
		// Twenty-one seconds of looper time with no fix must bring the no_location alert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(string(R.string.no_location), alertMessage());
		cancelAlert();
		pin.doneButton.performClick();
		assertEquals(string(R.string.location_needed_to_proceed), alertMessage());
		cancelAlert();

		touch(MyAreaTest.mapView(pin), 100, 120, 100, 120);
		Coordinate tapped = pin.markerCoordinate;
		assertEquals(MyAreaTest.map(pin).pixelToCoordinate(100, 120).getLatitude(), tapped.getLatitude(), 1e-9);
		waitForAddress(pin, tapped);
		// Once placed, the pin must stay put when another point is touched.
		touch(MyAreaTest.mapView(pin), 10, 10, 10, 10);
		assertEquals(tapped, pin.markerCoordinate);

		View searchButton = pin.getView().findViewById(R.id.searchButton);
		searchEmptyAndUnknownPostcodes(pin.searchEditText, searchButton);
		pin.searchEditText.setText("HG2 8PB");
		searchButton.performClick();
		waitFor(() -> pin.markerCoordinate.getLatitude() == 53.985);
		waitForAddress(pin, pin.markerCoordinate);

		pin.homeLocationButton.performClick();
		idle();
		assertEquals(-1.541, pin.markerCoordinate.getLongitude(), 1e-9);
		waitForAddress(pin, pin.markerCoordinate);
	}

	@Test
	public void aRefusedLocationLeavesThePinToATap() {
		FragmentActivity activity = MyAreaTest.openMyAreaRefusingLocation();
		cancelAlert();
		OutsideReportPinLocation pin = openPinScreen(activity, 0);
		refuseLocation(activity);
		// After refusing, no dialog may remain showing, and a tap must still place the pin.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		touch(MyAreaTest.mapView(pin), 100, 120, 100, 120);
		assertNotNull(pin.markerCoordinate);
	}
}
