package com.cc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AdapterView;

import com.cc.ColorConnect;
import com.cc.util.CCStatusUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What a user does on the screens, and what they show. */
final class Ui {

	/** Taps a row of a list. */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		idle();
	}

	/** Picks a row of the dialog shown last. */
	static void pick(int row) {
		shadowOf(dialog()).clickOnItem(row);
		idle();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static int resId(Drawable shown) {
		return shadowOf(shown).getCreatedFromResId();
	}

	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** The app's static state outlives a screen, so each test starts it as a new process would. */
	static void newProcess() {
		CCStatusUtil.savedIndexes = null;
		for (String[][] gender : CCStatusUtil.statusAvatars)
			for (String[] avatar : gender)
				avatar[3] = "Customize Status";
		ColorConnect.setProfileScreenChanged(false);
		ColorConnect.setBackgroundScreenChanged(false);
	}
}
