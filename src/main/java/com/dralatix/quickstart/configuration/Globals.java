/*
 * Parses the settings resource into static fields: style colours, login type, Twitter hash tags
 * and the components. Each component has a key, title, screen class, extra, top-level flag and
 * arguments. load is called from the application's onCreate and replaces the lists instead of
 * adding to them. Lookups scan the components in configuration order, so when two share a key the
 * first one wins.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralatix.acpm.PreventiveMedicine2013.R;
import com.dralatix.quickstart.model.NestedEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * The application's settings, loaded once from res/raw/settings.json.
 */
public class Globals {

	public static class SETTINGS {
		/**
		 * Starts empty so code that reads it before load sees no tags, not null.
		 */
		public static ArrayList<String> TWITTER_hashTags = new ArrayList<String>();
	}

	public static class STYLE {
		/**
		 * Colour strings later passed to Color.parseColor; null until load runs.
		 */
		public static String PRIMARY_RGB_COLOR;
		public static String SECONDARY_RGB_COLOR;
	}

	public static class APPLICATION {
		public static NestedEvent.LOGIN_TYPE LOGIN_TYPE;
	}

	/**
	 * Starts empty so lookups before load return null or an empty list.
	 */
	private static ArrayList<QMComponent> components = new ArrayList<QMComponent>();

	public static void load(Context context) throws IOException, JSONException,
			ClassNotFoundException {
		InputStream in = context.getResources().openRawResource(R.raw.settings);
		JSONObject settings;
		try {
			// "\\A" matches only at the start of the input, so next returns the whole stream as
			// one string.
			settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} finally {
			in.close();
		}
		STYLE.PRIMARY_RGB_COLOR = settings.getString("primaryColor");
		STYLE.SECONDARY_RGB_COLOR = settings.getString("secondaryColor");
		// The string must match a LOGIN_TYPE constant name exactly, or valueOf throws
		// IllegalArgumentException.
		APPLICATION.LOGIN_TYPE = NestedEvent.LOGIN_TYPE.valueOf(settings.getString("loginType"));

		SETTINGS.TWITTER_hashTags = new ArrayList<String>();
		JSONArray hashTags = settings.getJSONArray("twitterHashTags");
		for (int i = 0; i < hashTags.length(); i++) {
			SETTINGS.TWITTER_hashTags.add(hashTags.getString(i));
		}

		// Fresh lists, so a second load replaces the old values instead of adding to them.
		components = new ArrayList<QMComponent>();
		JSONArray list = settings.getJSONArray("components");
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.getJSONObject(i);
			HashMap<String, String> arguments = new HashMap<String, String>();
			// Arguments are optional. Without them a component gets an empty map, and getArgument
			// returns null for every name.
			JSONObject args = c.optJSONObject("arguments");
			if (args != null) {
				for (Iterator<String> names = args.keys(); names.hasNext();) {
					String name = names.next();
					// getString turns values that are not strings into text, so 3 becomes "3".
					arguments.put(name, args.getString(name));
				}
			}
			// "class" must be a fully qualified class name. It is loaded now, so a wrong name
			// fails at start-up. extra defaults to null and topLevel to false.
			components.add(new QMComponent(c.getString("key"), c.getString("title"),
					Class.forName(c.getString("class")), c.optString("extra", null),
					c.optBoolean("topLevel"), arguments));
		}
	}

	/**
	 * Returns null when no component is configured under the key.
	 */
	public static QMComponent getComponent(String key) {
		for (QMComponent component : components) {
			// A null key equals no component key, so it gets null.
			if (component.key.equals(key)) {
				return component;
			}
		}
		return null;
	}

	public static ArrayList<QMComponent> getTopLevelComponents() {
		ArrayList<QMComponent> result = new ArrayList<QMComponent>();
		for (QMComponent component : components) {
			if (component.topLevel) {
				result.add(component);
			}
		}
		return result;
	}

	public static ArrayList<QMComponent> getComponentsWithClass(Class<?> componentClass) {
		ArrayList<QMComponent> result = new ArrayList<QMComponent>();
		for (QMComponent component : components) {
			// Compares by identity, so subclasses of the given class do not match.
			if (component.componentClass == componentClass) {
				result.add(component);
			}
		}
		return result;
	}

	public static boolean componentsContain(Class<?> componentClass) {
		return !getComponentsWithClass(componentClass).isEmpty();
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// False when there is no active network or it is not yet connected.
		return network != null && network.isConnected();
	}
}
