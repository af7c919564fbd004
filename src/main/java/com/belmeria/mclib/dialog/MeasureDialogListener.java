package com.belmeria.mclib.dialog;

/**
 * The activity that shows a MeasureDialog; told when a measure was saved.
 */
public interface MeasureDialogListener {

	void onDataChanged ();
}
