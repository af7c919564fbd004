/*
 * Dismisses the dialog it is attached to, whatever button was clicked, and changes no data.
 */
package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Closes the restore confirmation without doing anything.
 */
class RestoreCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    RestoreCancelListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
