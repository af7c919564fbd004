package com.belmeria.mclib;

import android.preference.Preference;

/**
 * Stores whether the chart shows its legend under the "showLegend" preference.
 */
class LegendChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    LegendChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        App.getPrefs().edit().putBoolean("showLegend", (Boolean) newValue).commit();
        return true;
    }
}
