package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's latitude and longitude pair.
 */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
