/*
 * Callback for a batch run: start, success and failure counts, and cancellation.
 */
package unnamed

interface BatchCallback {
    fun onStart()
    fun onResult(successAmount: Int, failedAmount: Int)
    fun onCancel()
}
