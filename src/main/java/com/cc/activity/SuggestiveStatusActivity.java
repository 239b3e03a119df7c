/*
 * Activity that, on creation, shows a plain list dialog of the four status lines built by
 * CCStatusUtil for the current gender and avatar. The dialog is titled with the wallpaper string.
 * Tapping rows 0 to 2 stores that row's text at once. Row 3 opens a text-entry dialog, and its Ok
 * button stores whatever was typed for that row. Unlike StatusDialog, no chosen-index record is
 * read or written here.
 */
package com.cc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cc.ColorConnect;
import com.cc.util.CCImageUtil;
import com.cc.util.CCStatusUtil;

public class SuggestiveStatusActivity extends Activity {

	SharedPreferences app_preferences;
	ColorConnect cc;
	private int numStatuses = 4;
	/**
	 * Set on each list click and read later by the Ok listener, which passes it to
	 * setAvatarString.
	 */
	private int statusRowSelected = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		setTitle(CCStatusUtil.getWallpaperString(app_preferences.getInt("approachStatus", 0))+" and");
		
		// The layout sits behind the dialog that is shown at the end of onCreate.
		setContentView(R.layout.suggestive_status);
		
		final String[] items = {"","","",""};
		for (int i=0;i<numStatuses;i++) {
			items[i] = CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), i);
		}
		// The light theme wrapper only affects how the list dialog is drawn.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Light));
		builder.setTitle(CCStatusUtil.getWallpaperString(app_preferences.getInt("approachStatus", 0))+" and");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				SharedPreferences.Editor editor = app_preferences.edit();

				statusRowSelected = item;
				// Row 3 is not stored from items[3]; its text comes from the edit field.
				if (item==3) { // custom status		
					AlertDialog.Builder _noteDialog = new AlertDialog.Builder(SuggestiveStatusActivity.this);
					View textEntryView = LayoutInflater.from(SuggestiveStatusActivity.this).inflate(R.layout.txn_edit_dialog_edit_note, null);
					TextView tn = (TextView)textEntryView.findViewById(R.id.txnEditNoteLabel);
					SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					tn.setText(CCStatusUtil.getWallpaperString(app_preferences.getInt("approachStatus", 0))+" and");

					final View viewFinal = textEntryView;
					_noteDialog.setTitle("Customize Status")
				    	.setView(textEntryView)
				        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int whichButton) {
				            	TextView tv = (TextView)viewFinal.findViewById(R.id.txnEditNote);
				            	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			            		// The typed text is stored unchanged, with no blank or default
			            		// comparison, under the row saved in statusRowSelected.
			            		CCStatusUtil.setAvatarString(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), tv.getText().toString(), statusRowSelected);
			            		ColorConnect.setBackgroundScreenChanged(true);
				            }
				    	})
				        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
				        	public void onClick(DialogInterface dialog, int whichButton) {
				        	}
				        })
				        .create();
					_noteDialog.show();
				} else {
					ColorConnect.setBackgroundScreenChanged(true);
					CCStatusUtil.setAvatarString(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), items[item], statusRowSelected);
				}
				// Marks the first status change once; the commit only happens while
				// firstStatusChange is still 0.
				if (app_preferences.getInt("firstStatusChange", 0) == 0) { 
					editor.putInt("firstStatusChange", 1);
					editor.putInt("secondChange", 1);
					editor.commit();
				}
				// Closes the list dialog; the custom-status dialog, if opened, stays up.
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
