package unnamed

/**
 * Fetches the experiments from the server; the callback hears the HTTP result.
 */
interface RemoteExperimentDataSource {
    fun fetchExperiments(eventName: String?, attributes: String?, callback: ExperimentFetchCallback)
}
