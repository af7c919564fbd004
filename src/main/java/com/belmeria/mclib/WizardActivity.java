/*
 * Runs a paged setup wizard in a MyViewFlipper that collects two numbers, a cycle length and a
 * luteal length. Each number lives only as text in its TextView, and plus and minus buttons step
 * it. Previous and Next move between pages, and updateNavigation keeps the title and buttons in
 * step. Pressing Next on the page at index 3 parses both texts, stores them in CycleSettings and
 * closes the wizard. Both texts and the page index are saved in the instance state, so a recreated
 * wizard resumes where it was.
 */
package com.belmeria.mclib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmeria.mclib.view.MyViewFlipper;
import com.flurry.android.FlurryAgent;

public class WizardActivity extends Activity implements View.OnClickListener {

    // views
    private MyViewFlipper flipper;
    private Button prevButton;
    private Button nextButton;
    private Button minusCycleButton;
    private TextView cycleText;
    private Button plusCycleButton;
    private Button minusOvulationButton;
    private TextView ovulationText;
    private Button plusOvulationButton;

    /**
     * The title shows the 1-based page and the page count. For example, page index 1 of 4 children
     * gives the app name followed by " 2/4".
     */
    private void updateNavigation() {
        setTitle(getText(ResourceIds.app_name) + " " + (flipper.getDisplayedChild() + 1) + "/" + flipper.getChildCount());

        // hide navigation buttons
        if (flipper.getDisplayedChild() == 0) {
            // INVISIBLE, rather than GONE, keeps the button's space so the Next button does not
            // shift on the first page.
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // change text
        if (flipper.getDisplayedChild() == 3) {
            nextButton.setText(ResourceIds.btn_finish);
        } else {
            nextButton.setText(ResourceIds.btn_next);
        }
    }

    // ===========================================================
    // Implements OnClickListener
    // ===========================================================

    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.btnPrevious) {
            flipper.showPrevious();
            updateNavigation();
        } else if (button.getId() == R.id.btnNext) {
            // This is the same index-3 check that updateNavigation uses for the finish label.
            if (flipper.getDisplayedChild() == 3) {
                // save settings
                CycleSettings.setCycleLength(Integer.parseInt(cycleText.getText().toString()));
                CycleSettings.setLutealLength(Integer.parseInt(ovulationText.getText().toString()));
                finish();
            } else {
                flipper.showNext();
                updateNavigation();
            }
        } else if (button.getId() == R.id.btnMinusCycle) {
            int current = Integer.parseInt(cycleText.getText().toString());
            // Only the bound in the step's direction applies. 10 minus 1 stays at 10, but a stored
            // 95 still steps down to 94.
            cycleText.setText("" + Math.max(current - 1, 10));
        } else if (button.getId() == R.id.btnPlusCycle) {
            int current = Integer.parseInt(cycleText.getText().toString());
            // Capped at 90: for example, 90 plus 1 stays at 90.
            cycleText.setText("" + Math.min(current + 1, 90));
        } else if (button.getId() == R.id.btnMinusOvulation) {
            int current = Integer.parseInt(ovulationText.getText().toString());
            // The ovulation value is kept between 5 and 20 by these two steps. For example, 5
            // minus 1 stays at 5.
            ovulationText.setText("" + Math.max(current - 1, 5));
        } else if (button.getId() == R.id.btnPlusOvulation) {
            int current = Integer.parseInt(ovulationText.getText().toString());
            // Capped at 20: for example, 20 plus 1 stays at 20.
            ovulationText.setText("" + Math.min(current + 1, 20));
        }
    }

    // ===========================================================
    // Implements Activity
    // ===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard);

        flipper = (MyViewFlipper) findViewById(R.id.flipper);
        prevButton = (Button) findViewById(R.id.btnPrevious);
        prevButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        minusCycleButton = (Button) findViewById(R.id.btnMinusCycle);
        minusCycleButton.setOnClickListener(this);
        cycleText = (TextView) findViewById(R.id.txtCycle);
        plusCycleButton = (Button) findViewById(R.id.btnPlusCycle);
        plusCycleButton.setOnClickListener(this);
        minusOvulationButton = (Button) findViewById(R.id.btnMinusOvulation);
        minusOvulationButton.setOnClickListener(this);
        ovulationText = (TextView) findViewById(R.id.txtOvulation);
        plusOvulationButton = (Button) findViewById(R.id.btnPlusOvulation);
        plusOvulationButton.setOnClickListener(this);

        // restore state
        if (savedInstanceState != null) {
            cycleText.setText(savedInstanceState.getCharSequence("txtCycle"));
            ovulationText.setText(savedInstanceState.getCharSequence("txtOvulation"));
            // The page is restored before updateNavigation runs, so the title and buttons match
            // the restored page.
            flipper.setDisplayedChild(savedInstanceState.getInt("position"));
        } else {
            // On a fresh start, both fields begin at the currently stored settings.
            cycleText.setText(String.valueOf(CycleSettings.getCycleLength()));
            ovulationText.setText(String.valueOf(CycleSettings.getLutealLength()));
        }
        // This sets the title and button state for the initial or restored page.
        updateNavigation();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putCharSequence("txtCycle", cycleText.getText());
        outState.putCharSequence("txtOvulation", ovulationText.getText());
        outState.putInt("position", flipper.getDisplayedChild());
    }

    // ===========================================================
    // Flurry session
    // ===========================================================

    @Override
    public void onStart() {
        super.onStart();
        // The session opened here is ended in onStop.
        FlurryAgent.onStartSession(this, getString(ResourceIds.flurry_id));
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
