/*
 * Decodes two drawable resources, a background and a penguin image, and sets the system wallpaper
 * to the penguin overlaid on the background by CCImageUtil.overlay, sized to the display metrics.
 * Before run is called, the caller must set the context and both resource ids. The prefs are used
 * only on failure, to store wallpaperv2 as 0. Each bitmap is copied into a mutable bitmap and the
 * original is recycled at once. The copies are recycled after the wallpaper call.
 */
package com.cc.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;

public class WallpaperThreadUtil implements Runnable {

	/**
	 * Decoded originals; they are recycled as soon as their mutable copies exist, or on the
	 * null-config exit.
	 */
	Bitmap background;
	Bitmap penguin;
	WallpaperManager wm;
	int wallpaperResourceId;
	int penguinResourceId;

	/**
	 * @return the prefs
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	/**
	 * @param prefs
	 *            the prefs to set
	 */
	public void setPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Touched only on the failure paths; if it is unset, edit() throws and the inner catch only
	 * logs.
	 */
	SharedPreferences prefs;
	/**
	 * Mutable copies that are handed to overlay and recycled after the setBitmap attempt.
	 */
	Bitmap bgCopy, pgCopy;
	/**
	 * Must be set before run, since it supplies the WallpaperManager, the resources and the
	 * display metrics.
	 */
	Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return the penguinResourceId
	 */
	public int getPenguinResourceId() {
		return penguinResourceId;
	}

	/**
	 * @param penguinResourceId
	 *            the penguinResourceId to set
	 */
	public void setPenguinResourceId(int penguinResourceId) {
		this.penguinResourceId = penguinResourceId;
	}

	/**
	 * @return the wallpaperResourceId
	 */
	public int getWallpaperResourceId() {
		return wallpaperResourceId;
	}

	/**
	 * @param wallpaperResourceId
	 *            the wallpaperResourceId to set
	 */
	public void setWallpaperResourceId(int wallpaperResourceId) {
		this.wallpaperResourceId = wallpaperResourceId;
	}

	@Override
	public void run() {

		// Exception is caught first, so the Throwable branch only ever sees Errors such as
		// OutOfMemoryError while decoding. Only those Errors clear wallpaperv2; an ordinary
		// exception just ends the run.
		try {
			wm = WallpaperManager.getInstance(context);
			background = BitmapFactory.decodeResource(context.getResources(),
					wallpaperResourceId);
			penguin = BitmapFactory.decodeResource(context.getResources(),
					penguinResourceId);
		} catch (Exception E) {
			Log.e("WallpaperThreadUtil", "Error setting background " + E);
			return;
		} catch (Throwable t) {
			Log.e("WallpaperThreadUtil", "Error setting background throwable"
					+ t);
			try {
				SharedPreferences.Editor editor = this.prefs.edit();
				editor.putInt("wallpaperv2", 0);
				editor.commit();
				Log.d("WallpaperThreadUtil",
						"Disabling wallpaper due to throwable");
			} catch (Exception z) {
				Log.e("WallpaperThreadUtil", "Couldn't disable wallpaper due to "
						+ z);
			}
			return;
		}
		if (background == null) {
			Log.e("CCImageUtil", "background image is null");
		}
		if (penguin == null) {
			Log.e("CCImageUtil", "penguin image is null");
		}
		// Each missing image is logged on its own above, then both cases share this single exit.
		if (background == null || penguin == null) {
			return;
		}
		// copy needs a config, so a null config ends the run after freeing both originals and sets
		// no wallpaper.
		if (background.getConfig() == null) {
			Log.d("WallpaperThreadUtil", "Background config is null");
			background.recycle();
			penguin.recycle();
			return;
		} else {
			try {
				Log.d("WallpaperThreadUtil", "before copy");
				// Passing true makes the copy mutable. Both copies must exist before the originals
				// are recycled on the next lines.
				bgCopy = background.copy(background.getConfig(), true);
				Log.d("WallpaperThreadUtil", "created bg copy");
				pgCopy = penguin.copy(penguin.getConfig(), true);
				Log.d("WallpaperThreadUtil", "created penguin copy");
				background.recycle();
				penguin.recycle();
				try {
					// Screen size in pixels and density are read per call; for example, 1080, 1920
					// and 3.0 on such a screen.
					wm.setBitmap(CCImageUtil.overlay(bgCopy, pgCopy, context
							.getResources().getDisplayMetrics().widthPixels,
							context.getResources().getDisplayMetrics().heightPixels,
							context.getResources().getDisplayMetrics().density));
				} catch (IOException wmEx) {
					// A failure inside setBitmap is only logged, and the copies are still recycled
					// below.
					wmEx.printStackTrace();
					Log.e("SettingsActivity",
							"Error setting bitmap resource for wallpaper wmEx"
									+ wmEx);
				}
				Log.d("WallpaperThreadUtil", "set wallpaper");
				pgCopy.recycle();
				bgCopy.recycle();
			} catch (Error e) {
				Log.e("WallpaperThreadUtil",
						"Error setting bitmap resource for wallpaper Error" + e);
				Log.d("WallpaperThreadUtil",
						"Setting wallpaper pref to 0 due to memory issues");
				try {
					SharedPreferences.Editor editor = this.prefs.edit();
					editor.putInt("wallpaperv2", 0);
					editor.commit();
					Log.d("WallpaperThreadUtil",
							"Disabling wallpaper due to ERROR");
				} catch (Exception z) {
					Log.e("WallpaperThreadUtil",
							"Couldn't disable wallpaper due to " + z);
				}
			} catch (Exception Exf) {
				Log.e("WallpaperThreadUtil",
						"Error setting bitmap resource for wallpaper Exf" + Exf);
			}

		}
	}

}
