/*
 * Reads Exhibitors rows through Database: one row by _id into the record, or cursors over all rows
 * or only the rows whose chosen column contains a text, each sorted by company.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

/**
 * A row of Exhibitors.
 */
public class Exhibitor extends ActiveRecord {

	/** Searched columns by search type: company, country, product origin, booth number. */
	private static final String[] SEARCH_COLUMNS = { "company", "country", "productOrigin", "boothNumber" };

	public Exhibitor(long id) {
		super("SELECT * FROM Exhibitors WHERE _id = ?", String.valueOf(id));
	}

	public static Cursor getExhibitorsListSortedByCompany() {
		return Database.query("SELECT * FROM Exhibitors ORDER BY company");
	}

	/**
	 * searchType indexes SEARCH_COLUMNS, so it runs from 0 to 3. For example, type 3 with "b1"
	 * runs boothNumber LIKE '%b1%', and SQLite's case-blind LIKE matches B12.
	 */
	public static Cursor getExhibitorsFiltered(int searchType, String text) {
		return Database.query("SELECT * FROM Exhibitors WHERE " + SEARCH_COLUMNS[searchType]
				+ " LIKE ? ORDER BY company", "%" + text + "%");
	}
}
