/*
 * Persists a single RegistrationModel with Java serialization in a file under the context's files
 * directory, with every public operation guarded by one ReentrantLock. saveModel deletes the old
 * file and then writes, getCachedModel reads only if the file exists, updateAccessToken reads and
 * rewrites with a new token, and clearCache deletes. The lock's reentrancy matters, because
 * updateAccessToken calls getCachedModel and saveModel, and saveModel calls clearCache, all on the
 * same thread. Read failures are logged, reported to PushManager.errorCallback and yield null,
 * while write IOExceptions are only logged.
 */
package unnamed

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.io.File
import java.io.IOException
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object RegistrationCache {
    private const val REGISTRATION_CACHE_FILE = "register_req_params"

    private val logger = TagLogger(this::class.java.simpleName)
    private val lock = ReentrantLock()

    /**
     * Stores [RegistrationModel] into cache file.
     * @param context: context used to locate the cache file.
     * @param registrationModel: data to be stored in cache.
     */
    fun saveModel(context: Context, registrationModel: RegistrationModel) {
        // Deleting first means that if opening the file for writing fails, no old model remains
        // and later reads return null.
        lock.withLock {
            clearCache(context)
            writeModelToFile(File(context.filesDir, REGISTRATION_CACHE_FILE), registrationModel)
            logger.debug("${Thread.currentThread()} : Data has been written into the cache. $registrationModel")
        }
    }

    private fun writeModelToFile(file: File, registrationModel: RegistrationModel?) {
        try {
            // The outer use closes the file stream, and writeModel closes the ObjectOutputStream,
            // flushing the serialized bytes before that.
            file.outputStream().use { writeModel(ObjectOutputStream(it), registrationModel) }
        } catch (ioe: IOException) {
            // A failed write is only logged and is not passed to errorCallback, unlike read
            // failures.
            logger.error(ioe, "Writing reg param [$registrationModel] failed.")
        }
    }

    private fun writeModel(oos: ObjectOutputStream, registrationModel: RegistrationModel?) {
        oos.use { it.writeObject(registrationModel) }
    }

    /**
     * Gets [RegistrationModel] data from cache file.
     * @param context: context used to locate the cache file.
     * @return RegistrationModel: cached data.
     */
    fun getCachedModel(context: Context): RegistrationModel? {
        // The log call runs after the lock is released, and a null result means either no file or
        // an unreadable one.
        val data: RegistrationModel? = lock.withLock {
            val registrationCacheFile = File(context.filesDir, REGISTRATION_CACHE_FILE)
            if (registrationCacheFile.exists()) {
                readModelFromFile(registrationCacheFile)
            } else {
                null
            }
        }
        logger.debug("data = $data")
        return data
    }

    /**
     * Updates [RegistrationModel.accessToken] in the cached data.
     * @param context: context used to locate the cache file.
     * @param accessToken: access token to update cache file within.
     */
    fun updateAccessToken(context: Context, accessToken: String) {
        // Holding the lock across the read and the save keeps other threads from saving or
        // clearing in between; the nested calls reacquire the same lock.
        lock.withLock {
            val model = getCachedModel(context)
            // With no cached model, nothing is written, so the token is not stored.
            model?.let {
                // Only accessToken changes, and the other fields are copied from the cached model
                // in constructor order.
                saveModel(
                    context,
                    RegistrationModel(
                        accessToken,
                        it.pnpClientIdentifier,
                        it.pnpClientSecret,
                        it.userIdentifier,
                        it.deviceToken,
                        it.options
                    )
                )
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun readModelFromFile(file: File): RegistrationModel? {
        var data: RegistrationModel? = null
        try {
            file.inputStream().use {
                // data is set only if readModel returns; an IOException while opening or reading
                // leaves it null.
                data = ObjectInputStream(it).use { ois -> readModel(ois) }
                logger.debug("${Thread.currentThread()} : Data has been read from cache.")
            }
        } catch (ioe: IOException) {
            reportReadError(ioe)
        }
        return data
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun readModel(ois: ObjectInputStream): RegistrationModel? {
        return try {
            // Although InvalidClassException is an IOException, it is caught here, reported once
            // and turned into null before readModelFromFile's handler can see it.
            ois.readObject() as RegistrationModel
        } catch (ice: InvalidClassException) {
            reportReadError(ice)
            null
        }
    }

    /**
     * Deletes the [RegistrationModel] stored data from cache file.
     * @param context: context used to locate the cache file.
     */
    fun clearCache(context: Context) {
        lock.withLock {
            val cacheFile = File(context.filesDir, REGISTRATION_CACHE_FILE)
            val isExists = cacheFile.exists()
            // delete runs only for an existing file, so a missing file logs isDeleted = false.
            val isDeleted = if (isExists) cacheFile.delete() else false
            logger.debug(
                "${Thread.currentThread()} : Cache file Name = ${cacheFile.name}," +
                        " isExists = $isExists, isDeleted= $isDeleted, path = [${cacheFile.path}]."
            )
        }
    }

    private fun reportReadError(exception: Exception) {
        logger.error(exception, "Data could not be read from $REGISTRATION_CACHE_FILE")
        // If errorCallback is null, only the log entry remains.
        PushManager.errorCallback?.invoke(
            PushManager.PnpException(
                "Failed to do auto register/unregister, please register/unregister manually.",
                exception
            )
        )
    }
}
