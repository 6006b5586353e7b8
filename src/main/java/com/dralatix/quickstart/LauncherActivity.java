/*
 * Lists the titles of the top-level components in configuration order and launches the tapped one
 * by its key through QMCommon. The component list and the title list are built in step, so a row
 * position indexes both.
 */
package com.dralatix.quickstart;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralatix.qmactivity.QMCommon;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.configuration.QMComponent;

import java.util.ArrayList;

/**
 * The start screen: the configured top-level components by title; a tap opens one.
 */
public class LauncherActivity extends ListActivity {

	private ArrayList<QMComponent> components;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		components = Globals.getTopLevelComponents();
		ArrayList<String> titles = new ArrayList<String>();
		for (QMComponent component : components) {
			titles.add(component.title);
		}
		// simple_list_item_1 shows each title in one platform text row.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The position maps straight into components because the titles were added in the same
		// order; -1 asks for no result.
		QMCommon.launchDetailsActivityForResult(this, new Bundle(), components.get(position).key, -1);
	}
}
