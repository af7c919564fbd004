/*
 * Reads and writes each setting under a fixed preference key, and commit writes at once. The
 * getters fall back to 28 cycle days, 14 luteal days, no pin, no due date and pregnancy mode off.
 */
package com.belmeria.mclib;

/**
 * The user's cycle settings, kept in the app's default preferences.
 */
class CycleSettings {

	static String getPin() {
		return App.getPrefs().getString("pin", null);
	}

	static void setPin(String pin) {
		App.getPrefs().edit().putString("pin", pin).commit();
	}

	static boolean isPregnancyMode() {
		return App.getPrefs().getBoolean("pregnancyMode", false);
	}

	static void setPregnancyMode(boolean on) {
		App.getPrefs().edit().putBoolean("pregnancyMode", on).commit();
	}

	/** The due date in the date-key format, or null for none. */
	static String getPregnancyDate() {
		return App.getPrefs().getString("pregnancyDate", null);
	}

	static void setPregnancyDate(String date) {
		App.getPrefs().edit().putString("pregnancyDate", date).commit();
	}

	static int getCycleLength() {
		// The main screen starts the wizard while this key is absent, whatever default the getter
		// returns.
		return App.getPrefs().getInt("cycleLength", 28);
	}

	static void setCycleLength(int days) {
		App.getPrefs().edit().putInt("cycleLength", days).commit();
	}

	static int getLutealLength() {
		return App.getPrefs().getInt("lutealLength", 14);
	}

	static void setLutealLength(int days) {
		App.getPrefs().edit().putInt("lutealLength", days).commit();
	}

	static boolean isAdjustForecast() {
		return App.getPrefs().getBoolean("adjustForecast", false);
	}
}
