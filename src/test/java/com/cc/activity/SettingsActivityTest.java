/*
 * Robolectric tests for SettingsActivity, whose list rows are, by index: persona (status dialog),
 * relationship, mood, gender and shake-to-share. They check the values each choice stores in
 * preferences, the avatar gallery built from gender and relationship, the mood background and its
 * extra pink choice, the OK and Cancel handling of the checkbox dialog, the ad switch of the build
 * and the menu. Every test starts from Ui.newProcess and a fresh activity; start() rebuilds it to
 * check what a new instance reads back.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.cc.ColorConnect;
import com.cc.util.CCProperties;
import com.cc.util.SocialMediaStatusUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity settings;
	private ListView rows;

	@Before
	public void setUp() {
		Ui.newProcess();
		start();
	}

	private void start() {
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		rows = settings.findViewById(R.id.settingsList);
	}

	@Test
	public void galleryFollowsGenderAndRelationshipAndStoresTheTappedAvatar() {
		Ui.tap(rows, 3);
		Ui.pick(1); // Female
		assertEquals(1, Ui.prefs().getInt("genderStatus", 0));
		Ui.tap(rows, 1);
		Ui.pick(1); // Complicated
		// The default of 3 differs from the expected 1, so the assertion proves the value was
		// written.
		assertEquals(1, Ui.prefs().getInt("relationshipStatus", 3));

		Gallery gallery = settings.findViewById(R.id.gallery1);
		// Eleven avatars per gender, matching the avatar + gender * 11 slot used by the status
		// text.
		assertEquals(11, gallery.getAdapter().getCount());
		assertEquals(R.drawable.pfdc, Ui.resId(((ImageView) gallery.getAdapter().getView(0, null, gallery)).getDrawable()));
		assertEquals(R.drawable.pfic, Ui.resId(((ImageView) gallery.getAdapter().getView(10, null, gallery)).getDrawable()));

		// Cleared first so the assertion below proves the gallery tap set the flag.
		ColorConnect.setProfileScreenChanged(false);
		Ui.tap(gallery, 3);
		assertEquals(3, Ui.prefs().getInt("avatar", 0));
		assertTrue(ColorConnect.isProfileScreenChanged());
		start();
		// A new instance must select the stored avatar.
		assertEquals(3, ((Gallery) settings.findViewById(R.id.gallery1)).getSelectedItemPosition());
	}

	@Test
	public void personaRowOpensTheStatusDialog() {
		Ui.prefs().edit().putInt("avatar", 4).commit();
		Ui.tap(rows, 0);
		// Avatar 4's second status choice.
		assertEquals("I'm starving", Ui.dialog().getListView().getAdapter().getItem(1));
	}

	@Test
	public void moodChangesTheBackgroundAndOffersPinkOnlyWithAFacebookToken() {
		Ui.tap(rows, 2);
		// Without a Facebook token the mood dialog has four choices; storing one adds Pink as a
		// fifth.
		assertEquals(4, Ui.dialog().getListView().getCount());
		Ui.pick(2); // Mellow
		assertEquals(2, Ui.prefs().getInt("approachStatus", 0));
		assertEquals(R.drawable.bg_yellow, Ui.resId(settings.findViewById(R.id.screen).getBackground()));

		Ui.prefs().edit().putString(SocialMediaStatusUtil.PREF_FBAccessToken, "token").commit();
		Ui.tap(rows, 2);
		assertEquals(5, Ui.dialog().getListView().getCount());
		Ui.pick(4); // Pink
		assertEquals(R.drawable.bg_pink, Ui.resId(settings.findViewById(R.id.screen).getBackground()));
	}

	@Test
	public void shakeToShareIsSavedOnOkOnly() {
		Ui.tap(rows, 4);
		AlertDialog dialog = Ui.dialog();
		// Shake-to-share starts checked; unchecking and cancelling must not store anything.
		assertTrue(dialog.getListView().isItemChecked(0));
		Ui.tap(dialog.getListView(), 0); // uncheck
		Ui.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(Ui.prefs().contains("postStatus"));

		Ui.tap(rows, 4);
		Ui.tap(Ui.dialog().getListView(), 0);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		// OK stores 0 when unchecked and 1 when checked again, and the dialog reopens with the
		// stored state.
		assertEquals(0, Ui.prefs().getInt("postStatus", 1));

		Ui.tap(rows, 4);
		assertFalse(Ui.dialog().getListView().isItemChecked(0));
		Ui.tap(Ui.dialog().getListView(), 0);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, Ui.prefs().getInt("postStatus", 0));
	}

	@Test
	public void adIsRequestedWhenTheBuildWantsAds() throws Exception {
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.ad).getVisibility());
		// Reflection sets the static build field so the new instance wants ads; the finally block
		// restores null so later tests keep ads off.
		Field build = CCProperties.class.getDeclaredField("buildNumber");
		build.setAccessible(true);
		build.set(null, CCProperties.DEFAULTS_BUILD_GOOGLE);
		try {
			start();
		} finally {
			build.set(null, null);
		}
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ad).getVisibility());
		assertEquals("[requestFreshAd]", Ui.logged("AdView").toString());
	}

	@Test
	public void menuLeavesForHomeLinksAndStatus() {
		assertTrue(shadowOf(settings).clickMenuItem(R.id.status));
		assertEquals(4, Ui.dialog().getListView().getCount());
		assertTrue(shadowOf(settings).clickMenuItem(R.id.feedback));
		assertEquals(SocialMediaActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// A fresh instance, because the earlier menu click started another activity; the home item
		// finishes settings.
		start();
		assertTrue(shadowOf(settings).clickMenuItem(R.id.home));
		assertTrue(settings.isFinishing());
	}
}
