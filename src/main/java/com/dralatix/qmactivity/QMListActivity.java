package com.dralatix.qmactivity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.utility.TextUtility;

/**
 * A screen around the layout's listView, with a message in place of an empty list.
 */
public abstract class QMListActivity extends QMActivity {

	protected ListView mListView;

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mListView = (ListView) findViewById(R.id.listView);
	}

	protected abstract void bindListViewContents(int layout);

	/**
	 * Shows the adapter's rows, or the header message when it has none.
	 */
	protected void setListAdapter(ListAdapter listAdapter, String headerMessage) {
		// The list is shown or hidden once, from the count at this call.
		if (listAdapter.getCount() == 0) {
			setListHeaderMessage(headerMessage);
		} else {
			showListView();
		}
		// Attached even when empty, so the list holds the adapter either way.
		mListView.setAdapter(listAdapter);
	}

	protected void setListHeaderMessage(String message) {
		mListView.setVisibility(View.GONE);
		// The layout must have a TextView with id "empty".
		TextUtility.setText((TextView) findViewById(R.id.empty), message);
	}

	protected void showListView() {
		mListView.setVisibility(View.VISIBLE);
		TextUtility.setTextVisibility((TextView) findViewById(R.id.empty), View.GONE);
	}
}
