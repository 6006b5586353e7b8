package com.dralatix.quickstart.configuration;

import java.util.HashMap;

/**
 * One configured component: a screen class launched under a key, with its title, its extra and
 * its named arguments.
 */
public class QMComponent {

	public final String key;
	public final String title;
	public final Class<?> componentClass;
	public final String extra;
	public final boolean topLevel;
	/**
	 * Stored as handed in, not copied, so later changes to that map show here.
	 */
	private final HashMap<String, String> arguments;

	public QMComponent(String key, String title, Class<?> componentClass, String extra,
			boolean topLevel, HashMap<String, String> arguments) {
		this.key = key;
		this.title = title;
		this.componentClass = componentClass;
		this.extra = extra;
		this.topLevel = topLevel;
		this.arguments = arguments;
	}

	/**
	 * Returns null when the argument is not configured.
	 */
	public String getArgument(String name) {
		// Names are case-sensitive and match the settings file's argument names exactly.
		return arguments.get(name);
	}
}
