/*
 * Snapshot of a view's margins, size and alpha used as one end of a TransitionDiff; fields start
 * unset and are filled either from a live view or through the setters.
 */
package com.valvilio.room.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TransitionValue {
    // -1073741824 (-1.0737418E09F for alpha) marks a value that is not set.
    int topMargin = -1073741824;
    int bottomMargin = -1073741824;
    int leftMargin = -1073741824;
    int rightMargin = -1073741824;
    float alpha = -1.0737418E09F;

    int height = -1073741824;
    int width = -1073741824;

    public TransitionValue() {
    }

    public TransitionValue(View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Margins are read only from ConstraintLayout params; with any other params they keep the
        // marker, so as an end value they are skipped.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            topMargin = params.topMargin;
            bottomMargin = params.bottomMargin;
            leftMargin = params.leftMargin;
            rightMargin = params.rightMargin;
        }

        alpha = view.getAlpha();
        // getWidth and getHeight report 0 until the view has been laid out.
        width = view.getWidth();
        height = view.getHeight();
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

}
