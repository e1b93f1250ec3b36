/*
 * Keeps one Matrix from bitmap to view coordinates and derives everything from it. onSizeChanged
 * sets the first placement, and onDraw paints the bitmap and, in edit, the outline and handles at
 * the mapped corners. onTouchEvent picks a mode on touch down and changes the matrix on each move.
 * The top left corner is the delete handle and the bottom right one scales and rotates; setInEdit
 * changes only the drawing and whether those handles answer.
 */
package com.sysatia.treecollage.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the photo: a bitmap placed by a Matrix inside a view that fills its
 * parent. Dragging the bitmap moves it, the bottom right handle scales and rotates it about its
 * centre and the top left handle deletes it; the frame and handles show and work only in edit.
 * A touch that misses the bitmap and the handles is not taken, so the views underneath get it.
 * StickerView and CustomStckerTextView add the bitmap's source and their listener.
 */
public abstract class CustomTextView extends View {
    private static final int NONE = 0, DRAG = 1, TRANSFORM = 2;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius in pixels, 12dp: at density 2 this is 24px, giving a 4px outline stroke and a
     * 48px hit circle.
     */
    private final float radius;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = NONE;
    /**
     * Values from the previous touch event; each move is applied as the change since then.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public CustomTextView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(radius / 6);
    }

    /** Called on a touch down on the delete handle. */
    protected abstract void onDeleteTouched();

    /** Called on a touch down on the bitmap or the scale handle. */
    protected abstract void onStickerTouched();

    /** The bitmap (null shows nothing) is set before the view is first laid out. */
    protected void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new sticker starts centred, at most half the view's width and height.
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            // Example: a 1080x1920 view and an 800x600 bitmap give min(1, 0.675, 1.6) = 0.675, a
            // 540x405 sticker shifted by (270, 757.5). The cap at 1 keeps small bitmaps at natural
            // size. A bitmap set after the first size change is never placed and stays at the top
            // left at full size.
            float scale = Math.min(1f, Math.min(w / 2f / bitmap.getWidth(), h / 2f / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    /** The bitmap's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private float[] centre() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo joins the last corner back to the first: i = 6 draws from p[6], p[7]
                // to p[0], p[1], closing the outline at any rotation.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], linePaint);
            }
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], radius, handlePaint);
            float d = radius / 2;
            canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, linePaint);
            canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, linePaint);
            handlePaint.setColor(Color.DKGRAY);
            canvas.drawCircle(p[4], p[5], radius, handlePaint);
            canvas.drawCircle(p[4], p[5], d, linePaint);
        }
    }

    /** A handle is hit within twice its drawn radius, to suit a finger. */
    private boolean onHandle(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= 2 * radius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back through the inverse tests it against the plain bitmap rectangle,
        // so hits follow the sticker's rotated and scaled shape.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                mode = NONE;
                // Delete is tested first. mode stays NONE, so later moves of this touch change
                // nothing.
                if (inEdit && onHandle(p[0], p[1], x, y)) {
                    onDeleteTouched();
                    return true;
                }
                // Outside edit the handles do not answer, so a touch at that corner drags only
                // when it lands on the bitmap.
                if (inEdit && onHandle(p[4], p[5], x, y)) {
                    mode = TRANSFORM;
                    float[] c = centre();
                    lastDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                } else {
                    // Declining ACTION_DOWN hands the rest of this gesture to the views
                    // underneath.
                    return false;
                }
                onStickerTouched();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // lastX and lastY are stored at the end of every event, ACTION_DOWN included,
                    // so the first move's shift is measured from the down point.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TRANSFORM) {
                    float[] c = centre();
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    // Below this the sticker would shrink too far to be grabbed again.
                    if (distance > radius) {
                        // The scale is the ratio of finger distances from the centre: 100 then 150
                        // scales by 1.5. lastDistance changes only with an accepted scale, so the
                        // next ratio is taken from the last size applied.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, c[0], c[1]);
                        lastDistance = distance;
                    }
                    // atan2 gives -180..180 degrees. Crossing that seam, as from 179 to -179,
                    // gives -358, which turns the sticker the same way as +2.
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastAngle = angle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
