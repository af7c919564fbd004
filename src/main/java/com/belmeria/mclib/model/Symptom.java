package com.belmeria.mclib.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Something recorded in the calendar. kind: 0 ordinary, 1 the period, 2 the day's notes; type: 0
 * fact, 1 symptom (it takes a whole row of the layout); mode: 0 values, 1 measures; position: the
 * layout slot 1..9, or 0 when unplaced.
 */
public class Symptom {

	private static final String COLUMNS = "_id, name, kind, type, mode, multivalue, unit, position, list_order";

	private String id;
	private String name;
	private int kind;
	private int type;
	private int mode;
	private boolean multiValue;
	private String unit;
	private int position;
	private int listOrder;

	public Symptom() {
	}

	/** Reads the cursor's current row. */
	public Symptom(Cursor cursor) {
		id = cursor.getString(0);
		name = cursor.getString(1);
		kind = cursor.getInt(2);
		type = cursor.getInt(3);
		mode = cursor.getInt(4);
		multiValue = cursor.getInt(5) != 0;
		unit = cursor.getString(6);
		position = cursor.getInt(7);
		listOrder = cursor.getInt(8);
	}

	/** All symptoms in list order. */
	public static Cursor queryAll(SQLiteDatabase db) {
		return db.rawQuery("SELECT " + COLUMNS + " FROM symptoms ORDER BY list_order, _id", null);
	}

	/** The symptoms whose next day the app forecasts: the period. */
	public static Cursor queryNotifiable(SQLiteDatabase db) {
		return db.rawQuery("SELECT " + COLUMNS + " FROM symptoms WHERE kind = 1 ORDER BY list_order, _id", null);
	}

	public static ArrayList fromCursor(Cursor cursor) {
		ArrayList list = new ArrayList();
		while (cursor.moveToNext())
			list.add(new Symptom(cursor));
		return list;
	}

	public static ArrayList getAll(SQLiteDatabase db) {
		Cursor cursor = queryAll(db);
		ArrayList list = fromCursor(cursor);
		cursor.close();
		return list;
	}

	private static Symptom first(Cursor cursor) {
		Symptom symptom = cursor.moveToFirst() ? new Symptom(cursor) : null;
		cursor.close();
		return symptom;
	}

	public static Symptom load(SQLiteDatabase db, String id) {
		return first(db.rawQuery("SELECT " + COLUMNS + " FROM symptoms WHERE _id = ?", new String[] { id }));
	}

	/** Moves the symptom at list index from to index to and stores the new list order. */
	public static void move(SQLiteDatabase db, int from, int to) {
		ArrayList list = getAll(db);
		list.add(to, list.remove(from));
		for (int i = 0; i < list.size(); i++) {
			ContentValues row = new ContentValues();
			row.put("list_order", i);
			db.update("symptoms", row, "_id = ?", new String[] { ((Symptom) list.get(i)).id });
		}
	}

	public static Symptom findByPosition(SQLiteDatabase db, int position) {
		return first(db.rawQuery("SELECT " + COLUMNS + " FROM symptoms WHERE position = ?", new String[] { String.valueOf(position) }));
	}

	/** The 9 layout slots in order, with null for an empty one. */
	public static ArrayList getLayout(SQLiteDatabase db) {
		ArrayList slots = new ArrayList();
		for (int i = 0; i < 9; i++)
			slots.add(null);
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM symptoms WHERE position BETWEEN 1 AND 9", null);
		while (cursor.moveToNext()) {
			Symptom symptom = new Symptom(cursor);
			slots.set(symptom.position - 1, symptom);
		}
		cursor.close();
		return slots;
	}

	public boolean save(SQLiteDatabase db) {
		// A whole-row symptom sits at the start of its row (slot 1, 4 or 7) or takes no slot.
		if (type == 1 && position % 3 != 1)
			position = 0;
		ContentValues row = new ContentValues();
		row.put("name", name);
		row.put("kind", kind);
		row.put("type", type);
		row.put("mode", mode);
		row.put("multivalue", multiValue ? 1 : 0);
		row.put("unit", unit);
		row.put("position", position);
		if (isNew()) {
			Cursor cursor = db.rawQuery("SELECT COALESCE(MAX(list_order) + 1, 0) FROM symptoms", null);
			cursor.moveToFirst();
			listOrder = cursor.getInt(0);
			cursor.close();
			row.put("list_order", listOrder);
			long rowId = db.insert("symptoms", null, row);
			if (rowId != -1)
				id = String.valueOf(rowId);
			return rowId != -1;
		}
		return db.update("symptoms", row, "_id = ?", new String[] { id }) == 1;
	}

	/** Deletes the symptom with its values and everything recorded for it. */
	public void delete(SQLiteDatabase db) {
		String[] args = { id };
		db.delete("day_values", "symptom_id = ?", args);
		db.delete("measures", "symptom_id = ?", args);
		db.delete("symptom_values", "symptom_id = ?", args);
		db.delete("symptoms", "_id = ?", args);
	}

	public boolean isNew() {
		return id == null;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getKind() {
		return kind;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isMultiValue() {
		return multiValue;
	}

	public void setMultiValue(boolean multiValue) {
		this.multiValue = multiValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
