/*
 * When its owner is created, routes exceptions passed to ExceptionHooks into the crash reporter's
 * recordException.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CrashlyticsLifecycleObserver(private val firebaseCrashlytics: CrashReporter2) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        ExceptionHooks.setHandler { e ->
            firebaseCrashlytics.recordException(e!!)
        }
    }
}
