/*
 * Edits one reminder: its label, trigger kind, symptom, a delay from 0 to 7, a days text and a
 * time of day. The item comes from saved instance state after a recreation, from the database when
 * a "notificationId" extra is present, or is created new otherwise, and its values are then copied
 * into the widgets. Saving copies the widget values back, validates them, saves the item and, for
 * an active item that is not yet scheduled, schedules it, all within one transaction. The delete
 * menu item opens DeleteNotificationDialog, and deleteNotification removes the item and closes the
 * screen.
 */
package com.belmeria.mclib;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.model.NotificationItem;
import com.belmeria.mclib.model.Symptom;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class NotificationActivity extends SherlockFragmentActivity {
	
	private DatabaseHelper dbHelper;
	/**
	 * This is the item being edited. The widgets show its values, but it only takes their values
	 * in saveNotification, whereas setTime writes straight into it.
	 */
	NotificationItem notification;
	
	private Spinner whenSpinner;
	private Spinner symptomSpinner;
	private SeekBar delaySeekBar;
	private EditText labelEdit;
	private EditText daysEdit;
	private Button timeButton;
	
	/**
	 * Holds the notifiable symptoms in query order, so spinner position i corresponds to
	 * symptoms.get(i).
	 */
	private ArrayList symptoms;
	
	/**
	 * Performs a linear, case-insensitive search by id and returns -1 when nothing matches. A null
	 * id never matches, because equalsIgnoreCase(null) returns false.
	 */
	private int indexOfSymptom (String id) {
		int result = -1;
		for (int i = 0; i < symptoms.size (); i ++) {
			if (((Symptom) symptoms.get (i)).getId ().equalsIgnoreCase (id)) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	private String symptomIdAt (int i) {
		return ((Symptom) symptoms.get (i)).getId ();
	}
	
	private void refreshTimeButton () {
		timeButton.setText (notification.getTimeText ());
	}
	
	private void saveNotification () {
		// saved stays false on invalid input or a failed save, which leaves the transaction
		// unmarked so it rolls back and the screen stays open.
		boolean saved = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase ();
		db.beginTransaction ();
		try {
			notification.setLabel (labelEdit.getText ().toString ());
			notification.setWhen (whenSpinner.getSelectedItemPosition ());
			notification.setSymptomId (symptomIdAt (symptomSpinner.getSelectedItemPosition ()));
			notification.setDelay (delaySeekBar.getProgress ());
			notification.setDays (daysEdit.getText ().toString ());
			// The widget values are already copied into the item before this check, so a rejected
			// item still holds the edits in memory.
			if (notification.isValid ()) {
				saved = notification.save (db);
				if (saved) {
					// The isScheduled check means saving an item that is already scheduled does
					// not schedule it a second time.
					if (notification.isActive () && !notification.isScheduled ())
						notification.schedule (db);
					// schedule receives the same db while the transaction is open, so its writes
					// and the save are committed together.
					db.setTransactionSuccessful ();
				}
			} else 
				Toast.makeText (this, ResourceIds.notification_days_error, Toast.LENGTH_LONG).show ();
		} finally {
			// endTransaction commits only if the transaction was marked successful. An exception
			// thrown by any setter or by save rolls back everything written in this block.
			db.endTransaction ();
		}
		// The screen closes only after the transaction has ended.
		if (saved)
			finish ();
	}
	
	final void deleteNotification () {
		notification.delete (dbHelper.getWritableDatabase ());
		finish ();
	}
	
	/**
	 * The hour and minute go into the item directly rather than into a widget, and the button
	 * label is then refreshed from the item.
	 */
	public void setTime (int hour, int minute) {
		notification.setHour (hour);
		notification.setMinute (minute);
		refreshTimeButton ();
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.notification);
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		dbHelper = new DatabaseHelper (this);
		TableRow rowDays = (TableRow) findViewById (R.id.rowDays);
		TableRow rowSymptom = (TableRow) findViewById (R.id.rowSymptom);
		TableRow rowDelay = (TableRow) findViewById (R.id.rowDelay);
		labelEdit = (EditText) findViewById (R.id.edtLabel);
		daysEdit = (EditText) findViewById (R.id.edtDays);
		findViewById (R.id.imgDays).setOnClickListener (new DaysClickListener (this));
		timeButton = (Button) findViewById (R.id.btnTime);
		timeButton.setOnClickListener (new TimeClickListener (this));
		whenSpinner = (Spinner) findViewById (R.id.spnWhen);
		// Position 0 is the cycle-day option and position 1 the before-symptom option.
		// saveNotification stores the selected position as the when value, so this order must
		// match what NotificationItem expects.
		CharSequence[] whenArray = new CharSequence[]{ getText (ResourceIds.notification_when_cycle_day), getText (ResourceIds.notification_when_before_symptom) };
		ArrayAdapter whenAdapter = new ArrayAdapter (this, android.R.layout.simple_spinner_item, whenArray);
		whenAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		whenSpinner.setAdapter (whenAdapter);
		whenSpinner.setOnItemSelectedListener (new WhenSelectedListener (this, rowDays, rowSymptom, rowDelay));
		Cursor cursor = Symptom.queryNotifiable (dbHelper.getReadableDatabase ());
		symptoms = Symptom.fromCursor (cursor);
		cursor.close ();
		CharSequence[] symptomsArray = new CharSequence[symptoms.size ()];
		for (int i = 0; i < symptoms.size (); i ++)
			symptomsArray[i] = ((Symptom) symptoms.get (i)).getName ();
		symptomSpinner = (Spinner) findViewById (R.id.spnSymptom);
		ArrayAdapter symptomAdapter = new ArrayAdapter (this, android.R.layout.simple_spinner_item, symptomsArray);
		symptomAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		symptomSpinner.setAdapter (symptomAdapter);
		TextView txtDelay = (TextView) findViewById (R.id.txtDelay);
		delaySeekBar = (SeekBar) findViewById (R.id.skbDelay);
		// A maximum of 7 limits the delay to the range 0 to 7 inclusive.
		delaySeekBar.setMax (7);
		delaySeekBar.setOnSeekBarChangeListener (new DelaySeekBarListener (this, txtDelay));
		// Saved state is checked first, so a recreated screen keeps the item as it was last saved
		// into the bundle instead of reloading it from the database.
		if (savedInstanceState != null) {
			notification = NotificationItem.fromBundle (savedInstanceState);
		} else if (getIntent ().hasExtra ("notificationId")) {
			Bundle extras = getIntent ().getExtras ();
			String notificationId = extras.getString ("notificationId");
			notification = NotificationItem.load (dbHelper.getWritableDatabase (), notificationId);
		} else {
			notification = new NotificationItem ();
		}
		labelEdit.setText (notification.getLabel ());
		// getWhen is used directly as the spinner position.
		whenSpinner.setSelection (notification.getWhen ());
		// With no matching symptom the first one is selected.
		symptomSpinner.setSelection (Math.max (0, indexOfSymptom (notification.getSymptomId ())));
		daysEdit.setText (notification.getDays ());
		delaySeekBar.setProgress (notification.getDelay ());
		refreshTimeButton ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getSupportMenuInflater ().inflate (R.menu.notification, menu);
		return true;
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy ();
		dbHelper.close ();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean result = false;
		if (item.getItemId () == android.R.id.home) {
			finish ();
			result = true;
		} else if (item.getItemId () == R.id.menu_save) {
			saveNotification ();
			result = true;
        } else if (item.getItemId () == R.id.menu_delete) {
        	DeleteNotificationDialog.newInstance ().show (getSupportFragmentManager (), null);
            result = true;
        } else
            result = super.onOptionsItemSelected (item);
        return result;
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState (outState);
		// The item is written to the bundle so that onCreate can rebuild it through
		// NotificationItem.fromBundle.
		notification.saveState (outState);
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
