package unnamed

/**
 * Creates a new mutable map keyed by strings.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun <Value : Any> newMap(): MutableMap<String, Value> = CaseInsensitiveMap()
