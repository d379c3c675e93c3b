/*
 * Picasso Target that crops each loaded bitmap to the rectangle a PictureModel describes, shows
 * the result in the given ImageView and then refreshes the adapter when one is set.
 */
package com.valvilio.room.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvilio.room.model.PictureModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import timber.log.Timber;

public class CroppedImage implements Target {
    private BaseAdapter adapter;
    private final Rect cropRect;
    private final ImageView imageView;

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
    }

    public CroppedImage(ImageView imageView, PictureModel pictureModel) {
        this.imageView = imageView;

        // Right and bottom are offset plus size; offsets (10, 20) with width 100 and height 50
        // give Rect(10, 20, 110, 70).
        cropRect = new Rect(
                pictureModel.getOffsetX(),
                pictureModel.getOffsetY(),
                pictureModel.getOffsetX() + pictureModel.getWidth(),
                pictureModel.getOffsetY() + pictureModel.getHeight());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            // If cropping throws, the error is logged and the uncropped bitmap is shown instead.
            bitmap = BitmapUtils.crop(bitmap, cropRect);
        } catch (Exception e) {
            Timber.e(e, "Error cropping image");
        }
        imageView.setImageBitmap(bitmap);
        // The adapter is notified only when non-null, after the image is already set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
