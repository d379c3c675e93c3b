package unnamed

/**
 * What the debug settings screen shows about the running build.
 */
data class BuildInfo(
    val version: String,
    val branch: String,
    val commitHash: String,
    val buildType: String
)
