/*
 * Lists the values of one symptom, named by the "symptom_id" extra, in a TouchListView. Clicks are
 * handled by ValueItemClickListener and drops by ValueDropListener, and both get this activity.
 * Adding or opening a value starts ValueActivity, and the edit menu starts SymptomActivity for the
 * symptom. onResume reloads the symptom's title and refreshes the adapter, so changes made in
 * those screens show on return.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.view.DropListener;
import com.belmeria.mclib.view.TouchListView;
import com.flurry.android.FlurryAgent;

public class ValuesActivity extends SherlockActivity {

    // views
    TouchListView listView;
    /**
     * This is read from the intent in onCreate, and used for the adapter, the title load and the
     * intents this screen starts.
     */
    String symptomId;
    DatabaseHelper dbHelper;
    /**
     * These are built during field initialisation, before onCreate runs, and attached to the list
     * in onCreate.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ValueItemClickListener(this);
    private DropListener dropListener = new ValueDropListener(this);

    /**
     * This reloads the adapter's data, then shows either the list or the empty-state text, never
     * both. It needs the adapter set in onCreate, so it must not run before that.
     */
    public void updateEmptyView() {
        TextView emptyView = (TextView) findViewById(R.id.txtEmpty);
        ValueListAdapter adapter = (ValueListAdapter) listView.getAdapter();
        // The refresh comes before the count check, so the count reflects the current database
        // contents.
        adapter.refresh();

        if (adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void openValue(String valueId) {
        Intent i = new Intent(this, ValueActivity.class);
        // Only "value_id" is passed, so ValueActivity loads the existing record instead of
        // creating one.
        i.putExtra("value_id", valueId);
        startActivity(i);
    }

    public void addValue() {
        Intent i = new Intent(this, ValueActivity.class);
        // Only "symptom_id" is passed, so ValueActivity creates a new value for this symptom.
        i.putExtra("symptom_id", symptomId);
        startActivity(i);
    }

    // ===========================================================
    // Implements Activity
    // ===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.values);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // retrieve the symptom id from the intent extras
        Bundle extras = getIntent().getExtras();
        symptomId = extras.getString("symptom_id");

        // open db connection
        dbHelper = new DatabaseHelper(this);

        // bind list view
        listView = (TouchListView) findViewById(R.id.listValues);
        listView.setOnItemClickListener(itemClickListener);
        listView.setDropListener(dropListener);
        // A cache color hint of 0 lets the list's background show through while it scrolls.
        listView.setCacheColorHint(0);

        // setup list adapter
        ValueListAdapter adapter = new ValueListAdapter(this, this, symptomId);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.values, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_add) {
            addValue();
        } else if (item.getItemId() == R.id.menu_edit) {
            Intent i = new Intent(this, SymptomActivity.class);
            i.putExtra("symptom_id", symptomId);
            startActivity(i);
        } else {
            ok = super.onOptionsItemSelected(item);
        }

        return ok;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The symptom is reloaded on every resume, so a rename made in SymptomActivity updates the
        // title.
        Symptom symptom = Symptom.load(dbHelper.getWritableDatabase(), symptomId);
        getSupportActionBar().setTitle(symptom.getName());

        // This refreshes the list on return from adding, editing or deleting a value.
        updateEmptyView();
    }

    // ===========================================================
    // Flurry session
    // ===========================================================

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(ResourceIds.flurry_id));
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
