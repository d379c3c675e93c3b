/*
 * Event payload wrapping one collect in a final field.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectModel;

public class CollectLikeEvent {
    public final CollectModel collect;

    public CollectLikeEvent(CollectModel collect) {
        this.collect = collect;
    }
}
