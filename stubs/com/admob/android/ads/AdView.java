package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the AdMob ad view, which is not served by any registry. It is an empty view that
 * layouts can inflate; a request for an ad is only written to the log under the tag "AdView".
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		Log.i("AdView", "requestFreshAd");
	}
}
