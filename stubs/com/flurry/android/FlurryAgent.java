/*
 * Stand-in for the Flurry analytics agent: onStartSession(context, key) starts a session and
 * onEndSession(context) ends it. This one records and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String key) {
	}

	public static void onEndSession(Context context) {
	}
}
