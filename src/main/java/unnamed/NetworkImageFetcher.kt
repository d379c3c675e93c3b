package unnamed

import android.net.Uri
import android.os.NetworkOnMainThreadException
import android.webkit.MimeTypeMap
import androidx.annotation.VisibleForTesting
import coil.ImageLoader
import coil.network.HttpException
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import okhttp3.MediaType

/**
 * Loads an http or https URL, reading from and writing to the disk cache as the options allow.
 */
class NetworkImageFetcher(
    private val url: String,
    private val options: Options,
    private val callFactory: Lazy<Call.Factory>,
    private val diskCache: Lazy<DiskCache?>,
    private val respectCacheHeaders: Boolean,
) : Fetcher {

    /**
     * With no disk cache key in the options, the URL itself is the key.
     */
    private val cacheKey: String
        get() = options.diskCacheKey ?: url

    /**
     * This throws if there is no disk cache. It is only read once a snapshot or editor has been
     * opened from that cache.
     */
    private val fileSystem: FileSystem
        get() = diskCache.value!!.fileSystem

    override suspend fun fetch(): FetchResult {
        // This is reassigned after a write, so the outer catch always closes whichever snapshot is
        // current.
        var snapshot = readFromDiskCache()
        try {
            // Fast path: fetch the image from the disk cache without performing a network request.
            val cacheStrategy = if (snapshot != null) {
                // Metadata file is empty. Read directly from the snapshot.
                if (fileSystem.metadata(snapshot.metadata).size == 0L) {
                    // With no stored headers, the MIME type can only come from the URL.
                    return SourceResult(
                        source = snapshot.toImageSource(),
                        mimeType = getMimeType(url, null),
                        dataSource = DataSource.DISK,
                    )
                }
                // Not using the cache headers. Read directly from the snapshot.
                if (!respectCacheHeaders) {
                    return SourceResult(
                        source = snapshot.toImageSource(),
                        mimeType = getMimeType(url, snapshot.toCacheResponse()?.contentType),
                        dataSource = DataSource.DISK,
                    )
                }
                // Respect the cache headers.
                val strategy = CacheStrategy.Factory(createRequest(), snapshot.toCacheResponse()).compute()
                // No network request is needed. Read directly from the snapshot.
                if (strategy.networkRequest == null && strategy.cacheResponse != null) {
                    return SourceResult(
                        source = snapshot.toImageSource(),
                        mimeType = getMimeType(url, strategy.cacheResponse.contentType),
                        dataSource = DataSource.DISK,
                    )
                }
                strategy
            } else {
                CacheStrategy.Factory(createRequest(), null).compute()
            }

            // Slow path: fetch the image from the network.
            val networkRequest = cacheStrategy.networkRequest!!
            // Non-2xx responses throw here, except 304, which still needs merging with the cached
            // entry.
            var networkResponse = executeNetworkRequest(networkRequest)
            var responseBody = CacheFiles.requireBody(networkResponse)
            try {
                // Write the response to the disk cache then open a new snapshot (if available).
                snapshot = writeToDiskCache(snapshot, networkRequest, networkResponse, cacheStrategy.cacheResponse)
                if (snapshot != null) {
                    return SourceResult(
                        source = snapshot.toImageSource(),
                        mimeType = getMimeType(url, snapshot.toCacheResponse()?.contentType),
                        dataSource = DataSource.NETWORK,
                    )
                }

                // The response wasn't written to the disk cache. Return the response body directly
                // if it isn't empty.
                if (responseBody.source().request(1L)) {
                    // request(1L) buffers a byte without consuming it, so the returned source
                    // still starts at the first byte.
                    return SourceResult(
                        source = responseBody.toImageSource(),
                        mimeType = getMimeType(url, responseBody.contentType()),
                        dataSource = networkResponse.toDataSource(),
                    )
                }

                // The response body is empty. Retry with a new request.
                CacheFiles.closeQuietly(networkResponse)
                // This is a fresh request built from the options, not the conditional one from the
                // cache strategy. Its body is returned even if empty.
                networkResponse = executeNetworkRequest(createRequest())
                responseBody = CacheFiles.requireBody(networkResponse)

                return SourceResult(
                    source = responseBody.toImageSource(),
                    mimeType = getMimeType(url, responseBody.contentType()),
                    dataSource = networkResponse.toDataSource(),
                )
            } catch (e: Exception) {
                // On any failure the response is closed before rethrowing. The outer catch then
                // releases the snapshot.
                CacheFiles.closeQuietly(networkResponse)
                throw e
            }
        } catch (e: Exception) {
            snapshot?.let { CacheFiles.closeQuietly(it) }
            throw e
        }
    }

    private suspend fun executeNetworkRequest(networkRequest: Request): Response {
        // On the main thread a blocking call is allowed only when network reads are disabled.
        // Otherwise it throws before any I/O.
        val response = if (CacheFiles.isMainThread()) {
            // Don't perform a network read on the main thread.
            if (options.networkCachePolicy.readEnabled) {
                throw NetworkOnMainThreadException()
            }
            callFactory.value.newCall(networkRequest).execute()
        } else {
            callFactory.value.newCall(networkRequest).await()
        }
        if (!response.isSuccessful && response.code != HTTP_NOT_MODIFIED) {
            response.body?.let { CacheFiles.closeQuietly(it) }
            throw HttpException(response)
        }
        return response
    }

    @VisibleForTesting
    fun getMimeType(url: String, contentType: MediaType?): String? {
        val mimeType = contentType?.toString()
        if (mimeType == null || mimeType.startsWith("text/plain")) {
            CacheFiles.getMimeTypeFromUrl(MimeTypeMap.getSingleton(), url)?.let { return it }
        }
        return mimeType?.substringBefore(';')
    }

    /**
     * Only cache the response if the disk cache policy allows writes and, when the cache headers
     * are respected, the request & response are cacheable.
     */
    private fun shouldCache(request: Request, response: Response): Boolean {
        return options.diskCachePolicy.writeEnabled &&
            (!respectCacheHeaders || CacheStrategy.isCacheable(request, response))
    }

    private fun createRequest(): Request {
        val request = Request.Builder()
            .url(url)
            .headers(options.headers)
            .apply {
                for ((type, value) in options.tags.asMap()) {
                    // The unchecked cast lets each tag be re-added under its own class key.
                    tag(type as Class<Any>, value)
                }
            }
        val diskRead = options.diskCachePolicy.readEnabled
        val networkRead = options.networkCachePolicy.readEnabled
        // When both reads are enabled, no branch matches and the request keeps its default cache
        // behaviour.
        when {
            !networkRead && diskRead -> {
                // Fetch the image from the disk cache without performing a network request.
                request.cacheControl(CacheControl.FORCE_CACHE)
            }
            networkRead && !diskRead -> {
                if (options.diskCachePolicy.writeEnabled) {
                    // The network is forced, but the response may still be stored.
                    request.cacheControl(CacheControl.FORCE_NETWORK)
                } else {
                    // The disk cache can't be written, so don't store the response either.
                    request.cacheControl(FORCE_NETWORK_AND_NO_CACHE_CONTROL)
                }
            }
            !networkRead && !diskRead -> {
                // Neither the network nor the disk cache may be read.
                request.cacheControl(FORCE_CACHE_AND_NO_CACHE_CONTROL)
            }
        }
        return request.build()
    }

    private fun readFromDiskCache(): DiskCache.Snapshot? {
        return if (options.diskCachePolicy.readEnabled) {
            // This returns null on a miss or when there is no disk cache.
            diskCache.value?.openSnapshot(cacheKey)
        } else {
            null
        }
    }

    private fun DiskCache.Snapshot.toCacheResponse(): CacheResponse? {
        return try {
            // The metadata file is parsed on every call. A read failure yields null rather than an
            // exception.
            fileSystem.source(metadata).buffer().use { CacheResponse(it) }
        } catch (e: IOException) {
            // If we can't parse the metadata, consider the cache entry invalid.
            null
        }
    }

    private fun DiskCache.Snapshot.toImageSource(): ImageSource {
        // The snapshot is passed as the closeable, so it stays open until the image source is
        // closed.
        return CacheEntryFactory.createFromFile(
            file = data,
            fileSystem = fileSystem,
            cacheKey = cacheKey,
            closeable = this,
        )
    }

    private fun ResponseBody.toImageSource(): ImageSource {
        return CacheEntryFactory.createFromSource(source = source(), context = options.context)
    }

    private fun writeToDiskCache(
        snapshot: DiskCache.Snapshot?,
        request: Request,
        response: Response,
        cacheResponse: CacheResponse?,
    ): DiskCache.Snapshot? {
        // Bail early if the policy is disabled or the response isn't cacheable.
        if (!shouldCache(request, response)) {
            snapshot?.let { CacheFiles.closeQuietly(it) }
            return null
        }

        // Open a new editor.
        val editor = if (snapshot != null) {
            snapshot.closeAndOpenEditor()
        } else {
            diskCache.value?.openEditor(cacheKey)
        }
        // With no editor, the response is left open so the caller can read the body directly.
        if (editor == null) return null
        try {
            when {
                // For a 304 against a cached entry, only the metadata is rewritten and the data
                // file is kept.
                response.code == HTTP_NOT_MODIFIED && cacheResponse != null -> {
                    // Only the header has changed. Combine the cached response and update the cached
                    // metadata. There's no need to update the data.
                    val combinedResponse = response.newBuilder()
                        .headers(CacheStrategy.combineHeaders(cacheResponse.responseHeaders, response.headers))
                        .build()
                    // mustCreate is false, so an existing metadata file is overwritten.
                    fileSystem.sink(editor.metadata, false)
                        .buffer()
                        .use { sink -> CacheResponse(combinedResponse).writeTo(sink) }
                }
                else -> {
                    // Overwrite the existing metadata and data.
                    fileSystem.sink(editor.metadata, false)
                        .buffer()
                        .use { sink -> CacheResponse(response).writeTo(sink) }
                    // This drains the whole body into the data file, so afterwards the image is
                    // read from the committed snapshot.
                    fileSystem.sink(editor.data, false)
                        .buffer()
                        .use { sink -> response.body!!.source().readAll(sink) }
                }
            }
            return editor.commitAndOpenSnapshot()
        } catch (e: Exception) {
            // Aborting discards the partially written entry.
            CacheFiles.abortQuietly(editor) // The edit failed.
            throw e
        } finally {
            // Once an editor exists, the response is always closed, since its body has been copied
            // or is not needed.
            CacheFiles.closeQuietly(response)
        }
    }

    /**
     * OkHttp sets networkResponse only when the network was actually used.
     */
    private fun Response.toDataSource() = if (networkResponse != null) DataSource.NETWORK else DataSource.DISK

    class Factory(
        private val callFactory: Lazy<Call.Factory>,
        private val diskCache: Lazy<DiskCache?>,
        private val respectCacheHeaders: Boolean,
    ) : Fetcher.Factory<Uri> {
        private fun Uri.isHttpUrl() = scheme == "http" || scheme == "https"

        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            // Returning null declines the data, so another factory can handle non-http URIs.
            if (!data.isHttpUrl()) return null
            return NetworkImageFetcher(
                url = data.toString(),
                options = options,
                callFactory = callFactory,
                diskCache = diskCache,
                respectCacheHeaders = respectCacheHeaders,
            )
        }
    }

    companion object {
        /**
         * Always revalidates over the network and never stores the response.
         */
        private val FORCE_NETWORK_AND_NO_CACHE_CONTROL = CacheControl.Builder().noCache().noStore().build()
        /**
         * Skips validation but allows only a cached answer, with no network use.
         */
        private val FORCE_CACHE_AND_NO_CACHE_CONTROL = CacheControl.Builder().noCache().onlyIfCached().build()
    }
}
