package uk.gov.pelvalin.hfa.activities;

import android.os.Bundle;

import uk.gov.pelvalin.hfa.fragments.SelectAssociationDialog;
import uk.gov.pelvalin.lib.app.BaseFragment;

/**
 * Shows the association list over an empty fragment, on which the list shows its errors.
 */
public class SelectAssociationActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			BaseFragment host = new BaseFragment();
			showContent(host);
			SelectAssociationDialog dialog = SelectAssociationDialog.newInstance(false);
			dialog.setTargetFragment(host, 0);
			dialog.show(getSupportFragmentManager(), null);
		}
	}
}
