package com.dralatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.twitter.TwitterFeedActivity;
import com.dralatix.twitter.TwitterLoginActivity;
import com.dralatix.twitter.TwitterPostActivity;
import com.dralatix.utility.TwitterUtility;
import com.twitterapime.search.SearchDevice;
import com.twitterapime.search.Tweet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TwitterTest extends AppTestCase {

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
		SearchDevice.getInstance().add(new Tweet("older #DralaTix http://example.com", "ann", now - 2 * 3600000));
		SearchDevice.getInstance().add(new Tweet("newer #DralaTix", "bob", now - 10 * 60000));
		SearchDevice.getInstance().add(new Tweet("other #Elsewhere", "cy", now));

		TwitterFeedActivity feed = launch("Twitter");
		waitUntil(() -> feedList(feed).getCount() > 0);
		ListView list = feedList(feed);
		assertEquals(2, list.getCount());
		list.layout(0, 0, 480, 800);
		TextView author = (TextView) list.getChildAt(0).findViewById(R.id.lefttext);
		assertEquals("bob", author.getText().toString());
		assertEquals("10m", ((TextView) list.getChildAt(0).findViewById(R.id.righttext)).getText().toString());
		assertEquals("2h", ((TextView) list.getChildAt(1).findViewById(R.id.righttext)).getText().toString());
		assertEquals("DralaTix", ((TextView) feed.findViewById(R.id.subtitleTextView)).getText().toString());
	}

	@Test
	public void composeLogsInFirstThenPostsAndTheFeedShowsIt() {
		insert("Literals", "key", "TwitterHashTag", "value", "#PostTest");
		TwitterFeedActivity feed = launch("Twitter");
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
		assertEquals("  #PostTest", text.getText().toString());
		text.setText("Great talk #PostTest");
		post.findViewById(R.id.twitterTweetSend).performClick();
		assertTrue(post.isFinishing());
		returnResult(post, feed);

		waitUntil(() -> {
			shadowOf(feed).clickMenuItem(R.id.refresh);
			return feedList(feed).getCount() == 1;
		});
		Tweet posted = (Tweet) feedList(feed).getItemAtPosition(0);
		assertEquals("Great talk #PostTest", posted.getString("TWEET_CONTENT"));
		assertEquals("carol", posted.getString("TWEET_AUTHOR_USERNAME"));
	}
}
