package com.belmeria.mclib;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmeria.mclib.model.NotificationItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database and creates its schema: symptoms with their values, what is recorded
 * on each day, the cycles and the notifications.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	static final String NAME = "mclib.db";
	/** The tables a backup holds, in an order that a restore can fill. */
	private static final String[] TABLES = { "symptoms", "symptom_values", "day_values", "measures", "day_facts", "cycles", "notifications" };

	/** Deletes nothing where a file turns out to be corrupt. */
	private static final DatabaseErrorHandler KEEP_FILES = new DatabaseErrorHandler() {
		@Override
		public void onCorruption(SQLiteDatabase dbObj) {
		}
	};

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, NAME, null, 1);
		this.context = context;
		// Without a write-ahead log the database file alone holds all the data, so a copy of it is
		// a whole backup.
		setWriteAheadLoggingEnabled(false);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// kind: 0 ordinary, 1 period, 2 notes; type: 0 fact, 1 symptom; mode: 0 values, 1 measures;
		// position: 0 unplaced, 1..9 the layout slot
		db.execSQL("CREATE TABLE symptoms (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, kind INTEGER DEFAULT 0, type INTEGER DEFAULT 0, "
				+ "mode INTEGER DEFAULT 0, multivalue INTEGER DEFAULT 0, unit TEXT, position INTEGER DEFAULT 0, list_order INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE symptom_values (_id INTEGER PRIMARY KEY AUTOINCREMENT, symptom_id INTEGER, name TEXT, icon INTEGER DEFAULT 0, "
				+ "color INTEGER DEFAULT 0, list_order INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE day_values (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, symptom_id INTEGER, value_id INTEGER)");
		db.execSQL("CREATE TABLE measures (_id INTEGER PRIMARY KEY AUTOINCREMENT, symptom_id INTEGER, date TEXT, time TEXT, value REAL)");
		db.execSQL("CREATE TABLE day_facts (date TEXT PRIMARY KEY, text TEXT)");
		db.execSQL("CREATE TABLE cycles (_id INTEGER PRIMARY KEY AUTOINCREMENT, start TEXT)");
		db.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, when_type INTEGER DEFAULT 0, symptom_id INTEGER, "
				+ "delay INTEGER DEFAULT 0, days TEXT, hour INTEGER DEFAULT 8, minute INTEGER DEFAULT 0, scheduled INTEGER DEFAULT 0)");
		long period = insertSymptom(db, context.getString(R.string.label_period), 1, 1);
		insertSymptom(db, context.getString(R.string.tabNotes), 2, 2);
		int[] values = { R.string.period_light, R.string.period_moderate, R.string.period_heavy };
		for (int i = 0; i < values.length; i++) {
			ContentValues row = new ContentValues();
			row.put("symptom_id", period);
			row.put("name", context.getString(values[i]));
			row.put("list_order", i);
			db.insert("symptom_values", null, row);
		}
	}

	private long insertSymptom(SQLiteDatabase db, String name, int kind, int position) {
		ContentValues row = new ContentValues();
		row.put("name", name);
		row.put("kind", kind);
		row.put("position", position);
		row.put("list_order", position - 1);
		return db.insert("symptoms", null, row);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Copies the database file to the given path. */
	static void backup(Context context, String path) throws IOException {
		try (InputStream in = new java.io.FileInputStream(context.getDatabasePath(NAME))) {
			copy(in, new FileOutputStream(path));
		}
	}

	/**
	 * Replaces every table's rows with the backup's, in one transaction: a file that is no backup
	 * of this app leaves the data as it was and answers false.
	 */
	public static boolean restore(Context context, InputStream in) {
		File file = new File(context.getCacheDir(), "restore.db");
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean attached = false;
		try {
			copy(in, new FileOutputStream(file));
			// The copy is checked on its own first: a file that is no database, met through the
			// ATTACH, would make Android take the app's own database for corrupt and delete it.
			SQLiteDatabase check = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY, KEEP_FILES);
			try {
				if (!check.isDatabaseIntegrityOk())
					return false;
			} finally {
				check.close();
			}
			db.execSQL("ATTACH DATABASE ? AS backup", new Object[] { file.getPath() });
			attached = true;
			db.beginTransaction();
			try {
				for (String table : TABLES) {
					db.execSQL("DELETE FROM " + table);
					db.execSQL("INSERT INTO " + table + " SELECT * FROM backup." + table);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			App.refresh();
			// the restored reminders are marked scheduled but have no alarm on this device
			for (Object item : NotificationItem.loadAll(db))
				NotificationItem.load(db, ((NotificationItem) item).getId()).schedule(db);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (attached)
				db.execSQL("DETACH DATABASE backup");
			helper.close();
			file.delete();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try (OutputStream target = out) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				target.write(buffer, 0, n);
		}
	}
}
