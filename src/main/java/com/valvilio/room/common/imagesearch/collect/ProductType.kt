/*
 * Names a detected product type and the box where it appears.
 */
package com.valvilio.room.common.imagesearch.collect

import android.graphics.Rect

data class ProductType(
    val name: String,
    val bounds: Rect,
)
