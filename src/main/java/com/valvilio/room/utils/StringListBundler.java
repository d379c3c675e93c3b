/*
 * Lets the fragment-args library store List<String> arguments in a Bundle as a string ArrayList;
 * get and put delegate to the static helpers.
 */
package com.valvilio.room.utils;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import java.util.ArrayList;
import java.util.List;

public class StringListBundler implements ArgsBundler {

    @Override public Object get(String key, android.os.Bundle bundle) {
        return getList(key, bundle);
    }

    @Override public void put(String key, Object value, android.os.Bundle bundle) {
        putList(key, (List<String>) value, bundle);
    }

    /**
     * Gives null when the key is absent, as Bundle.getStringArrayList does.
     */
    public static List<String> getList(String key, Bundle bundle) {
        return bundle.getStringArrayList(key);
    }

    public static void putList(String key, List<String> value, Bundle bundle) {

        // Only an ArrayList is stored as it is; any other List type is rejected with
        // ClassCastException rather than copied.
        if (value instanceof ArrayList) {
            bundle.putStringArrayList(key, (ArrayList<String>) value);
        } else {
            throw new ClassCastException("StringListBundler assumes that the List is instance of ArrayList, "
                    + "but it's instance of " + value.getClass().getCanonicalName());
        }
    }
}
