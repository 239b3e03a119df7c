/*
 * Robolectric tests for HomeScreenActivity, driving it through its lifecycle with
 * ActivityController so pause, stop, restart and resume can be replayed. Each test begins with
 * Ui.newProcess, so the first start in a test is treated as the first run and the first launch.
 * The tests cover the redraw after settings change, petting and the eye timers, the first-run
 * instructions, the rate dialog cadence, the buttons and menu, and the hidden ads with the
 * analytics session. Every start() builds a new instance and therefore counts as one more launch.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.cc.ColorConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

	@Before
	public void setUp() {
		Ui.newProcess();
	}

	private HomeScreenActivity start() {
		return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
	}

	@Test
	public void redrawsPenguinAndBackgroundAfterSettings() {
		ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		ImageView penguin = home.get().findViewById(R.id.home_penguin);
		// pmdw is the penguin drawn before any setting is changed.
		assertEquals(R.drawable.pmdw, Ui.resId(penguin.getDrawable()));
		// Stopping first lets restart().resume() run onResume again, where the changed flags are
		// checked.
		home.pause().stop();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView rows = settings.findViewById(R.id.settingsList);
		// Female, Complicated, Stay Away and gallery avatar 3 together select the pfsc penguin on
		// bg_red.
		Ui.tap(rows, 3);
		Ui.pick(1); // Female
		Ui.tap(rows, 1);
		Ui.pick(1); // Complicated
		Ui.tap(rows, 2);
		Ui.pick(3); // Stay Away
		Ui.tap((Gallery) settings.findViewById(R.id.gallery1), 3);
		settings.finish();

		home.restart().resume();
		assertEquals(R.drawable.pfsc, Ui.resId(penguin.getDrawable()));
		assertEquals(R.drawable.bg_red, Ui.resId(home.get().findViewById(R.id.home_background).getBackground()));
		// onResume clears the flag after redrawing, so the next resume will not redraw again.
		assertFalse(ColorConnect.isProfileScreenChanged());
	}

	@Test
	public void pettingShowsTheOverlayThatBlinksWhileHomeIsShown() throws Exception {
		// Female with avatar 3 is the choice whose petting overlay is the pfs_mouth drawable.
		Ui.prefs().edit().putInt("genderStatus", 1).putInt("avatar", 3).commit();
		ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		ImageView eyes = home.get().findViewById(R.id.left_eye);

		home.get().findViewById(R.id.home_penguin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		assertEquals(1, Ui.prefs().getInt("PETTED", 0));
		assertTrue(Ui.logged("FlurryAgent").contains("event homePenguinTouch"));
		assertEquals(View.VISIBLE, eyes.getVisibility());
		assertEquals(R.drawable.pfs_mouth, Ui.resId(eyes.getDrawable()));

		// onPause stops the timers and leaves the overlay INVISIBLE.
		home.pause();
		assertEquals(View.INVISIBLE, eyes.getVisibility());
		home.resume();
		// Sleeping past both timer delays and then idling the main looper runs the callbacks the
		// timers posted.
		Thread.sleep(300); // the timers close the eyes after 20 ms and open them after 50 ms
		Ui.idle();
		assertEquals(View.VISIBLE, eyes.getVisibility());
		home.pause();
	}

	@Test
	public void instructionsShowOnFirstRunAndOnTheButton() {
		View instructions = start().findViewById(R.id.instructionsScreen);
		assertEquals(View.VISIBLE, instructions.getVisibility());
		assertEquals(1, Ui.prefs().getInt(ColorConnect.PREF_FIRSTHOMESCREENRUN, 0));

		HomeScreenActivity again = start();
		instructions = again.findViewById(R.id.instructionsScreen);
		assertEquals(View.GONE, instructions.getVisibility());
		again.findViewById(R.id.instructionsButton).performClick();
		assertEquals(View.VISIBLE, instructions.getVisibility());
		instructions.performClick();
		assertEquals(View.GONE, instructions.getVisibility());
	}

	@Test
	public void rateDialogShowsEveryNthLaunchUntilDeclined() {
		// The first start is launch 1 and the loop covers 2 to n-1; for n = 5 that is four
		// launches and still no dialog.
		int n = start().getResources().getInteger(R.integer.app_rater_show_every_n_times);
		for (int launch = 2; launch < n; launch++)
			start();
		assertNull(ShadowDialog.getLatestDialog());

		// This start is launch n, the first that shows the dialog.
		start();
		AlertDialog rate = Ui.dialog();
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.rate_not_button).performClick();
		assertFalse(rate.isShowing());

		// After declining, 2n more launches must not add a second dialog.
		for (int launch = 0; launch < 2 * n; launch++)
			start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateWithoutAStoreAppClosesTheDialog() {
		int n = start().getResources().getInteger(R.integer.app_rater_show_every_n_times);
		// One start above plus n-1 here makes n launches, so the dialog is showing.
		for (int launch = 1; launch < n; launch++)
			start();
		// With checkActivities on, starting an intent that nothing resolves throws, as on a device
		// without a store app; the rate button must still close the dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AlertDialog rate = Ui.dialog();
		rate.findViewById(R.id.rate_button).performClick();
		assertFalse(rate.isShowing());
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		HomeScreenActivity home = start();
		home.findViewById(R.id.statusButton).performClick();
		// The status dialog and the share list each have four rows.
		assertEquals(4, Ui.dialog().getListView().getCount());
		home.findViewById(R.id.shareButton).performClick();
		assertEquals(4, Ui.dialog().getListView().getAdapter().getCount());

		assertTrue(shadowOf(home).clickMenuItem(R.id.settings));
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(home).clickMenuItem(R.id.feedback));
		assertEquals(SocialMediaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The home item is handled without starting anything or finishing.
		assertTrue(shadowOf(home).clickMenuItem(R.id.home));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void hidesAdsForThisBuildAndReportsTheSession() {
		ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
		assertEquals(View.INVISIBLE, home.get().findViewById(R.id.ad).getVisibility());
		assertTrue(Ui.logged("AdView").isEmpty());
		home.pause().stop();
		// This build turns ads off and no ad request is made; the session opens in onStart and
		// closes in onStop with the build's key.
		assertEquals("[session start HomeScreenActivity key YOUR_FLURRY_KEY_GOOGLE, session end HomeScreenActivity]",
				Ui.logged("FlurryAgent").toString());
	}
}
