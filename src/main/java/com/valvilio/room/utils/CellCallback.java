/*
 * Picasso callback that puts a fixed resource image into its ImageView when loading fails or when
 * the loaded drawable measures 1×1 pixels, and otherwise leaves the loaded image shown.
 */
package com.valvilio.room.utils;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class CellCallback implements Callback {
    private ImageView imageView;

    public CellCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // Assumes Picasso set a BitmapDrawable; any other drawable type makes this cast throw
        // ClassCastException.
        BitmapDrawable loadedDrawable = (BitmapDrawable) imageView.getDrawable();
        // a 1x1 image is treated as a missing image
        if (loadedDrawable.getIntrinsicWidth() == 1 && loadedDrawable.getIntrinsicHeight() == 1) {
            imageView.setImageResource(2131230971);
        }
    }

    @Override
    public void onError(Exception e) {
        // Any load error shows the same fixed resource as the 1×1 case.
        imageView.setImageResource(2131230971);
    }
}
