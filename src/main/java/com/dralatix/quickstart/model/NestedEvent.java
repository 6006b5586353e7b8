package com.dralatix.quickstart.model;

/**
 * The event's settings that the screens read.
 */
public class NestedEvent {

	/**
	 * none: attendees use the app without signing in; attendee: the event asks them to sign in.
	 */
	public enum LOGIN_TYPE {
		/**
		 * DetailsTest switches this to attendee and resets it to none after every test.
		 */
		none, attendee
	}
}
