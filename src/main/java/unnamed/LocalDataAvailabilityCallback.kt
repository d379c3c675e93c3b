package unnamed

/** Told which of the local files holds feature data, if any. */
interface LocalDataAvailabilityCallback {
    fun onResult(status: LocalDataStatus)
}
