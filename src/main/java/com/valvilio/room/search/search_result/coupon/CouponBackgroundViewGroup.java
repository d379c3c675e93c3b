package com.valvilio.room.search.search_result.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.RoomApp;

import javax.inject.Inject;

import unnamed.ResourceProvider;
import unnamed.Styleables;

/**
 * A base class of {@link ViewGroup} that can be drawn/shown with given background (decided by draw method of subclasses)
 */
public abstract class CouponBackgroundViewGroup extends FrameLayout {
    /**
     * fillPaint fills the shape, strokePaint outlines it and cutoutPaint clears the notch areas.
     * Subclasses draw with all three in that order.
     */
    public Paint fillPaint, strokePaint, cutoutPaint;
    public float strokeWidth;
    public float notchDiameter, notchGap;
    @Inject
    public ResourceProvider dpConverter;

    public CouponBackgroundViewGroup(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CouponBackgroundViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CouponBackgroundViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Injection must run first, because dpConverter is read a few lines below to size the
        // notches.
        RoomApp.netComponent.inject(this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.CouponBackgroundViewGroup, 0, 0);
        strokeWidth = typedArray.getDimension(6, 0);
        int backgroundColor = typedArray.getColor(1, context.getResources().getColor(android.R.color.white));
        int strokeColor = typedArray.getColor(2, context.getResources().getColor(android.R.color.white));
        float backgroundTransparency = typedArray.getFloat(0, 0.5f);
        float notchOffset = typedArray.getFloat(5, 0);
        int transparentStroke = typedArray.getColor(3, Color.TRANSPARENT);
        notchDiameter = dpConverter.dpToPx(18);
        notchGap = dpConverter.dpToPx(10);
        //Paint use for drawing background
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(backgroundColor);
        // setAlpha comes after setColor so it overrides the colour's own alpha. The default of 0.5
        // gives (int) (0.5 * 255) = 127.
        fillPaint.setAlpha((int) (backgroundTransparency * 255));
        //Paint use for drawing the stroke
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        // This forces the stroke fully opaque, whatever alpha the attribute colour carried.
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // Dashes are 10 on and 5 off. notchOffset is the phase, which shifts where the first dash
        // starts.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, notchOffset));
        //Paint use for drawing transparent stroke, to cut out the shape of non-transparent stroke
        cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutoutPaint.setColor(transparentStroke);
        // SRC_OUT keeps the source only where the destination is empty, so drawing over existing
        // pixels clears them. With the default transparent colour, every pixel the shape covers
        // ends up transparent, which punches out the notches.
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The background is drawn before the children so they appear on top of it. It is rebuilt
        // on every draw at the current size, and Bitmap.createBitmap rejects a zero width or
        // height.
        canvas.drawBitmap(createBackground(), 0, 0, null);
        super.dispatchDraw(canvas);
    }

    /**
     * The method that will be call when that groupView redraw the background it self
     *
     * @return The bitmap that draws background of this {@link ViewGroup}
     */
    public abstract Bitmap createBackground();
}
