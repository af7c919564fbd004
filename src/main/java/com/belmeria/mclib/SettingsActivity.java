/*
 * Shows the preference screen from R.xml.prefs and attaches a listener class to each interactive
 * preference. Current values are loaded from CycleSettings and the app's shared preferences. On
 * every onResume, refreshSummaries re-reads the PIN, pregnancy mode and cycle lengths into the
 * checkboxes and summaries, then recomputes cycle data and refreshes App. onCreateDialog builds
 * four dialogs by id: a progress dialog, a backup choice, a restore confirmation and an import
 * confirmation. Backup and restore run as tasks, and the database helper stays open from onCreate
 * until onDestroy.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.text.format.DateFormat;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.data.CycleMaintenance;
import com.flurry.android.FlurryAgent;

import org.joda.time.LocalDate;

public class SettingsActivity extends SherlockPreferenceActivity {

	private DatabaseHelper dbHelper;
	private CheckBoxPreference passwordPref;
	private CheckBoxPreference pregnancyModePref;	
	private NumberPickerPreference cycleLengthPref;
	private NumberPickerPreference lutealLengthPref;
	
	
	/**
	 * The password checkbox is checked exactly when a PIN is stored. In pregnancy mode, the
	 * summary shows the due date worked out by the cycle calculator.
	 */
	final void refreshSummaries() {
		passwordPref.setChecked(CycleSettings.getPin() != null);
				
		if (CycleSettings.isPregnancyMode()) {
			pregnancyModePref.setChecked(true);
			
			CycleCalculator calculator = App.getCalculator(dbHelper.getReadableDatabase());
			LocalDate dueDate = calculator.getDueDate();
			
			// "?" is shown when the calculator returns no due date. Otherwise the date is shown in
			// the device's date format.
			String dueDateText = (dueDate == null) ? "?" : 
					DateFormat.getDateFormat(SettingsActivity.this).format(dueDate.toDate());
			
			pregnancyModePref.setSummary(getText(R.string.pregnancy_due_date) + " : " + dueDateText);
		} else {
			pregnancyModePref.setChecked(false);
			pregnancyModePref.setSummary(null);
		}
		
		cycleLengthPref.setSummary(getString(R.string.num_days, 
				String.valueOf(CycleSettings.getCycleLength())));
		lutealLengthPref.setSummary(getString(R.string.num_days, 
				String.valueOf(CycleSettings.getLutealLength())));
		
		// Cycle data is recomputed and App is refreshed at the end of every call, which includes
		// every onResume.
		CycleMaintenance.recompute(dbHelper.getReadableDatabase());
		App.refresh();
	}	
		
	/**
	 * toEmail is passed to BackupTask, which starts on execute. runRestore does the same with
	 * RestoreTask and a file path.
	 */
	void runBackup(boolean toEmail) {
		BackupTask backupTask = new BackupTask(this, toEmail);
		backupTask.execute();
	}
	
	void runRestore(String path) {
		RestoreTask restoreTask = new RestoreTask(this, path);
		restoreTask.execute();
	}


	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// open a reference to the database
        dbHelper = new DatabaseHelper(this);
								
		// show graph legend
		CheckBoxPreference legendPref = (CheckBoxPreference)findPreference("legend");
		legendPref.setChecked(App.getPrefs().getBoolean("showLegend", true));
		legendPref.setOnPreferenceChangeListener(new LegendChangeListener(this));
		
		// password check		
		passwordPref = (CheckBoxPreference)findPreference("password");
		passwordPref.setOnPreferenceChangeListener(new PasswordChangeListener(this));
		
		cycleLengthPref = (NumberPickerPreference)findPreference("cycleLength");
		cycleLengthPref.setValue(CycleSettings.getCycleLength());
		// The picker allows cycle lengths from 10 to 99 days. The luteal picker below allows 5 to
		// 20 days.
		cycleLengthPref.setMinValue(10);
		cycleLengthPref.setMaxValue(99);
		cycleLengthPref.setOnPreferenceChangeListener(new CycleLengthChangeListener(this));
		
		lutealLengthPref = (NumberPickerPreference)findPreference("lutealLength");
		lutealLengthPref.setValue(CycleSettings.getLutealLength());
		lutealLengthPref.setMinValue(5);
		lutealLengthPref.setMaxValue(20);
		lutealLengthPref.setOnPreferenceChangeListener(new LutealLengthChangeListener(this));
		
		pregnancyModePref = (CheckBoxPreference)findPreference("pregnancyMode");		
		pregnancyModePref.setOnPreferenceChangeListener(new PregnancyModeChangeListener(this));		
		
		CheckBoxPreference adjustForecastPref = (CheckBoxPreference)findPreference("adjustForecast");
		adjustForecastPref.setChecked(CycleSettings.isAdjustForecast());
		adjustForecastPref.setOnPreferenceChangeListener(new AdjustForecastChangeListener(this));
		
		Preference symptomsPref = findPreference("symptoms");
		symptomsPref.setOnPreferenceClickListener(new SymptomsClickListener(this));
		
		Preference layoutPref = findPreference("layout");
		layoutPref.setOnPreferenceClickListener(new LayoutClickListener(this));
		
		// backup
		Preference backupPref = findPreference("backup");
		backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
						
		// restore
		Preference restorePref = findPreference("restore");
		restorePref.setOnPreferenceClickListener(new RestoreClickListener(this));
		
		// import, removed in the free version
		Preference importPref = findPreference("import"); 			
		// In the free version, the import entry is removed from the "category_data" group instead
		// of being given a click listener.
		if (!App.isFreeVersion()) {
			importPref.setOnPreferenceClickListener(new ImportClickListener(this));
		} else {
			PreferenceCategory category = (PreferenceCategory) findPreference("category_data");			
			category.removePreference(importPref);
		}
		
		// about		
		Preference aboutPref = findPreference("about");
		aboutPref.setTitle(R.string.app_name);
		aboutPref.setSummary("v" + getText(R.string.app_version));
		aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
	}
    

    @Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 to 3 return null.
		Dialog dialog = null; 
		
		if (id == 0) {
			// Id 0 is an indeterminate progress dialog that cannot be dismissed with the back
			// button. Id 1 offers backup to memory or to email.
			ProgressDialog progressDialog = new ProgressDialog(this);
	        dialog = progressDialog;
	        progressDialog.setIndeterminate(true);
	        progressDialog.setCancelable(false);
	        progressDialog.setMessage(getText(R.string.loading));
	                
		} else if (id == 1) {
			CharSequence[] backupItems = {getText(R.string.settings_data_backup_memory),
					getText(R.string.settings_data_backup_email)};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.settings_data_backup);
			builder.setItems(backupItems,  new SettingsPromptListener(this));			
			dialog = builder.create();
		} else if (id == 2) {
			// restore confirmation
			final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);			
			alertBuilder.setMessage(R.string.alert_restore);
        	// The listeners get this activity so that their buttons can act on it. Import (id 3)
        	// follows the same pattern.
        	alertBuilder.setPositiveButton(R.string.yes, new SettingsRestoreListener(this));				
			alertBuilder.setNegativeButton(R.string.no, new RestoreCancelListener(this));
			dialog = alertBuilder.create();
		} else if (id == 3) {
			// import confirmation
			final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);			
			alertBuilder.setMessage(R.string.alert_import);
        	alertBuilder.setPositiveButton(R.string.yes, new SettingsImportListener(this));				
			alertBuilder.setNegativeButton(R.string.no, new ImportCancelListener(this));
			dialog = alertBuilder.create();
		} 
		
		return dialog;
	}
    
	@Override
	protected void onDestroy() {
		// The helper opened in onCreate is closed here, before the superclass teardown.
		dbHelper.close();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
            finish();
        } else
    		result =  super.onOptionsItemSelected(item);
        
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshSummaries();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  FlurryAgent.onStartSession(this, getString(R.string.flurry_id));
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	}
}
