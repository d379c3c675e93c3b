/*
 * Parcelable record of request id, product id, image URL and position for tracking.
 */
package com.valvilio.room.services.imagesearch.raltano.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RaltanoImageSearchTrackingParams(
    val reqId: String,
    val productId: String,
    val imageUrl: String,
    val pos: Int
) : Parcelable
