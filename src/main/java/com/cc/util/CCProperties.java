/*
 * Reads application settings from the conf.properties asset and caches each one in a static field,
 * alongside constants for market and build defaults and event-name strings. getProperties loads
 * the file into one shared Properties object on first use. Each getter then reads its key on the
 * first call and returns the cached value afterward, so later calls skip the file. useAds combines
 * the market and build number read this way to decide whether ads are shown.
 */
package com.cc.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CCProperties {

	/**
	 * Shared Properties object, null until the asset has been opened successfully.
	 */
	private static Properties p = null;

	public static final int PROPERTY_WALLPAPER_ENABLE = 0;

	/**
	 * Each cached value uses null to mean not yet read; a key missing from the file reads as null,
	 * so its getter looks it up again on every call.
	 */
	private static String baseUrl = null;

	private static String feedbackUrl = null;

	private static String protocol = null;

	private static String version = null;

	private static String buildNumber = null;

	private static String market = null;

	private static Boolean demo = null;

	private static Long alarmRefreshIntervalMinutes = null;

	private static Boolean trackingEnabled = null;

	private static String omnitureAppName = null;

	private static Boolean debug = false;

	public static Boolean isFLURRY_ENABELD = true;

	/**
	 * Public and non-final; getFlurryKey fills it only while it is still null, so a value assigned
	 * first is returned unchanged.
	 */
	public static String FLURRY_KEY = null;


	// market and build defaults
	public static final String DEFAULTS_MARKET = "google";
	public static final String DEFAULTS_MARKET_AMAZON = "amazon";

	public static final String DEFAULTS_MARKET_GOOGLE = "google";

	/**
	 * The *_BUILD_* constants are matched by useAds against the buildNumber property, each one
	 * paired with a *_MARKET_* constant.
	 */
	public static final String DEFAULTS_BUILDNUMBER = "10.10.12";

	public static final String DEFAULTS_BUILD_GOOGLE = "10.10.11";


	public static final String DEFAULTS_BUILD_GOOGLE_FULL = "10.10.12";


	public static final String DEFAULTS_BUILD_VERIZON = "10.10.10";


	public static final String DEFAULTS_MARKET_VERIZON = "verizon";


	public static final boolean DEFAULTS_ADS_SWITCH = true;

	public static final String FLURRY_KEY_AMAZON = "YOUR_FLURRY_KEY_AMAZON";

	public static final String FLURRY_KEY_GOOGLE = "YOUR_FLURRY_KEY_GOOGLE";

	public static final String FLURRY_KEY_VERIZON = "YOUR_FLURRY_KEY_VERIZON";

	public static final String FLURRY_HOME_SCREEN_TOUCH_PENGUIN = "homePenguinTouch";

	public static final String FLURRY_HOME_SCREEN_AUTOPOST = "homeFBAutoPost";

	public static final String FLURRY_SHAKE_EVENT = "shake";

	public static final String FLURRY_STATUS_MOOD = "mood";

	public static final String FLURRY_STATUS_RELATIONSHIP = "relationship";

	public static final String FLURRY_STATUS_AVATAR = "avatar";

	public static final String FLURRY_INFO_BUTTON = "infoButton";

	public static final String FLURRY_BUTTON_POSTWALL = "friendsButtonPostToFBWall";

	public static final String FLURRY_SUCCESS_FBWALLPOST = "friendsFBWallPostSuccessful";

	public static final String FLURRY_LEARN_MORE = "learnmore";

	public static final String FLURRY_FBLOGINBUTTON = "fbbuttonlogin";

	public static final String FLURRY_SUCCESS_FBLOGIN = "successFBLogin";

	public static final String FLURRY_FBLOGOUT = "fblogout";

	public static final String FLURRY_FBUID = "fbuid";

	public static final String FLURRY_TWLOGINBUTTON = "twbuttonlogin";

	public static final String FLURRY_TWLOGINSUCCESS = "successTWlogin";

	public static final String FLURRY_TWLOGOUT = "twlogout";

	public static final String FLURRY_TWUID = "twuid";

	public static final String FLURRY_TWUSER_SCREENNAME = "twusersname";

	// loads conf.properties from the assets once
	private static Properties getProperties(Context context) {
		// If opening the asset throws, p stays null and the next call retries, but this call
		// returns null and the caller's getProperty throws NullPointerException.
		if (null == p) {
			try {
				final InputStream inputStream = context.getAssets().open("conf.properties");
				p = new Properties();
				p.load(inputStream);
				inputStream.close();
			} catch (IOException e) {
				Log.e("CCProperties", "Error getting property: " + e.getMessage());
			}
		}
		return p;
	}

	/**
	 * Like the getters below, reads its key on the first call and then returns the cached string.
	 */
	public static String getFeedbackUrl(Context context) {
		if (feedbackUrl == null) {
			feedbackUrl = getProperties(context).getProperty("urlfeedback");
		}
		return feedbackUrl;
	}

	public static String getBaseUrl(Context context) {
		if (baseUrl == null) {
			baseUrl = getProperties(context).getProperty("baseUrl");
		}
		return baseUrl;
	}	


	public static Long getAlarmRefreshIntervalMinutes(Context context) {
		if (alarmRefreshIntervalMinutes == null) {
			// Parses the property text as a long, for example "15" gives 15; a missing or
			// non-numeric value throws NumberFormatException.
			alarmRefreshIntervalMinutes = new Long(getProperties(context).getProperty("alarmRefreshIntervalMinutes"));
		}
		return alarmRefreshIntervalMinutes;
	}	

	public static String getProtocol(Context context) {
		if (protocol == null) {
			protocol = getProperties(context).getProperty("protocol");
		}
		return protocol;
	}

	public static boolean isDemo(Context context) {
		if (demo == null) {
			// Any case of "true" gives true and any other text gives false; a missing key throws
			// NullPointerException from equalsIgnoreCase on null, so isTrackingEnabled behaves the
			// same way.
			demo = getProperties(context).getProperty("demo").equalsIgnoreCase("true");
		}
		return demo;
	}

	public static boolean isDebug(Context context) {
		if (debug == null) {
			debug = getProperties(context).getProperty("debug").equalsIgnoreCase("true");
		}
		return debug;
	}

	public static boolean isTrackingEnabled(Context context) {
		if (trackingEnabled == null) {
			trackingEnabled = getProperties(context).getProperty("enableTracking").equalsIgnoreCase("true");
		}
		return trackingEnabled;
	}

	public static String getVersion(Context context) {
		if (version == null) {
			version = getProperties(context).getProperty("version");
		}
		return version;
	}

	/**
	 * DEFAULTS_MARKET is a constant equal to DEFAULTS_MARKET_GOOGLE, so only the first branch can
	 * match and the key never depends on the market property in the file.
	 */
	public static String getFlurryKey() {
		// initialize key from the default market
		if (null == FLURRY_KEY) {
			if (DEFAULTS_MARKET.equalsIgnoreCase(DEFAULTS_MARKET_GOOGLE))
				FLURRY_KEY = FLURRY_KEY_GOOGLE;
			if (DEFAULTS_MARKET.equalsIgnoreCase(DEFAULTS_MARKET_VERIZON))
				FLURRY_KEY = FLURRY_KEY_VERIZON;
			if (DEFAULTS_MARKET.equalsIgnoreCase(DEFAULTS_MARKET_AMAZON))
				FLURRY_KEY = FLURRY_KEY_AMAZON;
		}
		return FLURRY_KEY;
	}

	public static String getOmnitureAppName(Context context) {
		if (omnitureAppName == null) {
			omnitureAppName = getProperties(context).getProperty("omnitureAppName");
		}
		return omnitureAppName;
	}

	public static String getBuildNumber(Context context)
	{
		if (buildNumber == null)
		{
			buildNumber = getProperties(context).getProperty("buildNumber");
		}
		return buildNumber;
	}

	public static String getMarket(Context context)
	{
		if (market == null)
		{
			market = getProperties(context).getProperty("market");
		}
		return market;
	}

	/**
	 * Returns false for exactly two market and build pairs and true otherwise. Market "google"
	 * with build "10.10.12" reaches the third branch and gives false, while build "10.10.11" gives
	 * true. Any other market, or a null market or build, falls through to the final true.
	 */
	public static boolean useAds(Context context) {
		// return true to use ads
		// return false to not to show any ads
		Log.d("CCProperties", "useAds");
		boolean adifier = true;

		String runtimeMarket = CCProperties.getMarket(context);
		Log.d("CCProperties", "runtimeMarket is " + runtimeMarket);
		String runtimeBuild = CCProperties.getBuildNumber(context);
		Log.d("CCProperties", "runtimeBuild is " + runtimeBuild);

		// check market is verizon and build is verizon 
		if (runtimeMarket != null && runtimeMarket.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_MARKET_VERIZON) && runtimeBuild != null && runtimeBuild.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_BUILD_VERIZON)) {
			Log.d("CCProperties", "vadifier false");
			adifier = false;
		} 
		// else check for google build
		else if (runtimeMarket != null && runtimeMarket.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_MARKET_GOOGLE) && runtimeBuild != null && runtimeBuild.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_BUILD_GOOGLE)) {
			Log.d("CCProperties", "gadifier true");
			adifier = true;
		}
		// if google full build
		else if (runtimeMarket != null && runtimeMarket.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_MARKET_GOOGLE) && runtimeBuild != null && runtimeBuild.trim().
				equalsIgnoreCase(CCProperties.DEFAULTS_BUILD_GOOGLE_FULL)) {
			Log.d("CCProperties", "gadifier false");
			adifier = false;
		} else {
			Log.d("CCProperties", "adifier true");
			adifier = true;
		}

		return adifier;
	}
}
