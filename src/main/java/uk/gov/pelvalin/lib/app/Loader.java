package uk.gov.pelvalin.lib.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * One piece of background work, such as a web service call. Its work runs off the main thread;
 * the fragment that started it hands the result or error to its listener on the main thread.
 */
public class Loader<T> {

	private final Callable<T> work;

	OnLoaderResultListener<T> listener;
	/** Whether a progress dialog shows while this loader runs. */
	boolean showsProgress;
	boolean done;
	/** Set when the result is ready but has not yet reached the current listener. */
	boolean undelivered;
	private T result;
	private Exception error;

	public Loader(Callable<T> work) {
		this.work = work;
	}

	void start(final Runnable onDone) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			T r = null;
			Exception e = null;
			try {
				r = work.call();
			} catch (Exception ex) {
				e = ex;
			}
			final T fr = r;
			final Exception fe = e;
			main.post(() -> {
				result = fr;
				error = fe;
				done = true;
				onDone.run();
			});
		}).start();
	}

	void deliver() {
		undelivered = false;
		if (error != null)
			listener.onLoaderError(this, error);
		else
			listener.onLoaderResult(this, result);
	}
}
