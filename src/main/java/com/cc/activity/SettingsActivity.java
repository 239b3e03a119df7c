/*
 * Runs the profile settings screen: a five-entry list whose taps open choice dialogs, plus a
 * gallery of avatar images. Each dialog reads its current index from the default shared
 * preferences and writes the new one only when it differs. After a write, the screen asks
 * CCImageUtil to redraw the penguin or background and flags the profile screen as changed on
 * ColorConnect. The gallery adapter reads its images from those same preferences, so relationship
 * and gender changes rebuild it. onCreate must run first because it sets the preferences,
 * background and gallery fields that the listeners use later.
 */
package com.cc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.admob.android.ads.AdView;
import com.cc.ColorConnect;
import com.cc.util.CCImageUtil;
import com.cc.util.CCProperties;
import com.cc.util.SocialMediaStatusUtil;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Implements long-click, touch and gesture-overlay callbacks. The gesture callbacks do nothing,
 * and the touch handler maps the three persona image views to avatar indices 0 to 2.
 */
public class SettingsActivity extends Activity implements View.OnLongClickListener, View.OnTouchListener,
	GestureOverlayView.OnGestureListener {

    /**
     * Static, so the persona flag outlives a recreated activity; onCreate reopens the persona
     * dialog while it is true, and onTouch clears it.
     */
    private static boolean isDialogPersonaShowing = false;
    /**
     * Passed to every Gallery.setSelection call; false makes the gallery jump to the saved avatar
     * instead of scrolling to it.
     */
    private static boolean animateAvatar          = false;

    private int                      statusRowSelected;
    private int                      numStatuses      = 4;
    private ListView                 lv1;

    // string holds ListView options
    private String                   lv_arr[]         = { "Penguin Persona", "Relationship", "Mood", "Gender",
	    "Settings"                 };

    SharedPreferences                   app_preferences;
    RelativeLayout                   background;

    ColorConnect                     cc;
    Gallery                          gallery;
    Spinner                          genderSpinner;
    Spinner                          approachSpinner;
    Spinner                          relationshipSpinner;
    CheckBox                         setWallpaperCheckBox;
    CheckBox                         setStatusCheckBox;

    ImageView                        image1;
    ImageView                        image2;
    ImageView                        image3;
    AlertDialog.Builder              builder;

    Bitmap                           bmp1;
    Bitmap                           bmp2;
    Bitmap                           bmp3;

    private String                   lv_status[]      = { "", "", "" };

    AlertDialog                      alertDialog;

    Bitmap                           penguin;
    Bitmap                           smallPenguin;

    /**
     * Change flags set by the listeners: avatarHasChanged by a gallery click and
     * backgroundHasChanged by a mood change.
     */
    private boolean                  avatarHasChanged       = false;
    private boolean                  backgroundHasChanged   = false;
    private boolean                  relationshipHasChanged = false;
    private boolean                  genderHasChanged       = false;

    private Dialog                   _dialog                = null;

    int                              location;

    // flurry analytics
    public void onStart() {
	super.onStart();
	// Starts a Flurry session keyed by CCProperties; onStop ends it, so starts and ends stay
	// paired for each visible period.
	FlurryAgent.onStartSession(this, CCProperties.getFlurryKey());
    }

    public void onStop() {
	super.onStop();
	FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// inflate the menu
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.layout.nav_menu, menu);
	return true;
    }

    /**
     * Returns true only for items it handles. Home finishes this screen, feedback opens
     * SocialMediaActivity and finishes this one, and status shows a StatusDialog. Settings is this
     * screen, so it returns false, and unknown ids go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
	// default is false
	boolean retValue = false;

	// handle item selection
	switch (item.getItemId()) {
	    case R.id.home:
		finish();
		retValue = true;
		break;

	    case R.id.settings:
		// nothing to do.
		break;

	    case R.id.feedback:
		Intent myIntent = new Intent(this, SocialMediaActivity.class);
		startActivity(myIntent);
		finish();
		retValue = true;

		break;

	    case R.id.status:

		StatusDialog sd = new StatusDialog();
		sd.showStatusDialog(this);
		retValue = true;
		break;

	    default:
		retValue = super.onOptionsItemSelected(item);
	}

	return retValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A window feature must be requested before setContentView; requesting it afterwards throws,
	// so this order cannot be swapped.
	requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	setContentView(R.layout.settings);
	background = (RelativeLayout) findViewById(R.id.screen);
	lv1 = (ListView) findViewById(R.id.settingsList);

	lv1.setPadding(0, 3, 0, 3);
	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_black_text,
		R.id.list_content, lv_arr);
	lv1.setAdapter(adapter);

	lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @SuppressWarnings("unchecked")
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (position) {

		    case 0:
			StatusDialog sd = new StatusDialog();
			sd.showStatusDialog(SettingsActivity.this);
			break;

		    /** Displays a list option with relationship status. */
		    case 1:
			Log.d("SettingsActivity", "in case 1");
			CharSequence itemsApproach[] = new CharSequence[4];

			itemsApproach[0] = "Single";
			itemsApproach[1] = "Complicated";
			itemsApproach[2] = "In a Relationship";
			itemsApproach[3] = "Private";
			SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
			// Defaults to 3, Private, when nothing is saved yet. The stored int is the index into
			// itemsApproach, so reordering the labels changes what each saved value means.
			int approach = preference.getInt("relationshipStatus", 3);

			AlertDialog.Builder relationshipDialog = new AlertDialog.Builder(
				SettingsActivity.this);
			relationshipDialog.setTitle("Relationship Status");
			relationshipDialog.setSingleChoiceItems(itemsApproach, approach,
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
					SharedPreferences preference = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = preference.edit();

					int currRelationshipIndex = preference.getInt("relationshipStatus", 3);
					// Re-tapping the checked entry only closes the dialog. A real change rebuilds
					// the gallery adapter, whose getView reads the avatar set from preferences,
					// then reselects the saved avatar and regenerates the home screen penguin.
					if (item != currRelationshipIndex) {
					    editor.putInt("relationshipStatus", item);
					    editor.commit();
					    // refresh the gallery with different penguins
					    gallery.setAdapter(new ImageAdapter(SettingsActivity.this));
					    gallery.setSelection(preference.getInt("avatar", 0), animateAvatar);
					    CCImageUtil.getHomeScreenGeneralPenguin(preference, SettingsActivity.this,
						    true);
					    ColorConnect.setProfileScreenChanged(true);
					}
					dialog.cancel();
				    }
				});

			relationshipDialog.show();
			break;

		    case 2:

			Log.d("SettingsActivity", "in case 2");
			preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			ArrayList<String> approaches = new ArrayList<String>();
			approaches.add("Cool");
			approaches.add("Good");
			approaches.add("Mellow");
			approaches.add("Stay Away");
			// Pink is offered only while a Facebook access token is stored, so the list has four
			// or five entries. The saved approachStatus, default 0 or Cool, indexes into whichever
			// list is shown.
			if (preference.getString(SocialMediaStatusUtil.PREF_FBAccessToken, null) != null)
			    approaches.add("Pink");

			itemsApproach = approaches.toArray(new CharSequence[approaches.size()]);
			approach = preference.getInt("approachStatus", 0);

			AlertDialog.Builder approachDialog = new AlertDialog.Builder(
				SettingsActivity.this);
			approachDialog.setTitle("Choose your Mood");
			approachDialog.setSingleChoiceItems(itemsApproach, approach,
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {

					SharedPreferences preference = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = preference.edit();
					Log.d("SettingsActivity", "arg1 is " + item);
					int currApproachIndex = preference.getInt("approachStatus", 0);
					// On a change it writes the index and repaints this screen's background right
					// away, before the dialog is cancelled, so the new mood is visible at once.
					if (item != currApproachIndex) {
					    backgroundHasChanged = true;
					    ColorConnect.setProfileScreenChanged(true);
					    editor.putInt("approachStatus", item);
					    editor.commit();
					    // change the background as the user clicks
					    background.setBackgroundResource(CCImageUtil
						    .getHomeScreenGeneralBackground(preference, SettingsActivity.this,
							    true));
					}
					dialog.cancel();
				    }
				});

			approachDialog.show();
			break;

		    case 3:

			itemsApproach = new CharSequence[2];

			itemsApproach[0] = "Male";
			itemsApproach[1] = "Female";
			preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Defaults to 0, Male. The handler below follows the relationship one: on a change it
			// rebuilds the gallery, because ImageAdapter.getView reads the avatar set from
			// preferences.
			int genderIndex = preference.getInt("genderStatus", 0);

			AlertDialog.Builder genderDialog = new AlertDialog.Builder(
				SettingsActivity.this);
			genderDialog.setTitle("Choose your Gender");
			genderDialog.setSingleChoiceItems(itemsApproach, genderIndex,
				new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
					SharedPreferences preference = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = preference.edit();

					int currGenderIndex = preference.getInt("genderStatus", 0);

					if (item != currGenderIndex) {
					    editor.putInt("genderStatus", item);
					    editor.commit();
					    // refresh the gallery with different penguins
					    gallery.setAdapter(new ImageAdapter(SettingsActivity.this));
					    gallery.setSelection(preference.getInt("avatar", 0), animateAvatar);
					    CCImageUtil.getHomeScreenGeneralPenguin(preference, SettingsActivity.this,
						    true);
					    ColorConnect.setProfileScreenChanged(true);
					}
					dialog.cancel();
				    }
				});

			genderDialog.show();

			break;

		    case 4:
			Log.d("SettingsActivity", "in case 4");
			// The one-element arrays are final so the anonymous listeners can reach them. The
			// dialog writes each toggle into selectedItems itself, which is how the OK handler
			// sees the choice even though the multi-choice listener is empty.
			final CharSequence[] items = new CharSequence[1];
			final boolean[] selectedItems = new boolean[1];
			SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Defaults to 1, so shake to share starts enabled; only 1 maps to checked, and any
			// other stored value maps to unchecked.
			int postStatus = app_preferences.getInt("postStatus", 1);
			if (postStatus == 1)
			    selectedItems[0] = true;
			else
			    selectedItems[0] = false;

			items[0] = "Shake to share";

			new AlertDialog.Builder(SettingsActivity.this)

			.setTitle("Settings").setMultiChoiceItems(items, selectedItems,
				new DialogInterface.OnMultiChoiceClickListener() {
				    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				    }
				})
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    // OK stores the box as 1 or 0 and, when it is enabled, calls CCImageUtil with
				    // the application context. Cancel writes nothing, so toggles made before it
				    // are dropped.
				    public void onClick(DialogInterface dialog, int id) {
					SharedPreferences app_preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putInt("postStatus", selectedItems[0] ? 1 : 0);
					editor.commit();
					if (selectedItems[0]) {
					    CCImageUtil.getHomeScreenGeneralBackground(app_preferences,
						    SettingsActivity.this.getApplicationContext(), true);
					}
				    }

				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				    }
				}).create().show();

		}
	    }

	});

	// Needed by the gallery selection and drawSmallPenguin below, and later by
	// GalleryClickListener and ImageAdapter.
	app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

	// The cast requires the application object to be a ColorConnect; any other Application class
	// makes it throw ClassCastException.
	cc = (ColorConnect) getApplicationContext();

	/** Load AD */
	if (CCProperties.useAds(this)) {
	    AdView ad = (AdView) findViewById(R.id.ad);
	    ad.requestFreshAd();
	} else
	    ((AdView) findViewById(R.id.ad)).setVisibility(View.INVISIBLE); // make it invisible if we don't need it

	gallery = (Gallery) findViewById(R.id.gallery1);
	gallery.setAdapter(new ImageAdapter(this));
	gallery.setOnItemClickListener(new GalleryClickListener());
	// Restores the saved avatar index, default 0, without animation.
	gallery.setSelection(app_preferences.getInt("avatar", 0), animateAvatar);

	// Draws with setBackground false on first display, whereas onTouch redraws with true after an
	// avatar is picked.
	drawSmallPenguin(false);
	background.setBackgroundResource(CCImageUtil.getHomeScreenGeneralBackground(app_preferences,
		getApplicationContext(), false));

	// Uses the static flag to reopen the persona dialog if it was showing when an earlier instance
	// of this activity went away.
	if (isDialogPersonaShowing)
	    showPersonaDialog();
    }

    /**
     * Decodes the penguin drawable that CCImageUtil picks from the preferences, passing
     * setBackground through, into the penguin field. It then sets firstprofilescreen to 1 the
     * first time only; later calls find 1 and leave it alone.
     */
    private void drawSmallPenguin(boolean setBackground) {
	penguin = BitmapFactory.decodeResource(this.getResources(),
		CCImageUtil.getHomeScreenGeneralPenguin(app_preferences, SettingsActivity.this, setBackground));

	cc = (ColorConnect) getApplicationContext();
	if (cc.isFirstProfileScreenRun()) {
	    Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	    myFadeInAnimation.setDuration(2100);
	    myFadeInAnimation.setRepeatCount(20);
	}

	if (app_preferences.getInt("firstprofilescreen", 0) == 0) {

	    SharedPreferences.Editor editor = app_preferences.edit();
	    editor.putInt("firstprofilescreen", 1);
	    editor.commit();
	}
    }

    /**
     * Drops the references to the persona images, their bitmaps and the dialog builder so they can
     * be garbage collected. onTouch calls it last, after it has finished comparing the touched
     * view against image1 to image3.
     */
    private void setImagesNull() {

	image1 = null;
	image2 = null;
	image3 = null;
	bmp1 = null;
	bmp2 = null;
	bmp3 = null;
	builder = null;

    }

    /**
     * Supplies the gallery with avatar views. The position serves as item, id and saved avatar
     * index, so GalleryClickListener can store the tapped position directly.
     */
    public class ImageAdapter extends BaseAdapter {
	private int itemBackground;

	private Context context;

	public ImageAdapter(Context c) {
	    context = c;
	    // Reads the first attribute of the Gallery1 styleable as the item frame drawable, 0 if
	    // unset, and recycles the TypedArray because it is pooled.
	    TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
	    itemBackground = a.getResourceId(0, 0);
	    a.recycle();
	}

	public int getCount() {
	    // Fixed at eleven, so the array from CCImageUtil.getAvatars must hold at least eleven ids
	    // for getView to index every position.
	    return 11;
	}

	public Object getItem(int position) {
	    return position;
	}

	public long getItemId(int position) {
	    return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	    // Builds a fresh ImageView on every call instead of reusing convertView. Preferences are
	    // reread each time, so a rebuilt adapter picks up a new gender or relationship.
	    ImageView image = new ImageView(context);
	    app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    int[] imageIds = CCImageUtil.getAvatars(app_preferences);
	    image.setImageResource(imageIds[position]);
	    image.setScaleType(ImageView.ScaleType.FIT_XY);
	    // Every cell is 190 by 160 pixels, and FIT_XY stretches the image to fill it.
	    image.setLayoutParams(new Gallery.LayoutParams(190, 160));
	    image.setBackgroundResource(itemBackground);

	    return image;
	}
    }

    private void showPersonaDialog() {
    }

    public boolean onLongClick(View v) {

	showPersonaDialog();
	// Returning false reports the long press as not consumed.
	return false;
    }

    // sets the avatar after the user touches one of the persona images
    public boolean onTouch(View v, MotionEvent event) {

	// Writes avatar 0, 1 or 2 for image1, image2 or image3. A touch on any other view writes
	// nothing but still dismisses the dialog, clears the persona flag, redraws the penguin with
	// setBackground true and releases the images. Returning true consumes the event.
	app_preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	SharedPreferences.Editor editor = app_preferences.edit();

	if (v.equals(image1)) {
	    editor.putInt("avatar", 0);
	    editor.commit();

	} else if (v.equals(image2)) {
	    editor.putInt("avatar", 1);
	    editor.commit();

	} else if (v.equals(image3)) {
	    editor.putInt("avatar", 2);
	    editor.commit();
	}
	alertDialog.dismiss();
	isDialogPersonaShowing = false;
	drawSmallPenguin(true);
	setImagesNull();

	return true;
    }

    /**
     * When the tapped position differs from the saved avatar, it stores the new position and
     * regenerates the home screen penguin. If that throws, it logs the error and retries once with
     * the last argument false; an exception from the retry propagates.
     */
    private class GalleryClickListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView parent, View v, int position, long id) {

	    int currAvatar = app_preferences.getInt("avatar", 0);
	    if (position != currAvatar) {
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putInt("avatar", position);
		editor.commit();
		avatarHasChanged = true;
		ColorConnect.setProfileScreenChanged(true);
		try {
		    CCImageUtil.getHomeScreenGeneralPenguin(app_preferences, SettingsActivity.this, true);
		} catch (Exception e) {
		    Log.e("SettingsActivity", "Couldn't set the wallpaper but will try to set the background of this screen "
			    + e);
		    CCImageUtil.getHomeScreenGeneralPenguin(app_preferences, SettingsActivity.this, false);
		}
	    }

	}
    }

    public void onGesture(GestureOverlayView overlay, MotionEvent gesture) {

    }

    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

    }

    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

    }

    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    protected Dialog onCreateDialog(int id) {
	// Ignores id, so every managed dialog id gets the same indeterminate, cancellable progress
	// dialog; a new one is built each time the framework asks, and _dialog holds the latest.
	ProgressDialog pdialog = new ProgressDialog(this);
	pdialog.setMessage("Changing your background...");
	pdialog.setIndeterminate(true);
	pdialog.setCancelable(true);
	_dialog = pdialog;

	return _dialog;

    }

}
