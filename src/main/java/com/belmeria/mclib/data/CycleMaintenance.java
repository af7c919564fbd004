package com.belmeria.mclib.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belmeria.mclib.DateUtils;

import org.joda.time.LocalDate;

/**
 * Keeps the cycles in line with the recorded period days.
 */
public class CycleMaintenance {

	/** Each run of consecutive days with a period value starts a cycle on its first day. */
	public static void recompute(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("SELECT DISTINCT d.date FROM day_values d JOIN symptoms s ON s._id = d.symptom_id "
				+ "WHERE s.kind = 1 ORDER BY d.date", null);
		db.beginTransaction();
		try {
			db.delete("cycles", null, null);
			LocalDate previous = null;
			while (cursor.moveToNext()) {
				LocalDate day = new LocalDate(cursor.getString(0));
				if (previous == null || DateUtils.daysBetween(previous, day) > 1) {
					ContentValues row = new ContentValues();
					row.put("start", cursor.getString(0));
					db.insert("cycles", null, row);
				}
				previous = day;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			cursor.close();
		}
	}
}
