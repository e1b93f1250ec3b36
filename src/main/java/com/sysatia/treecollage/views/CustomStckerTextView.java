/*
 * Routes the base sticker's touch hooks to an OperationListener. A touch on the delete handle
 * calls onDeleteClick; a touch on the sticker or its scale handle calls onEdit and then onTop with
 * this view.
 */
package com.sysatia.treecollage.views;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A text sticker: the rendered text as a bitmap, shown as a CustomTextView sticker.
 */
public class CustomStckerTextView extends CustomTextView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(CustomStckerTextView customStckerTextView);

        void onTop(CustomStckerTextView customStckerTextView);
    }

    private OperationListener operationListener;

    public CustomStckerTextView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        setStickerBitmap(bitmap);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDeleteTouched() {
        // The listener must be set before the first touch, or this call throws a
        // NullPointerException.
        operationListener.onDeleteClick();
    }

    @Override
    protected void onStickerTouched() {
        // Both calls run on touch down, before any drag or transform moves are applied.
        operationListener.onEdit(this);
        operationListener.onTop(this);
    }
}
