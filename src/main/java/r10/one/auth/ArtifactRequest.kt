package r10.one.auth

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import r10.one.auth.internal.JsonKeys

/**
 * One artifact asked of the token authority: [value] is sent under [key] (e.g.
 * "tokens::exchange"), encoded with [serializer].
 */
class ArtifactSpecification<V>(
    val key: String,
    val value: V,
    val serializer: KSerializer<V>? = null,
)

/**
 * The artifacts of one request to the token authority, as sent: each key holds the list of
 * specifications of that kind, in the order they were added.
 */
class ArtifactRequest internal constructor(val artifacts: JsonObject)

class ArtifactRequestBuilder internal constructor() {
    private val entries = linkedMapOf<String, MutableList<JsonElement>>()

    fun <V> add(serializer: KSerializer<V>, artifactConfiguration: ArtifactSpecification<V>) {
        val encoded = JsonKeys.ignoreUnknownKeys.encodeToJsonElement(serializer, artifactConfiguration.value)
        entries.getOrPut(artifactConfiguration.key) { mutableListOf() }.add(encoded)
    }

    internal fun build() = ArtifactRequest(JsonObject(entries.mapValues { JsonArray(it.value) }))
}

/** Builds an [ArtifactRequest]. */
fun artifacts(block: ArtifactRequestBuilder.() -> Unit): ArtifactRequest =
    ArtifactRequestBuilder().apply(block).build()
