/*
 * Unlike Google's map, which draws markers itself, each marker here is an ImageView on the
 * MapView, taking touches as a view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google's map (play-services-maps is not served). It keeps the camera's target and
 * zoom and the markers, and shows each marker's icon as a view on its MapView: a tap on the icon
 * clicks the marker, and a drag moves a draggable one.
 */
public class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	/** A marker's icon on the map view. */
	class MarkerView extends ImageView {
		final Marker marker;
		final float anchorU;
		final float anchorV;
		private boolean dragging;

		MarkerView(Marker marker, MarkerOptions options) {
			super(mapView.getContext());
			this.marker = marker;
			anchorU = options.getAnchorU();
			anchorV = options.getAnchorV();
			setImageBitmap(options.getIcon().getBitmap());
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Any move drags a draggable marker, without the long press Google's map needs.
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && marker.isDraggable()) {
				if (!dragging && dragListener != null)
					dragListener.onMarkerDragStart(marker);
				dragging = true;
				marker.setPosition(getProjection().fromScreenLocation(
						new Point(getLeft() + (int) event.getX(), getTop() + (int) event.getY())));
				mapView.requestLayout();
				if (dragListener != null)
					dragListener.onMarkerDrag(marker);
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				if (dragging && dragListener != null)
					dragListener.onMarkerDragEnd(marker);
				else if (!dragging && clickListener != null)
					clickListener.onMarkerClick(marker);
				dragging = false;
			}
			return true;
		}
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private OnMarkerClickListener clickListener;
	private OnMarkerDragListener dragListener;

	GoogleMap(MapView mapView) {
		this.mapView = mapView;
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom);
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom != null)
			zoom = update.zoom;
		mapView.requestLayout();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return new Projection(target, zoom, mapView.getWidth(), mapView.getHeight());
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		mapView.addView(new MarkerView(marker, options),
				new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		mapView.removeAllViews();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		clickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		dragListener = listener;
	}
}
