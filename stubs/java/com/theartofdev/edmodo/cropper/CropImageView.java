// Stand-in for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper), which
// Maven Central does not serve. Members the app calls: setImageBitmap, getCropRect/setCropRect,
// rotateImage, clearImage, setAutoZoomEnabled, setShowCropOverlay, setMinCropResultSize,
// setOnSetCropOverlayReleasedListener and the OnSetCropOverlayReleasedListener interface.
// A FrameLayout that shows the bitmap fitted to the view, with a CropOverlayView on top; the crop
// rect is kept in bitmap pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    public interface OnSetCropOverlayReleasedListener {
        void onCropOverlayReleased(Rect rect);
    }

    private final ImageView imageView;
    private final CropOverlayView cropOverlayView;
    private final Matrix imageMatrix = new Matrix();
    private Bitmap bitmap;
    private Rect cropRect;
    private boolean showCropOverlay = true;
    private boolean autoZoomEnabled = true;
    private int minCropResultWidth = 40;
    private int minCropResultHeight = 40;
    private OnSetCropOverlayReleasedListener onSetCropOverlayReleasedListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView.setCropWindowChangeListener(inProgress -> {
            cropRect = windowToBitmap(cropOverlayView.getCropWindowRect());
            if (!inProgress && onSetCropOverlayReleasedListener != null) {
                onSetCropOverlayReleasedListener.onCropOverlayReleased(getCropRect());
            }
        });
        updateOverlayVisibility();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        cropRect = bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        updateOverlayVisibility();
        applyImageMatrix();
    }

    /** The crop window in bitmap pixels, or null when no image is set. */
    public Rect getCropRect() {
        return bitmap == null || cropRect == null ? null : new Rect(cropRect);
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        Rect full = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect next = rect == null ? full : new Rect(rect);
        if (!next.intersect(full)) {
            next = full;
        }
        cropRect = next;
        applyImageMatrix();
    }

    /** Rotates the image (and its crop rect with it) clockwise by the given degrees. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees);
        RectF imageBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotation.mapRect(imageBounds);
        RectF rotatedCrop = new RectF(cropRect);
        rotation.mapRect(rotatedCrop);
        rotatedCrop.offset(-imageBounds.left, -imageBounds.top);

        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        bitmap = rotated;
        imageView.setImageBitmap(rotated);
        Rect next = new Rect();
        rotatedCrop.round(next);
        if (!next.intersect(0, 0, rotated.getWidth(), rotated.getHeight())) {
            next.set(0, 0, rotated.getWidth(), rotated.getHeight());
        }
        cropRect = next;
        applyImageMatrix();
    }

    public void clearImage() {
        bitmap = null;
        cropRect = null;
        imageView.setImageBitmap(null);
        cropOverlayView.setBounds(null, getWidth(), getHeight());
        cropOverlayView.setCropWindowRect(new RectF());
        updateOverlayVisibility();
    }

    /** This view never zooms in on the crop window, so turning auto zoom off only records it. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        updateOverlayVisibility();
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
        applyImageMatrix();
    }

    public void setOnSetCropOverlayReleasedListener(OnSetCropOverlayReleasedListener listener) {
        this.onSetCropOverlayReleasedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyImageMatrix();
    }

    private void updateOverlayVisibility() {
        cropOverlayView.setVisibility(showCropOverlay && bitmap != null ? View.VISIBLE : View.INVISIBLE);
    }

    /** Fits the bitmap into the view, centred, and places the overlay on the crop rect. */
    private void applyImageMatrix() {
        int width = getWidth();
        int height = getHeight();
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(imageMatrix);

        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        imageMatrix.mapPoints(points);
        cropOverlayView.setBounds(points, width, height);
        cropOverlayView.setMinCropWindowSize(Math.min(minCropResultWidth, bitmap.getWidth()) * scale,
                Math.min(minCropResultHeight, bitmap.getHeight()) * scale);
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);
        cropOverlayView.setCropWindowRect(window);
        cropOverlayView.invalidate();
    }

    private Rect windowToBitmap(RectF window) {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF mapped = new RectF(window);
        inverse.mapRect(mapped);
        Rect result = new Rect();
        mapped.round(result);
        if (!result.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            result.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return result;
    }
}
