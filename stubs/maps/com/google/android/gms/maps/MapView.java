package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's MapView (play-services-maps is not served): a plain view that draws no
 * map, only each marker's icon where the camera puts it.
 */
public class MapView extends FrameLayout {

	private final GoogleMap map = new GoogleMap(this);

	public MapView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xD8));
	}

	/**
	 * Hands on the map from the main thread's queue, as the real one does once the map is ready.
	 */
	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Projection projection = map.getProjection();
		for (int i = 0; i < getChildCount(); i++) {
			GoogleMap.MarkerView view = (GoogleMap.MarkerView) getChildAt(i);
			Point point = projection.toScreenLocation(view.marker.getPosition());
			int x = point.x - Math.round(view.anchorU * view.getMeasuredWidth());
			int y = point.y - Math.round(view.anchorV * view.getMeasuredHeight());
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}
}
