package unnamed

import com.google.firebase.FirebaseApp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * SessionUploader class that sends a [SessionEvent] built from the given [SessionDetails]
 * if the data collection is allowed.
 *
 * When the collection is allowed, it retrieves all the data needed to construct a [SessionEvent] from the
 * [FirebaseApp], Firebase installations and the session settings.
 *
 * @property firebaseApp holds the associated [FirebaseApp] instance fields.
 * @property firebaseInstallations used for getting the installation id and auth token.
 * @property sessionSettings used for checking if session events should be logged.
 * @property eventGDTLogger used for logging events.
 * @property backgroundDispatcher background thread dispatcher.
 */
internal class SessionUploader(
    private val firebaseApp: FirebaseApp,
    private val firebaseInstallations: FirebaseInstallationsApi,
    private val sessionSettings: SessionRemoteSettings,
    private val eventGDTLogger: SessionEventListener,
    @Background private val backgroundDispatcher: CoroutineContext
) : SessionDetailsListener {

  override fun onSessionDetails(sessionDetails: SessionDetails) {
    // Each call launches its own coroutine on the background dispatcher. The caller returns before
    // the checks and the upload run.
    CoroutineScope(backgroundDispatcher).launch {
      if (!isCollectionAllowed()) {
        return@launch
      }

      val idAndToken = InstallationData.create(firebaseInstallations)
      val sessionEvent = SessionBuilder.DEFAULT.build(
        firebaseApp,
        sessionDetails,
        sessionSettings,
        AsyncTasks.getSessionDataSources(),
        idAndToken.installationId,
        idAndToken.authToken
      )

      sendEvent(sessionEvent)
    }
  }

  /**
   * Only RuntimeException is swallowed, so a failing listener cannot end the upload coroutine with
   * an error.
   */
  private fun sendEvent(sessionEvent: SessionEvent) {
    try {
      eventGDTLogger.onSessionEvent(sessionEvent)
    } catch (ignored: RuntimeException) {
      // Failures while logging the event are ignored.
    }
  }

  /**
   * randomSample is in [0.0, 1.0), so a samplingRate of 1.0 or more always passes and smaller
   * rates pass only in that share of processes.
   */
  private fun isEnabledBySampling(): Boolean = randomSample <= sessionSettings.samplingRate

  private suspend fun isCollectionAllowed(): Boolean {
    // If no data source allows collection, return before refreshing settings.
    if (AsyncTasks.getSessionDataSources().values.none { it.isDataCollectionEnabled }) {
      return false
    }

    // Refresh first so that isEnabled and samplingRate below read the refreshed settings.
    sessionSettings.refreshSettings()
    if (!sessionSettings.isEnabled) return false
    if (!isEnabledBySampling()) return false

    return true
  }

  companion object {
    /**
     * Drawn once per process, so every session in the same process gets the same sampling
     * decision.
     */
    private val randomSample = Math.random()
  }
}
