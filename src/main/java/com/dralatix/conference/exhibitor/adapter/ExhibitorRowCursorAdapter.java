/*
 * Binds exhibitor rows and supplies the exhibitor query that the base adapter's background
 * filtering runs with the current search type. Subclasses extend the row binding by calling
 * bindView first.
 */
package com.dralatix.conference.exhibitor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.quickstart.model.Exhibitor;

/**
 * Exhibitor rows: company and booth number. Rows are tappable only when a details screen exists.
 */
public class ExhibitorRowCursorAdapter extends QMCursorAdapter {

	/**
	 * Set once when the adapter is built and shared by every row, so either the whole list can be
	 * tapped or none of it can.
	 */
	private final boolean mHasDetails;

	public ExhibitorRowCursorAdapter(Context context, Cursor cursor, int layout, int flags,
			boolean hasDetails) {
		super(context, cursor, layout, flags);
		mHasDetails = hasDetails;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.exhibitorRowCompany)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow("company")));
		((TextView) view.findViewById(R.id.exhibitorRowBooth)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow("boothNumber")));
	}

	@Override
	public boolean isEnabled(int position) {
		return mHasDetails;
	}

	@Override
	protected Cursor filter(int searchType, String text) {
		// searchType is the value last given to setSearchType, passed through unchanged.
		return Exhibitor.getExhibitorsFiltered(searchType, text);
	}
}
