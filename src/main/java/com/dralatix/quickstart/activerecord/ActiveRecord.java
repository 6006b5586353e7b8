package com.dralatix.quickstart.activerecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * One database row held as values; getString gives "" for an empty or missing column.
 */
public class ActiveRecord {

	protected final ContentValues mValues = new ContentValues();

	protected ActiveRecord() {
	}

	/**
	 * Reads the cursor's first row, if it has one; the cursor stays open.
	 */
	protected ActiveRecord(Cursor cursor) {
		read(cursor);
	}

	/**
	 * Reads the first row of the query's result and closes it.
	 */
	protected ActiveRecord(String sql, String... args) {
		Cursor cursor = Database.query(sql, args);
		read(cursor);
		cursor.close();
	}

	private void read(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			// Only the first row is read; any later rows are ignored.
			DatabaseUtils.cursorRowToContentValues(cursor, mValues);
		}
	}

	public String getString(String column) {
		String value = mValues.getAsString(column);
		return value == null ? "" : value;
	}

	public boolean exists() {
		// False when no row matched, or after invalidate.
		return mValues.size() > 0;
	}

	public long getId() {
		// Only valid when exists() is true; with no row getAsLong gives null and unboxing throws.
		return mValues.getAsLong("_id");
	}

	public void invalidate() {
		mValues.clear();
	}
}
