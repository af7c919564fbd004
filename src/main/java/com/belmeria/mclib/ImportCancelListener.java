/*
 * Dismisses the dialog it is attached to, whatever button was clicked, and changes no data.
 */
package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Closes the import confirmation without doing anything.
 */
class ImportCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    ImportCancelListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
