package com.dralatix.twitter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.utility.TwitterUtility;

/**
 * The Twitter login screen: shows the login dialog and, once it closes, returns RESULT_OK with the
 * extras it got after a successful login, or no data otherwise.
 */
public class TwitterLoginActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read without a null check, so the starting intent must carry extras.
		Bundle extras = getIntent().getExtras();
		// The feed opens the compose screen itself once this returns, so the dialog is asked not to.
		TwitterLoginDialog dialog = TwitterUtility.showLoginDialog(this, false,
				extras.getString(QMBundleKeys.TWITTER_HASH_TAG),
				extras.getString(QMBundleKeys.TWITTER_POST_TEXT));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (TwitterUtility.isUserLoggedIn()) {
					// Echoes the hash tag and post text back to the caller. A failed or cancelled
					// login leaves the result unset, which the caller receives as RESULT_CANCELED.
					setResult(RESULT_OK, new Intent().putExtras(getIntent().getExtras()));
				}
				// Finishes whatever the outcome, so this screen never stays up once its dialog is
				// gone.
				finish();
			}
		});
	}
}
