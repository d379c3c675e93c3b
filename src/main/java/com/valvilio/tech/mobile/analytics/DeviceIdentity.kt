package com.valvilio.tech.mobile.analytics

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import unnamed.IdentifierHasher
import unnamed.PrefsReader

/**
 * A wrapper around the android device ID.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal open class DeviceIdentity constructor(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * Must stay below contentResolver: initializers run in order, and resolveIdentifier calls
     * androidId, which reads contentResolver.
     */
    private val identifier: String? = resolveIdentifier(context)

    companion object {  // static
        /**
         * Holds the initialized instance.
         */
        @Suppress("UndocumentedPublicProperty")
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @VisibleForTesting internal var instance: DeviceIdentity? = null

        /**
         * The initialized instance will read and cache the android ID.
         */
        fun initialize(context: Context) {
            // Replaces any earlier instance. The identifier is resolved once, here.
            instance = DeviceIdentity(context)
        }

        /**
         * This property provides the hashed device identifier, or null if there is none.
         */
        fun deviceIdentifier() = instance?.identifier.orEmpty().ifEmpty { null }
    }

    /**
     * This method returns android id of the device.
     */
    @SuppressLint("HardwareIds")
    fun androidId(): String? = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty().ifEmpty { null }

    /**
     * hashes the referenced android id.
     * Persists the resolved value.
     */
    private fun resolveIdentifier(context: Context): String? {
        // Attempt to use a previously persisted identifier was already resolved.
        var resolvedIdentifier = PrefsReader.getString(
                    context, "${context.packageName}.rat.identifier", "identifier_key", null)
        // A persisted identifier always wins, so the value stays stable even if ANDROID_ID later
        // changes. An empty ANDROID_ID counts as none.
        if (resolvedIdentifier == null) {   // no identifier persisted so resolve a new one.
            resolvedIdentifier = androidId()?.run(IdentifierHasher::hash)   // hash the raw android ID.
        }
        // Only persist the new identifier if it is successfully resolved (is non-null).
        if (resolvedIdentifier != null) {
            // Also rewrites an identifier that was already stored.
            PrefsReader.putString(context, "${context.packageName}.rat.identifier", "identifier_key",
                    resolvedIdentifier)
        }

        // Null when nothing was stored and no android ID is available; nothing is persisted then.
        return resolvedIdentifier
    }
}
