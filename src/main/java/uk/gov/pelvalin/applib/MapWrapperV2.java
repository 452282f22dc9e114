/*
 * Adapts a GoogleMap and its MapView to the MapWrapper interface. Camera moves, centre reads and
 * pixel-to-coordinate lookups go straight to the GoogleMap, and markers are added as GoogleMap
 * markers wrapped in MapMarkerV2. Click and drag events reach one shared listener object per kind,
 * which addMapMarker installs lazily and hands to each MapMarkerV2. Each listener finds the
 * MapMarker whose implementation equals the event's Marker and forwards the event to that marker's
 * callback. clearOverlays removes every marker and drops both shared listeners, so markers added
 * later register with fresh, empty ones.
 */
package uk.gov.pelvalin.applib;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import uk.gov.pelvalin.lib2.location.Coordinate;

public class MapWrapperV2 implements MapWrapper {

	/**
	 * Routes GoogleMap marker clicks to per-marker callbacks, kept in a map keyed by the MapMarker
	 * wrapper.
	 */
	static class GoogleMapOnMarkerClickListenerImpl implements
			GoogleMap.OnMarkerClickListener {

		/**
		 * Keyed by wrapper rather than by GoogleMap Marker, so a lookup scans the entries and
		 * compares getImplementation() against the clicked Marker.
		 */
		private Map<MapMarker, MapMarker.OnClickListener> mListenerMap;

		public GoogleMapOnMarkerClickListenerImpl() {
			mListenerMap = new HashMap<MapMarker, MapMarker.OnClickListener>();
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Stays false when no listener is registered for the marker, and the Maps API then
			// runs its default click behaviour, such as showing the info window.
			boolean consumed = false;
			Map.Entry<MapMarker, MapMarker.OnClickListener> entry = findEntry(marker);
			if (entry != null) {
				consumed = entry.getValue().onMapMarkerClicked(entry.getKey());
			}
			return consumed;
		}

		/**
		 * Linear search, so each event costs one pass over all registered markers; returns null
		 * when no registered wrapper holds this Marker.
		 */
		private Map.Entry<MapMarker, MapMarker.OnClickListener> findEntry(Marker marker) {
			for (Map.Entry<MapMarker, MapMarker.OnClickListener> e : mListenerMap.entrySet())
				if (marker.equals(e.getKey().getImplementation()))
					return e;
			return null;
		}

		/**
		 * Add a listener for the given marker. Only one listener per marker is
		 * supported.
		 * 
		 * @param mapMarker
		 * @param onClickListener
		 */
		<V> void addListener(MapMarker<V> mapMarker,
				MapMarker.OnClickListener<V> onClickListener) {
			// put replaces any listener already stored under an equal key, which is what limits a
			// marker to one listener.
			mListenerMap.put(mapMarker, onClickListener);
		}
	}

	/**
	 * Same routing as the click listener, for the three drag phases; drag callbacks return
	 * nothing, so events for unmatched markers are simply ignored.
	 */
	static class GoogleMapOnMarkerDragListenerImpl implements
			GoogleMap.OnMarkerDragListener {

		private Map<MapMarker, MapMarker.OnDragListener> mListenerMap;

		public GoogleMapOnMarkerDragListenerImpl() {
			mListenerMap = new HashMap<MapMarker, MapMarker.OnDragListener>();
		}

		@Override
		public void onMarkerDrag(Marker marker) {
			Map.Entry<MapMarker, MapMarker.OnDragListener> entry = findEntry(marker);
			if (entry != null) {
				entry.getValue().onMapMarkerDrag(entry.getKey());
			}
		}

		@Override
		public void onMarkerDragEnd(Marker marker) {
			Map.Entry<MapMarker, MapMarker.OnDragListener> entry = findEntry(marker);
			if (entry != null) {
				entry.getValue().onMapMarkerDragEnd(entry.getKey());
			}
		}

		@Override
		public void onMarkerDragStart(Marker marker) {
			Map.Entry<MapMarker, MapMarker.OnDragListener> entry = findEntry(marker);
			if (entry != null) {
				entry.getValue().onMapMarkerDragStart(entry.getKey());
			}
		}

		private Map.Entry<MapMarker, MapMarker.OnDragListener> findEntry(Marker marker) {
			for (Map.Entry<MapMarker, MapMarker.OnDragListener> e : mListenerMap.entrySet())
				if (marker.equals(e.getKey().getImplementation()))
					return e;
			return null;
		}

		/**
		 * Add a listener for the given marker. Only one listener is supported
		 * per marker.
		 * 
		 * @param mapMarker
		 * @param onDragListener
		 */
		<V> void addListener(MapMarker<V> mapMarker,
				MapMarker.OnDragListener<V> onDragListener) {
			mListenerMap.put(mapMarker, onDragListener);
		}
	}

	private final MapView mMapView;
	/**
	 * Used by every method, though setCenter alone checks it for null.
	 */
	private final GoogleMap mGoogleMap;

	/**
	 * Null until the first addMapMarker and again after clearOverlays; one instance is shared by
	 * every marker added in between.
	 */
	private GoogleMapOnMarkerClickListenerImpl onMarkerClickListener;

	private GoogleMapOnMarkerDragListenerImpl onMarkerDragListener;

	/**
	 * Stores both objects without touching them; the GoogleMap listeners are set only once a
	 * marker is added.
	 */
	public MapWrapperV2(final MapView mapView, final GoogleMap googleMap) {
		mMapView = mapView;
		mGoogleMap = googleMap;
	}

	@Override
	public void clearOverlays() {
		mGoogleMap.clear();

		// clear the listeners; new instances are created by the next addMapMarker
		onMarkerClickListener = null;
		// Unregistering from the map as well keeps it from calling the dropped instance.
		mGoogleMap.setOnMarkerClickListener(null);
		onMarkerDragListener = null;
		mGoogleMap.setOnMarkerDragListener(null);
	}

	@Override
	public Coordinate getMapCenter() {
		// target is the latitude and longitude at the centre of the current camera view.
		CameraPosition p = mGoogleMap.getCameraPosition();
		return new Coordinate(p.target.latitude, p.target.longitude);
	}

	@Override
	public Coordinate pixelToCoordinate(int x, int y) {
		// x and y are screen pixels within the map view, and the projection reflects the camera at
		// the moment of the call.
		LatLng latLng = mGoogleMap.getProjection().fromScreenLocation(new Point(x, y));
		return new Coordinate(latLng.latitude, latLng.longitude);
	}

	@Override
	public void invalidate() {

	}

	@Override
	public View getView() {
		return mMapView;
	}

	@Override
	public void setBuiltInZoomControls(boolean on) {
		mGoogleMap.getUiSettings().setZoomControlsEnabled(on);
	}

	@Override
	public void setZoom(int zoom) {
		// zoomTo takes a float, so the int level is widened, and moveCamera jumps without
		// animation.
		CameraUpdate z = CameraUpdateFactory.zoomTo(zoom);
		mGoogleMap.moveCamera(z);
	}

	@Override
	public void setCenter(Coordinate center) {
		LatLng newLatLng = new LatLng(center.getLatitude(),
				center.getLongitude());
		// newLatLng moves only the target and keeps the current zoom, tilt and bearing.
		CameraUpdate u = CameraUpdateFactory.newLatLng(newLatLng);
		if (mGoogleMap != null) {
			mGoogleMap.moveCamera(u);
		}
	}

	@Override
	public <V> MapMarker<V> addMapMarker(BitmapDrawable bitmapDrawable, V data,
			Coordinate coordinate) {
		// Lazy creation means the shared listeners are rebuilt here after clearOverlays has nulled
		// them.
		if (onMarkerClickListener == null) {
			onMarkerClickListener = new GoogleMapOnMarkerClickListenerImpl();
			mGoogleMap.setOnMarkerClickListener(onMarkerClickListener);
		}
		if (onMarkerDragListener == null) {
			onMarkerDragListener = new GoogleMapOnMarkerDragListenerImpl();
			mGoogleMap.setOnMarkerDragListener(onMarkerDragListener);
		}

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.anchor(0.5f, 1f); // anchor at the bottom centre of the image
		markerOptions.position(new LatLng(coordinate.getLatitude(), coordinate
				.getLongitude()));
		// The drawable's bitmap becomes the marker icon, and the drawable itself is not kept.
		markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapDrawable
				.getBitmap()));
		Marker marker = mGoogleMap.addMarker(markerOptions);
		// The wrapper receives both shared listeners, whose addListener methods tie a MapMarker to
		// its callbacks.
		return new MapMarkerV2<V>(data, marker, onMarkerClickListener,
				onMarkerDragListener);
	}
}
