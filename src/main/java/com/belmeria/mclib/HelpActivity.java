/*
 * Shows a help screen with the app version and, only when App.hasMarket() returns true, a market
 * button and its caption that otherwise stay as the layout leaves them. A Flurry session opens in
 * onStart and closes in onStop, so it spans the time the screen is visible.
 */
package com.belmeria.mclib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class HelpActivity extends Activity {
	
	final void openMarket () {
		startActivity (App.getMarketIntent ());
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.help);
		((TextView) findViewById (R.id.txtVersion)).setText ("v" + getText (ResourceIds.app_version));
		if (App.hasMarket ()) {
			Button btnMarket = (Button) findViewById (R.id.btnMarket);
			btnMarket.setOnClickListener (new MarketButtonListener (this));
			btnMarket.setVisibility (View.VISIBLE);
			findViewById (R.id.txtMarket).setVisibility (View.VISIBLE);
		}
	}

	@Override
	public void onStart () {
		super.onStart ();
		FlurryAgent.onStartSession (this, getString (ResourceIds.flurry_id));
	}
	
	@Override
	public void onStop () {
		super.onStop ();
		FlurryAgent.onEndSession (this);
	}
	
}
