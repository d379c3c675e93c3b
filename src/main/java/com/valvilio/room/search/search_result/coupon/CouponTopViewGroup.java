package com.valvilio.room.search.search_result.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>A layout that only draws the top edge of the {@link ViewGroup}</p>
 * <p>This view comprises of 3 parts</p>
 * <li>The first part is a rectangle Area with fill color background.</li>
 * <li>The second part bounding the rectangle area is a curve line (with radius of 16dp).</li>
 * <li>The third part bounding the curve line area is a semicircles at lower part</li>
 */
public class CouponTopViewGroup extends CouponBackgroundViewGroup {

    public CouponTopViewGroup(@NonNull Context context) {
        super(context);
    }

    public CouponTopViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponTopViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public Bitmap createBackground() {
        Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        //Draw background
        RectF backgroundRect = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() + dpConverter.dpToPx(16));
        tempCanvas.drawRoundRect(backgroundRect, dpConverter.dpToPx(16), dpConverter.dpToPx(16), fillPaint);
        //Draw stroke path
        tempCanvas.drawRoundRect(backgroundRect, dpConverter.dpToPx(16), dpConverter.dpToPx(16), strokePaint);
        //Draw notch
        float circleNumberArea = getWidth() - (dpConverter.dpToPx(16) * 2);
        float startX = dpConverter.dpToPx(16);
        float distance = notchGap * 2 + notchDiameter;
        // The count is floored, so any width below 32dp plus one distance gives no notches. The
        // remainder is split into equal padding on both sides.
        int numberOfNotch = (int) (circleNumberArea / distance);
        float paddingForNotch = (circleNumberArea - (numberOfNotch * distance)) / 2;
        startX += paddingForNotch;
        // Centres at y = 0 leave only the lower half of each circle inside, cutting semicircles
        // into the top edge. The cutout comes before the stroke so the outline is kept.
        for (int i = 0; i < numberOfNotch; i++) {
            //Draw circle transparent (to cut out a notch from current background)
            tempCanvas.drawCircle(startX + distance * i + notchGap + notchDiameter * 0.5f, 0, notchDiameter / 2, cutoutPaint);
            //Draw circle to match the stroke of background
            tempCanvas.drawCircle(startX + distance * i + notchGap + notchDiameter * 0.5f, 0, notchDiameter / 2, strokePaint);
        }
        return tempBitmap;
    }
}
