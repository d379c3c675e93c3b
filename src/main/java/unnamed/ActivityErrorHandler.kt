package unnamed

import android.content.Intent
import java.net.UnknownHostException

/**
 * Receives host lookup failures with their request code, plus activity result and destroy
 * callbacks.
 */
interface ActivityErrorHandler {

    /**
     * Handles when there's an issue on acquiring host
     */
    fun handleUnknownHostException(
        e: UnknownHostException,
        requestCode: Int
    )

    /**
     * Handles activity has been finished
     */
    fun onDestroy()

    /**
     * Handle result of activity
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean
}
