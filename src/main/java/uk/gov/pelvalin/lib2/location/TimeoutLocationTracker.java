package uk.gov.pelvalin.lib2.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Looks for one location fix as soon as it is made: a last known fix no older than maxAgeMs, else
 * the first new one. When none comes within timeoutMs, the listener hears of the timeout instead.
 * Needs a location permission.
 */
public class TimeoutLocationTracker implements LocationListener {

	public interface OnLocationChangedListener {
		void onLocationChanged(Location location);

		void onLocationTimeout();
	}

	private final LocationManager locationManager;
	private final OnLocationChangedListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			stop();
			listener.onLocationTimeout();
		}
	};
	private boolean stopped;

	public TimeoutLocationTracker(Context context, long timeoutMs, long maxAgeMs, OnLocationChangedListener listener) {
		this.listener = listener;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			final Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && System.currentTimeMillis() - last.getTime() <= maxAgeMs) {
				handler.post(() -> onLocationChanged(last));
				return;
			}
		}
		for (String provider : locationManager.getProviders(true))
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
		handler.postDelayed(timeout, timeoutMs);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (stopped)
			return;
		stop();
		listener.onLocationChanged(location);
	}

	public void stop() {
		stopped = true;
		handler.removeCallbacks(timeout);
		locationManager.removeUpdates(this);
	}
}
