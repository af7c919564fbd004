/*
 * Edits one measure as a number and a time of day. The arguments choose the mode: with measureId,
 * loadEntry reads that stored measure, and otherwise it builds an unsaved one from date and
 * symptomId. onCreateView fills the fields from the entry. Save loads the entry again, writes the
 * parsed number and the picked time into it, stores it and then tells the activity, which must
 * implement MeasureDialogListener.
 */
package com.belmeria.mclib.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belmeria.mclib.DatabaseHelper;
import com.belmeria.mclib.R;
import com.belmeria.mclib.model.CycleEntry;

import java.util.Calendar;

/**
 * Adds a measure (arguments "date" and "symptomId") or edits one (argument "measureId"): a value
 * that must be a number, and a time.
 */
public class MeasureDialog extends DialogFragment implements View.OnClickListener {
	
	private EditText edtValue;
	private TimePicker tpkTime;
	
	public static MeasureDialog newAddInstance (String date, String symptomId) {
		Bundle args = new Bundle ();
		args.putString ("date", date);
		args.putString ("symptomId", symptomId);
		return newInstance (args);
	}
	
	public static MeasureDialog newEditInstance (String measureId) {
		Bundle args = new Bundle ();
		args.putString ("measureId", measureId);
		return newInstance (args);
	}
	
	private static MeasureDialog newInstance (Bundle args) {
		MeasureDialog dialog = new MeasureDialog ();
		dialog.setArguments (args);
		return dialog;
	}
	
	/** The edited measure, or a new one of the symptom and date. */
	private CycleEntry loadEntry (DatabaseHelper dbHelper) {
		String id = getArguments ().getString ("measureId");
		if (id != null)
			return CycleEntry.load (dbHelper.getReadableDatabase (), id);
		CycleEntry entry = new CycleEntry ();
		entry.setSymptomId (getArguments ().getString ("symptomId"));
		entry.setDate (getArguments ().getString ("date"));
		return entry;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate (R.layout.measure_dialog, container, false);
		edtValue = (EditText) view.findViewById (R.id.edtValue);
		tpkTime = (TimePicker) view.findViewById (R.id.tpkTime);
		tpkTime.setIs24HourView (DateFormat.is24HourFormat (getActivity ()));
		view.findViewById (R.id.btnSave).setOnClickListener (this);
		view.findViewById (R.id.btnCancel).setOnClickListener (this);
		// A helper is opened only for this read and closed straight after, so no database stays
		// open while the dialog is shown.
		DatabaseHelper dbHelper = new DatabaseHelper (getActivity ());
		CycleEntry entry = loadEntry (dbHelper);
		dbHelper.close ();
		// A null time marks a new, unsaved measure: the title reads Add and the picker starts at
		// the current hour and minute.
		if (entry.getTime () != null) {
			getDialog ().setTitle (R.string.edit);
			// Without a unit the field holds just the number, such as 36.5, or 37 for 37.0.
			edtValue.setText (entry.formatValue (null));
			tpkTime.setCurrentHour (entry.getDateTime ().getHourOfDay ());
			tpkTime.setCurrentMinute (entry.getDateTime ().getMinuteOfHour ());
		} else {
			getDialog ().setTitle (R.string.add);
			Calendar now = Calendar.getInstance ();
			tpkTime.setCurrentHour (now.get (Calendar.HOUR_OF_DAY));
			tpkTime.setCurrentMinute (now.get (Calendar.MINUTE));
		}
		return view;
	}
	
	@Override
	public void onClick (View v) {
		if (v.getId () == R.id.btnSave) {
			float value;
			try {
				// Empty or non-numeric text throws here; the toast shows and the dialog stays open
				// for another try.
				value = Float.parseFloat (edtValue.getText ().toString ());
			} catch (NumberFormatException e) {
				Toast.makeText (getActivity (), R.string.symptom_value_none, Toast.LENGTH_SHORT).show ();
				return;
			}
			DatabaseHelper dbHelper = new DatabaseHelper (getActivity ());
			// Loading again by the arguments means an edit updates its row by id and an add
			// inserts a new row.
			CycleEntry entry = loadEntry (dbHelper);
			entry.setValue (value);
			// Zero-padded HH:mm, so hour 7 and minute 5 become 07:05, which getDateTime later
			// splits at the colon.
			entry.setTime (String.format ("%02d:%02d", tpkTime.getCurrentHour (), tpkTime.getCurrentMinute ()));
			entry.save (dbHelper.getWritableDatabase ());
			dbHelper.close ();
			((MeasureDialogListener) getActivity ()).onDataChanged ();
		}
		dismiss ();
	}
}
