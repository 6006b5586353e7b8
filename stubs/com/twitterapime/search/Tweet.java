// Stand-in for Twitter API ME, which no registry serves: a tweet's fields by name.
package com.twitterapime.search;

import java.util.HashMap;

public class Tweet {

	private final HashMap<String, String> fields = new HashMap<String, String>();

	public Tweet(String content) {
		fields.put("TWEET_CONTENT", content);
	}

	public Tweet(String content, String authorUsername, long publishDateInMilliseconds) {
		this(content);
		fields.put("TWEET_AUTHOR_USERNAME", authorUsername);
		fields.put("TWEET_PUBLISH_DATE", String.valueOf(publishDateInMilliseconds));
	}

	/**
	 * Returns null for a field the tweet does not have.
	 */
	public String getString(String key) {
		return fields.get(key);
	}
}
