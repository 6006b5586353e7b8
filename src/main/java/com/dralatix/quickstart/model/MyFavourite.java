package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.ActiveRecord;
import com.dralatix.quickstart.activerecord.Database;

/**
 * An attendee's favourite: objectId is the favourite row's own id field (an exhibitorId for type
 * "Exhibitor"), objectRowId its _id, title what the favourites list shows. Removing one marks it
 * inactive.
 */
public class MyFavourite extends ActiveRecord {

	/**
	 * Only create uses this. It fills mValues itself instead of reading a row.
	 */
	private MyFavourite() {
	}

	/**
	 * Reads the active favourite of the attendee for the object, if any.
	 */
	public MyFavourite(String objectId, String attendeeId, String type) {
		// Inactive rows are skipped, so a removed favourite reads as absent, and adding it again
		// saves a new row.
		super("SELECT * FROM MyFavourites WHERE objectId = ? AND attendeeId = ? AND type = ? AND active = 1",
				objectId, attendeeId, type);
	}

	public static MyFavourite create(Exhibitor exhibitor, String attendeeId) {
		MyFavourite favourite = new MyFavourite();
		favourite.mValues.put("objectId", exhibitor.getString("exhibitorId"));
		favourite.mValues.put("objectRowId", exhibitor.getId());
		favourite.mValues.put("title", exhibitor.getString("company"));
		favourite.mValues.put("attendeeId", attendeeId);
		favourite.mValues.put("type", Exhibitor.class.getSimpleName());
		favourite.mValues.put("active", 1);
		return favourite;
	}

	public void save() {
		// Keeps the new row's _id so inactivate can update this row. insertOrThrow throws on
		// failure instead of returning -1.
		mValues.put("_id", Database.getDatabase().insertOrThrow("MyFavourites", null, mValues));
	}

	public void inactivate() {
		// Marks the row inactive instead of deleting it.
		Database.getDatabase().execSQL("UPDATE MyFavourites SET active = 0 WHERE _id = ?", new Object[] { getId() });
	}

	/**
	 * The attendee's active favourites of one type, with the favourite row's _id and title.
	 */
	public static Cursor getFavourites(String type, String attendeeId) {
		// objectRowId is renamed _id because list adapters need an _id column, so a tapped
		// favourite yields the exhibitor's row id.
		return Database.query("SELECT objectRowId AS _id, title FROM MyFavourites WHERE type = ? AND attendeeId = ? AND active = 1 ORDER BY title",
				type, attendeeId);
	}
}
