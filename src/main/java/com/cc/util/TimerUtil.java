package com.cc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cc.activity.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

	/**
	 * Created when the class loads, so it posts to that thread's looper; the Timer thread cannot
	 * touch views, so every view change goes through here.
	 */
	static final Handler handler = new Handler();
	/**
	 * One Timer runs both tasks. A cancelled TimerTask cannot be scheduled again, so each start
	 * method builds a new task.
	 */
	static Timer t = new Timer();
	static TimerTask scanTask_EyesClosed;
	static TimerTask scanTask;
	static ImageView eyes;
	static Animation chatter;

	/**
	 * Shows the eyes every five seconds, starting after 50 milliseconds
	 */
	public static void blinkEyesTimer(final ImageView eyes,
			final SharedPreferences prefs, final Display display,
			final Context context) {
		scanTask = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						Log.d("TAG", prefs + "Timer has begun");
						eyes.setLayoutParams(AnimationUtil.getParamsForPenguin(
								prefs, 320, 480));

						chatter = AnimationUtils.loadAnimation(context, R.anim.chatter);

						// Pick the eyes image; chatter only when genderStatus is 1
						eyes.setImageResource(AnimationUtil.getEyesForPenguin(
								prefs, display));
						if (prefs.getInt("genderStatus", 0) == 1) {
							eyes.setAnimation(chatter);
						}
						eyes.setVisibility(View.VISIBLE);
					}
				});
			}
		};
			// First run after 50 ms, then every 5000 ms.
			t.schedule(scanTask, 50, 5000);

	}

	/**
	 * Close eyes
	 */
	public static void keepEyesClosedTimer(final ImageView eyes,
			final SharedPreferences prefs, final Display display) {
		scanTask_EyesClosed = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						Log.d("TAG", prefs + "Keep eyes closed for this long");
						eyes.setImageResource(AnimationUtil.getEyesForPenguin(
								prefs, display));
						eyes.setVisibility(View.INVISIBLE);

					}
				});
			}
		};
			// With the 5 s show task, the eyes hide at 20 ms and show at 50 ms. They hide again at
			// 2020 and 4020 ms and show at 5050 ms.
			t.schedule(scanTask_EyesClosed, 20, 2000);

	}

	/**
	 * Clears the chatter animation if requested and cancels both timers
	 */
	public static void stopScan(final ImageView eyes,
			final SharedPreferences prefs, Display display) {
		if (prefs.getInt("STOP_CHATTER", 0) == 1) {
			// Reset the flag and clear the animation
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("STOP_CHATTER", 0);
			editor.commit();
			eyes.clearAnimation();

		}
		// cancel timer only if it exists, otherwise this causes NPE,
		// one timer not existing probably means none of them exist
		if (scanTask_EyesClosed != null && scanTask != null) {
			Log.d("TIMER", "timer cancelled");
			// Reset the eyes image and hide it
			eyes.setImageResource(AnimationUtil.getEyesForPenguin(prefs,display));
			eyes.setVisibility(View.INVISIBLE);

			// cancel blink animation
			scanTask_EyesClosed.cancel();
			scanTask.cancel();
		}

	}

}
