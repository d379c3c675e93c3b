/*
 * Timeout hooks for a socket. On timeout the socket is closed from closeOnTimeout, and wrapTimeout
 * turns any cause into a new exception.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes [socket] when its timeout elapses and reports timeouts as [SocketTimeoutException].
 */
internal class TimeoutSocket(
    val socket: Socket,
) : AsyncTimeout() {
    /**
     * The original IOException, if there is one, is kept as the cause so its trace survives.
     */
    override fun wrapTimeout(cause: IOException?): IOException {
        return SocketTimeoutException("timeout").apply {
            if (cause != null) initCause(cause)
        }
    }

    override fun closeOnTimeout() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only AssertionErrors flagged by isAndroidGetsocknameError are logged like ordinary
            // exceptions. Any other AssertionError is rethrown.
            if (e.isAndroidGetsocknameError) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
