package uk.gov.pelvalin.applib;

import uk.gov.pelvalin.lib2.location.Coordinate;

/**
 * A marker on a map, carrying an object of type V.
 */
public interface MapMarker<V> {

	interface OnClickListener<V> {
		/** Returns whether the click was consumed. */
		boolean onMapMarkerClicked(MapMarker<V> marker);
	}

	interface OnDragListener<V> {
		void onMapMarkerDragStart(MapMarker<V> marker);

		void onMapMarkerDrag(MapMarker<V> marker);

		void onMapMarkerDragEnd(MapMarker<V> marker);
	}

	/** The map's own marker object. */
	Object getImplementation();

	V getObject();

	Coordinate getCoordinate();

	void setDraggable(boolean draggable);

	void setOnClickListener(OnClickListener<V> listener);

	void setOnDragListener(OnDragListener<V> listener);
}
