/*
 * Extension helpers for building URIs and request bodies. They resolve an absolute or relative
 * path against a URI or builder, add query parameters only when a value is present, and encode a
 * string map as a form-urlencoded body.
 */
package r10.one.auth.internal

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import r10.one.auth.annotations.InternalIdSdkApi

@InternalIdSdkApi
fun Uri.Builder.resolvePath(path: String): Uri.Builder {
    return when {
        path.isEmpty() -> this
        // A leading slash replaces the existing path entirely; otherwise each segment is appended
        // after the current path.
        path.startsWith('/') -> path(path)
        else ->
            apply {
                path.splitPathParts().forEach { appendPath(it) }
            }
    }
}

@InternalIdSdkApi
fun Uri.resolvePath(path: String): Uri {
    return when {
        path.isEmpty() -> this
        path.startsWith('/') -> buildUpon().path(path).build()
        else ->
            with(buildUpon()) {
                path.splitPathParts().forEach { appendPath(it) }
                build()
            }
    }
}

fun Uri.Builder.appendQueryParameterIfNotNull(paramName: String, value: Any?): Uri.Builder {
    // A null value adds nothing; any other value is added through its toString().
    value?.toString()?.let { valueStr -> appendQueryParameter(paramName, valueStr) }
    return this
}

private fun String.splitPathParts(): List<String> {
    return split('/').filter {
        // Drops empty segments and any segment starting with "..", so "a//../b" becomes [a, b].
        it.isNotEmpty() && !it.startsWith("..")
    }
}

internal fun Map<String, String>.toFormUrlEncoded(): String {
    // Only values are URL-encoded and keys go in as given, so {a: "x y"} gives "a=x+y".
    return map { (key, value) -> "$key=${value.toFormUrlEncodedValue()}" }.joinToString("&")
}

private fun String.toFormUrlEncodedValue(): String {
    return try {
        URLEncoder.encode(this, "utf-8")
    } catch (cause: UnsupportedEncodingException) {
        throw IllegalStateException("Unable to encode using UTF-8")
    }
}

fun String.toUri(): Uri = Uri.parse(this)
