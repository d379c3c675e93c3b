/*
 * Implements KeyValueStore2 by keeping string values in EncryptedSharedPreferences. Keys are
 * encrypted with AES256-SIV and values with AES256-GCM, under a master key obtained from
 * MasterKeys. Every operation goes through openPreferences, which builds the store on first use
 * and caches it. While the store cannot be opened, fetch returns null and save and remove do
 * nothing.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import timber.log.Timber

class SecurePreferences(private val context: Context) : KeyValueStore2 {
    /**
     * Stays null after a failed creation, so the next call tries to create the store again.
     */
    private var cachedPrefs: EncryptedSharedPreferences? = null

    private val prefFileName = "com.valvilio.room.encrypted_shared_pref.release"

    private fun openPreferences(): EncryptedSharedPreferences? {
        if (cachedPrefs == null) {
            try {
                cachedPrefs =
                    EncryptedSharedPreferences.create(
                            prefFileName,
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                            as EncryptedSharedPreferences

            } catch (e: Exception) {
                Timber.tag("EncryptedSharedPrefManager").e(e)
            }
        }
        return cachedPrefs
    }

    override fun fetch(key: String): String? {
        return openPreferences()?.getString(key, null)
    }

    override fun save(key: String, value: String) {
        // apply() writes to disk asynchronously, but it updates the in-memory copy at once, so a
        // fetch right after this call sees the new value.
        openPreferences()?.edit()?.putString(key, value)?.apply()
    }

    override fun remove(key: String) {
        openPreferences()?.edit()?.remove(key)?.apply()
    }
}
