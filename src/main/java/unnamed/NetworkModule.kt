package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Threading for network and storage work of the newer (coroutine) stack.
 */
class NetworkModule {
    // Requests and storage reads block, so they run on the IO pool.
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
