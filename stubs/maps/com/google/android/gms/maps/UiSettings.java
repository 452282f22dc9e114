package com.google.android.gms.maps;

/**
 * Stand-in for Google's map UI settings: it keeps the zoom controls' setting; no controls show.
 */
public class UiSettings {

	private boolean zoomControlsEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
