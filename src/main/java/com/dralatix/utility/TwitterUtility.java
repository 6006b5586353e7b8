/*
 * Keeps one process-wide Twitter session in static fields and drives the login, logout and posting
 * flows. showLoginDialog saves its arguments and input fields, then checks the typed credential on
 * a worker thread. The worker passes the result to mHandler, which sets the logged-in flag and can
 * open the compose screen. post queues text in mPosts and starts one worker per text to send it.
 * Logout clears the flag and the account. mHandler depends on the fields that showLoginDialog
 * sets, so a login result can only be handled after that dialog has been shown.
 */
package com.dralatix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.qmactivity.QMCommon;
import com.dralatix.twitter.TwitterLoginDialog;
import com.twitterapime.rest.Credential;
import com.twitterapime.rest.TweetER;
import com.twitterapime.rest.UserAccountManager;
import com.twitterapime.search.LimitExceededException;
import com.twitterapime.search.Tweet;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TwitterUtility {

	public static final int TWITTER_LOGIN_VIEW = 0;
	public static final int TWITTER_SETTINGS_VIEW = 1;
	/**
	 * TWITTER_POST_VIEW doubles as the request code when the compose screen is launched.
	 */
	public static final int TWITTER_POST_VIEW = 2;
	public static final int TWITTER_HASHTAGS_VIEW = 3;		
	
	/**
	 * This flag is set by the handler, by logout and by setIsUserLoggedIn. isUserLoggedIn also
	 * requires a verified account.
	 */
	private static boolean isTwitterLoggedIn = false;	
	private static UserAccountManager twitterUser;
	private static boolean loginSuccess = false;
	private static DialogInterface mDialog = null;
	private static Activity mOriginalActivity = null;
	private static boolean mComposeTweetAfterLogin = false;
	private static String mHashTag = null;
	private static String mTweetMessage = null;
	private static EditText passwordField = null, usernameField = null;
	/**
	 * Callers add to this list and worker threads remove from it, so it is wrapped as a
	 * synchronized list.
	 */
	private static final List<String> mPosts = Collections.synchronizedList(new LinkedList<String>());

	/**
	 * The no-argument Handler is tied to the looper of the thread that initialises this class.
	 * Each login message is handled there.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			// arg1 is 1 only when the worker verified the credential. Otherwise it keeps the
			// default 0, so rejections and exceptions both take the failure branch.
			if(msg.arg1 == 1) {
				mDialog.dismiss();
				if (mComposeTweetAfterLogin) {
					startPostTweetActivity(mOriginalActivity, mHashTag, mTweetMessage);
					QuickAnalytics.getInstance().reportEvent("TwitterLoginView", "Disappear");
				}
				isTwitterLoggedIn = true;
				QuickAnalytics.getInstance().reportEvent("TwitterLoginSuccess");									
			} else {
				// On failure the password is cleared and a toast is shown before the dialog
				// closes.
				passwordField.setText(""); 
				isTwitterLoggedIn = false;  
				Toast t = Toast.makeText(mOriginalActivity, "Invalid username/password",
						Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 200);
				t.show();
				QuickAnalytics.getInstance().reportEvent("TwitterLoginView", "Disappear");
				mDialog.dismiss();
				QuickAnalytics.getInstance().reportEvent("TwitterLoginFailure");
			}
		}
	};
	
	public static void startPostTweetActivity(Context context, String hashTag, String tweetText){
		Bundle bundle = new Bundle();
		bundle.putString(QMBundleKeys.TWITTER_HASH_TAG, hashTag);
		// The "tweet_msg" key is a literal, so the screen that reads it must use the same string.
		bundle.putString("tweet_msg", tweetText);
		QMCommon.launchDetailsActivityForResult(context, bundle, "TwitterPostDetails", TWITTER_POST_VIEW);
	}
	
	/**
	 * Shows the login dialog over the activity. Its Login button verifies the credential off the
	 * UI thread, sets the account when it verifies and hands the result to mHandler; Cancel only
	 * closes the dialog.
	 */
	public static TwitterLoginDialog showLoginDialog(Activity originalActivity, boolean composeTweetAfterLogin,
			String hashTag, String tweetMessage) {
		// These statics are read later by mHandler. A second call replaces the values from the
		// first.
		mOriginalActivity = originalActivity;
		mComposeTweetAfterLogin = composeTweetAfterLogin;
		mHashTag = hashTag;
		mTweetMessage = tweetMessage;
		TwitterLoginDialog dialog = new TwitterLoginDialog(originalActivity, 0).createLoginDialog();
		mDialog = dialog;
		dialog.setTitle(R.string.twitterLoginTitle);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, originalActivity.getString(R.string.loginLoginButton),
				(DialogInterface.OnClickListener) null);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, originalActivity.getString(R.string.loginCancelButton),
				(DialogInterface.OnClickListener) null);
		dialog.show();
		usernameField = (EditText) dialog.findViewById(R.id.twitterUsername);
		passwordField = (EditText) dialog.findViewById(R.id.twitterPwd);
		final ProgressBar loginProgressBar = (ProgressBar) dialog.findViewById(R.id.login_progress);
		// Set after show, so that the Login button does not close the dialog before the result.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loginProgressBar.setVisibility(View.VISIBLE);
				// The credential is built from the field contents at the moment of the click.
				final UserAccountManager uam = UserAccountManager.getInstance(new Credential(
						usernameField.getText().toString(), passwordField.getText().toString()));
				new Thread(new Runnable() {
					public void run() {
						Message msg = mHandler.obtainMessage();
						try {
							if (uam.verifyCredential()) {
								// The account is stored on the worker thread before the message is
								// sent, so it is already set when the handler marks the user as
								// logged in.
								setCurrentTwitterUserAccountManager(uam);
								msg.arg1 = 1;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mHandler.sendMessage(msg);
					}
				}).start();
			}
		});
		QuickAnalytics.getInstance().reportEvent("TwitterLoginView");
		return dialog;
	}

	public static void showLogoutDialog(Activity originalActivity){
		AlertDialog.Builder builder = ActivityUtility.getAlertDialogBuilder(originalActivity);			
		
		builder.setTitle(R.string.twitterLogoutTitle);
		LayoutInflater factory = originalActivity.getLayoutInflater();
		// This reuses the login layout and hides its inputs and progress bar, so only the title
		// and the buttons are shown.
		final View content = factory.inflate(R.layout.twitter_login_dialog_view,
				(ViewGroup) originalActivity.findViewById(R.id.loginLayout));
		builder.setView(content);

		final EditText usernameField = (EditText) content
				.findViewById(R.id.twitterUsername);
		EditText passwordField = (EditText) content
				.findViewById(R.id.twitterPwd);
		ProgressBar loginProgressBar = (ProgressBar)content.findViewById(R.id.login_progress);
		usernameField.setText("Current User");
		usernameField.setFocusable(false);
		usernameField.setVisibility(View.GONE);
		passwordField.setVisibility(View.GONE);
		loginProgressBar.setVisibility(View.GONE);
		
		builder.setPositiveButton(R.string.loginLogoutButton,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both the flag and the account are cleared, so isUserLoggedIn returns
						// false until the next successful login.
						isTwitterLoggedIn = false;
						twitterUser = null;
						dialog.dismiss();						
						QuickAnalytics.getInstance().reportEvent("TwitterLoginView", "Disappear");
						QuickAnalytics.getInstance().reportEvent("TwitterLogout");				
					}
				}).setNegativeButton(R.string.loginCancelButton,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						QuickAnalytics.getInstance().reportEvent("TwitterLoginView", "Disappear");		
					}
				});

		// This local dialog is separate from the static mDialog, so the login handler's reference
		// is not changed.
		AlertDialog mDialog = builder.create();
		mDialog.show();
		QuickAnalytics.getInstance().reportEvent("TwitterLoginView");	
	}
	
	 /**
	  * This runs off the UI thread and takes one text from mPosts, one for each post() that started
	  * it. Post failures are only printed, and "TwitterUpdateSent" is reported only when the post
	  * went through.
	  */
	 private static Runnable mRunnablePost = new Runnable() {
	      public void run() {	    	  
	    	  // Each run removes the head of the queue. Each queued text is sent once, but threads
	    	  // may take texts in a different order from the one in which they were started.
	    	  Tweet t = new Tweet(mPosts.remove(0));
			  // twitterUser is read when the thread runs, not when post() was called.
			  TweetER ter = TweetER.getInstance(twitterUser);
			  try {
				ter.post(t);
				QuickAnalytics.getInstance().reportEvent("TwitterUpdateSent");
			  } catch (IOException e) {
						e.printStackTrace();
			  } catch (LimitExceededException e) {
						e.printStackTrace();
			  }						
	      }
	 };
	
	/**
	 * The result is true once the text is queued and a worker has started. It does not mean the
	 * tweet was sent. The credential is checked in the calling thread, both in isUserLoggedIn and
	 * again here.
	 */
	public static boolean post(String post) {
		
		boolean posted = false;
		if (isUserLoggedIn()) {	
			if ((twitterUser != null)) {
				try {
					if (twitterUser.verifyCredential()) {
						mPosts.add(post);
						new Thread(mRunnablePost).start();
						posted = true;
					}
				} catch (IOException e) {
							e.printStackTrace();
				} catch (LimitExceededException e) {
							e.printStackTrace();
				}
			}
		}
		return posted;
	}

	public static UserAccountManager getCurrentTwitterUser() {
		return twitterUser;
	}	
	
	public static void setCurrentTwitterUserAccountManager(UserAccountManager uam) {
		twitterUser = uam;
	}

	public static boolean isUserLoggedIn() { 
		boolean loggedIn = false;
		try{
			// The user counts as logged in only if the flag is set, an account exists and the
			// account verifies now. Any exception counts as logged out.
			if (isTwitterLoggedIn && twitterUser != null &&
					twitterUser.verifyCredential()) {
				loggedIn = true;
			}
		}catch(Exception e){
			loggedIn = false;
		}
		return loggedIn;
	}		
	
	/**
	 * Only the flag changes here. The stored account stays as it is.
	 */
	public static void setIsUserLoggedIn(boolean isloggedIn){
		isTwitterLoggedIn = isloggedIn;		
	}
}
