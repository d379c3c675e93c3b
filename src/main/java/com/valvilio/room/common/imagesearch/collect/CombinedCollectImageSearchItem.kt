/*
 * A search hit joined with the collect fetched for its id.
 */
package com.valvilio.room.common.imagesearch.collect

import com.valvilio.room.model.CollectModel

data class CombinedCollectImageSearchItem(
    val score: Float,
    val imageName: String,
    val imageUrl: String,
    val collectId: String,
    val collect: CollectModel
)
