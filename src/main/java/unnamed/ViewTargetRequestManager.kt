/*
 * Tracks the image request bound to one view and reacts to window attach and detach: attaching
 * restarts the current request, and detaching disposes it. getRequestTarget and scheduleClear are
 * synchronized and share target and clearJob, while setRequest and the listener callbacks must run
 * on the main thread.
 */
package unnamed

import android.view.View
import androidx.annotation.MainThread
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ViewTargetRequestManager(
    @JvmField val view: View
) : View.OnAttachStateChangeListener {

    @JvmField var target: ViewJobHolder? = null
    @JvmField var clearJob: Job? = null
    @JvmField var request: RequestDelegate? = null

    @JvmField
    var isAttached = false

    @Synchronized
    fun scheduleClear() {
        clearJob?.cancel()

        // The clear is posted to the main dispatcher because setRequest must run there; immediate
        // runs it at once when the caller is already on main.
        clearJob = GlobalScope.launch(Dispatchers.Main.immediate) {
            setRequest(null)
        }

        target = null
    }

    @Synchronized
    fun getRequestTarget(job: Deferred<ImageRequestProvider?>): ViewJobHolder {
        // Reuse the existing request target when the request is restarted
        // on the main thread after the view was attached to the window again.

        target?.let {
            // Reuse happens at most once per attach, because isAttached is reset, so a later call
            // builds a new holder.
            if (CacheFiles.isMainThread() && isAttached) {
                isAttached = false
                it.job = job
                return it
            }
        }

        // Otherwise create a new request target.

        clearJob?.cancel()
        // Cancelling the pending clear keeps it from disposing the request that is about to be set
        // for the new target.
        clearJob = null

        return ViewJobHolder(view, job).also { target = it }
    }

    @MainThread
    fun setRequest(request: RequestDelegate?) {
        this.request?.dispose()

        this.request = request
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        // With no request there is nothing to restart, and isAttached stays false, so no holder
        // gets reused.
        val request = this.request ?: return
        isAttached = true
        request.restart()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        request?.dispose()
    }
}
