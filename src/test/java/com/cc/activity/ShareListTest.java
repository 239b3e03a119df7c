/*
 * Robolectric tests for the share list on the home screen, run with native graphics so decoded
 * bitmaps hold real pixels that can be compared. Every test starts with a stored Facebook token
 * and user id and no Twitter token, so the rows begin as logged in and logged out. The tests cover
 * how the rows show the logins, logging out by tapping, the wallpaper built from the penguin on
 * the mood background and the status text sent to the chooser.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.util.CCImageUtil;
import com.cc.util.SocialMediaStatusUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareListTest {

	private HomeScreenActivity home;

	@Before
	public void setUp() {
		Ui.newProcess();
		Ui.prefs().edit().putString(SocialMediaStatusUtil.PREF_FBAccessToken, "token")
				.putString(SocialMediaStatusUtil.PREF_FBUserId, "42").commit();
		home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
	}

	private ListView openShareList() {
		home.findViewById(R.id.shareButton).performClick();
		return Ui.dialog().getListView();
	}

	private Bitmap wallpaperAfterItIsBuilt() throws InterruptedException {
		// The wallpaper is built on a separate thread; joining it first makes sure the bitmap is
		// set before it is read.
		CCImageUtil.getWpThread().join();
		return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void rowsShowTheStoredLogins() {
		ListView list = openShareList();
		ListAdapter rows = list.getAdapter();
		View facebook = rows.getView(0, null, list);
		View twitter = rows.getView(1, null, list);
		assertEquals(View.VISIBLE, facebook.findViewById(R.id.fbCheck).getVisibility());
		// Facebook shows its check and the logout image; Twitter, with no token, shows the login
		// image and no check.
		assertEquals(R.drawable.logout_button, Ui.resId(((ImageView) facebook.findViewById(R.id.sharefblogin)).getDrawable()));
		assertEquals(View.INVISIBLE, twitter.findViewById(R.id.twitterCheck).getVisibility());
		assertEquals(R.drawable.login_buttontwitter, Ui.resId(((ImageView) twitter.findViewById(R.id.sharetwitterlogin)).getDrawable()));
		assertEquals("Set Contacts & Wallpaper", ((TextView) rows.getView(2, null, list).findViewById(R.id.sharelotmore)).getText());
		assertEquals("Share More...", ((TextView) rows.getView(3, null, list).findViewById(R.id.sharemore)).getText());
	}

	@Test
	public void tapOnALoggedInRowLogsOut() {
		// Stored before the list opens, since the flags are read when the list is built.
		Ui.prefs().edit().putString(SocialMediaStatusUtil.PREF_TWRequestToken, "token").commit();
		openShareList();
		Ui.pick(0);
		// Logging out of Facebook removes both Facebook keys and leaves the Twitter token.
		assertFalse(Ui.prefs().contains(SocialMediaStatusUtil.PREF_FBAccessToken));
		assertFalse(Ui.prefs().contains(SocialMediaStatusUtil.PREF_FBUserId));
		assertTrue(Ui.prefs().contains(SocialMediaStatusUtil.PREF_TWRequestToken));
		// Reopened so the list reads the changed login state.
		openShareList();
		Ui.pick(1);
		assertFalse(Ui.prefs().contains(SocialMediaStatusUtil.PREF_TWRequestToken));
	}

	@Test
	public void wallpaperRowSetsThePenguinOnTheMoodsBackground() throws Exception {
		openShareList();
		Ui.pick(2);
		assertEquals(1, Ui.prefs().getInt(CCImageUtil.PREF_WALLPAPER, 0));
		Resources res = home.getResources();
		// bg_blue and pmdw are the default mood background and penguin.
		Bitmap background = BitmapFactory.decodeResource(res, R.drawable.bg_blue);
		Bitmap penguin = BitmapFactory.decodeResource(res, R.drawable.pmdw);
		Bitmap wallpaper = wallpaperAfterItIsBuilt();
		assertEquals(background.getWidth(), wallpaper.getWidth());
		assertEquals(background.getHeight(), wallpaper.getHeight());
		assertEquals(background.getPixel(2, 2), wallpaper.getPixel(2, 2));
		// The penguin is centred: for a screen 800 high and a penguin 200 high, top = 400 - 100 =
		// 300. The top uses the display height while the left uses the background width.
		int penguinTop = res.getDisplayMetrics().heightPixels / 2 - penguin.getHeight() / 2;
		int penguinLeft = background.getWidth() / 2 - penguin.getWidth() / 2;
		assertEquals(penguin.getPixel(1, 1), wallpaper.getPixel(penguinLeft + 1, penguinTop + 1));
		// One pixel left of the penguin must still be background.
		assertEquals(background.getPixel(2, 2), wallpaper.getPixel(penguinLeft - 1, penguinTop + 1));

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Ui.tap((ListView) settings.findViewById(R.id.settingsList), 2);
		// Changing the mood to Mellow is expected to rebuild the wallpaper on the yellow
		// background.
		Ui.pick(2); // Mellow
		int yellow = BitmapFactory.decodeResource(res, R.drawable.bg_yellow).getPixel(2, 2);
		assertEquals(yellow, wallpaperAfterItIsBuilt().getPixel(2, 2));
	}

	@Test
	public void shareMoreSendsTheStatusText() {
		// Mood 2 (mellow) with status choice 1 gives the shared text checked below.
		Ui.prefs().edit().putInt("approachStatus", 2).commit();
		home.findViewById(R.id.statusButton).performClick();
		Ui.pick(1);
		openShareList();
		Ui.pick(3);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("feeling mellow and I'm happy", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
