/*
 * Exception holding an optional detail message and optional underlying causes.
 */
package com.valvilio.room.services.image_loader

class ImageLoaderException(
    val detailMessage: String?,
    val causes: List<Throwable>?
) : Exception()
