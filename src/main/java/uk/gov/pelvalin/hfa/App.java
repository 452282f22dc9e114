/*
 * Keeps the application and the Settings built in onCreate in statics, so code without a Context
 * can reach both.
 */
package uk.gov.pelvalin.hfa;

import uk.gov.pelvalin.lib2.BaseApp;

public class App extends BaseApp {

	private static App instance;
	private static Settings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settings = new Settings(this);
	}

	public static App getInstance() {
		return instance;
	}

	public static Settings getSettings() {
		return settings;
	}
}
