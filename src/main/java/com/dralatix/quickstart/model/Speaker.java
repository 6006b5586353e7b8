/*
 * Returns cursors over Speakers sorted by last name and then first name: either all rows or only
 * those whose chosen column contains a text.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.Database;

/**
 * Queries of Speakers.
 */
public class Speaker {

	/** Searched columns by search type: name, company. */
	private static final String[] SEARCH_COLUMNS = { "firstName || ' ' || lastName", "company" };

	public static Cursor getSpeakersListSortedByName() {
		return Database.query("SELECT * FROM Speakers ORDER BY lastName, firstName");
	}

	/**
	 * Type 0 searches first and last name joined by a space, so "jane d" matches Jane Doe.
	 */
	public static Cursor getSpeakersFiltered(int searchType, String text) {
		return Database.query("SELECT * FROM Speakers WHERE " + SEARCH_COLUMNS[searchType]
				+ " LIKE ? ORDER BY lastName, firstName", "%" + text + "%");
	}
}
