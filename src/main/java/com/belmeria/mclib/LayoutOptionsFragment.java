/*
 * Keeps the slot and the names in the fragment arguments so the dialog can be rebuilt after the
 * fragment is recreated. The dialog turns them into a list whose clicks go to a
 * LayoutOptionListener bound to that slot.
 */
package com.belmeria.mclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Lists every symptom for one layout slot; a pick goes to LayoutOptionListener.
 */
public class LayoutOptionsFragment extends DialogFragment {

    static LayoutOptionsFragment newInstance(int slot, CharSequence[] names) {
        LayoutOptionsFragment fragment = new LayoutOptionsFragment();
        Bundle args = new Bundle();
        args.putInt("slot", slot);
        args.putCharSequenceArray("names", names);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the arguments set in newInstance, so a fragment created any other way has no
        // arguments here and fails.
        return new AlertDialog.Builder(getActivity())
                .setItems(getArguments().getCharSequenceArray("names"), new LayoutOptionListener(this, getArguments().getInt("slot")))
                .create();
    }
}
