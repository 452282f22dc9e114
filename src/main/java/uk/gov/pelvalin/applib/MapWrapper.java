package uk.gov.pelvalin.applib;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import uk.gov.pelvalin.lib2.location.Coordinate;

/**
 * A map and the markers on it.
 */
public interface MapWrapper {

	/** Removes every marker. */
	void clearOverlays();

	Coordinate getMapCenter();

	/** The map coordinate under the point (x, y) of the map's view. */
	Coordinate pixelToCoordinate(int x, int y);

	void invalidate();

	View getView();

	void setBuiltInZoomControls(boolean on);

	void setZoom(int zoom);

	void setCenter(Coordinate center);

	/** Adds a marker that shows the drawable at the coordinate and carries data. */
	<V> MapMarker<V> addMapMarker(BitmapDrawable bitmapDrawable, V data, Coordinate coordinate);
}
