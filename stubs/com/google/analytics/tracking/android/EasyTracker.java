/*
 * getInstance returns a new object on each call here; the real EasyTracker is a singleton.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics' EasyTracker, which no registry serves: it writes each activity
 * start and stop to android.util.Log under the tag "EasyTracker", and sends nothing.
 */
public class EasyTracker {
	
	private static final String TAG = "EasyTracker";
	
	public static EasyTracker getInstance(Context context) {
		return new EasyTracker();
	}
	
	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}
	
	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
