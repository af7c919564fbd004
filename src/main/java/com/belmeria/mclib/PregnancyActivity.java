/*
 * Lets the user choose between tracking a pregnancy with a due date and tracking menstruation, and
 * stores that choice in CycleSettings. onCreate restores the previous choice from settings. The
 * done menu item calls saveSelection, which writes the choice and closes the screen. The Up button
 * closes the screen without saving. A Flurry session is opened in onStart and ended in onStop.
 */
package com.belmeria.mclib;

import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.data.CycleFilter;
import com.flurry.android.FlurryAgent;

import org.joda.time.LocalDate;

public class PregnancyActivity extends SherlockFragmentActivity {
	
	
	private RadioGroup radioGroup;
	DatePicker datePicker;
	
	
	/**
	 * Pregnancy mode is switched on for both radio choices, and the menstruation choice is stored
	 * as a null pregnancy date. onCreate reads the settings back the same way: pregnancy mode with
	 * a null date checks the menstruation radio.
	 */
	private void saveSelection() {
		CycleSettings.setPregnancyMode(true);
		if (radioGroup.getCheckedRadioButtonId() == R.id.radPregnancy)
		{
			// DatePicker months are zero-based and Joda months are one-based, so a picker month of
			// 0 becomes month 1 (January).
			LocalDate dueDate = new LocalDate(datePicker.getYear(),
													   datePicker.getMonth()+1,
													   datePicker.getDayOfMonth());
						
			// The date is stored as a string in the CycleFilter format, and onCreate parses it
			// back with the LocalDate string constructor, so that format must stay readable by
			// that constructor.
			CycleSettings.setPregnancyDate(dueDate.toString(CycleFilter.getDateFormatter(false)));
		}
		else
		{
			CycleSettings.setPregnancyDate(null);
		}
		
		finish();
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnancy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        datePicker = (DatePicker)findViewById(R.id.dpkPregnancy);
       
        radioGroup = (RadioGroup)findViewById(R.id.rag);
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
                
        // When pregnancy mode is off, neither radio button is checked here, so the layout's
        // default state applies.
        if (CycleSettings.isPregnancyMode()) {
        	if (CycleSettings.getPregnancyDate() != null) {
		        radioGroup.check(R.id.radPregnancy);
		        
		        LocalDate dueDate = new LocalDate(CycleSettings.getPregnancyDate());
		        // This is the reverse of the conversion in saveSelection: the Joda month is
		        // one-based, so 1 is subtracted for the picker.
		        datePicker.updateDate(dueDate.getYear(), dueDate.getMonthOfYear() - 1, dueDate.getDayOfMonth());
        	} else
        		radioGroup.check(R.id.radMenstruation);
         }
        
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.pregnancy, menu);
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
    	if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_done) {
        	saveSelection();
        } else
    		result =  super.onOptionsItemSelected(item);
    	
		return result;
	}
                

    @Override
	protected void onResume() {
		super.onResume();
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
