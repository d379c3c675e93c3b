package com.valvilio.room.search.search_result.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;

/**
 * A view group that draws two semicircle on left and right edge (notch diameter = height of view group)
 * and a dash color line on between two semicircles.
 * The rest of area of the view group will be filled with fill color.
 */
public class CouponMiddleViewGroup extends CouponBackgroundViewGroup {

    public CouponMiddleViewGroup(@NonNull Context context) {
        super(context);
    }

    public CouponMiddleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponMiddleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public Bitmap createBackground() {
        Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        //Draw background
        RectF backgroundRect = new RectF(strokeWidth / 2, -100, getWidth(), getHeight());
        tempCanvas.drawRect(backgroundRect, fillPaint);
        //Draw circle transparent (to cut out a notch from current background)
        tempCanvas.drawCircle(0, getHeight() / 2.0f, getHeight() / 2.0f, cutoutPaint);
        //Draw circle to match the stroke of background
        tempCanvas.drawCircle(0, getHeight() / 2.0f, getHeight() / 2.0f, strokePaint);

        // Circles centred on x = 0 and x = getWidth() with radius height / 2 leave a half-circle
        // notch in each side edge. The cutout goes first so the outline survives.
        tempCanvas.drawCircle(getWidth(), getHeight() / 2.0f, getHeight() / 2.0f, cutoutPaint);
        tempCanvas.drawCircle(getWidth(), getHeight() / 2.0f, getHeight() / 2.0f, strokePaint);
        //Draw dash line in middle
        Paint dashPaint = new Paint(strokePaint);
        dashPaint.setColor(getContext().getResources().getColor(R.color.room_pink));
        // 20% of 255 gives an alpha of 51.
        dashPaint.setAlpha((int) (255 * 0.2f));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 2}, 0));
        // The line runs along the vertical centre from height / 2 to width - height / 2, which are
        // the inner tips of the two notches.
        tempCanvas.drawLine(getHeight() / 2.0f, getHeight() / 2.0f, getWidth() - getHeight() / 2.0f, getHeight() / 2.0f, dashPaint);
        return tempBitmap;
    }
}
