/*
 * Lets the user choose the map position for an outside report in a given category, then hands that
 * position and its address to the report form. The pin can be set in four ways: one tap on the
 * map, a device location fix, a postcode geocoded from the search field, or the saved home
 * location. Each route ends in setOrUpdateMarker, which redraws a single draggable marker and
 * starts a reverse geocode that fills the address label and locationName. mapCentre,
 * markerCoordinate and locationName survive recreation through the instance bundle. Map work runs
 * inside getMapWrapper().then callbacks. The category travels as XML in the arguments and is
 * parsed on first use.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;

import uk.gov.pelvalin.applib.MapMarker;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.AsyncGeocoder;
import uk.gov.pelvalin.hfa.OutsideReportIcons;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.AppActivity;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.uibits.ColorUtils;
import uk.gov.pelvalin.hfa.vo.ColourScheme;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.hfa.vo.PostcodeLocation;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;
import uk.gov.pelvalin.lib.permissions.LocationFragmentPermissionChecker;
import uk.gov.pelvalin.lib.utils.Collections;
import uk.gov.pelvalin.lib.utils.LayoutUtils;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;
import uk.gov.pelvalin.lib2.location.Coordinate;
import uk.gov.pelvalin.lib2.location.TimeoutLocationTracker;

public class OutsideReportPinLocation extends BaseMapFragment {

    /**
     * These view fields are package-private so the generated ViewInjector can assign them; reset
     * sets them back to null.
     */
    EditText searchEditText;

    TextView addressTextView;

    Button doneButton;

    ImageButton homeLocationButton;

    View gradientView;

    ViewGroup mapContainer;

    /**
     * reverse-geocoded name of location
     */
    private String locationName;

    /**
     * Created on the first startLocationTracker call and kept, so permission results can be
     * forwarded to it.
     */
    private LocationFragmentPermissionChecker locationActivityPermissionChecker;

    /**
     * The loader id passed to startSingleUseLoader for postcode geocoding.
     */
    private static final int GEOCODE_LOADER = 1;

    private TimeoutLocationTracker locationTracker;

    private MapMarker<Object> marker;

    private OutsideReportCategory category;

    /**
     * The last centre set by a location fix, a postcode or home. When it is non-null at view
     * creation, it is taken as restored state and automatic location lookup is skipped.
     */
    private Coordinate mapCentre;

    /**
     * The current marker position, also updated when a drag ends; it is saved and restored so the
     * marker is redrawn after recreation.
     */
    Coordinate markerCoordinate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys here match those written in onSaveInstanceState; a key that was never written
        // leaves its field as Coordinate.fromBundle returns it.
        if (savedInstanceState != null) {
            mapCentre = Coordinate.fromBundle(savedInstanceState, "mapCentre");
            markerCoordinate = Coordinate.fromBundle(savedInstanceState, "markerCoordinate");
            locationName = savedInstanceState.getString("locationName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.set_pin_layout, container, false);
        // Injection has to come first, because every view field used below is null until it runs.
        ButterKnife.inject(this, layout);

        ColourScheme cs = App.getSettings().getColourScheme();
        layout.setBackgroundColor(cs.getBg());

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The search runs either on the keyboard's search action or on Enter, counting only
            // the key-down event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                            // without the following check, event will be delivered twice
                            // with two different event actions, resulting in 2 search requests
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSearchButtonClick();
                return true;
            }

            return false;
        });

        doneButton.getBackground().setColorFilter(cs.getControlBg(), PorterDuff.Mode.MULTIPLY);
        doneButton.setTextColor(cs.getControlFg());

        // Hidden when no home location is saved; onHomeLocationButtonClick reads that location
        // directly from settings.
        homeLocationButton.setVisibility(App.getSettings().getMyLocation() == null ? View.GONE : View.VISIBLE);

        gradientView.setBackgroundDrawable(ColorUtils.createGradientDrawable(gradientView, cs.getHeadBg(), .35, .35));
        addressTextView.setTextColor(cs.getHeadFg());


        getMapWrapper().then(mapWrapper -> {
            // The map view fills mapContainer and opens at zoom level 16.
            mapContainer.addView(mapWrapper.getView(), LayoutUtils.FPFP);
            mapWrapper.setBuiltInZoomControls(true);
            mapWrapper.setZoom(16);

            if (mapCentre != null) { // orientation change
                mapWrapper.setCenter(mapCentre);
            } else {
                // On a first start the map accepts one tap to place the pin. A progress dialog,
                // whose cancel finishes the activity, is shown while a location fix is sought.
                allowPlacingMarkerByTapping();
                showProgressDialog(R.string.determining_location, new OnCancelFinishActivityListener());
                startLocationTracker();
            }

            // A restored marker is redrawn here, which also repeats the reverse geocode for its
            // address.
            if (markerCoordinate != null) {
                setOrUpdateMarker(markerCoordinate);
            }
        });

        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results arriving before the checker exists are ignored.
        if (locationActivityPermissionChecker != null) {
            locationActivityPermissionChecker.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);
        }
    }

    private void allowPlacingMarkerByTapping() {
        getMapWrapper().then(wrapper -> {
            // The touch point is converted from pixels to a coordinate and the pin is placed
            // there. The listener then removes itself, so later touches just move the map.
            // Returning false passes the event on to the map.
            wrapper.getView().setOnTouchListener((v, event) -> {
                Coordinate location = wrapper.pixelToCoordinate((int) event.getX(), (int) event.getY());
                setOrUpdateMarker(location);
                disallowPlacingMarkerByTapping();
                return false;
            });
        });
    }


    private void disallowPlacingMarkerByTapping() {
        getMapWrapper().then(wrapper -> {
            wrapper.getView().setOnTouchListener(null);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppActivity) getActivity()).trackView(R.string.ga_screen_outside_report_location);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored even when null, so a restored fragment gets the same null name back.
        outState.putString("locationName", locationName);

        if (mapCentre != null) {
            mapCentre.putToBundle(outState, "mapCentre");
        }
        if (markerCoordinate != null) {
            markerCoordinate.putToBundle(outState, "markerCoordinate");
        }
    }

    @Override
    public void onDestroyView() {
        if (locationTracker != null) {
            // Stops location updates once the views are gone.
            locationTracker.stop();
        }
        if (mapContainer != null) {
            // Detaches the map view from this layout before the view hierarchy is destroyed.
            mapContainer.removeAllViews();
        }

        super.onDestroyView();
    }

    // region On*Click

    void onSearchButtonClick() {
        // Empty text raises an alert. Otherwise the soft keyboard is hidden and the postcode
        // lookup starts.
        if (TextUtils.isEmpty(searchEditText.getText())) {
            showAlertDialog(R.string.location_name_empty);
        } else {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

            startGeocodeRequest();
        }
    }

    void onHomeLocationButtonClick() {
        // The centre is set from the saved home location before the map callback, and the pin is
        // then placed on that same point.
        mapCentre = new Coordinate(
                App.getSettings().getMyLocation().getLat(),
                App.getSettings().getMyLocation().getLon()
        );

        getMapWrapper().then(mapWrapper -> {
            mapWrapper.setCenter(mapCentre);
            setOrUpdateMarker(mapCentre);
        });
    }

    void onMyLocationButtonClick() {
        // Repeats the permission check. A new fix then recentres the map and moves the pin.
        startLocationTracker();
    }

    void onDoneButtonClick() {
        // marker stays null until one of the placement routes has run. locationName may still be
        // null if no reverse geocode has answered.
        if (marker == null) {
            showAlertDialog(R.string.location_needed_to_proceed);
        } else {
            Coordinate coords = marker.getCoordinate();
            // The longitude is passed before the latitude here, followed by the address text.
            pushFragment(OutsideReportForm.newInstance(getCategory(), coords.getLongitude(), coords.getLatitude(), locationName), true, null);
        }
    }

    // endregion

    private void setOrUpdateMarker(Coordinate coordinate) {
        // The marker icon comes from the category's image prefix.
        OutsideReportIcons reportIcons = OutsideReportIcons.getInstance(getCategory().getImagePrefix());

        getMapWrapper().then(mapWrapper -> {
            BitmapDrawable mapIcon = ((BitmapDrawable) getActivity().getResources().getDrawable(reportIcons.getMapIcon()));

            // Clearing the overlays first means only one marker is ever on the map, however many
            // times this runs.
            mapWrapper.clearOverlays();
            marker = mapWrapper.addMapMarker(mapIcon, null, coordinate);
            markerCoordinate = coordinate;

            marker.setDraggable(true);
            marker.setOnDragListener(new MapMarker.OnDragListener<Object>() {
                @Override
                public void onMapMarkerDragStart(MapMarker<Object> mapMarker) {
                }

                @Override
                public void onMapMarkerDrag(MapMarker<Object> mapMarker) {
                }

                @Override
                public void onMapMarkerDragEnd(MapMarker<Object> mapMarker) {
                    // A drag changes markerCoordinate and the address but not mapCentre.
                    markerCoordinate = mapMarker.getCoordinate();
                    startReverseGeocoder(markerCoordinate);
                }
            });

            startReverseGeocoder(coordinate);
        });


    }

    /**
     * Start asynchronous lookup of the address for given coordinate
     *
     * @param coordinate The location from which to obtain address
     */
    final void startReverseGeocoder(Coordinate coordinate) {
        new AsyncGeocoder(coordinate, (geocodedCoordinate, address) -> {
            // The label shows an empty string for a null address, while locationName stores the
            // null itself.
            addressTextView.setText(address != null ? address : "");
            locationName = address;
        });
    }

    public static OutsideReportPinLocation newInstance(OutsideReportCategory category) {
        OutsideReportPinLocation fragment = new OutsideReportPinLocation();
        // Stored under "category" as XML; getCategory parses it back.
        Bundle arguments = Collections.bundleWithKeysAndValues("category", SimpleXmlUtils.toXML(category));
        fragment.setArguments(arguments);
        return fragment;
    }

    private TimeoutLocationTracker buildTimeoutLocationTracker() {
        return new TimeoutLocationTracker(getActivity(),
                TimeUnit.SECONDS.toMillis(20),
                TimeUnit.MINUTES.toMillis(3),
                new TimeoutLocationTracker.OnLocationChangedListener() {
                    @Override
                    public void onLocationTimeout() {
                        // When no fix arrives in time, the dialog closes and a no-location alert
                        // is shown.
                        dismissProgressDialog();
                        showAlertDialog(R.string.no_location);
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        dismissProgressDialog();

                        // A null location only closes the dialog and leaves the map as it was.
                        if (location != null) {
                            getMapWrapper().then(mapWrapper -> {
                                mapCentre = new Coordinate(location);
                                mapWrapper.setCenter(mapCentre);

                                setOrUpdateMarker(mapCentre);
                                // Once a fix has placed the pin, tapping the map no longer moves
                                // it.
                                disallowPlacingMarkerByTapping();
                            });
                        }
                    }
                });
    }

    private void startLocationTracker() {
        // Created once and kept, so onRequestPermissionsResult can forward results to it. When
        // permission is denied, the progress dialog is closed and the pin is left to a tap, a
        // postcode or home.
        if (locationActivityPermissionChecker == null) {
            locationActivityPermissionChecker = new LocationFragmentPermissionChecker(this,
                    () -> {
                        showProgressDialog(R.string.determining_location,
                                new OnCancelFinishActivityListener());

                        // This runs when permission is granted. A new tracker replaces the field
                        // each time, and onDestroyView stops only the one stored last.
                        locationTracker = buildTimeoutLocationTracker();
                    },
                    () -> {
                        dismissProgressDialog();
                    }

            );
        }
        locationActivityPermissionChecker.checkAnyPermission();
    }

    /**
     * start asynch process to geocode user's entered postcode and display on the map
     */
    private void startGeocodeRequest() {
        // The raw text is sent to the lookup without trimming or other checks.
        final String postcode = searchEditText.getText().toString();
        OnLoaderResultListener<PostcodeLocation> onLoaderResultListener = new OnLoaderResultListener<PostcodeLocation>() {
            @Override
            public void onLoaderResult(Loader<PostcodeLocation> loader,
                                       final PostcodeLocation postcodeLocation) {
                // A null result means the postcode was not found, and the map is left unchanged.
                if (postcodeLocation == null) {
                    showAlertDialog(R.string.error_nopostcode);
                } else {
                    getMapWrapper().then(mapWrapper -> {
                        mapCentre = new Coordinate(postcodeLocation.coordinateLatWGS84,
                                postcodeLocation.coordinateLongWGS84);

                        setOrUpdateMarker(mapCentre);
                        mapWrapper.setCenter(mapCentre);
                    });
                }
            }

            @Override
            public void onLoaderError(Loader<PostcodeLocation> loader, Exception ex) {
                // The loader's exception message is shown as the alert text.
                showAlertDialog(ex.getLocalizedMessage());
            }
        };

        // Cancelling this progress uses NopOnCancelListener, unlike the location dialog, whose
        // cancel finishes the activity.
        startSingleUseLoader(GEOCODE_LOADER,
                R.string.loading_geocode_postcode,
                WebService.geocodeLocation(postcode),
                onLoaderResultListener,
                new BaseFragment.NopOnCancelListener()
        );
    }

    private OutsideReportCategory getCategory() {
        // The category is parsed once from the arguments and then cached; a later change to the
        // arguments is not seen.
        if (category == null) {
            category = SimpleXmlUtils.fromXML(OutsideReportCategory.class,
                    getArguments().getString("category"));
        }
        return category;
    }
}
