package com.belmeria.mclib;

import android.preference.Preference;

/**
 * The box stores its state under "adjustForecast", the key CycleSettings reads; the cached
 * calculator is dropped so the next forecast uses it.
 */
class AdjustForecastChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    AdjustForecastChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        App.refresh();
        return true;
    }
}
