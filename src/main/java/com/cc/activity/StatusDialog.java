/*
 * Builds and shows a single-choice dialog of four status lines. All of them are read through
 * CCStatusUtil from the default shared preferences for the current gender and avatar, and the
 * fourth is a custom status the user can edit. Picking one of rows 0 to 2 writes the chosen index
 * and text back and marks the background as changed. Picking row 3 opens a second dialog with an
 * editable field, and its Ok button stores the typed text. The nested listeners read chosenIndex
 * and statusRowSelected, which showStatusDialog and the list click set first.
 */
package com.cc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cc.ColorConnect;
import com.cc.util.CCImageUtil;
import com.cc.util.CCStatusUtil;
import com.cc.util.MessageString;

public class StatusDialog {
	
	ColorConnect cc;
	SharedPreferences app_preferences;
	/**
	 * Row count of the dialog; it must match the four slots of the items array.
	 */
	int numStatuses = 4;
	/**
	 * Row from the latest list click, kept so the nested Ok listener can pass it to
	 * setAvatarString.
	 */
	private int statusRowSelected = 0;
	/**
	 * Combined gender/avatar key used for every status record lookup and write in this dialog.
	 */
	int chosenIndex;
	
	public void showStatusDialog(final Context context) {
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		
		int genderIndex = app_preferences.getInt("genderStatus", 0);
		int penguinIndex = app_preferences.getInt("avatar", 0);
		// Gender 0 uses the avatar index as is, and gender 1 shifts it by 11: avatar 2 gives 2 or
		// 13. Any other gender value leaves chosenIndex at its earlier value, which starts at 0.
		if(genderIndex==0) {
			chosenIndex = penguinIndex;
		} else if(genderIndex == 1) {
			chosenIndex = penguinIndex+11;
		}
		final String[] items = {"", "", "", ""};
		
		for (int i = 0; i < numStatuses; i++) {
			if (i == 3) { // the fourth status is the user customized one, 
				// Only row 3 depends on the stored record; its "0"/"1" edit flag decides between
				// the placeholder and stored text.
				MessageString mesgString = CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex);
				//because the last status is customized, the "0" is used to check if it has been edited or not
				// 0 suggests status has not been edited and therefore it should be updated as + Custom Status
				if (mesgString.checkCustomStatusEdit().equals("0")) {
					Log.d("StatusDialog", "i=3, custstatus=0, before setting = " + items[3]);
					items[i] = "+ Custom Status";
					Log.d("StatusDialog", "i=3, custstatus=0, after setting = " + items[3]);
				} else { // otherwise the status has been edited.
					Log.d("StatusDialog", "CUSTOMSTATUS_EDITED = " + mesgString.checkCustomStatusEdit());
					Log.d("StatusDialog", "1_MESSAGE = " + mesgString.getMessage());
					// An edited record with a blank message falls back to the default row 3
					// string; otherwise the stored message is shown with a "+ " prefix.
					if(mesgString.getMessage().trim().equals("")) {
						items[i] = CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), i);
						Log.d("HomeScreenActivity","items[i] is "+items[i]);
					} else {
						Log.d("StatusDialog", "2_MESSAGE = " + items[i]);
						items[i] = "+ " + mesgString.getMessage();
					}
				}
			} else {
				items[i] = CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), i);
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(CCStatusUtil.getWallpaperString(app_preferences.getInt("approachStatus", 0))+" and");
		// The stored index text becomes the pre-checked row; Integer.parseInt throws
		// NumberFormatException if it is not numeric.
		builder.setSingleChoiceItems(items, 
									 Integer.parseInt(CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex).getIndex()), 
									 new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int item) {
	    	// The editor is only committed on the first-ever change below.
	    	SharedPreferences.Editor editor = app_preferences.edit();
	    	statusRowSelected = item;
	    	if (item == 3) {
	    		AlertDialog.Builder _noteDialog = new AlertDialog.Builder(context);
	    		View textEntryView = LayoutInflater.from(context).inflate(R.layout.txn_edit_dialog_edit_note, null);
	    		TextView tn = (TextView)textEntryView.findViewById(R.id.txnEditNoteLabel);
	    		TextView tv = (TextView)textEntryView.findViewById(R.id.txnEditNote);
	    		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	    		tn.setText(CCStatusUtil.getWallpaperString(app_preferences.getInt("approachStatus", 0))+" and");
	    		MessageString mesgString = CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex);
	    		// The field is prefilled with the stored text. The literal "Custom Status" counts
	    		// as no real text, so the default string for the stored index is shown instead.
	    		if(mesgString.checkCustomStatusEdit().equals("1")) { // 1 means this customized status has already been edited
	    			//so this will set the status to the terms already shown
	    			if(mesgString.getMessage().equals("Custom Status")) {
	    				tv.setText(CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), 
	    				Integer.parseInt(CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex).getIndex())));
	    			} else {
	    				tv.setText(CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex).getMessage());	
	    			}
	    		} else {
	    			Log.d("TEST","HERE I AM");
	    			MessageString messageString = CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex);
	    			Log.d("StatusDialog","in the IF");
		    		tv.setText(CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), Integer.parseInt(messageString.getIndex())));
		    		
	    		}
	    		final View viewFinal = textEntryView;
	    		_noteDialog.setTitle("Customize Status")
	        	.setView(textEntryView)
	            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	TextView tv = (TextView)viewFinal.findViewById(R.id.txnEditNote);
		            	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		            	MessageString mesgString = CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex);
		            	// Nothing is written when the text is blank or equals the default string
		            	// for the stored index, so pressing Ok on the unchanged prefill changes
		            	// nothing.
		            	if(!tv.getText().toString().trim().equals("")) {
		            		if(!tv.getText().toString().equals(CCStatusUtil.getAvatarStringSettings(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), 
		    				Integer.parseInt(CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex).getIndex())))) {
		            			CCStatusUtil.setAvatarString(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), tv.getText().toString(), statusRowSelected);
			            		ColorConnect.setBackgroundScreenChanged(true);
			            		// Records row 3 as the selected status together with the typed
			            		// text.
			            		CCStatusUtil.setStatusIndexOfAvatar(app_preferences, chosenIndex, 3, tv.getText().toString());
			            		mesgString.setCustomStatusEdit("1");
		            		}
		            	}
		            }
		    	})
		        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
		        	public void onClick(DialogInterface dialog, int whichButton) {
		        	}
		        })
		        .create();
	    		_noteDialog.show();
	    	} else {
	    		// Rows 0 to 2 keep the stored message and only change the index, so earlier custom
	    		// text survives switching away and back.
	    		CCStatusUtil.setStatusIndexOfAvatar(app_preferences, chosenIndex, item, CCStatusUtil.getStatusIndexOfAvatar(app_preferences, chosenIndex).getMessage());
	    		Log.d("STATUS_Dialog","STRING TO SET IS = "+items[item]);
	    		ColorConnect.setBackgroundScreenChanged(true);
	    		CCStatusUtil.setAvatarString(app_preferences.getInt("genderStatus", 0), CCImageUtil.getPenguin(app_preferences), items[item], statusRowSelected);
			}
			// The flags are set and committed only while firstStatusChange is still 0, so later
			// clicks leave them alone.
			if (app_preferences.getInt("firstStatusChange", 0) == 0) { // first time ever where the status is changed so update the flags
				editor.putInt("firstStatusChange", 1);
				editor.putInt("secondChange", 1);
				editor.commit();
			}
	       // Closes the list; on row 3 the edit dialog has already been shown and stays open.
	       dialog.cancel();
	    }
	});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
