package com.lyft.android.scissors2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for cropping: the bitmap is moved and pinch-zoomed under a fixed viewport of the
 * given ratio, centred in the view, and everything outside the viewport is dimmed. The image
 * always covers the whole viewport, so any crop taken from it is filled.
 */
public class CropView extends AppCompatImageView {

    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;

    /** The most the image can be enlarged, relative to the scale that just covers the viewport. */
    private static final float MAX_ZOOM = 10f;

    private final Matrix transform = new Matrix();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    private final RectF viewport = new RectF();
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private float viewportRatio = 1f;
    private int shape = SHAPE_RECTANGLE;
    private float minScale = 1f;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xC8000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Kept between covering the viewport and MAX_ZOOM times that.
                float target = Math.max(minScale, Math.min(minScale * MAX_ZOOM, current * factor));
                transform.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                applyTransform();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetTransform();
    }

    @Nullable
    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * Width over height of the crop area; the viewport is the largest such rect the view holds.
     */
    public void setViewportRatio(float ratio) {
        viewportRatio = ratio > 0 ? ratio : 1f;
        updateViewport();
        resetTransform();
    }

    /** {@link #SHAPE_RECTANGLE} or {@link #SHAPE_OVAL}: the shape left clear by the dimmed overlay. */
    public void setCropViewShape(int shape) {
        this.shape = shape;
        updateViewport();
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public int getViewportWidth() {
        return (int) viewport.width();
    }

    public int getViewportHeight() {
        return (int) viewport.height();
    }

    /** The bitmap-to-view transform; its inverse maps the viewport back onto the bitmap. */
    public Matrix getTransformMatrix() {
        return new Matrix(transform);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViewport();
        resetTransform();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The drag follows the first pointer; a pointer going up restarts from the one left.
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
        float x = event.getX(index);
        float y = event.getY(index);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    transform.postTranslate(x - lastX, y - lastY);
                    applyTransform();
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewport.isEmpty()) {
            return;
        }
        canvas.drawPath(overlayPath, overlayPaint);
        if (shape == SHAPE_OVAL) {
            canvas.drawOval(viewport, borderPaint);
        } else {
            canvas.drawRect(viewport, borderPaint);
        }
    }

    private void updateViewport() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            viewport.setEmpty();
            return;
        }
        float vw = w;
        float vh = w / viewportRatio;
        if (vh > h) {
            vh = h;
            vw = h * viewportRatio;
        }
        float left = (w - vw) / 2f;
        float top = (h - vh) / 2f;
        viewport.set(left, top, left + vw, top + vh);

        // Even-odd fill: the view minus the viewport shape is what gets dimmed.
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (shape == SHAPE_OVAL) {
            overlayPath.addOval(viewport, Path.Direction.CW);
        } else {
            overlayPath.addRect(viewport, Path.Direction.CW);
        }
    }

    /** Scales the bitmap to just cover the viewport, centred on it. */
    private void resetTransform() {
        transform.reset();
        if (bitmap == null || viewport.isEmpty()) {
            setImageMatrix(transform);
            return;
        }
        minScale = Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
        transform.setScale(minScale, minScale);
        transform.postTranslate(viewport.centerX() - bitmap.getWidth() * minScale / 2f,
                viewport.centerY() - bitmap.getHeight() * minScale / 2f);
        setImageMatrix(transform);
        invalidate();
    }

    /** Moves the image back so it still covers the viewport, then shows the transform. */
    private void applyTransform() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        transform.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > viewport.left) {
            dx = viewport.left - bounds.left;
        } else if (bounds.right < viewport.right) {
            dx = viewport.right - bounds.right;
        }
        if (bounds.top > viewport.top) {
            dy = viewport.top - bounds.top;
        } else if (bounds.bottom < viewport.bottom) {
            dy = viewport.bottom - bounds.bottom;
        }
        transform.postTranslate(dx, dy);
        setImageMatrix(transform);
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
