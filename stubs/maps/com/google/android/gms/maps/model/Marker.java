package com.google.android.gms.maps.model;

/**
 * Stand-in for Google's marker: its position and whether it may be dragged.
 */
public final class Marker {

	private LatLng position;
	private boolean draggable;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
