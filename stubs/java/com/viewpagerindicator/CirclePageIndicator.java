// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator), which Maven
// Central serves only as an apklib built on the old support library. Members the app calls: the
// (Context, AttributeSet, int) constructor, setCurrentItem, getOrientation, getRadius, isCentered,
// isSnap, onDraw, and the private fields mCurrentPage, mPageOffset, mSnapPage, mPaintFill,
// mPaintPageFill, mPaintStroke and mViewPager that a subclass reads by reflection. setViewPager
// binds it to an androidx ViewPager, whose page changes move the selected dot.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int HORIZONTAL = 0;

    private final float mRadius;
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;
    private int mScrollState;
    private final int mOrientation = HORIZONTAL;
    private final boolean mCentered = true;
    private final boolean mSnap = false;

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library's default look: 3dp white dots, a 1dp light grey outline, no page fill.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(0x00000000);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintStroke.setStrokeWidth(1 * density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFFFFFFFF);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public float getRadius() {
        return mRadius;
    }

    public boolean isCentered() {
        return mCentered;
    }

    public boolean isSnap() {
        return mSnap;
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mSnapPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        float spacing = mRadius * 3;
        float shortOffset = getPaddingTop() + mRadius;
        float longOffset = getPaddingLeft() + mRadius;
        if (mCentered) {
            longOffset += ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f) - ((count * spacing) / 2.0f);
        }
        float pageFillRadius = mPaintStroke.getStrokeWidth() > 0 ? mRadius - mPaintStroke.getStrokeWidth() / 2.0f : mRadius;
        for (int i = 0; i < count; i++) {
            float dx = longOffset + i * spacing;
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(dx, shortOffset, pageFillRadius, mPaintPageFill);
            }
            if (pageFillRadius != mRadius) {
                canvas.drawCircle(dx, shortOffset, mRadius, mPaintStroke);
            }
        }
        float selected = (mSnap ? mSnapPage : mCurrentPage) * spacing;
        if (!mSnap) {
            selected += mPageOffset * spacing;
        }
        canvas.drawCircle(longOffset + selected, shortOffset, mRadius, mPaintFill);
    }
}
