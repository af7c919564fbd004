package com.belmeria.mclib.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/**
 * The note written for a day.
 */
public class DayFact {

	private final String date;
	private final String text;

	public DayFact(String date, String text) {
		this.date = date;
		this.text = text;
	}

	/** The notes between two date keys, both included: date key → DayFact. */
	public static HashMap loadBetween(SQLiteDatabase db, String fromDate, String toDate) {
		HashMap days = new HashMap();
		Cursor cursor = db.rawQuery("SELECT date, text FROM day_facts WHERE date BETWEEN ? AND ?", new String[] { fromDate, toDate });
		while (cursor.moveToNext())
			days.put(cursor.getString(0), new DayFact(cursor.getString(0), cursor.getString(1)));
		cursor.close();
		return days;
	}

	/** Stores the note, or removes the day's note when the text is empty. */
	public void save(SQLiteDatabase db) {
		db.delete("day_facts", "date = ?", new String[] { date });
		if (text != null && text.length() > 0) {
			ContentValues row = new ContentValues();
			row.put("date", date);
			row.put("text", text);
			db.insert("day_facts", null, row);
		}
	}

	public String getText() {
		return text;
	}
}
