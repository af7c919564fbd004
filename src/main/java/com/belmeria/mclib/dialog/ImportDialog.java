/*
 * Shows a yes/no question; on yes it opens the backup through the content resolver, using the URI
 * kept in its arguments, and passes the stream to DatabaseHelper.restore. The outcome appears as a
 * toast and goes to the hosting activity, which must implement ImportDialogListener. A no, or
 * cancelling the dialog, calls onDismiss instead.
 */
package com.belmeria.mclib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.belmeria.mclib.DatabaseHelper;
import com.belmeria.mclib.R;

/**
 * Asks whether a backup file that the app was opened with replaces the data, and restores it on
 * yes. The activity showing it is the ImportDialogListener.
 */
public class ImportDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * The URI is kept in the arguments bundle, so it is still there when the fragment is
	 * recreated.
	 */
	public static ImportDialog newInstance (Uri uri) {
		ImportDialog dialog = new ImportDialog ();
		Bundle args = new Bundle ();
		args.putParcelable ("uri", uri);
		dialog.setArguments (args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
		return new AlertDialog.Builder (getActivity ())
				.setTitle (R.string.app_name)
				.setMessage (R.string.dlg_import_message)
				.setPositiveButton (R.string.yes, this)
				.setNegativeButton (R.string.no, this)
				.create ();
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		ImportDialogListener listener = (ImportDialogListener) getActivity ();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			boolean success;
			try {
				Uri uri = getArguments ().getParcelable ("uri");
				success = DatabaseHelper.restore (getActivity (), getActivity ().getContentResolver ().openInputStream (uri));
			} catch (Exception e) {
				success = false;
			}
			Toast.makeText (getActivity (), success ? R.string.restore_success : R.string.restore_error, Toast.LENGTH_SHORT).show ();
			listener.onAuthResult (success);
		} else
			listener.onDismiss ();
	}

	@Override
	public void onCancel (DialogInterface dialog) {
		super.onCancel (dialog);
		((ImportDialogListener) getActivity ()).onDismiss ();
	}
}
