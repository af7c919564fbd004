package com.belmeria.mclib;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Dialog click listener that runs runRestore on the named backup file when one exists, otherwise
 * tells the user with a long toast.
 */
class SettingsImportListener implements DialogInterface.OnClickListener
{
    final SettingsActivity settingsActivity;

    SettingsImportListener(SettingsActivity settingsactivity)
    {
        settingsActivity = settingsactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (App.hasBackup())
        {
            settingsActivity.runRestore(App.getBackupFile(App.getBackupName()));
            return;
        } else
        {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(settingsActivity, ResourceIds.backup_not_found, 1).show();
            return;
        }
    }
}
