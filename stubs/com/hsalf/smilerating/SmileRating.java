/*
 * Stand-in for the smiley rating view that BackActivity's rate dialog uses (smile_rating in its
 * layout). That library is not served here, so this is a small working replacement written for
 * this app: five faces in a row, from sad to happy, and a tap picks level 1 to 5.
 * Only the members the app calls are here.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five faces drawn with Paint, the selected one highlighted. A tap selects the face under it and
 * calls the OnRatingSelectedListener with its level (1 = saddest, 5 = happiest).
 */
public class SmileRating extends View {

    /**
     * Told each time a face is tapped.
     */
    public interface OnRatingSelectedListener {
        /**
         * @param level      the tapped face, 1 to 5
         * @param reselected true when that level was already the selected one
         */
        void onRatingSelected(int level, boolean reselected);
    }

    private static final int FACES = 5;
    private static final int DEFAULT_HEIGHT_DP = 56;
    private static final int FACE_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0xC1, 0x07);
    private static final int LINE_COLOR = Color.rgb(0x42, 0x42, 0x42);

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private OnRatingSelectedListener listener;
    /** 0 while nothing is selected, else 1 to 5. */
    private int selectedLevel;

    /**
     * The library reads its colours and other styled attributes from attrs. This stub passes attrs
     * only to View and draws with fixed colours.
     */
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        facePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(LINE_COLOR);
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        int width = height * FACES + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = cellWidth();
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cellWidth, innerHeight) * 0.4f;
        if (radius <= 0) {
            return;
        }
        float cy = getPaddingTop() + innerHeight / 2;
        linePaint.setStrokeWidth(radius * 0.1f);
        for (int i = 0; i < FACES; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            boolean selected = i + 1 == selectedLevel;
            facePaint.setColor(selected ? SELECTED_COLOR : FACE_COLOR);
            canvas.drawCircle(cx, cy, selected ? radius * 1.15f : radius, facePaint);
            canvas.drawCircle(cx, cy, selected ? radius * 1.15f : radius, linePaint);

            float eyeY = cy - radius * 0.3f;
            float eyeRadius = radius * 0.1f;
            facePaint.setColor(LINE_COLOR);
            canvas.drawCircle(cx - radius * 0.35f, eyeY, eyeRadius, facePaint);
            canvas.drawCircle(cx + radius * 0.35f, eyeY, eyeRadius, facePaint);

            // The mouth bends from -1 (sad, curving up in the middle) to 1 (happy, curving down).
            float bend = (i - (FACES - 1) / 2f) / ((FACES - 1) / 2f);
            float mouthY = cy + radius * 0.4f - bend * radius * 0.15f;
            float halfWidth = radius * 0.45f;
            mouth.reset();
            mouth.moveTo(cx - halfWidth, mouthY);
            mouth.quadTo(cx, mouthY + bend * radius * 0.5f, cx + halfWidth, mouthY);
            canvas.drawPath(mouth, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                select(levelAt(event.getX()));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) FACES;
    }

    /** The face under x, 1 to 5; taps left or right of the row count as the end faces. */
    private int levelAt(float x) {
        float cellWidth = cellWidth();
        int level = cellWidth > 0 ? (int) ((x - getPaddingLeft()) / cellWidth) + 1 : 1;
        return Math.max(1, Math.min(FACES, level));
    }

    private void select(int level) {
        boolean reselected = level == selectedLevel;
        selectedLevel = level;
        invalidate();
        if (listener != null) {
            listener.onRatingSelected(level, reselected);
        }
    }
}
