/*
 * Checks two formatting rules with no screen: relative tweet times, and the joining of address
 * parts.
 */
package com.dralatix;

import static org.junit.Assert.assertEquals;

import com.dralatix.common.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

import org.junit.Test;

public class RulesTest extends AppTestCase {

	@Test
	public void tweetTimesAreRelativeWithinADayAndALocalDateAfter() {
		long now = System.currentTimeMillis();
		// A time 5 s ahead reads "0s". 59 min 59 s truncates to "59m", and 23 h 59 min 59 s
		// truncates to "23h".
		assertEquals("0s", DateTimeExtensions.showDelayedTimeFromDateTimeForTwitter(now + 5000, 0, "MMM-dd"));
		assertEquals("59m", DateTimeExtensions.showDelayedTimeFromDateTimeForTwitter(now - 3599000, 0, "MMM-dd"));
		assertEquals("23h", DateTimeExtensions.showDelayedTimeFromDateTimeForTwitter(now - 86399000, 0, "MMM-dd"));
		// 2013-03-01 23:30 UTC is already March 2 an hour east of UTC.
		long lateMarch1 = 1362180600000L;
		assertEquals("Mar-01", DateTimeExtensions.showDelayedTimeFromDateTimeForTwitter(lateMarch1, 0, "MMM-dd"));
		// The second argument is an offset in milliseconds, here one hour.
		assertEquals("Mar-02", DateTimeExtensions.showDelayedTimeFromDateTimeForTwitter(lateMarch1, 3600000, "MMM-dd"));
	}

	@Test
	public void addressPartsJoinByLineAndCommaLedPartsStayOnTheirLine() {
		assertEquals("12 Main St, Apt 3\nBoston", TextUtility.formatAddress("12 Main St", ", Apt 3", "", "Boston"));
		// Empty, null and comma-only parts add nothing. Here the comma-led ", MA", with no line
		// before it, is dropped too.
		assertEquals("Boston", TextUtility.formatAddress(", MA", "Boston", ",  "));
		assertEquals("", TextUtility.formatAddress("", null, ", "));
	}
}
