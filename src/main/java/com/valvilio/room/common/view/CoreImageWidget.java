/*
 * Image view that loads an ImageModel's URL through the injected image loader, injecting
 * dependencies in every constructor. Unlike CircleCoreImageWidget, it does not check the URL
 * first. It always sets the no-image drawable as the error placeholder, and also as the
 * placeholder when none is given. ImageModel carries the URL, placeholder, scale type and
 * circle-crop flag that setViewModel passes to loadImage.
 */
package com.valvilio.room.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;

import javax.inject.Inject;

import unnamed.GlideImageRequestBuilder;
import unnamed.ImageLoader3;
import unnamed.ImageRequestBuilder;

public class CoreImageWidget extends AppCompatImageView {
    @Inject public ImageLoader3 requestManager;
    @Inject public DisplayMetrics displayMetrics;

    public CoreImageWidget(Context context) {
        super(context, null);
        init();
    }

    public CoreImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoreImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        RoomApp.netComponent.inject(this);
    }

    public final void loadImage(String url, int placeHolderResId, ImageModel.ScaleType scaleType, Boolean circleCrop) {
        ImageRequestBuilder<Drawable> requestBuilder = new GlideImageRequestBuilder<>(requestManager.with(getContext())
                .load(url))
                .setErrorPlaceholder(R.drawable.common_no_image);

        // 0 means no placeholder was given, so the no-image drawable is also shown while loading.
        if (placeHolderResId != 0) {
            requestBuilder.setPlaceholder(placeHolderResId);
        } else {
            requestBuilder.setPlaceholder(R.drawable.common_no_image);
        }
        // circleCrop is unboxed and must not be null. Circle crops get 8 dp rounded corners and ignore
        // scaleType. Other images disable animation and apply the scale type.
        if (circleCrop) {
            requestBuilder.applyRoundedCornersDp(displayMetrics, 8);
        } else {
            requestBuilder.dontAnimate();
            if (scaleType == ImageModel.ScaleType.CENTER_CROP) {
                requestBuilder.centerCrop();
            } else if (scaleType == ImageModel.ScaleType.CENTER_INSIDE) {
                requestBuilder.centerInside();
            }
        }
        requestBuilder.into(this);
    }

    public void setViewModel(ImageModel item) {

        if (item != null) {
            setVisibility(View.VISIBLE);
            loadImage(item.url, item.placeholderRes, item.scaleType, item.circleCrop);
        } else {
            // INVISIBLE, not GONE, so the space stays reserved.
            setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Plain holder read by both image widgets' setViewModel; its fields are public and may be
     * changed after construction.
     */
    public static class ImageModel {

        public String url;
        public int placeholderRes;
        /**
         * Stays CENTER_CROP unless the three-argument constructor sets it.
         */
        public ScaleType scaleType = ScaleType.CENTER_CROP;
        /**
         * Boxed. No constructor sets it, so it stays false unless assigned directly, and assigning
         * null makes loadImage throw on unboxing.
         */
        public Boolean circleCrop = false;

        public enum ScaleType {
            CENTER_CROP,
            CENTER_INSIDE
        }

        public ImageModel(final String url) {
            this.url = url;
            // 0 here means the default placeholder in CoreImageWidget and no placeholder in
            // CircleCoreImageWidget.
            this.placeholderRes = 0;
        }

        public ImageModel(final String url, int placeHolderRes) {
            this.url = url;
            this.placeholderRes = placeHolderRes;
        }

        public ImageModel(final String url, int placeHolderRes, ScaleType scaleType) {
            this.url = url;
            this.placeholderRes = placeHolderRes;
            this.scaleType = scaleType;
        }

    }
}
