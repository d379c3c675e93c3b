/*
 * Turns looper messages into completion callbacks: a what equal to options.messageWhat reports
 * success, what 0 reports failure with msg.obj cast to Throwable, and other values are ignored.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valvilio.pitari.presentation.OnCompleteListener

internal class CompletionHandler(
    looper: Looper,
    private val options: FeatureRepository,
    private val listener: OnCompleteListener
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val what = msg.what
        if (what == options.messageWhat) {
            listener.onComplete(true)
        } else if (what == 0) {
            listener.onComplete(false, msg.obj as Throwable)
        }
    }
}
