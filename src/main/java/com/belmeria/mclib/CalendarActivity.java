/*
 * Draws the month held in month and the nine slots of the day held in selected, and turns taps on
 * them into edits. Every change of month, day or recorded data ends in refresh, which rebuilds
 * both tables from the database and from the calculator that App caches. Day cells carry their
 * date key as tag and slots carry their Symptom, which is how onClick tells them apart. The dialog
 * listeners call back into saveNote and saveValues.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.data.CycleMaintenance;
import com.belmeria.mclib.data.DayFact;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomIcon;
import com.belmeria.mclib.model.SymptomRepository;
import com.flurry.android.FlurryAgent;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.joda.time.LocalDate;

/**
 * The main screen: a month of days coloured from the cycles and forecasts, and below it the
 * selected day's layout slots, where a tap records that day's values, note or measures.
 */
public class CalendarActivity extends SherlockFragmentActivity implements View.OnClickListener {
	
	/** A Sunday, from which the weekday of any date is counted. */
	private static final LocalDate SUNDAY = new LocalDate (2024, 1, 7);
	
	DatabaseHelper dbHelper;
	/** The first day of the month shown. */
	private LocalDate month;
	/**
	 * The day whose slots are shown. It starts as today and changes when a day cell is tapped.
	 */
	private LocalDate selected;
	
	/**
	 * The selected date in the key format shared by the loaded day maps, the saved rows and the
	 * day cells' tags.
	 */
	private String selectedKey () {
		return selected.toString (CycleFilter.getDateFormatter (false));
	}
	
	/** The date's column in a week that starts on the locale's first weekday. */
	private int column (LocalDate day) {
		// Counts days since the reference Sunday, shifted so the locale's first weekday lands on
		// column 0. The second modulo keeps dates before that Sunday non-negative. With Monday
		// first (value 2), a Sunday gives (0 + 1 - 2) % 7 = -1, then (-1 + 7) % 7 = 6.
		return ((DateUtils.daysBetween (SUNDAY, day) + 1 - Calendar.getInstance ().getFirstDayOfWeek ()) % 7 + 7) % 7;
	}
	
	private TextView cell (String text, int color, int span) {
		TextView cell = new TextView (this);
		cell.setText (text);
		cell.setGravity (Gravity.CENTER);
		cell.setPadding (2, App.dpToPx (8), 2, App.dpToPx (8));
		if (color != 0)
			cell.setBackgroundColor (getResources ().getColor (color));
		if (color == R.color.dark_pink || color == R.color.pregnancy)
			cell.setTextColor (Color.WHITE);
		TableRow.LayoutParams params = new TableRow.LayoutParams (0, TableRow.LayoutParams.MATCH_PARENT);
		params.setMargins (1, 1, 1, 1);
		params.span = span;
		cell.setLayoutParams (params);
		return cell;
	}
	
	private TextView dayCell (LocalDate day, CycleCalculator calculator) {
		// Days of the neighbouring months fill the first and last weeks as blank cells, with no
		// tag and no click handler.
		if (day.getMonthOfYear () != month.getMonthOfYear ())
			return cell ("", 0, 1);
		// Only the first matching state colours the day: a recorded period wins over pregnancy,
		// then come the period forecast, the ovulation forecast and the fertile window.
		int color = 0;
		if (calculator.isPeriodDay (day))
			color = R.color.dark_pink;
		else if (calculator.getPregnancyDay (day) >= 0)
			color = R.color.pregnancy;
		else if (calculator.isPeriodForecast (day))
			color = R.color.medium_pink;
		else if (calculator.isOvulationForecast (day))
			color = R.color.cal_ovulation;
		else if (calculator.isFertile (day))
			color = R.color.light_pink;
		TextView cell = cell (String.valueOf (day.getDayOfMonth ()), color, 1);
		cell.setTag (day.toString (CycleFilter.getDateFormatter (false)));
		cell.setOnClickListener (this);
		// The selected day is shown bold and underlined.
		if (DateUtils.daysBetween (day, selected) == 0) {
			cell.setTypeface (Typeface.DEFAULT_BOLD);
			cell.setPaintFlags (cell.getPaintFlags () | Paint.UNDERLINE_TEXT_FLAG);
		}
		return cell;
	}
	
	/** What is recorded for the symptom on the selected day, as one line of text. */
	private String recorded (Symptom symptom, HashMap values, HashMap measures, DayFact fact) {
		// Notes (kind 2) come from the day's fact. Symptoms in mode 1 read the measures map and
		// all others the values map, both keyed by symptom id. Entries are joined with commas, and
		// a missing map or list gives an empty string.
		if (symptom.getKind () == 2)
			return fact == null ? "" : fact.getText ();
		HashMap day = symptom.getMode () == 1 ? measures : values;
		ArrayList items = day == null ? null : (ArrayList) day.get (symptom.getId ());
		StringBuilder text = new StringBuilder ();
		for (int i = 0; items != null && i < items.size (); i ++) {
			Object item = items.get (i);
			text.append (i > 0 ? ", " : "");
			text.append (item instanceof CycleEntry ? ((CycleEntry) item).formatValue (symptom.getUnit ()) : ((SymptomIcon) item).getName ());
		}
		return text.toString ();
	}
	
	final void refresh () {
		SQLiteDatabase db = dbHelper.getReadableDatabase ();
		// Reuses the cached calculator unless App.refresh has dropped it, so saves that change
		// cycles must call App.refresh first.
		CycleCalculator calculator = App.getCalculator (db);
		((TextView) findViewById (R.id.txtMonth)).setText (month.toString ("MMMM yyyy"));
		TableLayout days = (TableLayout) findViewById (R.id.tblDays);
		days.removeAllViews ();
		// The short weekday names sit at indices 1 (Sunday) to 7. The header starts at the
		// locale's first weekday and wraps, so with Monday first, i = 0 reads index 2 and i = 6
		// reads index 1.
		String[] names = new DateFormatSymbols ().getShortWeekdays ();
		TableRow row = new TableRow (this);
		for (int i = 0; i < 7; i ++)
			row.addView (cell (names[(Calendar.getInstance ().getFirstDayOfWeek () - 1 + i) % 7 + 1], 0, 1));
		days.addView (row);
		// The grid starts on the first day of the week holding the 1st. It adds whole weeks until
		// the day after a week has left the month.
		LocalDate day = month.plusDays (-column (month));
		do {
			row = new TableRow (this);
			for (int i = 0; i < 7; i ++, day = day.plusDays (1))
				row.addView (dayCell (day, calculator));
			days.addView (row);
		} while (day.getMonthOfYear () == month.getMonthOfYear ());
		findViewById (R.id.legend).setVisibility (App.getPrefs ().getBoolean ("showLegend", true) ? View.VISIBLE : View.GONE);
		
		((TextView) findViewById (R.id.txtDay)).setText (DateFormat.getLongDateFormat (this).format (selected.toDate ()));
		String key = selectedKey ();
		// Each load covers the single day, key to key, and the day's entry is taken from the
		// returned map. A day with nothing recorded yields null.
		HashMap values = (HashMap) SymptomRepository.loadBetween (db, key, key).get (key);
		HashMap measures = (HashMap) CycleEntry.loadBetween (db, key, key).get (key);
		DayFact fact = (DayFact) DayFact.loadBetween (db, key, key).get (key);
		ArrayList layout = Symptom.getLayout (db);
		TableLayout slots = (TableLayout) findViewById (R.id.tblSlots);
		slots.removeAllViews ();
		// The layout is read at indices 0 to 8, three to a row. A null entry leaves an empty slot
		// with no click handler.
		for (int r = 0; r < 9; r += 3) {
			row = new TableRow (this);
			for (int i = r; i < r + 3; i ++) {
				Symptom symptom = (Symptom) layout.get (i);
				// a symptom of type 1 fills the whole row
				boolean wide = symptom != null && symptom.getType () == 1;
				TextView slot = cell (symptom == null ? "" : symptom.getName () + "\n" + recorded (symptom, values, measures, fact), R.color.cal_slot, wide ? 3 : 1);
				if (symptom != null) {
					slot.setTag (symptom);
					slot.setOnClickListener (this);
				}
				row.addView (slot);
				// A wide symptom spans all three columns, so the rest of its row's layout entries
				// are skipped.
				if (wide)
					break;
			}
			slots.addView (row);
		}
	}
	
	/**
	 * Opens the editor that suits the symptom: a text dialog for notes, the measures screen for
	 * mode 1, and otherwise a list of its values with those recorded on the selected day ticked.
	 */
	private void openSlot (Symptom symptom) {
		SQLiteDatabase db = dbHelper.getReadableDatabase ();
		String key = selectedKey ();
		AlertDialog.Builder builder = new AlertDialog.Builder (this).setTitle (symptom.getName ());
		if (symptom.getKind () == 2) {
			EditText edit = new EditText (this);
			DayFact fact = (DayFact) DayFact.loadBetween (db, key, key).get (key);
			edit.setText (fact == null ? "" : fact.getText ());
			builder.setView (edit).setPositiveButton (R.string.btn_save, new NoteDialogListener (this, edit))
					.setNegativeButton (R.string.btn_cancel, null).show ();
		} else if (symptom.getMode () == 1) {
			Intent intent = new Intent (this, MeasuresActivity.class);
			intent.putExtra ("date", key);
			intent.putExtra ("symptomId", symptom.getId ());
			startActivity (intent);
		} else {
			ArrayList all = SymptomIcon.getAll (db, symptom.getId ());
			HashMap day = (HashMap) SymptomRepository.loadBetween (db, key, key).get (key);
			ArrayList recorded = day == null || day.get (symptom.getId ()) == null ? new ArrayList () : (ArrayList) day.get (symptom.getId ());
			String[] ids = new String[all.size ()];
			String[] names = new String[ids.length];
			boolean[] checked = new boolean[ids.length];
			// In a single-choice list the last ticked value is preselected; -1 selects none.
			int checkedItem = -1;
			for (int i = 0; i < ids.length; i ++) {
				ids[i] = ((SymptomIcon) all.get (i)).getId ();
				names[i] = ((SymptomIcon) all.get (i)).getName ();
				for (Object value : recorded)
					if (ids[i].equals (((SymptomIcon) value).getId ()))
						checked[i] = true;
				if (checked[i])
					checkedItem = i;
			}
			// One listener handles item taps, the Save button and the Delete button, and it shares
			// the ids and checked arrays.
			ValuesDialogListener listener = new ValuesDialogListener (this, symptom, ids, checked);
			// Multi-value symptoms save through the Save button; single-value ones leave saving to
			// the listener's item tap.
			if (symptom.isMultiValue ())
				builder.setMultiChoiceItems (names, checked, listener).setPositiveButton (R.string.btn_save, listener);
			else
				builder.setSingleChoiceItems (names, checkedItem, listener);
			builder.setNegativeButton (R.string.delete, listener).show ();
		}
	}
	
	/** Replaces the symptom's values on the selected day; a change of Period days moves the cycles. */
	final void saveValues (Symptom symptom, ArrayList valueIds) {
		SQLiteDatabase db = dbHelper.getWritableDatabase ();
		SymptomRepository.save (db, selectedKey (), symptom.getId (), valueIds);
		// A Period value (kind 1) can move cycle starts, so the cycles are recomputed and the
		// cached calculator is dropped before the redraw.
		if (symptom.getKind () == 1) {
			CycleMaintenance.recompute (db);
			App.refresh ();
		}
		refresh ();
	}
	
	final void saveNote (String text) {
		new DayFact (selectedKey (), text).save (dbHelper.getWritableDatabase ());
		refresh ();
	}
	
	@Override
	public void onClick (View view) {
		if (view.getId () == R.id.btnPrevMonth) {
			// The day before the first of the month lies in the previous month, and that month's
			// first day becomes the month shown.
			LocalDate last = month.plusDays (-1);
			month = new LocalDate (last.getYear (), last.getMonthOfYear (), 1);
			refresh ();
		} else if (view.getId () == R.id.btnNextMonth) {
			// 31 days after the first of a month always fall in the next month
			LocalDate next = month.plusDays (31);
			month = new LocalDate (next.getYear (), next.getMonthOfYear (), 1);
			refresh ();
		} else if (view.getTag () instanceof String) {
			selected = new LocalDate ((String) view.getTag ());
			refresh ();
		} else
			openSlot ((Symptom) view.getTag ());
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.calendar);
		dbHelper = new DatabaseHelper (this);
		selected = DateUtils.today ();
		month = new LocalDate (selected.getYear (), selected.getMonthOfYear (), 1);
		findViewById (R.id.btnPrevMonth).setOnClickListener (this);
		findViewById (R.id.btnNextMonth).setOnClickListener (this);
		// first start: no cycle length chosen yet
		if (!App.getPrefs ().contains ("cycleLength"))
			startActivity (new Intent (this, WizardActivity.class));
	}
	
	@Override
	protected void onResume () {
		super.onResume ();
		// the wizard, the settings or a restore may have changed what the forecast reads
		App.refresh ();
		refresh ();
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy ();
		dbHelper.close ();
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getSupportMenuInflater ().inflate (R.menu.calendar, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		Class screen = null;
		if (item.getItemId () == R.id.menu_settings)
			screen = SettingsActivity.class;
		else if (item.getItemId () == R.id.menu_reports)
			screen = ReportHistoryActivity.class;
		else if (item.getItemId () == R.id.menu_notifications)
			screen = NotificationsActivity.class;
		else if (item.getItemId () == R.id.menu_help)
			screen = HelpActivity.class;
		else
			return super.onOptionsItemSelected (item);
		startActivity (new Intent (this, screen));
		return true;
	}
	
	@Override
	public void onStart () {
		super.onStart ();
		// The analytics session opens here and closes in onStop, so the two calls stay paired with
		// the screen's visible lifetime.
		FlurryAgent.onStartSession (this, getString (ResourceIds.flurry_id));
	}
	
	@Override
	public void onStop () {
		super.onStop ();
		FlurryAgent.onEndSession (this);
	}
	
}
