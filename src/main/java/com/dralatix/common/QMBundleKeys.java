package com.dralatix.common;

/**
 * Keys of the extras that the screens hand to each other.
 */
public class QMBundleKeys {

	/** Key of the configured component a screen is launched for. */
	public static final String COMPONENT_KEY = "componentKey";

	/** TwitterHashTagsActivity returns the picked tag under "hashtag". */
	public static final String TWITTER_HASH_TAG = "hashtag";
	/**
	 * These strings are the extra names themselves, so renaming one breaks any screen that still
	 * reads the old name.
	 */
	public static final String TWITTER_POST_TEXT = "twitterPostText";
	public static final String TWITTER_LOGIN_COMPOSE_TWEET_AFTER_LOGIN = "twitterLoginComposeTweetAfterLogin";

	public static final String SEARCH_INDEX = "searchIndex";
	public static final String SEARCH_MESSAGE_FOLDER = "searchMessageFolder";

	public static final String APPLICATION_START_REQUEST_FOR_LOGIN = "applicationStartRequestForLogin";
}
