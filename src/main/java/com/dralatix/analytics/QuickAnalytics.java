/*
 * Keeps one shared instance, created on first use, and logs each event's parameters at info level.
 */
package com.dralatix.analytics;

import android.text.TextUtils;
import android.util.Log;

/**
 * Writes each analytics event to the Android log.
 */
public class QuickAnalytics {

	private static final String TAG = "QuickAnalytics";

	private static QuickAnalytics instance;

	public static synchronized QuickAnalytics getInstance() {
		if (instance == null) {
			instance = new QuickAnalytics();
		}
		return instance;
	}

	/**
	 * For example, ("speakers", "Disappear") logs "speakers | Disappear".
	 */
	public void reportEvent(String... params) {
		Log.i(TAG, TextUtils.join(" | ", params));
	}
}
