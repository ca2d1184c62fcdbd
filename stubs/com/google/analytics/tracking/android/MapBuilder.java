/*
 * The keys here are plain words, and no hit type is added, unlike the real MapBuilder.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' MapBuilder, which no registry serves: it builds an event's
 * fields into a map for Tracker.send.
 */
public class MapBuilder {
	
	private final Map<String, String> map = new LinkedHashMap<String, String>();
	
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.map.put("category", category);
		builder.map.put("action", action);
		builder.map.put("label", label);
		if (value != null) builder.map.put("value", value.toString());
		return builder;
	}
	
	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(map);
	}
}
