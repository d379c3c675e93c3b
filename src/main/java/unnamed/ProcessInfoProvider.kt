/*
 * Builds ProcessDetails records for the processes that ActivityManager reports under the app's
 * uid, and picks the calling process from that list. getCurrentProcess goes through
 * getSameUidProcesses. When no entry matches the current pid, it falls back to buildProcessInfo
 * with currentProcessName, which leaves importance at 0 and the default flag false.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import unnamed.Report.Session.Event.App.ProcessDetails

internal object ProcessInfoProvider {

    /**
     * Same as buildProcessInfo, with isDefaultProcess forced to false.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int) =
        buildProcessInfo(
            processName, pid, importance, false
        )

    @JvmOverloads
    fun buildProcessInfo(
        processName: String, pid: Int = 0, importance: Int = 0, isDefaultProcess: Boolean = false
    ) = ProcessDetails.builder()
        .processName(processName)
        .pid(pid)
        .importance(importance)
        .defaultProcess(isDefaultProcess)
        .build()

    fun getSameUidProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        // A failed cast or a missing service gives null. That null, or a null runningAppProcesses
        // list, ends in an empty result rather than an error.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processInfoList = activityManager?.runningAppProcesses ?: emptyList()
        return processInfoList
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                // An entry is marked default only when its name equals the application's
                // configured process name.
                ProcessDetails.builder()
                    .processName(it.processName)
                    .pid(it.pid)
                    .importance(it.importance)
                    .defaultProcess(it.processName == processName)
                    .build()
            }
    }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        return getSameUidProcesses(context).find { it.pid == myPid }
            ?: buildProcessInfo(currentProcessName, myPid)
    }

    val currentProcessName: String
        get() {
            // Uses Process.myProcessName only above TIRAMISU, so from API 34. Otherwise it uses
            // Application.getProcessName and maps a null result to an empty string.
            return if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                Process.myProcessName()
            } else {
                Application.getProcessName() ?: ""
            }
        }
}
