// Stand-in for Twitter API ME, which no registry serves: Twitter's rate limit was reached.
package com.twitterapime.search;

public class LimitExceededException extends Exception {
}
