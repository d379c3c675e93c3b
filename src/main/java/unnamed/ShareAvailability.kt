package unnamed

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * Size checks run on the main thread, and availability checks run on worker threads.
 */
interface ShareAvailability {
    @MainThread
    fun acceptsSize(size: Size2): Boolean

    @WorkerThread
    fun isAvailable(): Boolean
}
