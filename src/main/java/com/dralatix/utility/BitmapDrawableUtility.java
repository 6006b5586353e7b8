package com.dralatix.utility;

/**
 * Holds the callback of clickable images.
 */
public class BitmapDrawableUtility {

	public static interface BitmapDrawableUtilityCallback extends UtilityCallbackInterface {
		/**
		 * Receives the URL of the tapped image.
		 */
		public void imageViewClicked(String url);
	}
}
