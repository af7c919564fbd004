/*
 * Starts LayoutActivity from the settings screen when its preference is clicked.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.preference.Preference;

/**
 * Opens the calendar layout editor.
 */
class LayoutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    LayoutClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settingsActivity.startActivity(new Intent(settingsActivity, LayoutActivity.class));
        // Returning true marks the click as handled, so the preference does not also run its own
        // click handling.
        return true;
    }
}
