/*
 * Adapts a StringRequest.Callback to ResultCallback2<String>, passing errors unchanged and
 * successes to onResult.
 */
package unnamed

class StringCallbackAdapter(private val callback: StringRequest.Callback) : ResultCallback2<String> {
    override fun onError(error: Throwable) {
        callback.onError(error)
    }
    override fun onSuccess(result: String) {
        callback.onResult(result)
    }
}
