/*
 * Application subclass that holds state shared across the app's screens: the Facebook and Twitter
 * client objects stored on the instance, static flags recording whether the profile or background
 * screen changed, and a static Facebook user id. It also answers first-run questions for the home
 * and profile screens by reading integer keys from the default shared preferences.
 */
package com.cc;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.android.Facebook;

import twitter4j.Twitter;

public class ColorConnect extends Application {
	
	private Facebook mFacebook;
	private Twitter mTwitter;
	private boolean isFirstRun;
	public final static String PREF_FIRSTHOMESCREENRUN = "firsthomescreen";
	public final static String PREF_FIRSTPROFILESCREENRUN = "firstprofilescreen";
	
	/**
	 * Static, so these flags are process-wide and start as false again whenever the process is
	 * recreated.
	 */
	private static boolean profileScreenChanged = false;
	private static boolean backgroundScreenChanged = false;
	
	private static String fbUID = "";

	public static String getFbUID() {
		return fbUID;
	}

	public static void setFbUID(String fbUID) {
		ColorConnect.fbUID = fbUID;
	}

	public static boolean isBackgroundScreenChanged() {
		return backgroundScreenChanged;
	}
	public static void setBackgroundScreenChanged(boolean backgroundScreenChanged) {
		ColorConnect.backgroundScreenChanged = backgroundScreenChanged;
	}
	public Facebook getFacebook() {
		return mFacebook;
	}
	public void setFacebook(Facebook fb) {
		mFacebook = fb;
	}

	public Twitter getTwitter() {
		return mTwitter;
	}
	public void setTwitter(Twitter tw) {
		mTwitter = tw;
	}
	
	/**
	 * Returns if the home screen is running for the first time
	 * @return Boolean that represents if this is first run
	 */
	public boolean isFirstHomeScreenRun() {
		// The first run is reported when the key is absent or holds 0; any other stored int, such
		// as 1, makes this return false.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		if (pref.contains(PREF_FIRSTHOMESCREENRUN)) {			
			return (pref.getInt(PREF_FIRSTHOMESCREENRUN, 0) == 0);
		}
		return true;
	}
	
	/**
	 * Same rule as the home screen check, using the profile screen key: missing or 0 means true,
	 * and a stored 2 means false.
	 */
	public boolean isFirstProfileScreenRun() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		if (pref.contains(PREF_FIRSTPROFILESCREENRUN)) {			
			return (pref.getInt(PREF_FIRSTPROFILESCREENRUN, 0) == 0);
		}
		return true;
	}
	
	public static boolean isProfileScreenChanged() {
		return profileScreenChanged;
	}
	
	public static void setProfileScreenChanged(boolean profileScreenChange) {
		profileScreenChanged = profileScreenChange;
	}

}
