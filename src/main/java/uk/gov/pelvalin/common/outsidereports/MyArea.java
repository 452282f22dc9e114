/*
 * Shows outside reports around a chosen centre, either as markers on a map or as a list, and lets
 * the user move the centre, filter, refresh and open or create reports. Loading runs in a chain:
 * reloadReports starts the category loader, its listener stores the categories and starts the
 * reports loader at the map's centre, and the reports listener fills the list adapter and the map
 * markers. A new centre can come from saved state, the device location, the home location setting
 * or a geocoded search, and each one recentres and reloads. Icon lookups need the stored
 * categories, and the map or list choice, the centre and a report id to centre on survive
 * instance-state saving. The nested Popup dialog shows a tapped marker's summary and opens the
 * full report.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import uk.gov.pelvalin.applib.MapMarker;
import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.OutsideReportIcons;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.AppActivity;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.hfa.uibits.ReportListItem;
import uk.gov.pelvalin.hfa.vo.OutsideReport;
import uk.gov.pelvalin.hfa.vo.OutsideReportCategory;
import uk.gov.pelvalin.hfa.vo.PostcodeLocation;
import uk.gov.pelvalin.lib.app.BaseDialogFragment;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;
import uk.gov.pelvalin.lib.permissions.LocationFragmentPermissionChecker;
import uk.gov.pelvalin.lib.utils.Collections;
import uk.gov.pelvalin.lib.utils.LayoutUtils;
import uk.gov.pelvalin.lib.utils.SimpleXmlUtils;
import uk.gov.pelvalin.lib2.BaseApp;
import uk.gov.pelvalin.lib2.location.Coordinate;
import uk.gov.pelvalin.lib2.location.TimeoutLocationTracker;

public class MyArea extends BaseMapFragment {

    /**
     * Loader ids for startLoader and destroyLoader; each kind of request has its own id, so the
     * calls reach the right loader.
     */
    static final int OUTSIDE_REPORT_TYPES_LOADER = 1;
    private static final int OUTSIDE_REPORTS_LOADER = 2;
    private static final int GEOCODE_LOADER = 3;

    /**
     * 20 is used only when centring on a single report in onStart, and 12 after a centre from
     * saved state or the device location. Centring on the home location or on a geocoded search
     * keeps the current zoom.
     */
    private static final int ZOOM_REPORT_VIEW = 20;
    private static final int ZOOM_DEFAULT = 12;

    /**
     * Assigned by MyArea$$ViewInjector during ButterKnife.inject in onCreateView.
     */
    ListView listView;
    Button newReportButton;
    EditText searchEditText;
    ImageButton showSearchButton;
    Button mapViewButton;
    Button listViewButton;
    ImageButton currentLocationButton;
    ImageButton homeLocationButton;
    View searchLayout;
    ViewGroup mapContainer;

    /**
     * true means the map is shown and false the list; switchToMapView and switchToListView keep it
     * in step with the views.
     */
    private boolean mapOrList = true;

    /**
     * Rebuilt each time location permission is granted, with the previous one stopped first;
     * stopped in onDestroyView.
     */
    private TimeoutLocationTracker locationTracker;

    /**
     * The report last tapped in the list or on a map marker.
     */
    private OutsideReport currentReport;

   /**
    * Runs a search from the keyboard the same way as the search button, except that empty text is
    * not rejected here. Returning false leaves the event unconsumed.
    */
   private TextView.OnEditorActionListener imeSearchActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // && binds tighter than ||, so this matches the search action, or an Enter key-down.
            // When the action is search, keyEvent is never read; other actions may come without one.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchLayout.setVisibility(View.GONE);
                showSearchButton.setBackgroundResource(R.drawable.btn_default_normal);
                doStartGeocodeRequest();
            }
            return false;
        }
    };

    /**
     * Categories from the most recent category load. The icon lookups match each report's type
     * against these names, and they are stored before the reports loader starts, so a loaded
     * report list always finds them set.
     */
    private List<OutsideReportCategory> reportTypes;

    /**
     * The last chosen centre. It is saved to the bundle and, when present, reapplied in
     * onCreateView instead of asking for the device location.
     */
    private Coordinate coordinate;
    /**
     * 0 means no report to centre on; a nonzero id is used once in onStart and then reset.
     */
    private int reportIdToCenterOnStart;
    /**
     * Set when a reload is requested while the fragment is not resumed; onResume does the reload
     * and clears it.
     */
    private boolean forceReloadOnResume;

    /**
     * Last step of the loading chain: the loaded reports go to both the list and the map.
     */
    private OnLoaderResultListener<List<OutsideReport>> reportsListener = new OnLoaderResultListener<List<OutsideReport>>() {
        @Override
        public void onLoaderResult(Loader<List<OutsideReport>> loader, List<OutsideReport> reports) {
            populateMapAndList(reports);
        }
        @Override
        public void onLoaderError(Loader<List<OutsideReport>> loader, Exception error) {
            showAlertDialog(error.getLocalizedMessage());
        }
    };

    private OnLoaderResultListener<List<OutsideReportCategory>> onReportTypesListener = new OnLoaderResultListener<List<OutsideReportCategory>>() {
        @Override
        public void onLoaderResult(Loader<List<OutsideReportCategory>> loader,
                                   List<OutsideReportCategory> outsideReportTypes) {
            reportTypes = outsideReportTypes;
            // The reports are fetched around the map's current centre, not around the coordinate
            // field, along with the exclusions from settings.
            getMapWrapper().then(mapWrapper -> {
                Coordinate center = mapWrapper.getMapCenter();
                startLoader(OUTSIDE_REPORTS_LOADER, R.string.loading_outside_reports,
                        WebService.outsideReports(center.getLongitude(), center.getLatitude(),
                                App.getSettings().getOutsideReportExcludes()),
                        reportsListener, new BaseFragment.NopOnCancelListener());
            });
        }

        @Override
        public void onLoaderError(Loader<List<OutsideReportCategory>> loader, Exception error) {
            showAlertDialog(error.getLocalizedMessage());
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the centre, pending report id and view mode that onSaveInstanceState
            // wrote.
            coordinate = Coordinate.fromBundle(savedInstanceState, "coordinate");
            // onSaveInstanceState always writes "mapOrList"; a bundle without it yields false and
            // the list view is shown.
            reportIdToCenterOnStart = savedInstanceState.getInt("reportIdToCenterOnStart", 0);
            mapOrList = savedInstanceState.getBoolean("mapOrList");
        }
    }

    @Override public View onCreateView(final LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_area_layout, container, false);
        // Must come before any bound field is used below; it throws if the layout lacks a required
        // view.
        ButterKnife.inject(this, v);

        v.setBackgroundColor(App.getSettings().getColourScheme().getBg());

        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setVisibility(View.GONE);
        // Resource 0 is passed because getView is overridden and builds ReportListItem rows
        // itself, reusing the recycled row when one is given.
        listView.setAdapter(new ArrayAdapter<OutsideReport>(getActivity(), 0) {
            @Override public View getView(int position, View view, ViewGroup parent) {
                ReportListItem reportView = (ReportListItem) view;
                if (reportView == null) {
                    reportView = new ReportListItem(parent.getContext());
                }
                OutsideReport report = getItem(position);
                if (report != null) {
                    reportView.getText1().setText(report.getLocationName());
                    reportView.getText2().setText(report.getType());
                    // 0 when no stored category matches the report's type.
                    int icon = iconResourceForReport(report);
                    reportView.getImageView().setImageResource(icon);
                }
                return reportView;
            }
        });

        newReportButton.getBackground().setColorFilter(App.getSettings().getColourScheme().getControlBg(),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        newReportButton.setTextColor(App.getSettings().getColourScheme().getControlFg());

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(imeSearchActionListener);

        // Keeps the tapped report in currentReport and opens its full display with this fragment
        // passed along.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            currentReport = ((ArrayAdapter<OutsideReport>) listView.getAdapter()).getItem(position);
            pushFragment(OutsideReportDisplay.newInstance(currentReport, this, 1), true, "Outside Report");
        });

        // The home button is shown only when a home location is set in settings.
        homeLocationButton.setVisibility(App.getSettings().getMyLocation()==null ? View.GONE : View.VISIBLE);

        // Restores list mode before the map is ready; switchToListView hides the map's view once
        // the map wrapper resolves.
        if (!mapOrList) {
            switchToListView();
        }

        // Once the map is ready, its view is placed in the container. A restored centre is
        // reapplied at the default zoom and loading starts without destroying the reports loader;
        // with no centre, the device location is requested.
        getMapWrapper().then(mapWrapper -> {
            mapContainer.addView(mapWrapper.getView(), LayoutUtils.FPFP);
            if (coordinate!=null) {
                mapWrapper.setCenter(coordinate);
                mapWrapper.setZoom(ZOOM_DEFAULT);
                reloadReports(false);
            } else {
                startLocationTracker();
            }
        });

        return v;
    }

    @Override public void onResume() {
        super.onResume();
        if (forceReloadOnResume) {
            forceReloadOnResume = false;
            // Clears the old markers and rows first, so stale reports are not shown while the
            // reload runs.
            populateMapAndList(null);
            reloadReports(true);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (coordinate!=null)
            coordinate.putToBundle(outState, "coordinate");
        outState.putInt("reportIdToCenterOnStart", reportIdToCenterOnStart);
        // The map or list state is written from the current choice, and taken from the map view's
        // visibility at save time when the map is ready.
        outState.putBoolean("mapOrList", mapOrList);
        getMapWrapper().then(mapWrapper -> {
            if (mapWrapper.getView()!=null)
                outState.putBoolean("mapOrList", mapWrapper.getView().getVisibility() == View.VISIBLE);
        });
    }

    private LocationFragmentPermissionChecker locationActivityPermissionChecker;

    /**
     * Results go to the permission checker, which exists only after startLocationTracker has run;
     * before that they are ignored.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        if (locationActivityPermissionChecker != null)
            locationActivityPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads at once when resumed; otherwise the reload waits for the next onResume.
     */
    public void setForceReloadOnResume() {
        if (isResumed()) {
            populateMapAndList(null);
            reloadReports(true);
        } else {
            this.forceReloadOnResume = true;
        }
    }

    void onCurrentLocationButtonClick() {
        startLocationTracker();
    }

    /**
     * Does nothing without a home location setting. Otherwise it recentres at the current zoom and
     * reloads with the reports loader destroyed.
     */
    void onHomeLocationButtonClick() {
        if (App.getSettings().getMyLocation()==null)
            return;
        coordinate = new Coordinate(App.getSettings().getMyLocation().getLat(),
                App.getSettings().getMyLocation().getLon());
        getMapWrapper().then(mapWrapper -> {
            mapWrapper.setCenter(coordinate);
            reloadReports(true);
        });
    }

    /**
     * The dialog gets this fragment as its target with request code 0.
     */
    void onFilterButtonClick() {
        FilterDialogFragment dialogFragment = FilterDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this, 0);
        this.pushFragment(dialogFragment, true);
    }

    void onRefreshButtonClick() {
        reloadReports(true);
    }

    /**
     * Toggles the search panel; the button shows the pressed background while the panel is open.
     */
    void onShowSearchButtonClick() {
        if (searchLayout.getVisibility() != View.GONE) {
            searchLayout.setVisibility(View.GONE);
            showSearchButton.setBackgroundResource(R.drawable.btn_default_normal);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            showSearchButton.setBackgroundResource(R.drawable.btn_default_pressed);
        }
    }

    /**
     * Empty text only brings an alert. Otherwise the keyboard and panel are hidden and the geocode
     * search starts, as on the keyboard search action.
     */
    void onSearchButtonClick() {
        if (TextUtils.isEmpty(searchEditText.getText())) {
            showAlertDialog(R.string.location_name_empty);
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        showSearchButton.setBackgroundResource(R.drawable.btn_default_normal);
        searchLayout.setVisibility(View.GONE);
        doStartGeocodeRequest();
    }

    void newReportButtonClicked() {
        this.pushFragment(OutsideReportCategories.newInstance(), true);
    }

    /**
     * On a timeout the progress dialog is closed and an alert shown. A non-null location becomes
     * the new centre at zoom 12 and the reports reload with the loader destroyed; a null location
     * only closes the dialog.
     */
    private TimeoutLocationTracker buildTimeoutLocationTracker() {
        return new TimeoutLocationTracker(getActivity(), 20 * 1000, 180 * 1000,
                new TimeoutLocationTracker.OnLocationChangedListener() {
            @Override public void onLocationTimeout() {
                dismissProgressDialog();
                showAlertDialog(R.string.no_location2);
            }
            @Override public void onLocationChanged(Location location) {
                dismissProgressDialog();

                if (location != null) {
                    coordinate =  new Coordinate(location);
                    getMapWrapper().then(mapWrapper -> {
                        mapWrapper.setCenter(new Coordinate(location));
                        mapWrapper.setZoom(ZOOM_DEFAULT);
                        reloadReports(true);
                    });
                }
            }
        });
    }

    /**
     * The checker is created once and reused. Each call checks permission again: on a grant, a
     * progress dialog opens (cancelling it finishes the activity), any previous tracker is stopped
     * and a new one is built; on a denial an alert is shown.
     */
    private void startLocationTracker() {
        if (locationActivityPermissionChecker == null) {
            locationActivityPermissionChecker = new LocationFragmentPermissionChecker(MyArea.this,
                    () -> {
                        showProgressDialog(R.string.determining_location,
                                new BaseFragment.OnCancelFinishActivityListener());
                        if (locationTracker!=null) locationTracker.stop();
                        locationTracker = buildTimeoutLocationTracker();
                    },
                    () -> showAlertDialog(R.string.no_location_accesss));
        }

        locationActivityPermissionChecker.checkAnyPermission();
    }

    /**
     * true destroys the reports loader first; false is used only in onCreateView's first display
     * with a restored centre. Either way the category loader starts, and its listener starts the
     * reports loader.
     */
    private void reloadReports(boolean destroyLoader) {
        if (destroyLoader) {
            destroyLoader(OUTSIDE_REPORTS_LOADER, true);
        }
        startLoader(OUTSIDE_REPORT_TYPES_LOADER, R.string.loading_report_categories,
                WebService.outsideReportTypes(), onReportTypesListener, new BaseFragment.NopOnCancelListener());
    }

    /**
     * Runs once the map is ready. A null list clears the rows and markers and stops there. A
     * report whose type matches no category is logged and left off the map but still appears in
     * the list.
     */
    private void populateMapAndList(List<OutsideReport> reports) {
        getMapWrapper().then(mapWrapper -> {
            ArrayAdapter<OutsideReport> adapter = (ArrayAdapter<OutsideReport>) listView.getAdapter();
            adapter.clear();
            if (reports != null) {
                for (OutsideReport r : reports) {
                    adapter.add(r);
                }
            }
            adapter.notifyDataSetChanged();

            mapWrapper.clearOverlays();

            if (reports == null) {
                mapWrapper.invalidate();
                return;
            }

            for (OutsideReport r : reports) {
                int iconId = iconResourceForReport(r);
                if (iconId == 0) {
                    BaseApp.logError("couldn't find icon for report id=" + r.getReportId());
                    continue;
                }
                Drawable drawable = getResources().getDrawable(iconId);
                // A marker click reads the report back from the marker, looks up its menu icon and
                // opens the Popup with this fragment as its target; returning true reports the
                // click as handled.
                MapMarker.OnClickListener listener = marker -> {
                    currentReport = (OutsideReport)marker.getObject();
                    int menuIconId = menuIconResourceForReport(currentReport);
                    Popup fragment = Popup.newInstance(currentReport , menuIconId, MyArea.this);
                    pushFragment(fragment, true);
                    return true;
                };
                mapWrapper.addMapMarker((BitmapDrawable) drawable, r,
                        new Coordinate(r.getLat(), r.getLon())).setOnClickListener(listener);
            }

            mapWrapper.invalidate();
        });
    }

    /**
     * The whole text of the field is sent as the postcode. A null result brings an alert;
     * otherwise the result becomes the new centre, at the current zoom, and the reports reload.
     */
    private void doStartGeocodeRequest() {
        String postcode = searchEditText.getText().toString();
        startSingleUseLoader(GEOCODE_LOADER, R.string.loading_geocode_postcode,
                WebService.geocodeLocation(postcode),
                new OnLoaderResultListener<PostcodeLocation>() {
                    @Override
                    public void onLoaderResult(Loader<PostcodeLocation> loader,
                                               PostcodeLocation postcodeLocation) {
                        if (postcodeLocation == null) {
                            showAlertDialog(R.string.error_nopostcode);
                        } else {
                            coordinate = new Coordinate(postcodeLocation.coordinateLatWGS84,
                                    postcodeLocation.coordinateLongWGS84);
                            getMapWrapper().then(mapWrapper -> {
                                mapWrapper.setCenter(coordinate);
                                reloadReports(true);
                            });
                        }
                    }

                    @Override
                    public void onLoaderError(Loader<PostcodeLocation> loader,
                                              Exception error) {
                        showAlertDialog(error.getLocalizedMessage());
                    }
                }, new BaseFragment.NopOnCancelListener());
    }

    /**
     * Linear scan with exact, case-sensitive name matching; the first matching category wins. For
     * example, a report of type "Litter" gets the map icon of the category named "Litter", or 0 if
     * none has that name.
     */
    private int iconResourceForReport(OutsideReport r) {
        String type = r.getType();
        for (OutsideReportCategory rt : reportTypes) {
            if (rt.getName().equals(type))
                return OutsideReportIcons.getInstance(rt.getImagePrefix()).getMapIcon();
        }
        return 0;
    }

    /**
     * Same matching as iconResourceForReport, but returns the menu icon; 0 when no category
     * matches, and that 0 goes on to the Popup.
     */
    private int menuIconResourceForReport(OutsideReport r) {
        String type = r.getType();
        for (OutsideReportCategory rt : reportTypes) {
            if (rt.getName().equals(type))
                return OutsideReportIcons.getInstance(rt.getImagePrefix()).getMenuIcon();
        }
        return 0;
    }

    /**
     * Turns off the button for the mode now shown and turns on the other, and shows the location
     * buttons; the home button again depends on the setting.
     */
    void switchToMapView() {
        mapOrList = true;
        listView.setVisibility(View.GONE);
        listViewButton.setEnabled(true);
        mapViewButton.setEnabled(false);

        currentLocationButton.setVisibility(View.VISIBLE);
        homeLocationButton.setVisibility(App.getSettings().getMyLocation()==null ? View.GONE : View.VISIBLE);

        getMapWrapper().then(mapWrapper -> {
            mapWrapper.getView().setVisibility(View.VISIBLE);
        });
    }

    /**
     * Hides both location buttons while the list is shown, since they only move the map.
     */
    void switchToListView() {
        mapOrList = false;
        listView.setVisibility(View.VISIBLE);
        listViewButton.setEnabled(false);
        mapViewButton.setEnabled(true);

        currentLocationButton.setVisibility(View.GONE);
        homeLocationButton.setVisibility(View.GONE);

        getMapWrapper().then(mapWrapper -> {
            mapWrapper.getView().setVisibility(View.GONE);
        });
    }

    /**
     * Removing the map's view from the container lets the next onCreateView add it to a new
     * container; Android refuses to add a view that still has a parent.
     */
    @Override public void onDestroyView() {
        if (locationTracker!=null)
            locationTracker.stop();
        if (mapContainer != null) {
            mapContainer.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * Consumed in the next onStart.
     */
    public void setCenterOnReportOnStart(int reportId) {
        this.reportIdToCenterOnStart = reportId;
    }

    /**
     * Once the map is ready, switches to the map and looks for the id among the reports already in
     * the adapter. If that report is not loaded yet, nothing is centred, and the id is reset to 0
     * in either case.
     */
    @Override public void onStart() {
        super.onStart();

        if (reportIdToCenterOnStart != 0) {
            getMapWrapper().then(mapWrapper -> {
                switchToMapView();
                ArrayAdapter<OutsideReport> adapter = (ArrayAdapter<OutsideReport>) listView.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    OutsideReport report = adapter.getItem(i);
                    if (report != null && report.getReportId() == reportIdToCenterOnStart) {
                        coordinate = new Coordinate(report.getLat(), report.getLon());
                        mapWrapper.setCenter(coordinate);
                        mapWrapper.setZoom(ZOOM_REPORT_VIEW);
                        break;
                    }
                }
                reportIdToCenterOnStart = 0;
            });
        }

        ((AppActivity) getActivity()).trackView(R.string.ga_screen_outside_report_myarea);
    }


    public static MyArea newInstance() {
        return new MyArea();
    }

    /**
     * Small dialog for one report: icon, category name and id, plus a button that opens the full
     * report.
     */
    public static class Popup extends BaseDialogFragment {

        private OutsideReport report;

        ImageView iconImageView;
        TextView titleTextView;
        TextView textTextView;

        /**
         * Argument keys: the report as XML and the icon resource id.
         */
        private static final String REPORT_XML = "REPORT_XML";
        private static final String RES_ID = "RES_ID";

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String xml = getArguments().getString(REPORT_XML);
            // The report is rebuilt from the XML argument, so the dialog can be recreated from its
            // arguments alone.
            report = SimpleXmlUtils.fromXML(OutsideReport.class, xml);
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.pin_popup_dialog, container, false);
            ButterKnife.inject(this, v);

            // May be 0 when the report's type matched no category in MyArea.
            int iconRes = getArguments().getInt(RES_ID);
            iconImageView.setImageResource(iconRes);

            titleTextView.setText(report.getType());

            // Shows the prefix string and the report id, for example "Report 42" if the prefix is
            // "Report".
            textTextView.setText(String.format(Locale.getDefault(), "%s %d",
                    getString(R.string.report_id_prefix), report.getReportId()));

            // The dialog has no title bar, and a tap outside it closes it.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);

            return v;
        }

        /**
         * Closes this dialog first, then opens the full display with the MyArea set as target in
         * newInstance.
         */
        void onMoreButtonClick() {
            popFragment();
            pushFragment(OutsideReportDisplay.newInstance(report, getTargetFragment(), 1), true, "Outside Report");
        }

        /**
         * The report is stored in the arguments as XML, and the MyArea is set as target fragment
         * so onMoreButtonClick can pass it on.
         */
        public static Popup newInstance(OutsideReport report, int resId, MyArea fragment) {
            Popup f = new Popup();
            f.setArguments(Collections.bundleWithKeysAndValues(REPORT_XML,
                    SimpleXmlUtils.toXML(report), RES_ID, resId));
            f.setTargetFragment(fragment, 0);
            return f;
        }

    }
}
