/*
 * Declares access to string-keyed process data for a named process, with calls to clear, check and
 * fetch it.
 */
package unnamed

interface ProcessDataProvider {

    val processName: String

    val processDataMap: Map<String, ProcessData>

    fun clearProcessData()

    fun containsProcessData(processDataMap: Map<String, ProcessData>): Boolean

    /**
     * Called without an argument, it receives an empty map.
     */
    fun getProcessDataFor(processDataMap: Map<String, ProcessData> = emptyMap()): Map<String, ProcessData>

    fun hasProcessData(processDataMap: Map<String, ProcessData>): Boolean

}
