/*
 * Covers the report screens. The history screen lists recorded cycles newest first and opens a
 * detail screen for one of them. The detail screen groups a date range into one section per day
 * with data and can share the whole report as plain text. openReport() seeds notes, period values
 * and two weight measures around a single period start. It then opens the detail screen for a
 * range that begins before that cycle. Expected dates are built with the formatters the screens
 * use, so they hold in any locale.
 */
package com.belmeria.mclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.data.DayFact;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomRepository;
import com.belmeria.mclib.report.ReportPeriod;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Test
	public void historyListsCyclesNewestFirstAndOpensOne() {
		Activity empty = Robolectric.setupActivity(ReportHistoryActivity.class);
		// With no data, the empty text shows and the list is hidden.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.txtEmpty).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());

		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// 01-01 and 01-02 are one period and 01-29 starts another, which gives two cycles.
		CycleCalculatorTest.recordPeriod(helper.getWritableDatabase(), "2024-01-01", "2024-01-02", "2024-01-29");
		helper.close();
		ReportHistoryActivity activity = Robolectric.setupActivity(ReportHistoryActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// The newest cycle comes first and runs open-ended up to today.
		assertEquals("29 January 2024 - " + DateUtils.today().toString(CycleFilter.getDateFormatter(true)),
				((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

		// Position 1 is the older cycle; it ends the day before the next start, 2024-01-28.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2024-01-01", intent.getStringExtra("startDate"));
		assertEquals("2024-01-28", intent.getStringExtra("endDate"));

		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		LocalDate nextWeek = DateUtils.today().plusDays(7);
		CycleCalculatorTest.recordPeriod(helper.getWritableDatabase(), nextWeek.toString(CycleFilter.getDateFormatter(false)));
		// After a period is recorded a week ahead, the first loaded period is expected to end on
		// that future date.
		ReportPeriod newest = (ReportPeriod) ReportHistoryAdapter.loadPeriods(helper.getReadableDatabase()).get(0);
		helper.close();
		assertEquals(0, DateUtils.daysBetween(nextWeek, newest.getEnd()));
	}

	/** From 2023-12-31 (before the first cycle) to 2024-01-05: notes, period values, nothing, measures. */
	private ReportDetailActivity openReport() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		// This note falls before the first recorded cycle, so its section title carries no cycle
		// day.
		new DayFact("2023-12-31", "before").save(db);
		CycleCalculatorTest.recordPeriod(db, "2024-01-01");
		// The symptom at position 1 is the built-in Period symptom.
		Symptom period = Symptom.findByPosition(db, 1);
		// The values "1" and "3" are expected to read as "Light, Heavy" in the report.
		SymptomRepository.save(db, "2024-01-01", period.getId(), new ArrayList(Arrays.asList("1", "3")));
		new DayFact("2024-01-02", "cramps").save(db);
		Symptom weight = new Symptom();
		weight.setName("Weight");
		weight.setMode(1);
		weight.setUnit("kg");
		weight.save(db);
		// Two measures on one day are expected joined as "60 kg (08:00) / 60.5 kg (20:00)".
		for (String[] m : new String[][] { { "08:00", "60" }, { "20:00", "60.5" } }) {
			CycleEntry entry = new CycleEntry();
			entry.setSymptomId(weight.getId());
			entry.setDate("2024-01-04");
			entry.setTime(m[0]);
			entry.setValue(Float.parseFloat(m[1]));
			entry.save(db);
		}
		helper.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
				.putExtra("startDate", "2023-12-31").putExtra("endDate", "2024-01-05");
		return Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
	}

	private static String date(Activity activity, String key) {
		// Formats a yyyy-MM-dd key with the system short date format at the start of that day.
		return DateFormat.getDateFormat(activity).format(new LocalDate(key).toDateTimeAtStartOfDay().toDate());
	}

	@Test
	public void detailHasASectionPerRecordedDayThatOpensOnTap() {
		ReportDetailActivity activity = openReport();
		ListView list = (ListView) activity.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		// 01-03 and 01-05 have no data and get no section, which leaves four sections; 12-31 has
		// no cycle day.
		String[] titles = { date(activity, "2023-12-31"), date(activity, "2024-01-01") + " - day 1 of cycle",
				date(activity, "2024-01-02") + " - day 2 of cycle", date(activity, "2024-01-04") + " - day 4 of cycle" };
		String[] entries = { "Notes : before", "Period : Light, Heavy", "Notes : cramps", "Weight : 60 kg (08:00) / 60.5 kg (20:00)" };
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < 4; i++) {
			View section = adapter.getView(i, null, list);
			TextView title = section.findViewById(R.id.txtTitle);
			TextView shown = section.findViewById(R.id.txtEntries);
			assertEquals(titles[i], title.getText().toString());
			// Each section's entries start hidden and are revealed by tapping its title.
			assertEquals(View.GONE, shown.getVisibility());
			title.performClick();
			assertEquals(View.VISIBLE, shown.getVisibility());
			assertEquals(entries[i], shown.getText().toString());
		}
		LinearLayout screen = (LinearLayout) activity.findViewById(R.id.screen);
		// The ad view is the last child of the screen layout, and the list still gets a height
		// above zero.
		assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
		assertTrue(list.getHeight() > 0);
	}

	@Test
	public void shareSendsTheWholeReport() {
		ReportDetailActivity activity = openReport();
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Menstrual Calendar (" + date(activity, "2023-12-31") + " - " + date(activity, "2024-01-05") + ")",
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		for (String part : new String[] { "\n - Notes : before", date(activity, "2024-01-01") + " - day 1 of cycle\n\n - Period : Light, Heavy",
				"\n - Notes : cramps", "day 4 of cycle\n\n - Weight : 60 kg (08:00) / 60.5 kg (20:00)" })
			assertTrue(part, text.contains(part));
	}
}
