package com.belmeria.mclib;

import android.view.View;

/**
 * Adds its digit to the PIN being typed.
 */
class DigitClickListener implements View.OnClickListener {
	
	private final PinActivity activity;
	private final char digit;
	
	DigitClickListener (PinActivity activity, char digit) {
		this.activity = activity;
		this.digit = digit;
	}
	
	@Override
	public void onClick (View view) {
		activity.addDigit (digit);
	}
	
}
