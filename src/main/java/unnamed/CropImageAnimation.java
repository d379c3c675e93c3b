/*
 * Animates a crop screen over 300 ms by linearly blending the crop window rectangle, eight overlay
 * bound values and nine image matrix entries between a start and an end state. The order the code
 * needs is setStartState, then change the overlay and image, then setEndState, then start the
 * animation; each frame writes the blended values back into the overlay and image view and redraws
 * both.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropOverlayView;

public final class CropImageAnimation extends Animation implements Animation.AnimationListener {

    public final ImageView imageView;
    public final CropOverlayView cropOverlay;

    public final float[] startPoints = new float[8];
    public final float[] endPoints = new float[8];

    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();

    public final float[] startMatrix = new float[9];
    public final float[] endMatrix = new float[9];

    public final RectF currentRect = new RectF();
    public final float[] currentPoints = new float[8];
    /**
     * Reused on every frame instead of allocating new arrays.
     */
    public final float[] currentMatrix = new float[9];

    public CropImageAnimation(ImageView imageView, CropOverlayView cropOverlay) {
        this.imageView = imageView;
        this.cropOverlay = cropOverlay;

        setDuration(300);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
    }

    public void setStartState(float[] startPts, Matrix startMtx) {
        // Resets the Animation state so the same instance can be replayed; setEndState does not
        // reset, so it must come after this.
        reset();

        System.arraycopy(startPts, 0, startPoints, 0, 8);
        startRect.set(cropOverlay.getCropWindowRect());
        startMtx.getValues(startMatrix);
    }

    public void setEndState(float[] endPts, Matrix endMtx) {
        System.arraycopy(endPts, 0, endPoints, 0, 8);
        // Reads the overlay's current crop rectangle, so the overlay must already hold its end
        // state here; otherwise start and end match and the window does not move.
        endRect.set(cropOverlay.getCropWindowRect());
        endMtx.getValues(endMatrix);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend: with start left 0, end left 100 and interpolatedTime 0.25, left becomes
        // 25; the interpolator shapes that time, not this formula.
        currentRect.left = startRect.left + ((endRect.left - startRect.left) * interpolatedTime);
        currentRect.top = startRect.top + ((endRect.top - startRect.top) * interpolatedTime);
        currentRect.right = startRect.right + ((endRect.right - startRect.right) * interpolatedTime);
        currentRect.bottom = startRect.bottom + ((endRect.bottom - startRect.bottom) * interpolatedTime);
        cropOverlay.setCropWindowRect(currentRect);

        for (int i = 0; i < currentPoints.length; i++) {
            currentPoints[i] = startPoints[i] + ((endPoints[i] - startPoints[i]) * interpolatedTime);
        }
        cropOverlay.setBounds(currentPoints, imageView.getWidth(), imageView.getHeight());

        for (int i = 0; i < currentMatrix.length; i++) {
            currentMatrix[i] = startMatrix[i] + ((endMatrix[i] - startMatrix[i]) * interpolatedTime);
        }
        Matrix imageMatrix = imageView.getImageMatrix();
        imageMatrix.setValues(currentMatrix);
        imageView.setImageMatrix(imageMatrix);
        imageView.invalidate();
        cropOverlay.invalidate();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches the finished animation; the last frame's values were written directly into both
        // views, so they remain.
        imageView.clearAnimation();
    }
}
