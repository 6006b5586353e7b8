/*
 * Wraps platform calls. Each starter builds an implicit Intent and passes it to the given
 * context's startActivity, and the other methods return a dialog builder or show a toast.
 */
package com.dralatix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Starts the device's browser, dialer and e-mail composer, and builds alerts and toasts.
 */
public class ActivityUtility {

	public static void openInDeviceBrowser(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
	 */
	public static void dialNumber(Context context, Uri phoneUri) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, phoneUri));
	}

	public static void showEmailComposer(Context context, String email, String subject, String body) {
		// ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps, and the subject and
		// body go in as extras.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(intent);
	}

	public static AlertDialog.Builder getAlertDialogBuilder(Activity activity) {
		return new AlertDialog.Builder(activity);
	}

	public static void showShortToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showDebugMessage(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
