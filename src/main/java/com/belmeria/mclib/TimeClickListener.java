package com.belmeria.mclib;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

/**
 * Opens a time picker on the notification's time; the picked time goes back to the screen.
 */
public class TimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

	private final NotificationActivity activity;

	public TimeClickListener (NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		new TimePickerDialog (activity, this, activity.notification.getHour (), activity.notification.getMinute (), DateFormat.is24HourFormat (activity)).show ();
	}

	@Override
	public void onTimeSet (TimePicker view, int hourOfDay, int minute) {
		activity.setTime (hourOfDay, minute);
	}
}
