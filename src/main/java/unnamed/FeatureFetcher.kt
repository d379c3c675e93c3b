package unnamed

import android.os.Handler
import com.valvilio.pitari.domain.Feature
import com.valvilio.pitari.presentation.OnCompleteListener

/**
 * Hands the remote feature list to the local data source, then reports success or failure through
 * manager on handler.
 */
internal class FeatureFetcher(
        val manager: FeatureRepository,
        val forceRefresh: Boolean,
        val timeoutMillis: Long,
        val handler: Handler,
        val listener: OnCompleteListener?
) : ResultCallback2<List<Feature>> {

    override fun onSuccess(result: List<Feature>) {
        val manager = manager
        val forceRefresh = forceRefresh
        val configTimeoutMillis = timeoutMillis
        val handler = handler
        val listener = listener

        val tag = manager.tag
        DebugLog.logWarning(tag, "Fetched " + result.size + " Features = \n" + result)
        manager.localDataSource.fetch(
                forceRefresh,
                result, object : ErrorCallback {
            // onMessage is the success path. The configured timeout is set and then stopped before
            // success is sent.
            override fun onMessage(message: String) {
                DebugLog.logWarning(manager.tag, message)
                manager.localDataSource.setTimeout(configTimeoutMillis)
                manager.localDataSource.stopTimeout()
                manager.sendSuccess(handler, listener)
            }

            override fun onError(error: Throwable) {
                DebugLog.logError(manager.tag, error)
                manager.sendError(handler, listener, error)
            }
        }, null)
    }

    /**
     * A failed remote fetch never reaches the local data source.
     */
    override fun onError(error: Throwable) {
        val tag = manager.tag
        DebugLog.logError(tag, error)
        manager.sendError(handler, listener, error)
    }
}
