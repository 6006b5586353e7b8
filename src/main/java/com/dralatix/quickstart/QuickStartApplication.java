package com.dralatix.quickstart;

import android.app.Application;

import com.dralatix.quickstart.activerecord.Database;
import com.dralatix.quickstart.configuration.Globals;

/**
 * Opens the database and loads the settings when the app starts.
 */
public class QuickStartApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Opened before settings load and before any screen, since screens and models query it
		// statically.
		Database.open(this);
		try {
			Globals.load(this);
		} catch (Exception e) {
			// Rethrown unchecked: the app cannot run without its settings, so startup stops here.
			throw new IllegalStateException("The settings could not be loaded", e);
		}
	}
}
