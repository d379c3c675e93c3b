/*
 * Session event record; @JvmOverloads lets Java callers omit the custom-key map.
 */
package unnamed

data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String> = emptyMap()
)
