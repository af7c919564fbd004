/*
 * Shows the list of report periods from ReportHistoryAdapter, or an empty message when there are
 * none. Tapping an item goes through ReportItemClickListener, which is built with this activity.
 * openReport then starts ReportDetailActivity with the period's start and end dates as strings in
 * the CycleFilter format, and that activity reads them back from the same two extra keys.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.report.ReportPeriod;
import com.flurry.android.FlurryAgent;

public class ReportHistoryActivity extends SherlockActivity {
	
	ReportHistoryAdapter adapter;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ReportHistoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
      	// empty indicator
     	TextView emptyView = (TextView) findViewById(R.id.txtEmpty);
     	// The item count is checked only once, here in onCreate, so the visibility is not updated
     	// if the adapter's contents change later.
     	if (adapter.getCount() > 0) {
     		listView.setVisibility(View.VISIBLE);
     		emptyView.setVisibility(View.GONE);
     	} else {
     		listView.setVisibility(View.GONE);
     		emptyView.setVisibility(View.VISIBLE);
     	}
     	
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
	
	
  	/**
  	 * This field is set when the object is constructed, before onCreate runs. The listener keeps
  	 * this activity so that it can call openReport.
  	 */
  	private AdapterView.OnItemClickListener itemClickListener = new ReportItemClickListener(this);
      
    /**
     * The dates are formatted with CycleFilter.getDateFormatter(false). ReportDetailActivity uses
     * the same formatter for its per-day keys and passes these strings straight to its database
     * range queries.
     */
    final void openReport(ReportPeriod report) {
        Intent i = new Intent(this, ReportDetailActivity.class);
        i.putExtra("startDate", report.getStart().toString(CycleFilter.getDateFormatter(false)));
        i.putExtra("endDate", report.getEnd().toString(CycleFilter.getDateFormatter(false)));
        startActivity(i);        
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
