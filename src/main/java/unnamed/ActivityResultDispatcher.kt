package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Recognises the result of one screen in onActivityResult. Each screen publishes one, so a host
 * can ask each in turn until one reports that the result was its own.
 */
abstract class ActivityResultDispatcher<T> {

    /**
     * Returns true when the result belongs to this screen (whether or not the callback ran), so
     * the host stops asking the others.
     */
    abstract fun handleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        resultCallback: ResultCallback<T>?
    ): Boolean

    fun handle(requestCode: Int, resultCode: Int, data: Intent?, resultCallback: ResultCallback<T>?): Boolean =
        handleResult(requestCode, resultCode, data, resultCallback)

    companion object {
        /**
         * A dispatcher that owns every result of [requestCode] and passes the data on only when
         * the screen finished with RESULT_OK.
         */
        @JvmStatic
        fun forRequestCode(requestCode: Int): ActivityResultDispatcher<Intent> {
            val ownCode = requestCode
            return object : ActivityResultDispatcher<Intent>() {
                override fun handleResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?,
                    resultCallback: ResultCallback<Intent>?
                ): Boolean {
                    if (requestCode != ownCode) return false
                    if (resultCode == Activity.RESULT_OK) {
                        resultCallback?.accept(data)
                    }
                    return true
                }
            }
        }
    }
}
