package com.belmeria.mclib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The application: static access to its context, resources and preferences, the cycle calculator
 * shared by the screens, and the backup file paths.
 */
public class App extends Application {

	private static App instance;
	private CycleCalculator calculator;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** Whether this build is the free edition; it is, and only a paid build answers otherwise. */
	protected boolean isFreeEdition() {
		return true;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}

	public static SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(instance);
	}

	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isFreeVersion() {
		return instance.isFreeEdition();
	}

	/** The calculator for the current data, built on first use after each refresh. */
	public static CycleCalculator getCalculator(SQLiteDatabase db) {
		if (instance.calculator == null)
			instance.calculator = new CycleCalculator(db);
		return instance.calculator;
	}

	/** Drops the cached calculator, so the next one reads the changed data and settings. */
	public static void refresh() {
		instance.calculator = null;
	}

	public static Intent getMarketIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + instance.getPackageName()));
	}

	public static boolean hasMarket() {
		return !instance.getPackageManager().queryIntentActivities(getMarketIntent(), 0).isEmpty();
	}

	/** The name under which the free edition writes its backup. */
	public static String getBackupName() {
		return "mclib_free.backup";
	}

	public static String getBackupFile(String name) {
		return new File(instance.getExternalFilesDir(null), name).getPath();
	}

	/** This edition's backup file. */
	public static String getDefaultFile() {
		return getBackupFile(isFreeVersion() ? getBackupName() : "mclib.backup");
	}

	/** Whether the free edition's backup exists. */
	public static boolean hasBackup() {
		return new File(getBackupFile(getBackupName())).exists();
	}
}
