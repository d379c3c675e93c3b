/*
 * Event payload holding the deleted collect and a related collect; both fields are final and the
 * constructor accepts null for either.
 */
package com.valvilio.room.utils.eventbus;

import com.valvilio.room.model.CollectModel;

public class CollectDeletedEvent {
    public final CollectModel collect;
    public final CollectModel relatedCollect;

    public CollectDeletedEvent(CollectModel collect, CollectModel relatedCollect) {
        this.collect = collect;
        this.relatedCollect = relatedCollect;
    }
}
