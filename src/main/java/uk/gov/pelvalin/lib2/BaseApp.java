package uk.gov.pelvalin.lib2;

import android.app.Application;
import android.util.Log;

/**
 * The base of the app's Application.
 */
public class BaseApp extends Application {

	private static final String TAG = "App";

	public static void logError(String message) {
		Log.e(TAG, message);
	}
}
