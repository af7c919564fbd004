package com.belmeria.mclib.view;

/**
 * A month name in the chart's header, from the column of the month's first shown day.
 */
class MonthLabel {

	final ChartView chart;
	String label;
	int position;

	MonthLabel(ChartView chart) {
		this.chart = chart;
	}

	int getStartX() {
		return position * chart.columnWidth;
	}
}
