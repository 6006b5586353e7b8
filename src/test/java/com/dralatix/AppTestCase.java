package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dralatix.quickstart.LauncherActivity;
import com.dralatix.quickstart.activerecord.Database;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher under Robolectric and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** Taps the launcher's entry with the title and starts the screen it asks for. */
	protected <T extends Activity> T launch(String title) {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		ListView list = launcher.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (title.equals(list.getItemAtPosition(i))) {
				// Under Robolectric the click only records the intent; startNext builds the screen
				// from it. The id passed is the position.
				list.performItemClick(null, i, i);
				return startNext(launcher);
			}
		}
		throw new AssertionError("The launcher does not list " + title);
	}

	/** Starts the screen that the activity asked for last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T startNext(Activity from) {
		// Takes the most recent recorded intent off the queue, so each started screen can be taken
		// only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("Nothing was started");
		}
		try {
			// The class comes from the intent's component, so this works only for explicit
			// intents. The intent is passed on so the screen can read its extras.
			return (T) Robolectric.buildActivity(
					(Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished screen's result back to the screen that started it. */
	protected void returnResult(Activity finished, Activity caller) {
		ShadowActivity shadow = shadowOf(finished);
		// Delivers the result as onActivityResult would, using the finished screen's own intent as
		// the request.
		shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Runs the main looper until the condition holds, while background threads do their part. */
	protected void waitUntil(BooleanSupplier condition) {
		// Background work gets five seconds. Idling the main looper each round runs posted
		// callbacks such as AsyncTask's onPostExecute.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Takes column, value pairs and stores every value as a string. An odd count throws
	 * ArrayIndexOutOfBoundsException. Returns the new row's _id.
	 */
	protected long insert(String table, String... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		return Database.getDatabase().insertOrThrow(table, null, values);
	}
}
