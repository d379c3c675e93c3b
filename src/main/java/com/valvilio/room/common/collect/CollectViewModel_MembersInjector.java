/*
 * Writes the given Resources into a CollectViewModel's field after construction, without any
 * check.
 */
package com.valvilio.room.common.collect;

import android.content.res.Resources;

public final class CollectViewModel_MembersInjector {
    public static void injectResources(CollectViewModel instance, Resources resources) {
        instance.resources = resources;
    }
}
