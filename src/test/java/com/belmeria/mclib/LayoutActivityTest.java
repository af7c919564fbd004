/*
 * Robolectric tests of the layout editor. Clicking a slot offers a list of symptoms to place
 * there, and the tests check how a pick fills the bottom row of slots and clears the top-centre
 * slot. Each test first saves a Mood symptom of a given type and then builds the activity, so the
 * activity reads that symptom.
 */
package com.belmeria.mclib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.belmeria.mclib.model.Symptom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivityTest {

	private LayoutActivity layout;

	/**
	 * Idles after the click and after the pick, so the dialog shows and the chosen symptom is
	 * written to the slots; here the list offers Period, Notes and Mood in that order.
	 */
	private void pick(int slotId, int item) {
		layout.findViewById(slotId).performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Period", "Notes", "Mood" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(item);
		shadowOf(getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) layout.findViewById(id)).getText().toString();
	}

	private String bottomRow() {
		return text(R.id.bottomLeft) + "|" + text(R.id.bottomCenter) + "|" + text(R.id.bottomRight);
	}

	/**
	 * Saves a symptom named Mood with the given type through a helper of its own, then closes that
	 * helper; the returned object carries the saved id.
	 */
	private static Symptom symptom(int type) {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		Symptom mood = new Symptom();
		mood.setName("Mood");
		mood.setType(type);
		mood.save(helper.getWritableDatabase());
		helper.close();
		return mood;
	}

	@Test
	public void aPickFillsTheSlotAndATypeOneSymptomTakesItsRow() {
		symptom(1);
		layout = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		assertEquals("Notes", text(R.id.topCenter));

		// A type-1 Mood picked for the centre slot fills all three bottom slots.
		pick(R.id.bottomCenter, 2);
		assertEquals("Mood|Mood|Mood", bottomRow());

		// Putting Notes in the right slot clears the rest of the row and empties the top-centre
		// slot where Notes was.
		pick(R.id.bottomRight, 1);
		assertEquals("||Notes", bottomRow());
		assertEquals("", text(R.id.topCenter));
	}

	@Test
	public void aFactMadeWholeRowInTheEditorLeavesASlotOffItsRowsStart() {
		Symptom mood = symptom(0);
		layout = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		pick(R.id.bottomRight, 2);
		assertEquals("||Mood", bottomRow());
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), SymptomActivity.class).putExtra("symptom_id", mood.getId());
		SymptomActivity editor = Robolectric.buildActivity(SymptomActivity.class, edit).setup().get();
		// The editor switches the symptom with radSymptom and saves it. The rebuilt layout then no
		// longer shows it in the bottom-right slot, and the row is left empty.
		editor.findViewById(R.id.radSymptom).performClick();
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		layout = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		assertEquals("||", bottomRow());
	}
}
