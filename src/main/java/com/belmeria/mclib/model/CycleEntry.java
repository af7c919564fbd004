/*
 * Maps one row of the measures table to an object and back. Every query selects the same five
 * columns in a fixed order, which fromCursor reads by index. save inserts while the entry has no
 * id and updates by id after that, keeping the new id so a second save changes the same row.
 * getDateTime joins the date key with the HH:mm time.
 */
package com.belmeria.mclib.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * One measure of a symptom: a value taken on a date (date key) at a time ("HH:mm").
 */
public class CycleEntry {

	/**
	 * fromCursor reads these columns by index 0 to 4, so a change here must be matched there.
	 */
	private static final String COLUMNS = "_id, symptom_id, date, time, value";

	private String id;
	private String symptomId;
	private String date;
	private String time;
	private float value;

	public CycleEntry() {
	}

	public static CycleEntry fromCursor(Cursor cursor) {
		CycleEntry entry = new CycleEntry();
		entry.id = cursor.getString(0);
		entry.symptomId = cursor.getString(1);
		entry.date = cursor.getString(2);
		entry.time = cursor.getString(3);
		entry.value = cursor.getFloat(4);
		return entry;
	}

	/** A symptom's measures in date and time order. */
	public static Cursor queryForSymptom(SQLiteDatabase db, String symptomId) {
		return db.rawQuery("SELECT " + COLUMNS + " FROM measures WHERE symptom_id = ? ORDER BY date, time", new String[] { symptomId });
	}

	/** The lowest and highest of a symptom's measures, as Floats. */
	public static Pair getValueRange(SQLiteDatabase db, String symptomId) {
		Cursor cursor = db.rawQuery("SELECT MIN(value), MAX(value) FROM measures WHERE symptom_id = ?", new String[] { symptomId });
		// An aggregate query without GROUP BY always returns one row, so the first row is read
		// without a check.
		cursor.moveToFirst();
		Pair range = new Pair(cursor.getFloat(0), cursor.getFloat(1));
		cursor.close();
		return range;
	}

	/**
	 * The measures taken between two date keys, both included: date key → (symptom id → list of
	 * CycleEntry in time order).
	 */
	public static HashMap loadBetween(SQLiteDatabase db, String fromDate, String toDate) {
		HashMap days = new HashMap();
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM measures WHERE date BETWEEN ? AND ? ORDER BY date, time",
				new String[] { fromDate, toDate });
		// Rows come in date and time order, so each list fills in time order without sorting. The
		// first row of a date creates that date's inner map, and the first row of a symptom on
		// that date creates its list.
		while (cursor.moveToNext()) {
			CycleEntry entry = fromCursor(cursor);
			HashMap symptoms = (HashMap) days.get(entry.date);
			if (symptoms == null)
				days.put(entry.date, symptoms = new HashMap());
			ArrayList entries = (ArrayList) symptoms.get(entry.symptomId);
			if (entries == null)
				symptoms.put(entry.symptomId, entries = new ArrayList());
			entries.add(entry);
		}
		cursor.close();
		return days;
	}

	public static CycleEntry load(SQLiteDatabase db, String id) {
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM measures WHERE _id = ?", new String[] { id });
		// An id with no row gives null, which callers have to check.
		CycleEntry entry = cursor.moveToFirst() ? fromCursor(cursor) : null;
		cursor.close();
		return entry;
	}

	public void save(SQLiteDatabase db) {
		ContentValues row = new ContentValues();
		row.put("symptom_id", symptomId);
		row.put("date", date);
		row.put("time", time);
		row.put("value", value);
		// The new row id becomes this entry's id, so a later save or delete on the same object
		// works on that row.
		if (id == null)
			id = String.valueOf(db.insert("measures", null, row));
		else
			db.update("measures", row, "_id = ?", new String[] { id });
	}

	public void delete(SQLiteDatabase db) {
		db.delete("measures", "_id = ?", new String[] { id });
	}

	public LocalDateTime getDateTime() {
		// Expects HH:mm: 07:05 splits into 7 and 5 and is set on the date key's day; a null time
		// or one without a colon fails here.
		String[] parts = time.split(":");
		return new LocalDate(date).toLocalDateTime(new LocalTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
	}

	/** The value with the unit after it, without a needless ".0". */
	public String formatValue(String unit) {
		// A whole value prints without decimals, so 37.0 shows as 37 while 36.5 stays 36.5; with
		// unit C the result is 37 C.
		String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
		return unit == null || unit.length() == 0 ? text : text + " " + unit;
	}

	public String getId() {
		return id;
	}

	public void setSymptomId(String symptomId) {
		this.symptomId = symptomId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
