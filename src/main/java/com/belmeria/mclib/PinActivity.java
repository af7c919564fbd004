/*
 * Runs a four-digit PIN keypad in one of two modes, chosen by whether the "auth" extra is present.
 * In auth mode a complete entry is compared with the stored PIN, and a match opens
 * CalendarActivity. Otherwise the first complete entry is held as confirmPin, and a second
 * matching entry is saved through CycleSettings.setPin. After every complete entry the buffer is
 * cleared and a RefreshDotsRunnable is posted with a 200 ms delay. Both strings are kept across
 * recreation.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;

public class PinActivity extends SherlockFragmentActivity {
	
	/**
	 * pin holds the digits typed so far, from 0 to 4 characters. confirmPin holds the first
	 * complete entry in set mode and stays empty until then.
	 */
	private String pin = "";
	private String confirmPin = "";
	
	final void updateDots () {
		// Dot i is filled once more than i digits have been typed. For example, the entry "27"
		// fills the first two dots.
		int[] textIds = new int[]{ R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4 };
		for (int i = 0; i < textIds.length; i ++) {
			TextView txtPin = (TextView) findViewById (textIds[i]);
			if (pin.length () > i)
				txtPin.setText ('\u25CF' + "");
			else
				txtPin.setText ("");
		}
	}
	
	final void addDigit (char digit) {
		// This guard keeps pin at no more than four characters.
		if (pin.length () < 4) {
			pin += digit;
			updateDots ();
		}
		if (pin.length () == 4) {
			if (isAuthMode ()) {
				if (pin.equals (CycleSettings.getPin ())) {
					startActivity (new Intent (this, CalendarActivity.class));
					finish ();
				} else {
					Toast toast = Toast.makeText (this, ResourceIds.login_error, Toast.LENGTH_SHORT);
					toast.setGravity (Gravity.TOP, 0, App.dpToPx (50));
					toast.show ();
				}
			} else if (confirmPin.length () == 4) {
				if (confirmPin.equals (pin)) {
					CycleSettings.setPin (confirmPin);
					finish ();
				} else {
					confirmPin = "";
					Toast toast = Toast.makeText (this, ResourceIds.pin_confirm_error, Toast.LENGTH_SHORT);
					toast.setGravity (Gravity.TOP, 0, App.dpToPx (50));
					toast.show ();
				}
			} else {
				confirmPin = pin;
				Toast toast = Toast.makeText (this, ResourceIds.pin_confirm, Toast.LENGTH_SHORT);
				toast.setGravity (Gravity.TOP, 0, App.dpToPx (50));
				toast.show ();
			}
			// The buffer is cleared in every branch, including a failed login, so the next tap
			// starts a new entry. updateDots is not called here, so the dots keep showing until
			// the posted runnable runs.
			pin = "";
			RefreshDotsRunnable runnable = new RefreshDotsRunnable (this);
			Handler handler = new Handler ();
			handler.postDelayed (runnable, 200);
		}
	}
	
	final void deleteDigit () {
		if (pin.length () > 0) {
			pin = pin.substring (0, pin.length () - 1);
			updateDots ();
		}
	}
	
	private boolean isAuthMode () {
		return getIntent ().hasExtra ("auth");
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.pin);
		// In auth mode the up arrow is hidden, so it cannot be used to leave the screen before the
		// PIN is entered.
		getSupportActionBar ().setDisplayHomeAsUpEnabled (!isAuthMode ());
		setTitle (ResourceIds.settings_general_password);
		int[] btnIds = new int[]{ R.id.btnNum0, R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNum4, R.id.btnNum5, R.id.btnNum6, R.id.btnNum7, R.id.btnNum8, R.id.btnNum9 };
		for (int i = 0; i < btnIds.length; i ++) {
			Button btnNumber = (Button) findViewById (btnIds[i]);
			// Button i shows digit i and sends the character '0' + i, so i = 7 sends '7'.
			btnNumber.setText (i + "");
			btnNumber.setOnClickListener (new DigitClickListener (this, (char) ('0' + i)));
		}
		ImageButton btnDel = (ImageButton) findViewById (R.id.btnDel);
		btnDel.setOnClickListener (new DeleteClickListener (this));
		// Restores confirmPin from "pin" and the partial entry from "pinTemp", the keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			confirmPin = savedInstanceState.getString ("pin");
			pin = savedInstanceState.getString ("pinTemp");
			updateDots ();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		if (item.getItemId () == android.R.id.home) {
			finish ();
			return true;
		}
		return super.onOptionsItemSelected (item);
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		outState.putString ("pin", confirmPin);
		outState.putString ("pinTemp", pin);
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
