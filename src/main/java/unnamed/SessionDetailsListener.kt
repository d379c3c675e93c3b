/*
 * Callback that receives a SessionDataSource.SessionDetails value when one is delivered.
 */
package unnamed

interface SessionDetailsListener {
    fun onSessionDetails(sessionDetails: SessionDataSource.SessionDetails)
}
