package r10.one.auth

import android.content.Context
import r10.one.auth.internal.JsonKeys
import r10.one.auth.internal.SDKKeyStore

/**
 * Where sessions are kept: string entries by key. Each session has a metadata entry and, under
 * keys derived from it, its refresh token, ID token and the kid of its ephemeral key.
 */
interface Storage {
    fun save(key: String, data: String)
    fun fetch(key: String): String?
    fun remove(key: String)
    fun keys(): Set<String>
}

/** The metadata of every stored session; entries that no longer parse are skipped. */
internal fun Storage.fetchAllSessions(): List<SessionMetadata> =
    keys().filter { it.contains("*metadata") }
        .mapNotNull { key ->
            fetch(key)?.let {
                runCatching { JsonKeys.ignoreUnknownKeys.decodeFromString(SessionMetadata.serializer(), it) }.getOrNull()
            }
        }

/**
 * A new sign-in of [currentClientId] replaces that client's earlier sessions: their entries and
 * their ephemeral keys are removed. The session of [pendingSession] (recognised by its kid) and
 * other clients' sessions stay.
 */
internal fun Storage.invalidateIdleSessions(
    currentClientId: String,
    androidKeyStore: SDKKeyStore,
    pendingSession: PendingSession,
    context: Context,
) {
    fetchAllSessions()
        .filter { it.clientId == currentClientId }
        .forEach { metadata ->
            val kid = fetch(metadata.kidKey())
            if (kid == pendingSession.kid) return@forEach
            kid?.let { androidKeyStore.removeEphemeralKey(it, context) }
            remove(metadata.refreshTokenKey())
            remove(metadata.idTokenKey())
            remove(metadata.kidKey())
            remove(metadata.metadataKey())
        }
}

/** Sessions kept for the life of the client object only (SecurityPolicy persistenceDisabledForTesting). */
internal class InMemorySession : Storage {
    private val entries = java.util.concurrent.ConcurrentHashMap<String, String>()

    override fun save(key: String, data: String) {
        entries[key] = data
    }

    override fun fetch(key: String): String? = entries[key]
    override fun remove(key: String) {
        entries.remove(key)
    }

    override fun keys(): Set<String> = entries.keys.toSet()
}
