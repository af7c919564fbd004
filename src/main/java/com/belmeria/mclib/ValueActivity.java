/*
 * Edits one symptom value (a SymptomIcon): it loads the record named by the "value_id" extra, or
 * starts a new one tied to the "symptom_id" extra. Name, icon and color edits stay on the
 * in-memory value until saveValue writes it to the database. The icon comes back from
 * IconsActivity through onActivityResult, and the color is applied through setColor. Each icon or
 * color change calls refreshViews so the preview and the remove buttons match the value. Color and
 * icon are kept across recreation through the instance-state bundle.
 */
package com.belmeria.mclib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belmeria.mclib.model.SymptomIcon;
import com.flurry.android.FlurryAgent;

public class ValueActivity extends SherlockFragmentActivity implements View.OnClickListener {

    /**
     * The record being edited. It is created in onCreate and read or changed by every other
     * method, so none of them may run before onCreate.
     */
    private SymptomIcon value;
    /**
     * Opened in onCreate and closed in onDestroy. Every load, save and delete goes through its
     * writable database.
     */
    private DatabaseHelper dbHelper;

    // views
    private ImageView iconView;
    private EditText nameField;
    private ImageButton removeIconButton;
    private ImageButton removeColorButton;

    private void startIconPicker() {
        Intent i = new Intent(this, IconsActivity.class);
        // The request code is 0, and onActivityResult does not check it, so any result returned to
        // this activity is read as an icon pick.
        startActivityForResult(i, 0);
    }

    private void removeIcon() {
        // An icon of 0 means no icon. refreshViews hides the remove button for that case.
        value.setIcon(0);
        refreshViews();
    }

    private void showColorPicker() {
        int initialColor = value.getColor();
        // A stored color of 0 opens the picker at white instead.
        if (initialColor == 0) {
            initialColor = Color.WHITE;
        }
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(initialColor);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void removeColor() {
        // This writes the NO_COLOR marker, not 0. refreshViews compares against the same constant
        // to hide the remove-color button.
        value.setColor(SymptomIcon.NO_COLOR);
        refreshViews();
    }

    /**
     * This only updates the icon preview and the two remove buttons. The name field is set once in
     * onCreate, and is not touched here.
     */
    private void refreshViews() {
        iconView.setImageDrawable(value.getIconDrawable());
        // GONE removes each button from the layout, so no empty gap is left when there is nothing
        // to remove.
        removeIconButton.setVisibility(value.getIcon() == 0 ? View.GONE : View.VISIBLE);
        removeColorButton.setVisibility(value.getColor() != SymptomIcon.NO_COLOR ? View.VISIBLE : View.GONE);
    }

    private void saveValue() {
        // The typed name reaches the value only at save time. The color and icon are already on
        // it.
        value.setName(nameField.getText().toString());
        value.save(dbHelper.getWritableDatabase());
        finish();
    }

    /**
     * This deletes at once and closes the screen. The menu's delete item shows DeleteConfirmDialog
     * instead of calling this directly.
     */
    final void deleteValue() {
        value.delete(dbHelper.getWritableDatabase());
        finish();
    }

    /**
     * This applies a chosen color and refreshes the preview. No database write happens until save.
     */
    public void setColor(int color) {
        value.setColor(color);
        refreshViews();
    }

    // ===========================================================
    // Implements Activity
    // ===========================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the icon unchanged. A result without an "id" extra sets 0, which
        // means no icon.
        if (resultCode == RESULT_OK) {
            value.setIcon(data.getIntExtra("id", 0));
        }
        // This runs on every result, including a cancel, so the views are redrawn either way.
        refreshViews();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.value);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bind buttons
        findViewById(R.id.btnIconEdit).setOnClickListener(this);
        removeIconButton = (ImageButton) findViewById(R.id.btnIconRemove);
        removeIconButton.setOnClickListener(this);
        findViewById(R.id.btnColorEdit).setOnClickListener(this);
        removeColorButton = (ImageButton) findViewById(R.id.btnColorRemove);
        removeColorButton.setOnClickListener(this);

        // find the edits
        iconView = (ImageView) findViewById(R.id.imgIcon);
        nameField = (EditText) findViewById(R.id.edtName);

        // open db
        dbHelper = new DatabaseHelper(this);

        Bundle extras = getIntent().getExtras();
        String id = extras.getString("value_id");
        // A present "value_id" means an existing record is being edited. Otherwise a new value is
        // started for the given symptom.
        if (id != null) {
            value = SymptomIcon.load(dbHelper.getWritableDatabase(), id);
        } else {
            value = new SymptomIcon();
            value.setSymptomId(extras.getString("symptom_id"));
        }

        // Saved color and icon replace the loaded ones, so picks that were not saved survive a
        // rotation. The name is not put in the bundle.
        if (savedInstanceState != null) {
            value.setColor(savedInstanceState.getInt("color"));
            value.setIcon(savedInstanceState.getInt("icon"));
        }

        nameField.setText(value.getName());

        // This must run after value is set, since it reads the icon and color.
        refreshViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.value, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is closed only after super.onDestroy has run.
        dbHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok = true;
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes the screen without saving, so edits that were not saved are
            // lost.
            finish();
        } else if (item.getItemId() == R.id.menu_save) {
            saveValue();
        } else if (item.getItemId() == R.id.menu_delete) {
            // Delete opens a confirmation dialog rather than removing the record directly.
            DeleteConfirmDialog.newInstance().show(getSupportFragmentManager(), null);
        } else {
            ok = super.onOptionsItemSelected(item);
        }
        return ok;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putInt("color", value.getColor());
        outState.putInt("icon", value.getIcon());
    }

    // ===========================================================
    // Implements OnClickListener
    // ===========================================================

    @Override
    public void onClick(View button) {
        // One listener serves all four buttons and tells them apart by view id. Ids not listed
        // here are ignored.
        if (button.getId() == R.id.btnIconEdit) {
            startIconPicker();
        } else if (button.getId() == R.id.btnIconRemove) {
            removeIcon();
        } else if (button.getId() == R.id.btnColorEdit) {
            showColorPicker();
        } else if (button.getId() == R.id.btnColorRemove) {
            removeColor();
        }
    }

    // ===========================================================
    // Flurry session
    // ===========================================================

    @Override
    public void onStart() {
        super.onStart();
        // The session opened here is ended in onStop, so it covers only the time the activity is
        // visible.
        FlurryAgent.onStartSession(this, getString(ResourceIds.flurry_id));
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
