package com.dralatix.quickstart.model;

import com.dralatix.quickstart.activerecord.ActiveRecord;

/**
 * The signed-in attendee: the row of Users whose loggedIn is 1.
 */
public class User extends ActiveRecord {

	private User() {
		super("SELECT * FROM Users WHERE loggedIn = 1");
	}

	/**
	 * Returns "" when nobody is signed in.
	 */
	public static String getUserAttendeeId() {
		return new User().getString("attendeeId");
	}

	public static boolean getUserLoggedIn() {
		// Queries again on each call, so the result follows the current loggedIn value.
		return new User().exists();
	}
}
