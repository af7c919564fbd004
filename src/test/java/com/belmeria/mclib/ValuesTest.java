/*
 * Tests the symptom-values screens: the list of a symptom's values, the icon picker and the editor
 * for one value. Each test starts activities with one extra through the helpers imported from
 * SymptomsTest and clicks their views and menu items. It then checks both the screen and what
 * SymptomIcon reads back from the database, so every step is checked as stored data and not only
 * on screen.
 */
package com.belmeria.mclib;

import static com.belmeria.mclib.SymptomsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belmeria.mclib.model.SymptomIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {

	@Test
	public void listOpensValuesStoresDroppedOrderAndShowsEmptyText() {
		// Symptom "1" starts with three values, so the empty text must stay hidden.
		ValuesActivity activity = start(ValuesActivity.class, "symptom_id", "1");
		ListView list = (ListView) activity.findViewById(R.id.listValues);
		assertEquals(Arrays.asList("Light", "Moderate", "Heavy"), names(list));
		assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());
		// Clicking the second row, position 1, must open the editor for value "2".
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("2", next().getStringExtra("value_id"));
		// Adding passes only the symptom id, so the new value is tied to symptom "1".
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		assertEquals("1", next().getStringExtra("symptom_id"));

		// After the drag the first row, "Light", is last; reading index 2 back from the database
		// shows that the dropped order is stored, not only shown.
		drag(list);
		assertEquals(Arrays.asList("Moderate", "Heavy", "Light"), names(list));
		assertEquals("Light", ((SymptomIcon) SymptomIcon.getAll(db(), "1").get(2)).getName());

		// Symptom "2" has no values, so the empty text and the list swap visibility.
		activity = start(ValuesActivity.class, "symptom_id", "2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listValues).getVisibility());
	}

	@Test
	public void iconPickerResultReachesTheValue() {
		// The picker is started bare here so that its result intent can be replayed into the
		// editor below.
		IconsActivity icons = start(IconsActivity.class, null, null);
		GridView grid = (GridView) icons.findViewById(R.id.listIcons);
		assertEquals(SymptomIcon.ICONS.length, grid.getCount());
		// Picking finishes the picker with RESULT_OK, and its result intent is reused at the
		// receiveResult call.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertTrue(icons.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(icons).getResultCode());

		ValueActivity activity = start(ValueActivity.class, "symptom_id", "2");
		((EditText) activity.findViewById(R.id.edtName)).setText("Spotting");
		activity.findViewById(R.id.btnIconEdit).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(IconsActivity.class.getName(), picker.getComponent().getClassName());
		// Replaying the picker's recorded result shows the remove button, because an icon is now
		// set.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnIconRemove).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		SymptomIcon value = (SymptomIcon) SymptomIcon.getAll(db(), "2").get(0);
		assertEquals("Spotting", value.getName());
		// The third cell, position 2, is stored as icon 3.
		assertEquals(3, value.getIcon());
	}

	@Test
	public void editorPicksAndRemovesColourAndDeletes() {
		ValueActivity activity = start(ValueActivity.class, "value_id", "1");
		assertEquals(View.GONE, activity.findViewById(R.id.btnColorRemove).getVisibility());
		activity.findViewById(R.id.btnColorEdit).performClick();
		// The dialog is only shown once the main looper idles, so getLatestAlertDialog needs this
		// first.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnColorRemove).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		// Position 4 in the dialog is saved as ColorPickerDialog.COLORS[4], so the list position
		// indexes that array.
		assertEquals(ColorPickerDialog.COLORS[4], SymptomIcon.load(db(), "1").getColor());

		activity = start(ValueActivity.class, "value_id", "1");
		// Removing hides its own button, and saving then stores NO_COLOR.
		activity.findViewById(R.id.btnColorRemove).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.btnColorRemove).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		assertEquals(SymptomIcon.NO_COLOR, SymptomIcon.load(db(), "1").getColor());

		activity = start(ValueActivity.class, "value_id", "1");
		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		// Delete asks first; only after yes is the row gone and the editor finishing.
		clickYes();
		assertNull(SymptomIcon.load(db(), "1"));
		assertTrue(activity.isFinishing());
	}
}
