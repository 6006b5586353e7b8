/*
 * Checks that the launcher lists its six top-level entries, from Twitter to My Exhibitors, and
 * that a tap on the fourth starts the speaker search with its component key.
 */
package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.search.SpeakerSearchActivity;
import com.dralatix.quickstart.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

	@Test
	public void launcherListsTheTopLevelComponentsAndOpensTheTappedOne() {
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		ListView list = launcher.getListView();
		assertEquals(6, list.getCount());
		assertEquals("Twitter", list.getItemAtPosition(0));
		assertEquals("My Exhibitors", list.getItemAtPosition(5));

		// The started intent is only recorded, not run, so the class it names and its extra are
		// checked directly.
		list.performItemClick(null, 3, 3);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SpeakerSearchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("SpeakerSearch", started.getStringExtra(QMBundleKeys.COMPONENT_KEY));
	}
}
