/*
 * Builds the splash screen: a background and logo from the saved colour scheme, a welcome that
 * names the saved partner if there is one, and a tap anywhere that opens partner selection or the
 * home screen. Once the view is built, it registers the device with the web service unless a guid
 * is already stored. The host activity must be an AppActivity, because onStart casts it to record
 * the screen view.
 */
package uk.gov.pelvalin.hfa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.R;
import uk.gov.pelvalin.hfa.activities.AppActivity;
import uk.gov.pelvalin.hfa.activities.HomeActivity;
import uk.gov.pelvalin.hfa.activities.SelectAssociationActivity;
import uk.gov.pelvalin.hfa.service.WebService;
import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.app.Loader;
import uk.gov.pelvalin.lib.app.OnLoaderResultListener;
import uk.gov.pelvalin.lib.ui.AsyncImageView;

public class Splash extends BaseFragment {

	private static final int REGISTER_DEVICE_LOADER = 1;

	@InjectView(R.id.logo)
	AsyncImageView logo;
	@InjectView(R.id.aboutText)
	TextView aboutText;
	@InjectView(R.id.clickToEnterText)
	TextView clickToEnter;

	public static Fragment newInstance() {
        return new Splash();
	}

    @Override
    public void onStart() {
        super.onStart();
        ((AppActivity)getActivity()).trackView(R.string.ga_screen_splash);
    }

    private void doRegisterDevice() {
		// Loader 1 sends the installation id and stores the returned guid, so later launches skip
		// registration. Both the error callback and the last callback show an alert whose cancel
		// finishes the activity.
		startSingleUseLoader(REGISTER_DEVICE_LOADER, R.string.registering_application, WebService.registerDevice(App
				.getSettings().installationId()), new OnLoaderResultListener<String>() {

			@Override
			public void onLoaderResult(Loader<String> loader, String guid) {
				// Store guid on device
				App.getSettings().setGuid(guid);
			}

			@Override
			public void onLoaderError(Loader<String> loader, Exception e) {
				Splash.this.showAlertDialog(
						getActivity().getText(R.string.failed_to_register_application) + "\n"
								+ e.getLocalizedMessage()).setOnCancelListener(new OnCancelFinishActivityListener());
			}
		}, dialog -> {
            showAlertDialog(R.string.failed_to_register_application).setOnCancelListener(new OnCancelFinishActivityListener());
        });
	}

	private void performChecksAndUpdates() {
		// Returns early when detached, since registration needs the activity for its alerts.
		if (getActivity() == null)
			return;

		if (App.getSettings().guid() == null)
			doRegisterDevice();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.splash_layout, container, false);
		v.setBackgroundColor(App.getSettings().getColourScheme().getSplashBg());
		ButterKnife.inject(this, v);

		logo.getImageView().setAdjustViewBounds(true);
		String logoUrl = App.getSettings().getColourScheme().getLogoUrl();
		logo.load(logoUrl);
		// With no logo URL configured, the bundled default image is shown instead.
		if( logoUrl == null )
			logo.getImageView().setImageResource(R.drawable.default_logo);

		String aboutString;
		if (App.getSettings().getPartner() == null)
			aboutString = getString(R.string.welcome_nolandlord);
		else
			aboutString = String.format(getString(R.string.welcome_format), App.getSettings().getPartner().getName());
		aboutText.setText(aboutString);
		aboutText.setTextColor(App.getSettings().getColourScheme().getSplashFg());

		// The target is chosen once, here: without a saved partner the tap leads to partner
		// selection, otherwise to home.
		v.setOnClickListener(new OnClickActivityStarter(
				(App.getSettings().getPartner() == null ? SelectAssociationActivity.class : HomeActivity.class)));
		clickToEnter.setText(R.string.click_to_enter);
		performChecksAndUpdates();
		return v;
	}


}
