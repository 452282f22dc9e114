/*
 * Shows one report photo, loaded from a URL into an AsyncImageView on a black background. The URL
 * is kept in the arguments, so a recreated fragment loads it again.
 */
package uk.gov.pelvalin.common.outsidereports;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.gov.pelvalin.lib.app.BaseFragment;
import uk.gov.pelvalin.lib.ui.AsyncImageView;
import uk.gov.pelvalin.lib.utils.Collections;

/**
 * A report's photo, full size.
 */
public class PhotoFragment extends BaseFragment {

	public static PhotoFragment newInstance(String url) {
		PhotoFragment fragment = new PhotoFragment();
		fragment.setArguments(Collections.bundleWithKeysAndValues("url", url));
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AsyncImageView imageView = new AsyncImageView(getActivity());
		imageView.setBackgroundColor(Color.BLACK);
		imageView.load(getArguments().getString("url"));
		return imageView;
	}
}
