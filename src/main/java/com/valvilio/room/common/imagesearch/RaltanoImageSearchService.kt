/*
 * Wraps the ViSearch client in RxJava Observables for three kinds of image search: by uploaded
 * bytes, by image URL and by an image name sent as an id search. Each search runs only when its
 * Observable is subscribed. It then records its kind and inputs in the shared fields, cancels any
 * running request, installs a fresh result listener and starts the request. The listener turns
 * results into T through the subclass's parseResult and keeps the returned image id in searchId.
 * searchPage later reads those fields to fetch another page, either by repeating the stored search
 * or by searching on searchId, so a search must have been subscribed first.
 */
package com.valvilio.room.common.imagesearch

import android.content.Context
import android.graphics.Rect
import com.valvilio.room.common.imagesearch.ImageSearchService.ImageSearchType
import com.valvilio.room.common.imagesearch.ImageSearchService.NoPriorSearchException
import com.valvilio.room.common.imagesearch.ImageSearchService.OnSearchCanceledException
import com.valvilio.room.common.imagesearch.ImageSearchService.OnSearchErrorException
import com.raltano.visearch.android.BaseSearchParams
import com.raltano.visearch.android.IdSearchParams
import com.raltano.visearch.android.ResultList
import com.raltano.visearch.android.UploadSearchParams
import com.raltano.visearch.android.ViSearch
import com.raltano.visearch.android.model.Box
import com.raltano.visearch.android.model.Image
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException
import java.net.UnknownHostException
import java.nio.charset.Charset

/**
 * Subclasses supply the custom request params, the filter map and the parser from ResultList to T;
 * the request flow and all state kept between calls live here.
 */
abstract class RaltanoImageSearchService<T : Any>(
    activityContext: Context,
    appKey: String
) :
    ImageSearchService<T> {

    /**
     * Starts as NONE, so searchPage fails with NoPriorSearchException until a search has been
     * subscribed.
     */
    private var searchType = ImageSearchType.NONE
    /**
     * One client serves every search on this instance, and it holds a single result listener, so
     * each new search replaces the listener of the one before.
     */
    internal var viSearch: ViSearch = ViSearch.Builder(appKey).build(activityContext)
    /**
     * Set from each result's imageId and cleared when a URL or upload search starts; while
     * non-null, searchPage pages by this id instead of sending the image again.
     */
    internal var searchId: String? = null
    internal var cropRect: Rect? = null
    internal var imageName: String? = null
    internal var imageBytes: ByteArray? = null
    internal var imageUrl: String? = null
    internal var filters: List<String>? = null
    /**
     * Factor from the last uploaded image, used to scale cropRect when paging by searchId; reset
     * to 1 by URL searches.
     */
    internal var scale: Float = 1f

    companion object {
        /**
         * Every byte upload is resized with these settings, and its scale factor follows from
         * them.
         */
        fun getDefaultResizeSettings(): Image.ResizeSettings = Image.ResizeSettings.STANDARD
    }

    /**
     * Page and filters are sent only when they carry something: page 0, which is what a null page
     * becomes, and an empty filter map leave the request's defaults in place.
     */
    private fun buildBaseParams(page: Int, filterMap: Map<String, String>): BaseSearchParams =
        BaseSearchParams()
            .setScore(true)
            .setGetAllFl(true)
            .also { baseSearchParams ->
                if (page > 0) {
                    baseSearchParams.setPage(page)
                }
                if (filterMap.isNotEmpty()) {
                    baseSearchParams.setFilterMap(filterMap)
                }
                baseSearchParams.setCharset(Charset.defaultCharset())
                // A null map from the subclass adds no custom params.
                getCustomParams()?.let {
                    baseSearchParams.setCustomParams(it)
                }
            }

    /**
     * buildFilterMap may throw IOException; every caller runs inside Observable.create, so RxJava
     * hands that exception to the subscriber as an error.
     */
    private fun buildUploadParamsFor(page: Int?, filters: List<String>?): UploadSearchParams =
        UploadSearchParams().also {
            it.setBaseParams(
                buildBaseParams(
                    page = page ?: 0,
                    filterMap = buildFilterMap(filters)
                )
            )
        }

    /**
     * Runs an upload search and forwards its outcome to [emitter] and, if given, to [listener].
     */
    private fun runUploadSearch(
        emitter: ObservableEmitter<T>,
        uploadSearchParams: UploadSearchParams,
        listener: ViSearch.ResultListener?
    ) {
        // Cancelling before the listener swap lets the previous search's listener get onCancelled
        // and end its own Observable.
        viSearch.cancelRequests()
        viSearch.setResultListener(object : ViSearch.ResultListener {
            override fun onCancelled() {
                listener?.onCancelled()
                // The next search's cancelRequests tells this listener too, after its search has
                // ended: tryOnError leaves an ended emitter be (onError would hand the error to
                // RxJava's global handler, which ends the app).
                emitter.tryOnError(OnSearchCanceledException())
                // Once an error has gone out, the emitter is terminated in RxJava, so this
                // onComplete has no effect.
                emitter.onComplete()
            }

            override fun onResult(resultList: ResultList) {
                // The extra listener hears the result first, which lets searchByImage drop
                // imageBytes before searchId is set.
                listener?.onResult(resultList)
                // The id is stored before emitting, so a subscriber that calls searchPage from
                // onNext already pages by this id.
                searchId = resultList.imageId
                emitter.onNext(parseResult(resultList))
                emitter.onComplete()
            }

            override fun onError(error: String?) {
                // The client's network failure string becomes UnknownHostException so callers can
                // tell lost connectivity apart; only the other errors are forwarded to listener.
                when (error) {
                    "Network Error" -> {
                        emitter.onError(UnknownHostException())
                    }

                    else -> {
                        listener?.onError(error)
                        emitter.onError(OnSearchErrorException(error))
                    }
                }
                emitter.onComplete()
            }
        })
        // The request starts only after the listener is set, so no outcome arrives unheard.
        viSearch.searchByUpload(uploadSearchParams)
    }

    override fun searchPage(page: Int?): Observable<T> {
        // Without an id the stored search is run again from its saved inputs; an id search has no
        // such input and fails.
        if (searchId == null) {
            when (searchType) {
                ImageSearchType.NONE -> return Observable.error(NoPriorSearchException())
                ImageSearchType.IMAGE_ID_SEARCH -> return Observable.error(NoPriorSearchException())
                ImageSearchType.IMAGE_NAME_SEARCH -> {
                    imageName?.let { name ->
                        return searchByKeywordPage(name, filters, page)
                    }
                }

                ImageSearchType.IMAGE_UPLOAD_SEARCH -> {
                    // Bytes are kept until an upload returns a result, and that result also sets
                    // searchId, so this branch resends an upload that has not yet succeeded.
                    imageBytes?.let { bytes ->
                        return searchByImage(bytes, filters, cropRect, 1)
                    }
                }

                ImageSearchType.IMAGE_URL_SEARCH -> {
                    imageUrl?.let { url ->
                        return searchByKeyword(url, filters, cropRect, 1)
                    }
                }
            }
        } else when (searchType) {
            ImageSearchType.NONE -> return Observable.error(NoPriorSearchException())
            // With an id, the id, upload and URL kinds all page by searchId through an upload
            // request, so the image itself is not sent again.
            ImageSearchType.IMAGE_ID_SEARCH -> return Observable.create<T> { emitter ->
                runUploadSearch(emitter, uploadSearchParamsPage(page), null)
            }

            // Name searches repeat the id request with the new page even when searchId is set.
            ImageSearchType.IMAGE_NAME_SEARCH -> {
                imageName?.let { name ->
                    return searchByKeywordPage(name, filters, page)
                }
            }

            ImageSearchType.IMAGE_UPLOAD_SEARCH -> return Observable.create<T> { emitter ->
                runUploadSearch(emitter, uploadSearchParamsPage(page), null)
            }


            ImageSearchType.IMAGE_URL_SEARCH -> return Observable.create<T> { emitter ->
                runUploadSearch(emitter, uploadSearchParamsPage(page), null)
            }
        }
        // Reached when the stored name, bytes or URL is null for the recorded kind.
        return Observable.error(NoPriorSearchException())
    }

    /**
     * The crop box is scaled by the factor taken from the last uploaded image, or 1 after a URL
     * search. For example, with
     * scale 0.5 a left edge of 201 becomes 100, because toInt truncates.
     */
    private fun uploadSearchParamsPage(page: Int?): UploadSearchParams =
        buildUploadParamsFor(page, filters)
            .also {
                // Only the id identifies the image here; neither bytes nor a URL are attached.
                it.setImId(searchId)
                cropRect?.let { rect ->
                    it.setBox(
                        Box(
                            (rect.left * scale).toInt(),
                            (rect.top * scale).toInt(),
                            (rect.right * scale).toInt(),
                            (rect.bottom * scale).toInt()
                        )
                    )
                }
            }

    override fun searchByKeyword(
        imageUrl: String,
        filters: List<String>?,
        cropRect: Rect?,
        page: Int?
    ): Observable<T> = Observable.create<T> { emitter ->
        setSearchType(ImageSearchType.IMAGE_URL_SEARCH)
        // Clearing the id makes a later searchPage repeat this URL search until a result supplies
        // a new id.
        searchId = null
        this.cropRect = cropRect
        this.imageUrl = imageUrl
        this.filters = filters
        // The URL search sends its crop box unscaled, so a scale of 1 keeps the paged box the
        // same.
        scale = 1f
        runUploadSearch(
            emitter,
            buildUploadParamsFor(page, filters).also {
                it.setImageUrl(imageUrl)
                cropRect?.let { rect -> it.setBox(Box(rect.left, rect.top, rect.right, rect.bottom)) }
            },
            null
        )
    }

    /**
     * Unlike the other two searches, this keeps the earlier searchId and cropRect and runs an id
     * search with imageName as the id, on its own listener with no extra listener.
     */
    override fun searchByKeywordPage(
        imageName: String,
        filters: List<String>?,
        page: Int?
    ): Observable<T> = Observable.create<T> { emitter ->
        setSearchType(ImageSearchType.IMAGE_NAME_SEARCH)
        this.filters = filters
        this.imageName = imageName
        val baseParams = buildBaseParams(page ?: 0, buildFilterMap(filters))
        val idSearchParams = IdSearchParams(imageName).also { it.setBaseParams(baseParams) }
        viSearch.cancelRequests()
        viSearch.setResultListener(object : ViSearch.ResultListener {
            override fun onCancelled() {
                emitter.tryOnError(OnSearchCanceledException())
                emitter.onComplete()
            }

            override fun onResult(resultList: ResultList) {
                searchId = resultList.imageId
                emitter.onNext(parseResult(resultList))
                emitter.onComplete()
            }

            override fun onError(error: String?) {
                when (error) {
                    "Network Error" -> {
                        emitter.onError(UnknownHostException())
                    }

                    else -> {
                        emitter.onError(OnSearchErrorException(error))
                    }
                }
                emitter.onComplete()
            }
        })
        viSearch.searchById(idSearchParams)
    }

    override fun searchByImage(
        imageBytes: ByteArray,
        filters: List<String>?,
        cropRect: Rect?,
        page: Int?
    ): Observable<T> = Observable.create<T> { emitter ->
        setSearchType(ImageSearchType.IMAGE_UPLOAD_SEARCH)
        // Since these fields are set on subscription, an Observable that is never subscribed
        // leaves the previous search's state untouched.
        searchId = null
        this.cropRect = cropRect
        this.imageBytes = imageBytes
        this.filters = filters
        val image = com.raltano.visearch.android.model.Image(
            imageBytes,
            getDefaultResizeSettings()
        )
        // The factor is read from the resized image while the box below stays in the caller's
        // coordinates; the same factor later scales cropRect when paging.
        scale = image.getScaleFactor()
        cropRect?.let { image.setBox(it.left, it.top, it.right, it.bottom) }
        runUploadSearch(
            emitter,
            buildUploadParamsFor(page, filters).also { it.setImage(image) },
            object : ViSearch.ResultListener {
                // Only a result clears the bytes; after a cancel or error they remain, so
                // searchPage can resend them.
                override fun onCancelled() = Unit

                override fun onResult(resultList: ResultList?) {
                    this@RaltanoImageSearchService
                        .imageBytes = null
                }

                override fun onError(error: String?) = Unit
            }
        )
    }

    /**
     * Null means no custom params; it is called afresh for each request built.
     */
    abstract fun getCustomParams(): Map<String, String>?

    @Throws(IOException::class)
    abstract fun buildFilterMap(
        filters: List<String>?
    ): Map<String, String>

    /**
     * Called once per successful result; its value is the single item a search Observable emits.
     */
    abstract fun parseResult(
        resultList: ResultList
    ): T

    /**
     * Changes the kind searchPage dispatches on without touching the stored inputs or searchId.
     */
    fun setSearchType(searchType: ImageSearchType): Unit {
        this.searchType = searchType
    }
}
