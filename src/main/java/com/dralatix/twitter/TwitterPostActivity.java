/*
 * Lets the user write a tweet, starting from the hashtag passed in TWITTER_HASH_TAG, and tracks
 * how many characters remain out of 140 as they type. On send, it returns the text as
 * TWITTER_POST_TEXT with RESULT_OK. The TextWatcher writes the remaining-character count and the
 * send button reads it, so the check at send time uses the count from the last edit. Empty or
 * over-long text shows an alert and keeps the screen open.
 */
package com.dralatix.twitter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMActivity;
import com.dralatix.qmstylesheet.QMDefaultStyleSheet;

public class TwitterPostActivity extends QMActivity {

	/**
	 * Counts Java chars of the whole box, including the two leading spaces and the hashtag.
	 */
	private static final int MAX_TWEET_LENGTH_IN_CHARACTERS = 140;
	private TextView charactersLeftTextView;
	private TextView currentTwitterHashTag;
	private TextView currentTwitterHashTagTextView;
	private EditText tweet;
	private TextView tweetAboutPrefixLabel;
	private int numberOfCharactersRemainingForTweet = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_post_view);
		setupActivity();
		

		// Retrieve the data that passed into the activity
		Bundle extra = getIntent().getExtras();
		String hashTag = extra.getString(QMBundleKeys.TWITTER_HASH_TAG);
		
		// A missing hashtag becomes "", so the label is blank and the box starts with just two
		// spaces.
		if (TextUtils.isEmpty(hashTag)) {
			hashTag = "";
		}

		// Sets the "x of 140 characters" label
		this.charactersLeftTextView = (TextView) findViewById(R.id.charactersLeftTextView);
		charactersLeftTextView.setTextColor(QMDefaultStyleSheet
				.getTwitterCharactersLeftColor());

		this.tweetAboutPrefixLabel = (TextView) findViewById(R.id.tweetAboutPrefixLabel);
		tweetAboutPrefixLabel.setTextColor(QMDefaultStyleSheet
				.getTweetAboutPrefixLabelColor());

		// Sets the current twitter hashtag that we will be tweeting about
		this.currentTwitterHashTag = (TextView) findViewById(R.id.currentTwitterHashTag);
		currentTwitterHashTag.setTextColor(QMDefaultStyleSheet
				.getCurrentTwitterHashTagColor());
		this.currentTwitterHashTagTextView = (TextView) findViewById(R.id.currentTwitterHashTag);
		this.currentTwitterHashTagTextView.setText(hashTag);

		// Sets the default text of the tweet to have the current hashtag by
		// default
		tweet = (EditText) findViewById(R.id.twitterTweet);
		// For "#abc" the box holds "  #abc", six chars, leaving 134.
		tweet.setText("  " + hashTag);
		// Move the cursor before the hashtag so the user doesn't enter in the #
		// hashtag at the end
		tweet.setSelection(1);
		tweet.addTextChangedListener(getTweetLengthTextWatcher());
		// Computed here because the watcher was added after setText and has not yet run for the
		// prefilled text.
		numberOfCharactersRemainingForTweet = MAX_TWEET_LENGTH_IN_CHARACTERS
				- tweet.getText().toString().length();
		charactersLeftTextView.setText("" + numberOfCharactersRemainingForTweet);
		Button btn = (Button) findViewById(R.id.twitterTweetSend);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Perform action on click
				String tweetText = tweet.getText().toString().trim()
						.replaceAll("\n", " ");

				// Text made only of spaces or newlines trims to empty and lands here, including an
				// untouched box with no hashtag.
				if (TextUtils.isEmpty(tweetText)) {
					// User clicked tweet without any message body, don't tweet
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TwitterPostActivity.this);
					builder.setMessage(
							getResources().getString(
									R.string.Twitter_emptyTweetMessage))
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();

				} else if (numberOfCharactersRemainingForTweet >= 0) {
					// User has enough characters remaining, they can tweet
					Bundle bundle = new Bundle();
					bundle.putString(QMBundleKeys.TWITTER_POST_TEXT, tweetText);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// User has too many characters, provide alert of
					// insufficient characters
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TwitterPostActivity.this);
					builder.setMessage(getResources().getString(
							R.string.twitterTooManyCharacters))
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

	}
	
	

	@Override
	public void onStart() {
		super.onStart();

		reportAnalytics("TwitterUpdateView");
	}



	private TextWatcher getTweetLengthTextWatcher() {

		return new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recounts the full text on every change, so pastes and deletions are handled, and
				// turns the counter red while it is negative.
				numberOfCharactersRemainingForTweet = MAX_TWEET_LENGTH_IN_CHARACTERS
						- tweet.getText().toString().length();
				charactersLeftTextView.setText(""
						+ numberOfCharactersRemainingForTweet);
				if (numberOfCharactersRemainingForTweet < 0) {
					charactersLeftTextView.setTextColor(Color.RED);
				} else {
					charactersLeftTextView
							.setTextColor(QMDefaultStyleSheet
									.getTwitterCharactersLeftColor());
				}

			}
		};
	}

	@Override
	protected void bindContents() {

	}

	@Override
	protected void styleViews() {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the view event in onStart, marking the screen as gone when it leaves view.
		reportAnalytics("TwitterUpdateView", "Disappear");
	}
}
