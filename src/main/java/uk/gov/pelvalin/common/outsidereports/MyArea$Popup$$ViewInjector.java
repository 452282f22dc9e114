/*
 * Binds the three display fields and the "more" button handler of MyArea.Popup to views found in
 * its source. A missing view throws IllegalStateException. reset clears only the three fields.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class MyArea$Popup$$ViewInjector {
  /**
   * Runs from Popup.onCreateView after its layout is inflated, so the fields are set before they
   * are filled with the report's data.
   */
  public static void inject(final ButterKnife.Finder finder, final MyArea.Popup target, Object source) {
    View view;
    view = finder.findById(source, R.id.iconImageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034136' for field 'iconImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconImageView = (android.widget.ImageView) view;

    view = finder.findById(source, R.id.titleTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034194' for field 'titleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleTextView = (android.widget.TextView) view;

    view = finder.findById(source, R.id.textTextView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034192' for field 'textTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textTextView = (android.widget.TextView) view;

    // The more button has no field; its only use is the listener that calls onMoreButtonClick.
    view = finder.findById(source, R.id.moreButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034160' for method 'onMoreButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onMoreButtonClick();
        }
      });
  }

  /**
   * The more button's listener is not removed here, since no field refers to it.
   */
  public static void reset(MyArea.Popup target) {
    target.iconImageView = null;
    target.titleTextView = null;
    target.textTextView = null;
  }
}
