/*
 * Describes the running processes that share this app's uid and identifies the current one among
 * them. getProcessesWithSameUid builds ProcessDetails from ActivityManager data. getCurrentProcess
 * picks the entry for this pid from that list. If the pid is not listed, it builds an entry and
 * names it with getCurrentProcessName.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

object ProcessInfoHelper {

    /**
     * Get a list of running processes with the same uid as a given [Context]
     */
    fun getProcessesWithSameUid(context: Context): List<ProcessDetails> {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val mainProcessUid: Int = applicationInfo.uid
        val mainProcessName: String? = applicationInfo.processName
        // A missing ActivityManager or a null process list gives an empty result. A process counts
        // as main when its name equals the application's processName.
        return ((context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                    ?.runningAppProcesses
                ?: emptyList())
            .filterNotNull()
            .filter { it.uid == mainProcessUid }
            .map {
                ProcessDetails(
                    name = it.processName,
                    id = it.pid,
                    importance = it.importance,
                    isMainProcess = it.processName == mainProcessName
                )
            }
    }

    /**
     * Get the details of the current process
     */
    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentProcessId: Int = Process.myPid()
        // When the pid is not in the list, the fallback reports importance 0 and isMainProcess
        // false whatever the real process is.
        val currentProcessDetails = getProcessesWithSameUid(context).find { it.id == currentProcessId }
            ?: ProcessDetails(
                name = getCurrentProcessName(),
                id = currentProcessId,
                importance = 0,
                isMainProcess = false
            )
        return currentProcessDetails
    }

    fun getCurrentProcessName(): String {
        // The check is strictly greater, so API 33 itself takes the else branch. That branch
        // returns an empty string when neither lookup finds a name.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
        }
    }
}
