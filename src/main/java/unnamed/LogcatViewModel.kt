/*
 * Holds the log entry being shown and derives a label and color resource for it. updateLogcatInfo
 * publishes the entry through LiveData first. It then sets levelTag and levelColor from the letter
 * in logcatInfo.d, so both stay null until the first update.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hjq.logcat.LogcatActivity
import com.hjq.logcat.LogcatInfo

class LogcatViewModel : ViewModel() {

    private val mutableLogcatInfo = MutableLiveData<LogcatInfo>()
    val logcatInfo: LiveData<LogcatInfo>
        get() = mutableLogcatInfo

    var levelTag: String? = null
        private set
    var levelColor: Int? = null
        private set

    fun updateLogcatInfo(logcatInfo: LogcatInfo) {
        // Assigning value must happen on the main thread.
        mutableLogcatInfo.value = logcatInfo

        // Any letter other than V, D, I, W or E matches no branch, so levelTag and levelColor keep
        // the values from the previous entry.
        when (logcatInfo.d) {
            "V" -> {
                levelTag = LogcatActivity.v[0]
                levelColor = R.color.logcat_level_verbose_color
            }
            "D" -> {
                levelTag = LogcatActivity.v[1]
                levelColor = R.color.logcat_level_debug_color
            }
            "I" -> {
                levelTag = LogcatActivity.v[2]
                levelColor = R.color.logcat_level_info_color
            }
            "W" -> {
                levelTag = LogcatActivity.v[3]
                levelColor = R.color.logcat_level_warn_color
            }
            "E" -> {
                levelTag = LogcatActivity.v[4]
                levelColor = R.color.logcat_level_error_color
            }
        }
    }
}
