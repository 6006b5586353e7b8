/*
 * Drives the Twitter screens end to end under Robolectric and checks what the user sees. Tweets
 * are seeded into the shared in-memory SearchDevice, which later searches with a case-insensitive
 * substring match. The feed is launched, and the picker, login and compose screens it opens are
 * fetched one after another and their results are handed back to it. A login verifies only when
 * both username and password are non-empty. Login state sits in static TwitterUtility fields, so
 * every test starts from a cleared, logged-out session.
 */
package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.twitter.TwitterFeedActivity;
import com.dralatix.twitter.TwitterHashTagsActivity;
import com.dralatix.twitter.TwitterLoginActivity;
import com.dralatix.twitter.TwitterPostActivity;
import com.dralatix.utility.TwitterUtility;
import com.twitterapime.search.SearchDevice;
import com.twitterapime.search.Tweet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TwitterTest extends AppTestCase {

	/**
	 * Login state is static and outlives a test, so it is reset before each test, or a login in
	 * one test would skip the login step in the next.
	 */
	@Before
	public void loggedOut() {
		TwitterUtility.setIsUserLoggedIn(false);
		TwitterUtility.setCurrentTwitterUserAccountManager(null);
	}

	private ListView feedList(TwitterFeedActivity feed) {
		return (ListView) feed.findViewById(R.id.listView);
	}

	@Test
	public void feedShowsTheHashtagsTweetsNewestFirst() {
		long now = System.currentTimeMillis();
		// Ages are chosen to give known labels: 2 * 3600000 ms is two hours, shown as "2h", and 10
		// * 60000 ms is ten minutes, shown as "10m".
		SearchDevice.getInstance().add(new Tweet("older #DralaTix http://example.com", "ann", now - 2 * 3600000));
		SearchDevice.getInstance().add(new Tweet("newer #DralaTix", "bob", now - 10 * 60000));
		// Does not contain the feed's hashtag, so the search leaves it out and the list holds only
		// the two #DralaTix tweets.
		SearchDevice.getInstance().add(new Tweet("other #Elsewhere", "cy", now));

		TwitterFeedActivity feed = launch("Twitter");
		waitUntil(() -> feedList(feed).getCount() > 0);
		ListView list = feedList(feed);
		assertEquals(2, list.getCount());
		// A ListView creates no child rows until it is laid out, so getChildAt would return null
		// without this.
		list.layout(0, 0, 480, 800);
		TextView author = (TextView) list.getChildAt(0).findViewById(R.id.lefttext);
		// The ten-minute-old tweet sits at row 0 even though it was added after the older one,
		// which shows the feed sorts newest first.
		assertEquals("bob", author.getText().toString());
		assertEquals("10m", ((TextView) list.getChildAt(0).findViewById(R.id.righttext)).getText().toString());
		assertEquals("2h", ((TextView) list.getChildAt(1).findViewById(R.id.righttext)).getText().toString());
		assertEquals("DralaTix", ((TextView) feed.findViewById(R.id.subtitleTextView)).getText().toString());
	}

	@Test
	public void composeLogsInFirstThenPostsAndTheFeedShowsIt() {
		// Makes #PostTest the configured hashtag, so the feed searches it and the compose box is
		// prefilled with it.
		insert("Literals", "key", "TwitterHashTag", "value", "#PostTest");
		TwitterFeedActivity feed = launch("Twitter");
		// Compose is tapped while logged out, so the feed opens the login screen before the
		// compose screen.
		feed.findViewById(R.id.rightMiddleBarButton).performClick();
		TwitterLoginActivity login = startNext(feed);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.twitterUsername)).setText("carol");
		((EditText) dialog.findViewById(R.id.twitterPwd)).setText("secret");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> login.isFinishing());
		returnResult(login, feed);

		TwitterPostActivity post = startNext(feed);
		EditText text = (EditText) post.findViewById(R.id.twitterTweet);
		// The compose box starts with the configured hashtag after two spaces.
		assertEquals("  #PostTest", text.getText().toString());
		text.setText("Great talk #PostTest");
		post.findViewById(R.id.twitterTweetSend).performClick();
		// A valid tweet closes the compose screen at once; the feed receives its result on the
		// next line.
		assertTrue(post.isFinishing());
		returnResult(post, feed);

		// Refresh is clicked on each poll, because the feed loaded #PostTest before the tweet
		// existed and only a new search finds it.
		waitUntil(() -> {
			shadowOf(feed).clickMenuItem(R.id.refresh);
			return feedList(feed).getCount() == 1;
		});
		Tweet posted = (Tweet) feedList(feed).getItemAtPosition(0);
		assertEquals("Great talk #PostTest", posted.getString("TWEET_CONTENT"));
		assertEquals("carol", posted.getString("TWEET_AUTHOR_USERNAME"));
	}

	@Test
	public void pickingAHashtagReloadsAndRetitlesTheFeed() {
		SearchDevice.getInstance().add(new Tweet("about #Exhibitors", "dan", System.currentTimeMillis()));
		TwitterFeedActivity feed = launch("Twitter");
		feed.findViewById(R.id.centerMiddleBarButton).performClick();
		TwitterHashTagsActivity picker = startNext(feed);
		ListView tags = (ListView) picker.findViewById(R.id.listView);
		// Three tags are listed; the seeded tweet belongs to the one at position 1.
		assertEquals(3, tags.getCount());
		// Position 1 is the second tag, which the subtitle check below shows to be #Exhibitors.
		tags.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		returnResult(picker, feed);

		assertEquals("#Exhibitors", ((TextView) feed.findViewById(R.id.subtitleTextView)).getText().toString());
		waitUntil(() -> feedList(feed).getCount() == 1);
		assertEquals("dan", ((Tweet) feedList(feed).getItemAtPosition(0)).getString("TWEET_AUTHOR_USERNAME"));
	}

	@Test
	public void anEmptyHashtagListSaysSo() {
		TwitterFeedActivity feed = launch("Twitter");
		// Cleared after launch, so the feed has already loaded; the picker reads the list only
		// when it opens.
		Globals.SETTINGS.TWITTER_hashTags.clear();
		feed.findViewById(R.id.centerMiddleBarButton).performClick();
		TwitterHashTagsActivity picker = startNext(feed);
		ListView tags = (ListView) picker.findViewById(R.id.listView);
		assertEquals(1, tags.getCount());
		tags.layout(0, 0, 480, 800);
		assertEquals("No Hash Tags available",
				((TextView) tags.getChildAt(0).findViewById(R.id.emptyDescriptionIndicator)).getText().toString());

		// A null list also yields one placeholder row instead of a crash.
		Globals.SETTINGS.TWITTER_hashTags = null;
		feed.findViewById(R.id.centerMiddleBarButton).performClick();
		TwitterHashTagsActivity nullPicker = startNext(feed);
		assertEquals(1, ((ListView) nullPicker.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void aHashtagWithoutTweetsToastsAndOfflineToastsWithoutLoading() {
		insert("Literals", "key", "TwitterHashTag", "value", "#Silent");
		TwitterFeedActivity feed = launch("Twitter");
		// The toast comes only after the search for #Silent returns an empty array.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No tweets found for #Silent", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(feed).clickMenuItem(R.id.refresh);
		assertEquals("You must be connected to the internet to update the list", ShadowToast.getTextOfLatestToast());
		shadowOf(feed).clickMenuItem(R.id.settings);
		assertEquals("You must be connected to the internet to use Twitter", ShadowToast.getTextOfLatestToast());
		// Neither refresh nor settings started another screen while offline.
		assertNull(shadowOf(feed).getNextStartedActivity());
	}

	/**
	 * Logs in through the settings menu and waits for the login screen to close before passing its
	 * result back to the feed.
	 */
	private void loginWith(TwitterFeedActivity feed, String username, String password) {
		shadowOf(feed).clickMenuItem(R.id.settings);
		TwitterLoginActivity login = startNext(feed);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.twitterUsername)).setText(username);
		((EditText) dialog.findViewById(R.id.twitterPwd)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> login.isFinishing());
		returnResult(login, feed);
	}

	@Test
	public void aBadLoginIsRefusedAndReturnsNothing() {
		TwitterFeedActivity feed = launch("Twitter");
		// An empty password fails verification because both fields must be non-empty.
		loginWith(feed, "erin", "");
		assertEquals("Invalid username/password", ShadowToast.getTextOfLatestToast());
		assertFalse(TwitterUtility.isUserLoggedIn());
		assertNull(shadowOf(feed).getNextStartedActivity());
	}

	@Test
	public void settingsWhenLoggedInOffersLogout() {
		TwitterFeedActivity feed = launch("Twitter");
		loginWith(feed, "fay", "pw");
		assertTrue(TwitterUtility.isUserLoggedIn());
		// Throws away the start queued after the login, so it cannot be mistaken for what the next
		// settings click starts.
		shadowOf(feed).getNextStartedActivity();

		shadowOf(feed).clickMenuItem(R.id.settings);
		AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button confirms logout; it ends asynchronously, so the test waits for the
		// flag to drop.
		logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !TwitterUtility.isUserLoggedIn());
		assertNull(TwitterUtility.getCurrentTwitterUser());
	}

	@Test
	public void composeRefusesEmptyAndOverlongTweets() {
		TwitterFeedActivity feed = launch("Twitter");
		loginWith(feed, "gus", "pw");
		// After a settings login, the next screen the feed starts is the compose screen.
		TwitterPostActivity post = startNext(feed);
		EditText text = (EditText) post.findViewById(R.id.twitterTweet);
		TextView counter = (TextView) post.findViewById(R.id.charactersLeftTextView);
		// A new compose screen shows 130 characters left.
		assertEquals("130", counter.getText().toString());

		text.setText("   ");
		post.findViewById(R.id.twitterTweetSend).performClick();
		// A tweet of blank spaces is refused with an alert, and the screen stays open.
		assertEquals(post.getString(R.string.Twitter_emptyTweetMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(post.isFinishing());

		// Builds 141 'x' characters: a new char array is all '\0', and each is replaced.
		text.setText(new String(new char[141]).replace('\0', 'x'));
		// 141 characters drive the counter one below zero, and it turns red.
		assertEquals("-1", counter.getText().toString());
		assertEquals(Color.RED, counter.getCurrentTextColor());
		post.findViewById(R.id.twitterTweetSend).performClick();
		assertEquals(post.getString(R.string.twitterTooManyCharacters), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(post.isFinishing());
	}

	@Test
	public void aPostAfterTheSessionIsLostGoesToLoginWithItsTextAndACancelledLoginOpensNothing() {
		TwitterFeedActivity feed = launch("Twitter");
		loginWith(feed, "hal", "pw");
		TwitterPostActivity post = startNext(feed);
		// Drops the session while the compose screen is open, so sending cannot post.
		TwitterUtility.setIsUserLoggedIn(false);
		((EditText) post.findViewById(R.id.twitterTweet)).setText("lost words");
		post.findViewById(R.id.twitterTweetSend).performClick();
		returnResult(post, feed);
		TwitterLoginActivity login = startNext(feed);
		// The unsent text travels to the login screen, so it can be posted after logging in.
		assertEquals("lost words", login.getIntent().getStringExtra(QMBundleKeys.TWITTER_POST_TEXT));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> login.isFinishing());
		// Cancelling login sets no result intent, so the feed gets nothing to act on and starts no
		// screen.
		assertNull(shadowOf(login).getResultIntent());
		returnResult(login, feed);
		assertNull(shadowOf(feed).getNextStartedActivity());
	}
}
