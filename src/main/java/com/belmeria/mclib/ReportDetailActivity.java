/*
 * Builds a day-by-day report for the date range passed in the "startDate" and "endDate" intent
 * extras. Facts, symptom values and measures for the whole range are loaded from the database
 * first. Then each day is walked, and each symptom definition from the cursor adds a name/value
 * pair when it has data for that day. Days with at least one pair become accordion sections in the
 * adapter. The same sections are kept in a list that shareReport turns into plain text and sends
 * through an ACTION_SEND chooser. The free version also adds a banner ad under the layout.
 */
package com.belmeria.mclib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belmeria.mclib.adapter.AccordionAdapter;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.data.DayFact;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomIcon;
import com.belmeria.mclib.model.SymptomRepository;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.LocalDate;

public class ReportDetailActivity extends SherlockActivity {
	
	AccordionAdapter adapter;
	private LocalDate startDate;
	private LocalDate endDate;
	/**
	 * Holds one Pair(title, ArrayList of Pair(name, value)) per shown day, in date order.
	 * shareReport reads this list, so it must be filled in step with the adapter sections.
	 */
	private ArrayList sections;
	
	/** Called when the activity is first created. */
    @SuppressWarnings("unchecked")
	@Override
    public void onCreate(Bundle savedInstanceState) {
      	super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail);        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        adapter = new ReportDetailAdapter(this);
        
        if (App.isFreeVersion()) {
	        LinearLayout layout = (LinearLayout) findViewById(R.id.screen);
			AdView adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));
			adView.setBackgroundColor(0xFF000000);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
																			 LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(adView, params);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
	    }   
        
        // Both extras must be present. This activity is opened by
        // ReportHistoryActivity.openReport, which sets them. Without any extras, bundle is null
        // and the next line throws.
        Bundle bundle = getIntent().getExtras();
        
        String startDateStr = bundle.getString("startDate");
        String endDateStr = bundle.getString("endDate");
                
        ListView listView = (ListView) findViewById(R.id.list);
        
        sections = new ArrayList();
        
        // open a reference to the database
        DatabaseHelper dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		CycleCalculator calculator = App.getCalculator(db);
		
		// All three maps are keyed by a date string in the same CycleFilter format used for
		// dateKey below. symptomData and measureData each hold a further map keyed by symptom id
		// whose values are lists.
		HashMap data = DayFact.loadBetween(db, startDateStr, endDateStr);
		HashMap symptomData = SymptomRepository.loadBetween(db, startDateStr, endDateStr);
		HashMap measureData = CycleEntry.loadBetween(db, startDateStr, endDateStr);
		LocalDate currentDate = new LocalDate(startDateStr);
		
		startDate = new LocalDate(startDateStr);
		endDate = new LocalDate(endDateStr);
		
		// loop through days
		int countDays = 99;
        // A single cursor over all symptom definitions is reused for every day. It is closed after
        // the loop.
        Cursor sc = Symptom.queryAll(db);
        
        // The walk stops when DateUtils.daysBetween(currentDate, endDate) goes negative, or after
        // 99 days because of countDays. For example, a 120-day range shows at most its first 99
        // days.
        while (DateUtils.daysBetween(currentDate, endDate) >= 0 && countDays > 0) {
        	String dateKey = currentDate.toString(CycleFilter.getDateFormatter(false));
        	
        	ArrayList itemValues = new ArrayList();
        	
        	// The inner loop leaves the cursor after its last row, so it is rewound each day.
        	// Without this, every day after the first would add nothing.
        	sc.moveToFirst();
        	while (!sc.isAfterLast()) {
        		Symptom symptom = new Symptom(sc);
        		// For symptoms of kind 2, the day's fact text comes from data.get(dateKey), which
        		// does not depend on the symptom. So each kind-2 symptom adds a pair with that
        		// same day text.
        		if (symptom.getKind() == 2) {
        			// facts
        			DayFact userData  = (DayFact) data.get(dateKey);
        			if (userData != null) {
        				itemValues.add(new Pair(symptom.getName(), userData.getText()));
        			}
        		} else {
        			if (symptom.getMode() == 0) {
        				// symptoms
            			if (symptomData.containsKey(dateKey) && ((HashMap) symptomData.get(dateKey)).containsKey(symptom.getId())) {
            				// The first value is read before the loop, so each stored list is
            				// expected to hold at least one icon. For example, icons named "Mild"
            				// and "Cramps" give the text "Mild, Cramps".
            				ArrayList values = (ArrayList) ((HashMap) symptomData.get(dateKey)).get(symptom.getId());
            				
            				String valueStr = ((SymptomIcon) values.get(0)).getName();
            				for (int i = 1; i < values.size(); i++) {
            					valueStr += ", " + ((SymptomIcon) values.get(i)).getName();
            				}
            				itemValues.add(new Pair(symptom.getName(), valueStr));
            			}
    	        	} else {
    	        		// measures
    					if (measureData.containsKey(dateKey) && ((HashMap) measureData.get(dateKey)).containsKey(symptom.getId())) {
            				ArrayList values = (ArrayList) ((HashMap) measureData.get(dateKey)).get(symptom.getId());
            				
            				String valueStr = "";
            				// Measures are joined with " / ", and each one is formatted with the
            				// symptom's unit, followed by its time in parentheses. For example,
            				// two entries give the text "v1 (t1) / v2 (t2)".
            				for (int i = 0; i < values.size(); i++) {
            					if (i != 0)
            						valueStr += " / ";
	        					CycleEntry entry = (CycleEntry) values.get(i);            					
            					valueStr += entry.formatValue(symptom.getUnit()) + " (" + entry.getTime() + ")";
            				}
            				itemValues.add(new Pair(symptom.getName(), valueStr));
            			}
    	        	}
        		}    
	        	
	        	sc.moveToNext();
        	}
        	
        	if (itemValues.size() > 0) {
        		// day of cycle
        		int dayOfCycle = calculator.getDayOfCycle(currentDate);
        		String accordionTitle = DateFormat.getDateFormat(this).format(currentDate.toDateTimeAtStartOfDay().toDate())
        								+ (dayOfCycle > 0 ? " - " + getString(R.string.day_of_cycle, dayOfCycle) : "");
        		
        		// The same title and item list go into both sections and the adapter, which keeps
        		// the shared text matching what is on screen.
        		sections.add(new Pair(accordionTitle, itemValues));        		
        		adapter.addSection(accordionTitle, new ReportDayClickListener(this, itemValues));
	        }
        	
        	currentDate = currentDate.plusDays(1);
        	countDays--;
        }
        
  // The cursor and database are closed only after every day has been built, because the loop reads
  // the cursor on each iteration.
  sc.close();
  db.close();
  
  listView.setAdapter(adapter);
  
  // empty indicator
 	TextView emptyView = (TextView) findViewById(R.id.txtEmpty);
 	// The list view and the empty message are shown one at a time, depending on whether any day
 	// produced a section.
 	if (adapter.getCount() > 0) {
 		listView.setVisibility(View.VISIBLE);
 		emptyView.setVisibility(View.GONE);
 	} else {
 		listView.setVisibility(View.GONE);
 		emptyView.setVisibility(View.VISIBLE);
 	}
     
 	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.report_detail, menu);    	
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_share) {
        	shareReport();
        } else
    		result =  super.onOptionsItemSelected(item);
        
		return result;
	}
		

	/**
	 * Each section is written as a divider line, then the title, then one " - name : value" line
	 * per entry. The " : value" part is left out when the value is null.
	 */
	private void shareReport() { 
		StringBuilder msg = new StringBuilder();
		
		for(Object item : sections) {
			String section = (String)((Pair) item).first;
			ArrayList entries = (ArrayList) ((Pair) item).second;    		
    		
    		msg.append("\n");
    		msg.append("\n_____________________________________");
    		msg.append("\n" + section);
    		msg.append("\n");        			        		
    		
    		for(Object entry : entries) {
    			String name = (String) ((Pair) entry).first;
    			msg.append("\n - " + name);
    			if (((Pair) entry).second != null)
    				msg.append(" : " + ((Pair) entry).second);
    		}
		}
        
        // The subject line is the app name followed by the report's start and end dates in the
        // device's date format.
        Intent mail = new Intent(android.content.Intent.ACTION_SEND);
        mail.setType("text/plain");
        mail.putExtra(android.content.Intent.EXTRA_SUBJECT,
        	new StringBuilder(getString(R.string.app_name)).append(" (")
        	.append(DateFormat.getDateFormat(this).format(startDate.toDateTimeAtStartOfDay().toDate())).append(" - ")
        	.append(DateFormat.getDateFormat(this).format(endDate.toDateTimeAtStartOfDay().toDate())).append(")").toString());
        mail.putExtra(android.content.Intent.EXTRA_TEXT, msg.toString());
        try {
        	startActivity(Intent.createChooser(mail, getString(R.string.menu_share)));
		} catch (ActivityNotFoundException ex) {
			// Shown if no activity can handle the share chooser.
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
	    }
        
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
