package r10.one.auth.internal

import kotlinx.serialization.json.Json

/**
 * Json settings shared by the SDK's server models.
 */
internal object JsonKeys {
    /** Servers add fields over time; unknown ones are skipped rather than failing. */
    val ignoreUnknownKeys = Json { ignoreUnknownKeys = true }
}
