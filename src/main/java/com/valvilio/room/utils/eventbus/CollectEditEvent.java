/*
 * Event payload holding one edited collect in a final field.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectModel;

public class CollectEditEvent {
    public final CollectModel collect;

    public CollectEditEvent(CollectModel collect) {
        this.collect = collect;
    }
}
