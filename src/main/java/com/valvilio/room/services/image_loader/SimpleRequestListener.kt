/*
 * Callback receiving either a loaded resource with its source, or an error.
 */
package com.valvilio.room.services.image_loader

import unnamed.DataSource2

interface SimpleRequestListener<T> {
    fun onSuccess(resource: T, source: DataSource2)
    fun onError(e: ImageLoaderException)
}
