/*
 * Shows four social and contact entries, each row drawn with an icon, title and description. A tap
 * on one of the first three logs a Flurry event and opens a web page through ACTION_VIEW; the last
 * entry starts FeedbackActivity. The background comes from CCImageUtil using the saved
 * preferences. The options menu moves to the home or settings screen, finishing this one, or opens
 * the status dialog.
 */
package com.cc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.ColorConnect;
import com.cc.util.CCImageUtil;
import com.flurry.android.FlurryAgent;

public class SocialMediaActivity extends Activity {
    SharedPreferences app_preferences;
    ColorConnect    cc;
    LinearLayout       background;

    private int     statusRowSelected;
    private int     numStatuses    = 4;

    // class used for 2 string lists
    class Item {

	/**
	 * Icon is taken as an Integer and unboxed into the int field, so a null icon throws
	 * NullPointerException here.
	 */
	public Item(String text, String description, Integer icon) {
	    this.text = text;
	    this.description = description;
	    this.icon = icon;
	}

	public int icon;
	public String text;
	public String description;

	/**
	 * ArrayAdapter fills its text view from toString, so this returns the title; getView below
	 * sets the same text again and adds the icon and description.
	 */
	@Override
	public String toString() {

	    return text;
	}

	public void setIcon(Integer icon) {
	    this.icon = icon;
	}

	public void setText(String text) {
	    this.text = text;
	}

	public void setDescription(String description) {
	    this.description = description;
	}

    }

    /**
     * Array order equals click position: 0 Facebook, 1 Twitter, 2 blog, 3 contact. Adding or
     * reordering entries needs matching cases in onItemClick.
     */
    private Item items[] = { new Item("CC on Facebook",
	    "Check out Color Connect on Facebook, like it and tell your friends!", R.drawable.facebook),
	    new Item("CC on Twitter", "We're tweeting CC updates - stay connected!", R.drawable.twitter),
	    new Item("CC on Press", "We're blogging Color Connect updates!", R.drawable.blogger),
	    new Item("Contact Us", "Ask the CEO", R.drawable.contact) };

    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.socialmedia);

	ListView lv1 = (ListView) findViewById(R.id.newsList);
	background = (LinearLayout) findViewById(R.id.screen);

	app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

	background.setBackgroundResource(CCImageUtil.getHomeScreenGeneralBackground(app_preferences,
		getApplicationContext(), false));

	/** For adding the short text */
	lv1.setAdapter(new ArrayAdapter<Item>(this, R.layout.news_list_item, R.id.news_list_item_text, items) {
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView inflates or reuses a news_list_item row, so the image and description
		// views are looked up inside that row.
		View v = super.getView(position, convertView, parent);
		Item it = super.getItem(position);
		ImageView iv = (ImageView) v.findViewById(R.id.news_list_item_image);
		iv.setImageResource(it.icon);
		TextView tv = (TextView) v.findViewById(R.id.news_list_item_text);
		tv.setText(it.text);
		TextView tv_Description = (TextView) v.findViewById(R.id.news_list_descr);
		tv_Description.setText(it.description);
		return v;
	    }
	});

	lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent myIntent;
		// Positions 0 to 2 record a Flurry event before leaving for the browser; position 3 stays
		// in the app and records none. Any other position does nothing.
		switch (position) {
		    case 0:
			FlurryAgent.onEvent("newsPageFacebook");
			myIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://social.example/sampleapp"));
			startActivity(myIntent);
			break;
		    case 1:
			FlurryAgent.onEvent("newsPageTwitter");
			myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://microblog.example/sampleapp"));
			startActivity(myIntent);
			break;
		    case 2:
			FlurryAgent.onEvent("newsPageBlog");
			myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/?page_id=22"));
			startActivity(myIntent);
			break;
		    case 3:
			// Intent to open the feedback activity.
			myIntent = new Intent(SocialMediaActivity.this, FeedbackActivity.class);
			startActivity(myIntent);
			break;
		}
	    }
	});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// inflate the menu
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.layout.nav_menu, menu);
	return true;
    }

    /**
     * Home and settings start the target activity and finish this one so it is not left on the
     * back stack. Feedback returns false because this is already that screen, and status opens a
     * StatusDialog in place.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
	// default is false
	boolean retValue = false;
	// handle item selection
	switch (item.getItemId()) {
	    case R.id.home:
		Intent myIntent = new Intent(this, HomeScreenActivity.class);
		startActivity(myIntent);
		finish();
		retValue = true;
		break;
	    case R.id.settings:

		myIntent = new Intent(this, SettingsActivity.class);
		startActivity(myIntent);
		finish();
		retValue = true;
		break;

	    case R.id.feedback:

		// nothing to change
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
}
