/*
 * Builds a one-string summary of the device permissions and settings the app holds, each mapped to
 * a BackgroundAccess value. getPermissionSummary runs collectPermissionStatus, which fills a fresh
 * PermissionStatus from separate checks for location, notifications, advertising id, camera and
 * microphone. It then joins those values through toSummaryString. The location and notification
 * checks also read system services and the SDK level, not only runtime grants. Failures from the
 * location service or from internal file writes go to an optional error callback instead of being
 * thrown, while readFileBytes lets its IOException escape to the caller.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.annotation.RestrictTo
import androidx.core.app.NotificationManagerCompat
import com.valvilio.tech.mobile.analytics.AnalyticsException
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY)
object PermissionStatusHelper {

    private val logger = com.valvilio.tech.mobile.analytics.rat.a()

    // Concatenates the status values in the order location, notification, ad id, camera, microphone.
    fun toSummaryString(permissionStatus: PermissionStatus): String {
        with(permissionStatus) {
            return location.value + notification.value + adId.value + camera.value + microphone.value
        }
    }

    /**
     * Collects a new status on every call; nothing is cached between calls.
     */
    fun getPermissionSummary(ctx: Context, advertisingId: String?): String {
        val permissionStatus = collectPermissionStatus(ctx, advertisingId)
        return toSummaryString(permissionStatus)
    }

    fun collectPermissionStatus(ctx: Context, advertisingId: String?): PermissionStatus {
        val ps = PermissionStatus()
        with(ps) {
            location = getLocationPermissionStatus(ctx)
            notification = getNotificationPermissionStatus(ctx)

            // Ad id access needs both the permission and a non-zeroed id.
            val googleAdPermission =
                PermissionChecker.isPermissionGranted(ctx, "com.google.android.gms.permission.AD_ID")
            // A null advertisingId never equals the compared constant, so once the permission is
            // granted a null id still yields ALLOWED.
            adId = if (!googleAdPermission || "00000000-0000-0000-0000-000000000000" == advertisingId) BackgroundAccess.NONE else BackgroundAccess.ALLOWED

            camera =
                if (PermissionChecker.isPermissionGranted(
                        ctx,
                        Manifest.permission.CAMERA
                    )
                ) BackgroundAccess.ALLOWED else BackgroundAccess.NONE
            microphone =
                if (PermissionChecker.isPermissionGranted(
                        ctx,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) BackgroundAccess.ALLOWED else BackgroundAccess.NONE
        }
        return ps
    }

    fun daysBetween(start: Date, end: Date): Long {
        val diffMs = end.time - start.time;
        // Truncates toward zero: a 36-hour gap gives 1, and an end 36 hours before start gives -1.
        val diffDays = TimeUnit.MILLISECONDS.toDays(diffMs)
        return diffDays
    }

    fun getLocationPermissionStatus(ctx: Context): BackgroundAccess {
        try {
            val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // When both the GPS and network providers are off, the result is NONE whatever
            // location permissions are granted.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                return BackgroundAccess.NONE
            }
        } catch (e: Exception) {
            // A missing or mistyped location service lands here; the error is reported only when
            // errorCallback is set, and the status falls back to NONE.
            com.valvilio.tech.mobile.analytics.c.a.errorCallback?.invoke(
                AnalyticsException("Retrieval of location manager failed.", e)
            )
            return BackgroundAccess.NONE
        }
        // Either the coarse or the fine grant is enough to pass; a background grant on top
        // upgrades ALLOWED to ALLOWED_BG.
        if (!PermissionChecker.isPermissionGranted(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
            && !PermissionChecker.isPermissionGranted(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            return BackgroundAccess.NONE
        }
        return if (PermissionChecker.isPermissionGranted(
                ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) BackgroundAccess.ALLOWED_BG else BackgroundAccess.ALLOWED
    }

    fun getNotificationPermissionStatus(ctx: Context): BackgroundAccess {
        // From API 33 the POST_NOTIFICATIONS grant decides; earlier versions rely on the app's
        // notifications-enabled setting.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.isPermissionGranted(
                    ctx,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) BackgroundAccess.ALLOWED else BackgroundAccess.NONE
        } else {
            if (NotificationManagerCompat.from(ctx)
                    .areNotificationsEnabled()
            ) BackgroundAccess.ALLOWED else BackgroundAccess.NONE
        }
    }

    // Reads at most noOfBytes from the app's internal file.
    @Throws(IOException::class)
    fun readFileBytes(ctx: Context, fileName: String, noOfBytes: Int): ByteArray {
        ctx.openFileInput(fileName).use {
            // available() is capped by the requested size, so 500 available bytes with a noOfBytes
            // of 128 gives a 128-byte array.
            val noBytesRead = it.available().coerceAtMost(noOfBytes)
            val bytes = ByteArray(noBytesRead)
            // An empty file or a noOfBytes of 0 makes a zero-length read, which returns 0 and
            // raises this exception; use still closes the stream.
            if (it.read(bytes, 0, noBytesRead) == 0) {
                throw IOException("zero bytes read")
            }
            return bytes
        }
    }

    fun writeFileBytes(ctx: Context, fileName: String, bytes: ByteArray) {
        try {
            // MODE_PRIVATE replaces any existing content; an IOException is reported and logged
            // but not rethrown, so callers cannot tell the write failed.
            ctx.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                it.write(bytes)
            }
        } catch (e: IOException) {
            com.valvilio.tech.mobile.analytics.c.a.errorCallback?.invoke(
                AnalyticsException("Failed to write guid to internal cache", e)
            )
            logger.i(e, "Failed to write guid to internal cache")
        }
    }
}
