package uk.gov.pelvalin.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * An image view that fetches its image from a URL off the main thread.
 */
public class AsyncImageView extends FrameLayout {

	private final ImageView imageView;

	public AsyncImageView(Context context) {
		this(context, null);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * A null URL loads nothing; a failed fetch leaves the image as it is.
	 */
	public void load(final String url) {
		if (url == null)
			return;
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				post(() -> imageView.setImageBitmap(bitmap));
			} catch (Exception e) {
				Log.w("AsyncImageView", "Could not load " + url, e);
			}
		}).start();
	}
}
