/*
 * Builds every child from the adapter in fill, which runs on setAdapter and on each change the
 * registered observer reports. onMeasure sums the child widths and takes the tallest height.
 * onLayout places the children edge to edge from x = 0 and records contentWidth, and every
 * scrollTo passes through clampScroll. Touches are taken from the children: moves past touchSlop
 * scroll the row, and a release that never became a drag is turned into an item click by tap.
 */
package com.sysatia.treecollage.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out left to right in one row that scrolls sideways by a drag. The
 * strips here are short, so every item is made once per data change (no recycling) and the row
 * scrolls with the view's own scrollX. A tap on an item calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final int touchSlop;
    private ListAdapter adapter;
    private int contentWidth;
    private float downX, lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollTo(0, 0);
        fill();
    }

    /** This row has no selection. */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // With no convertView passed, the adapter makes a new view for every position on every
            // fill.
            View child = adapter.getView(i, null, this);
            // Items inflated without a parent carry no layout params.
            LayoutParams params = child.getLayoutParams();
            // The in-layout variants skip a layout request per child; the single requestLayout
            // below covers them all.
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Width is measured UNSPECIFIED, so each item takes the width it wants and the row can
            // be wider than the view; height follows this view's own spec.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize lets the parent cap the row: three 100px items in an exact 200px spec
        // measure 200, and the last 100px are reached by scrolling.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        // Re-clamping keeps the scroll in range when the content has shrunk since the last layout.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        // With 300px of content in a 200px view the scroll stays in 0..100. Content narrower than
        // the view gives a negative upper bound, which max turns into 0.
        return Math.max(0, Math.min(x, contentWidth - getWidth()));
    }

    /** Every touch is handled here: the items never get them. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop the gesture stays a drag, even if the finger comes back near
                // where it started.
                dragging |= Math.abs(x - downX) > touchSlop;
                if (dragging) {
                    // Moving the finger left raises scrollX: lastX 300 and x 280 scroll 20px
                    // further.
                    scrollTo(clampScroll(getScrollX() + Math.round(lastX - x)), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adding scrollX turns the view x into a content x: at scrollX 150, a tap at
                    // 30 hits content 180, inside an item spanning 100..200.
                    tap((int) x + getScrollX());
                }
                break;
        }
        return true;
    }

    private void tap(int x) {
        // Every item is a child, so a child's index is its position.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The left edge is inclusive and the right exclusive, so a tap on a shared edge picks
            // the right-hand item.
            if (x >= child.getLeft() && x < child.getRight()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
