package unnamed

import android.os.Handler
import com.valvilio.pitari.presentation.OnCompleteListener

/**
 * Hands the server's answer to an experiment fetch back to the repository.
 */
class ExperimentFetchCallback(
    private val repository: FeatureRepository,
    private val onCompleteListener: OnCompleteListener,
    private val disallowBackGround: Boolean
) {
    // Made on the thread that starts the fetch, so results are posted back to that thread's
    // Looper even when the response arrives on a network thread.
    private val handler: Handler? = FeatureRepository.createHandler(repository, onCompleteListener)

    fun onResponse(responseCode: Int, responseStr: String) {
        repository.handleResponse(responseCode, responseStr, handler, disallowBackGround, onCompleteListener)
    }

    // A request that got no HTTP answer at all is reported as a failure with its cause.
    fun onFailure(error: Throwable) {
        FeatureRepository.sendError(repository, handler, onCompleteListener, error)
    }
}
