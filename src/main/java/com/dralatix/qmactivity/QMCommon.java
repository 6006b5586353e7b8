package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;

/**
 * The one launch path of the app's screens.
 */
public class QMCommon {

	/**
	 * Starts the class of the component configured under the key, with the bundle and the key; a
	 * key with no configured component starts nothing. A negative request code asks for no
	 * result.
	 */
	public static void launchDetailsActivityForResult(Context context, Bundle bundle,
			String componentKey, int requestCode) {
		QMComponent component = Globals.getComponent(componentKey);
		if (component != null) {
			// context must be an Activity, because the call below casts it to one.
			Intent intent = new Intent(context, component.componentClass);
			intent.putExtras(bundle);
			// Put after the bundle, so this key replaces any COMPONENT_KEY the bundle already
			// holds.
			intent.putExtra(QMBundleKeys.COMPONENT_KEY, componentKey);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}
}
