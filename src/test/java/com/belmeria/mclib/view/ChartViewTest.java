package com.belmeria.mclib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.belmeria.mclib.MeasuresActivityTest;
import com.belmeria.mclib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {

	/** The measures screen's chart of two measures three days apart, once loaded. */
	private static ChartView chart() {
		String id = MeasuresActivityTest.symptom("2024-01-31", "08:00", "36.4", "2024-02-03", "08:00", "37.2");
		ChartView chart = (ChartView) MeasuresActivityTest.open("2024-01-31", id).findViewById(R.id.chart);
		assertTrue(chart.loaded);
		return chart;
	}

	@Test
	public void theMeasuresScreenChartsTheSymptom() {
		ChartView chart = chart();
		assertEquals(36f, chart.minValue, 0);
		assertEquals(38f, chart.maxValue, 0);
		assertEquals(4, chart.columnCount);
		assertEquals(2, chart.monthLabels.size());
		MonthLabel february = (MonthLabel) chart.monthLabels.get(1);
		assertEquals("February 24", february.label);
		assertEquals(chart.columnWidth, february.getStartX());
	}

	@Test
	public void getChartBitmapRendersTheChartAtTheViewsHeight() {
		ChartView chart = chart();
		chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 300, 200);
		assertFalse(chart.loaded);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = chart.getChartBitmap();
		assertEquals(4 * chart.columnWidth, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
	}
}
