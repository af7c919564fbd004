/*
 * Routes the user to another screen and shows no layout of its own. A VIEW intent opens
 * ImportDialog for the intent's data URI, and any other launch goes straight on to the next
 * screen. That screen is PinActivity in auth mode when a PIN is stored, or CalendarActivity
 * otherwise, and this activity then finishes. The dialog callbacks drive the import path:
 * dismissing it closes the launcher, and an auth result of either value continues to the next
 * screen.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belmeria.mclib.dialog.ImportDialog;
import com.belmeria.mclib.dialog.ImportDialogListener;
import com.flurry.android.FlurryAgent;

public class LauncherActivity extends SherlockFragmentActivity implements ImportDialogListener {
	
	private boolean isViewAction () {
		// The null check comes first because a plain launch intent may carry no action.
		return getIntent ().getAction () != null && getIntent ().getAction ().equals (Intent.ACTION_VIEW);
	}
	
	private void openNextScreen () {
		if (CycleSettings.getPin () != null) {
			Intent intent = new Intent (this, PinActivity.class);
			// PinActivity only checks hasExtra("auth"), so the presence of the extra selects auth
			// mode and its value is never read.
			intent.putExtra ("auth", true);
			startActivity (intent);
		} else
			startActivity (new Intent (this, CalendarActivity.class));
		finish ();
	}

	@Override
	public void onDismiss () {
		finish ();
	}

	@Override
	public void onAuthResult (boolean success) {
		openNextScreen ();
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (isViewAction ()) {
			ImportDialog.newInstance (getIntent ().getData ()).show (getSupportFragmentManager (), null);
		} else
			openNextScreen ();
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
