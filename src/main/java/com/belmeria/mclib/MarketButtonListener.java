package com.belmeria.mclib;

import android.view.View;

/**
 * Opens the app's page in the market.
 */
class MarketButtonListener implements View.OnClickListener {
	
	private final HelpActivity activity;
	
	MarketButtonListener (HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick (View view) {
		activity.openMarket ();
	}
	
}
