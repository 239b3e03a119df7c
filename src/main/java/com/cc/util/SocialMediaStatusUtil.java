/*
 * Writes and removes Twitter sign-in data, and removes Facebook profile data, in SharedPreferences
 * under the key names declared here. Each method batches its changes in one editor and ends with
 * commit, which writes them synchronously.
 */
package com.cc.util;

import android.content.SharedPreferences;

public class SocialMediaStatusUtil {
	  public static final String PREF_TWRequestToken="twrequesttoken";
	  public static final String PREF_TWRequestSecret="twrequestsecret";
	  public static final String PREF_TWVerifier="twverifier";
	  public static final String PREF_TWUserId="twuid";
	  public static final String PREF_TWUserScreenName="twusersname";
	  /**
	   * Unlike the Twitter keys, these are not final, so clearFacebookInfo removes whatever names
	   * they hold at call time.
	   */
	  public static String PREF_FBAccessToken="fbaccesstoken";
	  public static String PREF_FBUserId="fbuserid";
	  public static String PREF_FBEmail="fbemail";
	  public static String PREF_FBname = "fbname";
	  public static String PREF_FBFname="fbfname";
	  public static String PREF_FBLname="fblname";
	  public static String PREF_FBfriends="fbfriends";
	  public static String PREF_FBrelationshipStatus="fbrelationshipstatus";
	  public static String PREF_FBlink="fblink";
	  public static String PREF_FBExpires="fbexpires_in";
	  public static String PREF_FBlocale="fblocale";
	  public static String PREF_FBgender="fbgender";
	  public static String PREF_FBlogincount="fblogincount";
	  public static void saveTwitterInfo(SharedPreferences preferences, String tWToken, String tWSecret, String tWVerifier, 
			  long tWUserId, String userScreenName) {
		  
		  SharedPreferences.Editor editor = preferences.edit();
		  editor.putString(SocialMediaStatusUtil.PREF_TWRequestToken, tWToken);
		  editor.putString(SocialMediaStatusUtil.PREF_TWRequestSecret, tWSecret);
		  editor.putString(SocialMediaStatusUtil.PREF_TWVerifier, tWVerifier);
		  // The numeric id is stored as a decimal string, so readers must fetch it with getString
		  // and parse it.
		  editor.putString(SocialMediaStatusUtil.PREF_TWUserId, Long.toString(tWUserId)); //long
		  editor.putString(SocialMediaStatusUtil.PREF_TWUserScreenName, userScreenName);

		  editor.commit();
		  
	  }  
	  /**
	   * Removes exactly the five keys that saveTwitterInfo writes.
	   */
	  public static void clearTwitterInfo(SharedPreferences preferences) {
		  SharedPreferences.Editor editor = preferences.edit();
		  editor.remove(PREF_TWRequestToken);
		  editor.remove(PREF_TWRequestSecret);
		  editor.remove(PREF_TWVerifier);
		  editor.remove(PREF_TWUserId); 
		  editor.remove(PREF_TWUserScreenName);
		  editor.commit();
	  }
	  /**
	   * Removes eleven of the thirteen Facebook keys; PREF_FBfriends and PREF_FBlogincount are
	   * left in place.
	   */
	  public static void clearFacebookInfo(SharedPreferences preferences) {
		  SharedPreferences.Editor editor = preferences.edit();
		  editor.remove(PREF_FBAccessToken);
		  editor.remove(PREF_FBEmail);
		  editor.remove(PREF_FBExpires);
		  editor.remove(PREF_FBFname);
		  editor.remove(PREF_FBLname);
		  editor.remove(PREF_FBUserId);
		  editor.remove(PREF_FBgender);
		  editor.remove(PREF_FBlink);
		  editor.remove(PREF_FBlocale);
		  editor.remove(PREF_FBname);
		  editor.remove(PREF_FBrelationshipStatus);
		  editor.commit();
	  }
}
