package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which is not served by any registry. It sends nothing:
 * each call is written to the log under the tag "FlurryAgent".
 */
public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start " + context.getClass().getSimpleName() + " key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end " + context.getClass().getSimpleName());
	}

	public static void onEvent(String eventId) {
		Log.i("FlurryAgent", "event " + eventId);
	}
}
