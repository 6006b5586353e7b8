package com.dralatix;

import android.widget.ListView;

import com.dralatix.quickstart.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays Android's part, starts the launcher and prints what it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// setupActivity runs create, start and resume, so the list is filled before it is read.
		LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
		ListView list = launcher.getListView();
		System.out.println(launcher.getTitle());
		for (int i = 0; i < list.getCount(); i++) {
			// Each item is the entry's title as the launcher lists it.
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
