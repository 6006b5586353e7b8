// Stand-in for Twitter API ME, which no registry serves: posts a tweet into the running app's
// in-memory timeline, with the account's username as author and now as its publish date.
package com.twitterapime.rest;

import com.twitterapime.search.LimitExceededException;
import com.twitterapime.search.SearchDevice;
import com.twitterapime.search.Tweet;

import java.io.IOException;

public class TweetER {

	private final UserAccountManager account;

	private TweetER(UserAccountManager account) {
		this.account = account;
	}

	public static TweetER getInstance(UserAccountManager account) {
		return new TweetER(account);
	}

	/**
	 * @throws IOException when the account does not verify
	 */
	public void post(Tweet tweet) throws IOException, LimitExceededException {
		if (!account.verifyCredential()) {
			throw new IOException("Not logged in");
		}
		SearchDevice.getInstance().add(new Tweet(tweet.getString("TWEET_CONTENT"),
				account.credential.username, System.currentTimeMillis()));
	}
}
