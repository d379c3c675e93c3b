/*
 * Tracks the current process's pid, a per-instance UUID and the process name, and compares them
 * with maps of recorded entries keyed by process name. The name and details come lazily from
 * ProcessInfoHelper on first use. The UUID is generated once, so it stays fixed for the tracker's
 * lifetime. getProcessDataFor builds the entry for this process. hasProcessData checks recorded
 * entries against this process, and containsProcessData checks them against every running same-UID
 * process. clearProcessData turns the second check off.
 */
package unnamed

import android.content.Context
import android.os.Process

internal class ProcessStateTracker(
    private val appContext: Context,
    uuidGenerator: UuidGenerator,
) : ProcessDataProvider {

    private val pid: Int
    private val processUuid: String by lazy { createProcessUuid(uuidGenerator) }
    private val processDetails by lazy { createProcessDetails() }
    private val processName: String by lazy { createProcessName() }

    private var disabled = false

    init {
        pid = Process.myPid()
    }

    /**
     * True when this process has no entry or its entry is stale. With pid 100 and UUID B, an entry
     * (100, A) gives true while (100, B) gives false.
     */
    override fun hasProcessData(processDataMap: Map<String, ProcessData>): Boolean {
        return processDataMap[getProcessName()]?.run { pid != getPid() || uuid != getProcessUuid() } ?: true
    }

    /**
     * Returns a new map with this process's entry added or replaced; a null input gives a
     * one-entry map.
     */
    override fun getProcessDataFor(processDataMap: Map<String, ProcessData>?): Map<String, ProcessData> {
        return processDataMap?.toMutableMap()?.apply {
            put(getProcessName(), ProcessData(Process.myPid(), getProcessUuid()))
        }?.toMap() ?: mapOf(getProcessName() to ProcessData(Process.myPid(), getProcessUuid()))
    }

    override fun clearProcessData() {
        disabled = true
    }

    /**
     * Once clearProcessData has run, this always returns false. Otherwise it returns true when no
     * running process has an entry at all.
     */
    override fun containsProcessData(processDataMap: Map<String, ProcessData>): Boolean {
        if (disabled) {
            return false
        }

        // True when every running process that has an entry no longer matches its recorded data
        return getRunningProcesses()
            .mapNotNull { runningProcess -> processDataMap[runningProcess.processName]?.let { runningProcess to it } }
            .takeIf(Collection<Pair<ProcessDetails, ProcessData>>::isNotEmpty)
            ?.all { (runningProcess, processData) ->
                isDifferentProcess(runningProcess, processData)
            } ?: true
    }

    private fun createProcessUuid(uuidGenerator: UuidGenerator): String {
        return uuidGenerator.next().toString()
    }

    private fun createProcessDetails(): ProcessDetails {
        return ProcessInfoHelper.getCurrentProcess(appContext)
    }

    private fun createProcessName(): String {
        return getProcessDetails().processName
    }

    fun getPid(): Int {
        return pid
    }

    fun getProcessUuid(): String {
        return processUuid
    }

    fun getProcessDetails(): ProcessDetails {
        return processDetails
    }

    override fun getProcessName(): String {
        return processName
    }

    fun getRunningProcesses(): List<ProcessDetails> {
        return ProcessInfoHelper.getProcessesWithSameUid(appContext)
    }

    /**
     * Only this process's own entry has its UUID checked, since the tracker knows no other
     * process's UUID; other processes are compared by pid alone.
     */
    fun isDifferentProcess(processDetails: ProcessDetails, processData: ProcessData): Boolean {
        return when (getProcessName()) {
            processDetails.processName -> processDetails.pid != processData.pid || getProcessUuid() != processData.uuid
            else -> processDetails.pid != processData.pid
        }
    }
}
