/*
 * Lifecycle observer with extra main-thread hooks, all defaulting to empty bodies.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver

interface SessionObserver : DefaultLifecycleObserver {

    @MainThread
    fun start() {
    }

    @MainThread
    fun onReady() {
    }

    @MainThread
    fun complete() {
    }
}
