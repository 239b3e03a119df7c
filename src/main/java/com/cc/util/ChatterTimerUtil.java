/*
 * Drives a penguin's eyes with two repeating tasks on one shared Timer: one shows the eyes every 5
 * seconds, the other hides them every 2 seconds, and stopScan cancels both. Timer runs its tasks
 * on a background thread, so each task posts its view changes through the Handler, which runs them
 * on the looper it was created with.
 */
package com.cc.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

//chatter timer and scanning timer
public class ChatterTimerUtil {
	static final Handler handler = new Handler();
	static Timer t = new Timer();
	static TimerTask scanTask;
	static TimerTask scanTask_EyesClosed;
	static ImageView eyes;
	public static void chatterTimer(final ImageView eyes, final SharedPreferences prefs, final Display display) {
		////every 5 seconds (5,000ms) run a method
		scanTask = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run()  {
						Log.d("TAG", prefs+"Timer has begun");
						eyes.setLayoutParams(AnimationUtil.getParamsForPenguin(prefs, 320, 480)); 
						eyes.setImageResource(AnimationUtil.getEyesForPenguin(prefs, display));
						eyes.setVisibility(View.VISIBLE);
					}
				});
			}	
		};	
		// The first run comes after 50 ms, then one every 5000 ms; layout parameters are computed
		// for a 320 by 480 screen.
		t.schedule(scanTask, 50, 5000);
	}

	//if chatter timer fires, keep eyes closed; runs every 2 seconds
	public static void keepEyesClosedTimer(final ImageView eyes, final SharedPreferences prefs, final Display display) { 
		scanTask_EyesClosed = new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run()  {
						Log.d("TAG", prefs+"Keep eyes closed for this long");	
						eyes.setImageResource(AnimationUtil.getEyesForPenguin(prefs, display));
						eyes.setVisibility(View.INVISIBLE);
					}
				});
			}	
		};	
		t.schedule(scanTask_EyesClosed, 20, 2000);

	}
	/**
	 * Does nothing unless both tasks have been created. Only the tasks are cancelled, so the
	 * shared Timer can still schedule new ones.
	 */
	public static void stopScan(final ImageView eyes, final SharedPreferences prefs, final Display display) {
		if (scanTask_EyesClosed!=null && scanTask!=null) {
			Log.d("TIMER", "timer cancelled");
			eyes.setImageResource(AnimationUtil.getEyesForPenguin(prefs, display));
			eyes.setVisibility(View.INVISIBLE);
			scanTask_EyesClosed.cancel();
			scanTask.cancel();
		}
	}
}
