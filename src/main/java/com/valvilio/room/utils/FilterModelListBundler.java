/*
 * FragmentArgs bundler that stores a List of FilterModel in a Bundle as a parcelable ArrayList
 * under the given key and reads it back by the same key.
 */
package com.valvilio.room.utils;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;
import com.valvilio.room.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

public class FilterModelListBundler implements ArgsBundler {

    @Override
    public void put(String key, Object value, Bundle bundle) {
        putFilterModels(key, (List) value, bundle);
    }

    @Override
    public Object get(String key, Bundle bundle) {
        return getFilterModels(key, bundle);
    }

    public static void putFilterModels(String key, List<? extends FilterModel> value, Bundle bundle) {
        // Only ArrayList is accepted; any other List throws ClassCastException naming its class,
        // and a null list throws NullPointerException from getClass.
        if (value instanceof ArrayList) {
            bundle.putParcelableArrayList(key, (ArrayList) value);
            return;
        }
        throw new ClassCastException("FilterModelListBundler assumes that the List is instance of ArrayList, but it's instance of " + value.getClass().getCanonicalName());
    }

    public static List<FilterModel> getFilterModels(String key, Bundle bundle) {
        // Bundle.getParcelableArrayList returns null when the key is absent.
        return bundle.getParcelableArrayList(key);
    }
}
