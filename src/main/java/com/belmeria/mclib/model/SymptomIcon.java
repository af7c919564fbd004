package com.belmeria.mclib.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.belmeria.mclib.App;
import com.belmeria.mclib.R;

import java.util.ArrayList;

/**
 * One value of a symptom: a name, an icon (1-based index into ICONS, 0 for none) and a colour
 * (NO_COLOR for none).
 */
public class SymptomIcon {

	public static final int NO_COLOR = 0;
	/** The app's value icons; icon number n is ICONS[n - 1]. */
	public static final int[] ICONS = { R.drawable.ic_value_1, R.drawable.ic_value_2, R.drawable.ic_value_3, R.drawable.ic_value_4,
			R.drawable.ic_value_5, R.drawable.ic_value_6, R.drawable.ic_value_7, R.drawable.ic_value_8, R.drawable.ic_value_9,
			R.drawable.ic_value_10, R.drawable.ic_value_11, R.drawable.ic_value_12 };
	static final String COLUMNS = "_id, symptom_id, name, icon, color, list_order";

	private String id;
	private String symptomId;
	private String name;
	private int icon;
	private int color = NO_COLOR;
	private int listOrder;

	public SymptomIcon() {
	}

	/** Reads the cursor's current row, in the order of COLUMNS. */
	SymptomIcon(Cursor cursor) {
		id = cursor.getString(0);
		symptomId = cursor.getString(1);
		name = cursor.getString(2);
		icon = cursor.getInt(3);
		color = cursor.getInt(4);
		listOrder = cursor.getInt(5);
	}

	public static SymptomIcon load(SQLiteDatabase db, String id) {
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM symptom_values WHERE _id = ?", new String[] { id });
		SymptomIcon value = cursor.moveToFirst() ? new SymptomIcon(cursor) : null;
		cursor.close();
		return value;
	}

	/** The values of one symptom in list order. */
	public static ArrayList getAll(SQLiteDatabase db, String symptomId) {
		Cursor cursor = db.rawQuery("SELECT " + COLUMNS + " FROM symptom_values WHERE symptom_id = ? ORDER BY list_order, _id", new String[] { symptomId });
		ArrayList list = new ArrayList();
		while (cursor.moveToNext())
			list.add(new SymptomIcon(cursor));
		cursor.close();
		return list;
	}

	/** Moves the symptom's value at list index from to index to and stores the new list order. */
	public static void move(SQLiteDatabase db, String symptomId, int from, int to) {
		ArrayList list = getAll(db, symptomId);
		list.add(to, list.remove(from));
		for (int i = 0; i < list.size(); i++) {
			ContentValues row = new ContentValues();
			row.put("list_order", i);
			db.update("symptom_values", row, "_id = ?", new String[] { ((SymptomIcon) list.get(i)).id });
		}
	}

	public void save(SQLiteDatabase db) {
		ContentValues row = new ContentValues();
		row.put("symptom_id", symptomId);
		row.put("name", name);
		row.put("icon", icon);
		row.put("color", color);
		if (id == null) {
			Cursor cursor = db.rawQuery("SELECT COALESCE(MAX(list_order) + 1, 0) FROM symptom_values WHERE symptom_id = ?", new String[] { symptomId });
			cursor.moveToFirst();
			listOrder = cursor.getInt(0);
			cursor.close();
			row.put("list_order", listOrder);
			id = String.valueOf(db.insert("symptom_values", null, row));
		} else
			db.update("symptom_values", row, "_id = ?", new String[] { id });
	}

	/** Deletes the value and the days it was recorded on. */
	public void delete(SQLiteDatabase db) {
		db.delete("day_values", "value_id = ?", new String[] { id });
		db.delete("symptom_values", "_id = ?", new String[] { id });
	}

	/** The icon drawn on a disc of the value's colour; either may be absent. */
	public Drawable getDrawable() {
		Drawable back = new ColorDrawable(0);
		if (color != NO_COLOR) {
			ShapeDrawable disc = new ShapeDrawable(new OvalShape());
			disc.getPaint().setColor(color);
			back = disc;
		}
		if (icon == 0)
			return back;
		return new LayerDrawable(new Drawable[] { back, App.getAppResources().getDrawable(ICONS[icon - 1]) });
	}

	public Drawable getIconDrawable() {
		return getDrawable();
	}

	public String getId() {
		return id;
	}

	public String getSymptomId() {
		return symptomId;
	}

	public void setSymptomId(String symptomId) {
		this.symptomId = symptomId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
