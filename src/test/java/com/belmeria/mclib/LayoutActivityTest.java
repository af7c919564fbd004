package com.belmeria.mclib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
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

	@Test
	public void aPickFillsTheSlotAndATypeOneSymptomTakesItsRow() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		Symptom mood = new Symptom();
		mood.setName("Mood");
		mood.setType(1);
		mood.save(db);
		helper.close();
		layout = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		assertEquals("Notes", text(R.id.topCenter));

		pick(R.id.bottomCenter, 2);
		assertEquals("Mood|Mood|Mood", bottomRow());

		pick(R.id.bottomRight, 1);
		assertEquals("||Notes", bottomRow());
		assertEquals("", text(R.id.topCenter));
	}
}
