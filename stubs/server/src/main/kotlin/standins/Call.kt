// Stand-in (../shared/STANDINS.md): one request as the handlers read it, and the answers they build.
package standins

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.URLDecoder

/**
 * A request: its host (from `Host`, or `:authority` over HTTP/2), its path without the query and the leading
 * slash, its query, headers and body, and the member its credentials name (see [Store.memberOf]).
 */
class Call(
    val method: String,
    val host: String,
    val path: String,
    val url: HttpUrl,
    val headers: Headers,
    val body: ByteArray,
    private val store: Store,
) {
    val contentType: String? get() = headers["Content-Type"]
    val text: String get() = String(body, Charsets.UTF_8)

    /** A query parameter, or else a field of a form body. */
    fun param(name: String): String? = url.queryParameter(name) ?: form[name]

    /** The fields of an `application/x-www-form-urlencoded` body (empty for other bodies). */
    val form: Map<String, String> by lazy {
        if (contentType?.startsWith("application/x-www-form-urlencoded") != true) emptyMap()
        else text.split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    /** The body read as JSON, or null when it is none. */
    val json: JsonElement? by lazy { runCatching { JsonParser.parseString(text) }.getOrNull()?.takeUnless { it.isJsonNull } }

    /** The parts of a `multipart/form-data` body by name: their bytes, with each part's headers. */
    val parts: Map<String, Part> by lazy { Part.read(contentType, body) }

    /** The member whose token the request carries (the app API's legacy client sends it as a `token` header), or null. */
    val member: Member? get() = store.memberOf(this) ?: headers["token"]?.let { store.tokens[it] }?.let { store.members[it] }?.takeUnless { it.withdrawn }

    /**
     * The path's values where [pattern] (segments, `{name}` for a value) matches the whole path: "api/{id}/likes"
     * matches "api/1700000001/likes" with id=1700000001. Null when it doesn't match.
     */
    fun match(pattern: String, method: String? = null): Map<String, String>? {
        if (method != null && method != this.method) return null
        val want = pattern.trim('/').split('/')
        val have = path.trim('/').split('/')
        if (want.size != have.size) return null
        val values = HashMap<String, String>()
        for ((w, h) in want.zip(have)) {
            if (w.startsWith('{') && w.endsWith('}')) values[w.substring(1, w.length - 1)] = h
            else if (w != h) return null
        }
        return values
    }

    companion object {
        fun of(request: RecordedRequest, store: Store): Call {
            val target = request.requestLine.split(' ').getOrElse(1) { "/" }
            val host = (request.getHeader(":authority") ?: request.getHeader("Host")
                ?: HttpUrl.parse(target)?.host() ?: "").substringBefore(':')
            val scheme = if (request.tlsVersion != null) "https" else "http"
            val url = HttpUrl.parse(if (target.startsWith("/")) "$scheme://$host$target" else target)
                ?: HttpUrl.get("$scheme://$host/")
            return Call(request.method ?: "GET", host, url.pathSegments().joinToString("/"),
                url, request.headers, request.body.readByteArray(), store)
        }
    }
}

/** One part of a multipart body. */
class Part(val headers: Map<String, String>, val body: ByteArray) {
    val fileName: String? get() = headers["content-disposition"]?.let { Regex("filename=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
    val text: String get() = String(body, Charsets.UTF_8)

    companion object {
        fun read(contentType: String?, body: ByteArray): Map<String, Part> {
            val boundary = contentType?.let { Regex("boundary=\"?([^\";]+)").find(it)?.groupValues?.get(1) } ?: return emptyMap()
            val parts = LinkedHashMap<String, Part>()
            val source = Buffer().write(body)
            val delimiter = okio.ByteString.encodeUtf8("--$boundary")
            var at = source.indexOf(delimiter)
            while (at >= 0) {
                source.skip(at + delimiter.size())
                val next = source.indexOf(delimiter)
                if (next < 0) break
                val chunk = source.readByteString(next)
                val headerEnd = chunk.indexOf(okio.ByteString.encodeUtf8("\r\n\r\n"))
                if (headerEnd >= 0) {
                    val headers = chunk.substring(0, headerEnd).utf8().lines().filter { ':' in it }
                        .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
                    val content = chunk.substring(headerEnd + 4, maxOf(headerEnd + 4, chunk.size() - 2)).toByteArray()
                    val name = headers["content-disposition"]?.let { Regex("name=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
                    if (name != null) parts[name] = Part(headers, content)
                }
                at = 0
            }
            return parts
        }
    }
}

val gson: Gson = GsonBuilder().create()

/** A JSON answer: maps, lists, strings, numbers and booleans as they are. */
fun json(value: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(if (value is JsonElement) value.toString() else gson.toJson(value))

/** An answer with no body. */
fun status(code: Int): MockResponse = MockResponse().setResponseCode(code)

/** An HTML page. */
fun html(page: String, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "text/html; charset=utf-8").setBody(page)
