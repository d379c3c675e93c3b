package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Keeps objects in files by Java serialization. The async calls run one after another on a single
 * thread, so a write and a later read of the same file never overlap.
 */
class FileStorageImpl private constructor() : FileStorage {

    private val executor: Executor = Executors.newSingleThreadExecutor()

    fun fileExists(dir: File, fileName: String): Boolean = File(dir, fileName).isFile

    fun checkFileExistsAsync(dir: File, fileName: String, listener: ExistsListener) {
        executor.execute {
            val exists = fileExists(dir, fileName)
            listener.onResult(exists, if (exists) null else "$fileName does not exist in $dir.")
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    fun readObject(dir: File, fileName: String): Any {
        return ObjectInputStream(FileInputStream(File(dir, fileName))).use { it.readObject() }
    }

    fun deleteFileQuietly(dir: File, fileName: String) {
        File(dir, fileName).delete()
    }

    fun readConfigAsync(dir: File, listener: ReadListener) {
        executor.execute {
            try {
                listener.onSuccess("Config has been read.", readObject(dir, CONFIG))
            } catch (e: Exception) {
                listener.onError(e)
            }
        }
    }

    override fun copyFileAsync(source: File, target: File, listener: CopyListener<Any>) {
        executor.execute {
            try {
                source.copyTo(target, overwrite = true)
                listener.onSuccess("${source.name} has been copied to ${target.name}",
                    readObject(target.parentFile ?: File("."), target.name))
            } catch (e: Exception) {
                listener.onError(e)
            }
        }
    }

    override fun writeObjectAsync(content: Any, dir: File, fileName: String, listener: WriteListener, executor: Executor?) {
        (executor ?: this.executor).execute {
            try {
                dir.mkdirs()
                // Written to a temporary file first, so a failed write leaves the old file whole.
                val temp = File(dir, "$fileName.tmp")
                ObjectOutputStream(FileOutputStream(temp)).use { it.writeObject(content) }
                val target = File(dir, fileName)
                if (!temp.renameTo(target)) {
                    temp.copyTo(target, overwrite = true)
                    temp.delete()
                }
                listener.onSuccess("$fileName has been written.")
            } catch (e: Exception) {
                listener.onError(e)
            }
        }
    }

    override fun deleteLatestConfigAsync(dir: File, listener: DeleteListener) {
        executor.execute {
            val file = File(dir, LATEST_CONFIG)
            if (!file.exists() || file.delete()) {
                listener.onSuccess("$LATEST_CONFIG has been deleted.")
            } else {
                listener.onError(IOException("$LATEST_CONFIG could not be deleted from $dir."))
            }
        }
    }

    companion object {
        private const val CONFIG = "Config"
        private const val LATEST_CONFIG = "LatestConfig"

        @Volatile
        private var instance: FileStorageImpl? = null

        @JvmStatic
        fun getInstance(): FileStorageImpl =
            instance ?: synchronized(this) { instance ?: FileStorageImpl().also { instance = it } }
    }
}
