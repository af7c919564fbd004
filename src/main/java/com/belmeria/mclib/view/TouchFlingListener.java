/*
 * Lets a fast rightward fling remove the item being dragged in a TouchListView. With no drag in
 * progress, the fling is left unconsumed.
 */
package com.belmeria.mclib.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchFlingListener extends GestureDetector.SimpleOnGestureListener {

	final TouchListView view;

	TouchFlingListener(TouchListView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
		boolean consumed = true;

		if (view.dragView != null)  {
			// a fast fling ending in the right third removes the dragged item
			if (velocityX > 1000.0F) {
				Rect r = view.hitRect;

				// The shared hitRect is refilled with the dragged view's drawing bounds, so a
				// right edge of 900 puts the threshold at 600.
				view.dragView.getDrawingRect(r);
				if (current.getX() > r.right * 2 / 3) {
					view.stopDrag();
					view.removeListener.remove(view.originPosition);
					view.relayoutChildren(true);
				}
			}
		} else {
			consumed = false;
		}

		return consumed;
	}
}
