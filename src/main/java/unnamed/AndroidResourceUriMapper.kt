/*
 * Converts an android.resource URI that names a resource by type and name into one that names it
 * by numeric id. The id is looked up in the resources of the package given as the authority, and
 * any other URI maps to null.
 */
package unnamed

import android.net.Uri

internal class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: ImageRequestOptions): Uri? {
        if (!isAndroidResourceUri(data)) {
            return null
        }

        val authority = data.authority.orEmpty()
        val packageManager = options.context.packageManager

        val resources = packageManager.getResourcesForApplication(authority)
        // Segment 0 is the resource type and segment 1 is the entry name; an unknown name returns
        // id 0, which fails the check below.
        val id = resources.getIdentifier(data.pathSegments[1], data.pathSegments[0], authority)
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$authority/$id")
    }

    private fun isAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == "android.resource" &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2 // {type} & {asset_name}
    }
}
