package unnamed

import android.content.pm.PackageInfo

/**
 * The SDK's configuration as the A/B test layer sees it: the experiment status it runs under and
 * the host app's package.
 */
interface ConfigSettings {
    val appPackageInfo: PackageInfo

    // The status name as stored, e.g. "RUNNING".
    val experimentStatus: String

    fun updateExperimentStatus(experimentStatus: AbTestingSdk.ExperimentStatus)
}
