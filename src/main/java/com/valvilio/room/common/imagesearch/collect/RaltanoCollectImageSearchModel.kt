/*
 * Reads a visual-search result list through the collect search model interface. Raw hits become
 * items, detected types become rectangles, and the list's page and total are exposed through the
 * paging getters.
 */
package com.valvilio.room.common.imagesearch.collect

import android.graphics.Rect

import com.raltano.visearch.android.ResultList

import kotlin.math.ceil

class RaltanoCollectImageSearchModel(private val resultList: ResultList) :
    CollectImageSearchModel {
    override fun getTotalCount(): Int {
        // page number of this result list
        return resultList.page
    }

    override fun hasMoreResults(): Boolean {
        // true when this page is the last one
        return resultList.page == ceil(resultList.total.toFloat() / resultList.limit).toInt()
    }

    /**
     * A null image list yields null items; missing im_url or collect_id attributes become empty
     * strings.
     */
    override fun getItems() = resultList.images?.map { result ->
        CollectImageSearchItem(
            score = result.score,
            imageName = result.imageName,
            imageUrl = result.attributes["im_url"] ?: "",
            collectId = result.attributes["collect_id"] ?: "",
        )
    }

    override fun getProductTypes(): List<ProductType>? {
        val scale = 1f
        // Box corners are divided by a scale of 1 and truncated to Int, giving Rect(x1, y1, x2,
        // y2) as left, top, right, bottom.
        return resultList.productTypes?.map { type ->
            ProductType(
                type.type,
                Rect(
                    (type.box.x1 / scale).toInt(),
                    (type.box.y1 / scale).toInt(),
                    (type.box.x2 / scale).toInt(),
                    (type.box.y2 / scale).toInt(),
                )
            )
        }
    }

    override fun getCurrentPage(): Int {
        // total number of results
        return resultList.total
    }
}
