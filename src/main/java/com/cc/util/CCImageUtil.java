/*
 * Maps the profile choices stored in SharedPreferences (gender, avatar, relationship and mood
 * indexes) to drawable resource ids, and can turn them into a home-screen wallpaper. Penguin ids
 * come from a static [gender][avatar][relationship] table filled once when the class loads, and
 * background ids come from a switch on the mood index. When wallpaper is enabled in the prefs, the
 * setWallPaper* methods pair the id they are given with the other id read from prefs. They hand
 * both to a WallpaperThreadUtil run on a new thread, whose handle is kept for getWpThread. overlay
 * composes a background bitmap and a centred penguin bitmap into one new bitmap.
 */
package com.cc.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.cc.activity.R;

public class CCImageUtil {
	/**
	 * Bitmaps held in static fields across calls; setNull clears all four.
	 */
	static Bitmap background, penguin, bgCopy, pgCopy;
	static WallpaperManager wm; 
	/**
	 * Newest thread started by setWallpaperImage, null until the first call; each call replaces
	 * it, so earlier threads are no longer reachable here.
	 */
	private static Thread wpThread;

	public static final String PREF_FIRSTCHANGE = "firstStatusChange";
	public static final String PREF_SECONDCHANGE = "secondChange";
	public static final String PREF_STATUS = "postStatus";
	/**
	 * PREF_GENDER, PREF_MOOD, PREF_RELATIONSHIP and PREF_AVATAR are read with getInt as indexes
	 * into the table and switches below; PREF_WALLPAPER is read as an int where 0, also the
	 * default when the key is absent, disables wallpaper changes.
	 */
	public static final String PREF_GENDER = "genderStatus";
	public static final String PREF_MOOD = "approachStatus";
	public static final String PREF_RELATIONSHIP = "relationshipStatus";
	public static final String PREF_AVATAR = "avatar";
	public static final String PREF_WALLPAPER = "wallpaperv2";

	/**
	 * Gender indexes select the first dimension of images.
	 */
	public static final int INDEX_GENDER_MALE = 0;
	public static final int INDEX_GENDER_FEMALE = 1;

	/**
	 * Avatar indexes 0 to 10 select the second dimension of images and also give the order of the
	 * ids returned by getAvatars.
	 */
	public static final int INDEX_AVATAR_DEFAULT = 0;
	public static final int INDEX_AVATAR_BOND = 1;
	public static final int INDEX_AVATAR_CONFUSED = 2;
	public static final int INDEX_AVATAR_SLEEPY = 3;
	public static final int INDEX_AVATAR_HUNGRY = 4;
	public static final int INDEX_AVATAR_STUDY = 5;
	public static final int INDEX_AVATAR_GYM = 6;
	public static final int INDEX_AVATAR_CLUB = 7;
	public static final int INDEX_AVATAR_DRIVING = 8;
	public static final int INDEX_AVATAR_OFFICE = 9;
	public static final int INDEX_AVATAR_SICK = 10;


	/**
	 * Relationship indexes select the third dimension; WHITE (3) is the default whenever the pref
	 * is unset.
	 */
	public static final int INDEX_RSTATUS_SINGLE = 0;
	public static final int INDEX_RSTATUS_COMPLICATED = 1;
	public static final int INDEX_RSTATUS_RELATIONSHIP = 2;
	public static final int INDEX_RSTATUS_WHITE = 3;

	/**
	 * DEFAULT_INDEX_MOOD equals INDEX_ASTATUS_COOL, so an unset mood gives the blue background;
	 * mood values are switched on rather than used as array indexes, so unknown values fall back
	 * to blue instead of throwing.
	 */
	public static final int DEFAULT_INDEX_MOOD = 0;
	public static final int INDEX_ASTATUS_COOL = 0;
	public static final int INDEX_ASTATUS_GOOD = 1;
	public static final int INDEX_ASTATUS_MELLOW = 2;
	public static final int INDEX_ASTATUS_STAYAWAY = 3;
	public static final int INDEX_ASTATUS_PINK = 4;

	/**
	 * These sizes must match the counts of INDEX_* constants, and getAvatars uses avatars as its
	 * result length; adding an avatar needs a new constant, a bump here and four entries per
	 * gender in the static block, or its cells stay 0.
	 */
	private static int genders = 2;
	private static int avatars = 11;
	private static int rStatus = 4;

	// drawable ids indexed by [gender][avatar][relationship status]
	private static int[][][] images = new int[genders][avatars][rStatus];

	static {
		// Runs once at class load and assigns each of the 2 x 11 x 4 = 88 cells, so any in-range
		// lookup yields a drawable id rather than the array default 0.
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_SINGLE] = R.drawable.pmds;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmdc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmdr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_WHITE] = R.drawable.pmdw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_SINGLE] = R.drawable.pmbs;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmbc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmbr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_WHITE] = R.drawable.pmbw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_SINGLE] = R.drawable.pmcs;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmcc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmcr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_WHITE] = R.drawable.pmcw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_SINGLE] = R.drawable.pmss;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmsc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmsr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_WHITE] = R.drawable.pmsw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_SINGLE] = R.drawable.pmhs;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmhc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmhr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_WHITE] = R.drawable.pmhw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_SINGLE] = R.drawable.pmes;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmec;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmer;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_WHITE] = R.drawable.pmew;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_SINGLE] = R.drawable.pmws;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmwc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmwr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_WHITE] = R.drawable.pmww;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_SINGLE] = R.drawable.pmps;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmpc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmpr;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_WHITE] = R.drawable.pmpw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_SINGLE] = R.drawable.pmas;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmac;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmar;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_WHITE] = R.drawable.pmaw;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_SINGLE] = R.drawable.pmos;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmoc;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmor;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_WHITE] = R.drawable.pmow;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_SINGLE] = R.drawable.pmis;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_COMPLICATED] = R.drawable.pmic;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pmir;
		images[INDEX_GENDER_MALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_WHITE] = R.drawable.pmiw;

		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_SINGLE] = R.drawable.pfds;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfdc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfdr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DEFAULT][INDEX_RSTATUS_WHITE] = R.drawable.pfdw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_SINGLE] = R.drawable.pfbs;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfbc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfbr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_BOND][INDEX_RSTATUS_WHITE] = R.drawable.pfbw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_SINGLE] = R.drawable.pfcs;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfcc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfcr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CONFUSED][INDEX_RSTATUS_WHITE] = R.drawable.pfcw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_SINGLE] = R.drawable.pfss;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfsc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfsr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SLEEPY][INDEX_RSTATUS_WHITE] = R.drawable.pfsw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_SINGLE] = R.drawable.pfhs;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfhc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfhr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_HUNGRY][INDEX_RSTATUS_WHITE] = R.drawable.pfhw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_SINGLE] = R.drawable.pfes;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfec;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfer;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_STUDY][INDEX_RSTATUS_WHITE] = R.drawable.pfew;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_SINGLE] = R.drawable.pfws;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfwc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfwr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_GYM][INDEX_RSTATUS_WHITE] = R.drawable.pfww;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_SINGLE] = R.drawable.pfps;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfpc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfpr;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_CLUB][INDEX_RSTATUS_WHITE] = R.drawable.pfpw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_SINGLE] = R.drawable.pfas;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfac;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfar;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_DRIVING][INDEX_RSTATUS_WHITE] = R.drawable.pfaw;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_SINGLE] = R.drawable.pfos;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfoc;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfor;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_OFFICE][INDEX_RSTATUS_WHITE] = R.drawable.pfow;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_SINGLE] = R.drawable.pfis;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_COMPLICATED] = R.drawable.pfic;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_RELATIONSHIP] = R.drawable.pfir;
		images[INDEX_GENDER_FEMALE][INDEX_AVATAR_SICK][INDEX_RSTATUS_WHITE] = R.drawable.pfiw;
	}

	/**
	 * Returns null until setWallpaperImage has run at least once.
	 */
	public static Thread getWpThread() {
		return wpThread;
	}

	/**
	 * Builds one id per avatar index 0 to 10 for the stored gender and relationship, so the result
	 * lists every avatar in the user's current variant; for example gender 1 with relationship
	 * unset (default 3) gives images[1][i][3], starting R.drawable.pfdw, R.drawable.pfbw. A stored
	 * gender or relationship outside the table's range throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] getAvatars(SharedPreferences prefs)
	{
		int retValue[] = new int[avatars];
		for (int i =0; i<retValue.length; i=i+1)
		{
			retValue[i] = images[prefs.getInt(PREF_GENDER, 0)][i] [prefs.getInt(PREF_RELATIONSHIP, INDEX_RSTATUS_WHITE)];
		}
		return retValue;
	}

	/**
	 * Returns the stored avatar index (0 when unset), not a drawable id; getWallpaperPenguinId
	 * performs the full lookup.
	 */
	public static int getPenguin(SharedPreferences prefs) {
		int retValue = prefs.getInt(PREF_AVATAR, 0);
		return retValue;
	}

	/**
	 * Resolves the current penguin id from the three stored indexes; for example gender 0, avatar
	 * 4, relationship 2 gives images[0][4][2], which is R.drawable.pmhr. The returned id is the
	 * same whether or not the wallpaper step runs.
	 */
	public static int getHomeScreenGeneralPenguin(SharedPreferences prefs, Context context, boolean backgroundLogic) {
		int retValue = 0;

		int gender = prefs.getInt(PREF_GENDER, 0);
		int relationship = prefs.getInt(PREF_RELATIONSHIP, INDEX_RSTATUS_WHITE);
		int avatar = prefs.getInt(PREF_AVATAR, 0);

		// With wallpaper enabled this starts a new thread on every call, pairing this penguin with
		// the mood background, so callers that only need the id pass false.
		if (backgroundLogic) {
			setWallPaperPenguin(prefs, context, images[gender][avatar][relationship]);
		}
		retValue = images[gender][avatar][relationship];

		return retValue;
	}

	/**
	 * Maps mood 0 to 4 to the blue, green, yellow, red and pink backgrounds, with any other value
	 * giving blue; getWallpaperBackgroundId holds the same mapping without the side effect, so the
	 * two switches must be changed together.
	 */
	public static int getHomeScreenGeneralBackground(SharedPreferences prefs, Context context, boolean backgroundLogic) {
		int approach = prefs.getInt(PREF_MOOD, DEFAULT_INDEX_MOOD);

		int retValue = 0;
		// For example a stored mood of 3 returns R.drawable.bg_red and, with backgroundLogic set,
		// requests a wallpaper of bg_red behind the current penguin.
		switch (approach) {
		case INDEX_ASTATUS_COOL:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_blue);
			retValue = R.drawable.bg_blue;
			break;
		case INDEX_ASTATUS_GOOD:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_green);
			retValue = R.drawable.bg_green;
			break;
		case INDEX_ASTATUS_MELLOW:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_yellow);
			retValue = R.drawable.bg_yellow;
			break;
		case INDEX_ASTATUS_STAYAWAY:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_red);
			retValue = R.drawable.bg_red;
			break;
		case INDEX_ASTATUS_PINK:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_pink);
			retValue = R.drawable.bg_pink;
			break;
		// Catches stored moods outside 0 to 4, such as 7 or -1.
		default:
			if (backgroundLogic)
				setWallPaperBackground(prefs, context, R.drawable.bg_blue);
			retValue = R.drawable.bg_blue;
			break;			
		}

		return retValue;
	}

	public static boolean setStatus(SharedPreferences prefs, Context context, int index) {
		boolean retValue = false;
		if (prefs.getInt(PREF_WALLPAPER, 0) == 0) {
			// wallpaper disabled, nothing to do
		}
		return retValue;
	}

	/**
	 * Uses the given background for this wallpaper only, with the penguin taken from prefs.
	 * Returns false when wallpaper is disabled and true once the thread is started, not whether
	 * the wallpaper was actually applied.
	 */
	public static boolean setWallPaperBackground(SharedPreferences prefs, Context context, int wallpaperId) {
		boolean retValue = false;
		if (prefs.getInt(PREF_WALLPAPER, 0) == 0) {
			// wallpaper disabled, nothing to do
		} else {
			int penguinId = getWallpaperPenguinId(prefs);
			retValue = setWallpaperImage(prefs, context, wallpaperId, penguinId);
		}
		return retValue;
	}

	/**
	 * Mirror of setWallPaperBackground: the given penguin is combined with the background derived
	 * from the stored mood.
	 */
	public static boolean setWallPaperPenguin(SharedPreferences prefs, Context context, int penguinId) {
		boolean retValue = false;
		Log.d("CCImageUtil", "Setting background via penguin calls");
		if (prefs.getInt(PREF_WALLPAPER, 0) == 0) {
		// wallpaper disabled, nothing to do
		} else {
			int wallpaperId = getWallpaperBackgroundId(prefs);
			retValue = setWallpaperImage(prefs, context, wallpaperId, penguinId);
		}
		return retValue;
	}

	/**
	 * Configures the runnable with context, prefs and both resource ids, records the thread and
	 * starts it, then returns at once. The result is always true and says nothing about the work
	 * done on that thread, and overlapping calls each run their own thread.
	 */
	public static boolean setWallpaperImage(SharedPreferences prefs, Context context, int wallPaperResourceId, int penguinResourceId) {
		boolean retValue = true;
		WallpaperThreadUtil wpu = new WallpaperThreadUtil();
		wpu.setContext(context);
		wpu.setPrefs(prefs);
		wpu.setPenguinResourceId(penguinResourceId);
		wpu.setWallpaperResourceId(wallPaperResourceId);
		Thread t = new Thread(wpu);
		wpThread = t;
		t.start();
		return retValue;	
	}



	/**
	 * Drops this class's references to the four cached bitmaps so they can be garbage collected
	 * once nothing else holds them.
	 */
	public static void setNull() {
		background = null;
		penguin = null;
		bgCopy = null;
		pgCopy = null;
	}

	/**
	 * Latest result of overlay, replaced on each call.
	 */
	static Bitmap bmOverlay;

	/**
	 * Creates an ARGB_8888 bitmap the size of bgImage, draws the background unscaled at the
	 * origin, then draws the penguin centred horizontally on the background's width but vertically
	 * on the height argument rather than the background's own height. wallpaperWidth and density
	 * are only logged.
	 */
	public static Bitmap overlay(Bitmap bgImage, Bitmap penguinImage, int wallpaperWidth, int height, float density) {
		Log.d("Overview", "width = " + wallpaperWidth + " height = " + height + " density = " + density);
		Log.d("Overview", "bgwidth = " + bgImage.getWidth() + " height = " + bgImage.getHeight() + " density = " + bgImage.getDensity());
		bmOverlay = Bitmap.createBitmap(bgImage.getWidth(), bgImage.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bgImage, new Matrix(), null);
		// Integer division; for example a 960-wide background, a 200 x 300 penguin and height 800
		// place the penguin's top-left corner at (480 - 100, 400 - 150) = (380, 250).
		canvas.drawBitmap(penguinImage, bgImage.getWidth() / 2 - penguinImage.getWidth() / 2, height / 2 - penguinImage.getHeight() / 2, null);
		return bmOverlay;
	}

	/**
	 * Same lookup as getHomeScreenGeneralPenguin without the wallpaper side effect;
	 * setWallPaperBackground uses it to find the penguin to draw.
	 */
	public static int getWallpaperPenguinId(
			SharedPreferences prefs) {
		int gender = prefs.getInt(PREF_GENDER, 0);
		int relationship = prefs.getInt(PREF_RELATIONSHIP, INDEX_RSTATUS_WHITE);
		int avatar = prefs.getInt(PREF_AVATAR, 0);
		return images[gender][avatar][relationship];

	}

	/**
	 * Same mood-to-background mapping as getHomeScreenGeneralBackground without side effects;
	 * setWallPaperPenguin uses it to find the background to draw.
	 */
	public static int getWallpaperBackgroundId(
			SharedPreferences prefs) {
		int backgroundId = 0;
		int approach = prefs.getInt(PREF_MOOD, DEFAULT_INDEX_MOOD);
		Log.d("CCImageUtil", "approachstatus = " + approach);
		switch (approach) {
		case INDEX_ASTATUS_COOL:
			backgroundId = R.drawable.bg_blue;
			break;
		case INDEX_ASTATUS_GOOD:
			backgroundId = R.drawable.bg_green;
			break;
		case INDEX_ASTATUS_MELLOW:
			backgroundId = R.drawable.bg_yellow;
			break;
		case INDEX_ASTATUS_STAYAWAY:
			backgroundId = R.drawable.bg_red;
			break;
		case INDEX_ASTATUS_PINK:
			backgroundId = R.drawable.bg_pink;
			break;
		default:
			backgroundId = R.drawable.bg_blue;
			break;			
		}
		return backgroundId;
	}
}
