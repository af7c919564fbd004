/*
 * Checks the pregnancy screen's round trip. Choosing pregnancy enables the date picker, and Done
 * stores the mode and due date in CycleSettings. The settings screen then shows that date in its
 * summary, and reopening the screen restores the radio choice and the picker date. Switching back
 * to menstruation disables the picker and leaves no stored due date.
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateFormat;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.joda.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PregnancyActivityTest {

	@Test
	public void theDueDateGoesRoundAndThePickerServesOnlyIt() {
		PregnancyActivity pregnancy = Robolectric.buildActivity(PregnancyActivity.class).setup().get();
		assertFalse(pregnancy.datePicker.isEnabled());
		pregnancy.findViewById(R.id.radPregnancy).performClick();
		assertTrue(pregnancy.datePicker.isEnabled());
		// DatePicker months are zero-based, so month 5 is June and the stored date is
		// "2025-06-10".
		pregnancy.datePicker.updateDate(2025, 5, 10);
		shadowOf(pregnancy).clickMenuItem(R.id.menu_done);
		assertTrue(pregnancy.isFinishing());
		assertTrue(CycleSettings.isPregnancyMode());
		assertEquals("2025-06-10", CycleSettings.getPregnancyDate());

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The summary uses the system short date format, so the expected text is built with the
		// same formatter.
		assertEquals("Due date : " + DateFormat.getDateFormat(settings).format(new LocalDate("2025-06-10").toDate()),
				settings.findPreference("pregnancyMode").getSummary().toString());

		pregnancy = Robolectric.buildActivity(PregnancyActivity.class).setup().get();
		assertEquals(R.id.radPregnancy, ((RadioGroup) pregnancy.findViewById(R.id.rag)).getCheckedRadioButtonId());
		assertTrue(pregnancy.datePicker.isEnabled());
		assertEquals(2025, pregnancy.datePicker.getYear());
		// The picker reads back month 5, the zero-based June of the stored date.
		assertEquals(5, pregnancy.datePicker.getMonth());
		assertEquals(10, pregnancy.datePicker.getDayOfMonth());
		pregnancy.findViewById(R.id.radMenstruation).performClick();
		assertFalse(pregnancy.datePicker.isEnabled());
		shadowOf(pregnancy).clickMenuItem(R.id.menu_done);
		assertTrue(CycleSettings.isPregnancyMode());
		assertNull(CycleSettings.getPregnancyDate());
	}
}
