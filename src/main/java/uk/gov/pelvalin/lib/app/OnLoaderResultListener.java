package uk.gov.pelvalin.lib.app;

/**
 * Receives a loader's result or error on the main thread.
 */
public interface OnLoaderResultListener<T> {
	void onLoaderResult(Loader<T> loader, T result);

	void onLoaderError(Loader<T> loader, Exception e);
}
