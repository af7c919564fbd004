/*
 * Runs the backup off the main thread. onPreExecute shows dialog 0. doInBackground checks storage
 * and copies the database to App.getDefaultFile. onPostExecute closes the dialog and toasts the
 * result. With toEmail set, a successful backup is then offered to a sending app through
 * BackupProvider's content URI.
 */
package com.belmeria.mclib;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.IOException;

/**
 * Copies the database to this edition's backup file while the progress dialog shows, toasts the
 * outcome and, for e-mail, hands the file to a sending app.
 */
class BackupTask extends AsyncTask<Void, Void, Integer> {
    final SettingsActivity settingsActivity;
    private final boolean toEmail;

    BackupTask(SettingsActivity settingsActivity, boolean toEmail) {
        this.settingsActivity = settingsActivity;
        this.toEmail = toEmail;
    }

    /** Whether the memory card that holds the backup files can be used. */
    static boolean hasStorage(Context context) {
        // Both conditions are needed: the card must be mounted, and the external files folder,
        // inside which every backup path is built, must not be null.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }

    @Override
    protected void onPreExecute() {
        settingsActivity.showDialog(0);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Each outcome comes back as the string resource that onPostExecute toasts.
        if (!hasStorage(settingsActivity))
            return R.string.external_storage_error;
        try {
            DatabaseHelper.backup(settingsActivity, App.getDefaultFile());
            return R.string.backup_success;
        } catch (IOException e) {
            return R.string.backup_error;
        }
    }

    @Override
    protected void onPostExecute(Integer message) {
        settingsActivity.removeDialog(0);
        Toast.makeText(settingsActivity, message, Toast.LENGTH_SHORT).show();
        if (toEmail && message == R.string.backup_success) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_STREAM, BackupProvider.getUri(App.getDefaultFile()));
            // The grant lets the chosen app read the content URI for this send.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            settingsActivity.startActivity(Intent.createChooser(intent, settingsActivity.getText(R.string.settings_data_backup_email)));
        }
    }
}
