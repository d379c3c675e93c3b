/*
 * Lets the fragment-arguments library store a list of RoomCategoryModel in a Bundle as a
 * parcelable ArrayList, with the interface methods delegating to the static ones.
 */
package com.valvilio.room.utils;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;
import com.valvilio.room.model.RoomCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class RoomCategoryModelListBundler implements ArgsBundler {
    public static List<? extends RoomCategoryModel> getList(String key, Bundle bundle) {
        return bundle.getParcelableArrayList(key);
    }

    public static void putList(String key, List<? extends RoomCategoryModel> list, Bundle bundle) {
        // Bundle only accepts an ArrayList here, so any other List type raises ClassCastException
        // naming its actual class, and a null list fails on getClass instead.
        if (list instanceof ArrayList) {
            bundle.putParcelableArrayList(key, (ArrayList) list);
            return;
        }

        throw new ClassCastException("RoomCategoryModelListBundler assumes that the List is instance of ArrayList, but it\'s instance of " + list.getClass().getCanonicalName());
    }

    @Override
    public Object get(String key, Bundle bundle) {
        return this.getList(key, bundle);
    }

    @Override
    public void put(String key, Object object, Bundle bundle) {
        this.putList(key, (List) object, bundle);
    }
}
