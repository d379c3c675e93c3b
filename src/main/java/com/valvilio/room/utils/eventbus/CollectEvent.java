/*
 * Event payload pairing a collect with the previous collect; both fields are final and neither is
 * checked for null.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectModel;

public class CollectEvent {
    public final CollectModel collect;
    public final CollectModel previousCollect;

    public CollectEvent(CollectModel collect, CollectModel previousCollect) {
        this.collect = collect;
        this.previousCollect = previousCollect;
    }
}
