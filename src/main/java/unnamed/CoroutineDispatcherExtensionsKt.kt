package unnamed

import java.io.Closeable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Closes the dispatcher if it holds closeable resources; any failure is ignored.
 */
public fun CoroutineDispatcher.closeDispatcher() {
    runCatching {
        if (this is ExecutorCoroutineDispatcher) {
            close()
        } else if (this is Closeable) {
            close()
        }
    }
}
