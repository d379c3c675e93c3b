package unnamed

/**
 * The server environments the app talks to, as the debug settings screen shows them: the room
 * API's, the login and other SDKs' (drg), and the API base URL in use.
 */
data class EnvironmentInfo(
    val subRoomEnvironment: String,
    val drgEnvironment: String,
    val baseUrl: String
)
