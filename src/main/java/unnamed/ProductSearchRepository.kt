/*
 * Runs image-based product searches through the ProductSearch client, turning its callback into
 * suspending calls, and sends product view, click and add-to-cart events to Tracker. An upload or
 * URL search records the search type and its input and clears the stored response. executeSearch
 * hands params to the client, whose callback resumes the waiting coroutine with parseResponse's
 * result, storing the response, or with a mapped exception. searchPage reuses that state: without
 * a stored response it reruns the first search, and with one it pages by the response's image id.
 * Subclasses supply the parsing, field names and request headers.
 */
package unnamed

import com.valvilio.room.services.imagesearch.raltano.model.RaltanoImageSearchTrackingParams
import com.raltano.visearch.android.ProductSearch
import java.net.UnknownHostException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import unnamed.ImageSearchRepository.ImageSearchType
import unnamed.ImageSearchRepository.ImageUploadException
import unnamed.ImageSearchRepository.ImageUrlException
import unnamed.ImageUploadRequest.ImageQuality

abstract class ProductSearchRepository<T>(
    private val searchApi: ProductSearch,
    private val tracker: Tracker
) : ImageSearchRepository<T>, ImageSearchTracker {

    protected abstract fun parseResponse(response: ProductResponse): T

    protected abstract val fieldNames: List<String>
    protected abstract val requestHeaders: Map<String, String>

    private var imageUrl: String? = null
    private var imageBytes: ByteArray? = null
    private var productResponse: ProductResponse? = null
    /**
     * NONE until a first upload or URL search; paging from NONE throws ImageUploadException.
     */
    private var searchType = ImageSearchType.NONE

    override suspend fun searchByImageUpload(imageBytes: ByteArray, page: Int): T =
        startUploadSearch(imageBytes, page)

    override suspend fun searchByImageUrl(imageUrl: String, page: Int): T =
        startUrlSearch(imageUrl, page)

    override suspend fun searchPage(page: Int): T =
        dispatchSearch(page)

    override fun trackAppear(params: RaltanoImageSearchTrackingParams) {
        Timber.tag("RALTANO").d("trackAppear for item in pos = ${params.pos}")
        // The tracked position is one-based: params.pos 0 is sent as 1.
        val event =
            AnalyticsEvent.productViewEvent(
                params.reqId,
                params.productId,
                params.imageUrl,
                params.pos + 1
            )
        tracker.track(event)
    }

    override fun trackClick(params: RaltanoImageSearchTrackingParams) {
        Timber.tag("RALTANO").d("trackClick for item in pos = ${params.pos}")
        val event =
            AnalyticsEvent.productClickEvent(
                params.reqId,
                params.productId,
                params.imageUrl,
                params.pos + 1
            )
        tracker.track(event)
    }

    override fun trackAddToCart(params: RaltanoImageSearchTrackingParams) {
        Timber.tag("RALTANO").d("trackAddToCart for item in pos = ${params.pos}")
        val event =
            AnalyticsEvent.addToCartEvent(
                params.reqId,
                params.productId,
                params.imageUrl,
                params.pos + 1
            )
        tracker.track(event)
    }

    /**
     * Every request asks for PRODUCTS_COUNT_PER_PAGE results of the given page, with isShowAll set
     * and the subclass's headers and field names; each caller here then adds one image source
     * (bytes, URL or image id).
     */
    protected fun createParams(page: Int): ProductSearchParams =
        ProductSearchParams().apply {
            this.page = page
            limit = PRODUCTS_COUNT_PER_PAGE
            isShowAll = true
            requestHeaders = this@ProductSearchRepository.requestHeaders
            fieldNames = this@ProductSearchRepository.fieldNames
        }

    private fun toException(error: SearchError): Throwable =
        when {
            // Matching is a case-insensitive substring test: a message such as "Network Error:
            // timeout" becomes UnknownHostException, and any other message becomes
            // ImageUrlException.
            error.message.contains(NETWORK_ERROR, ignoreCase = true) ||
                error.message.contains(UNKNOWN_DOMAIN_ERROR, ignoreCase = true) ->
                UnknownHostException(error.message)
            else ->
                ImageUrlException(error.message)
        }

    private fun executeSearch(params: ProductSearchParams, cont: Continuation<T>) {
        // The continuation is resumed from the client's callback, so the suspended caller waits
        // until it reports a response or an error.
        searchApi.d(params) { response, error ->
            onSearchResult(cont, response, error)
        }
    }

    private fun onSearchResult(
        cont: Continuation<T>,
        response: ProductResponse?,
        error: SearchError?
    ) {
        if (response != null) {
            // Storing the response switches later searchPage calls to paging by its image id.
            productResponse = response
            cont.resume(parseResponse(response))
        } else {
            // Without a response, the error carries the reason, and toException picks the
            // exception type from its message.
            cont.resumeWithException(toException(error!!))
        }
    }

    private suspend fun startUploadSearch(bytes: ByteArray, page: Int): T {
        searchType = ImageSearchType.IMAGE_UPLOAD_SEARCH
        imageBytes = bytes
        // Clearing the old response makes paging fall back to this new input until its own
        // response arrives.
        productResponse = null
        val imgReq = ImageUploadRequest(bytes, IMAGE_QUALITY)
        val params = createParams(page).apply { image = imgReq }
        return suspendCoroutine { executeSearch(params, it) }
    }

    private suspend fun startUrlSearch(url: String, page: Int): T {
        searchType = ImageSearchType.IMAGE_URL_SEARCH
        imageUrl = url
        productResponse = null
        val params = createParams(page).apply { imageUrl = url }
        return suspendCoroutine { executeSearch(params, it) }
    }

    // Once a response is available, further pages are requested by its image id.
    private suspend fun dispatchSearch(page: Int): T {
        val response = productResponse
        // With no stored response (for example, after a failed first search), the same input
        // search is rerun for the requested page, which again sets the type and input.
        return if (response == null) {
            when (searchType) {
                ImageSearchType.IMAGE_UPLOAD_SEARCH -> searchByImageUpload(
                    imageBytes ?: throw ImageUploadException(),
                    page
                )
                ImageSearchType.IMAGE_URL_SEARCH -> searchByImageUrl(
                    imageUrl ?: throw ImageUploadException(),
                    page
                )
                else -> throw ImageUploadException()
            }
        } else {
            when (searchType) {
                // Both search types page the same way once the server has assigned an image id.
                ImageSearchType.IMAGE_UPLOAD_SEARCH, ImageSearchType.IMAGE_URL_SEARCH -> searchByImageId(
                    response.imageId!!,
                    page
                )
                else -> throw ImageUploadException()
            }
        }
    }

    private suspend fun searchByImageId(imageId: String, page: Int): T {
        val params = createParams(page).apply { this.imageId = imageId }
        return suspendCoroutine { executeSearch(params, it) }
    }

    companion object {
        val IMAGE_QUALITY: ImageQuality = ImageQuality.STANDARD

        /**
         * Sent as the limit in createParams.
         */
        private const val PRODUCTS_COUNT_PER_PAGE = 20
        private const val NETWORK_ERROR = "network error"
        private const val UNKNOWN_DOMAIN_ERROR = "unable to resolve host"
    }
}
