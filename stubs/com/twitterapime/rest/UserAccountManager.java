// Stand-in for Twitter API ME, which no registry serves: an account verifies when its username and
// password are both non-empty.
package com.twitterapime.rest;

import com.twitterapime.search.LimitExceededException;

import java.io.IOException;

public class UserAccountManager {

	final Credential credential;

	private UserAccountManager(Credential credential) {
		this.credential = credential;
	}

	public static UserAccountManager getInstance(Credential credential) {
		return new UserAccountManager(credential);
	}

	public boolean verifyCredential() throws IOException, LimitExceededException {
		return credential.username.length() > 0 && credential.password.length() > 0;
	}
}
