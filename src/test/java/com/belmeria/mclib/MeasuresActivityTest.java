/*
 * Exercises the measures screen under Robolectric, going through the options menu, list taps and
 * the contextual action mode. symptom() writes a measure symptom and its entries straight to the
 * database. open() then launches the screen for a date and that symptom id, and save() fills and
 * submits the shown measure dialog. Tests check the adapter's rows, the chart bitmap width, toasts
 * and whether the activity finishes. symptom() must run before open() so that the screen reads the
 * stored rows when it loads.
 */
package com.belmeria.mclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.view.ChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeasuresActivityTest {

	/** A measure symptom in °C with the given measures (date, time, value) on it; returns its id. */
	public static String symptom(String... measures) {
		// Each call opens its own helper and closes it at the end, so the activity later opens the
		// database on its own.
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		Symptom s = new Symptom();
		s.setName("Temperature");
		s.setMode(1);
		s.setUnit("°C");
		s.save(db);
		// Measures are read three strings at a time as date, time and value; a count that is not a
		// multiple of three throws ArrayIndexOutOfBoundsException, and no arguments store only the
		// symptom.
		for (int i = 0; i < measures.length; i += 3) {
			CycleEntry e = new CycleEntry();
			e.setSymptomId(s.getId());
			e.setDate(measures[i]);
			e.setTime(measures[i + 1]);
			// Float.parseFloat throws NumberFormatException on a value string that is not a
			// number.
			e.setValue(Float.parseFloat(measures[i + 2]));
			e.save(db);
		}
		helper.close();
		return s.getId();
	}

	/** Opens the screen; its chart loads on the main thread. */
	public static MeasuresActivity open(String date, String symptomId) {
		// With Runnable::run as the executor, every AsyncTask body runs on the calling thread, so
		// the list and chart are filled before setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasuresActivity.class)
				.putExtra("date", date).putExtra("symptomId", symptomId);
		// setup() takes the activity through create, start and resume, so its menu and views are
		// ready for clicks.
		return Robolectric.buildActivity(MeasuresActivity.class, intent).setup().get();
	}

	/** Fills the shown measure dialog and taps Save; returns the dialog. */
	private static Dialog save(String value, int hour, int minute) {
		// Lets the dialog shown by the menu or list tap come up before it is fetched; otherwise
		// getLatestDialog could return an older dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtValue)).setText(value);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.tpkTime);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		dialog.findViewById(R.id.btnSave).performClick();
		// Runs the work posted by the Save click before the caller asserts on the list or toast.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Formats an entry as value with unit, then time; for example 36.5 with °C at 07:05 gives
	 * "36.5 °C 07:05".
	 */
	private static String row(MeasuresActivity a, int i) {
		CycleEntry e = a.measuresAdapter.getEntry(i);
		return e.formatValue(a.symptom.getUnit()) + " " + e.getTime();
	}

	@Test
	public void addingTwoMeasuresListsThemInTimeOrder() {
		MeasuresActivity a = open("2024-03-01", symptom());
		shadowOf(a).clickMenuItem(R.id.menu_add);
		save("36.8", 9, 30);
		shadowOf(a).clickMenuItem(R.id.menu_add);
		// This measure is saved second but has the earlier time, so the expected order below is by
		// time, not by insertion.
		save("36.5", 7, 5);
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("36.5 °C 07:05", row(a, 0));
		assertEquals("36.8 °C 09:30", row(a, 1));
	}

	@Test
	public void theChartShowsAMeasureAddedOnItsScreen() {
		MeasuresActivity a = open("2024-03-01", symptom("2024-02-28", "08:00", "36.6"));
		ChartView chart = (ChartView) a.findViewById(R.id.chart);
		// With one stored measure, the bitmap width is taken as the width of one day.
		int oneDay = chart.getChartBitmap().getWidth();
		shadowOf(a).clickMenuItem(R.id.menu_add);
		save("36.9", 8, 0);
		// The old measure is on 2024-02-28 and the new one on 2024-03-01, so the chart spans
		// 02-28, 02-29 (a leap year) and 03-01, three days in all.
		assertEquals(3 * oneDay, chart.getChartBitmap().getWidth());
	}

	@Test
	public void tappingAMeasureEditsIt() {
		MeasuresActivity a = open("2024-03-01", symptom("2024-03-01", "08:00", "36.6"));
		ListView list = (ListView) a.findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		save("37", 8, 0);
		assertEquals(1, list.getAdapter().getCount());
		// The value 37 is expected as "37", with no decimal part, and the edit replaces the row
		// rather than adding one.
		assertEquals("37 °C 08:00", row(a, 0));
	}

	@Test
	public void aValueThatIsNotANumberIsRefused() {
		MeasuresActivity a = open("2024-03-01", symptom());
		shadowOf(a).clickMenuItem(R.id.menu_add);
		Dialog dialog = save("abc", 8, 0);
		assertEquals(a.getString(R.string.symptom_value_none), ShadowToast.getTextOfLatestToast());
		// The refused value leaves the dialog open and stores nothing.
		assertTrue(dialog.isShowing());
		assertEquals(0, a.measuresAdapter.getCount());
	}

	@Test
	public void deletingTheLastMeasureClosesTheScreen() {
		MeasuresActivity a = open("2024-03-01", symptom("2024-03-01", "08:00", "36.6", "2024-03-01", "20:00", "36.9"));
		ListView list = (ListView) a.findViewById(R.id.list);
		// Runs twice, with left at 1 and then 0: each pass long-clicks the first row, expects the
		// action mode and the highlight, deletes, and expects the screen to finish only once no
		// rows remain.
		for (int left = 1; left >= 0; left--) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			assertNotNull(a.actionMode);
			assertEquals(a.getResources().getColor(R.color.medium_pink),
					((ColorDrawable) a.measuresAdapter.getView(0, null, list).getBackground()).getColor());
			// The callback is invoked directly with the delete item from the action mode's own
			// menu.
			a.actionCallback.onActionItemClicked(a.actionMode, a.actionMode.getMenu().findItem(R.id.menu_delete));
			assertEquals(left, a.measuresAdapter.getCount());
			assertEquals(left == 0, a.isFinishing());
		}
	}
}
