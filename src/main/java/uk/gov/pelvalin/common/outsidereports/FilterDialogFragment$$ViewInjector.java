/*
 * Binds FilterDialogFragment's list, empty and progress views by id from source, as
 * ButterKnife.inject(target, view) expects, and reset clears them again.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class FilterDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FilterDialogFragment target, Object source) {
    View view;
    // Each lookup fails fast with an IllegalStateException naming the missing field, so a layout
    // lacking any of the three ids breaks dialog creation instead of leaving a null field.
    view = finder.findById(source, R.id.listView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034147" + "' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (android.widget.ListView) view;
    view = finder.findById(source, R.id.emptyView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034130" + "' for field 'emptyView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emptyView = view;
    view = finder.findById(source, R.id.progressTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034172" + "' for field 'progressTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressTextView = (android.widget.TextView) view;
  }

  /**
   * Only nulls the fields; the views and any listeners set on them stay as they are.
   */
  public static void reset(FilterDialogFragment target) {
    target.listView = null;
    target.emptyView = null;
    target.progressTextView = null;
  }
}
