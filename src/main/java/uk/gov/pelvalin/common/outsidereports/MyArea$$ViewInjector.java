/*
 * Binds the MyArea fragment's view fields and click handlers to views found in a given source,
 * using ButterKnife's Finder. inject looks up each id in turn, casts the view to its field's type
 * and stores it, then wires a click listener that calls the matching MyArea method. Every lookup
 * is required: a missing view stops inject with an IllegalStateException, and fields bound before
 * that point stay set. reset clears the stored fields but leaves the listeners on the views.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class MyArea$$ViewInjector {
  /**
   * Must run before MyArea touches any bound field; MyArea calls it through ButterKnife.inject in
   * onCreateView. The target is final because the anonymous listeners capture it and call back
   * into it on each click.
   */
  public static void inject(final ButterKnife.Finder finder, final MyArea target, Object source) {
    View view;
    // One local is reused for every lookup; each block finds, null-checks, casts and assigns
    // before the next find overwrites it.
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      // The message names the field and the id so a layout missing this view can be traced; the
      // cast below would fail anyway if the view had a different type.
      throw new IllegalStateException("Required view with id '2131034147' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (android.widget.ListView) view;

    view = finder.findById(source, R.id.newReportButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034164' for field 'newReportButton' and method 'newReportButtonClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.newReportButton = (android.widget.Button) view;
    // Each click calls straight into the fragment's package-visible method; the clicked view
    // argument is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.newReportButtonClicked();
        }
      });

    view = finder.findById(source, R.id.searchEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034179' for field 'searchEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchEditText = (android.widget.EditText) view;

    view = finder.findById(source, R.id.showSearchButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034185' for field 'showSearchButton' and method 'onShowSearchButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.showSearchButton = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onShowSearchButtonClick();
        }
      });

    view = finder.findById(source, R.id.mapViewButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034157' for field 'mapViewButton' and method 'switchToMapView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mapViewButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.switchToMapView();
        }
      });

    view = finder.findById(source, R.id.listViewButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034148' for field 'listViewButton' and method 'switchToListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listViewButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.switchToListView();
        }
      });

    view = finder.findById(source, R.id.currentLocationButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034127' for field 'currentLocationButton' and method 'onCurrentLocationButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentLocationButton = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onCurrentLocationButtonClick();
        }
      });

    view = finder.findById(source, R.id.homeLocationButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034134' for field 'homeLocationButton' and method 'onHomeLocationButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeLocationButton = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onHomeLocationButtonClick();
        }
      });

    // The search_plate id fills the field named searchLayout, which is kept as a plain View
    // because only its visibility is changed.
    view = finder.findById(source, R.id.search_plate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034180' for field 'searchLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchLayout = view;

    view = finder.findById(source, R.id.mapContainer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034156' for field 'mapContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mapContainer = (android.view.ViewGroup) view;

    // The filter, refresh and search buttons get no field, only a listener, so reset has nothing
    // to clear for them.
    view = finder.findById(source, R.id.filterButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034131' for method 'onFilterButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onFilterButtonClick();
        }
      });

    view = finder.findById(source, R.id.refreshButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034175' for method 'onRefreshButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onRefreshButtonClick();
        }
      });

    view = finder.findById(source, R.id.searchButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034178' for method 'onSearchButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onSearchButtonClick();
        }
      });
  }

  /**
   * Nulls only the ten bound fields; the click listeners stay on the views and still hold the
   * target.
   */
  public static void reset(MyArea target) {
    target.listView = null;
    target.newReportButton = null;
    target.searchEditText = null;
    target.showSearchButton = null;
    target.mapViewButton = null;
    target.listViewButton = null;
    target.currentLocationButton = null;
    target.homeLocationButton = null;
    target.searchLayout = null;
    target.mapContainer = null;
  }
}
