/*
 * Runs an image search through a repository, then loads the matching collects from the API and
 * joins the two by id. Each public search method takes the same path on the dispatcher: search,
 * join the result ids into a comma-separated string, fetch collects for those ids, then combine.
 * The API call blocks on the first emission of its Observable, which is why all the work runs on
 * the dispatcher. Search results with no matching collect are dropped, and output order follows
 * the search results.
 */
package unnamed

import com.valvilio.room.model.CollectModel
import com.valvilio.room.services.api.CollectApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchItem

class CollectImageSearchUseCase(
    private val collectApi: CollectApi,
    private val collectImageSearch: ImageSearchRepository<SearchResponse>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Builds a map from the collects and keeps a search result only when its id is a key there.
     * For example, search ids "7" and "9" with a collect only for 9 give one item, for "9". If two
     * collects share an id, the later one wins.
     */
    private fun combineResults(
        imageSearchResponseItems: List<SearchResult>, roomResponseItems: List<CollectModel>
    ): CollectResult2 {
        val collectHashMap = hashMapOf<String, CollectModel>()
        roomResponseItems.map {
            // The key is the id's string form, because search result ids are matched against
            // strings.
            collectHashMap[it.id.toString()] = it
        }
        val collectImageSearchItems = mutableListOf<CollectImageSearchItem>()
        imageSearchResponseItems.forEach {
            if (collectHashMap.containsKey(it.id)) {
                collectImageSearchItems.add(
                    CollectImageSearchItem(
                        imageUrl = it.imageUrl,
                        thumbnailUrl = it.thumbnailUrl,
                        title = it.title,
                        score = it.score,
                        collectModel = collectHashMap[it.id]!!
                    )
                )
            }
        }
        return CollectResult2(collectImageSearchItems)
    }

    /**
     * Searches the page at the given index.
     */
    suspend fun searchByImageIndex(index: Int): CollectResult2 = withContext(dispatcher) {
        val imageSearchResponseItems = collectImageSearch.searchPage(index)
        val roomResponseItems = fetchCollectModels(imageSearchResponseItems)
        combineResults(imageSearchResponseItems.results, roomResponseItems)
    }

    /**
     * Joins the result ids with commas, for example 3, 5 and 8 become "3,5,8", and sends that one
     * string to the API.
     */
    private suspend fun fetchCollectModels(imageSearchResponse: SearchResponse?): List<CollectModel> =
        withContext(dispatcher) {
            // Check if imageSearchResponse and its results are null
            val collectIds = StringBuilder().apply {
                imageSearchResponse?.results?.forEach { item ->
                    // Append comma if not the first item
                    if (isNotEmpty()) {
                        append(",")
                    }
                    append(item.id)
                }
            }.toString()

            // The API answers an Observable; this already runs on the dispatcher, so it waits here.
            return@withContext collectApi.getCollectsByIds(collectIds).blockingFirst().data
        }

    /**
     * Searches by uploading the raw image bytes.
     */
    suspend fun searchByImageBytes(bytes: ByteArray): CollectResult2 = withContext(dispatcher) {
        val imageSearchResponseItems = collectImageSearch.searchByImageUpload(bytes)
        val roomResponseItems = fetchCollectModels(imageSearchResponseItems)
        combineResults(imageSearchResponseItems.results, roomResponseItems)
    }

    /**
     * Passes the text to the repository's URL-based search.
     */
    suspend fun searchByImageText(text: String): CollectResult2 = withContext(dispatcher) {
        val imageSearchResponseItems = collectImageSearch.searchByImageUrl(text)
        val roomResponseItems = fetchCollectModels(imageSearchResponseItems)
        combineResults(imageSearchResponseItems.results, roomResponseItems)
    }
}
