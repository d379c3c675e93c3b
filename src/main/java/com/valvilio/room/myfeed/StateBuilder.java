/*
 * Mutable, package-visible holder for the four State inputs; build passes them to the State
 * constructor, which derives the remaining fields.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.model.IchibaCategoryModel;

public class StateBuilder {
    State previous;
    int type;
    IchibaCategoryModel level1;
    IchibaCategoryModel level2;

    public static StateBuilder create() {
        return new StateBuilder();
    }

    public final State build() {
        return new State(type, previous, level1, level2);
    }
}
