/*
 * Wraps a Context to convert dp to pixels and to look up strings, returning null for resource id 0
 * instead of looking it up. It also holds one MutableLiveData of Int.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

open class ResourceProvider(private val context: Context) {

    fun dpToPx(dp: Float): Float {
        val metrics = context.resources.displayMetrics
        // Scales by densityDpi / 160; for example, 480 dpi gives a factor of 3, so 10 dp becomes
        // 30 px.
        return dp * (metrics.densityDpi / 160f)
    }

    fun getStringOrNull(@StringRes res: Int): String? {
        // Resource id 0 means no string here, so the method returns null instead of calling
        // getString, which would throw Resources.NotFoundException.
        return if (res == 0) {
            null
        }
        else {
            context.getString(res)
        }
    }

    fun getFormattedString(@StringRes res: Int, vararg formatArgs: Any): String? {
        return if (res == 0) {
            null
        }
        else {
            context.getString(res, *formatArgs)
        }
    }

    private val intLiveData = MutableLiveData<Int>()

    /**
     * The same mutable instance is returned on every call, so any caller can set values that all
     * observers see.
     */
    fun getIntLiveData(): MutableLiveData<Int> {
        return intLiveData
    }

}
