package com.lyft.android.scissors2;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Holds the target width and height; instances come only from create(), since the constructor is
 * private.
 */
class UILFillViewportDisplayer implements BitmapDisplayer {

    public static BitmapDisplayer create(int width, int height) {
        return new UILFillViewportDisplayer(width, height);
    }

    /**
     * Both dimensions are fixed at construction and cannot be changed afterwards.
     */
    private final int width;
    private final int height;

    private UILFillViewportDisplayer(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
