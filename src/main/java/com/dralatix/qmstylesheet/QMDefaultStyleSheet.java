/*
 * Turns the configured colour strings into colour ints on every call, and maps each screen element
 * to the primary colour, the secondary colour or a fixed colour. Globals.load must have run first,
 * since parseColor fails on a null string.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import com.dralatix.quickstart.configuration.Globals;

/**
 * Colours and sizes of the screens, taken from the configured style where it names them.
 */
public class QMDefaultStyleSheet {

	public static int getPrimaryColor() {
		// Takes forms such as "#RRGGBB". A string it cannot parse throws IllegalArgumentException.
		return Color.parseColor(Globals.STYLE.PRIMARY_RGB_COLOR);
	}

	public static int getSecondaryColor() {
		return Color.parseColor(Globals.STYLE.SECONDARY_RGB_COLOR);
	}

	public static float getDefaultTextSize() {
		return 14f;
	}

	public static int getHeaderTitleColor() {
		return Color.WHITE;
	}

	public static int getButtonTextColor() {
		return getPrimaryColor();
	}

	public static int getTwitterRowLeftColor() {
		return getPrimaryColor();
	}

	public static int getTwitterRowRightColor() {
		return Color.GRAY;
	}

	public static int getTwitterRowBottomColor() {
		return getSecondaryColor();
	}

	public static int getTwitterCharactersLeftColor() {
		return Color.GRAY;
	}

	public static int getTweetAboutPrefixLabelColor() {
		return getSecondaryColor();
	}

	public static int getCurrentTwitterHashTagColor() {
		return getPrimaryColor();
	}
}
