/*
 * Blends two TransitionValue snapshots for a progress value and writes the result onto a view.
 * interpolate maps a degree inside the start..end window to a 0..1 ratio and builds a new
 * TransitionValue holding each field that endValue sets. applyTransition copies the set fields of
 * any TransitionValue into the view's alpha and layout params, so interpolate's output can be
 * passed to it directly.
 */
package com.valvilio.room.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvilio.room.utils.MathUtils;

public class TransitionDiff {

    /**
     * startValue must hold real values for every field that endValue sets, since interpolate
     * checks only endValue for the not-set marker.
     */
    TransitionValue startValue;
    TransitionValue endValue;

    /**
     * Window of degree that spans the whole transition; with the defaults 0 and 1 the clamped
     * degree is used as the ratio unchanged.
     */
    float start = 0.0f;
    float end = 1.0f;

    public TransitionDiff(TransitionValue start, TransitionValue end) {
        this.startValue = start;
        this.endValue = end;
    }

    // Fields still holding the "not set" marker are left untouched.
    public static void applyTransition(View view, TransitionValue value, boolean hasLayoutParams) {
        if (value.alpha != -1.0737418E09F) {
            view.setAlpha(value.alpha);
        }

        // The params object is changed in place, and only ConstraintLayout and LinearLayout params
        // are written; with any other params type margins and sizes stay as they are while alpha
        // still applies.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            if (value.topMargin != -1073741824) {
                params.topMargin = value.topMargin;
            }
            if (value.bottomMargin != -1073741824) {
                params.bottomMargin = value.bottomMargin;
            }
            if (value.leftMargin != -1073741824) {
                params.leftMargin = value.leftMargin;
            }
            if (value.rightMargin != -1073741824) {
                params.rightMargin = value.rightMargin;
            }
            if (value.width != -1073741824) {
                params.width = value.width;
            }
            if (value.height != -1073741824) {
                params.height = value.height;
            }
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            if (value.topMargin != -1073741824) {
                params.topMargin = value.topMargin;
            }
            if (value.bottomMargin != -1073741824) {
                params.bottomMargin = value.bottomMargin;
            }
            if (value.leftMargin != -1073741824) {
                params.leftMargin = value.leftMargin;
            }
            if (value.rightMargin != -1073741824) {
                params.rightMargin = value.rightMargin;
            }
            if (value.width != -1073741824) {
                params.width = value.width;
            }
            if (value.height != -1073741824) {
                params.height = value.height;
            }
        }

        // setLayoutParams makes the view request a new layout; with hasLayoutParams false the new
        // values sit in the params object until something else triggers layout.
        if (hasLayoutParams) view.setLayoutParams(layoutParams);
    }

    public final TransitionValue interpolate(float degree) {
        // Example: start 0.2, end 0.6, degree 0.4 gives parsedRatio (0.4 - 0.2) / 0.4 = 0.5; start
        // must differ from end because their gap is the divisor.
        final float ratio = MathUtils.clamp(start, end, degree);
        final float parsedRatio = (ratio - start) / (end - start);

        // Fields endValue leaves unset stay at the marker here, so applyTransition later skips
        // them.
        final TransitionValue interpolatedValue = new TransitionValue();

        if (endValue.topMargin != -1073741824) {
            // The int cast truncates toward zero, so a blended 12.7 pixels becomes 12.
            interpolatedValue.topMargin = (int) MathUtils.lerp(startValue.topMargin, endValue.topMargin, parsedRatio);
        }
        if (endValue.bottomMargin != -1073741824) {
            interpolatedValue.bottomMargin = (int) MathUtils.lerp(startValue.bottomMargin, endValue.bottomMargin, parsedRatio);
        }
        if (endValue.leftMargin != -1073741824) {
            interpolatedValue.leftMargin = (int) MathUtils.lerp(startValue.leftMargin, endValue.leftMargin, parsedRatio);
        }
        if (endValue.rightMargin != -1073741824) {
            interpolatedValue.rightMargin = (int) MathUtils.lerp(startValue.rightMargin, endValue.rightMargin, parsedRatio);
        }
        if (endValue.height != -1073741824) {
            interpolatedValue.height = (int) MathUtils.lerp(startValue.height, endValue.height, parsedRatio);
        }
        if (endValue.width != -1073741824) {
            interpolatedValue.width = (int) MathUtils.lerp(startValue.width, endValue.width, parsedRatio);
        }
        if (endValue.alpha != -1.0737418E09F) {
            // Blended alpha is passed through MathUtils.clamp with 0 and 1 as the bounds.
            interpolatedValue.alpha = MathUtils.clamp(0.0f, 1.0f,
                    MathUtils.lerp(startValue.alpha, endValue.alpha, parsedRatio));
        }

        return interpolatedValue;
    }

    /**
     * Together with setEnd this narrows the window; with start 0.5 and end 1, degree 0.75 maps to
     * ratio 0.5.
     */
    public final void setStart(float start) {
        this.start = start;
    }

    public final void setEnd(float end) {
        this.end = end;
    }

}
