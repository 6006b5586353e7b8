package com.dralatix.twitter;

import android.os.AsyncTask;
import android.util.Log;

import com.twitterapime.search.SearchDevice;
import com.twitterapime.search.Tweet;

/**
 * Fetches the tweets of one hashtag off the UI thread and hands them to the responder.
 */
public class TwitterLoadTweetAsyncTask extends AsyncTask<Void, Void, Tweet[]> {

	public interface LoadTweetResponder {
		public void loadingTweets();

		/**
		 * @param tweets the tweets found, or null when none were
		 */
		public void tweetsLoaded(Tweet[] tweets);
	}

	private final LoadTweetResponder responder;
	private final String hashTag;

	public TwitterLoadTweetAsyncTask(LoadTweetResponder responder, String hashTag) {
		this.responder = responder;
		this.hashTag = hashTag;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the search starts.
		responder.loadingTweets();
	}

	@Override
	protected Tweet[] doInBackground(Void... params) {
		try {
			Tweet[] tweets = SearchDevice.getInstance().searchTweets(hashTag);
			// No results and a failed search both reach the responder as null, its single "nothing
			// to show" value.
			return tweets.length == 0 ? null : tweets;
		} catch (Exception e) {
			// The error is logged and not rethrown, so onPostExecute still runs with null.
			Log.e("TwitterLoadTweetAsyncTask", "Search failed for " + hashTag, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Tweet[] tweets) {
		responder.tweetsLoaded(tweets);
	}
}
