/*
 * Lists the measures recorded for one symptom on one day, taken from the launching intent's "date"
 * and "symptomId" extras, and shows a ChartView for that symptom. The menu opens MeasureDialog in
 * add mode, and showMeasureDialog opens it in edit mode for a measure id. onDataChanged, the
 * MeasureDialogListener callback, refreshes the adapter and reloads the chart. Item taps and long
 * presses go to separate listener classes. The selected measure and the action mode are
 * package-private fields, and setSelectedMeasure redraws the list whenever the selection changes.
 */
package com.belmeria.mclib;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.dialog.MeasureDialog;
import com.belmeria.mclib.dialog.MeasureDialogListener;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.model.Symptom;
import com.flurry.android.FlurryAgent;

import org.joda.time.LocalDate;

public class MeasuresActivity extends SherlockFragmentActivity implements MeasureDialogListener {
	
	DatabaseHelper dbHelper;
	MeasuresAdapter measuresAdapter;
	ActionMode actionMode;
	
	Symptom symptom;
	String date;
	/**
	 * Null means no measure is selected.
	 */
	CycleEntry selectedMeasure = null;
	
	private ListView listView;
	
	ActionMode.Callback actionCallback = new MeasuresActionModeCallback (this);
	
	/**
	 * Storing the selection alone would not redraw the rows, so the adapter is notified here.
	 */
	void setSelectedMeasure (CycleEntry measure) {
		selectedMeasure = measure;
		measuresAdapter.notifyDataSetChanged ();
	}
	
	void showMeasureDialog (String measureId) {
		MeasureDialog.newEditInstance (measureId).show (getSupportFragmentManager (), null);
	}
	
	private void showAddDialog () {
		// A new measure is tied to this screen's date and symptom id.
		MeasureDialog.newAddInstance (date, symptom.getId ()).show (getSupportFragmentManager (), null);
	}

	@Override
	public void onDataChanged () {
		// Both the list and the chart show stored measures, so both reload after a change.
		measuresAdapter.refresh ();
		((com.belmeria.mclib.view.ChartView) findViewById (R.id.chart)).reload ();
	}

	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate (savedInstanceState);
		setContentView (R.layout.measures);
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		dbHelper = new DatabaseHelper (this);
		Bundle extras = getIntent ().getExtras ();
		if (extras != null) {
			// The date is kept as the raw extra string so that it can be passed to MeasureDialog
			// unchanged.
			date = extras.getString ("date");
			String symptomId = extras.getString ("symptomId");
			symptom = Symptom.load (dbHelper.getReadableDatabase (), symptomId);
		} else
			finish ();
		getSupportActionBar ().setTitle (symptom.getName ());
		// The date string goes straight into the LocalDate constructor, so it must be in whatever
		// format that class accepts.
		LocalDate day = new LocalDate (date);
		// The subtitle formats the day with the device's medium date format for its locale.
		getSupportActionBar ().setSubtitle (DateFormat.getMediumDateFormat (this).format (day.toDate ()));
		measuresAdapter = new MeasuresAdapter (this, this);
		listView = (ListView) findViewById (R.id.list);
		listView.setAdapter (measuresAdapter);
		listView.setOnItemClickListener (new MeasuresItemClickListener (this));
		listView.setOnItemLongClickListener (new MeasuresItemLongClickListener (this));
		((com.belmeria.mclib.view.ChartView) findViewById (R.id.chart)).setSymptom (symptom);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getSupportMenuInflater ().inflate (R.menu.measures, menu);
		// Returning true makes the inflated menu, including the add item, visible.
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
		} else if (item.getItemId () == R.id.menu_add) {
			showAddDialog ();
			result = true;
		} else
			result = super.onOptionsItemSelected (item);
		return result;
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
