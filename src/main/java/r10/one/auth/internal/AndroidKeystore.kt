package r10.one.auth.internal

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import r10.one.auth.internal.base64.decodeBase64UrlSafe

/**
 * [SDKKeyStore] on the Android Keystore. The platform keystore cannot hold Ed25519 keys on every
 * API level, so the ephemeral private keys are kept in preferences, encrypted with an AES-GCM key
 * that never leaves the keystore; the metadata HMAC key lives in the keystore itself.
 */
object AndroidKeystore : SDKKeyStore {
    private const val PROVIDER = "AndroidKeyStore"
    private const val METADATA_KEY_ALIAS = "r10.one.auth.metadata"
    private const val WRAPPING_KEY_ALIAS = "r10.one.auth.ephemeral"
    private const val PREFS = "r10.one.auth.ephemeral_keys"
    private const val GCM_IV_BYTES = 12
    private const val GCM_TAG_BITS = 128

    private fun keyStore(): KeyStore = KeyStore.getInstance(PROVIDER).apply { load(null) }

    @Synchronized
    override fun getMetadataKey(context: Context): Key =
        keyStore().getKey(METADATA_KEY_ALIAS, null)
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, PROVIDER).run {
                init(KeyGenParameterSpec.Builder(METADATA_KEY_ALIAS, KeyProperties.PURPOSE_SIGN).build())
                generateKey()
            }

    @Synchronized
    private fun wrappingKey(): SecretKey =
        keyStore().getKey(WRAPPING_KEY_ALIAS, null) as? SecretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER).run {
                init(
                    KeyGenParameterSpec.Builder(
                        WRAPPING_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generateKey()
            }

    override fun createEd25519KeyPair(context: Context): Ed25519KeyPair {
        val pair = Ed25519KeyPair.generate(UUID.randomUUID().toString())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, wrappingKey()) }
        // Stored as iv + ciphertext of (public key + private key), both 32 bytes.
        val sealed = cipher.iv + cipher.doFinal(pair.x.toByteArray() + byteArrayOf(0) + pair.privateKeyBytes())
        prefs(context).edit().putString(pair.kid, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply()
        return pair
    }

    override fun getEphemeralKey(kid: String?, context: Context): Ed25519KeyPair? {
        kid ?: return null
        val sealed = prefs(context).getString(kid, null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, wrappingKey(), GCMParameterSpec(GCM_TAG_BITS, sealed, 0, GCM_IV_BYTES))
        }
        val plain = cipher.doFinal(sealed, GCM_IV_BYTES, sealed.size - GCM_IV_BYTES)
        val separator = plain.indexOf(0)
        val x = String(plain, 0, separator)
        val privateKey = plain.copyOfRange(separator + 1, plain.size)
        return Ed25519KeyPair(kid, x.decodeBase64UrlSafe(), privateKey)
    }

    override fun removeEphemeralKey(kid: String, context: Context) {
        prefs(context).edit().remove(kid).apply()
    }

    override fun invalidateKeys(context: Context) {
        keyStore().apply {
            deleteEntry(METADATA_KEY_ALIAS)
            deleteEntry(WRAPPING_KEY_ALIAS)
        }
        prefs(context).edit().clear().apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
