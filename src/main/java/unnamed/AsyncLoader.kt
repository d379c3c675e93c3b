/*
 * Declares a suspending load of a Size2, marked to be called on the main thread.
 */
package unnamed

import androidx.annotation.MainThread

interface AsyncLoader {
    @MainThread
    suspend fun loadData(): Size2
}
