package r10.one.auth.internal

import kotlinx.serialization.DeserializationStrategy

/** Reads a server JSON document, skipping fields this SDK does not know. */
internal inline fun <reified T> String.parse(): T = JsonKeys.ignoreUnknownKeys.decodeFromString(this)

internal fun <T> parse(deserializer: DeserializationStrategy<T>, text: String): T =
    JsonKeys.ignoreUnknownKeys.decodeFromString(deserializer, text)
