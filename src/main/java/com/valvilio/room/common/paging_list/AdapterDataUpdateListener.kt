package com.valvilio.room.common.paging_list

/**
 * Listener notified when adapter data has been updated.
 */
interface AdapterDataUpdateListener<T> {
    /**
     * Receives the new data value each time the adapter's data is updated.
     */
    fun onDataUpdated(data: T)
}
