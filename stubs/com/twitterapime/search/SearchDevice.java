// Stand-in for Twitter API ME, which no registry serves: the running app's in-memory timeline,
// searched for the tweets that contain a text.
package com.twitterapime.search;

import java.io.IOException;
import java.util.ArrayList;

public class SearchDevice {

	private static final SearchDevice instance = new SearchDevice();

	private final ArrayList<Tweet> tweets = new ArrayList<Tweet>();

	public static SearchDevice getInstance() {
		return instance;
	}

	public synchronized void add(Tweet tweet) {
		tweets.add(tweet);
	}

	/**
	 * Returns the tweets whose content contains the text, ignoring case; empty when none do.
	 */
	public synchronized Tweet[] searchTweets(String text) throws IOException, LimitExceededException {
		ArrayList<Tweet> found = new ArrayList<Tweet>();
		for (Tweet tweet : tweets) {
			if (tweet.getString("TWEET_CONTENT").toLowerCase().contains(text.toLowerCase())) {
				found.add(tweet);
			}
		}
		return found.toArray(new Tweet[found.size()]);
	}
}
