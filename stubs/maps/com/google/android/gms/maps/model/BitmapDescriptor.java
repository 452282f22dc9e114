package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google's marker image: it holds the bitmap.
 */
public final class BitmapDescriptor {

	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
