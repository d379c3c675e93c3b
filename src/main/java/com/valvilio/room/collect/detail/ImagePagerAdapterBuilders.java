/*
 * Stage interfaces for ImagePagerAdapterBuilder; each returns the next stage, so calls follow the
 * order Context, Picasso, Optionals.
 */
package com.valvilio.room.collect.detail;

import android.view.View;

import com.valvilio.room.common.mvp.core.Action3;

import java.util.List;

public interface ImagePagerAdapterBuilders {
    interface Context {
        /**
         * Inside this interface, Context and Picasso name the nested stages, so the Android and
         * Picasso types are written fully qualified.
         */
        Picasso withContext(android.content.Context context);
    }

    interface Picasso {
        Optionals withPicasso(com.squareup.picasso.Picasso picasso);
    }

    interface Optionals {
        Optionals withUrls(List<String> urls);
        Optionals withListener(Action3<Integer, View, Boolean> listener);
        ImagePagerAdapter build();
    }
}
