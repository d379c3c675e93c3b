package com.valvilio.room.search.search_result.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view group with background (fill color and stroke color) and rounded corner.
 * The bottom edge comprises of semicircles whose radius is notchDiameter/2
 */
public class CouponBottomViewGroup extends CouponBackgroundViewGroup {


    public CouponBottomViewGroup(@NonNull Context context) {
        super(context);
    }

    public CouponBottomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponBottomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap createBackground() {
        Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        //Draw background
        RectF backgroundRect = new RectF(strokeWidth / 2, -100, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        tempCanvas.drawRoundRect(backgroundRect, dpConverter.dpToPx(16), dpConverter.dpToPx(16), fillPaint);
        tempCanvas.drawRoundRect(backgroundRect, dpConverter.dpToPx(16), dpConverter.dpToPx(16), strokePaint);

        // Notches fit between the two 16dp corner radii. Example with dpToPx giving 16, 10 and 18:
        // a width of 300 leaves 268 and distance is 38. Then 7 notches use 266, and the 2 left
        // over become 1 of padding on each side.
        float circleNumberArea = getWidth() - (dpConverter.dpToPx(16) * 2);
        float startX = dpConverter.dpToPx(16);
        float distance = notchGap * 2 + notchDiameter;
        int numberOfNotch = (int) (circleNumberArea / distance);
        float paddingForNotch = (circleNumberArea - (numberOfNotch * distance)) / 2;
        startX += paddingForNotch;
        // Centres sit at y = getHeight(), so only the upper half of each circle is inside, biting
        // a semicircle out of the bottom edge. The cutout must be drawn before the stroke, or it
        // would erase the outline.
        for (int i = 0; i < numberOfNotch; i++) {
            //Draw circle transparent (to cut out a notch from current background)
            tempCanvas.drawCircle(startX + distance * i + notchGap + notchDiameter * 0.5f, getHeight(), notchDiameter / 2, cutoutPaint);
            //Draw circle to match the stroke of background
            tempCanvas.drawCircle(startX + distance * i + notchGap + notchDiameter * 0.5f, getHeight(), notchDiameter / 2, strokePaint);
        }
        return tempBitmap;
    }
}
