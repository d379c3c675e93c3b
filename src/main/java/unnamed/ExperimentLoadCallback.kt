package unnamed

import android.os.Handler
import com.valvilio.pitari.presentation.OnCompleteListener

/**
 * Ends a local check that found only the pending file: once it is promoted and loaded the listener
 * hears success, else the error.
 */
class ExperimentLoadCallback(
        private val owner: FeatureRepository,
        private val handler: Handler?,
        private val listener: OnCompleteListener)
    : ErrorCallback {

    override fun onSuccess(message: String) {
        DebugLog.logWarning(owner.tag, message)
        FeatureRepository.sendSuccess(owner, handler, listener)
    }

    override fun onError(error: Throwable) {
        DebugLog.logError(owner.tag, error)
        FeatureRepository.sendError(owner, handler, listener, error)
    }
}
