/*
 * One image-search hit: score, image name, image URL and collect id.
 */
package com.valvilio.room.common.imagesearch.collect

data class CollectImageSearchItem(
    val score: Float,
    val imageName: String,
    val imageUrl: String,
    val collectId: String,
)
