/*
 * Declares a logging sink taking tag, priority, message and throwable, plus a minPriority value.
 */
package unnamed

interface Logger3 {
    val minPriority: Int

    /**
     * Log a message.
     */
    fun log(tag: String, priority: Int, message: String, throwable: Throwable)
}
