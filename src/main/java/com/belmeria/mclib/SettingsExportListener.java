package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Dialog click listener that restores from the default file whatever was clicked.
 */
class SettingsExportListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsExportListener(SettingsActivity settingsactivity)
    {
        settingsActivity = settingsactivity;
    }

    /**
     * Dismisses first so the dialog is gone before runRestore starts work.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        settingsActivity.runRestore(App.getDefaultFile());
    }
}
