package unnamed

/**
 * Snapshot of app and device identity, with the current process and all of the app's processes.
 */
data class AndroidApplicationInfo(
    /** App's package name. */
    val packageName: String,
    /** Version name of the app. */
    val versionName: String,
    /** App build version. */
    val appBuildVersion: String,
    /** Manufacturer of the device. */
    val deviceManufacturer: String,
    /** Details about the current running process. */
    val currentProcessDetails: ProcessDetails,
    /** Details about the app's processes. */
    val appProcessDetails: List<ProcessDetails>
)
