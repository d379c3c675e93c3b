/*
 * Supplies Analytics with an app name and version, reported as the SDK name and version. The
 * context constructor reads these from the package name and the package manager. The test
 * constructor takes them directly. Equality, hashing and toString all use both values.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting

/** A [Analytics] implementation that fetches app-specific system info from a [Context]. */
internal class RealAppInfo2 @VisibleForTesting constructor(
        private val name: String,
        private val version: String?
) : Analytics() {
    /**
     * If the package lookup throws NameNotFoundException, version becomes null. It is also null
     * when versionName itself is null.
     */
    internal constructor(context: Context) : this(
            name = context.packageName,
            version = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                com.valvilio.tech.mobile.analytics.b().i(e, "Failed to load current app version")
                null
            }
    )

    override fun getSdkName(): String = name
    override fun getSdkVersion(): String? = version

    /**
     * Instances are equal when both name and nullable version match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealAppInfo2) return false
        return name == other.name && version == other.version
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null version contributes 0, so it hashes as 31 times the name hash.
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "RealAppInfo(name=$name, version=$version)"
}
