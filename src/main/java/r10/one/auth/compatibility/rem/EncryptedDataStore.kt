package r10.one.auth.compatibility.rem

import android.content.Context
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Read side of the previous login SDK's encrypted store: SharedPreferences file [name] holding
 * Base64 of (12-byte IV + AES/GCM ciphertext) per key, under an AES key kept in the Android key
 * store with alias [name].
 */
internal class EncryptedDataStore(context: Context, private val name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The decrypted value of [key], or [default] when nothing is stored under it.
     * @throws GeneralSecurityException when the key is gone or the value does not decrypt.
     */
    @Throws(GeneralSecurityException::class)
    fun get(key: String, default: String?): String? {
        val stored = preferences.getString(key, null) ?: return default
        val bytes = try {
            Base64.decode(stored, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Stored value is not Base64", e)
        }
        if (bytes.size <= IV_LENGTH) throw GeneralSecurityException("Stored value too short")
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH))
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun secretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        return keyStore.getKey(name, null) as? SecretKey
            ?: throw GeneralSecurityException("No key for $name")
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_LENGTH = 12
        const val TAG_BITS = 128
    }
}
