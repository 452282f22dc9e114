/*
 * Wraps a Google Maps marker together with the object it carries, answering position and
 * draggability from the marker itself. Click and drag listeners are not set on the marker; they
 * are handed to the two routers passed in, registered against this wrapper.
 */
package uk.gov.pelvalin.applib;

import com.google.android.gms.maps.model.Marker;

import uk.gov.pelvalin.lib2.location.Coordinate;

/**
 * A Google map marker; its listeners are registered with MapWrapperV2's routers.
 */
public class MapMarkerV2<V> implements MapMarker<V> {

	private final V data;
	private final Marker marker;
	private final MapWrapperV2.GoogleMapOnMarkerClickListenerImpl clickRouter;
	private final MapWrapperV2.GoogleMapOnMarkerDragListenerImpl dragRouter;

	public MapMarkerV2(V data, Marker marker, MapWrapperV2.GoogleMapOnMarkerClickListenerImpl clickRouter,
			MapWrapperV2.GoogleMapOnMarkerDragListenerImpl dragRouter) {
		this.data = data;
		this.marker = marker;
		this.clickRouter = clickRouter;
		this.dragRouter = dragRouter;
	}

	@Override
	public Object getImplementation() {
		return marker;
	}

	@Override
	public V getObject() {
		return data;
	}

	@Override
	public Coordinate getCoordinate() {
		// Built anew from the marker's current position on each call, so after a drag it gives
		// where the marker now is, not where it was added.
		return new Coordinate(marker.getPosition().latitude, marker.getPosition().longitude);
	}

	@Override
	public void setDraggable(boolean draggable) {
		marker.setDraggable(draggable);
	}

	@Override
	public void setOnClickListener(OnClickListener<V> listener) {
		// Registered with the shared click router under this wrapper, rather than on the Google
		// marker.
		clickRouter.addListener(this, listener);
	}

	@Override
	public void setOnDragListener(OnDragListener<V> listener) {
		dragRouter.addListener(this, listener);
	}
}
