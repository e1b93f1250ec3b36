/*
 * Switches GridView between normal scrolling and full-height measuring. setExpanded stores the
 * flag and asks for a new layout; when the flag is set, onMeasure replaces the height spec with a
 * huge AT_MOST bound before GridView measures.
 */
package com.sysatia.treecollage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the full height of all its rows instead of
 * scrolling, so it can sit inside a ListView header.
 */
public class ExpandableHeightGridView extends GridView {
    private boolean expanded;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Without requestLayout the new flag would take effect only at the next unrelated layout
        // pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // With an AT_MOST height GridView adds up all its rows; the bound just has to be
            // larger than any real grid (the spec keeps only 30 bits for the size).
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
