package uk.gov.pelvalin.lib.utils;

import android.os.Bundle;

public class Collections {

	/**
	 * Builds a Bundle from alternating keys and values; values may be String, Boolean, Integer or
	 * Double.
	 */
	public static Bundle bundleWithKeysAndValues(Object... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Boolean)
				bundle.putBoolean(key, (Boolean) value);
			else if (value instanceof Integer)
				bundle.putInt(key, (Integer) value);
			else if (value instanceof Double)
				bundle.putDouble(key, (Double) value);
			else
				bundle.putString(key, (String) value);
		}
		return bundle;
	}
}
