/*
 * Binds phone numbers, email addresses and web links to TextViews so that a tap dials, opens the
 * email composer or opens the browser through ActivityUtility, and can notify a TextUtilsCallback
 * afterwards. It also has null-tolerant setters for a TextView's text, colour, size, typeface and
 * padding, which the section-header helper combines. It wraps content in fixed HTML for web views,
 * joins address parts into lines, parses flags, validates email addresses and makes random tokens.
 * The methods keep no state.
 */
package com.dralatix.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.acpm.PreventiveMedicine2013.R;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtility {
	/**
	 * These two are regex source strings, not compiled patterns, in the form linkifyTextView
	 * takes.
	 */
	public static final String URL_BITLY_REGULAR_EXPRESSION = "(bit.ly/[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)";
	public static final String URL_FORMAT_REGULAR_EXPRESSION = "((https?):(//)+[\\w\\d:#@%/;$()~_?\\+-=\\\\.&]*)";
	
	/**
	 * This pattern has no anchors, so find() can locate an address inside longer text: a local
	 * part of 1 to 256 characters, '@', then one or more dot-separated domain labels.
	 */
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
        .compile(
                "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
        );
	
	/**
	 * The click handlers below call these methods only after they have started the dial, email or
	 * browser action.
	 */
	public static interface TextUtilsCallback extends UtilityCallbackInterface {
		public void urlClicked(String url);
		public void phoneClicked(String phoneNumber);
        public void emailClicked(String email);
	}

	/**
	 * An empty url hides the view. A url that is only whitespace shows its text but gets no click
	 * listener.
	 */
	public static void setClickableWebURLTextView(TextView tv, final String url, int textColor, final Context androidContext, boolean isUnderlined) {
		if(tv != null) {
			if(TextUtils.isEmpty(url)) {
				tv.setVisibility(View.GONE);
			}else {
				SpannableString urlText = new SpannableString(url);
				if(isUnderlined) {
					urlText.setSpan(new UnderlineSpan(), 0, urlText.length(), 0);
				}
				tv.setText(urlText);
				tv.setTextColor(textColor);
				
				if(url != null && url.trim().length() > 0) {
					tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// This reads the view's text at click time rather than the url
							// argument, so whatever the view shows at that moment is what opens.
							String url = ((TextView)v).getText().toString();
							ActivityUtility.openInDeviceBrowser(androidContext, url);
						}
					});
				}
			}
		}
	}
	
	/**
	 * displayText replaces the number on screen. The tap always dials phoneNumber, and an empty
	 * number hides the view.
	 */
	public static void setClickablePhoneNumberTextView(TextView tv, String displayText, final String phoneNumber, int textColor, final Context androidContext, boolean isUnderlined, boolean isWithTel, final TextUtilsCallback cb) {
		if(tv != null) {
			if(TextUtils.isEmpty(phoneNumber)) {
				tv.setVisibility(View.GONE);
			}else {
				SpannableString phoneNumberSpannableText = new SpannableString(phoneNumber);
				if(isUnderlined) {
					phoneNumberSpannableText.setSpan(new UnderlineSpan(), 0, phoneNumberSpannableText.length(), 0);
				}
				
				if(!TextUtils.isEmpty(displayText)){
					tv.setText(displayText);
				}else{
					if(isWithTel){
						// String concatenation turns the spannable into plain text, so the
						// underline appears only when the number is shown alone.
						tv.setText("Tel : "+phoneNumberSpannableText);
					}else
						tv.setText(phoneNumberSpannableText);
				}
				tv.setTextColor(textColor);
				
				if(phoneNumber != null && phoneNumber.trim().length() > 0) {
					tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The number is used unencoded in the URI. For example "5551234"
							// becomes "tel:5551234".
							Uri phoneUri = Uri.parse("tel:" + phoneNumber);
							ActivityUtility.dialNumber(androidContext, phoneUri);
							if(cb != null){
								cb.phoneClicked(phoneNumber);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * This follows the phone version. displayString wins over the address, an empty address hides
	 * the view, and the click passes two empty strings to the composer before notifying cb.
	 */
	public static void setClickableEmailTextView(TextView tv, String displayString, final String email, int textColor, final Context androidContext, boolean isUnderlined, final TextUtilsCallback cb) {
		if(tv != null) {
			if(TextUtils.isEmpty(email)) {
				tv.setVisibility(View.GONE);
			}else {
				SpannableString emailSpannableText = new SpannableString(email);
				if(isUnderlined) {
					emailSpannableText.setSpan(new UnderlineSpan(), 0, emailSpannableText.length(), 0);
				}
				
				if (!TextUtils.isEmpty(displayString)) {
					tv.setText(displayString);
				}else {
					tv.setText(emailSpannableText);
				}
				tv.setTextColor(textColor);
				
				if(email != null && email.trim().length() > 0) {
					tv.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							ActivityUtility.showEmailComposer(androidContext, email, "", "");
							if(cb != null){
								cb.emailClicked(email);
							}
						}
					});
				}
			}
		}
	}
	
	public static void setClickableTextViewToURL(TextView tv, String contentText, final String url, int textColor, final Context androidContext, boolean isUnderlined, final TextUtilsCallback cb) {
		if(tv != null) {
			boolean hasUrl = true;
			if (TextUtils.isEmpty(url)) {
				hasUrl = false;
			}

			// Fall back to showing the URL itself when there is no display text
			if (TextUtils.isEmpty(contentText)) {
				if (!hasUrl) {
					tv.setVisibility(View.GONE);
					return;
				}
				contentText = url;
			}
			SpannableString textSpannableText = new SpannableString(contentText);
			
			if(isUnderlined) {
				textSpannableText.setSpan(new UnderlineSpan(), 0, textSpannableText.length(), 0);
			}
			tv.setText(textSpannableText);
			tv.setTextColor(textColor);

			tv.setVisibility(View.VISIBLE);
			if (hasUrl) {
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ActivityUtility.openInDeviceBrowser(androidContext, url);
						if(cb != null){
							cb.urlClicked(url);
						}
					}
				});
			} else {
				tv.setOnClickListener(null);
			}
		}
	}

	/**
	 * This calls the full overload with zero padding, which leaves the text view's existing
	 * padding alone.
	 */
	public static void setSectionHeaderView(View sectionHeaderView, String text, int textColor, float textSize) {
		setSectionHeaderView(sectionHeaderView, text, textColor, textSize, 0, 0);
	}
	
	/**
	 * sectionHeaderView must contain sectionHeaderTextView and sectionHeaderSeparator. The
	 * separator takes the text colour, and the header is made visible even when empty text hides
	 * the label.
	 */
	public static void setSectionHeaderView(View sectionHeaderView, String text, int textColor, float textSize, int leftTextPadding, int rightTextPadding) {
		if(sectionHeaderView != null) {
			TextView sectionTextView = (TextView)sectionHeaderView.findViewById(R.id.sectionHeaderTextView);			
			View sectionSeparatorView = sectionHeaderView.findViewById(R.id.sectionHeaderSeparator);			
			
			setText(sectionTextView, text);
			setTextStyle(sectionTextView, textSize, textColor, Typeface.BOLD);
			// Padding is applied only when a side value is non-zero, and it then sets the top and
			// bottom padding to 0.
			if(rightTextPadding != 0 || leftTextPadding != 0){
				setTextPadding(sectionTextView, leftTextPadding, 0, rightTextPadding, 0);
			}
			sectionSeparatorView.setBackgroundColor(textColor);
			
			sectionHeaderView.setVisibility(View.VISIBLE);			
		}
	}

	public static String getHTMLStringContentForWebView(String content, String hexColorCode){
		// String.format fills the first %s with the colour and the second with the content. The
		// content goes in as-is, so it can carry its own markup, and a '%' in it is not treated as
		// a format code.
		String returnContent = String.format("<html><head><style>" +
				"body, a {" +
				"background-color:transparent;" +
				"font-family: helvetica,arial,sans-serif; " +
				"font-size:13px; " +
				"line-height:1.6em; " +
				"color:%s;" +
				"} " +
				"</style></head><body>" +
				"%s</body></html>",
				hexColorCode, content );
		return returnContent;
		
	}
	
	public static String getHTMLStringContentForMobileWebView(String content, String hexColorCode){
		// This is the same template plus a viewport meta tag that fixes the page to the device
		// width at scale 1.0.
		String returnContent = String.format("<html><head>" +
				"<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=no;\">" +
				"<style>" +
				"body, a {" +
				"background-color:transparent;" +
				"font-family: helvetica,arial,sans-serif; " +
				"font-size:13px; " +
				"line-height:1.6em; " +
				"color:%s;" +
				"} " +
				"</style></head><body>" +
				"%s</body></html>",
				hexColorCode, content );
		return returnContent;
		
	}
	
	public static void linkifyTextView (TextView tv, String regex, String names, Linkify.MatchFilter mf, Linkify.TransformFilter tf){
		// The regex is compiled again on every call. The names string is passed straight to
		// Linkify as the URL scheme prefix.
		Pattern pattern = Pattern.compile(regex);
		Linkify.addLinks(tv, pattern, names, mf, tf);
        tv.setFocusable(false); 
	}
	
	public static void setText(TextView tv, CharSequence text) {
		if (tv != null) {
			// An empty or null text hides the view instead of showing a blank line.
			if (TextUtils.isEmpty(text)) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(text);
			}
		}
	}

	public static void setTextVisibility(TextView tv, int visibilityCode) {
		if (tv != null) {
			tv.setVisibility(visibilityCode);
		}
	}

	public static void setTextColor(TextView tv, int color) {
		if (tv != null) {
			tv.setTextColor(color);
		}
	}
	
	public static void setTextBackgroundColor(TextView tv, int color) {
		if (tv != null) {
			tv.setBackgroundColor(color);
		}
	}

	public static void setTextSize(TextView tv, float size) {
		if (tv != null) {
			tv.setTextSize(size);
		}
	}

	/**
	 * The typeface is a Typeface style constant, such as Typeface.BOLD, applied to the default
	 * font family.
	 */
	public static void setTextTypeFace(TextView tv, int typeface) {
		if (tv != null) {
			tv.setTypeface(Typeface.defaultFromStyle(typeface));
		}
	}
	
	/**
	 * Each setter checks for null itself, so a null tv makes this do nothing.
	 */
	public static void setTextStyle(TextView tv, float size, int color, int typeface) {
		setTextColor(tv, color);
		setTextSize(tv, size);
		setTextTypeFace(tv, typeface);
	}
	
	public static void setTextPadding(TextView tv, int left, int top, int right,
			int bottom) {
		if(tv != null) {
			tv.setPadding(left, top, right, bottom);
		}		
	}
	
	public static void hideKeyboardFromTextView(TextView tv){
		if(tv != null){
			// The window token of the given view is used, so it must be attached to the window
			// that currently shows the keyboard.
			InputMethodManager imm = (InputMethodManager) tv.getContext().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
		}
	}
	
	public static void showToast(Context context, String message){
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static String getTextFromResource(Context c, int id){
		return c.getResources().getString(id);
	}
	
	/**
	 * This returns the varargs array itself.
	 */
	public static String[] getStringGenerics(String... strs){
		return strs;
	}
	
	/**
	 * Non-empty parts are joined with newlines. A part that starts with a comma stays on the
	 * current line, and it is dropped when nothing comes after the comma or when no part has been
	 * added yet. For example, ("1 Main St", ", Suite 4", ",", "Springfield") gives "1 Main St,
	 * Suite 4\nSpringfield".
	 */
	public static String formatAddress(String... address){
		String formattedAddress = "";
		for(int i = 0; i < address.length; i++){
			if(!TextUtils.isEmpty(address[i])){
				if(address[i].startsWith(",")){
					if(!TextUtils.isEmpty(address[i].substring(1).trim())){
						// The value 10 is the newline character, so this finds where the last line
						// starts.
						int indexOfLastNewLine = formattedAddress.lastIndexOf(10);
						if(TextUtils.isEmpty(formattedAddress) &&
								(indexOfLastNewLine < 0 || indexOfLastNewLine + 1 == formattedAddress.length() ||
								TextUtils.isEmpty(formattedAddress.substring(indexOfLastNewLine + 1).trim()))){
							continue;
						}
					}else{
						continue;
					}
				}else if(!TextUtils.isEmpty(formattedAddress)){
					formattedAddress += "\n";
				}
					
				formattedAddress += address[i];
			}
		}
		return formattedAddress;
	}
	
	public static boolean parseString(String arg){
		// Only the exact, case-sensitive string "true" gives true. arg must not be null.
		return arg.equals("true");
	}
	
	public static boolean parseString(String arg, boolean defaultFlag){
		// A null or empty arg gives defaultFlag. Any other text goes through the exact "true"
		// check.
		return !TextUtils.isEmpty(arg) ? parseString(arg) : defaultFlag;
	}
	
    public static boolean isEmailValid(String email) {
    	boolean isValid = false;

    	// The match is case-insensitive, so [A-Z]{2,} also accepts lower-case top-level domains.
    	// matches() requires the whole string to fit the pattern.
    	String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
    	CharSequence inputStr = email;

    	Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
    	Matcher matcher = pattern.matcher(inputStr);
    	if (matcher.matches()) {
    		isValid = true;
    	}
    	return isValid;
    }
    public static String generateRandomString(){
		SecureRandom random = new SecureRandom();
	    // 130 random bits are written in base 32, which gives at most 26 characters. Leading zero
	    // digits are dropped, so the result can be shorter.
	    return new BigInteger(130, random).toString(32);
	}
}
