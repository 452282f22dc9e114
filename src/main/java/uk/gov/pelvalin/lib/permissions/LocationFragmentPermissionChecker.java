/*
 * Wraps one fragment's location permission flow: call checkAnyPermission, and pass the fragment's
 * permission results to onRequestPermissionsResult so the answer reaches onGranted or onDenied.
 */
package uk.gov.pelvalin.lib.permissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runs onGranted once the fragment may use fine or coarse location, asking the user first when
 * neither is granted; runs onDenied when the user refuses both.
 */
public class LocationFragmentPermissionChecker {

	private static final int REQUEST_CODE = 7;
	private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION};

	private final Fragment fragment;
	private final Runnable onGranted;
	private final Runnable onDenied;

	public LocationFragmentPermissionChecker(Fragment fragment, Runnable onGranted, Runnable onDenied) {
		this.fragment = fragment;
		this.onGranted = onGranted;
		this.onDenied = onDenied;
	}

	public void checkAnyPermission() {
		for (String permission : PERMISSIONS) {
			// Either permission alone is enough, so one already granted runs onGranted without
			// asking.
			if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
				onGranted.run();
				return;
			}
		}
		fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results of other requests made by the same fragment are ignored.
		if (requestCode != REQUEST_CODE)
			return;
		// One grant of the two counts; an empty grantResults array runs onDenied.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_GRANTED) {
				onGranted.run();
				return;
			}
		}
		onDenied.run();
	}
}
