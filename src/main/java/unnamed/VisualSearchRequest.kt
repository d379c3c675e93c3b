/*
 * Configures a product search call: it requests the collect_id field, adds dedup headers from the
 * optional config, and turns each returned product into a SearchResult with the request id and
 * collect id.
 */
package unnamed

import com.valvilio.room.model.ImageSearchConfigModel
import com.raltano.visearch.android.ProductSearch
import java.math.BigDecimal

class VisualSearchRequest(
    searchApi: ProductSearch,
    tracker: Tracker,
    private val config: ImageSearchConfigModel?
) : ProductSearchRepository<SearchResponse>(searchApi, tracker) {

    override fun getFieldNames(): List<String> {
        return listOf("collect_id")
    }

    override fun getRequestHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            config?.dedupThreshold?.let { dedupThreshold ->
                if (dedupThreshold in 0f..1f) {
                    put("dedup", "true")
                    // Going through BigDecimal avoids scientific notation, e.g. 1.0E-4f is sent as
                    // "0.00010".
                    put("dedup_score_threshold", BigDecimal(dedupThreshold.toString()).toPlainString())
                }
            }
        }
    }

    override fun parseResponse(productResponse: ProductResponse): SearchResponse {
        // A null product list yields an empty response.
        return SearchResponse(productResponse.products?.map {
            SearchResult(
                productResponse.reqId,
                it.productId,
                it.imageUrl,
                it.score.toFloat(),
                it.data["collect_id"].toString()
            )
        } ?: listOf())
    }
}
