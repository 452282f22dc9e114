package uk.gov.pelvalin.hfa.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

/**
 * The base of the app's activities, each of which shows its screen as a fragment in its content.
 * Analytics is not rebuilt here: trackView is its stand-in.
 */
public class AppActivity extends FragmentActivity {

	/**
	 * Logs the screen's name.
	 */
	public void trackView(int screenNameRes) {
		Log.i("Analytics", "screen: " + getString(screenNameRes));
	}

	protected void showContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
