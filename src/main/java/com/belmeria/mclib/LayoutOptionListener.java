/*
 * Passes a click in a layout options dialog to the hosting LayoutActivity, combining the stored
 * list position with the clicked index; the fragment must be attached to a LayoutActivity when the
 * click arrives.
 */
package com.belmeria.mclib;

import android.content.DialogInterface;

class LayoutOptionListener implements DialogInterface.OnClickListener {
    final LayoutOptionsFragment fragment;
    private final int position;

    LayoutOptionListener(LayoutOptionsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LayoutActivity) this.fragment.getActivity()).assignItem(this.position, which);
    }
}
