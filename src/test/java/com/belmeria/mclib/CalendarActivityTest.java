/*
 * Robolectric tests that drive the calendar screen, its first-start wizard, its day slots and
 * menu, and the help screen by clicking views, then check the stored settings, the activities
 * started and the colours of day cells. The helpers imported from LauncherActivityTest start
 * activities, read text and name the next started activity. The local helpers click one view
 * repeatedly, turn a date into the grid's tag key, fetch a slot from the slot table's first row,
 * and map a day cell's background back to a colour resource.
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static com.belmeria.mclib.LauncherActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.model.Symptom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ActivityController;

import org.joda.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

	/**
	 * Presses the same view the given number of times, so a counter can be pushed past its limits.
	 */
	private static void click(Activity a, int id, int times) {
		for (int i = 0; i < times; i++)
			a.findViewById(id).performClick();
	}

	/**
	 * Day cells are tagged with the date formatted by this same formatter, so any lookup must
	 * format the date identically.
	 */
	private static String key(LocalDate day) {
		return day.toString(CycleFilter.getDateFormatter(false));
	}

	/**
	 * Slots are the children of the first TableRow in tblSlots, and index i counts from the row's
	 * start.
	 */
	private static TextView slot(Activity a, int i) {
		return (TextView) ((TableRow) ((TableLayout) a.findViewById(R.id.tblSlots)).getChildAt(0)).getChildAt(i);
	}

	/** The day cell's colour resource, 0 for none. */
	private static int colour(Activity a, LocalDate day) {
		// Finds the cell whose tag equals the date key within the month the grid is showing.
		View cell = a.findViewById(R.id.tblDays).findViewWithTag(key(day));
		// Compares the cell's ColorDrawable colour with each resource colour in turn and returns
		// the first match; a cell with no background, or with any other colour, gives 0.
		for (int id : new int[] { R.color.dark_pink, R.color.medium_pink, R.color.light_pink, R.color.cal_ovulation })
			if (cell.getBackground() != null && a.getResources().getColor(id) == ((ColorDrawable) cell.getBackground()).getColor())
				return id;
		return 0;
	}

	@Test
	public void firstStartOpensTheWizardWhoseFinishStoresBoundedLengths() {
		// With no lengths stored, opening the calendar redirects to the wizard.
		assertEquals(".WizardActivity", next(start(CalendarActivity.class)));
		Activity w = start(WizardActivity.class);
		click(w, R.id.btnNext, 1);
		// Thirty presses of minus stop at 10, the lower bound of the cycle length.
		click(w, R.id.btnMinusCycle, 30);
		assertEquals("10", text(w, R.id.txtCycle));
		// A hundred presses of plus reach the upper bound, which the later check shows is 90.
		click(w, R.id.btnPlusCycle, 100);
		click(w, R.id.btnNext, 1);
		// The ovulation counter stops at 20 going up; after twenty presses down it rests at 5,
		// which is stored as the luteal length.
		click(w, R.id.btnPlusOvulation, 10);
		assertEquals("20", text(w, R.id.txtOvulation));
		click(w, R.id.btnMinusOvulation, 20);
		// Two more Next presses go past the last page and finish the wizard.
		click(w, R.id.btnNext, 2);
		assertTrue(w.isFinishing());
		assertEquals(90, CycleSettings.getCycleLength());
		assertEquals(5, CycleSettings.getLutealLength());
		// Once the lengths are stored, the calendar starts nothing else.
		assertNull(next(start(CalendarActivity.class)));
	}

	@Test
	public void aRecordedPeriodDayStartsACycleThatTheGridShows() {
		CycleSettings.setCycleLength(20);
		Activity a = start(CalendarActivity.class);
		LocalDate first = new LocalDate(DateUtils.today().getYear(), DateUtils.today().getMonthOfYear(), 1);
		assertEquals(0, colour(a, first));
		// Selects the month's first day, opens slot 0 and picks list item 1, which the slot then
		// shows as Moderate.
		a.findViewById(R.id.tblDays).findViewWithTag(key(first)).performClick();
		slot(a, 0).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(slot(a, 0).getText().toString().endsWith("Moderate"));
		// With a 20-day cycle starting on the first, the next period is expected on the first plus
		// 20, and ovulation 14 days before it, on the first plus 6.
		assertEquals(R.color.dark_pink, colour(a, first));
		assertEquals(R.color.light_pink, colour(a, first.plusDays(1)));
		assertEquals(R.color.cal_ovulation, colour(a, first.plusDays(6)));
		assertEquals(R.color.medium_pink, colour(a, first.plusDays(20)));
		String month = text(a, R.id.txtMonth);
		// Moving a month forward and then back restores the month, so the cells looked up below
		// are on screen again.
		click(a, R.id.btnNextMonth, 1);
		assertNotEquals(month, text(a, R.id.txtMonth));
		click(a, R.id.btnPrevMonth, 1);
		slot(a, 0).performClick();
		// The negative button clears the period value; idle runs the posted refresh, after which
		// both the start colour and the forecast colour are gone.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, colour(a, first));
		assertEquals(0, colour(a, first.plusDays(20)));
	}

	@Test
	public void slotsRecordNotesAndOpenMeasuresAndTheMenuOpensScreens() {
		CycleSettings.setCycleLength(28);
		// A mode-1 symptom saved at position 3 lands in slot 2, and clicking it opens the measures
		// screen instead of a dialog.
		Symptom weight = new Symptom();
		weight.setName("Weight");
		weight.setMode(1);
		weight.setPosition(3);
		weight.save(new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
		ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
		CalendarActivity a = controller.get();

		// Slot 1 takes a note: the text typed into the dialog and accepted appears at the end of
		// the slot's label once idle has run.
		slot(a, 1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("cramps");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(slot(a, 1).getText().toString().endsWith("cramps"));

		slot(a, 2).performClick();
		// peekNextStartedActivity leaves the intent in place for next(), which consumes it; the
		// extras carry today's date key and the symptom id.
		Intent measures = shadowOf(a).peekNextStartedActivity();
		assertEquals(key(DateUtils.today()), measures.getStringExtra("date"));
		assertEquals(weight.getId(), measures.getStringExtra("symptomId"));
		assertEquals(".MeasuresActivity", next(a));

		int[] items = { R.id.menu_settings, R.id.menu_reports, R.id.menu_notifications, R.id.menu_help };
		String[] screens = { ".SettingsActivity", ".ReportHistoryActivity", ".NotificationsActivity", ".HelpActivity" };
		// Each menu item is expected to start the screen at the same index in screens.
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(a).clickMenuItem(items[i]));
			assertEquals(screens[i], next(a));
		}

		assertEquals(View.VISIBLE, a.findViewById(R.id.legend).getVisibility());
		// The legend preference is read again on resume, so pausing and resuming hides the legend.
		App.getPrefs().edit().putBoolean("showLegend", false).commit();
		controller.pause().resume();
		assertEquals(View.GONE, a.findViewById(R.id.legend).getVisibility());
	}

	@Test
	public void helpShowsTheVersionAndTheMarketButtonOnlyWhereAMarketIs() {
		Activity help = start(HelpActivity.class);
		assertEquals("v1.0", text(help, R.id.txtVersion));
		// The market button stays hidden until the package manager resolves App's market intent;
		// after that a click starts an intent with the same data.
		assertEquals(View.GONE, help.findViewById(R.id.btnMarket).getVisibility());
		shadowOf(help.getPackageManager()).addResolveInfoForIntent(App.getMarketIntent(), new ResolveInfo());
		help = start(HelpActivity.class);
		assertEquals(View.VISIBLE, help.findViewById(R.id.txtMarket).getVisibility());
		help.findViewById(R.id.btnMarket).performClick();
		assertEquals(App.getMarketIntent().getData(), shadowOf(help).getNextStartedActivity().getData());
	}
}
