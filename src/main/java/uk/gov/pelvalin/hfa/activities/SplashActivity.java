/*
 * Shows the Splash fragment on a fresh start only; after recreation the restored fragment is left
 * in place.
 */
package uk.gov.pelvalin.hfa.activities;

import android.os.Bundle;

import uk.gov.pelvalin.hfa.fragments.Splash;

public class SplashActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null)
			showContent(Splash.newInstance());
	}
}
