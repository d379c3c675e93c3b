/*
 * Process-wide registry that maps an image URL to a view, holding each view only weakly so it can
 * still be garbage collected. The single instance is created on the first getInstance call.
 * putView registers a view, and removeView takes the entry out and hands back the view paired with
 * its URL.
 */
package com.valvilio.room.common.mvp.core;

import android.view.View;

import androidx.core.util.Pair;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ViewTransitionMap {

    private static ViewTransitionMap instance;
    HashMap<String, WeakReference<View>> views = new HashMap<>();


    protected ViewTransitionMap() {
    }

    public static ViewTransitionMap getInstance() {
        if (instance == null) {
            instance = new ViewTransitionMap();
        }
        return instance;
    }


    public final void putView(String imageUrl, View view) {
        // A second put with the same URL replaces the earlier view.
        views.put(imageUrl, new WeakReference<View>(view));
    }



    public final Pair<View, String> removeView(String imageUrl) {
        WeakReference<View> viewReference = views.get(imageUrl);
        Pair<View, String> viewPair = null;
        // The result is null when the URL was never put or its view has been collected, and the
        // entry is dropped either way.
        if (viewReference != null && viewReference.get() != null) {
            viewPair = new Pair<View, String>(viewReference.get(), imageUrl);
        }
        views.remove(imageUrl);
        return viewPair;
    }


}
