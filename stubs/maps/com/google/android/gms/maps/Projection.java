/*
 * Unlike Google's, this ignores bearing and tilt, and can return longitudes past ±180, which
 * Google's LatLng would wrap.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google's map projection: Web Mercator, a world of 256 * 2^zoom pixels, with the
 * camera's target at the middle of the view.
 */
public class Projection {

	private final double worldSize;
	private final double left;
	private final double top;

	Projection(LatLng target, float zoom, int width, int height) {
		worldSize = 256 * Math.pow(2, zoom);
		left = (target.longitude + 180) / 360 * worldSize - width / 2.0;
		double sin = Math.sin(Math.toRadians(target.latitude));
		top = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize - height / 2.0;
	}

	public LatLng fromScreenLocation(Point point) {
		double x = (left + point.x) / worldSize;
		double y = (top + point.y) / worldSize;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}

	public Point toScreenLocation(LatLng latLng) {
		double sin = Math.sin(Math.toRadians(latLng.latitude));
		double x = (latLng.longitude + 180) / 360 * worldSize;
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
		return new Point((int) Math.round(x - left), (int) Math.round(y - top));
	}
}
