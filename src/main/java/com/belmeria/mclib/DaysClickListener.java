/*
 * Shows the cycle days help as a long toast when its view is tapped, using the activity it was
 * given as the toast's context.
 */
package com.belmeria.mclib;

import android.view.View;
import android.widget.Toast;

/**
 * Explains how the cycle days are written.
 */
public class DaysClickListener implements View.OnClickListener {

	private final NotificationActivity activity;

	public DaysClickListener (NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		Toast.makeText (activity, R.string.notification_days_help, Toast.LENGTH_LONG).show ();
	}
}
