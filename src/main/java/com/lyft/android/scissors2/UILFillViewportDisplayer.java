/*
 * Scales each loaded bitmap so that it covers a fixed viewport of width by height pixels, then
 * hands the scaled copy to the image target. The static factory is the only way to build one,
 * because the constructor is private. Both sizes are fixed at creation, so one instance serves a
 * single viewport size.
 */
package com.lyft.android.scissors2;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class UILFillViewportDisplayer implements BitmapDisplayer {

    public static BitmapDisplayer create(int width, int height) {
        return new UILFillViewportDisplayer(width, height);
    }

    private final int width;
    private final int height;

    private UILFillViewportDisplayer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Scales the bitmap so it covers the whole viewport (the smaller side fits, the other
     * overflows), which the crop view then pans within.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The larger of the two ratios wins, so the bitmap fills both sides. For example, a
        // 1000x500 viewport and a 200x200 bitmap give ratios 5 and 2.5, so the scale is 5 and the
        // result is 1000x1000.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // Rounding a tiny product can give 0, and createScaledBitmap rejects non-positive sizes,
        // so each side is held at 1 or more.
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        imageAware.setImageBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true));
    }
}
