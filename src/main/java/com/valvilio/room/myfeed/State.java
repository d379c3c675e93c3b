/*
 * An immutable snapshot of the feed filter that records the filter type, up to two category levels
 * and a link to the state it replaced. The constructor derives public read-only views from the
 * package-private fields, and toBuilder lets Filter copy a state into a StateBuilder for the next
 * change.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.model.IchibaCategoryModel;

public class State {
    public final int rawType;
    public final int normalizedType;
    public final IchibaCategoryModel level1Category;
    final int type;
    final IchibaCategoryModel level1;
    final IchibaCategoryModel level2;
    public final IchibaCategoryModel selectedCategory;
    final State previous;

    public State(int type, State previous, IchibaCategoryModel level1, IchibaCategoryModel level2) {
        this.previous = previous;
        this.type = type;
        this.level1 = level1;
        this.level2 = level2;

        this.rawType = type;
        // the user-interest type (-1) is reported as "none" (-2)
        this.normalizedType = (type == -1 ? -2 : type);
        this.level1Category = level1;
        // The deepest chosen level wins. With level1 = A and level2 = B the selection is B, with
        // only A it is A, and with neither it is null.
        this.selectedCategory = level2 != null ? level2 : level1;
    }

    /**
     * Copies this state's own previous link rather than this state, so the caller has to set
     * previous itself, as Filter does.
     */
    final StateBuilder toBuilder() {
        StateBuilder builder = StateBuilder.create();
        builder.previous = previous;
        builder.type = type;
        builder.level1 = level1;
        builder.level2 = level2;
        return builder;
    }

    @Override
    public String toString() {
        String typeName;
        // Any type other than -3 or -2, including -1, prints as interest; a previous type of -2
        // prints as none, not show_all.
        switch (type) {
            case -3:
                typeName = "genre";
                break;
            case -2:
                typeName = "show_all";
                break;
            default:
                typeName = "interest";
        }

        String lvl1 = level1 == null ? "null" : level1.getName();
        String lvl2 = level2 == null ? "null" : level2.getName();
        String previousTypeName;
        if (previous == null) {
            previousTypeName = "null";
        } else {
            switch (previous.type) {
                case -3:
                    previousTypeName = "genre";
                    break;
                case -2:
                    previousTypeName = "none";
                    break;
                default:
                    previousTypeName = "interest";
            }
        }
        return String.format("(Type = %s, lvl1 = %s, lvl2 = %s, previous = %s)", typeName, lvl1, lvl2, previousTypeName);
    }
}
