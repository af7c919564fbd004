package com.belmeria.mclib;

import android.view.View;

/**
 * Removes the last digit typed on the PIN pad.
 */
class DeleteClickListener implements View.OnClickListener {
	
	private final PinActivity activity;
	
	DeleteClickListener (PinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (View view) {
		activity.deleteDigit ();
	}
	
}
