/*
 * Binds the views of an OutsideReportPinLocation fragment from a layout source and wires its click
 * handlers, and reset clears those references again. inject looks up each id through the Finder,
 * throws IllegalStateException when a required view is absent, and casts the view to its field's
 * type. Each of the four buttons gets a listener that calls the matching method on the target. The
 * search and my-location buttons get listeners but are not stored in fields. reset nulls the six
 * fields and does not touch the listeners set on the views.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

// Generated code from Butter Knife. Do not modify!
public class OutsideReportPinLocation$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final uk.gov.pelvalin.common.outsidereports.OutsideReportPinLocation target, Object source) {
    View view;
    // A single local is reused for every lookup. If any lookup fails, the fields assigned before
    // it stay set and the later ones stay untouched.
    view = finder.findById(source, R.id.searchEditText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034179' for field 'searchEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout gives this id to a widget of another type.
    target.searchEditText = (android.widget.EditText) view;
    view = finder.findById(source, R.id.addressTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034119' for field 'addressTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addressTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.doneButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034129' for field 'doneButton' and method 'onDoneButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doneButton = (android.widget.Button) view;
    // The anonymous listener captures the final target, so the click reaches whichever fragment
    // was injected last through this view.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
                                    android.view.View p0
      ) {
        target.onDoneButtonClick();
      }
    });
    view = finder.findById(source, R.id.homeLocationButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034134' for field 'homeLocationButton' and method 'onHomeLocationButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeLocationButton = (android.widget.ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
                                    android.view.View p0
      ) {
        target.onHomeLocationButtonClick();
      }
    });
    view = finder.findById(source, R.id.gradientView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034132' for field 'gradientView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // gradientView is only ever used as a plain View, so it is stored without a cast.
    target.gradientView = view;
    view = finder.findById(source, R.id.mapContainer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034156' for field 'mapContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mapContainer = (android.view.ViewGroup) view;
    // Only the listener is attached here, because the fragment keeps no field for this button.
    view = finder.findById(source, R.id.searchButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034178' for method 'onSearchButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
                                    android.view.View p0
      ) {
        target.onSearchButtonClick();
      }
    });
    view = finder.findById(source, R.id.myLocationButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034162' for method 'onMyLocationButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
                                    android.view.View p0
      ) {
        target.onMyLocationButtonClick();
      }
    });
  }

  /**
   * Only the field references are dropped, so the listeners still hold the target until the views
   * themselves are discarded.
   */
  public static void reset(uk.gov.pelvalin.common.outsidereports.OutsideReportPinLocation target) {
    target.searchEditText = null;
    target.addressTextView = null;
    target.doneButton = null;
    target.homeLocationButton = null;
    target.gradientView = null;
    target.mapContainer = null;
  }
}
