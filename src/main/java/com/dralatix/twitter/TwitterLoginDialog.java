/*
 * Holds an AlertDialog subclass whose createLoginDialog builds a second dialog on this dialog's
 * context with the twitter_login_dialog_view layout as its view. The new dialog is returned
 * without being shown, so the caller must show it.
 */
package com.dralatix.twitter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dralatix.acpm.PreventiveMedicine2013.R;

public class TwitterLoginDialog extends AlertDialog {

	protected TwitterLoginDialog(Context context) {
		super(context);
	}

	public TwitterLoginDialog(Context context, int theme) {
		super(context, theme);
	}

	public TwitterLoginDialog createLoginDialog() {
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final TwitterLoginDialog d = new TwitterLoginDialog(getContext());
		View layout = inflater.inflate( R.layout.twitter_login_dialog_view, null);
		// setView, since AlertDialog replaces a content view added before it is shown.
		d.setView(layout);
		return d;
		
	}

}
