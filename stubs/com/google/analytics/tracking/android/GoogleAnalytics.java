/*
 * getInstance here returns a new object on each call, unlike the real singleton.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics, which no registry serves: it hands out a Tracker for a tracking id.
 */
public class GoogleAnalytics {
	
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}
	
	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
