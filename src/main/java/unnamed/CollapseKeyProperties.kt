package unnamed

import android.content.Context
import com.valvilio.tech.mobile.push.PushManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Properties
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Handles the collapse keys for message with stored timestamp,
 * entries older than 24 hours are treated as expired.
 */
public class CollapseKeyProperties(context: Context) {

    companion object {}

    // Stored at internal storage where the other users cannot reach directly
    private var filePath: String = context.noBackupFilesDir
        .absolutePath + File.separator + "push_collapse_key.properties"
    private val logger = TagLogger(CollapseKeyProperties::class.java.simpleName)

    /**
     * Puts the value with the keyType, replace the old one if key already exists
     * @param key : the key of the property, pre-fix collapse key
     * @param value : stored timestamp as Long in Millis
     */
    public fun putValue(key: String?, value: String?) {
        // A null key is ignored. A null value keeps any existing entry, but the file is still
        // rewritten.
        if (key == null) return
        val properties = loadProperties()
        if (value != null) {
            properties.setProperty(key, value)
        }
        storeProperties(properties)
    }

    /**
     * Filters out all the expired collapse keys
     */
    public fun removeExpiredEntries() {

        val properties: File = File(filePath)

        // Creating the file first means the loadProperties call below does not report a missing
        // file as an error.
        if (!properties.exists()) {
            properties.createNewFile()
        }

        val loadedProperties = loadProperties()
        for (key in loadedProperties.stringPropertyNames()) {

            try {
                // Converting the time difference to hours to compare, 24 hours expiration
                val diff =
                    TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - loadedProperties.getProperty(
                        key).toLong())
                // toHours truncates, so an entry 23h59m old gives 23 and is kept, while one
                // exactly 24h old gives 24 and is removed. Because of abs, stamps more than 24h in
                // the future are removed too.
                if (abs(diff) < 24) {
                    continue
                }
            } catch (exception: NumberFormatException) {
                // Non-numeric values are kept rather than removed, and they are reported again on
                // every pass.
                logError(exception, "Invalid property data to get time in milliseconds")
                continue
            }

            loadedProperties.remove(key)
        }

        storeProperties(loadedProperties)

    }

    public fun getValue(
        key: String?,
    ): String? {
        if (key == null) return null
        val properties = loadProperties()
        return properties.getProperty(key)
    }

    public fun logError(ex: Exception, message: String) {
        logger.error(ex, message)
        // The callback is nullable and is only invoked when one is set.
        PushManager.errorCallback?.invoke(PushManager.PnpException(message, ex))
    }

    public fun hasValue(key: String?): Boolean {
        if (key == null) return false
        val properties = loadProperties()
        // An empty stored value counts as absent.
        return !properties.getProperty(key).isNullOrEmpty()
    }

    /**
     * A missing or unreadable file yields an empty Properties, so callers see no keys.
     */
    public fun loadProperties(): Properties {
        val properties = Properties()
        try {
            InputStreamReader(FileInputStream(filePath),
                StandardCharsets.UTF_8).use { reader ->
                properties.load(reader)
            }
        } catch (ex: IOException) {
            logError(ex, "Failed to load properties from internal file")
        }
        return properties
    }

    public fun storeProperties(properties: Properties) {
        try {
            // The whole file is rewritten each time. store also writes comment lines, which load
            // skips.
            FileOutputStream(filePath).use { outputStream ->
                OutputStreamWriter(outputStream, StandardCharsets.UTF_8).use { writer ->
                    properties.store(
                        writer, ""
                    )
                }
            }
        } catch (ex: IOException) {
            logError(ex, "Failed to store properties into internal file")
        }
    }

}
