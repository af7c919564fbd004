package com.belmeria.mclib;

/**
 * Redraws the PIN dots, run a moment after the fourth digit so the pad shows as reset.
 */
class RefreshDotsRunnable implements Runnable {
	
	private final PinActivity activity;
	
	RefreshDotsRunnable (PinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run () {
		activity.updateDots ();
	}
	
}
