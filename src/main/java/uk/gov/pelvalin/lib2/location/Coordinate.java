/*
 * Immutable latitude and longitude, built from values or an Android Location, that travels through
 * a Bundle as a two-element double array.
 */
package uk.gov.pelvalin.lib2.location;

import android.location.Location;
import android.os.Bundle;

/**
 * A WGS84 latitude and longitude.
 */
public class Coordinate {

	private final double latitude;
	private final double longitude;

	public Coordinate(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Coordinate(Location location) {
		// Only latitude and longitude are kept; altitude and accuracy are dropped.
		this(location.getLatitude(), location.getLongitude());
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Null when nothing was put under the key.
	 */
	public static Coordinate fromBundle(Bundle bundle, String key) {
		double[] latLon = bundle.getDoubleArray(key);
		// Index 0 is latitude and 1 longitude, the order putToBundle writes.
		return latLon == null ? null : new Coordinate(latLon[0], latLon[1]);
	}

	public void putToBundle(Bundle bundle, String key) {
		bundle.putDoubleArray(key, new double[] {latitude, longitude});
	}
}
