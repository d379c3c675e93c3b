package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Decides whether an activity result belongs to one screen's request and, if so, hands it on.
 * Each screen keeps one of these for the request code it starts with, so a caller can chain them
 * in onActivityResult until one of them takes the result.
 */
abstract class ActivityResultDispatcher<T> {

    /**
     * Returns true when the result was this dispatcher's; only then is the callback called.
     */
    abstract fun handleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        resultCallback: ResultCallback<T>?
    ): Boolean

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        handleResult(requestCode, resultCode, data, null)

    companion object {
        /**
         * Takes a RESULT_OK result of the given request code and passes its intent on.
         */
        @JvmStatic
        fun forRequestCode(expectedRequestCode: Int): ActivityResultDispatcher<Intent> =
            object : ActivityResultDispatcher<Intent>() {
                override fun handleResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?,
                    resultCallback: ResultCallback<Intent>?
                ): Boolean {
                    if (requestCode != expectedRequestCode || resultCode != Activity.RESULT_OK) {
                        return false
                    }
                    resultCallback?.accept(data)
                    return true
                }
            }
    }
}
