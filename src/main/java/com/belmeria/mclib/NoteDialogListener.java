/*
 * Hands the text in the edit box to CalendarActivity.saveNote when the dialog button it is
 * attached to is clicked, whichever button that is.
 */
package com.belmeria.mclib;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the note typed for the calendar's selected day.
 */
class NoteDialogListener implements DialogInterface.OnClickListener {
	
	private final CalendarActivity activity;
	private final EditText edit;
	
	NoteDialogListener (CalendarActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		activity.saveNote (edit.getText ().toString ());
	}
	
}
