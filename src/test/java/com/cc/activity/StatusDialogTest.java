/*
 * Robolectric tests drive the status dialog of HomeScreenActivity and SuggestiveStatusActivity
 * through the Ui helpers, picking rows and pressing buttons. They check the result through
 * CCStatusUtil.getStatus read from the default shared preferences. Each test first resets static
 * state, so picks made in one test do not leak into the next.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cc.util.CCStatusUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusDialogTest {

	private HomeScreenActivity home;

	@Before
	public void setUp() {
		// Must run before the activity is built, since the screen reads the static status state
		// while it sets up.
		Ui.newProcess();
		home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
	}

	private AlertDialog openStatus() {
		home.findViewById(R.id.statusButton).performClick();
		return Ui.dialog();
	}

	private String status() {
		// The saved row comes from "approachStatus", which defaults to 0 when no row has been
		// picked yet.
		return CCStatusUtil.getStatus(Ui.prefs(), Ui.prefs().getInt("approachStatus", 0), 0);
	}

	/** Row 3, then the edit dialog with the given text and OK. */
	private void writeCustomStatus(String text) {
		openStatus();
		Ui.pick(3);
		AlertDialog edit = Ui.dialog();
		((TextView) edit.findViewById(R.id.txnEditNote)).setText(text);
		Ui.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void suggestedRowIsKeptAcrossRestarts() {
		assertEquals("feeling cool and I'm straight chilling", status());
		openStatus();
		Ui.pick(1);
		assertEquals("feeling cool and I'm happy", status());

		// Clearing the static cache means the status after this point can only come from
		// preferences.
		Ui.newProcess();
		assertEquals("feeling cool and I'm happy", status());
		assertEquals(1, openStatus().getListView().getCheckedItemPosition());
	}

	@Test
	public void customStatusIsWrittenThroughTheEditDialog() {
		openStatus();
		Ui.pick(3);
		AlertDialog edit = Ui.dialog();
		assertEquals("feeling cool and", ((TextView) edit.findViewById(R.id.txnEditNoteLabel)).getText().toString());
		assertEquals("I'm straight chilling", ((TextView) edit.findViewById(R.id.txnEditNote)).getText().toString());
		// Cancelling must leave preferences untouched, so no "FAVORITES" key is written.
		Ui.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(Ui.prefs().contains("FAVORITES"));

		writeCustomStatus("at the beach");
		assertEquals("feeling cool and at the beach", status());
		// A saved custom text replaces the row label, with a "+ " prefix.
		assertEquals("+ at the beach", openStatus().getListView().getAdapter().getItem(3));
	}

	@Test
	public void blankOrDefaultCustomTextChangesNothing() {
		writeCustomStatus("   ");
		// Whitespace and the default text both count as no change, so row 3 keeps its "+ Custom
		// Status" label.
		writeCustomStatus("I'm straight chilling");
		assertFalse(Ui.prefs().contains("FAVORITES"));
		assertEquals("feeling cool and I'm straight chilling", status());
		assertEquals("+ Custom Status", openStatus().getListView().getAdapter().getItem(3));
	}

	@Test
	public void suggestiveStatusScreenListsTheAvatarsTexts() {
		// Committed before the activity is built, so it reads gender 1 and avatar 2.
		Ui.prefs().edit().putInt("genderStatus", 1).putInt("avatar", 2).commit();
		Robolectric.buildActivity(SuggestiveStatusActivity.class).setup();
		ListAdapter rows = Ui.dialog().getListView().getAdapter();
		assertEquals(4, rows.getCount());
		for (int row = 0; row < 4; row++)
			assertEquals(CCStatusUtil.getAvatarStringSettings(1, 2, row), rows.getItem(row));
		assertEquals("I'm thinking too much into it", rows.getItem(1));
	}
}
