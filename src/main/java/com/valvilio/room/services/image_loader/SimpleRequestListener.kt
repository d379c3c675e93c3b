package com.valvilio.room.services.image_loader

import unnamed.DataSource

/**
 * Failures arrive as ImageLoaderException, whose causes list may be null.
 */
interface SimpleRequestListener<T> {
    fun onSuccess(resource: T, source: DataSource)
    fun onError(e: ImageLoaderException)
}
