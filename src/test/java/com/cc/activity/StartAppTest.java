/*
 * Launch and resource checks for the whole app. The first test asks the package manager for the
 * launcher intent, starts that activity as Android would and prints the penguin, background and
 * instructions state it shows. The second builds each remaining screen once, and the third checks
 * that every int resource id in R either is absent from the compiled table or resolves to its own
 * type and name.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;


import com.cc.ColorConnect;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the manifest's launcher activity in the ColorConnect
 * application. Run alone, it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherOpensHomeScreen() throws Exception {
		// The cast holds only if the manifest's application class is ColorConnect.
		ColorConnect app = (ColorConnect) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is loaded by its name from the intent rather than named directly.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(HomeScreenActivity.class, launcher);
		Resources res = home.getResources();
		ImageView penguin = home.findViewById(R.id.home_penguin);
		View background = home.findViewById(R.id.home_background);
		System.out.println("Home screen of " + res.getString(R.string.app_name) + ": penguin "
				+ res.getResourceEntryName(shadowOf(penguin.getDrawable()).getCreatedFromResId())
				+ " on " + res.getResourceEntryName(shadowOf(background.getBackground()).getCreatedFromResId())
				+ ", instructions " + (home.findViewById(R.id.instructionsScreen).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}

	@Test
	public void everyActivityStarts() {
		for (Class<? extends Activity> screen : new Class[] { SettingsActivity.class, FeedbackActivity.class,
				SocialMediaActivity.class, SuggestiveStatusActivity.class }) {
			assertNotNull(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
		}
	}

	/** Each id that R.java gives is either absent from the compiled table or names its own resource. */
	@Test
	public void compiledResourcesKeepTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Non-int fields (styleable arrays) and every styleable entry are skipped; the
				// rest must resolve to package:type/name.
				if (field.getType() != int.class || type == R.styleable.class)
					continue;
				try {
					assertEquals("com.cc.activity:" + type.getSimpleName() + "/" + field.getName(),
							res.getResourceName(field.getInt(null)));
				} catch (Resources.NotFoundException absent) {
				}
			}
		}
	}
}
