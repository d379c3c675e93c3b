/*
 * Reads results from an Intent's extras: a serializable Error stored under ERROR_KEY and a
 * parcelable PendingSession stored under PENDING_SESSION_KEY. Each property returns null when the
 * extras or the value are absent, or when the value has another type.
 */
package r10.one.auth

import android.content.Intent
import android.os.Build

internal const val ERROR_KEY = "r10.error"
internal const val PENDING_SESSION_KEY = "r10.pendingSession"

public val Intent.error: Error?
    get() = this.extras?.getSerializable(ERROR_KEY) as? Error

public val Intent.pendingSession: PendingSession?
    get() {
        this.extras?.let {
            // On API 33 and above the typed getParcelable is used; older versions use the
            // deprecated untyped call followed by a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return it.getParcelable(PENDING_SESSION_KEY, PendingSession::class.java)
            } else {
                @Suppress("DEPRECATION")
                return it.getParcelable(PENDING_SESSION_KEY) as? PendingSession
            }
        }
        return null
    }
