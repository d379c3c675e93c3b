/*
 * Describes a session consumer: its source, whether data collection is enabled, and a
 * session-start callback.
 */
package unnamed

interface SessionDataSource {
    val sessionSource: SessionSource
    fun isDataCollectionEnabled(): Boolean

    fun onSessionStarted(sessionDetails: SessionDetails)

    data class SessionDetails(val sessionId: String)

    enum class SessionSource {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }
}
