/*
 * Returns cursors over one attendee's messages in one folder, highest _id first: either all of
 * them or only those whose chosen column contains a text.
 */
package com.dralatix.quickstart.model;

import android.database.Cursor;

import com.dralatix.quickstart.activerecord.Database;

/**
 * Queries of Messages, by folder and attendee.
 */
public class Message {

	/** Searched columns by search type: 1 sender, 2 recipient, 3 subject, 4 contents. */
	private static final String[] SEARCH_COLUMNS = { null, "sender", "recipient", "subject", "body" };

	public static Cursor getMessagesFrom(String folder, String attendeeId) {
		return Database.query("SELECT * FROM Messages WHERE folder = ? AND attendeeId = ? ORDER BY _id DESC",
				folder, attendeeId);
	}

	/**
	 * For example, searchType 3 with "lunch" adds subject LIKE '%lunch%'. The folder and attendee
	 * conditions still apply, so another attendee's rows never match.
	 */
	public static Cursor getMessagesFiltered(String folder, String attendeeId, int searchType, String text) {
		return Database.query("SELECT * FROM Messages WHERE folder = ? AND attendeeId = ? AND "
				+ SEARCH_COLUMNS[searchType] + " LIKE ? ORDER BY _id DESC", folder, attendeeId, "%" + text + "%");
	}
}
