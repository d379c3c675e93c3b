/*
 * Wraps a Uri so that it can be passed as CacheEntry metadata.
 */
package unnamed

import android.net.Uri

class UriMetadata(val uri: Uri): CacheEntry.Metadata()
