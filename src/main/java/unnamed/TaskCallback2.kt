/*
 * Passes error and success results on to a FeatureRepository listener. Each result is logged under
 * the owner's tag, then forwarded with the given handler.
 */
package unnamed

import android.os.Handler
import com.valvilio.pitari.presentation.OnCompleteListener

class TaskCallback2(
        private val owner: FeatureRepository,
        private val handler: Handler?,
        private val listener: OnCompleteListener)
    : ErrorCallback {

    override fun onError(error: Throwable) {
        DebugLog.logError(owner.tag, error)
        FeatureRepository.sendError(owner, handler, listener, error)
    }

    override fun onSuccess(message: String) {
        DebugLog.logWarning(owner.tag, message)
        // The success message is only logged; the listener receives no text.
        FeatureRepository.sendSuccess(owner, handler, listener)
    }
}
