/*
 * Gives each screen the component it was launched for, found in onCreate by the COMPONENT_KEY
 * extra; most other members read that component. Subclasses set their layout, then call
 * setupActivity, bindContents and styleViews in that order. onStart and onStop log an analytics
 * event that starts with the component key, and onDestroy closes every cursor given to
 * manageCursor. Other screens are opened by component key through QMCommon.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the app's screens: the component it was launched for, the header bar, analytics and
 * the launch of other components.
 */
public abstract class QMActivity extends Activity {

	/**
	 * Set in onCreate from the intent's COMPONENT_KEY. The click handlers, analytics and search
	 * all read it, so each screen needs a configured component key.
	 */
	protected QMComponent qComponent;

	/**
	 * Each of these is null when the layout lacks that view.
	 */
	protected View centerMiddleBarButton;
	protected View rightMiddleBarButton;
	protected ProgressBar loadingProgressBar;

	/**
	 * Holds the cursors added by manageCursor until onDestroy closes them.
	 */
	private final ArrayList<Cursor> mManagedCursors = new ArrayList<Cursor>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qComponent = Globals.getComponent(getIntent().getStringExtra(QMBundleKeys.COMPONENT_KEY));
	}

	/**
	 * Finds the header-bar views of the layout, where it has them, and routes the bar buttons.
	 */
	protected void setupActivity() {
		centerMiddleBarButton = findViewById(R.id.centerMiddleBarButton);
		rightMiddleBarButton = findViewById(R.id.rightMiddleBarButton);
		loadingProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		// The null checks let layouts without a header bar use this setup too.
		if (centerMiddleBarButton != null) {
			centerMiddleBarButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The title is read when the button is clicked, from the component set in
					// onCreate.
					onCenterMiddleBarButtonClick(QMActivity.this, qComponent.title);
				}
			});
		}
		if (rightMiddleBarButton != null) {
			rightMiddleBarButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onRightMiddleBarButtonClick(QMActivity.this, qComponent.title);
				}
			});
		}
	}

	protected abstract void bindContents();

	protected abstract void styleViews();

	/**
	 * Does nothing here; subclasses override it to handle the header buttons.
	 */
	public void onCenterMiddleBarButtonClick(Context context, String componentTitle) {
	}

	public void onRightMiddleBarButtonClick(Context context, String componentTitle) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// With the default empty params, component "speakers" logs just "speakers".
		reportScreenAnalytics(getAnalyticsParams());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Logs the key, then "Disappear", then the params, so "speakers" logs "speakers |
		// Disappear".
		reportScreenAnalytics(getAnalyticsDisappearingParams(), "Disappear");
	}

	/**
	 * prefix is varargs so onStart can leave it out. The order is key, then prefix words, then
	 * params.
	 */
	private void reportScreenAnalytics(String[] params, String... prefix) {
		ArrayList<String> event = new ArrayList<String>();
		event.add(qComponent.key);
		event.addAll(Arrays.asList(prefix));
		event.addAll(Arrays.asList(params));
		reportAnalytics(event.toArray(new String[event.size()]));
	}

	public void reportAnalytics(String... params) {
		QuickAnalytics.getInstance().reportEvent(params);
	}

	public String[] getAnalyticsParams() {
		return new String[0];
	}

	/**
	 * Returns the same params as on appearing unless a subclass overrides it.
	 */
	protected String[] getAnalyticsDisappearingParams() {
		return getAnalyticsParams();
	}

	public void launchDetailsActivity(Bundle bundle, String componentKey) {
		// Request code -1 asks for no result.
		QMCommon.launchDetailsActivityForResult(this, bundle, componentKey, -1);
	}

	public void launchDetailsActivityForResult(Context context, Bundle bundle, String componentKey,
			int requestCode) {
		QMCommon.launchDetailsActivityForResult(context, bundle, componentKey, requestCode);
	}

	public static boolean hasDetailsComponent(String componentKey) {
		// True only when the key names a configured component.
		return Globals.getComponent(componentKey) != null;
	}

	/**
	 * Keeps the cursor until this screen is destroyed, then closes it.
	 */
	protected void manageCursor(Cursor cursor, String tag) {
		Log.d(tag, "managing a cursor of " + cursor.getCount() + " rows");
		mManagedCursors.add(cursor);
	}

	@Override
	public boolean onSearchRequested() {
		launchSearchView();
		// Returning true reports the search as handled, in place of the system search.
		return true;
	}

	/**
	 * Opens the search component named by this component's "SearchKey" argument, if any.
	 */
	protected void launchSearchView() {
		// Without a "SearchKey" argument the key is null, which matches no component, so nothing
		// opens.
		launchDetailsActivity(new Bundle(), qComponent.getArgument("SearchKey"));
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy and covers every cursor given to manageCursor.
		for (Cursor cursor : mManagedCursors) {
			cursor.close();
		}
		super.onDestroy();
	}
}
