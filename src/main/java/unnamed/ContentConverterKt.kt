/*
 * Converts a body by trying converters in list order, and picks a charset from the accept-charset
 * header.
 */
package unnamed

import io.ktor.serialization.ContentConvertException
import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

suspend fun List<BodyConverter>.convertFlow(
    body: ContentBody,
    typeInfo: TypeInfo,
    charset: Charset
): Any {
    // The flow is cold, so converters run one at a time, and firstOrNull stops calling them at the
    // first non-null result or once the body is closed.
    val convertersFlow: Flow<Any?> = asFlow()
        .map { converter -> converter.deserialize(charset, typeInfo, body) }

    // Without a converted value: the still open body, or the null marker for nullable types.
    return convertersFlow.firstOrNull { it != null || body.isClosed } ?: when {
        !body.isClosed -> body
        typeInfo.kotlinType?.isMarkedNullable != true ->
            throw ContentConvertException("No suitable converter found for $typeInfo")
        else -> NullContent
    }
}

internal fun StringValues.charsetOrDefault(default: Charset = Charsets.UTF_8): Charset {
    return findCharset(default) ?: default
}

fun StringValues.findCharset(default: Charset): Charset? {
    val charsetString = get(ClientConstants.acceptCharset)

    // Takes the first entry naming "*" or a supported charset, with "*" mapped to default;
    // unsupported names are skipped.
    return parseSortedHeader(charsetString)
        .asSequence()
        .filter { it.value == "*" || Charset.isSupported(it.value) }
        .map { if (it.value == "*") default else Charset.forName(it.value) }
        .firstOrNull()
}
