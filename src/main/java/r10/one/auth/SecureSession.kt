package r10.one.auth

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import r10.one.auth.internal.SDKKeyStore

/**
 * The AES key session entries are encrypted with, held in the Android Keystore. Unless user
 * presence is disabled, the key can only be used for [userPresenceGracePeriod] seconds after the
 * user proved presence (device credential or biometrics); using it later throws
 * UserNotAuthenticatedException, which the client turns into a UserPresenceRequiredError.
 */
internal class AndroidKeyProvider(
    private val context: Context,
    private val keyStore: SDKKeyStore,
    private val userPresenceGracePeriod: Int,
    private val userPresenceDisabled: Boolean,
) {
    // The alias says whether presence is required, so changing the policy makes a new key
    // rather than reusing one with the other rule.
    private val alias = "r10.one.auth.session." + if (userPresenceDisabled) "open" else "presence"

    @Synchronized
    fun sessionKey(): SecretKey {
        val androidKeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (androidKeyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        if (!userPresenceDisabled) {
            spec.setUserAuthenticationRequired(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                spec.setUserAuthenticationParameters(
                    userPresenceGracePeriod,
                    KeyProperties.AUTH_DEVICE_CREDENTIAL or KeyProperties.AUTH_BIOMETRIC_STRONG
                )
            } else {
                @Suppress("DEPRECATION")
                spec.setUserAuthenticationValidityDurationSeconds(userPresenceGracePeriod)
            }
        }
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
            init(spec.build())
            generateKey()
        }
    }

    /** Drops the session key with the SDK's other keys (their data can no longer be read). */
    fun invalidate() {
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry(alias)
        keyStore.invalidateKeys(context)
    }
}

/**
 * [Storage] in private preferences, each value encrypted (AES-GCM) with the key of
 * [keyProvider]; keys are stored in clear, as they carry no secret (client, scope and HMAC
 * identifiers).
 */
internal class SecureSession(context: Context, private val keyProvider: AndroidKeyProvider) : Storage {
    private val prefs = context.getSharedPreferences("r10.one.auth.sessions", Context.MODE_PRIVATE)

    override fun save(key: String, data: String) {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, keyProvider.sessionKey()) }
        val sealed = cipher.iv + cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        prefs.edit().putString(key, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply()
    }

    override fun fetch(key: String): String? {
        val sealed = prefs.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, keyProvider.sessionKey(), GCMParameterSpec(TAG_BITS, sealed, 0, IV_BYTES))
        }
        return String(cipher.doFinal(sealed, IV_BYTES, sealed.size - IV_BYTES), Charsets.UTF_8)
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun keys(): Set<String> = prefs.all.keys.toSet()

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_BYTES = 12
        const val TAG_BITS = 128
    }
}
