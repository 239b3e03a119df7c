/*
 * Feedback screen that reads an email address and a message, checks them, and submits them through
 * WebService.sendFeedback while showing progress dialog 1. On success it shows a thank-you toast
 * and moves to the home screen. On failure it leaves the form as is for another try. The options
 * menu moves to other screens or opens a status dialog, and onStart/onStop bracket a Flurry
 * analytics session.
 */
package com.cc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cc.ColorConnect;
import com.cc.util.CCImageUtil;
import com.cc.util.CCProperties;
import com.cc.util.WebService;
import com.flurry.android.FlurryAgent;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	
	RelativeLayout background;
	Button submit;
	EditText emailBox, feedbackBox;
	private int statusRowSelected = 0, numStatuses = 4;
	ColorConnect cc;
	SharedPreferences app_preferences;				// The shared preferences for our app, used for storing data
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			// The menu items are inflated from the nav_menu resource, which is shared with the
			// navigation cases below.
			inflater.inflate(R.layout.nav_menu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Every navigation case starts its target and finishes this activity, so Back will not
			// return to the form. The status case only shows a dialog and keeps this screen open.
			switch (item.getItemId()) {
				case R.id.home:
					Intent myIntent =  new Intent(this,HomeScreenActivity.class);
					startActivity(myIntent);
					finish();					
					return true;
				case R.id.settings:
					myIntent =  new Intent(this,SettingsActivity.class);
					startActivity(myIntent);		
					finish();
					return true;
				case R.id.feedback:
					myIntent =  new Intent(this,SocialMediaActivity.class);
					startActivity(myIntent);		
					finish();
					return true;	
				case R.id.status:
					StatusDialog sd = new StatusDialog();
					sd.showStatusDialog(this);
					return true;							
				default:
					return super.onOptionsItemSelected(item);
			}
	    }
	
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.feedback);
			
			int orientation = this.getResources().getConfiguration().orientation;
			// obtain references to relevant views
			ImageView penguin = (ImageView) findViewById(R.id.penguinRight);
			// In landscape, 320 px of left padding pushes the image to the right.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				penguin.setPadding(320, 0, 0, 0);
			}
		    background = (RelativeLayout) findViewById(R.id.screen);
		    
		    // obtain our app preferences for local storage
		  	app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The background image is picked from the stored preferences, so it matches the
			// background chosen elsewhere in the app.
			background.setBackgroundResource(CCImageUtil.getHomeScreenGeneralBackground(app_preferences, getApplicationContext(),false));
			
			emailBox = (EditText)findViewById(R.id.emailTextBox);
			feedbackBox = (EditText)findViewById(R.id.feedbackTextBox);
			submit = (Button)findViewById(R.id.submitFeedback);
			submit.setOnClickListener(this);
		}
	 @Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog;
			switch(id) {
			case 1:
				// The final true makes the progress spinner indeterminate, since no progress
				// amount is known.
				dialog = ProgressDialog.show(this, "", "Submitting. Please wait...", true);	
				break;
			default:
				dialog = null;
			}
			return dialog;
		}

	@Override
	public void onClick(View v) {
		EditText emailTextBox = (EditText)findViewById(R.id.emailTextBox);
		EditText feedbackTextBox = (EditText)findViewById(R.id.feedbackTextBox);
		String email = emailTextBox.getText().toString();
		String feedback = feedbackTextBox.getText().toString();
		

		// The email passes only if it is non-empty and contains both '@' and '.', and the feedback
		// must contain non-whitespace. For example, "a@b" fails because it has no dot, and
		// feedback of only spaces fails.
		if (email.length() != 0 && email.contains("@") && email.contains(".") && feedback.trim().length() != 0) { 
			
				
				// Feedback longer than 600 characters is cut to its first 300. A 700-character
				// message is sent as 300, while a 600-character message is sent whole.
				if(feedback.length() >600)
				{
					feedback = feedback.substring(0, 300);
				}
				// Dialog 1 is shown before the send and dismissed on both the success and failure
				// branches.
				showDialog(1);
				boolean success = WebService.sendFeedback(email, feedback, this, PreferenceManager.getDefaultSharedPreferences(this));
				if(success) {	
					dismissDialog(1);
					Toast.makeText(getApplicationContext(), "Thanks for your feedback! We salute you!", Toast.LENGTH_LONG).show();
					//return back to the home screen
					Intent intent = new Intent(this, HomeScreenActivity.class);
					startActivity(intent);
					finish();
				} else {
					// On failure the typed fields are kept, so the user can tap submit again.
					Toast.makeText(getApplicationContext(), "Oops...Try again", Toast.LENGTH_LONG).show();
					dismissDialog(1);
				}
		} else {
			Toast.makeText(getApplicationContext(), "Enter a valid email address and feedback to continue", Toast.LENGTH_LONG).show();
		}
	}
	 @Override
		public void onStart() {
			super.onStart();
			// This session is paired with onEndSession in onStop, and the key comes from
			// CCProperties.
			FlurryAgent.onStartSession(this, CCProperties.getFlurryKey());
		}

		@Override
		public void onStop() {
			super.onStop();
			FlurryAgent.onEndSession(this);
		}
}
