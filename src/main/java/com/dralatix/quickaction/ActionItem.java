package com.dralatix.quickaction;

import android.view.View;

/**
 * One entry of a QuickAction: its title and what a tap on it does.
 */
public class ActionItem {

	private String title;
	private View.OnClickListener listener;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Null when never set; the item then does nothing on tap.
	 */
	public View.OnClickListener getListener() {
		return listener;
	}
}
