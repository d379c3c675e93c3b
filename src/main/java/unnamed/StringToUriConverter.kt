/*
 * Turns a string image model into a Uri by parsing it.
 */
package unnamed

import android.net.Uri

internal class StringToUriConverter : Mapper<String, Uri> {

    override fun map(data: String, options: ImageRequestOptions): Uri {
        return Uri.parse(data)
    }
}
