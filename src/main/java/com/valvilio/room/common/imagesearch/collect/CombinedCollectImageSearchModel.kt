/*
 * One page of combined results, with paging values and detected product types.
 */
package com.valvilio.room.common.imagesearch.collect

data class CombinedCollectImageSearchModel(
    val page: Int,
    val isLastPageReached: Boolean,
    val productTypes: List<ProductType>,
    val products: List<CombinedCollectImageSearchItem>,
    val total: Int
)
