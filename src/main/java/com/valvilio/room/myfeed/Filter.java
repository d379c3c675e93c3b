/*
 * Holds the feed filter as one immutable State and replaces it on every change. Each setter copies
 * the current state through toBuilder, sets the current state as previous, adjusts the type and
 * categories, then builds, stores and returns the new state, so successive calls form a chain
 * through previous.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.model.IchibaCategoryModel;

public class Filter {
    // Filter types: -2 = none, -3 = genre, -1 = user interest
    private State state;

    public Filter() {
        state = new State(-2, null, null, null);
    }

    /**
     * Climbs the parent chain from category and returns the first node whose level matches, or
     * null when the chain runs out. For a level-2 category, level 1 yields its parent and level 2
     * yields itself; a null category yields null.
     */
    private static IchibaCategoryModel findCategoryByLevel(IchibaCategoryModel category, int level) {
        IchibaCategoryModel current = category;
        while (current != null) {
            if (current.getLevel() == level) return current;
            current = current.getParent();
        }
        return null;
    }

    public final State getState() {
        return state;
    }

    public final State setFilterType(int filterType) {
        if (filterType == -2
                || filterType == -3
                || filterType == -1) {
            StateBuilder builder = state.toBuilder();
            builder.type = filterType;
            // Overwrites the previous link that toBuilder copied, so the new state points at the
            // state it replaces.
            builder.previous = state;

            // Switching to genre keeps whatever categories the current state holds; the other two
            // types drop both levels.
            if (filterType != -3) {
                builder.level1 = null;
                builder.level2 = null;
            }
            state = builder.build();
            return state;
        } else {
            throw new IllegalArgumentException("Only accept `NONE`, `GENRE` or `USER_INTEREST` as filter type");
        }
    }

    public final State selectCategory(IchibaCategoryModel category) {
        StateBuilder builder = state.toBuilder();
        builder.previous = state;
        builder.type = -3;
        builder.level1 = findCategoryByLevel(category, 1);
        builder.level2 = findCategoryByLevel(category, 2);
        state = builder.build();
        return state;
    }
}
