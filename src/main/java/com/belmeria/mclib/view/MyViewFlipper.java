/*
 * A ViewFlipper subclass that adds nothing but the two-argument constructor that XML inflation
 * calls.
 */
package com.belmeria.mclib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The wizard's page flipper.
 */
public class MyViewFlipper extends ViewFlipper {

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
