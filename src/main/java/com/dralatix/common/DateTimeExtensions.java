package com.dralatix.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Relative times of tweets.
 */
public class DateTimeExtensions {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Time since the tweet: "5s", "12m" or "3h" within a day, else its local date in the given
	 * format. offsetFromUtc shifts the UTC tweet time to local time for that date.
	 */
	public static String showDelayedTimeFromDateTimeForTwitter(long tweetTimeInMilliseconds,
			int offsetFromUtc, String dateFormat) {
		// Clamped at zero so a tweet time slightly ahead of the clock shows "0s", never a negative
		// count.
		long elapsed = Math.max(0, System.currentTimeMillis() - tweetTimeInMilliseconds);
		if (elapsed < MINUTE) {
			// Boundaries are exclusive, e.g. 59999 ms gives "59s" and 60000 ms gives "1m".
			return (elapsed / 1000) + "s";
		} else if (elapsed < HOUR) {
			return (elapsed / MINUTE) + "m";
		} else if (elapsed < DAY) {
			return (elapsed / HOUR) + "h";
		}
		SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The formatter is pinned to UTC, so adding the millisecond offset gives local wall time,
		// e.g. -18000000 turns 15:00 UTC into 10:00.
		return format.format(new Date(tweetTimeInMilliseconds + offsetFromUtc));
	}
}
