/*
 * Lists the signed-in attendee's favourites of one configured type. The list is rebuilt on every
 * resume, so changes made on a details screen show on return. A tap launches the component keyed
 * by the type plus "Details" and passes the row id.
 */
package com.dralatix.conference.myFavourites;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.quickstart.model.MyFavourite;
import com.dralatix.quickstart.model.User;

/**
 * The signed-in attendee's favourites of the component's FavouriteType; a tap opens the
 * favourite's details screen.
 */
public class MyFavouritesActivity extends QMListActivity {

	/**
	 * Read from the "FavouriteType" argument. It also forms the details key, so "Session" gives
	 * "SessionDetails".
	 */
	private String mFavouriteType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		mFavouriteType = qComponent.getArgument("FavouriteType");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The row id, which SimpleCursorAdapter takes from the cursor's _id column.
				bundle.putLong("ID", id);
				// If no component is configured under that key, the tap opens nothing.
				launchDetailsActivity(bundle, mFavouriteType + "Details");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so the list is first filled here, not in
		// bindContents.
		bindListViewContents(R.layout.list_subtitle_row);
	}

	@Override
	protected void bindListViewContents(int layout) {
		Cursor cursor = MyFavourite.getFavourites(mFavouriteType, User.getUserAttendeeId());
		// Handed to the screen so the cursor is closed when the screen is destroyed.
		manageCursor(cursor, "MyFavouritesActivity");
		// Only the title column is shown. An empty cursor hides the list and shows "No favourites
		// yet" instead.
		setListAdapter(new SimpleCursorAdapter(this, layout, cursor, new String[] { "title" },
				new int[] { R.id.listSubtitleRowTitle }, 0), "No favourites yet");
	}

	@Override
	protected void bindContents() {
	}

	@Override
	protected void styleViews() {
	}
}
