/*
 * Immutable value holding session ids and index, event timestamp, data collection status, and
 * Firebase installation id and token.
 */
package unnamed

data class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: DataCollectionStatus,
    val firebaseInstallationId: String,
    val firebaseAuthenticationToken: String,
)
