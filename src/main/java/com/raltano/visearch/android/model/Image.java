package com.raltano.visearch.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * A query image for an upload search, scaled down and JPEG-compressed before it is sent.
 */
public class Image {

    /**
     * The largest size the image is sent at, and its JPEG quality.
     */
    public static class ResizeSettings {
        public static final ResizeSettings STANDARD = new ResizeSettings(512, 512, 75);
        public static final ResizeSettings HIGH = new ResizeSettings(1024, 1024, 90);

        public final int width;
        public final int height;
        public final int quality;

        public ResizeSettings(int width, int height, int quality) {
            this.width = width;
            this.height = height;
            this.quality = quality;
        }
    }

    public byte[] byteArray;
    /**
     * Sent size over original size (1 when not scaled down); boxes given in original pixels are
     * multiplied by it.
     */
    private float scaleFactor = 1f;
    private Box box;

    public Image(byte[] imageBytes, ResizeSettings resizeSettings) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bitmap == null) {
            // Not decodable here: sent as given, the server reports what it makes of it.
            byteArray = imageBytes;
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > resizeSettings.width || height > resizeSettings.height) {
            scaleFactor = Math.min(resizeSettings.width / (float) width, resizeSettings.height / (float) height);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scaleFactor)),
                Math.max(1, Math.round(height * scaleFactor)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, resizeSettings.quality, out);
        byteArray = out.toByteArray();
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Sets the search box in pixels of the original image.
     */
    public final void setBox(int x1, int y1, int x2, int y2) {
        box = new Box((int) (x1 * scaleFactor), (int) (y1 * scaleFactor), (int) (x2 * scaleFactor),
            (int) (y2 * scaleFactor));
    }

    public final Box getBox() {
        return box;
    }
}
