/*
 * Row height and text size are fixed from screen density when the view is built. onMeasure asks
 * for five rows of height, and onDraw paints up to five labels around the middle, with two divider
 * lines framing the current row. Touch handling keeps a running drag offset and turns whole rows
 * of it into setCurrentItem calls; those calls clamp the index and notify listeners only on a real
 * change.
 */
package com.lannotix.antusedcar.mypickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the items of a WheelAdapter: the current item in the middle, two neighbours above
 * and below; dragging up or down moves the current item by one per row height, and each change
 * goes to the OnWheelChangedListeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	/**
	 * Starts at 0; setAdapter re-clamps it against the new item count.
	 */
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	private float offset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 36 times density pixels per row, for example 72 px at density 2; onDraw and onTouchEvent
		// both use this value.
		itemHeight = (int) (36 * density);
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Re-applies the current index against the new adapter, so a shorter list pulls it back to
		// its last item and fires the listeners.
		setCurrentItem(currentItem);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index, kept inside the adapter's items, and tells the listeners of a change. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With 10 items, 12 becomes 9 and -3 becomes 0. With no adapter or no items, count - 1 is
		// -1 and max lifts the result to 0.
		index = Math.max(0, Math.min(index, count - 1));
		// The same index means no listener calls and no redraw.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				// Listeners get the old and new index in the order they were added.
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec. Height asks for five rows, 180 px at density 1, and
		// resolveSize shrinks that if the parent allows less.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		float middle = getHeight() / 2f;
		// VISIBLE_ITEMS / 2 is integer 2, so i runs from -2 to 2 and row i is drawn i row heights
		// from the middle; rows past either end of the list are skipped.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#aaaaaa"));
			// The baseline sits a third of the text size below the row's center, which brings the
			// glyphs roughly to the middle of the row.
			canvas.drawText(adapter.getItem(index), getWidth() / 2f,
					middle + i * itemHeight + paint.getTextSize() / 3, paint);
		}
		paint.setColor(Color.parseColor("#dddddd"));
		// Lines half a row above and below the middle frame the current item.
		canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, paint);
		canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Reset so that drag left over from an earlier gesture never carries into this one.
			offset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up shows later items.
			offset += lastY - event.getY();
			lastY = event.getY();
			// The cast truncates toward zero. With itemHeight 36, an offset of 80 gives 2 rows and
			// leaves 8; an offset of -50 gives -1 row and leaves -14.
			int rows = (int) (offset / itemHeight);
			if (rows != 0) {
				offset -= rows * itemHeight;
				setCurrentItem(currentItem + rows);
			}
			break;
		}
		// Returning true for every action keeps the MOVE events of the gesture coming. UP and
		// other actions are ignored, so no fling or snap follows a release.
		return true;
	}
}
