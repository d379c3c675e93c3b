package unnamed

import java.io.File
import java.util.concurrent.Executor

/**
 * File operations the local feature store hands to a storage it may be given in place of the
 * default one; each runs off the calling thread and reports to its listener.
 */
interface FileStorage {
    // Copies source over target and reads the copy back for the listener.
    fun copyFileAsync(source: File, target: File, listener: CopyListener<Any>)

    // executor null runs the write on the storage's own thread.
    fun writeObjectAsync(content: Any, dir: File, fileName: String, listener: WriteListener, executor: Executor? = null)

    fun deleteLatestConfigAsync(dir: File, listener: DeleteListener)
}
