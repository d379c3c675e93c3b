/*
 * Circular image view that loads an ImageModel's URL through the injected image loader. Every
 * constructor injects dependencies via init, so imageManager is set before loadImage can run.
 * Unlike CoreImageWidget, a blank URL starts no request and no error placeholder is set. With a
 * blank URL and no placeholder, the view keeps whatever image it already had.
 */
package com.valvilio.room.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.valvilio.room.RoomApp;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import unnamed.BlankUrlChecker;
import unnamed.ImageLoader3;
import unnamed.GlideImageRequestBuilder;
import unnamed.ImageRequestBuilder;

public class CircleCoreImageWidget extends CircleImageView {

    /**
     * Holds the last non-null model given to setViewModel. A null model hides the view but leaves
     * this field unchanged.
     */
    public CoreImageWidget.ImageModel viewModel;
    @Inject public ImageLoader3 imageManager;
    @Inject public DisplayMetrics displayMetrics;

    public CircleCoreImageWidget(Context context) {
        super(context, null);
        init();
    }

    public CircleCoreImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleCoreImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        RoomApp.netComponent.inject(this);
    }

    public final void loadImage(String url, int placeholderResId, CoreImageWidget.ImageModel.ScaleType scaleType, Boolean circleCrop) {
        if (BlankUrlChecker.isBlank(url)) {
            // Just load the placeholder
            if (placeholderResId != 0) {
                setImageResource(placeholderResId);
            }
        } else {
            ImageRequestBuilder<Drawable> requestBuilder = new GlideImageRequestBuilder<>(imageManager
                    .with(getContext())
                    .load(url));
            // 0 means no placeholder, so the request sets none.
            if (placeholderResId != 0) {
                requestBuilder.setPlaceholder(placeholderResId);
            }
            // circleCrop is unboxed here and must not be null. A circle crop gets 8 dp rounded corners
            // and skips both dontAnimate and the scale type.
            if (circleCrop) {
                requestBuilder.applyRoundedCornersDp(displayMetrics, 8);
            } else {
                requestBuilder.dontAnimate();
                if (scaleType == CoreImageWidget.ImageModel.ScaleType.CENTER_CROP) {
                    requestBuilder.centerCrop();
                } else if (scaleType == CoreImageWidget.ImageModel.ScaleType.CENTER_INSIDE) {
                    requestBuilder.centerInside();
                }
            }
            requestBuilder.into(this);
        }
    }

    public void setViewModel(CoreImageWidget.ImageModel item) {
        if (item != null) {
            setVisibility(View.VISIBLE);
            // Stored before loading starts, so the field reflects the requested model even if the
            // load fails.
            viewModel = item;
            loadImage(item.url, item.placeholderRes, item.scaleType, item.circleCrop);
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            setVisibility(View.INVISIBLE);
        }
    }
}
