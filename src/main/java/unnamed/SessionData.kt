/*
 * Serializable record of session details with an optional background time and per-process data
 * keyed by string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.google.firebase.sessions.SessionData")
data class SessionData(
    val sessionDetails: SessionDetails,

    val backgroundTime: Timestamp? = null,

    val processDataMap: Map<String, ProcessData>? = null
)
