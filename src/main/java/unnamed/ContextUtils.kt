/*
 * Context extension helpers that copy a bundled asset into the cache directory, look up drawable
 * and raw resource ids by name in the app's own package, and check whether the current
 * configuration is in night mode.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import java.io.File
import java.io.IOException

object ContextExtension {

    private val logger = TaggedLogger(ContextExtension::class.java.simpleName)

    /**
     * Copies asset file to cache directory
     * @param fileName: Name of the asset
     */
    fun Context.copyAssetToCache(fileName: String?): String? {
        // A null name skips the copy and returns null, and an existing cache file with the same
        // name is overwritten.
        fileName?.let {
            val outFile = File(cacheDir, fileName)
            try {
                assets.open(fileName).use { input ->
                    outFile.outputStream().use { output -> input.copyTo(output) }
                }
                // The path is returned only after both streams have been closed by use, so the
                // copy is complete at that point.
                return outFile.path
            } catch (ex: IOException) {
                logger.error(ex, "Failed to fetch media file from assets folder")
            }
        }
        return null
    }

    fun Context.getDrawableResId(resourceName: String?): Int {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0.
        return resources.getIdentifier(resourceName, "drawable", this.packageName)
    }

    fun Context.getRawResId(resourceName: String?): Int {
        return resources.getIdentifier(resourceName, "raw", this.packageName)
    }

    fun Context.isDarkMode(): Boolean {
        // uiMode packs several flags, and masking keeps only the night bits before comparing.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
