/*
 * Builds a yes/no dialog with its own symptom message where only yes has a listener, so only yes
 * reaches deleteSymptom and no just closes it.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks before SymptomActivity deletes its symptom with all its values.
 */
public class DeleteSymptomDialog extends DialogFragment implements DialogInterface.OnClickListener {

	static DeleteSymptomDialog newInstance() {
		return new DeleteSymptomDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.symptom_delete_confirm)
				.setPositiveButton(R.string.yes, this).setNegativeButton(R.string.no, null).create();
	}

	/**
	 * The which argument is not checked because only the positive button is wired here; the
	 * hosting activity must be a SymptomActivity or the cast fails.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((SymptomActivity) getActivity()).deleteSymptom();
	}
}
