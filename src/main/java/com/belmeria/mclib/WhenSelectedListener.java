/*
 * Keeps the notification form's rows in step with the chosen kind of timing: position 0 shows only
 * the days row, position 1 shows only the symptom and delay rows, and any other position hides all
 * three.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

/**
 * Shows the days row for cycle days (0), the symptom and delay rows for a day before a symptom (1).
 */
public class WhenSelectedListener implements AdapterView.OnItemSelectedListener {

	private final TableRow rowDays;
	private final TableRow rowSymptom;
	private final TableRow rowDelay;

	public WhenSelectedListener (NotificationActivity activity, TableRow rowDays, TableRow rowSymptom, TableRow rowDelay) {
		this.rowDays = rowDays;
		this.rowSymptom = rowSymptom;
		this.rowDelay = rowDelay;
	}

	@Override
	public void onItemSelected (AdapterView parent, View view, int position, long id) {
		rowDays.setVisibility (position == 0 ? View.VISIBLE : View.GONE);
		rowSymptom.setVisibility (position == 1 ? View.VISIBLE : View.GONE);
		rowDelay.setVisibility (position == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * When nothing is selected, the rows keep whatever visibility they had.
	 */
	@Override
	public void onNothingSelected (AdapterView parent) {
	}
}
