package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

/**
 * A row of Landmarks: the place on the map of a row of another table.
 */
public class Landmark extends ActiveRecord {

	public Landmark(Cursor cursor) {
		super(cursor);
	}

	public Landmark(long id) {
		super("SELECT * FROM Landmarks WHERE _id = ?", String.valueOf(id));
	}

	/**
	 * Matches the owning table's name and that row's id as a string, e.g. "Exhibitors" and "E5".
	 * The cursor is empty when the row has no place on the map.
	 */
	public static Cursor getLandmarkByTableAndId(String table, String objectId) {
		return Database.query("SELECT * FROM Landmarks WHERE objectTable = ? AND objectId = ?", table, objectId);
	}
}
