/*
 * Places children left to right in rows, starting a new row whenever the next child plus its
 * margins would pass the inner width. onMeasure measures each child and remeasures any child wider
 * than a row down to the row width. It then sizes the view to the widest row and the summed row
 * heights unless a spec is EXACTLY. onLayout repeats the row split from the measured sizes,
 * filling lineViews, lineHeights and lineOffsets, and positions each row by the container gravity
 * and each child vertically by its own layout gravity. Children with MATCH_PARENT height are
 * remeasured to their row height during layout.
 */
package com.valvilio.room.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.Styleables;

/** A {@link ViewGroup} which lays out its children horizontally and wraps to new lines as required. */
public class FlowLayout extends ViewGroup {

    /**
     * Defaults to START|TOP; setGravity adds a horizontal or a vertical part when either is
     * missing.
     */
    public int gravity = Gravity.START | Gravity.TOP;
    /**
     * Rows from the last onLayout, cleared and rebuilt on every pass; entry i matches entry i of
     * lineHeights and lineOffsets.
     */
    public final List<List<View>> lineViews = new ArrayList<>();
    public final List<Integer> lineHeights = new ArrayList<>();
    /**
     * Left edge of each row: the left padding plus the alignment factor times the row's spare
     * width.
     */
    public final List<Integer> lineOffsets = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray flowLayout = context.obtainStyledAttributes(attrs, Styleables.FlowLayout, defStyle, 0);
        try {
            // An absent attribute gives -1, and only positive values reach setGravity, so both 0
            // and -1 keep the default.
            int g = flowLayout.getInt(0, -1);
            if (g > 0) {
                setGravity(g);
            }
        } finally {
            flowLayout.recycle();
        }
    }

    @Override public LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent in both directions.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override public LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Returning false for other params types makes addView convert them through
        // generateLayoutParams, which is what lets measuring and layout cast to
        // FlowLayout.LayoutParams.
        return super.checkLayoutParams(p) && p instanceof LayoutParams;
    }

    /**
     * Returns the current gravity, indicating how this flow layout's children are aligned relative to each line.
     *
     * @return A combination of {@link Gravity} values, indicating the alignment of children lines.
     *
     * @see #setGravity(int)
     */
    public int getGravity() {
        return gravity;
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight();

        // Starts at the top padding, so linesHeight ends as the bottom edge of the last row,
        // measured from the view's top.
        int linesHeight = getPaddingTop();
        int lineHeight = 0;
        int lineWidth = 0;

        List<View> lineViews = new ArrayList<>();

        // Determine how to distribute extra horizontal space
        float horizontalAlign;
        // Masking drops the relative-direction flag, so START reads as LEFT and END as RIGHT.
        // Anything else, such as FILL_HORIZONTAL, falls to left alignment.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT: default:
                horizontalAlign = 0f;
                break;
            case Gravity.RIGHT:
                horizontalAlign = 1f;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalAlign = 0.5f;
                break;
        }

        // Measure the lines of the flow layout
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            // Example: with an inner width of 300 and children 120, 120 and 100 wide including
            // margins, the first row holds 240. Since 240 + 100 = 340 > 300, the third child moves
            // to a new row.
            if (lineWidth + childWidth > width) {
                // Current line is full, so break it, starting a new line
                lineHeights.add(lineHeight);
                this.lineViews.add(lineViews);
                // With width 300, a 240-wide row and CENTER_HORIZONTAL (0.5), the row starts 30 px
                // right of the left padding; RIGHT (1.0) would give 60.
                this.lineOffsets.add(getPaddingLeft() + (int) (horizontalAlign * (width - lineWidth)));
                linesHeight += lineHeight;
                lineHeight = 0;
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }
            /* add this view to the line */
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }

        // Last line is added regardless of whether or not it's full
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);
        lineOffsets.add(getPaddingLeft() + (int) (horizontalAlign * (width - lineWidth)));
        linesHeight += lineHeight;

        // Determine how to distribute extra vertical space
        int linesOffset;
        // The vertical offsets subtract linesHeight, which already includes the top padding.
        // Example: height 100, top padding 10 and rows totalling 40 give a centered offset of 25,
        // so the first row starts at 35 and the last ends at 75.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP: default:
                linesOffset = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                linesOffset = (height - linesHeight) / 2;
                break;
            case Gravity.BOTTOM:
                linesOffset = height - linesHeight - getPaddingBottom();
                break;
        }

        // Layout the lines of the flow layout
        int top = getPaddingTop();
        int lines = this.lineViews.size();
        for (int i = 0; i < lines; i++) {
            lineHeight = lineHeights.get(i);
            lineViews = this.lineViews.get(i);
            int left = lineOffsets.get(i);
            int children = lineViews.size();
            for (int j = 0; j < children; j++) {
                View child = lineViews.get(j);
                FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
                // A MATCH_PARENT height resolves to the row height here. The child is remeasured
                // at the row height minus its vertical margins, with its width taken from its own
                // params.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    int widthMeasureSpec;
                    int widthSize = lp.width;
                    if (widthSize == LayoutParams.MATCH_PARENT) {
                        widthMeasureSpec = MeasureSpec.EXACTLY;
                        widthSize = width - lp.leftMargin - lp.rightMargin;
                    } else if (widthSize >= 0) {
                        widthMeasureSpec = MeasureSpec.EXACTLY;
                    } else {
                        // A WRAP_CONTENT width may grow up to the inner width.
                        widthMeasureSpec = MeasureSpec.AT_MOST;
                        widthSize = width;
                    }
                    int heightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                    child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMeasureSpec), heightMeasureSpec);
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childTop = 0;
                // Check for a vertical gravity override
                if (Gravity.isVertical(LayoutParams.getLayoutGravity(lp))) {
                    switch (LayoutParams.getLayoutGravity(lp)) {
                        case Gravity.CENTER_VERTICAL: case Gravity.CENTER:
                            // Example: in a row 50 tall, a child 30 tall with no margins sits 10
                            // below the row top when centered and 20 below with BOTTOM.
                            childTop = (lineHeight - childHeight - lp.topMargin - lp.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            childTop = lineHeight - childHeight - lp.topMargin - lp.bottomMargin;
                            break;
                    }
                }
                child.layout(
                        left + lp.leftMargin, top + lp.topMargin + childTop + linesOffset,
                        left + childWidth + lp.leftMargin, top + lp.topMargin + childTop + childHeight + linesOffset);
                left += childWidth + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack directly, with no spacing beyond the child margins.
            top += lineHeight;
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the view a provisional size, which setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int ms = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = ms - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int totalHeight = getPaddingTop() + getPaddingBottom();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The last child closes the final row even when it is GONE, so that row's width and
            // height are still counted.
            boolean endOfLine = i == childCount - 1;
            if (child.getVisibility() == GONE) {
                if (endOfLine) {
                    maxLineWidth = Math.max(maxLineWidth, lineWidth);
                    totalHeight += lineHeight;
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, totalHeight);

            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
            int childWidthMode;
            int childWidthSize = lp.width;
            // MATCH_PARENT fills the inner width minus margins, WRAP_CONTENT is capped at the
            // inner width, and a fixed size is used exactly.
            if (childWidthSize == LayoutParams.MATCH_PARENT) {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidthSize = maxWidth - (lp.leftMargin + lp.rightMargin);
            } else if (childWidthSize < 0) {
                childWidthMode = MeasureSpec.AT_MOST;
                childWidthSize = maxWidth;
            } else {
                childWidthMode = MeasureSpec.EXACTLY;
            }
            int childHeightMode;
            int childHeightSize = lp.height;
            // Fixed heights are exact. Otherwise the child may be up to the parent height, or any
            // height when that is UNSPECIFIED. A MATCH_PARENT height gets only this AT_MOST pass
            // until onLayout fixes it to the row height.
            if (childHeightSize >= 0) {
                childHeightMode = MeasureSpec.EXACTLY;
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightMode = MeasureSpec.UNSPECIFIED;
                childHeightSize = 0;
            } else {
                childHeightMode = MeasureSpec.AT_MOST;
                childHeightSize = height;
            }

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (childWidth > maxWidth) {
                /* if the child being measured is wider than the entire allotted space -> measure it again to fit max width */
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                // Example: with an inner width of 300, a child measuring 320 with 10 px margins on
                // each side is remeasured to exactly 280, giving a childWidth of 300.
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // The finished row's width and height are folded into the totals first, and the new
            // row then begins with this child's own width and height.
            if (lineWidth + childWidth > maxWidth) {
                /* the line width cannot be greater than the max width */
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth = childWidth;
            } else {
                /* update line */
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineWidth += childWidth;
            }

            if (endOfLine) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
            }
        }

        int width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        // EXACTLY specs keep the given size. AT_MOST and UNSPECIFIED both take the content size,
        // which is not clamped to an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? ms : width, heightMode == MeasureSpec.EXACTLY ? height : totalHeight);
    }

    /**
     * Sets the gravity, indicating how children are aligned relative to each line.
     * <p>
     * Note: {@link Gravity#START} and {@link Gravity#END} are equivalent to {@link Gravity#LEFT} and {@link
     * Gravity#RIGHT}, respectively.
     *
     * @param gravity The combination of {@link Gravity} values indicating the new gravity.
     *
     * @see #getGravity()
     */
    public void setGravity(int gravity) {
        // An unchanged value returns early and skips requestLayout.
        if (this.gravity !=  gravity) {
            // With neither a horizontal nor a relative bit set, START is added; for example,
            // setGravity(Gravity.BOTTOM) stores BOTTOM|START.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }
            // TOP is treated as the default, hence the use of VERTICAL_GRAVITY_MASK here.
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * -1 means this child has no layout gravity, which leaves it at the top of its row.
         */
        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            final TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.FlowLayout_Layout);
            try {
                gravity = attributes.getInt(0, -1);
            } finally {
                attributes.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        public static int getLayoutGravity(LayoutParams layoutParams) {
            return layoutParams.gravity;
        }
    }
}
