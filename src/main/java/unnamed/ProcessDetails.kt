package unnamed

/**
 * [processName] name of the process
 * [pid] pid of the process
 * [importance] importance of the process
 * [isDefaultProcess] is default process for current application
 */
data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
)
