/*
 * Robolectric tests of CycleCalculator against day values written straight into the database. They
 * cover where cycles start, how forecasts follow either the stored length or the past cycles, and
 * how pregnancy mode sets the due date. A helper is opened before each test and closed after it.
 * recordPeriod is also used by LauncherActivityTest.
 */
package com.belmeria.mclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.data.CycleMaintenance;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CycleCalculatorTest {

	private DatabaseHelper helper;
	private SQLiteDatabase db;

	/**
	 * Runs before each test so every test works on its own writable database.
	 */
	@Before
	public void open() {
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db = helper.getWritableDatabase();
	}

	@After
	public void close() {
		helper.close();
	}

	/** Records the first Period value on each given day and rebuilds the cycles. */
	static void recordPeriod(SQLiteDatabase db, String... days) {
		// Position 1 holds the Period symptom; the value recorded is whichever of its rows the
		// query returns first.
		Symptom period = Symptom.findByPosition(db, 1);
		android.database.Cursor c = db.rawQuery("SELECT _id FROM symptom_values WHERE symptom_id = ?", new String[] { period.getId() });
		c.moveToFirst();
		// SymptomRepository.save replaces that day's values for the symptom with this list of
		// value ids.
		ArrayList value = new ArrayList(Arrays.asList(c.getString(0)));
		c.close();
		for (String day : days)
			SymptomRepository.save(db, day, period.getId(), value);
		// The rebuild runs only after every day has been written, so it sees all of them.
		CycleMaintenance.recompute(db);
		App.refresh();
	}

	@Test
	public void cyclesStartOnTheFirstDayOfEachRunOfPeriodDays() {
		// Jan 1 to 3 form one run and Jan 29 to 30 another, so cycles start on Jan 1 and Jan 29. A
		// day before any cycle is day 0, and Jan 28 is day 28 of the first cycle.
		recordPeriod(db, "2024-01-01", "2024-01-02", "2024-01-03", "2024-01-29", "2024-01-30");
		CycleCalculator calculator = new CycleCalculator(db);
		assertEquals(0, calculator.getDayOfCycle(new LocalDate("2023-12-31")));
		assertEquals(1, calculator.getDayOfCycle(new LocalDate("2024-01-01")));
		assertEquals(28, calculator.getDayOfCycle(new LocalDate("2024-01-28")));
		assertEquals(1, calculator.getDayOfCycle(new LocalDate("2024-01-29")));
		assertEquals(3, calculator.getDayOfCycle(new LocalDate("2024-01-31")));
	}

	@Test
	public void forecastsFollowTheSettingOrThePastCycles() {
		// Starts on Jan 1, Jan 31 and Mar 1 give two past cycles of 30 days each, because 2024 has
		// Feb 29. With the default length, the next period falls 28 days after Mar 1, on Mar 29.
		recordPeriod(db, "2024-01-01", "2024-01-31", "2024-03-01");
		CycleCalculator calculator = new CycleCalculator(db);
		assertEquals("2024-03-29", calculator.getNextPeriod().toString(CycleFilter.getDateFormatter(false)));
		assertTrue(calculator.isPeriodForecast(new LocalDate("2024-03-29")));
		assertFalse(calculator.isPeriodForecast(new LocalDate("2024-03-28")));
		// ovulation 14 days before the next period, fertile from 5 days before to 1 day after
		assertTrue(calculator.isOvulationForecast(new LocalDate("2024-03-15")));
		assertTrue(calculator.isFertile(new LocalDate("2024-03-10")));
		assertFalse(calculator.isFertile(new LocalDate("2024-03-15")));
		assertTrue(calculator.isFertile(new LocalDate("2024-03-16")));
		assertFalse(calculator.isFertile(new LocalDate("2024-03-17")));

		// With adjustForecast on, the cycle length comes from the past cycles, 30, which moves the
		// next period to Mar 31.
		App.getPrefs().edit().putBoolean("adjustForecast", true).commit();
		calculator = new CycleCalculator(db);
		assertEquals(30, calculator.getCycleLength());
		assertEquals("2024-03-31", calculator.getNextPeriod().toString(CycleFilter.getDateFormatter(false)));
	}

	@Test
	public void dueDateAndPregnancyDay() {
		assertNull(new CycleCalculator(db).getDueDate());
		recordPeriod(db, "2024-01-01");
		// Outside pregnancy mode the pregnancy day is -1, and with no period recorded there is no
		// due date.
		assertEquals(-1, new CycleCalculator(db).getPregnancyDay(new LocalDate("2024-01-15")));
		CycleSettings.setPregnancyMode(true);
		CycleCalculator calculator = new CycleCalculator(db);
		// In pregnancy mode the due date is the last start plus 280 days: Jan 1 2024 plus 280 is
		// Oct 7 2024. Jan 15 is day 14, and no period is forecast.
		assertEquals("2024-10-07", calculator.getDueDate().toString(CycleFilter.getDateFormatter(false)));
		assertEquals(14, calculator.getPregnancyDay(new LocalDate("2024-01-15")));
		assertFalse(calculator.isPeriodForecast(new LocalDate("2024-01-29")));
		// A stored pregnancy date overrides the computed due date, and day 0 is 280 days before
		// it.
		CycleSettings.setPregnancyDate("2024-12-01");
		calculator = new CycleCalculator(db);
		assertEquals("2024-12-01", calculator.getDueDate().toString(CycleFilter.getDateFormatter(false)));
		assertEquals(0, calculator.getPregnancyDay(new LocalDate("2024-12-01").plusDays(-280)));
	}
}
