package unnamed

import kotlinx.serialization.Serializable

/**
 * What is kept per process name in SessionData: the pid and the UUID drawn at process start, so a
 * restarted process (same name, new pid or UUID) can be told from the one that wrote the data.
 */
@Serializable
data class ProcessData(
    val pid: Int,
    val uuid: String,
)
