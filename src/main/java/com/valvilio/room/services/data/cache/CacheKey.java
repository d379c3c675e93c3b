package com.valvilio.room.services.data.cache;

/**
 * Builds the cache keys of the feeds and lists: the parts in order, joined by "_", so the same
 * user, list and filter always give the same key (user 12's interest feed: "12_collect_feeds_interest").
 * A null part (a signed-out user id, no category) stays in the key as "null", keeping the other
 * parts in place.
 */
public final class CacheKey {

    private CacheKey() {
    }

    public static String create(Object... parts) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                key.append('_');
            }
            key.append(parts[i]);
        }
        return key.toString();
    }
}
