package unnamed

/** Told whether a file exists; message says why not when it does not. */
interface ExistsListener {
    fun onResult(exists: Boolean, message: String?)
}
