package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.Database;

/**
 * Configurable texts, stored by key in Literals.
 */
public class Literal {

	/**
	 * Returns "" when the key is null or has no value.
	 */
	public static String getLiteralStringByKey(String key) {
		String value = "";
		if (key != null) {
			Cursor cursor = Database.query("SELECT value FROM Literals WHERE key = ?", key);
			// A missing row and a NULL value both leave "". The cursor is closed here because it
			// never reaches the caller.
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				value = cursor.getString(0);
			}
			cursor.close();
		}
		return value;
	}
}
