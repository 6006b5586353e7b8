package com.dralatix.utility;

/**
 * Common type of the callbacks through which the utilities report a user's action to a screen.
 */
public interface UtilityCallbackInterface {
}
