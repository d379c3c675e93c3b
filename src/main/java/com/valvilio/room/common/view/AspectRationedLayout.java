package com.valvilio.room.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Styleables;

/** A {@link FrameLayout} which measures itself to keep its contents in a given aspect ratio. */
public class AspectRationedLayout extends FrameLayout {

    public int aspectWidth;
    public int aspectHeight;

    public AspectRationedLayout(Context context) {
        super(context);
        aspectWidth = 1;
        aspectHeight = 1;
    }

    public AspectRationedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AspectRationedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Index 1 is read as the width part and index 0 as the height part. Both default to 1, which
     * gives a square.
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.AspectRationedLayout);

        aspectWidth = attributes.getInt(1, 1);
        aspectHeight = attributes.getInt(0, 1);

        attributes.recycle();
    }

    /**
     * Rewrites the measure specs to EXACTLY sizes that keep aspectWidth:aspectHeight. When both
     * specs are exact, width wins unless it is 0, in which case width is derived from height. When
     * neither is exact, the specs pass through unchanged.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Width over height, so 2:1 gives 2.0. The int casts below truncate toward zero.
        float ratio = (float) aspectWidth / (float) aspectHeight;

        // With 2:1, an exact width of 300 yields an exact height of 150, and an exact height of
        // 100 yields an exact width of 200.
        if (heightMode == MeasureSpec.EXACTLY) {
            // If we have an exactly specified height, scale to match
            if (widthMode == MeasureSpec.EXACTLY && width != 0) {
                // If we have an exactly specified width, then ignore the passed height.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            } else {
                // Considering width to be as much as necessary to keep the aspect ratio
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            }
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // If we only have an exactly specified width, scale to match
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        } else {
            // Neither width nor the height have been requisitioned for an exact size .. no change here
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
