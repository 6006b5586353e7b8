/*
 * Binds speaker rows and supplies the speaker query that the base adapter's background filtering
 * runs with the current search type.
 */
package com.dralatix.conference.speaker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.quickstart.model.Speaker;

/**
 * Speaker rows: name and company.
 */
public class SpeakerRowCursorAdapter extends QMCursorAdapter {

	public SpeakerRowCursorAdapter(Context context, Cursor cursor, int layout, ListView listView) {
		super(context, cursor, layout, FLAG_REGISTER_CONTENT_OBSERVER);
	}

	/**
	 * The name is the first and last names joined by one space, so "Ada" and "Lee" give "Ada Lee".
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.speakerRowName)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow("firstName")) + " "
						+ cursor.getString(cursor.getColumnIndexOrThrow("lastName")));
		((TextView) view.findViewById(R.id.speakerRowCompany)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow("company")));
	}

	@Override
	protected Cursor filter(int searchType, String text) {
		// searchType is the value last given to setSearchType, passed through unchanged.
		return Speaker.getSpeakersFiltered(searchType, text);
	}
}
