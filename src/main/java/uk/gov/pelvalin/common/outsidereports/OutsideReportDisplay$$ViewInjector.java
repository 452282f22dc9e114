/*
 * Binds OutsideReportDisplay's text fields and image view by id from source, and wires two click
 * handlers: the image calls onImageViewClick and the show-on-map button calls
 * onShowOnMapButtonClick. Each lookup throws an IllegalStateException naming the field or method
 * when its view is missing, so all eight ids must exist in the layout passed in. reset nulls the
 * seven fields but leaves the click listeners on their views.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.view.View;

import butterknife.ButterKnife;

import uk.gov.pelvalin.hfa.R;

public class OutsideReportDisplay$$ViewInjector {
  /**
   * target is final so that the anonymous click listeners below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final OutsideReportDisplay target, Object source) {
    View view;
    // Lookups run in field order, and a failure stops binding partway, leaving earlier fields set
    // and later ones untouched.
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034193" + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (android.widget.TextView) view;
    view = finder.findById(source, R.id.locationText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034150" + "' for field 'locationText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.locationText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.latText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034143" + "' for field 'latText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.latText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.lonText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034153" + "' for field 'lonText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lonText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.commentText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034126" + "' for field 'commentText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.receivedText);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034174" + "' for field 'receivedText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.receivedText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.imageView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034140" + "' for field 'imageView' and method 'onImageViewClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView = (uk.gov.pelvalin.lib.ui.AsyncImageView) view;
    // The listener goes on the same view just stored in imageView, so the image both displays the
    // thumbnail and opens the photo.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.onImageViewClick();
        }
      });
    // The button is not kept in a field; only its click handler is installed, which is why reset
    // does not touch it.
    view = finder.findById(source, R.id.showOnMapButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131034184" + "' for method 'onShowOnMapButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.onShowOnMapButtonClick();
        }
      });
  }

  public static void reset(OutsideReportDisplay target) {
    target.title = null;
    target.locationText = null;
    target.latText = null;
    target.lonText = null;
    target.commentText = null;
    target.receivedText = null;
    target.imageView = null;
  }
}
