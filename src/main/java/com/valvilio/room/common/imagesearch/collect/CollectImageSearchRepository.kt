/*
 * Fetches the collects named by an image-search model's hits in one comma-joined request, then
 * pairs each hit with its fetched collect. requestBulkOfCollects runs first, and its list is
 * passed to combine together with the same model. combine walks both lists in order and builds the
 * combined page model.
 */
package com.valvilio.room.common.imagesearch.collect

import com.valvilio.room.model.CollectModel
import com.valvilio.room.services.api.CollectApi

import io.reactivex.Observable

class CollectImageSearchRepository(private val collectApi: CollectApi) {

    fun requestBulkOfCollects(model: CollectImageSearchModel?): Observable<List<CollectModel>> {
        // A null model or null item list leaves the string empty, so the request goes out with an
        // empty id string; ids "a" and "b" give "a,b".
        val collectIds = StringBuilder()
        model?.items?.forEach { item ->
            if (collectIds.isNotEmpty()) {
                // separate all id's with a comma
                collectIds.append(",")
            }
            collectIds.append(item.collectId)
        }
        // Only the response's data list reaches subscribers.
        return collectApi.getCollectsByIds(collectIds.toString()).map { response -> response.data }
    }

    companion object {
        @JvmStatic
        fun combine(
            model: CollectImageSearchModel,
            collects: List<CollectModel>,
        ): CombinedCollectImageSearchModel {
            val combinedProducts: MutableList<CombinedCollectImageSearchItem> = ArrayList()
            var i = 0
            var j = 0
            // Two indexes walk in step, and j advances only on a match, so hits must come in the
            // same order as collects: items a, b, c against collects a, c give a and c, with b
            // skipped.
            while (i < (model.items?.size ?: 0) && j < collects.size) {
                // A hit's string collect id is compared with the collect's id rendered as text.
                if (model.items?.get(i)?.collectId == collects[j].id.toString()) {
                    combinedProducts.add(
                        CombinedCollectImageSearchItem(
                            model.items?.get(i)?.score ?: 0f,
                            model.items?.get(i)?.imageName ?: "",
                            model.items?.get(i)?.imageUrl ?: "",
                            model.items?.get(i)?.collectId ?: "",
                            collects[j],
                        )
                    )
                    i++
                    j++
                } else {
                    i++
                }
            }
            // Arguments go by position, so totalCount fills page, hasMoreResults fills
            // isLastPageReached and currentPage fills total.
            return CombinedCollectImageSearchModel(
                model.totalCount,
                model.hasMoreResults(),
                model.productTypes ?: emptyList(),
                combinedProducts,
                model.currentPage,
            )
        }
    }
}
