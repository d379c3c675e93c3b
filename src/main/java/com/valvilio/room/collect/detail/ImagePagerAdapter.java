/*
 * Feeds a ViewPager one ImageView per URL. Each image loads through Picasso without a fade, and
 * the outcome is reported to an optional listener as position, view and a success flag. ImageViews
 * are cached by position and reused whenever that position is instantiated again. getItemPosition
 * makes every page rebuild after setUrls.
 */
package com.valvilio.room.collect.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.common.mvp.core.Action3;
import com.valvilio.room.utils.CellCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
    private Picasso picasso;
    private Context context;
    private List<String> urls;
    /**
     * Entries are never removed, so destroyItem detaches a view but keeps it here for reuse.
     */
    private HashMap<Integer, ImageView> imageViews;
    /**
     * The listener is read when a load finishes, so replacing it also affects requests already in
     * flight.
     */
    Action3<Integer, View, Boolean> listener;

    public ImagePagerAdapter(Context context, Picasso picasso, List<String> urls,
        Action3<Integer, View, Boolean> listener) {
        imageViews = new HashMap<>();
        this.context = context;
        this.picasso = picasso;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return urls != null ? urls.size() : 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale, so notifyDataSetChanged in setUrls destroys and
        // reinstantiates all pages.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        ImageView callbackView = null;
        // Example: page 2 is destroyed and later shown again; it gets the same ImageView back from
        // the map, now detached, and loads its URL again.
        if (imageViews.containsKey(position)) {
            callbackView = imageViews.get(position);
        } else {
            callbackView = new ImageView(context);
            callbackView.setAdjustViewBounds(true);
            callbackView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.put(position, callbackView);
        }

        // A copy is needed because callbackView is reassigned, and the anonymous Callback can
        // capture only effectively final locals.
        ImageView finalCallbackView = callbackView;
        CellCallback cellCallback = new CellCallback(callbackView);
        RequestCreator requestCreator = picasso.load(urls.get(position));
        requestCreator.noFade();
        requestCreator.into(callbackView, new Callback() {
                @Override
                public void onSuccess() {
                    cellCallback.onSuccess();
                    if (ImagePagerAdapter.this.listener != null) {
                        ImagePagerAdapter.this.listener.call(position, finalCallbackView, true);
                    }
                }

                @Override
                public void onError(Exception e) {
                    cellCallback.onError(e);
                    if (ImagePagerAdapter.this.listener != null) {
                        ImagePagerAdapter.this.listener.call(position, finalCallbackView, false);
                    }
                }
            });
        // A reused view may still be attached, and ViewGroup.addView throws if the child already
        // has a parent.
        if (callbackView.getParent() == null) {
            container.addView(callbackView);
        }
        return callbackView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on instantiateItem always returning an ImageView.
        container.removeView((ImageView) object);
    }

    final void recycleViews(ViewPager viewPager) {
        if (viewPager == null) return;
        // Only cancels loads; the views stay attached and cached.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);
            if (v instanceof ImageView) picasso.cancelRequest((ImageView) v);
        }
    }

    public final void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }
}
