/*
 * Edits one symptom, or creates a new one when no "symptom_id" extra is given, using a form of
 * name, fact/symptom type, multi-value flag, unit and mode. The mode can be chosen only for a new
 * symptom, through the spinner. For an existing symptom, the spinner is hidden and the mode's
 * views are set once. saveSymptom copies the form back into the Symptom and saves it.
 * DeleteSymptomDialog leads to deleteSymptom, which removes the symptom and returns to the
 * SymptomsActivity list.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.model.Symptom;
import com.flurry.android.FlurryAgent;

public class SymptomActivity extends SherlockFragmentActivity {
    private DatabaseHelper dbHelper;
    private Symptom symptom;
    private EditText nameEdit;
    private RadioButton factRadio;
    private RadioButton symptomRadio;
    private CheckBox multiValueCheck;
    private EditText unitEdit;
    private Spinner modeSpinner;        
    
    /**
     * Mode 0 shows the multi-value checkbox and hides the unit field. Any other mode does the
     * reverse. The mode is also written into symptom, so saveSymptom stores the mode chosen last.
     */
    final void updateModeViews(int mode) {
    	if (mode == 0) {
        	multiValueCheck.setVisibility(View.VISIBLE);
        	unitEdit.setVisibility(View.GONE);        	
        } else {
        	multiValueCheck.setVisibility(View.GONE);
        	unitEdit.setVisibility(View.VISIBLE);        	
        }
    	
    	symptom.setMode(mode);
    }
        
    private void saveSymptom() {
    	// This is read before saving, so the check below uses whether the symptom was new when the
    	// screen opened.
    	boolean wasNewSymptom = symptom.isNew();
    	symptom.setName(nameEdit.getText().toString());
    	symptom.setMultiValue(multiValueCheck.isChecked());
		// The fact radio maps to type 0 and anything else maps to type 1, matching how onCreate
		// sets the two radios.
		symptom.setType(factRadio.isChecked() ? 0 : 1);
		// The unit is copied even when its field is hidden for mode 0.
		symptom.setUnit(unitEdit.getText().toString());
    	
    	// update database
        if (symptom.save(dbHelper.getWritableDatabase()) && wasNewSymptom && symptom.getMode() == 0) {
        	// transition to values screen for new value symptoms
        	Intent intent = new Intent(this, ValuesActivity.class);
            // ValuesActivity opens only when the save succeeded, the symptom was new, and its mode
            // is 0.
            intent.putExtra("symptom_id", symptom.getId());
            startActivity(intent);
        }        
        // The screen closes whether or not the save succeeded.
        finish();
    }

    final void deleteSymptom() {
    	symptom.delete(dbHelper.getWritableDatabase());
    	
    	// clear the activity stack
        Intent intent = new Intent(this, SymptomsActivity.class);
    	// CLEAR_TOP brings an existing SymptomsActivity in the task to the front and finishes the
    	// activities above it, including this one.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    }
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      	super.onCreate(savedInstanceState);
        setContentView(R.layout.symptom);        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
	// open a reference to the database
        dbHelper = new DatabaseHelper(this);
        
        // get the intent that started this activity
        Intent i = getIntent();
        String symptomId = null;
		Bundle bundle = i.getExtras();
		if (bundle != null)
			symptomId = bundle.getString("symptom_id");
        
        // info about the symptom that started this activity or a new symptom
        if (symptomId == null) {
        	symptom = new Symptom();
        } else {
        	// The id comes from the intent as a string and is passed through as it is.
        	symptom = Symptom.load(dbHelper.getWritableDatabase(), symptomId);
        }
        
    	nameEdit = (EditText)findViewById(R.id.edtName);
    	nameEdit.setText(symptom.getName());
    	
    	factRadio = (RadioButton)findViewById(R.id.radFact);
    	factRadio.setChecked(symptom.getType() == 0);
                
    	symptomRadio = (RadioButton)findViewById(R.id.radSymptom);
    	symptomRadio.setChecked(symptom.getType() == 1);
    	    	
    	multiValueCheck = (CheckBox)findViewById(R.id.chkMultival);
    	multiValueCheck.setChecked(symptom.isMultiValue());
    	
    	unitEdit = (EditText)findViewById(R.id.edtUnit);
    	unitEdit.setText(symptom.getUnit());
    	
    	modeSpinner = (Spinner)findViewById(R.id.spnMode);
    	
    	if (symptom.isNew()) {
	    	// spinner for display mode choice (values or measures)
	    	CharSequence[] modeItems = {getText(R.string.symptom_mode_value),
	    			getText(R.string.symptom_mode_measure)};
	
	    	ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
	        android.R.layout.simple_spinner_item, modeItems);
	    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	modeSpinner.setAdapter(adapter);
	    	modeSpinner.setOnItemSelectedListener(new SymptomModeSelectedListener(this));
	    	
	    	// A new symptom starts with the spinner showing its current mode.
	    	modeSpinner.setSelection(symptom.getMode());
    	} else {
    		modeSpinner.setVisibility(View.GONE);
    		// An existing symptom keeps its mode, so the views are set directly from it.
    		updateModeViews(symptom.getMode());
    	}
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.symptom, menu);
		return true;
	}
    
  	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
    	if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_save) {
        	saveSymptom();
        } else if (item.getItemId() == R.id.menu_delete) {
        	DeleteSymptomDialog.newInstance().show(getSupportFragmentManager(), null);        	
        } else
    		result =  super.onOptionsItemSelected(item);
    	
		return result;
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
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
