/*
 * Page indicator that redraws CirclePageIndicator's dots with a configurable gap and reads the
 * parent's private state by reflection. The constructor reads a spacing multiplier from the layout
 * attributes. onDraw fetches the pager, the current and snap pages, the scroll offset and the
 * paints through getSuperField, then draws every page dot and finally the selected dot. The int
 * and float getters fall back to 0 when a field can't be read, and the paint getters return null.
 */
package com.valvilio.room.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

import timber.log.Timber;

public class CustomCirclePageIndicator extends CirclePageIndicator {
    private int pageSpacing;

    public CustomCirclePageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2130969441);
        // In the layout editor the attribute lookup is skipped, and pageSpacing stays 0.
        if (isInEditMode()) {
            return;
        }
        int defaultPageSpacing = getResources().getInteger(2131361806);
        // Index 0 is the first entry of the styleable array; when the layout omits it, the integer
        // resource read above is used.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomCirclePageIndicator, 2130969441, 0);
        this.pageSpacing = attributes.getInteger(0, defaultPageSpacing);
        attributes.recycle();
    }

    // Reads a private field of CirclePageIndicator by reflection.
    private <T> T getSuperField(String fieldName, Class<T> type) {
        // A missing field or denied access is logged at debug level and yields null, but a value
        // of another type makes type.cast throw ClassCastException, which is not caught.
        try {
            Field declaredField = getClass().getSuperclass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return type.cast(declaredField.get(this));
        } catch (IllegalAccessException e) {
            Timber.d(e, "Error accessing super class");
            return null;
        } catch (NoSuchFieldException e) {
            Timber.d(e, "Error accessing super class");
            return null;
        }
    }

    private int getCurrentPage() {
        Integer num = getSuperField("mCurrentPage", Integer.class);
        return num != null ? num.intValue() : 0;
    }

    private float getPageOffset() {
        Float f = getSuperField("mPageOffset", Float.class);
        if (f != null) {
            return f.floatValue();
        }
        return 0.0f;
    }

    private Paint getPaintFill() {
        return getSuperField("mPaintFill", Paint.class);
    }

    private Paint getPaintPageFill() {
        return getSuperField("mPaintPageFill", Paint.class);
    }

    private Paint getPaintStroke() {
        return getSuperField("mPaintStroke", Paint.class);
    }

    private int getSnapPage() {
        Integer num = getSuperField("mSnapPage", Integer.class);
        return num != null ? num.intValue() : 0;
    }

    private ViewPager getViewPager() {
        return getSuperField("mViewPager", ViewPager.class);
    }

    @Override
    public void onDraw(Canvas canvas) {
        ViewPager viewPager = getViewPager();
        if (viewPager != null) {
            int pageCount = viewPager.getAdapter().getCount();
            if (pageCount != 0) {
                // A stored page past the end, e.g. 5 with 3 pages, is moved to the last page (2),
                // and nothing is drawn in this pass.
                if (getCurrentPage() >= pageCount) {
                    setCurrentItem(pageCount - 1);
                    return;
                }
                // In vertical orientation the long axis is the height and the paddings rotate, so
                // paddingTop holds the cross-axis padding.
                int width = getOrientation() == 0 ? getWidth() : getHeight();
                int paddingLeft = getOrientation() == 0 ? getPaddingLeft() : getPaddingTop();
                int paddingRight = getOrientation() == 0 ? getPaddingRight() : getPaddingBottom();
                int paddingTop = getOrientation() == 0 ? getPaddingTop() : getPaddingLeft();
                float radius = getRadius();
                // The gap is a multiple of the radius: pageSpacing 3 and radius 4 put dot centres
                // 12 apart.
                float dotSpacing = ((float) this.pageSpacing) * radius;
                float shortOffset = ((float) paddingTop) + radius;
                float longOffset = radius + ((float) paddingLeft);
                if (isCentered()) {
                    // Centres the row: with width 200, paddings of 10 and 10 and 5 pages, the
                    // first dot sits at 14 + 90 - 30 = 74, followed by 86, 98, 110 and 122.
                    longOffset += (((float) ((width - paddingLeft) - paddingRight)) / 2.0f) - ((((float) pageCount) * dotSpacing) / 2.0f);
                }
                // With a stroke, the fill shrinks by half the stroke width: a stroke of 2 on
                // radius 4 gives a fill radius of 3.
                float fillRadius = getPaintStroke().getStrokeWidth() > 0.0f ? radius - (getPaintStroke().getStrokeWidth() / 2.0f) : radius;
                for (int i = 0; i < pageCount; i++) {
                    float dotX = (((float) i) * dotSpacing) + longOffset;
                    float dotY;
                    if (getOrientation() == 0) {
                        dotY = shortOffset;
                    } else {
                        dotY = dotX;
                        dotX = shortOffset;
                    }
                    Paint paintPageFill = getPaintPageFill();
                    if (paintPageFill != null && paintPageFill.getAlpha() > 0) {
                        canvas.drawCircle(dotX, dotY, fillRadius, getPaintPageFill());
                    }
                    // The outline is drawn only when a stroke made fillRadius differ from radius.
                    if (fillRadius != radius) {
                        canvas.drawCircle(dotX, dotY, radius, getPaintStroke());
                    }
                }
                // Snap mode places the dot on the snap page; otherwise the scroll offset slides
                // it, so page 2 with offset 0.5 shifts it 30, to 74 + 30 = 104.
                float selectedShift = (isSnap() ? (float) getSnapPage() : (float) getCurrentPage()) * dotSpacing;
                if (!isSnap()) {
                    selectedShift += getPageOffset() * dotSpacing;
                }
                float selectedOffset = longOffset + selectedShift;
                // Drawn last at full radius, the selected dot covers the page dot beneath it.
                canvas.drawCircle(getOrientation() == 0 ? selectedOffset : shortOffset, getOrientation() == 0 ? shortOffset : selectedOffset, radius, getPaintFill());
            }
        }
    }
}
