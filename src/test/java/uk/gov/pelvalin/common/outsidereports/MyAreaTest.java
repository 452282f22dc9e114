/*
 * Tests of the My area screen opened from HomeActivity with partner 2 chosen, checked against the
 * reports the test service returns: nearby reports as map markers and list rows, location refusal
 * and timeout alerts, the list or map choice and centre kept over recreation, postcode and
 * stored-home searches, the category filter, and a marker's popup leading to report details, the
 * photo and back to the map. Reports load in the background, so tests wait on list counts before
 * asserting.
 */
package uk.gov.pelvalin.common.outsidereports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import uk.gov.pelvalin.AppTestCase;
import uk.gov.pelvalin.applib.MapWrapperV2;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.HomeActivity;
import uk.gov.pelvalin.lib.ui.AsyncImageView;
import uk.gov.pelvalin.lib2.location.Coordinate;

public class MyAreaTest extends AppTestCase {

	/** Harrogate, where four of the stand-in's reports lie within range. */
	static final double LAT = 53.99, LON = -1.54;

	/**
	 * Set by openMyArea() so tests can recreate or inspect the activity.
	 */
	ActivityController<HomeActivity> controller;

	/** Opens My area from the home screen, with location allowed and the fix, if any, in Harrogate. */
	static ActivityController<HomeActivity> openMyArea(boolean withFix) {
		choosePartner(2, "Northgate Housing");
		grantLocation();
		// A one second old fix is fresh enough to be used at once, unlike the ten minute one in
		// the stale test.
		if (withFix)
			lastKnownFix(LAT, LON, 1000);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// click idles the main looper, so My area is the content fragment on return, though its
		// reports may still be loading.
		click(controller.get().getWindow().getDecorView(), string(R.string.my_area));
		return controller;
	}

	MyArea openMyArea() {
		controller = openMyArea(true);
		MyArea myArea = content(controller.get());
		// Reports load off the main thread, so this waits for the first rows.
		waitFor(() -> myArea.listView.getCount() > 0);
		return myArea;
	}

	static MapWrapperV2 map(BaseMapFragment fragment) {
		MapWrapperV2[] map = new MapWrapperV2[1];
		fragment.getMapWrapper().then(wrapper -> map[0] = wrapper);
		// Holds a value only if then calls back before returning; otherwise null is returned.
		return map[0];
	}

	static ViewGroup mapView(BaseMapFragment fragment) {
		return (ViewGroup) map(fragment).getView();
	}

	@Test
	public void aFixShowsTheReportsAroundItAsMarkersAndRows() {
		MyArea myArea = openMyArea();
		assertEquals(4, myArea.listView.getCount());
		// The map view holds one child view per marker, matching the four rows.
		assertEquals(4, mapView(myArea).getChildCount());
		// The map is centred on the fix, within 1e-6 degrees.
		assertEquals(LAT, map(myArea).getMapCenter().getLatitude(), 1e-6);
		View row = myArea.listView.getAdapter().getView(0, null, myArea.listView);
		assertTrue(shows(row, "Station Parade, Harrogate") && shows(row, "Graffiti"));
	}

	/** Opens My area from the home screen and refuses it location. */
	static HomeActivity openMyAreaRefusingLocation() {
		choosePartner(2, "Northgate Housing");
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(activity.getWindow().getDecorView(), string(R.string.my_area));
		// No permission was granted, so opening My area asks, and this refuses every requested
		// permission.
		refuseLocation(activity);
		return activity;
	}

	@Test
	public void deniedLocationSaysSo() {
		openMyAreaRefusingLocation();
		assertEquals(string(R.string.no_location_accesss), alertMessage());
	}

	@Test
	public void aStaleFixIsPassedOverAndNoNewOneTimesOut() {
		choosePartner(2, "Northgate Housing");
		grantLocation();
		// Ten minutes old, so it is passed over and the wait for a new fix begins, which never
		// ends in a fix.
		lastKnownFix(LAT, LON, 10 * 60 * 1000);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(activity.getWindow().getDecorView(), string(R.string.my_area));
		// No alert yet: the wait for a fix is still running.
		assertEquals(null, alertMessage());
		// Advancing the looper clock 21 seconds lets the location wait time out, which raises the
		// no-location alert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(string(R.string.no_location2), alertMessage());
	}

	@Test
	public void theListChoiceAndCentreSurviveRecreation() {
		MyArea myArea = openMyArea();
		myArea.listViewButton.performClick();
		assertEquals(View.VISIBLE, myArea.listView.getVisibility());
		// Choosing the list hides the map view rather than removing it.
		assertEquals(View.GONE, mapView(myArea).getVisibility());

		// Recreation builds a new MyArea, so the old reference is not reused and the reports load
		// again.
		controller.recreate();
		MyArea recreated = content(controller.get());
		waitFor(() -> recreated.listView.getCount() == 4);
		assertEquals(View.VISIBLE, recreated.listView.getVisibility());
		assertEquals(LON, map(recreated).getMapCenter().getLongitude(), 1e-6);

		recreated.mapViewButton.performClick();
		assertEquals(View.GONE, recreated.listView.getVisibility());
		assertEquals(View.VISIBLE, mapView(recreated).getVisibility());
	}

	@Test
	public void postcodeSearchCentresAndReloads() {
		MyArea myArea = openMyArea();
		myArea.showSearchButton.performClick();
		assertEquals(View.VISIBLE, myArea.searchLayout.getVisibility());
		// Done on an empty field leaves the search bar open.
		myArea.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.VISIBLE, myArea.searchLayout.getVisibility());
		View searchButton = myArea.getView().findViewById(R.id.searchButton);
		searchEmptyAndUnknownPostcodes(myArea.searchEditText, searchButton);

		myArea.searchEditText.setText("ls1 4ap");
		searchButton.performClick();
		// The postcode's reload leaves one report, replacing the four around the fix.
		waitFor(() -> myArea.listView.getCount() == 1);
		assertTrue(shows(myArea.listView.getAdapter().getView(0, null, myArea.listView), "Park Row, Leeds"));
		assertEquals(53.7997, map(myArea).getMapCenter().getLatitude(), 1e-6);
	}

	@Test
	public void theHomeLocationButtonShowsOnlyWithAStoredHomeAndCentresThere() {
		MyArea myArea = openMyArea();
		assertEquals(View.GONE, myArea.homeLocationButton.getVisibility());

		// Stores a home location as XML in the settings preferences; commit writes it before
		// recreation reads it.
		App.getInstance().getSharedPreferences("settings", 0).edit()
				.putString("myLocation", "<myLocation lat=\"53.7997\" lon=\"-1.5492\"/>").commit();
		controller.recreate();
		MyArea recreated = content(controller.get());
		// The button shows only now that a home is stored.
		assertEquals(View.VISIBLE, recreated.homeLocationButton.getVisibility());
		recreated.homeLocationButton.performClick();
		waitFor(() -> recreated.listView.getCount() == 1);
		assertEquals(-1.5492, map(recreated).getMapCenter().getLongitude(), 1e-6);
	}

	@Test
	public void theFilterHidesTheChosenCategories() {
		MyArea myArea = openMyArea();
		myArea.getView().findViewById(R.id.filterButton).performClick();
		idle();
		FilterDialogFragment filter = fragment(controller.get(), FilterDialogFragment.class);
		// One row per category, listed after background loading.
		waitFor(() -> filter.listView.getChildCount() == 4);
		// A checked row means an excluded category, as the stored excludes below show.
		assertFalse(((CheckedTextView) filter.listView.getChildAt(0)).isChecked());
		shadowOf(filter.listView).performItemClick(0);
		((AlertDialog) filter.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Checking row 0 and confirming stores Graffiti as the only exclude.
		assertEquals(Arrays.asList("Graffiti"), App.getSettings().getOutsideReportExcludes());
		// Four reports less the one Graffiti report leave three rows and three markers.
		waitFor(() -> myArea.listView.getCount() == 3);
		assertEquals(3, mapView(myArea).getChildCount());

		myArea.getView().findViewById(R.id.filterButton).performClick();
		idle();
		FilterDialogFragment again = fragment(controller.get(), FilterDialogFragment.class);
		waitFor(() -> again.listView.getChildCount() == 4);
		assertTrue(((CheckedTextView) again.listView.getChildAt(0)).isChecked());
	}

	@Test
	public void aMarkerOpensItsPopupThenDetailsPhotoAndBackToTheMapOnIt() {
		MyArea myArea = openMyArea();
		// A tap at (1, 1), away from any marker, opens no popup.
		touch(mapView(myArea), 1, 1, 1, 1);
		assertEquals(null, fragment(controller.get(), MyArea.Popup.class));
		View marker = mapView(myArea).getChildAt(0);
		// A tap just inside the first marker's top-left corner opens its popup.
		touch(mapView(myArea), marker.getLeft() + 1, marker.getTop() + 1, marker.getLeft() + 1, marker.getTop() + 1);
		MyArea.Popup popup = fragment(controller.get(), MyArea.Popup.class);
		assertEquals("Graffiti", popup.titleTextView.getText().toString());
		// The popup shows the category as title and the report id after its prefix.
		assertEquals(string(R.string.report_id_prefix) + " 101", popup.textTextView.getText().toString());

		click(popup.getView(), string(R.string.more));
		OutsideReportDisplay display = content(controller.get());
		for (String text : new String[] {"Graffiti", "Station Parade, Harrogate", "53.993", "-1.538",
				"Tags sprayed across the underpass wall.", "Surface", "Brick wall"})
			assertTrue(text, shows(display.getView(), text));
		assertFalse(display.receivedText.getText().toString().isEmpty());

		display.imageView.performClick();
		idle();
		PhotoFragment photo = content(controller.get());
		// The photo downloads on its own thread, so this polls for the drawable.
		waitFor(() -> ((AsyncImageView) photo.getView()).getImageView().getDrawable() != null);
		controller.get().onBackPressed();
		idle();

		click(content(controller.get()).getView(), string(R.string.show_on_map));
		MyArea back = content(controller.get());
		// Show on map brings My area back with the map visible, centred on the report's
		// coordinates.
		assertEquals(View.VISIBLE, mapView(back).getVisibility());
		Coordinate centre = map(back).getMapCenter();
		assertEquals(53.9930, centre.getLatitude(), 1e-6);
		assertEquals(-1.5380, centre.getLongitude(), 1e-6);
	}

	@Test
	public void aListRowOpensTheReportsDetails() {
		MyArea myArea = openMyArea();
		myArea.listViewButton.performClick();
		idle();
		shadowOf(myArea.listView).performItemClick(1);
		idle();
		OutsideReportDisplay display = content(controller.get());
		assertTrue(shows(display.getView(), "Skipton Road, Harrogate"));
		// This second report has no photo, so its image view is gone.
		assertEquals(View.GONE, display.imageView.getVisibility());
	}
}
