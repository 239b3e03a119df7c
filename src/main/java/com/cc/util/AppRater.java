/*
 * Decides on each app launch whether to show a rate-the-app dialog, using a countdown stored in
 * the "apprater" preferences. When the countdown reaches zero it is reset and the dialog is shown.
 * The dialog's Rate and No buttons set a flag that stops all later prompts, while Later only
 * closes the dialog.
 */
package com.cc.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cc.activity.R;

public class AppRater {
	private static final String PREFS_NAME = "apprater";
	private static final String OPEN_UNTIL_NEXT_SHOW = "openuntilnextshow";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the flag is true, the method returns at once and the counter is never touched
		// again.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) { return ; }

		int openUntilNextShow = mContext.getResources().getInteger(R.integer.app_rater_show_every_n_times);
		
		// The resource value is only the default used when no counter is stored yet. With a value
		// of 5, the first launch reads 5 and stores 4, and the fifth launch drops 1 to 0, shows
		// the dialog and stores 5 again.
		openUntilNextShow = prefs.getInt(OPEN_UNTIL_NEXT_SHOW, openUntilNextShow);
		
		openUntilNextShow--;

		SharedPreferences.Editor editor = prefs.edit();

		// The check needs an exact 0. A resource value of 1 shows the dialog on every launch,
		// while a stored value of 0 or below only keeps falling, and the dialog does not appear.
		if (openUntilNextShow == 0) {
			openUntilNextShow = mContext.getResources().getInteger(R.integer.app_rater_show_every_n_times);
			// The dialog is not modal in code, so this method returns and the counter below is
			// committed before any button is clicked; the editor is handed on so a later click can
			// write the flag.
			showRateDialog(mContext, editor);
		}

		editor.putInt(OPEN_UNTIL_NEXT_SHOW, openUntilNextShow);
		editor.commit();
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View notifyRate = layoutInflater.inflate(R.layout.app_rater, null);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(notifyRate);
		final AlertDialog dialog = builder.create();
		
		// The buttons are looked up on the inflated view rather than on the dialog, so finding
		// them after show() works.
		dialog.show();

		final Button rateButton = (Button)notifyRate.findViewById(R.id.rate_button);
		final Button later = (Button)notifyRate.findViewById(R.id.rate_later_button);
        final Button notRate = (Button)notifyRate.findViewById(R.id.rate_not_button);

        View.OnClickListener onButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later matches neither button and only dismisses; since the counter was already
                // reset, the prompt returns after another full cycle of launches.
                if (v == rateButton || v == notRate) {
                    if (v == rateButton) {
                        try {
                            // The market: URI with this app's package name asks the device's store
                            // app to open its page.
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getApplicationInfo().packageName)));
                        } catch (ActivityNotFoundException e) {
                            // No app on the device opens store links; the dialog still closes.
                        }
                    }
                    if (editor != null) {
                        // Set for both Rate and No, so either choice makes app_launched return
                        // early from then on.
                        editor.putBoolean(DONT_SHOW_AGAIN, true);
                        editor.commit();
                    }
                }
                dialog.dismiss();
            }
        };

        rateButton.setOnClickListener(onButtonClicked);
        later.setOnClickListener(onButtonClicked);
        notRate.setOnClickListener(onButtonClicked);
	}
}
