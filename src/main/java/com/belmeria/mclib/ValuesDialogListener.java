package com.belmeria.mclib;

import android.content.DialogInterface;

import com.belmeria.mclib.model.Symptom;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Records the values picked for a symptom on the calendar's selected day: a tap on an item of a
 * single-value symptom, Save for a multi-value one, Delete for none.
 */
class ValuesDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
	
	private final CalendarActivity activity;
	private final Symptom symptom;
	private final String[] valueIds;
	private final boolean[] checked;
	
	ValuesDialogListener (CalendarActivity activity, Symptom symptom, String[] valueIds, boolean[] checked) {
		this.activity = activity;
		this.symptom = symptom;
		this.valueIds = valueIds;
		this.checked = checked;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}
	
	@Override
	public void onClick (DialogInterface dialog, int which) {
		if (which >= 0) {
			Arrays.fill (checked, false);
			checked[which] = true;
			dialog.dismiss ();
		} else if (which == DialogInterface.BUTTON_NEGATIVE)
			Arrays.fill (checked, false);
		ArrayList ids = new ArrayList ();
		for (int i = 0; i < valueIds.length; i ++)
			if (checked[i])
				ids.add (valueIds[i]);
		activity.saveValues (symptom, ids);
	}
	
}
