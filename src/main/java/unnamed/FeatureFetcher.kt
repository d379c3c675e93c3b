/*
 * Completes one feature fetch for a FeatureRepository by passing the fetched list to its local
 * data source to save, with forceRefresh. Only after that save reports success does it store the
 * fetch time and app version and signal success through FeatureRepository.sendSuccess, using the
 * given handler and listener. A failed fetch and a failed save both end in sendError with that
 * error.
 */
package unnamed

import android.os.Handler
import com.valvilio.pitari.domain.Feature
import com.valvilio.pitari.presentation.OnCompleteListener

internal class FeatureFetcher(
        val manager: FeatureRepository,
        val forceRefresh: Boolean,
        val fetchedAtMillis: Long,
        val handler: Handler?,
        val listener: OnCompleteListener
) : ResultCallback2<List<Feature>> {

    override fun onSuccess(result: List<Feature>) {
        val tag = manager.tag
        DebugLog.logWarning(tag, "Fetched " + result.size + " Features = \n" + result)
        manager.localDataSource.saveFeatures(
                forceRefresh,
                result, object : ErrorCallback {
            // Once saved, the fetch time and the app version are stored, so the cache counts as
            // fresh for this version before success is sent.
            override fun onSuccess(message: String) {
                DebugLog.logWarning(manager.tag, message)
                // The stored time is fetchedAtMillis, fixed when this fetcher was built, not the
                // moment the save completed.
                manager.localDataSource.saveLastFetchedAt(fetchedAtMillis)
                manager.localDataSource.saveAppVersionForCache()
                FeatureRepository.sendSuccess(manager, handler, listener)
            }

            override fun onError(error: Throwable) {
                DebugLog.logError(manager.tag, error)
                FeatureRepository.sendError(manager, handler, listener, error)
            }
        }, null)
    }

    override fun onError(error: Throwable) {
        val tag = manager.tag
        DebugLog.logError(tag, error)
        FeatureRepository.sendError(manager, handler, listener, error)
    }
}
