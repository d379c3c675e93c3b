package com.valvilio.gap.ads.mission_core.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.valvilio.gap.ads.mission_core.data.EncryptionResult
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Implementation of the [Encryptor] interface using the Android KeyStore system and AES/GCM/NoPadding encryption.
 * This class provides methods for encrypting and decrypting data using a secret key stored in the KeyStore.
 */
internal class KeyStoreGcmCipher : Encryptor {

    private companion object {
        const val KEY_STORE_ALIAS: String = "rakutenrewardsdk"
        const val PROVIDER: String = "AndroidKeyStore"
        const val TRANSFORMATION: String = "AES/GCM/NoPadding"
        const val BLOCK_MODE: String = KeyProperties.BLOCK_MODE_GCM
        const val PADDING: String = KeyProperties.ENCRYPTION_PADDING_NONE
        const val BASE64_FLAGS: Int = Base64.DEFAULT
    }

    private val keyStore: Lazy<Any?> = lazy(KeyStoreFactory.instance)

    /**
     * Decrypts the given encrypted text using the secret key stored in the KeyStore and the provided Initialization Vector (IV).
     *
     * @param encryptedText The encrypted text to decrypt.
     * @param cipherIv The Initialization Vector (IV) used during encryption.
     * @return The decrypted text, or null if decryption fails.
     */
    override fun decrypt(encryptedText: String, cipherIv: String): String? {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            val spec = GCMParameterSpec(128, Base64.decode(cipherIv, BASE64_FLAGS))
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), spec)
            String(cipher.doFinal(Base64.decode(encryptedText, BASE64_FLAGS)), Charsets.UTF_8)
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Encrypts the given raw text using the secret key stored in the KeyStore.
     *
     * @param raw The raw text to encrypt.
     * @return An [EncryptionResult] containing the encrypted text and the Initialization Vector (IV),
     *         or null if encryption fails.
     */
    override fun encrypt(raw: String): EncryptionResult? {
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
            EncryptionResult(
                encryptedText = Base64.encodeToString(
                    cipher.doFinal(raw.toByteArray(Charsets.UTF_8)),
                    BASE64_FLAGS
                ),
                cipherIv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
            )
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Retrieves or creates a secret key from the KeyStore.
     *
     * @return The secret key, or throws an exception if failed.
     */
    @Throws(Exception::class)
    private fun getOrCreateSecretKey(): SecretKey {
        return try {
            val providedKeyStore = keyStore.value
            val secretKeyEntry = (
                (providedKeyStore as KeyStore).getEntry(KEY_STORE_ALIAS, null)
                        ) as KeyStore.SecretKeyEntry
            secretKeyEntry.secretKey
        } catch (exception: Exception) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                PROVIDER
            )
            val spec = KeyGenParameterSpec.Builder(
                KEY_STORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(BLOCK_MODE)
                .setEncryptionPaddings(PADDING)
                .build()
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
    }
}
