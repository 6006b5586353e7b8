/*
 * Shows the tweets for one hashtag, newest first, and sends the user to the login, compose and
 * hashtag-picker screens. setupActivity reads the hashtag and tweet tags from literals and finds
 * the views. onResume then calls buildTweetList, which starts a TwitterLoadTweetAsyncTask when
 * online. The task reports back through loadingTweets and tweetsLoaded, which sort the results by
 * publish time and hand them to a fresh TweetArrayAdapter. onActivityResult picks up what the
 * started screens return, keyed by request code. Depending on the screen, it posts a tweet,
 * switches hashtag and reloads, or reopens the compose screen after login.
 */
package com.dralatix.twitter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.DateTimeExtensions;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMListActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;
import com.dralatix.quickstart.configuration.Globals;
import com.dralatix.quickstart.model.Literal;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.TwitterUtility;
import com.twitterapime.rest.UserAccountManager;
import com.twitterapime.search.Tweet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

/**
 * Receives the load callbacks because buildTweetList passes this activity as the responder to
 * TwitterLoadTweetAsyncTask.
 */
public class TwitterFeedActivity extends QMListActivity implements TwitterLoadTweetAsyncTask.LoadTweetResponder {

	private static final String TAG = TwitterFeedActivity.class.getSimpleName();

	/**
	 * Request codes tell onActivityResult which started screen is returning data; the same value
	 * must be used at launch and in the switch.
	 */
	private static final int INTENT_TWITTER_LOGIN_VIEW = 0;
	private static final int INTENT_TWITTER_SETTINGS_VIEW = 1;
	private static final int INTENT_TWITTER_POST_VIEW = 2;
	private static final int INTENT_TWITTER_HASHTAGS_VIEW = 3;
	private static final int INTENT_TWITTER_LOGIN_OAUTH_VIEW = 4;

	private static final int DIALOG_OAUTH_TIMEOUT = 123;

	private ListView listView;
	/**
	 * These initial values are placeholders: onCreate runs setupActivity, which replaces both
	 * fields, before anything reads them.
	 */
	private String twitterHashTag = "#twitterHashCodeIntoLiteral";
	private String twitterTweetTags = "#twitterTweetTagsIntoLiteral";
	private TextView twitterHashTagSubtitleTextView;
	private ProgressBar loadTweetProgressBar;

	private static UserAccountManager twitterUser;

	private boolean isFirstLoad = true;

	private TweetArrayAdapter myAdapter;

	/**
	 * Created in setupActivity and used by TweetArrayAdapter to load profile images, so rows can
	 * only render after setup.
	 */
	private AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter);

		// Order matters: bindContents and styleViews use the subtitle view that setupActivity
		// looks up.
		setupActivity();
		bindContents();
		styleViews();
	}

	@Override
	protected void setupActivity() {
		super.setupActivity();
		aq = new AQuery(this);

		// Both values are literal keys taken from the component config; an empty lookup falls back
		// to "DralaTix" below, so the hashtag is never empty after this method.
		twitterHashTag = Literal.getLiteralStringByKey(qComponent.extra);
		// The tweet tags come from the component argument "SettingKey", while the hashtag comes
		// from the component's extra.
		twitterTweetTags = Literal.getLiteralStringByKey(qComponent
				.getArgument("SettingKey"));

		if (TextUtils.isEmpty(twitterHashTag)) {

			twitterHashTag = "DralaTix";

		}

		if (TextUtils.isEmpty(twitterTweetTags)) {

			twitterTweetTags = "DralaTix";

		}

		listView = (ListView) findViewById(R.id.listView);
		twitterHashTagSubtitleTextView = (TextView) findViewById(R.id.subtitleTextView);
		loadTweetProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
		// Hidden until buildTweetList starts a load; tweetsLoaded hides it again.
		loadTweetProgressBar.setVisibility(View.INVISIBLE);
		((ViewGroup) findViewById(R.id.layout))
				.setBackgroundResource(R.drawable.bg_views_default);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs after onCreate and on every return to the foreground, including returns from the
		// screens this activity starts, so each return triggers a new load.
		buildTweetList();
	}

	private void buildTweetList() {
		// When offline, no task starts and the current list stays as it is; only a toast built
		// from a resource prefix plus " update the list" is shown.
		if (Globals.isOnline(this)) {

			TwitterLoadTweetAsyncTask loadTweetAsyncTask = new TwitterLoadTweetAsyncTask(
					this, this.twitterHashTag);
			loadTweetAsyncTask.execute();
			loadTweetProgressBar.setVisibility(View.VISIBLE);
		} else {
			ActivityUtility
					.showShortToastMessage(
							this,
							getResources().getString(
									R.string.missing_required_internet_prefix)
									+ " update the list");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	public void loadingTweets() {

		loadTweetProgressBar.setVisibility(View.VISIBLE);

	}

	/**
	 * A null result keeps the previous adapter and shows a centred toast. A non-null but empty
	 * array installs an empty adapter with no message. Both paths hide the progress bar.
	 */
	public void tweetsLoaded(Tweet[] result) {

		if (result == null) {

			Toast t = Toast.makeText(this,
					"No tweets found for " + twitterHashTag,
					Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 200);
			t.show();

		} else {

			// Convert array to list for sorting
			ArrayList<Tweet> listOfTweets = new ArrayList<Tweet>();
			// Add the tweets to the list
			for (int i = 0; i < result.length; i++) {

				listOfTweets.add(result[i]);

			}

			// Sort the list

			Comparator<Tweet> tweetComparator = new Comparator<Tweet>() {

				// Parses TWEET_PUBLISH_DATE as a long, so a non-numeric or missing value throws
				// NumberFormatException and aborts the sort. Times are ordered in reverse: for
				// 1000 and 2000 this returns 1, so 2000 comes first.
				public int compare(Tweet object1, Tweet object2) {
					// Greatest Value --> Lowest Value
					int i = 0;
					long unixTime1 = Long.parseLong(object1
							.getString("TWEET_PUBLISH_DATE"));
					long unixTime2 = Long.parseLong(object2
							.getString("TWEET_PUBLISH_DATE"));

					if (unixTime1 < unixTime2) {

						i = 1;

					} else if (unixTime1 == unixTime2) {

						i = 0;

					} else if (unixTime1 > unixTime2) {

						i = -1;

					}
					return i;
				}

			};
			// Collections.sort is stable, so tweets with equal publish times keep the order the
			// task returned them in.
			Collections.sort(listOfTweets, tweetComparator);

			// Convert the list to an array
			Tweet[] sortedResult = listOfTweets.toArray(new Tweet[listOfTweets
					.size()]);

			// A new adapter is built on each load, and setAdapter swaps it in, so the earlier list
			// is discarded rather than merged.
			myAdapter = new TweetArrayAdapter(TwitterFeedActivity.this,
					R.layout.twitter_row, sortedResult);

			myAdapter.notifyDataSetChanged();
			listView.setAdapter(myAdapter);
		}

		loadTweetProgressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A screen that finishes without data, such as on back press, delivers a null intent, and
		// nothing happens.
		if (intent != null) {

			Bundle extras = intent.getExtras();

			switch (requestCode) {

			// Returning from settings triggers no action here; the onResume reload still follows.
			case INTENT_TWITTER_SETTINGS_VIEW:


				break;

			case INTENT_TWITTER_POST_VIEW:

				String postMessage = extras
						.getString(QMBundleKeys.TWITTER_POST_TEXT);

				// On success the list reloads to show the new tweet. On failure the message goes
				// to the login screen, which then leads back to compose through
				// INTENT_TWITTER_LOGIN_OAUTH_VIEW.
				boolean postSuccessfully = TwitterUtility.post(postMessage);

				// Immediately refreshes the list after a post succeeds
				if (postSuccessfully) {

					buildTweetList();

				} else {
					// this means it failed, we need to try to re-login
					loadLoginActivity(postMessage);
				}

				break;

			case INTENT_TWITTER_HASHTAGS_VIEW:
				String hashtag = extras
						.getString(QMBundleKeys.TWITTER_HASH_TAG);
				// Picking the tag already shown does nothing; a different tag reloads the list and
				// updates the subtitle.
				if (!twitterHashTag.equals(hashtag)) {
					twitterHashTag = hashtag;
					buildTweetList();
					setTwitterHashTagTitle();
				}
				break;
			case INTENT_TWITTER_LOGIN_OAUTH_VIEW:
				// A missing flag counts as false, so login alone does not open the compose screen.
				boolean composeTweetAfterLogin = extras
						.getBoolean(
								QMBundleKeys.TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN,
								false);
				postTwitterCredentialActions(composeTweetAfterLogin);
				break;
			// Any other request code that returns data posts its TWITTER_POST_TEXT extra and
			// ignores the result of post.
			default:
				String text = extras.getString(QMBundleKeys.TWITTER_POST_TEXT);
				TwitterUtility.post(text);

				break;
			}
		}
	}

	/**
	 * Do any actions after a user has logged in a the Twitter Login screen
	 */
	private void postTwitterCredentialActions(boolean composeTweetAfterLogin) {
		// If this was from the compose tweet View
		if (composeTweetAfterLogin) {

			// Passes the current hashtag so the compose screen can prefill it; the text comes back
			// under INTENT_TWITTER_POST_VIEW.
			Bundle bundle = new Bundle();
			bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, this.twitterHashTag);

			launchDetailsActivityForResult(this, bundle,
					"TwitterPostDetails",
					INTENT_TWITTER_POST_VIEW);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.twitter_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean isHandled = false;
		switch (item.getItemId()) {
		case R.id.refresh:
			isHandled = true;
			buildTweetList();
			break;
		case R.id.settings:
			isHandled = true;

			// Both branches report the same "Disappear" event before leaving the list, either to
			// the login screen or to the logout dialog.
			if (!TwitterUtility.isUserLoggedIn()) {
				reportAnalytics("TwitterFeedListingView",
						"Disappear");
				// User is currently NOT logged in, so display login screen
				loadLoginActivity(null);
			} else {
				reportAnalytics("TwitterFeedListingView",
						"Disappear");
				// User is currently logged in, so let them logout or do other
				// options
				TwitterUtility.showLogoutDialog(this);
			}

			break;
		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isHandled;
	}

	private void setTwitterHashTagTitle() {

		TextUtility.setText(twitterHashTagSubtitleTextView, this.twitterHashTag);
	}

	/**
	 * The account is kept in a static field, so it is shared by every instance of this activity.
	 */
	public static void setTwitterUser(UserAccountManager newTwitterUser) {
		twitterUser = newTwitterUser;
	}

	/**
	 * Left empty because the list is bound in tweetsLoaded once tweets arrive.
	 */
	@Override
	protected void bindListViewContents(int layout) {

	}

	@Override
	protected void bindContents() {

		setTwitterHashTagTitle();
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextColor(this.twitterHashTagSubtitleTextView,
				QMDefaultStyleSheet.getHeaderTitleColor());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Row adapter that reads tweets directly from the array it was built with, indexed by list
	 * position.
	 */
	private class TweetArrayAdapter extends ArrayAdapter<Tweet> {

		Tweet[] adapterTweets;

		public TweetArrayAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		public TweetArrayAdapter(Context context, int textViewResourceId,
				Tweet[] tweets) {
			super(context, textViewResourceId, tweets);
			this.adapterTweets = tweets;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// Recycles convertView when one is given and inflates twitter_row only for new rows.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.twitter_row, null);
			}



			Tweet tweet = adapterTweets[position];
			if (tweet != null) {
				TextView left = (TextView) v.findViewById(R.id.lefttext);
				TextView right = (TextView) v.findViewById(R.id.righttext);
				TextView bt = (TextView) v.findViewById(R.id.bottomtext);
				ImageView profileImageView = (ImageView) v
						.findViewById(R.id.userImageView);

				left.setTextColor(QMDefaultStyleSheet.getTwitterRowLeftColor());
				right.setTextColor(QMDefaultStyleSheet
						.getTwitterRowRightColor());
				bt.setTextColor(QMDefaultStyleSheet.getTwitterRowBottomColor());

				// LinkMovementMethod lets taps on the links added below open them instead of
				// selecting the row text.
				bt.setMovementMethod(LinkMovementMethod.getInstance());
				String authorName = tweet
						.getString("TWEET_AUTHOR_USERNAME");

				long tweetTimeInMilliseconds = Long.parseLong(tweet
						.getString("TWEET_PUBLISH_DATE"));
				String imageUrl = tweet
						.getString("TWEET_AUTHOR_PICTURE_URI");

				left.setText(authorName);

				// The offset is the default time zone's offset in milliseconds at the current
				// instant, for example -18000000 at UTC-5. It is passed along with the tweet time
				// and the "MMM-dd" pattern.
				int diff = TimeZone.getDefault().getOffset(
						System.currentTimeMillis());
				String tweetTime = DateTimeExtensions
						.showDelayedTimeFromDateTimeForTwitter(
								tweetTimeInMilliseconds, diff, "MMM-dd");
				right.setText(tweetTime);

				bt.setText(tweet
						.getString("TWEET_CONTENT"));

				TextUtility
						.linkifyTextView(
								bt,
								"((https?):(//)+[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)",
								"", null, null);
				TextUtility.linkifyTextView(bt,
						"(bit.ly/[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)",
						"http://", null, null);
				profileImageView.setTag(imageUrl);
				// AQuery loads the image with memory and file caching, no target width (0), and
				// the placeholder drawable as fallback.
				aq.id(profileImageView).image(imageUrl, true, true, 0,
						R.drawable.image_photo_placeholder);

			}
			return v;
		}
	}

	/*
	 * Listeners
	 */

	@Override
	public void onRightMiddleBarButtonClick(Context c, String title) {
		// Composing needs a session: a logged-out user gets the login screen, which can lead to
		// compose after login.
		if (!TwitterUtility.isUserLoggedIn()) {
			loadLoginActivity(null);
		} else {

			Bundle bundle = new Bundle();
			bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, this.twitterHashTag);

			launchDetailsActivityForResult(this, bundle,
					"TwitterPostDetails",
					INTENT_TWITTER_POST_VIEW);

		}

	}

	/**
	 * Offline use only shows a toast. Otherwise the login screen is always asked to continue to
	 * compose, and a non-empty postMessage is passed along so it can be reused.
	 */
	private void loadLoginActivity(String postMessage) {
		// You have to be online to do anything twitter related
		if (!Globals.isOnline(this)) {
			ActivityUtility.showShortToastMessage(this,
					getString(R.string.missing_required_internet));
		} else {

			Bundle bundle = new Bundle();

			bundle.putBoolean(
					QMBundleKeys.TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN, true);

			if(!TextUtils.isEmpty(postMessage)){
				bundle.putString(
						QMBundleKeys.TWITTER_POST_TEXT, postMessage);
			}

			launchDetailsActivityForResult(this, bundle,
					"TwitterLogin", INTENT_TWITTER_LOGIN_OAUTH_VIEW);
		}
	}

	@Override
	public void onCenterMiddleBarButtonClick(Context c, String title) {
		// An empty bundle is enough; the picked tag comes back under INTENT_TWITTER_HASHTAGS_VIEW
		// as TWITTER_HASH_TAG.
		launchDetailsActivityForResult(this, new Bundle(),
				"TwitterHashTagsDetails",
				INTENT_TWITTER_HASHTAGS_VIEW);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// The framework calls this for managed dialog ids; ids other than DIALOG_OAUTH_TIMEOUT go
		// to the superclass.
		switch (id) {
		case DIALOG_OAUTH_TIMEOUT:
			dialog = new AlertDialog.Builder(this)
					.setTitle("Timeout")
					.setMessage(
							"Your Twitter session has timeout. Would you like to login again?")
					.setPositiveButton("Login",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							})
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
