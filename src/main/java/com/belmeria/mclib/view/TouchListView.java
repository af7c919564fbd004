/*
 * A ListView that lets the user drag rows to reorder them and, in some modes, remove them by
 * dragging sideways. On a down event near a row's handle, onInterceptTouchEvent copies the row's
 * drawing into a floating window (startDrag) and records where the drag began. onTouchEvent then
 * moves that window, maps the finger to a drop position, tells DragListener when the target
 * changes, reshapes the rows to open a gap, and auto-scrolls near the edges. On release it removes
 * the window and calls either RemoveListener or DropListener, then restores every row's height
 * with relayoutChildren.
 */
package com.belmeria.mclib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belmeria.mclib.R;

public class TouchListView extends ListView {
	/**
	 * Non-null exactly while a floating image is shown; onTouchEvent only handles drag events
	 * while it is set.
	 */
	ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	/**
	 * fromPosition tracks the current drop target during a move, while originPosition stays at the
	 * row where the drag began.
	 */
	private int fromPosition;
	/**
	 * Chooses removal behaviour: 1 fades the image when dragged right, 2 when dragged left, and 0
	 * enables the fling detector. The initial -1 matches none of these.
	 */
	private int dragMode = -1;
	int originPosition;

	/**
	 * touchOffsetY keeps the floating image at the same grip point within the row; screenOffsetY
	 * turns view y into the raw screen y that window layout uses.
	 */
	private int touchOffsetY;
	private int screenOffsetY;

	/**
	 * Shared scratch rectangle, reused by hit testing and rect reads to avoid allocating per
	 * event.
	 */
	Rect hitRect = new Rect();

	private DragListener dragListener;
	private DropListener dropListener;
	RemoveListener removeListener;

	/**
	 * Given in dp and scaled to pixels in the constructor; the initializer below still sees the
	 * unscaled 64, so the constructor recomputes it.
	 */
	private int itemHeight = 64;
	private int itemHeightExpanded = itemHeight * 2;

	private int listHeight;
	private int lowerScrollBound;
	private int upperScrollBound;
	private final int touchSlop;

	private int handleId;
	private int backgroundColor;
	private GestureDetector gestureDetector;
	private Bitmap dragBitmap;
	/**
	 * Field initializers run after the super constructor, so getResources() is available here.
	 */
	private final float density = getResources().getDisplayMetrics().density;

	public TouchListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each row must contain a view with this id, because onInterceptTouchEvent reads its
		// drawing rect on every down.
		handleId = R.id.icon;
		backgroundColor = Color.parseColor("#3300FF00");
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// With density 2.0 the row height becomes 128 px and the expanded gap row 256 px.
		itemHeight *= density;
		itemHeightExpanded = itemHeight * 2;
	}

	/**
	 * Measures from half a row above the floating image's top, not from the finger. With
	 * itemHeight 128, touchOffsetY 40 and y 300, adjustedY is 196. Below the list's rows the
	 * result stays -1, which onTouchEvent ignores.
	 */
	private int pointToDropPosition( int y) {

		final int adjustedY = y - touchOffsetY - itemHeight / 2;

		int pos = findPositionAt(0, adjustedY);
		if (pos >= 0) {
			// Positions at or above the original item shift down by one
			if (pos <= originPosition)
				pos += 1;
		} else {
			// Dragging above the top of the list
			if (adjustedY < 0)
				pos = 0;
			// Otherwise, leave item is in the same location
		}
		return pos;
	}

	/**
	 * Scans children from last to first for one whose hit rect holds the point. A negative y is
	 * first retried one row lower: with itemHeight 128, y -20 probes 108, and a hit at position 5
	 * returns 4. Otherwise it falls through to the normal scan.
	 */
	private int findPositionAt( int x, int y) {
		int pos;
		if (y < 0) {
			pos = findPositionAt( x, y + itemHeight);
			if (pos > 0) {
				return pos - 1;
			}
		}
		View v;
		Rect r = hitRect;
		for (int i = getChildCount() - 1; i >= 0; i--) {
			v = getChildAt(i);
			v.getHitRect(r);
			if (r.contains(x, y)) {
				pos = i + getFirstVisiblePosition();
				return pos;
			}
		}
		pos = -1;

		return pos;
	}

	/**
	 * The origin row is hidden while still in place, or collapsed to 1 px once the target moves.
	 * The child at p is doubled to open the gap, unless the target is the last index. p is one
	 * further down when dragging below the origin, because the collapsed row still takes a child
	 * slot: origin 2, target 5, first visible 0 gives p 6.
	 */
	private void resetItemHeights() {
		final int lvdPos = fromPosition - getFirstVisiblePosition();
		final int p = fromPosition > originPosition ? lvdPos + 1 : lvdPos;

		final View v = getChildAt(originPosition - getFirstVisiblePosition());

		int visibilityValue;
		int sectionHeight; // New height for the section
		View child; // Child at index i
		for (int i = 0; true; i++) {
			child = getChildAt(i);
			if (child == null)
				break;

			sectionHeight = itemHeight;
			visibilityValue = View.VISIBLE;
			if (child.equals(v)) {
				if (fromPosition == originPosition)
					visibilityValue = View.INVISIBLE;
				else
					sectionHeight = 1;
			} else if (i == p && fromPosition < getCount() - 1)
				sectionHeight = itemHeightExpanded;

			ViewGroup.LayoutParams lp = child.getLayoutParams();
			lp.height = sectionHeight;
			child.setLayoutParams(lp);
			child.setVisibility(visibilityValue);
		}
	}

	/**
	 * Any earlier floating view is removed first. FLAG_NOT_TOUCHABLE keeps touches flowing to the
	 * list rather than to the image.
	 */
	private void startDrag(Bitmap bitmap, int y) {
		stopDrag();

		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.TOP;

		dragParams.x = 0;
		// Row top in screen coordinates; for example y 300, touchOffsetY 40 and screenOffsetY 150
		// place the window at 410.
		dragParams.y = y - touchOffsetY + screenOffsetY;

		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;

		ImageView v = new ImageView(getContext());
		v.setBackgroundColor(backgroundColor);
		v.setImageBitmap(bitmap);
		dragBitmap = bitmap;

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(v, dragParams);
		dragView = v;
	}

	/**
	 * Restores every child to itemHeight and makes it visible. When updateSelector is set, running
	 * out of children re-applies the adapter, so rows rebuild after a removal, and restores the
	 * first visible position and its offset.
	 */
	void relayoutChildren(boolean updateSelector) {
		int visibilityValue;
		int sectionHeight;
		View child;
		for (int i = 0; true; i++) {
			child = getChildAt(i);
			if (child == null) {
				if (updateSelector) {
					int firstVisPos = getFirstVisiblePosition();
					int top = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(firstVisPos, top);
				}

				// Lay out again and continue with any child now at this index
				layoutChildren();
				child = getChildAt(i);
				if (child == null)
					return;
			}
			sectionHeight = itemHeight;
			visibilityValue = View.VISIBLE;
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			lp.height = sectionHeight;
			child.setLayoutParams(lp);
			child.setVisibility(visibilityValue);
		}
	}

	/**
	 * Cancels a drag.
	 */
	final void stopDrag() {
		// Does nothing when no drag is active, and it also recycles the copied bitmap that
		// startDrag stored.
		if (dragView != null) {
			WindowManager wManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			wManager.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	/**
	 * Once the finger passes a third of the height, the bounds relax to the thirds. With
	 * listHeight 900, a start y of 100 and slop 16, the upper bound starts at 84 and becomes 300
	 * once y reaches 300.
	 */
	private void updateScrollBounds(int y) {
		if (y >= listHeight / 3) {
			upperScrollBound = listHeight / 3;
		}
		if (y <= listHeight * 2 / 3) {
			lowerScrollBound = listHeight * 2 / 3;
		}
	}

	/**
	 * Alpha falls linearly across the far half: in mode 1 with width 400, x 300 gives
	 * (400-300)/200 = 0.5.
	 */
	private void moveDragView(int x, int y) {
		int width = dragView.getWidth();

		if (dragMode == 1) {
			if (x > width / 2) {
				dragParams.alpha = ((float) (width - x)) / (width / 2);
			} else {
				dragParams.alpha = 1.0f;
			}
		} else if (dragMode == 2) {
			if (x < width / 2) {
				dragParams.alpha = ((float) x) / (width / 2);
			} else {
				dragParams.alpha = 1.0f;
			}
		}
		dragParams.y = y - touchOffsetY + screenOffsetY;
		windowManager.updateViewLayout(dragView, dragParams);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Created lazily, and only when a RemoveListener exists and dragMode is 0.
		if (removeListener != null && gestureDetector == null) {
			if (dragMode == 0) {
				gestureDetector = new GestureDetector(getContext(),
						new TouchFlingListener(this));
			}
		}

		if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemnum = pointToPosition(x, y);
				if (itemnum == AdapterView.INVALID_POSITION) {
					break;
				}
				ViewGroup item = (ViewGroup) getChildAt(itemnum
						- getFirstVisiblePosition());
				touchOffsetY = y - item.getTop();
				screenOffsetY = ((int) ev.getRawY()) - y;
				View dragHandle = item.findViewById(handleId);
				Rect r = hitRect;
				dragHandle.getDrawingRect(r);

				// The drawing rect is in the handle's own coordinates, so with a handle 48 px wide
				// any x below 96 starts a drag.
				if (x < r.right * 2) {
					item.setDrawingCacheEnabled(true);

					Bitmap originalBitmap = item.getDrawingCache();

					// The copy, not the view's drawing cache, is the bitmap that stopDrag later
					// recycles.
					startDrag(Bitmap.createBitmap(originalBitmap), y);
					fromPosition = itemnum;
					originPosition = fromPosition;
					listHeight = getHeight();
					upperScrollBound = Math.min(y - touchSlop, listHeight / 3);
					lowerScrollBound = Math.max(y + touchSlop,
							listHeight * 2 / 3);
					return false;
				} else {
					stopDrag();
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event reaches the fling detector before the drag handling.
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(ev);
		}
		if ((dragListener != null || this.dropListener != null)
				&& this.dragView != null) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Rect r = this.hitRect;
				// The rect is read before stopDrag removes the view. Release past three quarters
				// of its width (mode 1) or before one quarter (mode 2) counts as a removal.
				this.dragView.getDrawingRect(r);
				stopDrag();
				if ((this.dragMode == 1)
						&& (ev.getX() > r.left + r.width() * 3 / 4)) {
					if (this.removeListener != null) {
						this.removeListener.remove(originPosition);
					}
					relayoutChildren(true);
				} else {
					if ((this.dragMode == 2)
							&& (ev.getX() < r.left + r.width() / 4)) {
						if (this.removeListener != null) {
							this.removeListener.remove(originPosition);
						}
						relayoutChildren(true);
					} else {
						// The drop is reported only for a target within 0 to getCount()-1.
						if ((this.dropListener != null)
								&& (this.fromPosition >= 0)
								&& (this.fromPosition < getCount())) {
							this.dropListener.drop(originPosition,
									this.fromPosition);
						}
						relayoutChildren(false);
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();

				moveDragView(x, y);
				int itemnum = pointToDropPosition(y);
				if (itemnum < 0)
					break;
				// A down always reports; moves report only when the target changes, so rows are
				// reshaped once per change.
				if ((action == MotionEvent.ACTION_DOWN) || (itemnum != this.fromPosition)) {
					if (this.dragListener != null) {
						this.dragListener.drag(this.fromPosition, itemnum);
					}
					this.fromPosition = itemnum;
					resetItemHeights();
				}
				updateScrollBounds(y);

				// Beyond the lower bound the list scrolls 16 px per event in the outer half of the
				// zone, else 4. With listHeight 900 and the bound at 600, y 800 (past 750) gives
				// 16 and y 700 gives 4. The top mirrors this using half the upper bound.
				int speed = 0;
				if (y > this.lowerScrollBound) {
					if (y > (this.lowerScrollBound + this.listHeight) / 2)
						speed = 16;
					else
						speed = 4;
				} else if (y < this.upperScrollBound) {
					if (y < this.upperScrollBound / 2)
						speed = -16;
					else
						speed = -4;
				}
				if (speed != 0) {
					// Scrolls relative to the row at mid-height. If that point falls on a divider,
					// the probe moves lower by the divider plus 64 px.
					int ref = pointToPosition(0, this.listHeight / 2);
					if (ref == -1) {
						ref = pointToPosition(0, this.listHeight / 2
								+ getDividerHeight() + 64);
					}
					View v = getChildAt(ref - getFirstVisiblePosition());
					if (v != null)
						setSelectionFromTop(ref, v.getTop() - speed);
				}
				break;

			}

			// The event is consumed during a drag, so ListView's own scrolling does not act on it.
			return true;
		}

		return super.onTouchEvent(ev);
	}

	public void setDragListener(DragListener l) {
		dragListener = l;
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}
}
