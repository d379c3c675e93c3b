/*
 * Opens an app asset named by a URI and returns it as a disk-sourced image result, with a MIME
 * type taken from the path. The nested factory creates a fetcher only when CacheFiles.isAssetUri
 * accepts the URI and returns null otherwise.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.ImageLoader

internal class AssetImageFetcher(
        private val uri: Uri,
        private val options: ImageRequestOptions
) : ImageFetcher2 {

    override suspend fun fetchImage(): AbstractOptions {
        // The first path segment is dropped, so segments [x, img, a.png] become the asset path
        // "img/a.png".
        val path = uri.pathSegments.drop(1).joinToString("/")
        return SourceBody(
                source = CacheEntryFactory.createFromSourceWithMetadata(
                        buffer(source(options.context.assets.open(path))),
                        options.context,
                        FilePathSource(path)
                ),
                mimeType = CacheFiles.mimeTypeOf(MimeTypeMap.getSingleton(), path),
                dataSource = CacheLevel.DISK
        )
    }

    class Factory : ImageFetcher2.Factory<Uri> {
        override fun create(data: Uri, options: ImageRequestOptions, imageLoader: ImageLoader): ImageFetcher2? {
            if (!CacheFiles.isAssetUri(data)) return null
            return AssetImageFetcher(data, options)
        }
    }

}
