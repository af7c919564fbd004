package com.belmeria.mclib.dialog;

/**
 * Told how the import of a backup file ended.
 */
public interface ImportDialogListener {

	/** The user declined the import. */
	void onDismiss ();

	/** The import ran; success is false where the file was no backup. */
	void onAuthResult (boolean success);
}
