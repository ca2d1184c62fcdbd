/*
 * In this stub send only logs the hit; the real tracker sends it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker, which no registry serves: it writes each hit it would
 * send to android.util.Log under the tag "Tracker", and sends nothing.
 */
public class Tracker {
	
	private static final String TAG = "Tracker";
	private final String trackingId;
	
	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}
	
	public void send(Map<String, String> params) {
		Log.i(TAG, trackingId + " " + params);
	}
}
