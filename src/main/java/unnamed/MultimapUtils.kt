/*
 * Helpers for ktor string multimaps: entry-set equality and hashing, merging one builder into
 * another, and flattening to pairs.
 */
package unnamed

import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder

internal fun entriesEqual(
    entries: Set<Map.Entry<String, List<String>>>,
    other: Set<Map.Entry<String, List<String>>>
): Boolean {
    return entries == other
}

internal fun entriesHashCode(
    entries: Set<Map.Entry<String, List<String>>>,
    seed: Int
): Int {
    // Folds the entry set's hash into the seed with multiplier 31.
    return seed * 31 + entries.hashCode()
}

internal fun StringValuesBuilder.appendAll(builder: StringValuesBuilder): StringValuesBuilder = apply {
    builder.entries().forEach {
        appendAll(it.key, it.value)
    }
}

internal fun StringValues.toPairList(): List<Pair<String, String>> {
    // Gives one pair per value, for example a→[1,2], b→[3] becomes (a,1),(a,2),(b,3).
    return entries().flatMap { (key, values) -> values.map { key to it } }
}
