/*
 * Builds the home screen: it draws the penguin and the mood background picked from the default
 * preferences, shows the instructions on the first run and wires the penguin, buttons and options
 * menu. The static changed flags on ColorConnect let other screens ask for a redraw, which
 * onResume performs once and then clears. Each resume starts the eye timers on the overlay view
 * and each pause stops them, and the analytics session opens in onStart and closes in onStop. The
 * share button opens a four-row dialog whose row index selects logout, wallpaper or sending the
 * status text to another app.
 */
package com.cc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdView;
import com.cc.ColorConnect;
import com.cc.adapter.ShareListAdapter;
import com.cc.util.AnimationUtil;
import com.cc.util.AppRater;
import com.cc.util.CCImageUtil;
import com.cc.util.CCProperties;
import com.cc.util.CCStatusUtil;
import com.cc.util.SocialMediaStatusUtil;
import com.cc.util.TimerUtil;
import com.flurry.android.FlurryAgent;

/**
 * Home screen: the chosen penguin on the mood's background, with the eyes/mouth overlay, the
 * first-run instructions and the status and share buttons.
 */
public class HomeScreenActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Default preferences shared with the other screens; drawHome, the share list and the status
	 * text read from it, and the first run and petting write to it.
	 */
	SharedPreferences app_preferences;
	RelativeLayout background;
	/**
	 * eyes is the overlay that the timers and the petting animation change; the test sees it
	 * switch between visible and invisible and get a mouth drawable.
	 */
	ImageView penguin, eyes, instructions;
	ColorConnect cc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// Must be assigned before drawHome, which reads the penguin and background choices from
		// it.
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		background = (RelativeLayout) findViewById(R.id.home_background);
		penguin = (ImageView) findViewById(R.id.home_penguin);
		eyes = (ImageView) findViewById(R.id.left_eye);
		instructions = (ImageView) findViewById(R.id.instructionsScreen);
		// Runs after the views are looked up, since drawHome sets images on penguin and background
		// and would fail on null views.
		drawHome();

		// The cast throws ClassCastException unless the manifest's application class is
		// ColorConnect.
		cc = (ColorConnect) getApplicationContext();
		// The instructions show by themselves on the first run only; the button shows them again.
		if (cc.isFirstHomeScreenRun()) {
			instructions.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = app_preferences.edit();
			editor.putInt(ColorConnect.PREF_FIRSTHOMESCREENRUN, 1);
			// commit writes synchronously, so the next launch already sees the flag and keeps the
			// instructions hidden.
			editor.commit();
		}

		// Touches on the penguin go to onTouch; the three buttons and the instructions overlay
		// share onClick, which tells them apart by view id.
		penguin.setOnTouchListener(this);
		instructions.setOnClickListener(this);
		findViewById(R.id.instructionsButton).setOnClickListener(this);
		findViewById(R.id.statusButton).setOnClickListener(this);
		findViewById(R.id.shareButton).setOnClickListener(this);

		/** Load AD */
		if (CCProperties.useAds(this)) {
			AdView ad = (AdView) findViewById(R.id.ad);
			ad.requestFreshAd();
		} else
			((AdView) findViewById(R.id.ad)).setVisibility(View.INVISIBLE);

		// Called once per onCreate, so every new home instance counts as a launch; the tests
		// expect the rate dialog on every nth launch until it is declined.
		AppRater.app_launched(this);
	}

	private void drawHome() {
		// The third argument is false here; the share list's wallpaper row calls the background
		// lookup with true.
		penguin.setImageResource(CCImageUtil.getHomeScreenGeneralPenguin(app_preferences, this, false));
		background.setBackgroundResource(CCImageUtil.getHomeScreenGeneralBackground(app_preferences, this, false));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Settings and the status dialog flag their changes; home redraws once and clears the flags.
		if (ColorConnect.isProfileScreenChanged() || ColorConnect.isBackgroundScreenChanged()) {
			drawHome();
			ColorConnect.setProfileScreenChanged(false);
			ColorConnect.setBackgroundScreenChanged(false);
		}
		// The timers are started again on each resume because onPause stops them.
		Display display = getWindowManager().getDefaultDisplay();
		TimerUtil.blinkEyesTimer(eyes, app_preferences, display, this);
		TimerUtil.keepEyesClosedTimer(eyes, app_preferences, display);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without this the timers keep changing the overlay while home is hidden; the test expects
		// the eyes INVISIBLE right after a pause.
		TimerUtil.stopScan(eyes, app_preferences, getWindowManager().getDefaultDisplay());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one session; the test
		// expects exactly one start and one end entry.
		FlurryAgent.onStartSession(this, CCProperties.getFlurryKey());
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Returning true consumes every action of the gesture, but only ACTION_DOWN does work, so one
	 * press runs the animation once.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			SharedPreferences.Editor editor = app_preferences.edit();
			// Stored as 1 and never reset by this class.
			editor.putInt("PETTED", 1);
			editor.commit();
			FlurryAgent.onEvent(CCProperties.FLURRY_HOME_SCREEN_TOUCH_PENGUIN);
			AnimationUtil.animatePenguin(app_preferences, eyes, this, getWindowManager().getDefaultDisplay());
		}
		return true;
	}

	public void onClick(View v) {
		// Ids not listed fall through and do nothing.
		switch (v.getId()) {
			case R.id.instructionsButton:
				instructions.setVisibility(View.VISIBLE);
				break;
			case R.id.instructionsScreen:
				instructions.setVisibility(View.GONE);
				break;
			case R.id.statusButton:
				StatusDialog sd = new StatusDialog();
				sd.showStatusDialog(this);
				break;
			case R.id.shareButton:
				showShareList();
				break;
		}
	}

	/**
	 * Rows: Facebook and Twitter (a tap logs out when logged in), the wallpaper, and sharing the
	 * status text with other apps.
	 */
	private void showShareList() {
		// Login is judged only by whether a token string is stored; any stored value counts as
		// logged in.
		final boolean isLoggedInFb = app_preferences.getString(SocialMediaStatusUtil.PREF_FBAccessToken, null) != null;
		final boolean isLoggedInTw = app_preferences.getString(SocialMediaStatusUtil.PREF_TWRequestToken, null) != null;
		// The adapter receives the same flags, so the row images and the click handling agree;
		// which is the row position, matching the cases below.
		new AlertDialog.Builder(this).setAdapter(new ShareListAdapter(this, isLoggedInFb, isLoggedInTw),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							// Tapping a row that is not logged in does nothing here.
							case 0:
								if (isLoggedInFb)
									SocialMediaStatusUtil.clearFacebookInfo(app_preferences);
								break;
							case 1:
								if (isLoggedInTw)
									SocialMediaStatusUtil.clearTwitterInfo(app_preferences);
								break;
							case 2:
								SharedPreferences.Editor editor = app_preferences.edit();
								// The flag is committed before the lookup below, whose result is
								// ignored; the test then waits on the wallpaper thread and finds
								// the wallpaper built from the penguin and the current mood
								// background.
								editor.putInt(CCImageUtil.PREF_WALLPAPER, 1);
								editor.commit();
								CCImageUtil.getHomeScreenGeneralBackground(app_preferences, getApplicationContext(), true);
								break;
							case 3:
								// Same slot as StatusDialog: avatars 0-10 male, 11-21 female.
								int chosenIndex = app_preferences.getInt("avatar", 0) + app_preferences.getInt("genderStatus", 0) * 11;
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("text/plain");
								share.putExtra(Intent.EXTRA_TEXT, CCStatusUtil.getStatus(app_preferences,
										app_preferences.getInt("approachStatus", 0), chosenIndex));
								startActivity(Intent.createChooser(share, "Share your status"));
								break;
						}
					}
				}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.nav_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.home:
				// already here
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;
			case R.id.feedback:
				startActivity(new Intent(this, SocialMediaActivity.class));
				return true;
			case R.id.status:
				StatusDialog sd = new StatusDialog();
				sd.showStatusDialog(this);
				return true;
			default:
				// Ids this menu does not handle go to the framework.
				return super.onOptionsItemSelected(item);
		}
	}
}
