// Stand-in for android-image-cropper's CropOverlayView (com.theartofdev.edmodo.cropper), which
// Maven Central does not serve. Members the app calls: getCropWindowRect(),
// setCropWindowRect(RectF), setBounds(float[], int, int) and invalidate(). It draws the crop window
// over the image and lets the user move it, or resize it by a corner, inside the image bounds.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {

    /** Told when the user changes the window; inProgress is false on release. */
    interface CropWindowChangeListener {
        void onCropWindowChanged(boolean inProgress);
    }

    private final RectF cropWindow = new RectF();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private final float touchRadius;
    private float minWidth;
    private float minHeight;
    private CropWindowChangeListener listener;

    // 0 = none, 1 = move, 2..5 = corner left-top, right-top, right-bottom, left-bottom
    private int mode;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        borderPaint.setColor(Color.argb(170, 255, 255, 255));
        backgroundPaint.setColor(Color.argb(119, 0, 0, 0));
        touchRadius = 24 * density;
    }

    public RectF getCropWindowRect() {
        return new RectF(cropWindow);
    }

    public void setCropWindowRect(RectF rect) {
        cropWindow.set(rect);
    }

    /** Sets the image's corner points in view coordinates (x0,y0..x3,y3). */
    public void setBounds(float[] boundsPoints, int viewWidth, int viewHeight) {
        if (boundsPoints == null) {
            bounds.setEmpty();
        } else {
            bounds.set(Math.max(0, Math.min(Math.min(boundsPoints[0], boundsPoints[2]), Math.min(boundsPoints[4], boundsPoints[6]))),
                    Math.max(0, Math.min(Math.min(boundsPoints[1], boundsPoints[3]), Math.min(boundsPoints[5], boundsPoints[7]))),
                    Math.min(viewWidth, Math.max(Math.max(boundsPoints[0], boundsPoints[2]), Math.max(boundsPoints[4], boundsPoints[6]))),
                    Math.min(viewHeight, Math.max(Math.max(boundsPoints[1], boundsPoints[3]), Math.max(boundsPoints[5], boundsPoints[7]))));
        }
        invalidate();
    }

    void setMinCropWindowSize(float width, float height) {
        minWidth = width;
        minHeight = height;
    }

    void setCropWindowChangeListener(CropWindowChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty() || cropWindow.isEmpty()) {
            return;
        }
        canvas.drawRect(bounds.left, bounds.top, bounds.right, cropWindow.top, backgroundPaint);
        canvas.drawRect(bounds.left, cropWindow.bottom, bounds.right, bounds.bottom, backgroundPaint);
        canvas.drawRect(bounds.left, cropWindow.top, cropWindow.left, cropWindow.bottom, backgroundPaint);
        canvas.drawRect(cropWindow.right, cropWindow.top, bounds.right, cropWindow.bottom, backgroundPaint);
        canvas.drawRect(cropWindow, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bounds.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = pickMode(x, y);
                lastX = x;
                lastY = y;
                return mode != 0;
            case MotionEvent.ACTION_MOVE:
                if (mode == 0) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                if (listener != null) {
                    listener.onCropWindowChanged(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == 0) {
                    return false;
                }
                mode = 0;
                if (listener != null) {
                    listener.onCropWindowChanged(false);
                }
                return true;
            default:
                return mode != 0;
        }
    }

    private int pickMode(float x, float y) {
        if (near(x, y, cropWindow.left, cropWindow.top)) return 2;
        if (near(x, y, cropWindow.right, cropWindow.top)) return 3;
        if (near(x, y, cropWindow.right, cropWindow.bottom)) return 4;
        if (near(x, y, cropWindow.left, cropWindow.bottom)) return 5;
        return cropWindow.contains(x, y) ? 1 : 0;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void drag(float dx, float dy) {
        RectF r = cropWindow;
        if (mode == 1) {
            dx = Math.max(bounds.left - r.left, Math.min(bounds.right - r.right, dx));
            dy = Math.max(bounds.top - r.top, Math.min(bounds.bottom - r.bottom, dy));
            r.offset(dx, dy);
            return;
        }
        if (mode == 2 || mode == 5) {
            r.left = Math.max(bounds.left, Math.min(r.right - minWidth, r.left + dx));
        } else {
            r.right = Math.min(bounds.right, Math.max(r.left + minWidth, r.right + dx));
        }
        if (mode == 2 || mode == 3) {
            r.top = Math.max(bounds.top, Math.min(r.bottom - minHeight, r.top + dy));
        } else {
            r.bottom = Math.min(bounds.bottom, Math.max(r.top + minHeight, r.bottom + dy));
        }
    }
}
