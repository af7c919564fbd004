package com.belmeria.mclib;

import android.content.DialogInterface;

/**
 * Carries the row position chosen earlier so the dialog's item index can be assigned to that row.
 */
class LayoutOptionListener implements DialogInterface.OnClickListener {
    final LayoutOptionsFragment fragment;
    private final int position;

    LayoutOptionListener(LayoutOptionsFragment fragment, int i) {
        this.fragment = fragment;
        this.position = i;
    }

    /**
     * Throws ClassCastException unless the fragment sits in a LayoutActivity. It throws
     * NullPointerException if the fragment is detached when the click arrives.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ((LayoutActivity) this.fragment.getActivity()).assignItem(this.position, i);
    }
}
