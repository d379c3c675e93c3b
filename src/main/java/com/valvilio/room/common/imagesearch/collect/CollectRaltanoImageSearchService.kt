/*
 * Adapts the shared image-search service to collects. It parses each result list into a collect
 * search model, limits searches to the given first-level categories, and asks for deduplication
 * when the config holds a usable threshold.
 */
package com.valvilio.room.common.imagesearch.collect

import android.content.Context

import com.valvilio.room.common.imagesearch.RaltanoImageSearchService
import com.valvilio.room.model.ImageSearchConfigModel
import com.raltano.visearch.android.ResultList

import java.math.BigDecimal

class CollectRaltanoImageSearchService(
    activityContext: Context,
    appKey: String,
    private val config: ImageSearchConfigModel?,
) : RaltanoImageSearchService<RaltanoCollectImageSearchModel>(activityContext, appKey) {
    override fun parseResult(resultList: ResultList) = RaltanoCollectImageSearchModel(resultList)

    override fun buildFilterMap(collectCategoryIds: List<String>?): Map<String, String> {
        val map: MutableMap<String, String> = mutableMapOf()
        collectCategoryIds?.let { ids ->
            if (ids.isNotEmpty()) {
                // Ids "3" and "7" give "3 OR 7"; a null or empty list adds no category key, so the
                // map stays empty.
                map["category_lv1_id"] = ids.joinToString(separator = " OR ")
            }
        }
        return map
    }

    override fun getCustomParams(): Map<String, String>? {
        val customParams = HashMap<String, String>()
        val dedupThreshold = config?.dedupThreshold?.toFloat()
        // Only a threshold strictly between 0 and 1 turns dedup on; any other value returns null
        // instead of an empty map.
        if (dedupThreshold != null && dedupThreshold > 0 && dedupThreshold < 1) {
            customParams["dedup"] = "true"
            // toPlainString keeps small values out of exponent form: 0.0001f prints as "1.0E-4",
            // which becomes "0.00010".
            customParams["dedup_score_threshold"] =
                BigDecimal(dedupThreshold.toString()).toPlainString()
            return customParams
        }
        return null
    }
}
