/*
 * Binds ImageViewListItem1's image and text fields from ids image1 and text1, throwing an
 * IllegalStateException if either view is absent; reset sets both back to null. The list item
 * binds right after inflating its layout, so that layout must hold both ids.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class ImageViewListItem1$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageViewListItem1 target, Object source) {
    View view;
    view = finder.findById(source, R.id.image1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034139"
          + "' for field 'imageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.text1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034190"
          + "' for field 'textView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textView = (android.widget.TextView) view;
  }

  public static void reset(ImageViewListItem1 target) {
    target.imageView = null;
    target.textView = null;
  }
}
