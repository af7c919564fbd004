/*
 * Tests the settings screen. Each entry opens its screen or flips its stored setting, the cycle
 * length picker keeps its value in range, and backup, restore and import move the database data.
 * open() mounts external storage, runs AsyncTasks inline, records one period (one day_values row)
 * and starts the screen. click() finds a preference's list row by identity, and answer() acts on
 * the latest dialog and returns the last toast. PaidApp, set through @Config, runs one test as the
 * paid edition.
 */
package com.belmeria.mclib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.preference.DialogPreference;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/** The paid edition, which only tests can build. */
	public static class PaidApp extends App {
		@Override
		protected boolean isFreeEdition() {
			// Returning false gives the paid edition, where the import entry exists.
			return false;
		}
	}

	private DatabaseHelper helper;
	private SQLiteDatabase db;
	private ActivityController<SettingsActivity> controller;
	private SettingsActivity settings;

	@Before
	public void open() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Backup and restore tasks then finish inline, so the toast is ready when answer() reads
		// it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db = helper.getWritableDatabase();
		CycleCalculatorTest.recordPeriod(db, "2024-01-01");
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		settings = controller.get();
		// Runs anything posted during setup before a test starts clicking.
		shadowOf(getMainLooper()).idle();
	}

	@After
	public void close() {
		helper.close();
	}

	private void click(String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// Matches rows by identity with the Preference object; a key with no row clicks nothing.
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, 0);
		shadowOf(getMainLooper()).idle();
	}

	private String started() {
		return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	/** Picks an item (>= 0) or a button (< 0) of the latest dialog and lets the task finish. */
	private String answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Negative values are the AlertDialog button constants such as BUTTON_POSITIVE; zero or
		// more is an item index.
		if (which < 0)
			dialog.getButton(which).performClick();
		else
			shadowOf(dialog).clickOnItem(which);
		shadowOf(getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private long days() {
		// Counts day_values rows; each recorded period day here adds one.
		return DatabaseUtils.queryNumEntries(db, "day_values");
	}

	@Test
	public void entriesOpenTheirScreensAndStoreTheirSettings() {
		click("symptoms");
		assertEquals("com.belmeria.mclib.SymptomsActivity", started());
		click("layout");
		assertEquals(LayoutActivity.class.getName(), started());
		click("about");
		assertEquals("com.belmeria.mclib.HelpActivity", started());
		click("password");
		Intent pin = shadowOf(settings).getNextStartedActivity();
		assertEquals("com.belmeria.mclib.PinActivity", pin.getComponent().getClassName());
		// With no PIN set, the password entry opens the PIN screen without the auth extra.
		assertFalse(pin.hasExtra("auth"));
		click("pregnancyMode");
		assertEquals(PregnancyActivity.class.getName(), started());
		assertFalse(CycleSettings.isPregnancyMode());
		CycleSettings.setPin("1234");
		CycleSettings.setPregnancyMode(true);
		// Pausing and resuming lets the screen pick up the PIN and mode set just above.
		controller.pause().resume();
		click("password");
		// With a PIN set, the password entry clears it instead.
		assertNull(CycleSettings.getPin());
		click("pregnancyMode");
		assertFalse(CycleSettings.isPregnancyMode());
		assertNull(settings.findPreference("pregnancyMode").getSummary());
		click("legend");
		// The legend entry stores false on its first click, against a default of true.
		assertFalse(App.getPrefs().getBoolean("showLegend", true));
		click("adjustForecast");
		assertTrue(CycleSettings.isAdjustForecast());
		// The free edition has no import entry.
		assertNull(settings.findPreference("import"));
	}

	@Test
	public void cycleLengthPickerStoresTheNumberAndShowsItInTheSummary() {
		click("cycleLength");
		DialogPreference pref = (DialogPreference) settings.findPreference("cycleLength");
		// The NumberPicker is the first child of the dialog's custom frame.
		NumberPicker picker = (NumberPicker) ((ViewGroup) pref.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals(28, picker.getValue());
		assertEquals(10, picker.getMinValue());
		assertEquals(99, picker.getMaxValue());
		picker.setValue(31);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(31, CycleSettings.getCycleLength());
		assertEquals("31 days", pref.getSummary());

		click("cycleLength");
		picker = (NumberPicker) ((ViewGroup) pref.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
		// Looks up the picker's own text field through the system resource id.
		EditText typed = picker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
		typed.requestFocus();
		typed.setText("5");
		answer(AlertDialog.BUTTON_POSITIVE);
		// A typed 5 is below the minimum of 10, so 10 is stored.
		assertEquals(10, CycleSettings.getCycleLength());
	}

	@Test
	public void backUpChangeAndRestoreGivesTheOldDataBack() throws Exception {
		click("backup");
		// Item 1 of the backup dialog is expected to report success and then start a share
		// chooser.
		assertEquals(settings.getString(R.string.backup_success), answer(1));
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		java.io.InputStream lent = settings.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The shared stream's size equals the length of the default data file.
		assertEquals(new java.io.File(App.getDefaultFile()).length(), lent.available());
		lent.close();
		// A second period brings day_values to two rows; the restore brings it back to one.
		CycleCalculatorTest.recordPeriod(db, "2024-02-01");
		assertEquals(2, days());
		click("restore");
		assertEquals(settings.getString(R.string.restore_success), answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, days());
	}

	@Test
	public void failuresAreToldAndKeepTheData() {
		click("restore");
		// No backup exists yet, so the restore fails and the single row stays.
		assertEquals(settings.getString(R.string.restore_error), answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, days());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click("backup");
		// With storage removed, the backup reports the storage error and writes no file.
		assertEquals(settings.getString(R.string.external_storage_error), answer(0));
		assertFalse(new File(App.getDefaultFile()).exists());
	}

	@Test
	@Config(application = PaidApp.class)
	public void thePaidEditionImportsTheFreeEditionsBackup() throws Exception {
		// Writes a backup under App.getBackupName(), which the import entry then reads.
		DatabaseHelper.backup(settings, App.getBackupFile(App.getBackupName()));
		CycleCalculatorTest.recordPeriod(db, "2024-02-01");
		click("import");
		assertEquals(settings.getString(R.string.restore_success), answer(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, days());
	}
}
