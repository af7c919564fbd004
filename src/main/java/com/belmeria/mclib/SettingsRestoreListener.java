package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Dialog click listener that restores from the default file whatever was clicked.
 */
class SettingsRestoreListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsRestoreListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    /**
     * Dismisses first so the dialog is gone before runRestore starts work.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        settingsActivity.runRestore(App.getDefaultFile());
    }
}
