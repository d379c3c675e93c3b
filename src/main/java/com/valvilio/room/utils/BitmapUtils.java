package com.valvilio.room.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Returns the part of bitmap inside rect, as a new bitmap. A rect reaching outside the bitmap
     * throws IllegalArgumentException, so callers keep the uncropped image on failure.
     */
    public static Bitmap crop(Bitmap bitmap, Rect rect) {
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
