/*
 * Builds image cache keys from a Uri. For android.resource URIs, a dash and the current
 * configuration's key suffix are appended, so the key changes whenever that suffix does.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

internal class UriCacheKeyer : DataEncoder<Uri> {

    override fun encode(data: Uri, options: ImageRequestOptions): String? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + '-' + options.context.resources.configuration.keySuffix()
        } else {
            data.toString()
        }
    }
}
