/*
 * In this stub every call only writes to the log, while the real Flurry SDK sends session and
 * event data.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, whose served releases lack these calls: each call
 * writes what it would send to android.util.Log under the tag "FlurryAgent", and sends nothing.
 */
public final class FlurryAgent {
	
	private static final String TAG = "FlurryAgent";
	
	private FlurryAgent() {
	}
	
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName() + " " + apiKey);
	}
	
	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
	}
	
	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent " + eventId);
	}
}
