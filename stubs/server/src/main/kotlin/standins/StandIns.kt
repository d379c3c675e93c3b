// Stand-in (../shared/STANDINS.md): the servers the app reaches can't be had here; this one MockWebServer takes
// their place as a tunnelling proxy, and routes each request by host and path to the handler of its part.
package standins

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.io.Closeable
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Starts the stand-in and points this JVM at it: its proxy settings name the server, and the trust store that
 * [Trust] wrote at the start of the run holds its CA. Each request goes to the first handler that answers it;
 * one that none answers gets a 404 and the log line `stand-in: no route METHOD host path`.
 */
class StandIns : Closeable {
    val store = Store()
    /** One line a call, as each handler writes it, and the routes nobody answered (read by tests while calls add). */
    val log: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    private val handlers: List<Handler> = listOf(
        SignIn(store), Members(store), Posts(store), Coordinates(store), Feeds(store), Services(store), Pictures(store)
    )
    private val server = MockWebServer()
    val port: Int get() = server.port

    fun start(): StandIns {
        // Its own line a request is enough: MockWebServer's log would say each again.
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.useHttps(Trust.install().socketFactory, true)
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
            override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        })
        server.start()
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", server.hostName)
            System.setProperty("$scheme.proxyPort", server.port.toString())
        }
        current = this
        return this
    }

    override fun close() {
        for (scheme in listOf("http", "https")) {
            System.clearProperty("$scheme.proxyHost")
            System.clearProperty("$scheme.proxyPort")
        }
        server.shutdown()
        if (current === this) current = null
    }

    private fun route(request: RecordedRequest): MockResponse {
        // A tunnel's CONNECT: the request after it comes over TLS on the same socket.
        if (request.method == "CONNECT") return MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        val call = Call.of(request, store)
        val response = try {
            synchronized(store) { handlers.firstNotNullOfOrNull { it.answer(call) } }
        } catch (e: Exception) {
            log("stand-in: ${call.method} ${call.host} ${call.path} failed: $e")
            e.printStackTrace()
            return MockResponse().setResponseCode(500)
        }
        if (response == null) {
            log("stand-in: no route ${call.method} ${call.host} ${call.path}")
            return MockResponse().setResponseCode(404)
        }
        log("stand-in: ${call.method} ${call.host} ${call.path} ${response.status.substringAfter(' ')}")
        // A plain-http request came without a tunnel: the socket is not reused for TLS.
        if (!request.requestLine.startsWith("${request.method} /")) response.setHeader("Connection", "close")
        return response
    }

    private fun log(line: String) {
        log += line
        println(line)
    }

    companion object {
        /** The stand-ins started last in this class loader (the running test's), or null once they stopped. */
        @JvmStatic
        var current: StandIns? = null
    }
}

/** The server of one part: answers a call it serves, and null for one it doesn't. */
fun interface Handler {
    fun answer(call: Call): MockResponse?
}
