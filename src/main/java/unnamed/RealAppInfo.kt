/*
 * Holds the app's package name and version name, read from PackageManager when built from a
 * Context. Equality and hashing are value-based over name and version, with a null version hashing
 * as 0.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting

internal class RealAppInfo @VisibleForTesting constructor(
    override val name: String,
    override val version: String?,
) : AppInfo() {
    constructor(context: Context) : this(context.packageName, loadVersionName(context))

    override fun toString(): String = "RealAppInfo(name=$name, version=$version)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is RealAppInfo -> false
        else -> when {
            name != other.name -> false
            version != other.version -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A NameNotFoundException is logged as a warning and gives a null version instead of
         * failing construction.
         */
        private fun loadVersionName(context: Context): String? {
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (throwable: PackageManager.NameNotFoundException) {
                TaggedLogger(TAG).warn(throwable, "Failed to load current app version")
                null
            }
        }

        /**
         * Uses AppInfo's class name, so log lines carry the base type's name rather than
         * RealAppInfo.
         */
        val TAG: String = AppInfo::class.java.name
    }
}
