// Stand-in for Twitter API ME, which no registry serves: a Twitter account's username and password.
package com.twitterapime.rest;

public class Credential {

	final String username;
	final String password;

	public Credential(String username, String password) {
		this.username = username;
		this.password = password;
	}
}
