package com.belmeria.mclib.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The values recorded on each day.
 */
public class SymptomRepository {

	/**
	 * The values recorded between two date keys, both included: date key → (symptom id → list of
	 * SymptomIcon, in the values' list order).
	 */
	public static HashMap loadBetween(SQLiteDatabase db, String fromDate, String toDate) {
		HashMap days = new HashMap();
		Cursor cursor = db.rawQuery("SELECT v._id, v.symptom_id, v.name, v.icon, v.color, v.list_order, d.date FROM day_values d "
				+ "JOIN symptom_values v ON v._id = d.value_id WHERE d.date BETWEEN ? AND ? ORDER BY d.date, v.list_order, v._id",
				new String[] { fromDate, toDate });
		while (cursor.moveToNext()) {
			HashMap symptoms = (HashMap) days.get(cursor.getString(6));
			if (symptoms == null)
				days.put(cursor.getString(6), symptoms = new HashMap());
			ArrayList values = (ArrayList) symptoms.get(cursor.getString(1));
			if (values == null)
				symptoms.put(cursor.getString(1), values = new ArrayList());
			values.add(new SymptomIcon(cursor));
		}
		cursor.close();
		return days;
	}

	/** Replaces the values recorded for a symptom on a day with the given value ids. */
	public static void save(SQLiteDatabase db, String date, String symptomId, ArrayList valueIds) {
		db.delete("day_values", "date = ? AND symptom_id = ?", new String[] { date, symptomId });
		for (Object valueId : valueIds) {
			ContentValues row = new ContentValues();
			row.put("date", date);
			row.put("symptom_id", symptomId);
			row.put("value_id", (String) valueId);
			db.insert("day_values", null, row);
		}
	}
}
