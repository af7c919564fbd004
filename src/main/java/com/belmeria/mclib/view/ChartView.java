/*
 * Draws a horizontally scrollable chart of one symptom's values, with one column per day from the
 * first entry to the last. ChartLoader fills the package fields on every size change and reload,
 * and until it sets loaded, onDraw shows only a loading text. Each load's line is recorded once
 * into a Picture as wide as the whole chart. Labels and day columns are drawn on each frame for the
 * visible range only, and the axis is cached in a view-sized bitmap drawn at the scroll offset. All
 * gestures end in scrollToClamped.
 */
package com.belmeria.mclib.view;

import org.joda.time.LocalDate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.belmeria.mclib.App;
import com.belmeria.mclib.CycleCalculator;
import com.belmeria.mclib.R;
import com.belmeria.mclib.DatabaseHelper;
import com.belmeria.mclib.DateUtils;
import com.belmeria.mclib.ResourceIds;
import com.belmeria.mclib.model.CycleEntry;
import com.belmeria.mclib.data.CycleFilter;
import com.belmeria.mclib.model.Symptom;
import com.belmeria.mclib.model.SymptomIcon;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartView extends View {

	/**
	 * Entries in query order. The first entry's date is column 0 for every x position, and
	 * ChartLoader counts columns from the first entry to the last.
	 */
	ArrayList cycles;
	ArrayList symptoms;
	Symptom symptom;
	ArrayList monthLabels;
	/**
	 * Maps a formatted date to a map from symptom id to a list of SymptomIcon; only the first icon
	 * of each list is drawn.
	 */
	HashMap symptomIcons;

	private static final int padding = App.dpToPx(18);
	private Bitmap unitsBitmap;
	private Picture graphPicture;

	boolean loaded;
	/**
	 * columnWidth stays at padding. columnCount, minValue and maxValue stay 0 until ChartLoader
	 * sets them, so getFullWidth is 0 before loading.
	 */
	int columnWidth;
	int columnCount;
	float minValue;
	float maxValue;

	private Paint bgPaint = new Paint();
	private Paint labelPaint = new Paint();
	private Paint whiteTextPaint = new Paint();
	private Paint axisPaint = new Paint();
	private Paint titlePaint = new Paint();
	private Paint gridPaint = new Paint();
	private Paint markerPaint = new Paint();
	private Paint dashPaint = new Paint();
	private Paint linePaint = new Paint();
	private Paint dotPaint = new Paint();

	private CycleCalculator calculator;
	Scroller scroller;
	GestureDetector gestureDetector;

	public ChartView(Context context) {
		this(context, null);
	}

	public ChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		loaded = false;
		columnWidth = padding;
		columnCount = 0;
		minValue = 0;
		maxValue = 0;

		setHorizontalScrollBarEnabled(true);
		setHorizontalFadingEdgeEnabled(false);

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		calculator = App.getCalculator(dbHelper.getReadableDatabase());
		dbHelper.close();

		scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		gestureDetector = new GestureDetector(getContext(), new ChartGestureListener(this));

		// background
		bgPaint.setStyle(Paint.Style.FILL);

		// loading text
		titlePaint.setColor(Color.BLACK);
		titlePaint.setStyle(Paint.Style.FILL);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(App.dpToPx(18));
		titlePaint.setAntiAlias(true);

		// header text
		labelPaint.setColor(Color.BLACK);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(App.dpToPx(12));
		labelPaint.setAntiAlias(true);

		// text on the pregnancy marker
		whiteTextPaint.setColor(Color.WHITE);
		whiteTextPaint.setStyle(Paint.Style.FILL);
		whiteTextPaint.setTextAlign(Paint.Align.CENTER);
		whiteTextPaint.setTextSize(App.dpToPx(12));
		whiteTextPaint.setAntiAlias(true);

		// axis text
		axisPaint.setColor(Color.BLACK);
		axisPaint.setStyle(Paint.Style.FILL);
		axisPaint.setTextAlign(Paint.Align.LEFT);
		axisPaint.setTextSize(App.dpToPx(10));
		axisPaint.setAntiAlias(true);

		// vertical day lines
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(1);
		gridPaint.setAntiAlias(false);
		gridPaint.setColor(getResources().getColor(R.color.dark_pink));

		// red day marker
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(App.dpToPx(2));
		markerPaint.setAntiAlias(false);
		markerPaint.setColor(Color.RED);

		// dashed horizontal grid line
		DashPathEffect dash = new DashPathEffect(new float[] { App.dpToPx(2), App.dpToPx(2) }, 1);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setPathEffect(dash);
		dashPaint.setColor(getResources().getColor(R.color.dark_pink));
		dashPaint.setStrokeWidth(1);
		dashPaint.setAntiAlias(false);

		// line
		linePaint.setColor(Color.MAGENTA);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2.0f);

		// dot
		dotPaint.setColor(Color.MAGENTA);
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Maps a value linearly into a band that starts 48 dp below the top and ends 72 dp above the
	 * bottom in portrait, leaving room for icons, or 24 dp above it in landscape; larger values
	 * sit higher. At 1 px per dp, with height 500, portrait, min 0 and max 10, value 5 gives 48 +
	 * 380 * 5 / 10 = 238.
	 */
	private int valueToY(float input) {
		int top = App.dpToPx(48);
		int bottom = isPortrait() ? App.dpToPx(72) : App.dpToPx(24);
		return top + (int)((getHeight() - bottom - top) * (maxValue - input) / (maxValue - minValue));
	}

	/**
	 * Keeps scrollX between 0 and the full width minus the view width, so with 3000 and 1080, a
	 * request of 2500 becomes 1920. When the chart is narrower than the view, the upper bound is
	 * negative and the result is 0.
	 */
	void scrollToClamped(int x) {
		int clamped = Math.max(0, Math.min(x, getFullWidth() - getWidth()));
		scrollTo(clamped, 0);
	}

	private void drawLoading(Canvas c) {
		Resources res = getResources();
		c.drawText(res.getString(ResourceIds.loading), getWidth() / 2, getHeight() / 2, titlePaint);
	}

	/**
	 * Converts pixels to column indices by integer division, with the end excluded. With 54 px
	 * columns and fromX -54 at scroll 0, start is -1, a column that lies wholly left of the view.
	 * An empty cycles list draws nothing.
	 */
	private void drawDayMarkers(Canvas c, int fromX, int toX) {
		int start = fromX / columnWidth;
		int end = toX / columnWidth;

		if (!cycles.isEmpty()) {
			LocalDate day = ((CycleEntry)cycles.get(0)).getDateTime().toLocalDate();

			for (int i = start; i < end; i++) {
				LocalDate currentDay = day.plusDays(i);
				int x = i * columnWidth;

				drawColumn(c, x, currentDay);
			}
		}
	}

	/**
	 * Draws one column: a pregnancy week badge or the cycle day number at the bottom, the day
	 * line, the day of the month in the header and, in portrait, that date's symptom icons. Both
	 * calculator lookups run on every draw.
	 */
	private void drawColumn(Canvas c, int x, LocalDate currentDay) {
		int centerX = x + columnWidth / 2;

		int dayText = currentDay.getDayOfMonth();
		int count = calculator.getDayOfCycle(currentDay);
		int pregnancyDays = calculator.getPregnancyDay(currentDay);

		// A value above -1 means the calculator has a pregnancy day for this date. The badge appears
		// only on multiples of 7, so day 14 shows 2 and day 15 shows nothing, and the cycle day
		// count is skipped in both cases.
		if (pregnancyDays > -1) {
			int w = pregnancyDays % 7 == 0 ? pregnancyDays / 7 : -1;

			if (w > -1) {
				bgPaint.setColor(App.getAppResources().getColor(R.color.pregnancy));

				c.drawRect(App.dpToPx(2) + x, getHeight() - App.dpToPx(14), x + columnWidth - App.dpToPx(2), getHeight() - App.dpToPx(2), bgPaint);
				c.drawText(String.valueOf(w), centerX, getHeight() - App.dpToPx(4), whiteTextPaint);
			}
		} else if (count > 0) {
			c.drawText(String.valueOf(count), centerX, getHeight() - App.dpToPx(4), labelPaint);
		}

		// Only cycle day 1 gets the 2 dp red marker; every other column gets the 1 px grid line.
		c.drawLine(x, App.dpToPx(32), x, getHeight() - App.dpToPx(16), count == 1 ? markerPaint : gridPaint);
		c.drawText(String.valueOf(dayText), centerX, App.dpToPx(28), labelPaint);

		if (isPortrait()) {
			int size = App.dpToPx(12);
			int offset = (columnWidth - size) / 2;

			for (int i = 0; i < symptoms.size(); i++) {
				Symptom s = (Symptom)symptoms.get(i);
				
				if (s != null) {
					// The lookup matches only if this key is formatted like the keys in
					// symptomIcons; it is the same for every symptom of the column.
					String key = currentDay.toString(CycleFilter.getDateFormatter(false));
					SymptomIcon picked = null;

					if (symptomIcons.containsKey(key) && ((HashMap)symptomIcons.get(key)).containsKey(s.getId())) {
						picked = (SymptomIcon)((ArrayList)((HashMap)symptomIcons.get(key)).get(s.getId())).get(0);
					} if (picked != null) {
						Drawable d = picked.getDrawable();
						// Rows stack upward 16 dp apart, with index 0 at height - 32 dp and index
						// 1 at height - 48 dp. A null symptom leaves its row empty.
						int top = getHeight() - App.dpToPx(32) - (size + App.dpToPx(4)) * i;

						d.setBounds(offset + x, top, offset + size + x, top + size);
						d.draw(c);
					}
				}
			}
		}
	}

	private boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Paints light pink with medium pink bands over the top 32 dp and bottom 16 dp, then the
	 * polyline with a 3 dp dot at each entry. It runs only while graphPicture is being recorded,
	 * so the canvas is as wide as the chart.
	 */
	private void drawCycleLine(Canvas c) {
		bgPaint.setColor(getResources().getColor(R.color.light_pink));
		c.drawRect(0, 0, c.getWidth(), c.getHeight(), bgPaint);
		bgPaint.setColor(getResources().getColor(R.color.medium_pink));
		c.drawRect(0, 0, c.getWidth(), App.dpToPx(32), bgPaint);
		c.drawRect(0, c.getHeight() - App.dpToPx(16), c.getWidth(), c.getHeight(), bgPaint);

		
		if (!cycles.isEmpty()) {
			LocalDate start = ((CycleEntry)cycles.get(0)).getDateTime().toLocalDate();
			Point before = null;

			for (int i = 0; i < cycles.size(); i++) {
				CycleEntry e = (CycleEntry)cycles.get(i);
				LocalDate day = e.getDateTime().toLocalDate();

				// day offset plus the time of day as a fraction of a column
				int x = DateUtils.daysBetween(start, day) * columnWidth + (e.getDateTime().getHourOfDay() * 60 + e.getDateTime().getMinuteOfHour()) * columnWidth / 1440;
				int y = valueToY(e.getValue());

				if (before != null) {
					c.drawLine(before.x, before.y, x, y, linePaint);
				}

				before = new Point(x, y);

				int s = App.dpToPx(3);
				c.drawOval(new RectF(x - s, y - s, x + s, y + s), dotPaint);
			}
		}
	}

	/**
	 * Fills a dark pink 16 dp strip and centers each month name in the visible part of its span,
	 * which runs to the next label's start or to the full width. With a range of 1000 to 2080 and
	 * a span of 800 to 1600, start becomes 1000 and the text sits at 1300. A span lying wholly
	 * left of fromX keeps its center outside the range and is skipped.
	 */
	private void drawMonthLabels(Canvas c, int fromX, int toX) {
		bgPaint.setColor(getResources().getColor(R.color.dark_pink));
		c.drawRect(fromX, 0, toX, App.dpToPx(16), bgPaint);

		for (int i = 0; i < monthLabels.size(); i++) {
			int start = ((MonthLabel)monthLabels.get(i)).getStartX();
			int end;

			if (i < monthLabels.size() - 1) {
				end = ((MonthLabel)monthLabels.get(i + 1)).getStartX();
			} else {
				end = getFullWidth();
			}

			// clip the month span to the visible range
			if (start <= fromX && end >= fromX && end <= toX) {
				start = fromX;
			} if (end >= toX && start >= fromX && start <= toX) {
				end = toX;
			} if (start <= fromX && end >= toX) {
				end = toX;
				start = fromX;
			}

			int width = end - start;
			int center = start + width / 2;
			int baseline = App.dpToPx(12);

			if (center >= fromX && center <= toX) {
				c.drawText(((MonthLabel)monthLabels.get(i)).label, center, baseline, labelPaint);
			}
		}
	}

	/**
	 * Draws one label and one dashed line per whole unit from minValue to maxValue inclusive. The
	 * float counter prints labels like "3.0", and the lines span only the canvas width.
	 */
	private void drawAxis(Canvas c) {
		for (float i = minValue; i <= maxValue; i++) {
			c.drawText("" + i, App.dpToPx(5), valueToY(i) - App.dpToPx(2), axisPaint);

			int y = valueToY(i);

			c.drawLine(0, y, c.getWidth(), y, dashPaint);
		}
	}

	private void drawDayColumns(Canvas c) {
		int fromX = getScrollX() - columnWidth;
		int toX = fromX + getWidth() + columnWidth * 2;

		drawDayMarkers(c, fromX, toX);
	}

	private void drawHeaders(Canvas c) {
		int fromX = getScrollX();
		int toX = fromX + getWidth();

		drawMonthLabels(c, fromX, toX);
	}

	final int getFullWidth() {
		return columnWidth * columnCount;
	}

	/**
	 * Records lazily on first use and returns null while the view has no size. The recorded width
	 * is the full width at that moment.
	 */
	private Picture getGraphPicture() {
		if (graphPicture == null) {
			if (getWidth() == 0 || getHeight() == 0) {
				return null;
			}

			graphPicture = new Picture();

			Canvas c = graphPicture.beginRecording(getFullWidth(), getHeight());

			drawCycleLine(c);
			graphPicture.endRecording();
		}

		return graphPicture;
	}

	private Bitmap getUnitsBitmap() {
		if (unitsBitmap == null) {
			if (getWidth() == 0 || getHeight() == 0) {
				return null;
			}

			unitsBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

			Canvas cc = new Canvas(unitsBitmap);

			drawAxis(cc);
		}

		return unitsBitmap;
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		if (loaded == false) {
			return 0;
		}

		return getScrollX();
	}

	@Override
	protected int computeHorizontalScrollRange() {
		if (loaded == false) {
			return 0;
		}

		return getFullWidth();
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each call moves to the scroller's current x, clamped at both ends.
		if (scroller.computeScrollOffset()) {
			scrollToClamped(scroller.getCurrX());
		}
	}

	/**
	 * Renders up to three view widths around the scroll position, capped to the chart, and
	 * translates so that chart x fromX lands at bitmap x 0; the axis goes on untranslated, at the
	 * bitmap's left edge and across its width. Returns null when the width or height is 0.
	 */
	public Bitmap getChartBitmap() {
		int fromX = Math.max(getScrollX() - getWidth(), 0);
		int toX = Math.min(getScrollX() + getWidth() * 2, getFullWidth());

		int w = toX - fromX;
		Bitmap bitmap = null;

		if (w != 0 && getHeight() != 0) {
			bitmap = Bitmap.createBitmap(w, getHeight(), Bitmap.Config.ARGB_8888);

			Canvas bitmapCanvas = new Canvas(bitmap);

			bitmapCanvas.translate(-fromX, 0);

			getGraphPicture().draw(bitmapCanvas);
			drawMonthLabels(bitmapCanvas, fromX, toX);
			drawDayMarkers(bitmapCanvas, fromX, toX);
			bitmapCanvas.translate(fromX, 0);
			drawAxis(bitmapCanvas);
		}

		return bitmap;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);

		// The picture goes first because it paints the whole background. Labels and columns go on
		// top, and the axis bitmap goes last at getScrollX() so it stays at the left edge.
		if (loaded == false) {
			drawLoading(c);
		} else {
			Picture p = getGraphPicture();

			p.draw(c);
			drawHeaders(c);
			drawDayColumns(c);

			Bitmap bitmap = getUnitsBitmap();

			c.drawBitmap(bitmap, getScrollX(), 0, bgPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Every size change, the first layout included, starts a new load that resets loaded and
		// replaces the data fields.
		reload();
	}

	/** Drops the cached line and axis and loads the symptom's data anew. */
	public void reload() {
		graphPicture = null;
		unitsBitmap = null;
		new ChartLoader(this).execute();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Must be set before the first size change, because ChartLoader reads symptom.getId() in the
	 * background and throws on null.
	 */
	public void setSymptom(Symptom symptom) {
		this.symptom = symptom;
	}
}
