package com.belmeria.mclib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;

import org.joda.time.LocalDate;

/**
 * Works out cycle days, forecasts and pregnancy days from the recorded cycles and the settings,
 * all read when it is created.
 */
public class CycleCalculator {

	/** Fertile days run from this many days before the ovulation forecast to one day after it. */
	private static final int FERTILE_BEFORE = 5;

	private final ArrayList starts = new ArrayList();
	private final HashSet periodDays = new HashSet();
	private final int cycleLength;
	private final int lutealLength;
	private final int periodLength;
	private final boolean pregnancyMode;
	private final String pregnancyDate;

	CycleCalculator(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT start FROM cycles ORDER BY start", null);
		while (cursor.moveToNext())
			starts.add(new LocalDate(cursor.getString(0)));
		cursor.close();
		cursor = db.rawQuery("SELECT DISTINCT d.date FROM day_values d JOIN symptoms s ON s._id = d.symptom_id WHERE s.kind = 1", null);
		while (cursor.moveToNext())
			periodDays.add(cursor.getString(0));
		cursor.close();
		int length = CycleSettings.getCycleLength();
		if (CycleSettings.isAdjustForecast() && starts.size() > 1)
			length = Math.round((float) DateUtils.daysBetween((LocalDate) starts.get(0), getLastStart()) / (starts.size() - 1));
		cycleLength = length;
		lutealLength = CycleSettings.getLutealLength();
		periodLength = meanPeriodLength();
		pregnancyMode = CycleSettings.isPregnancyMode();
		pregnancyDate = CycleSettings.getPregnancyDate();
	}

	/** The mean number of period days at the start of the cycles, 5 where none is recorded. */
	private int meanPeriodLength() {
		int days = 0;
		for (Object start : starts)
			for (LocalDate day = (LocalDate) start; isPeriodDay(day); day = day.plusDays(1))
				days++;
		return days == 0 ? 5 : Math.round((float) days / starts.size());
	}

	private LocalDate getLastStart() {
		return starts.isEmpty() ? null : (LocalDate) starts.get(starts.size() - 1);
	}

	/** Day 1 is the latest cycle start on or before the date; 0 where there is none. */
	public int getDayOfCycle(LocalDate date) {
		for (int i = starts.size() - 1; i >= 0; i--) {
			int days = DateUtils.daysBetween((LocalDate) starts.get(i), date);
			if (days >= 0)
				return days + 1;
		}
		return 0;
	}

	public int getCycleLength() {
		return cycleLength;
	}

	/** The stored due date, else 280 days after the last cycle start; null where neither exists. */
	LocalDate getDueDate() {
		if (pregnancyDate != null)
			return new LocalDate(pregnancyDate);
		return starts.isEmpty() ? null : getLastStart().plusDays(280);
	}

	/** Days since the pregnancy began (280 days before the due date); -1 outside pregnancy mode. */
	public int getPregnancyDay(LocalDate date) {
		LocalDate due = pregnancyMode ? getDueDate() : null;
		if (due == null)
			return -1;
		int days = DateUtils.daysBetween(due.plusDays(-280), date);
		return days >= 0 && days <= 280 ? days : -1;
	}

	boolean isPeriodDay(LocalDate date) {
		return periodDays.contains(date.toString(com.belmeria.mclib.data.CycleFilter.getDateFormatter(false)));
	}

	/** The first forecast period start after the last recorded cycle; null without cycles. */
	public LocalDate getNextPeriod() {
		return starts.isEmpty() ? null : getLastStart().plusDays(cycleLength);
	}

	/** The day's place in the forecast cycles counted from the last start; -1 before it or in pregnancy mode. */
	private int forecastOffset(LocalDate date) {
		if (pregnancyMode || starts.isEmpty())
			return -1;
		int days = DateUtils.daysBetween(getLastStart(), date);
		return days < 0 ? -1 : days;
	}

	boolean isPeriodForecast(LocalDate date) {
		int days = forecastOffset(date);
		return days >= cycleLength && days % cycleLength < periodLength;
	}

	boolean isOvulationForecast(LocalDate date) {
		int days = forecastOffset(date);
		return days >= 0 && days % cycleLength == cycleLength - lutealLength;
	}

	boolean isFertile(LocalDate date) {
		int days = forecastOffset(date);
		int fromOvulation = days % cycleLength - (cycleLength - lutealLength);
		return days >= 0 && fromOvulation >= -FERTILE_BEFORE && fromOvulation <= 1 && fromOvulation != 0;
	}
}
