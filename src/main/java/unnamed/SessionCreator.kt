/*
 * Derives the next SessionDetails from the current one. It creates a fresh id, carries over the
 * previous id, advances the count and takes the start time from the injected time provider.
 */
package unnamed

import java.util.Locale

class SessionCreator(private val timeProvider: TimeProvider, private val uuidGenerator: UuidGenerator) {

    fun createSession(currentSession: SessionDetails?): SessionDetails {
        val sessionId = generateSessionId()

        // Without a current session id, the new id also serves as the previous one.
        val previousSessionId = currentSession?.sessionId ?: sessionId

        // The first session gets count 0; otherwise the count rises by one, so 3 becomes 4.
        val sessionCount = if (currentSession != null) currentSession.sessionCount + 1 else 0

        val startTime = timeProvider.now().millis

        return SessionDetails(sessionId, previousSessionId, sessionCount, startTime)
    }

    internal fun generateSessionId(): String {
        // Hyphens are stripped and the text is lowercased under Locale.ROOT, so the id does not
        // depend on the device locale.
        return uuidGenerator.next().toString().replace("-", "").lowercase(Locale.ROOT)
    }
}
