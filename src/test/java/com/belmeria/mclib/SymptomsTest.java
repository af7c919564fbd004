/*
 * Exercises the symptom list, the symptom editor and deletion. Static helpers start an activity
 * with an optional single extra and read the next started intent from the application shadow. They
 * also drag rows with raw motion events and confirm the latest alert dialog. The tests rely on the
 * built-in symptoms Period and Notes coming before any added ones, so the first added symptom gets
 * id "3".
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SymptomsTest {
	static SQLiteDatabase db() {
		// Each call opens a new helper and returns its writable database.
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	static <T extends Activity> T start(Class<T> type, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (key != null)
			intent.putExtra(key, value);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next() {
		// Returns null when no activity was started, which the editor test checks.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Drags the first row by its handle and drops it on the third. */
	static void drag(ListView list) {
		// The intercept call starts the gesture; the move and up events then go to onTouchEvent.
		list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 32, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 200, 0));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickYes() {
		// Idling first shows the dialog, and idling after the click runs its result.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * A raw ArrayList, so it compares equal to the Arrays.asList lists.
	 */
	static ArrayList names(ListView list) {
		ArrayList names = new ArrayList();
		for (int i = 0; i < list.getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtName)).getText().toString());
		return names;
	}

	@Test
	public void listOpensValuesOrEditorAndStoresDroppedOrder() {
		Symptom mood = new Symptom();
		mood.setName("Mood");
		mood.setMode(1);
		mood.save(db());
		SymptomsActivity activity = start(SymptomsActivity.class, null, null);
		ListView list = (ListView) activity.findViewById(R.id.listSymptoms);
		// The built-in Period and Notes come first, then the added Mood.
		assertEquals(Arrays.asList("Period", "Notes", "Mood"), names(list));
		// Period opens its values with id "1", while the added Mood opens the editor.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = next();
		assertEquals(ValuesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("symptom_id"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		intent = next();
		assertEquals(SymptomActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(mood.getId(), intent.getStringExtra("symptom_id"));
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		assertNull(next().getExtras());

		drag(list);
		// Period moves from first to third; a freshly started list shows the same order, so it was
		// stored.
		assertEquals(Arrays.asList("Notes", "Mood", "Period"), names(list));
		list = (ListView) start(SymptomsActivity.class, null, null).findViewById(R.id.listSymptoms);
		assertEquals(Arrays.asList("Notes", "Mood", "Period"), names(list));
	}

	@Test
	public void editorSavesMeasureSymptomAndSendsNewValuesSymptomToItsValues() {
		SymptomActivity activity = start(SymptomActivity.class, null, null);
		((EditText) activity.findViewById(R.id.edtName)).setText("Weight");
		((Spinner) activity.findViewById(R.id.spnMode)).setSelection(1);
		idle();
		// Choosing mode 1 hides the multiple-values checkbox.
		assertEquals(View.GONE, activity.findViewById(R.id.chkMultival).getVisibility());
		((EditText) activity.findViewById(R.id.edtUnit)).setText("kg");
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		assertTrue(activity.isFinishing());
		// Saving a measure symptom starts no further screen.
		assertNull(next());
		// The first symptom added after the two built-ins gets id "3".
		Symptom weight = Symptom.load(db(), "3");
		assertEquals("Weight", weight.getName());
		assertEquals(1, weight.getMode());
		assertEquals("kg", weight.getUnit());

		activity = start(SymptomActivity.class, null, null);
		((EditText) activity.findViewById(R.id.edtName)).setText("Mood");
		// The symptom option saves type 1 with mode 0 and then opens the new symptom's values.
		activity.findViewById(R.id.radSymptom).performClick();
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		Intent intent = next();
		assertEquals(ValuesActivity.class.getName(), intent.getComponent().getClassName());
		Symptom mood = Symptom.load(db(), intent.getStringExtra("symptom_id"));
		assertEquals("Mood", mood.getName());
		assertEquals(1, mood.getType());
		assertEquals(0, mood.getMode());
	}

	@Test
	public void deletingSymptomDeletesItsValuesAndDays() {
		SQLiteDatabase db = db();
		// Stores one value of symptom 1 for a day, so both tables have a row to lose.
		SymptomRepository.save(db, "2024-03-01", "1", new ArrayList(Arrays.asList("1")));
		SymptomActivity activity = start(SymptomActivity.class, "symptom_id", "1");
		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		clickYes();
		assertNull(Symptom.load(db, "1"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "symptom_values"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "day_values"));
		Intent intent = next();
		assertEquals(SymptomsActivity.class.getName(), intent.getComponent().getClassName());
		// Back to the list with exactly FLAG_ACTIVITY_CLEAR_TOP set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
	}
}
