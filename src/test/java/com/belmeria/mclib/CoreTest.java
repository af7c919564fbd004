/*
 * Robolectric tests of the slot layout held in a fresh database, and of ResourceIds constants that
 * must match the resource ids they name.
 */
package com.belmeria.mclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belmeria.mclib.model.Symptom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void layoutHasNineSlotsWithNullForEmptyOnes() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList slots = Symptom.getLayout(db);
		// A fresh database puts Period in slot 0 and a kind-2 symptom in slot 1, and leaves the
		// other seven of the nine slots null.
		assertEquals(9, slots.size());
		assertEquals("Period", ((Symptom) slots.get(0)).getName());
		assertEquals(2, ((Symptom) slots.get(1)).getKind());
		for (int i = 2; i < 9; i++)
			assertNull(slots.get(i));
		helper.close();
	}

	@Test
	public void fixedStringIdsResolveToTheirText() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.loading), app.getString(ResourceIds.loading));
		assertEquals("Loading…", app.getString(ResourceIds.loading));
		// The constant must also equal the id in actionbarsherlock's generated R class.
		assertEquals(ResourceIds.abs__action_bar_home_description, com.actionbarsherlock.R.string.abs__action_bar_home_description);
	}
}
