/*
 * Builds a yes/no dialog where only the yes button has a listener, so only yes reaches
 * deleteNotification and no just closes the dialog.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks before the notification is deleted.
 */
public class DeleteNotificationDialog extends DialogFragment implements DialogInterface.OnClickListener {

	static DeleteNotificationDialog newInstance () {
		return new DeleteNotificationDialog ();
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState) {
		return new AlertDialog.Builder (getActivity ()).setMessage (R.string.confirm)
				.setPositiveButton (R.string.yes, this).setNegativeButton (R.string.no, null).create ();
	}

	/**
	 * The which argument is not checked because only the positive button is wired here; the
	 * hosting activity must be a NotificationActivity or the cast fails.
	 */
	@Override
	public void onClick (DialogInterface dialog, int which) {
		((NotificationActivity) getActivity ()).deleteNotification ();
	}
}
