package unnamed

import android.content.pm.PackageInfo

/** What the local feature store needs to know of the host app: its test mode and package. */
interface AppInfoProvider {
    // The experiment status name, e.g. "TESTING".
    fun getExperimentMode(): String

    fun getPackageInfo(): PackageInfo
}
