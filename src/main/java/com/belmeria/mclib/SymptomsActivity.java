/*
 * Shows the symptom list in a drag-and-drop TouchListView backed by SymptomsAdapter. Item clicks
 * and drops go to SymptomItemClickListener and SymptomDropListener, which are both built with this
 * activity. openNewSymptom, openSymptom and openValues start SymptomActivity or ValuesActivity,
 * passing the id in the "symptom_id" extra when there is one. The adapter is reloaded on every
 * resume, so changes made on those screens appear when the user comes back. The database helper
 * opened in onCreate is closed in onDestroy.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.view.DropListener;
import com.belmeria.mclib.view.TouchListView;
import com.flurry.android.FlurryAgent;

public class SymptomsActivity extends SherlockActivity {
	private TouchListView listView;
	
	DatabaseHelper dbHelper;
	SymptomsAdapter adapter;
	
	public void openNewSymptom() {
		startActivity(new Intent(this, SymptomActivity.class));
	}
	
	public void openSymptom(String symptomId) {
		Intent intent = new Intent(this, SymptomActivity.class);
		intent.putExtra("symptom_id", symptomId);
		startActivity(intent);
	} 

	public void openValues(String symptomId) {
		Intent intent = new Intent(this, ValuesActivity.class);
		intent.putExtra("symptom_id", symptomId);
		startActivity(intent);
	}
	       
    /**
     * Both listeners are created when the object is constructed, before onCreate, and keep this
     * activity so that they can call back into it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SymptomItemClickListener(this);
	
    private DropListener dropListener = new SymptomDropListener(this);      

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.symptoms);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				
		// open a reference to the database
        dbHelper = new DatabaseHelper(this);

		adapter = new SymptomsAdapter(this, this);

		listView = (TouchListView) findViewById(R.id.listSymptoms);
		listView.setOnItemClickListener(itemClickListener);
        listView.setDropListener(dropListener);
        // A cache color hint of 0 makes the list's scrolling cache transparent.
        listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.symptoms, menu);
		return true;
	}   
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
    	if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_add) {
        	openNewSymptom();
        } else
    		result =  super.onOptionsItemSelected(item);
    	
		return result;
	}
	
	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so this reload fills the list the first time as
		// well.
		super.onResume();
        
		// repopulate the list
        adapter.reload();
	}
	
	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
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
