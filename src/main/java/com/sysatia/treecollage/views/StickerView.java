/*
 * Routes the base sticker's touch hooks to an OperationListener, as CustomStckerTextView does, and
 * decodes its bitmap from a drawable resource id.
 */
package com.sysatia.treecollage.views;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * An image sticker: a drawable resource shown as a CustomTextView sticker.
 */
public class StickerView extends CustomTextView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        // decodeResource returns null for an undecodable resource, and with a null bitmap the
        // sticker draws nothing and declines touches.
        setStickerBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDeleteTouched() {
        // The listener must be set before the first touch, or this throws a NullPointerException.
        operationListener.onDeleteClick();
    }

    @Override
    protected void onStickerTouched() {
        operationListener.onEdit(this);
        operationListener.onTop(this);
    }
}
