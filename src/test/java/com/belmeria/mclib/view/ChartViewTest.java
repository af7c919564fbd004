/*
 * Tests ChartView as the measures screen loads it, with two measures of 36.4 and 37.2 set three
 * days apart. The tests check the loaded scale, the day columns and the month labels, then export
 * the chart as a bitmap. TextCanvas, a Robolectric shadow of Canvas, records where each text
 * lands, so the y-axis labels can be found in an export. layout() resizes the view and idles the
 * main looper, since a new size clears loaded until the chart loads again.
 */
package com.belmeria.mclib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.belmeria.mclib.App;
import com.belmeria.mclib.MeasuresActivityTest;
import com.belmeria.mclib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {

	/** The measures screen's chart of two measures three days apart, once loaded. */
	private static ChartView chart() {
		// 31 January to 3 February gives four day columns, 31, 1, 2 and 3; the asserted range of
		// 36 to 38 encloses both values.
		String id = MeasuresActivityTest.symptom("2024-01-31", "08:00", "36.4", "2024-02-03", "08:00", "37.2");
		ChartView chart = (ChartView) MeasuresActivityTest.open("2024-01-31", id).findViewById(R.id.chart);
		// The chart's fields are only meaningful once loaded, so every test checks this first.
		assertTrue(chart.loaded);
		return chart;
	}

	/** Records where each text lands on its canvas, the canvas's translation applied. */
	@Implements(Canvas.class)
	public static class TextCanvas extends ShadowLegacyCanvas {
		/**
		 * The map is static, so it is shared across canvases and tests and must be cleared before
		 * each recording; a text drawn twice keeps only its last x.
		 */
		static final HashMap<String, Float> textX = new HashMap<>();
		/**
		 * Only x translations are summed, because the tests compare horizontal positions only.
		 */
		private float dx;

		@Implementation
		protected void translate(float x, float y) {
			dx += x;
			super.translate(x, y);
		}

		@Implementation
		protected void drawText(String text, float x, float y, Paint paint) {
			// For example, text drawn at x 5 after translate(100, 0) is recorded at 105.
			textX.put(text, x + dx);
			super.drawText(text, x, y, paint);
		}
	}

	/** Lays the chart out at the given size and lets it load again. */
	private static void layout(ChartView chart, int width, int height) {
		// EXACTLY forces the given width and height, whatever the view would prefer.
		chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, width, height);
		// A size change must clear loaded; idling the main looper then runs the queued reload.
		assertFalse(chart.loaded);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMeasuresScreenChartsTheSymptom() {
		ChartView chart = chart();
		assertEquals(36f, chart.minValue, 0);
		assertEquals(38f, chart.maxValue, 0);
		assertEquals(4, chart.columnCount);
		assertEquals(2, chart.monthLabels.size());
		MonthLabel february = (MonthLabel) chart.monthLabels.get(1);
		// January 31 is column 0, so February starts one column width in.
		assertEquals("February 24", february.label);
		assertEquals(chart.columnWidth, february.getStartX());
	}

	@Test
	public void getChartBitmapRendersTheChartAtTheViewsHeight() {
		ChartView chart = chart();
		layout(chart, 300, 200);
		Bitmap bitmap = chart.getChartBitmap();
		// The bitmap spans all four columns, not the 300 px view, but keeps the view's height of
		// 200.
		assertEquals(4 * chart.columnWidth, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
	}

	@Test
	@Config(shadows = TextCanvas.class)
	public void anExportScrolledPastOneViewWidthKeepsTheAxisAtItsLeftEdge() {
		ChartView chart = chart();
		// With the view one column wide, the four-column export reaches past one view width, yet
		// the axis label "36.0" must still sit 5 dp from the left edge.
		layout(chart, chart.columnWidth, 200);
		TextCanvas.textX.clear();
		chart.getChartBitmap();
		assertEquals(App.dpToPx(5), TextCanvas.textX.get("36.0"), 0);
	}

	@Test
	@Config(shadows = TextCanvas.class)
	public void aSizeChangeDrawsTheAxisAnew() {
		ChartView chart = chart();
		layout(chart, 300, 200);
		chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
		// After the first draw the size changes; clearing then drawing again shows that the axis
		// labels are drawn anew at the new size.
		layout(chart, 200, 300);
		TextCanvas.textX.clear();
		chart.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
		assertTrue(TextCanvas.textX.containsKey("36.0"));
	}
}
