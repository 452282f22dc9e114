/*
 * Binds Splash's three view fields by looking up each id in the source through the ButterKnife
 * finder and casting the view to the field's type; reset clears them again. A missing view stops
 * binding with an IllegalStateException, so the layout must contain all three ids. The fields are
 * package-private in Splash, so this class sets them directly.
 */
package uk.gov.pelvalin.hfa.fragments;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class Splash$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Splash target, Object source) {
    View view;
    view = finder.findById(source, R.id.logo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034151"
          + "' for field 'logo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.logo = (uk.gov.pelvalin.lib.ui.AsyncImageView) view;
    view = finder.findById(source, R.id.aboutText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034112"
          + "' for field 'aboutText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.aboutText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clickToEnterText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131034124"
          + "' for field 'clickToEnter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clickToEnter = (android.widget.TextView) view;
  }

  /**
   * Sets every bound field back to null, so no view reference is held.
   */
  public static void reset(Splash target) {
    target.logo = null;
    target.aboutText = null;
    target.clickToEnter = null;
  }
}
