// Stand-in for aakira's ExpandableLinearLayout (com.github.aakira.expandablelayout), which Maven
// Central does not serve. Members the app calls: expand(), collapse(), toggle() and
// getCurrentPosition(). A LinearLayout that shows its children's full size when expanded and
// closePosition (0) when collapsed, animating between the two.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private long duration = 300;
    private TimeInterpolator interpolator = new LinearInterpolator();
    private int closePosition = 0;
    private int layoutSize = 0;
    private int position = -1;
    private boolean isAnimating = false;
    private boolean isExpanded = false;

    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (isVertical()) {
            super.onMeasure(widthMeasureSpec, unspecified);
        } else {
            super.onMeasure(unspecified, heightMeasureSpec);
        }
        // The children's full size is the expanded position.
        layoutSize = isVertical() ? getMeasuredHeight() : getMeasuredWidth();
        if (position < 0) {
            position = isExpanded ? layoutSize : closePosition;
        }
        if (isVertical()) {
            setMeasuredDimension(getMeasuredWidth(), position);
        } else {
            setMeasuredDimension(position, getMeasuredHeight());
        }
    }

    public int getCurrentPosition() {
        return isVertical() ? getMeasuredHeight() : getMeasuredWidth();
    }

    public void toggle() {
        if (closePosition < getCurrentPosition()) {
            collapse(duration, interpolator);
        } else {
            expand(duration, interpolator);
        }
    }

    public void expand() {
        if (isAnimating) {
            return;
        }
        createExpandAnimator(getCurrentPosition(), layoutSize, duration, interpolator).start();
    }

    public void collapse() {
        if (isAnimating) {
            return;
        }
        createExpandAnimator(getCurrentPosition(), closePosition, duration, interpolator).start();
    }

    private void expand(long duration, TimeInterpolator interpolator) {
        if (isAnimating) {
            return;
        }
        if (duration <= 0) {
            move(layoutSize);
            return;
        }
        createExpandAnimator(getCurrentPosition(), layoutSize, duration, interpolator).start();
    }

    private void collapse(long duration, TimeInterpolator interpolator) {
        if (isAnimating) {
            return;
        }
        if (duration <= 0) {
            move(closePosition);
            return;
        }
        createExpandAnimator(getCurrentPosition(), closePosition, duration, interpolator).start();
    }

    private void move(int to) {
        if (to < 0 || to > layoutSize) {
            return;
        }
        position = to;
        isExpanded = to > closePosition;
        requestLayout();
    }

    private ValueAnimator createExpandAnimator(int from, final int to, long duration, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            position = (int) animation.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                isExpanded = to > closePosition;
            }
        });
        return animator;
    }

    private boolean isVertical() {
        return getOrientation() == VERTICAL;
    }
}
