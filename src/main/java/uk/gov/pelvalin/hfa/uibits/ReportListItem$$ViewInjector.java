/*
 * Binds ReportListItem's image and two text fields from ids imageView, text1 and text2, casting
 * each found view to its field's type. A missing id stops binding with an IllegalStateException
 * that names the field. reset sets all three fields back to null, dropping the references to the
 * views.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class ReportListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReportListItem target, Object source) {
    View view;
    // Lookups run in field order, so an absent imageView is reported before any check on the text
    // views.
    view = finder.findById(source, R.id.imageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034140"
          + "' for field 'imageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.text1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034190"
          + "' for field 'text1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text1 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.text2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034191"
          + "' for field 'text2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text2 = (android.widget.TextView) view;
  }

  public static void reset(ReportListItem target) {
    target.imageView = null;
    target.text1 = null;
    target.text2 = null;
  }
}
