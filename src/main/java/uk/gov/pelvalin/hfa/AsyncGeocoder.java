package uk.gov.pelvalin.hfa;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import uk.gov.pelvalin.lib2.location.Coordinate;

/**
 * Finds the address of a point with the platform's Geocoder, off the main thread, as soon as it is
 * made, and answers on the main thread.
 */
public class AsyncGeocoder {

	public interface Callback {
		/**
		 * The address is null when none is found.
		 */
		void onGeocoded(Coordinate coordinate, String address);
	}

	public AsyncGeocoder(final Coordinate coordinate, final Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String address = null;
			try {
				List<Address> found = new Geocoder(App.getInstance()).getFromLocation(coordinate.getLatitude(),
						coordinate.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					StringBuilder lines = new StringBuilder();
					for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++)
						lines.append(i > 0 ? ", " : "").append(found.get(0).getAddressLine(i));
					address = lines.toString();
				}
			} catch (Exception e) {
				// no address
			}
			final String result = address;
			main.post(() -> callback.onGeocoded(coordinate, result));
		}).start();
	}
}
