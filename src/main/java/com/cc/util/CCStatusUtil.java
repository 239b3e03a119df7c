/*
 * Keeps the status choices for 22 avatar slots (2 genders × 11 avatars) and builds status
 * sentences from them. A static block fills a fixed table of suggested texts and a list of
 * background words. The saved choices live in one static list, loaded on the first call that takes
 * a SharedPreferences: it is read from the preferences key FAVORITES, or filled with defaults when
 * nothing can be read. Setting a choice updates that list and rewrites the whole serialized list
 * to preferences. getStatus joins a background word with either a suggested text or the stored
 * custom text.
 */
package com.cc.util;

import android.content.SharedPreferences;
import android.util.Log;

import com.cc.activity.ObjectSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class CCStatusUtil implements Serializable {
	/**
	 * Slot n holds gender n / 11 and avatar n % 11. The list is null until initSavedIndexes runs,
	 * and from then on every caller shares it for the life of the class.
	 */
	public static  ArrayList<MessageString> savedIndexes;
	public static final String PREF_STATUS_INDEX="statusIndex";
	/**
	 * genders, avatars and messages size both the statusAvatars table and the 22-slot list, so
	 * changing any of them needs matching entries in the static block.
	 */
	private static int genders = 2;
	private static int avatars = 11;
	private static int rStatus = 4;
	private static int messages = 4;
	/**
	 * getWallpaperString joins this with a background word, so background index 2 gives "feeling
	 * mellow".
	 */
	public static String prefixBackground = "feeling";
	public static String[][][] statusAvatars;
	public static String[] statusBackgrounds;



	/**
	 * Loads the list if needed and returns the stored object itself, so changing it changes the
	 * cached list. chosenIndex must be 0-21, or get throws IndexOutOfBoundsException.
	 */
	public static MessageString getStatusIndexOfAvatar(SharedPreferences preferences, int chosenIndex) {
		initSavedIndexes(preferences);
		Log.d("CCStatusUtil", "Size of :" +savedIndexes.size());		
		Log.d("CCSTATUSUtil", "Message is: "+savedIndexes.get(chosenIndex).getMessage());
		Log.d("INDEX", "CHOSEN INDEX :" + chosenIndex);
		return savedIndexes.get(chosenIndex);
	}	
	public static void initSavedIndexes(SharedPreferences preferences) {
		// Once the list exists, the preferences argument is ignored, so a later call with
		// different preferences still sees the list loaded first.
		if (savedIndexes!=null) {
			Log.d("CCStatusUtil","savedIndexes not null");
		} else { //load persisted avatars , if null, load default avatars
			try {
				Log.d("TEST", "about to deserialize");
				// If deserialization throws, the exception is only printed and the list stays
				// null, so the default branch below runs.
				savedIndexes = (ArrayList<MessageString>) ObjectSerializer.deserialize(preferences.getString("FAVORITES", null));
				Log.d("CCStatusUtil","after deserialize and savedIndexes is "+savedIndexes);
				if (savedIndexes!=null) {
					printSavedIndexes();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Defaults are used both when nothing was stored and when the read failed.
			if (savedIndexes == null) { //if serialized objects wasn't previously stored. 
				Log.d("CCStatusUtil", "step 2: savedIndexes = null even after deserializing");
				savedIndexes = new ArrayList<MessageString>(genders * avatars);
				// Slots 0-10 take row 0 of the boy avatars and slots 11-21 take row 0 of the girl
				// avatars; for example, j = 13 gets statusAvatars[1][2][0]. Each slot starts with
				// index "0" and custom flag "0".
				for (int j = 0; j < genders * avatars; j++) {
					if ( j < avatars ){
						savedIndexes.add(j, new MessageString("0", statusAvatars[0][j][0], "0")); 
					} //**set default boy status for 11 avatars
					else if (j>=avatars) {															
						savedIndexes.add(j, new MessageString("0", statusAvatars[1][j-avatars][0], "0"));	//**set default girl status for 11 avatars
						Log.d("TEST", "GIRL STATUS = " +savedIndexes.get(j).getMessage());
					}
				}
			}
		}
	}
	public static void setStatusIndexOfAvatar(SharedPreferences preferences,
			int chosenIndex, int suggestedStatusIndex, String message) {
		// Loading first makes sure the list exists before set is called on it.
		initSavedIndexes(preferences);
		Log.d("CCStatusUtil", "setting custom status to "+message);
		// Row 3 marks custom text, so the custom flag becomes "1". Rows 0-2 keep the flag the slot
		// already had, so a slot that once held custom text stays flagged.
		if (suggestedStatusIndex == 3) {	//if user is customizing the status (index == 3)
			savedIndexes.set(chosenIndex, new MessageString(Integer.toString(suggestedStatusIndex), message, "1"));
		}
		else {//if they are not customizing, keep their previously entered customizedStatus
			String prevCustStatusEdit = getStatusIndexOfAvatar(preferences, chosenIndex).checkCustomStatusEdit(); 
			savedIndexes.set(chosenIndex, new MessageString(Integer.toString(suggestedStatusIndex), message, 
					prevCustStatusEdit));
		}
		//store changes to persistent storage
		SharedPreferences.Editor editor = preferences.edit();
		try {
			// The whole list is serialized and written under FAVORITES. If serialization throws,
			// the in-memory change stays but nothing is committed.
			editor.putString("FAVORITES", ObjectSerializer.serialize(savedIndexes));
			Log.d("SIZE", "JUST SET savedIndexes, size is: "+savedIndexes.size());
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static String getWallpaperText(int bgIndex) {
		Log.d("CCStatusUtil", "bgIndex is "+bgIndex);
		// bgIndex must be 0-4, the size of statusBackgrounds.
		return statusBackgrounds[bgIndex];
	}
	public static String getWallpaperString(int bgIndex) {
		Log.d("CCStatusUtil", "bgIndex is "+bgIndex);
		return prefixBackground+" "+statusBackgrounds[bgIndex];
	}
	/**
	 * Reads the list without loading it, so one of the methods that take preferences must have run
	 * first.
	 */
	public static String getAvatarString(int chosenIndex) {
		return savedIndexes.get(chosenIndex).getMessage();
	}
	public static String getAvatarStringSettings(int gender, int avatarIndex,
			int suggestedStatus) {

		// Returns the shared table entry; row 3 is the "Customize Status" label, not user text.
		return statusAvatars[gender][avatarIndex][suggestedStatus];
	}
	//sets new value for new string
	public static void setAvatarString(int gender, int avatarIndex, String status, int suggestedStatus) {
		// Writes into the shared table, so later getAvatarStringSettings and getStatus calls see
		// the new text. The change is not saved to preferences.
		if (status!=statusAvatars[gender][avatarIndex][suggestedStatus]) {
			statusAvatars[gender][avatarIndex][suggestedStatus] = status;
		}
	}

	/**
	 * Rows 0-2 give the avatar's suggested text; the stored message is the custom text, read only
	 * for row 3.
	 */
	public static String getStatus(SharedPreferences preferences, int bgIndex, int chosenIndex) {
		MessageString status = getStatusIndexOfAvatar(preferences, chosenIndex);
		// The stored index must parse as an integer from 0 to 3. Otherwise parseInt throws
		// NumberFormatException, or the table lookup goes out of range.
		int row = Integer.parseInt(status.getIndex());
		return getWallpaperString(bgIndex)+" and "+ (row == 3 ? status.getMessage() : statusAvatars[chosenIndex / avatars][chosenIndex % avatars][row]);
	}
	static {
		// This runs once at class load, before any static method, so initSavedIndexes can always
		// build its defaults from the table.
		statusAvatars = new String[genders][avatars][messages];
		
		//BOY
		statusAvatars[0][0][0] = "I'm straight chilling";
		statusAvatars[0][0][1] = "I'm happy";
		statusAvatars[0][0][2] = "I'm relaxing";
		statusAvatars[0][0][3] = "Customize Status";

		statusAvatars[0][1][0] = "I'm smooth";
		statusAvatars[0][1][1] = "I'm cool";
		statusAvatars[0][1][2] = "I'm an ace";
		statusAvatars[0][1][3] = "Customize Status";

		statusAvatars[0][2][0] = "I'm curious";
		statusAvatars[0][2][1] = "I'm wondering";	
		statusAvatars[0][2][2] = "I'm snooping";
		statusAvatars[0][2][3] = "Customize Status";

		statusAvatars[0][3][0] = "I'm sleepy...need to crash";
		statusAvatars[0][3][1] = "I'm so exhausted";
		statusAvatars[0][3][2] = "I'm drowsy";
		statusAvatars[0][3][3] = "Customize Status";

		statusAvatars[0][4][0] = "I'm hungry";
		statusAvatars[0][4][1] = "I'm starving";
		statusAvatars[0][4][2] = "I'm about to stuff my face";
		statusAvatars[0][4][3] = "Customize Status";

		statusAvatars[0][5][0] = "I'm ready for school";
		statusAvatars[0][5][1] = "I'm hitting the books";
		statusAvatars[0][5][2] = "I'm going to crush this test";
		statusAvatars[0][5][3] = "Customize Status";

		statusAvatars[0][6][0] = "I'm pumped up";
		statusAvatars[0][6][1] = "I'm having a great workout";	
		statusAvatars[0][6][2] = "I'm pushing it to the limit";
		statusAvatars[0][6][3] = "Customize Status";

		statusAvatars[0][7][0] = "I'm going out. It's T-Shirt time!";
		statusAvatars[0][7][1] = "I'm hanging out with friends";
		statusAvatars[0][7][2] = "it's going to be a fun night";
		statusAvatars[0][7][3] = "Customize Status";

		statusAvatars[0][8][0] = "I'm blasting tunes while on the road (posted via shake)";
		statusAvatars[0][8][1] = "I'm going on a roadtrip! (posted via shake)";
		statusAvatars[0][8][2] = "Dont text me I'm driving (posted via shake)";
		statusAvatars[0][8][3] = "Customize Status";

		statusAvatars[0][9][0] = "I'm working hard so that I can play harder";
		statusAvatars[0][9][1] = "I'm in a meeting";
		statusAvatars[0][9][2] = "I'm away from my desk";
		statusAvatars[0][9][3] = "Customize Status";

		statusAvatars[0][10][0] = "I'm sick, someone bring me soup!";
		statusAvatars[0][10][1] = "I'm not feeling well at all";
		statusAvatars[0][10][2] = "I'm feverish";
		statusAvatars[0][10][3] = "Customize Status";

		//GIRL
		statusAvatars[1][0][0] = "I'm cute";
		statusAvatars[1][0][1] = "I'm adorable";
		statusAvatars[1][0][2] = "I'm precious";
		statusAvatars[1][0][3] = "Customize Status";

		statusAvatars[1][1][0] = "I'm sassy";
		statusAvatars[1][1][1] = "I'm saucy";
		statusAvatars[1][1][2] = "I'm chic";	
		statusAvatars[1][1][3] = "Customize Status";

		statusAvatars[1][2][0] = "I'm curious";
		statusAvatars[1][2][1] = "I'm thinking too much into it";	
		statusAvatars[1][2][2] = "I'm in my own dream world";
		statusAvatars[1][2][3] = "Customize Status";

		statusAvatars[1][3][0] = "I'm sleepy";
		statusAvatars[1][3][1] = "I'm exhausted";
		statusAvatars[1][3][2] = "I'm in need of a warm bath";	
		statusAvatars[1][3][3] = "Customize Status";

		statusAvatars[1][4][0] = "I'm wanting a tasty bite";
		statusAvatars[1][4][1] = "I'm starving!";
		statusAvatars[1][4][2] = "I've got the munchies";
		statusAvatars[1][4][3] = "Customize Status";

		statusAvatars[1][5][0] = "I'm fashionably studious";
		statusAvatars[1][5][1] = "I'm hitting the books";	
		statusAvatars[1][5][2] = "I'm taking a test";
		statusAvatars[1][5][3] = "Customize Status";

		statusAvatars[1][6][0] = "I'm getting my workout on";
		statusAvatars[1][6][1] = "I'm at the gym so I can fit into my LBD";	
		statusAvatars[1][6][2] = "I'm burning some calories";
		statusAvatars[1][6][3] = "Customize Status";

		statusAvatars[1][7][0] = "I'm going out. Not wasting this outfit!";
		statusAvatars[1][7][1] = "I'm meeting up with friends";	
		statusAvatars[1][7][2] = "I'm excited for tonight";
		statusAvatars[1][7][3] = "Customize Status";

		statusAvatars[1][8][0] = "I'm driving on the road, wind in my hair (posted via shake)";
		statusAvatars[1][8][1] = "I'm ready for our roadtrip! (posted via shake)";
		statusAvatars[1][8][2] = "I'm having car problems (posted via shake)";
		statusAvatars[1][8][3] = "Customize Status";

		statusAvatars[1][9][0] = "I'm working with style";
		statusAvatars[1][9][1] = "I'm in a meeting";
		statusAvatars[1][9][2] = "I'm at the office";
		statusAvatars[1][9][3] = "Customize Status";

		statusAvatars[1][10][0] = "I'm sick, I could use some TLC";
		statusAvatars[1][10][1] = "I'm feverish";	
		statusAvatars[1][10][2] = "I have a bad cold";
		statusAvatars[1][10][3] = "Customize Status";

		//background
		statusBackgrounds = new String[5];
		statusBackgrounds[0] = "cool";
		statusBackgrounds[1] = "good";
		statusBackgrounds[2] = "mellow";
		statusBackgrounds[3] = "grrr...stay away";
		statusBackgrounds[4] = "supportive of the cause";

	}	
	/**
	 * Only logs each slot's index and message; it is called after a load that succeeded.
	 */
	private static void printSavedIndexes() {
		for (MessageString mString : savedIndexes) {
			Log.d("CCStatusUtil", "index "+mString.getIndex() +" = "+mString.getMessage());
		}
	}
}
