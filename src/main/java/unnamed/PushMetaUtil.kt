package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.valvilio.tech.mobile.push.model.PnpReservedParam
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

internal object PushMetaUtil {
    /**
     * A single thread runs the background tasks one at a time, in submission order.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Returns the task itself, so cancelling it before completion skips both callbacks.
     */
    fun <T> submitAsync(
        backgroundTask: Callable<T>,
        onSuccess: ((T) -> Unit)?,
        onError: ((Exception) -> Unit)?,
        task: FutureTask<T> = FutureTask(backgroundTask),
        handler: Handler = Handler(Looper.getMainLooper())
    ): Future<T> {
        executor.submit {
            runTaskAndPost(task, onSuccess, handler, onError)
        }
        return task
    }

    private fun <T> runTaskAndPost(
        task: FutureTask<T>,
        onSuccess: ((T) -> Unit)?,
        handler: Handler,
        onError: ((Exception) -> Unit)?
    ) {
        try {
            task.run()
            // get() rethrows a task failure wrapped in ExecutionException, so onError receives the
            // wrapper, not the cause.
            val result = task.get()
            if (onSuccess != null && !task.isCancelled) {
                // By default the callbacks run on the main looper.
                handler.post { notifySuccess(onSuccess, result) }
            }
        } catch (e: Exception) {
            if (onError != null && !task.isCancelled) {
                handler.post { notifyError(onError, e) }
            }
        }
    }

    private fun <T> notifySuccess(onSuccess: (T) -> Unit, result: T) {
        onSuccess(result)
    }

    private fun notifyError(onError: (Exception) -> Unit, exception: Exception) {
        onError(exception)
    }

    fun getRatEndpoint(context: Context): String {
        return readMetaString(context, "com.valvilio.tech.mobile.push.RatEndpoint").let {
            // A missing or empty value falls back to the default endpoint. Whitespace-only values
            // are trimmed to empty, so they fall back too.
            if (it == null || it.isEmpty()) "https://tracking.example/" else it
        }
    }

    fun readMetaBoolean(context: Context, key: String): Boolean {
        return try {
            // API 33 takes ApplicationInfoFlags here; older releases only offer the int-flag
            // overload.
            val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                ).metaData
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            }
            // A missing bundle, key or package all read as false.
            bundle?.getBoolean(key, false) ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun readMetaString(context: Context, key: String): String? {
        return try {
            val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                ).metaData
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            }
            // Strips spaces and control characters from both ends
            bundle?.getString(key)?.trim { it <= ' ' }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getPushType(payloadData: Map<String, String?>): String? {
        // An absent key or a bare "{}" yields null without parsing.
        return payloadData["_pnp_reserved"]?.let {
            if (!it.equals("{}", ignoreCase = true)) {
                // Malformed JSON makes Gson throw, and that is not caught here.
                Gson().fromJson(it, PnpReservedParam::class.java).pushType
            } else null
        }
    }

    fun getRequestId(payloadData: Map<String, String?>): String? {
        return payloadData["_pnp_reserved"]?.let {
            if (!it.equals("{}", ignoreCase = true)) {
                Gson().fromJson(it, PnpReservedParam::class.java).requestId
            } else null
        }
    }
}
