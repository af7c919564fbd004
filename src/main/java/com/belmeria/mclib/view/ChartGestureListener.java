/*
 * Turns touches on ChartView into horizontal scrolling: a down stops any running fling, a drag
 * moves by its x distance, and a fling starts the shared Scroller, which ChartView.computeScroll
 * follows.
 */
package com.belmeria.mclib.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ChartView chart;

	ChartGestureListener(ChartView chart) {
		this.chart = chart;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (!chart.scroller.isFinished()) {
			chart.scroller.forceFinished(true);
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent current, float velocityX, float velocityY) {
		// Velocity is negated so that a leftward swipe raises scrollX.
		chart.scroller.fling(chart.getScrollX(), 0, -(int)velocityX, 0, 0, chart.getFullWidth(), 0, 0);

		return true;
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent current, float delta, float distY) {
		int x = chart.getScrollX() + (int)delta;

		chart.scrollToClamped(x);

		return true;
	}
}
